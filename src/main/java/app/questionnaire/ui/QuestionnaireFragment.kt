package app.questionnaire.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.account.login.AppRestarter
import app.config.ConfigProvider
import app.deeplink.DeepLinkRouter
import app.deeplink3.DeepLinkNavigator
import app.manager.UserApi
import app.questionnaire.contract.QuestionnaireCallback
import com.fenvatix.sdk.exception.FenvaTixError
import com.fenvatix.sdk.model.StarzResult
import com.fenvatix.sdk.model.onboarding.OnboardingTitle
import com.fenvatix.sdk.model.peg.UserPreference
import com.lanlemex.shoq.R
import com.lanlemex.starzconnect.ui.views.buttons.rectangular.RectangularButton
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import store.DefaultStore

/**
 * The questionnaire after a purchase's thank-you (onboardingQuestionnaire): the onboarding titles of
 * the user's region to pick from; "Done" sends the picked titles' ids (UserApi.sendIdentifiers),
 * saves the questionnaire as completed, or as skipped with no pick, and opens the main screen (or the
 * thank-you's onboarding link).
 */
class QuestionnaireFragment : BaseFragment(), QuestionnaireCallback {

    private val adapter = QuestionnaireAdapter(this)

    override fun getLayoutResId(): Int = R.layout.fragment_questionnaire

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.title).text = messagesProvider?.getString(R.string.questionnaire_title)
        view.findViewById<RecyclerView>(R.id.questionnaireTitles).also {
            it.layoutManager = GridLayoutManager(context, 3)
            it.adapter = adapter
        }
        view.findViewById<RectangularButton>(R.id.buttonContinue).apply {
            setButtonEnabled(true)
            setButtonText(messagesProvider?.getString(R.string.questionnaire_done))
            setOnClickListener { submit() }
        }
        sdkFacade?.configProvider?.fetchOnboardingTitles(sdkFacade?.geolocation?.region,
            object : ConfigProvider.OnboardingCallback {
                // The answer comes on the network's thread: the list changes on the main one.
                override fun onSuccess(titles: List<OnboardingTitle>?) {
                    view.post { adapter.setItems(titles ?: emptyList()) }
                }

                override fun onError(error: FenvaTixError?) {
                    view.post { messagesProvider?.showError(error?.message, null, false, -1) }
                }
            })
    }

    override fun onTitleSelected() {}

    override fun onTitleDeselected() {}

    private fun submit() {
        val userApi = sdkFacade?.accountState ?: return
        val picks = adapter.selectedCounts.keys.toList()
        val store = DefaultStore()
        store.mainScope().launch {
            val sent = picks.isEmpty() || store.ioScope().async { userApi.sendIdentifiers(picks) }.await() is StarzResult.Success
            val result = when {
                !sent -> UserPreference.Questionnaires.RESULT.error
                picks.isEmpty() -> UserPreference.Questionnaires.RESULT.skipped
                else -> UserPreference.Questionnaires.RESULT.completed
            }
            userApi.saveQuestionnaire(result, object : UserApi.Callback<UserPreference> {
                // The thank-you's onboarding link (QUESTIONNAIRE_DEEP_LINK) restarts the app on it, as
                // the thank-you does without the questionnaire; else the main screen opens.
                override fun onSuccess(data: UserPreference) = arguments?.getString(DeepLinkRouter.QUESTIONNAIRE_DEEP_LINK)
                    ?.let { AppRestarter.INSTANCE.restartApp(activity, it) } ?: DeepLinkNavigator.startMainActivity(activity)

                override fun onFailure(error: FenvaTixError) {
                    messagesProvider?.showError(error.message, null, false, -1)
                }
            })
        }
    }
}
