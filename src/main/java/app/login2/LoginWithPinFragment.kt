/*
 * A tap on the sign-in button reads the two fields and posts them to the PIN service on OkHttp's
 * background thread. The answer returns to the main thread through the main-looper handler, and
 * onPinLogin either shows the error or goes on to the SDK sign-in. showProgress and showError
 * share the progress bar and the error label, and a finished sign-in closes the hosting activity.
 */
package app.login2

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import app.sdk.SdkCore
import app.ui2.ViewIds
import callbacks.ResultCallback
import com.fenvatix.sdk.exception.FenvaTixError
import com.fenvatix.sdk.model.peg.PinLogin
import com.fenvatix.sdk.model.peg.User
import com.google.gson.Gson
import com.lanlemex.shoq.R
import com.lanlemex.starzconnect.ConnectApplication
import entitlement.EntitlementManagerImpl
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.IOException
import java.net.HttpURLConnection

/**
 * Sign-in with the PIN that the account holds: the user name and PIN go to the PIN login service
 * (the config's pinLoginBaseUrl); the token of its answer (PinLogin) signs in through the SDK's
 * social token sign-in, under the provider "pin".
 */
class LoginWithPinFragment : Fragment() {

    private val client = OkHttpClient()
    private val gson = Gson()
    /**
     * OkHttp runs its callbacks off the main thread, so both outcomes are posted here before any
     * view is touched.
     */
    private val main = Handler(Looper.getMainLooper())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_login_with_pin, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.pin_sign_in).setOnClickListener {
            signIn(text(R.id.pin_username), text(R.id.pin_code))
        }
    }

    private fun text(id: Int) = requireView().findViewById<EditText>(id).text.toString().trim()

    private fun signIn(username: String, pin: String) {
        showProgress(true)
        // The base URL is joined to "login" as it stands, with no separator added.
        val url = SdkCore.getInstance().configManager.defaultConfigFile.pinLoginBaseUrl + "login"
        val body = RequestBody.create(MediaType.get("application/json"),
                gson.toJson(mapOf(PinLogin.PARAM_USER to username, "pin" to pin)))
        client.newCall(Request.Builder().url(url).post(body).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                main.post { onPinLogin(null) }
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response. A missing or unparsable body gives null through
                // runCatching. The HTTP code is copied onto a parsed answer, so a non-200 reply
                // still fails the check in onPinLogin.
                val answer = response.use {
                    runCatching { gson.fromJson(it.body()?.string(), PinLogin::class.java) }.getOrNull()
                            ?.apply { statusCode = it.code() }
                }
                main.post { onPinLogin(answer) }
            }
        })
    }

    private fun onPinLogin(answer: PinLogin?) {
        val token = answer?.token
        // The fragment can leave its activity while the call runs. showError relies on
        // requireView, so nothing is done then.
        if (!isAdded) return
        // A network failure, an unreadable body, a status other than 200 or a missing token all
        // end the same way: the error label shows.
        if (answer == null || answer.statusCode != HttpURLConnection.HTTP_OK || token == null) {
            showError()
            return
        }
        val facade = ConnectApplication.getSdk().getFacade() ?: return showError()
        val params = hashMapOf<String, Any>(PinLogin.PARAM_SOCIAL_PROVIDER to "pin", PinLogin.PARAM_TOKEN to token)
        (facade.entitlementManager as EntitlementManagerImpl).sdk.loginSocial(params, object : ResultCallback<User> {
            override fun onSuccess(result: User) {
                // On success the progress bar is left as it is, because the activity closes.
                activity?.finish()
            }

            override fun onError(error: FenvaTixError) {
                // The SDK can answer after the fragment has gone, so the error shows only while
                // the fragment is still added.
                if (isAdded) showError()
            }
        })
    }

    private fun showError() {
        showProgress(false)
        requireView().findViewById<View>(R.id.pin_error).visibility = View.VISIBLE
    }

    private fun showProgress(shown: Boolean) {
        activity?.findViewById<View>(ViewIds.progress_bar)?.visibility = if (shown) View.VISIBLE else View.GONE
        // A new attempt hides the previous attempt's error.
        if (shown) requireView().findViewById<View>(R.id.pin_error).visibility = View.GONE
    }
}
