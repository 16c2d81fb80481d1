/*
 * Drives the welcome screen by building three pages of description text and image URLs, preloading
 * each page's image with Glide, and handing the view the URLs that loaded together with the
 * remaining descriptions. start runs init and then prepareImages on the dispatcher's background
 * scope. Load outcomes come back through ImageLoadListener into checkSuccessLoad, which counts one
 * outcome per page and, once every page has reported, shows the pages from the main scope. The
 * presenter also forwards social sign-in, username checks and geolocation checks to their
 * collaborators, showing progress first and hiding it or showing an error when they answer.
 */
package app.view.contract

import android.content.Context
import android.graphics.drawable.Drawable

import app.analytics.AnalyticsTracker as Analytics

import entitlement.EntitlementManager as AuthRepository

import mvp.BasePresenter2 as BasePresenter

import app.manager.UserApi as RequestCallbacks

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.lanlemex.shoq.R
import com.lanlemex.starzconnect.ui.views.ConnectEditText
import com.fenvatix.sdk.exception.FenvaTixError
import com.fenvatix.sdk.model.peg.User
import com.fenvatix.sdk.utils.DeviceUtils
import com.fenvatix.sdk.utils.ImageTransformUtils

import app.config.ConfigProvider as ConfigManager

import coroutines.DefaultDispatcherProvider
import coroutines.DispatcherProvider

import events.MessageEvent

import geolocation.GeolocationPresenter

import java.util.ArrayList
import java.util.Locale

import kotlinx.coroutines.launch

import app.dialogs.MessagesContract as Navigator

import app.billing.util.PhoneNumberValidator as PhoneValidator

import session.SessionConfig as SettingsManager

import user.UserLoader

import validation.InputValidators as EmailValidator

class WelcomePresenter(
    private var context: Context,
    navigator: Navigator?,
    private var settings: SettingsManager?,
    private val authRepository: AuthRepository?,
    val analytics: Analytics?,
    private val pageConfig: ConfigManager?,
    welcomeView: WelcomeView?,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider()
) : BasePresenter<WelcomeView>(welcomeView, navigator), WelcomePresenterContract {

    /**
     * Backs the overridden getView and setView; once onDestroy sets it to null, every getView()?.
     * call in a pending callback does nothing.
     */
    private var welcomeView = welcomeView
    /**
     * Lower-cased with Locale.ROOT, so the result does not depend on the device locale; empty when
     * no geolocation country is known.
     */
    private val country = authRepository?.geolocation?.country?.lowercase(Locale.ROOT) ?: ""

    private val deviceType = if (DeviceUtils.isTablet(context)) "tablet" else "mobile"
    private val language: String = settings?.language ?: "en"
    private val pageImages = ArrayList<String>()
    private val pageDefaultImages = ArrayList<String>()
    private val pageDescriptions = ArrayList<String>()
    /**
     * Holds the URLs that loaded, in completion order; they are sorted back into a fixed order
     * once all pages report.
     */
    private var successLoad = ArrayList<String>()
    /**
     * Counts reported page outcomes, one per page; when it reaches pageImages.size the pages are
     * shown.
     */
    private var needShowProgress = 0
    private val errorCode = 10016

    // Indexes of pages whose images failed; their descriptions are dropped once all loads returned
    private val failedPages = ArrayList<Int>()

    /**
     * init must finish before prepareImages because prepareImages iterates the lists that init
     * fills; running both in one coroutine keeps that order.
     */
    override fun start() {
        welcomeView?.showProgress()
        dispatcher.backgroundScope().launch {
            init()
            prepareImages()
        }
    }

    override fun getView(): WelcomeView? = welcomeView

    override fun setView(view: WelcomeView?) {
        welcomeView = view
    }

    override fun getPhoneNumberType(): ConnectEditText.ValidationType {
        return if (context.resources.getBoolean(R.bool.support_landline_number)) {
            ConnectEditText.ValidationType.LANDLINE
        } else {
            ConnectEditText.ValidationType.PHONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        dispatcher.onDestroy()
        setView(null)
    }

    /**
     * Returns a request builder that has not been started, so the caller can chain an error
     * fallback and choose preload; the signature from createTransformation becomes part of Glide's
     * cache key.
     */
    private fun loadImage(
        url: String,
        onErrorRunnable: Runnable? = null,
        onSuccessRunnable: Runnable? = null
    ): RequestBuilder<Drawable> {
        return Glide.with(context)
            .load(url)
            .apply(
                RequestOptions()
                    .signature(ObjectKey(ImageTransformUtils.createTransformation()))
            )
            .listener(ImageLoadListener(onSuccessRunnable, onErrorRunnable))
    }

    /**
     * For pages 1 to 3, adds one description (empty when its key has no translation) and two URLs,
     * a country-specific one and a default one, each the base content URL followed by the
     * formatted message. Index i in all three lists refers to page i+1.
     */
    private fun init() {
        val imagesFlavor = pageConfig?.getBaseContentUrl2()
        for (page in 1..3) {
            pageDescriptions.add(
                if (getNavigator()?.hasTranslation("key_welcome_page_${page}_desc") == true) {
                    getNavigator()?.formatMessage("key_welcome_page_${page}_desc", page) ?: ""
                } else ""
            )
            pageImages.add(
                "$imagesFlavor${getNavigator()?.formatMessage("key_welcome_page_country_img", country, "$page", deviceType, "$language")}"
            )
            pageDefaultImages.add(
                "$imagesFlavor${getNavigator()?.formatMessage("key_welcome_page_default_img", "$page", deviceType, "$language")}"
            )
        }
    }

    private fun prepareImages() {
        // Each index reports exactly once: a country success calls checkSuccessLoad with true,
        // while a country failure starts the default request, whose own success or failure reports
        // instead. The country request has no error runnable, so its failure alone is not counted.
        for (index in pageImages.indices) {
            // the default image is loaded only when the country image fails
            loadImage(pageImages[index], onSuccessRunnable = {
                checkSuccessLoad(pageImages[index], index, true)
            }).error(
                loadImage(pageDefaultImages[index], {
                    checkSuccessLoad(pageDefaultImages[index], index, false)
                }, {
                    checkSuccessLoad(pageDefaultImages[index], index, true)
                })
            ).preload()
        }
    }

    private fun checkSuccessLoad(url: String, i: Int, adding: Boolean) {
        needShowProgress++
        if (adding) successLoad.add(url) else failedPages.add(i)
        if (needShowProgress == pageImages.size) {
            // Descending order keeps indexes valid: failures [0, 2] are removed as 2 then 0,
            // whereas removing 0 first would shift page 2's description to index 1.
            failedPages.sortedDescending().forEach { pageDescriptions.removeAt(it) }
            val presenterDataHolder = ArrayList<String>().apply {
                addAll(pageImages)
                addAll(pageDefaultImages)
            }
            // Maps each URL to its position in pageImages followed by pageDefaultImages, so
            // country URLs rank 0 to 2 and defaults rank 3 to 5; a URL listed twice keeps its last
            // position.
            val order = presenterDataHolder.withIndex().associate { it.value to it.index }
            // Sorts the loaded URLs by that rank, independent of completion order; e.g. country 1,
            // default 2 and country 3 come out as country 1, country 3, default 2.
            val sorted = ArrayList(successLoad.sortedWith(OrderComparator(order)))
            dispatcher.mainScope().launch {
                getView()?.showPages(sorted, pageDescriptions)
                getView()?.hideProgress()
            }
        }
    }

    override fun signInWithSocial(provider: AuthRepository.SocialProvider, token: String) {
        welcomeView?.showProgress()
        authRepository?.loginSocial(provider, token, object : AuthRepository.UserCallback<User> {
            override fun onSuccess(data: User?) {
                getView()?.hideProgress()
                getView()?.onSocialLoginSuccess()
            }

            override fun onTokenRequired(tokenCallback: AuthRepository.TokenCallback) {

            }

            override fun onFailure(error: FenvaTixError?) {
                socialSignInError(error)
            }
        })
    }

    override fun checkUsername(username: String, phoneCodes: Array<String>, phoneSize: Array<String>) {
        welcomeView?.showProgress()
        authRepository?.checkUsername(username, object : RequestCallbacks.Callback<Boolean> {
            // A successful check always leads to login; the Boolean result is not inspected.
            override fun onSuccess(data: Boolean) {
                getView()?.hideProgress()
                getView()?.navigateToLogin()
            }

            override fun onFailure(error: FenvaTixError?) {
                getView()?.hideProgress()
                analytics?.sendEvent(MessageEvent(MessageEvent.Name.ErrorMessageGeneric, null, null, MessageEvent.Type.Error))

                if (error != null) {
                    // This error code ends the handling with the generic error display, before the
                    // username format is looked at.
                    if (error.errorCode == errorCode) {
                        showError(error)
                        return
                    }
                    // A failed check with a well-formed email or phone number leads to sign-up;
                    // otherwise the translated error key is shown and the view is told the check
                    // failed. A null error only hides progress and logs the analytics event.
                    if (EmailValidator.INSTANCE.isMailValid(username) || PhoneValidator.isValidPhoneNumber(username, phoneCodes, phoneSize)) {
                        getView()?.navigateToSignUp()
                    } else {
                        getNavigator()?.let {
                            it.displayInfo("", it.getTranslation(error.errorKey), null, 0)
                        }
                        getView()?.onFailure()
                    }
                }
            }
        })
    }

    override fun checkGeolocation(geolocationPresenter: GeolocationPresenter) {
        welcomeView?.showProgress()
        geolocationPresenter.getUserLoader().load(object : UserLoader.Callback<User?>() {
            override fun onSuccess(data: User?) {
                getView()?.hideProgress()
                getView()?.onGeolocationChecked()
            }

            override fun onFailure(error: FenvaTixError?) {
                getView()?.hideProgress()
                // The retry action repeats the whole check, including showing progress again.
                showError(error?.errorKey, {
                    checkGeolocation(geolocationPresenter)
                })
            }
        })
    }

    private fun socialSignInError(error: FenvaTixError?) {
        getView()?.onSocialLoginError(error)
        getView()?.hideProgress()
        showError(error)
    }

    /**
     * Ranks values by their position in order; compareValues puts null first, so a URL missing
     * from the map sorts ahead of all known ones.
     */
    class OrderComparator(private val order: Map<String, Int>) : Comparator<Any> {
        override fun compare(o1: Any, o2: Any): Int {
            return compareValues(order[o1 as String], order[o2 as String])
        }
    }

    /**
     * Turns Glide outcomes into the optional runnables; returning true from both methods means
     * Glide does not pass the outcome on to the target's own callbacks.
     */
    class ImageLoadListener(
        private val onSuccessRunnable: Runnable?,
        private val onErrorRunnable: Runnable?
    ) : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            onErrorRunnable?.run()
            return true // when onLoadFailed is called, set to true to notify Glide load is handled
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            onSuccessRunnable?.run()
            return true // when onResourceReady is called, set to true to notify this is handled
        }
    }
}
