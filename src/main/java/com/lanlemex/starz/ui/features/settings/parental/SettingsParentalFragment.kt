/*
 * Labels four fixed text rows with the parental levels and marks as selected the row whose value
 * equals the user's stored parentalControl. Tapping a different level opens a password dialog. On
 * success, the level is sent through confirmEmail; once that succeeds, the user is fetched again
 * and the selection is redrawn from sdkFacade's user. Cancelling redraws the stored level. A
 * failed save shows an error and leaves the selection as it was.
 */
package com.lanlemex.starz.ui.features.settings.parental

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.base.BaseFragment
import app.dialogs.MessagesContract
import app.manager.UserApi
import app.parental.ParentalRating
import app.ui.ViewIds
import app.util2.SettingsKt
import com.fenvatix.sdk.exception.FenvaTixError
import com.fenvatix.sdk.model.peg.User
import com.lanlemex.shoq.R
import com.lanlemex.starz.ui.views.PasswordDialog

/**
 * The parental control of the account: the levels of app.parental.ParentalRating, the account's
 * own one selected. Choosing another asks for the account's password (PasswordDialog, which checks
 * it with the backend) and then saves the level (UserApi.confirmEmail sends the parental control
 * without the password) and fetches the account again.
 */
class SettingsParentalFragment : BaseFragment() {

    /**
     * Ties each rating to its TextView id; onViewCreated and showLevel both walk this map to label
     * and mark the rows.
     */
    private val rows = mapOf(
        ParentalRating.PARENTAL_RATING_G to ViewIds.textParentalG,
        ParentalRating.PARENTAL_RATING_PG to ViewIds.textParentalPG,
        ParentalRating.PARENTAL_RATING_15 to ViewIds.textParental15,
        ParentalRating.PARENTAL_RATING_R to ViewIds.textParentalR
    )

    override fun getLayoutResId(): Int = R.layout.fragment_settings_parental

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rows.forEach { (rating, id) ->
            view.findViewById<TextView>(id).apply {
                text = SettingsKt.getParentalRatingLabel(rating.value, messagesProvider)
                setOnClickListener { choose(rating) }
            }
        }
        showLevel()
    }

    private fun showLevel() {
        val level = sdkFacade?.user?.settings?.parentalControl
        // A null level, such as when no user or settings are present, leaves every row unselected.
        rows.forEach { (rating, id) -> view?.findViewById<View>(id)?.isSelected = rating.value == level }
    }

    private fun choose(rating: ParentalRating) {
        // Without accountState a tap does nothing, not even showing the dialog.
        val userApi = sdkFacade?.accountState ?: return
        // Tapping the level already stored returns here, so no password is asked for.
        if (rating.value == sdkFacade?.user?.settings?.parentalControl) {
            return
        }
        val dialog = PasswordDialog(activity, messagesProvider, userApi)
        dialog.setListener(object : PasswordDialog.PasswordDialogListener {
            override fun onSuccess() = save(userApi, rating)
            // Redraws so the row the user tapped does not stay marked.
            override fun onCancel() = showLevel()
        })
        dialog.show()
    }

    private fun save(userApi: UserApi, rating: ParentalRating) {
        userApi.confirmEmail(rating.value, object : UserApi.Callback<User> {
            override fun onSuccess(data: User?) {
                userApi.getUser(object : UserApi.Callback<User> {
                    // Both outcomes of the refetch redraw, so the selection follows whatever user
                    // the facade then holds.
                    override fun onSuccess(data: User?) = showLevel()
                    override fun onFailure(error: FenvaTixError) = showLevel()
                })
            }

            override fun onFailure(error: FenvaTixError) {
                // With no messagesProvider the failure is silent; either way the selection is not
                // redrawn.
                messagesProvider?.let { MessagesContract.DisplayDefaults.showError(it, error, null, false, 0, 14, null) }
            }
        })
    }
}
