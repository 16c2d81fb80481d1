/*
 * Shows and edits the signed-in account's profile through a presenter that is built when the view
 * is created and released when it is destroyed. The presenter reports data back through the
 * setters below. The e-mail it reports is kept so that the change-email screen can receive it. The
 * user is reloaded on every resume and after each name save, so the fields follow the backend.
 */
package com.lanlemex.starz.ui.features.settings.profile

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import app.base.BaseFragment
import app.profile.ProfileChangeArguments
import app.ui.ViewIds
import com.lanlemex.shoq.R
import com.lanlemex.starzconnect.ui.views.ConnectEditText
import profile.ProfileDetailsPresenter
import profile.ProfileDetailsPresenterImpl
import profile.ProfileDetailsView

/**
 * The menu's profile screen (profile.ProfileDetailsPresenterImpl): the account's names, which it
 * saves, its e-mail or mobile number, and the way to the e-mail and password changes.
 */
class SettingsProfileFragment : BaseFragment(), ProfileDetailsView {

    /**
     * Null before onViewCreated and after onDestroyView, so any call made outside that window is
     * skipped.
     */
    private var presenter: ProfileDetailsPresenter? = null
    /**
     * Holds the last value from setEmail. setMobile and showNoContactInfo leave it as it is, so it
     * stays null until an e-mail arrives.
     */
    private var email: String? = null

    override fun getLayoutResId(): Int = R.layout.fragment_settings_profile

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = ProfileDetailsPresenterImpl(messagesProvider, sdkFacade?.accountState, this)
        view.findViewById<View>(ViewIds.buttonChangesProfile).setOnClickListener {
            // A missing field sends an empty string, so saveName always gets two non-null names.
            presenter?.saveName(field(ViewIds.firstNameView)?.text ?: "", field(ViewIds.lastNameView)?.text ?: "")
        }
        view.findViewById<View>(R.id.changeEmailButton).setOnClickListener {
            findNavController().navigate(ViewIds.action_profile_to_change_email, ProfileChangeArguments.INSTANCE.createArguments(email))
        }
        view.findViewById<View>(R.id.changePasswordButton).setOnClickListener {
            findNavController().navigate(ViewIds.action_profile_to_change_pass)
        }
    }

    /**
     * The e-mail may have changed in its screen meanwhile.
     */
    override fun onResume() {
        super.onResume()
        // onViewCreated runs before onResume, so the presenter exists by the time it is asked to
        // load.
        presenter?.loadUser()
    }

    override fun onDestroyView() {
        // The presenter is told first, while the view still exists.
        presenter?.onDestroy()
        super.onDestroyView()
    }

    /**
     * Null once the screen is left: an answer may come after that.
     */
    private fun field(id: Int): ConnectEditText? = view?.findViewById(id)

    private fun contact(text: String?) {
        // E-mail and mobile share this one view, and null empties it.
        view?.findViewById<TextView>(ViewIds.emailView)?.text = text
    }

    override fun onNameSaved() {
        // Reloads so that the fields show what the backend saved.
        presenter?.loadUser()
    }

    override fun setEmail(email: String) {
        this.email = email
        contact(email)
    }

    override fun setFirstName(firstName: String?) {
        field(ViewIds.firstNameView)?.setText(firstName)
    }

    override fun setLastName(lastName: String?) {
        field(ViewIds.lastNameView)?.setText(lastName)
    }

    override fun setMobile(mobile: String) {
        contact(mobile)
    }

    override fun showNoContactInfo() {
        contact(null)
    }
}
