/*
 * Runs the email one-time-code signup screen and publishes its AuthState through a single
 * StateFlow. sendCode requests a code and login confirms it. Each sets Loading(true), then calls
 * the EntitlementManager with a callback. That callback sets Loading(false) and then either a
 * result state or an error shown through the inherited showError. Every update is wrapped in a new
 * ConsumableEvent, and the companion factory builds the view model from the same dependencies.
 */
package auth.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.dialogs.MessagesContract
import app.manager.UserApi
import app.prefs.SubscriptionStore
import app.signup.BaseFlowPresenter
import app.util2.ConsumableEvent
import com.fenvatix.sdk.exception.FenvaTixError
import com.fenvatix.sdk.model.peg.User
import com.fenvatix.sdk.model.peg.twist.TwistRegister
import entitlement.DrmManager
import entitlement.EntitlementManager
import entitlement.EntitlementManager.ResultCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class SignupEmailOtpViewModel(
    private val repository: MessagesContract,
    private val signupApi: EntitlementManager?,
    private val analytics: UserApi,
    private val settings: SubscriptionStore,
    private val drmManager: DrmManager
) : BaseFlowPresenter(repository, analytics, settings), AuthViewModel {

    /**
     * Starts as Loading(false) so collectors see a settled state before any request, and only this
     * class writes to it.
     */
    private val otpState: MutableStateFlow<ConsumableEvent<AuthState>> =
        MutableStateFlow(ConsumableEvent(AuthState.Loading(false)))

    /**
     * Hands out the mutable flow typed as a read-only StateFlow, so observers can collect states
     * but not set them.
     */
    override fun getState(): StateFlow<ConsumableEvent<AuthState>> {
        return otpState
    }

    override fun login(email: String, code: String) {
        viewModelScope.launch(Dispatchers.Main) {
            // Shows progress before the call; only the callback below clears it.
            otpState.value = ConsumableEvent(AuthState.Loading(true))

            signupApi?.confirmEmail(email, code, object : ResultCallback<User?> {
                override fun onSuccess(data: User?) {
                    val accountStatus = data?.settings?.accountStatus
                    // Progress is cleared before the result is set. A StateFlow keeps only its
                    // latest value, so a collector that falls behind may receive just the result.
                    otpState.value = ConsumableEvent(AuthState.Loading(false))
                    // accountStatus is null when the returned user or its settings are null, and
                    // SuccessSignup is still emitted with that null.
                    otpState.value = ConsumableEvent(AuthState.SuccessSignup(accountStatus))
                }

                override fun onFailure(error: FenvaTixError) {
                    otpState.value = ConsumableEvent(AuthState.Loading(false))
                    showError(error, null, false, -1)
                }
            })
        }
    }

    override fun sendCode(email: String) {
        viewModelScope.launch(Dispatchers.Main) {

            otpState.value = ConsumableEvent(AuthState.Loading(true))

            signupApi?.requestTwistRegister(email, object : ResultCallback<TwistRegister> {
                override fun onSuccess(data: TwistRegister) {
                    otpState.value = ConsumableEvent(AuthState.Loading(false))
                    // A successful code request ends in Idle rather than in a success state, and
                    // the returned TwistRegister is not read.
                    otpState.value = ConsumableEvent(AuthState.Idle.INSTANCE)
                }

                override fun onFailure(error: FenvaTixError) {
                    otpState.value = ConsumableEvent(AuthState.Loading(false))
                    showError(error, null, false, -1)
                }
            })
        }
    }

    companion object {
            fun factory(
                repository: MessagesContract,
                signupApi: EntitlementManager?,
                analytics: UserApi,
                settings: SubscriptionStore,
                drmManager: DrmManager
            ): ViewModelProvider.Factory {
                return ViewModelFactory(repository, signupApi, analytics, settings, drmManager)
            }

            class ViewModelFactory(
                private val repository: MessagesContract,
                private val signupApi: EntitlementManager?,
                private val analytics: UserApi,
                private val settings: SubscriptionStore,
                private val drmManager: DrmManager
            ) : ViewModelProvider.Factory {
                /**
                 * Always builds a SignupEmailOtpViewModel, whatever modelClass is, through an
                 * unchecked cast, so this factory must only be asked for that type.
                 */
                override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                    extras.createSavedStateHandle()
                    return SignupEmailOtpViewModel(repository, signupApi, analytics, settings, drmManager) as T
                }
            }
        }
}
