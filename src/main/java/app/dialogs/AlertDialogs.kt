/*
 * Implements MessagesContract by turning loosely typed texts (translation keys, plain strings,
 * string resource ids) into strings through the optional SessionConfig, then showing them in
 * MessageDialog instances or custom snackbars. Several display* overrides normalize their inputs
 * with toTranslatedText and pass them to the show* builders. Each builder picks a MessageType,
 * applies button labels, wires click listeners that mostly call the caller's listener and then
 * dismiss, lays out title and subtitle, sets the window background and shows the dialog. Every
 * builder passes the shared theme field, which withTheme can replace, together with a per-call
 * integer themeId. Building any dialog needs a non-null context.
 */
package app.dialogs

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.text.SpannableString
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.billing.util.SupportContactResolver
import app.resources2.ColorResources
import app.resources2.StringIds
import session.SessionConfig
import app.theme.ThemeFactory
import app.ui.snackbar.CustomSnackbar
import com.fenvatix.sdk.utils.StringUtils

/**
 * Holds a nullable context and translator. Some text helpers tolerate a null translator and others
 * do not, while every dialog builder dereferences context with !!. supportContact only feeds the
 * contact line of error dialogs.
 */
class AlertDialogs(
    private val context: Context?,
    private val translator: SessionConfig?,
    private val supportContact: String? = null,
    themeId: ThemeFactory.ThemeId = ThemeFactory.ThemeId.NORMAL
) : MessagesContract {

    /**
     * Mutable copy of the constructor theme. It is read by every MessageDialog created afterwards
     * and is changed only by withTheme.
     */
    private var theme: ThemeFactory.ThemeId = themeId

    /**
     * Returns null instead of throwing when no translator is set. The varargs are spread back out
     * so the translator receives them as separate arguments.
     */
    override fun formatMessage(translationKey: String, vararg args: Any): String? =
        translator?.formatMessage(translationKey, *args)

    // Resolves the key as a string resource name of the app package
    override fun getTranslation(translationKey: String): String =
        translator?.getString(getStringResourceId(translationKey))!!

    /**
     * Null-tolerant lookup by key, unlike getTranslation above, which first resolves the key to a
     * resource id and requires a translator.
     */
    override fun translate(translationKey: String): String? = translator?.getTranslation(translationKey)

    /**
     * Requires a translator: with none, the !! throws NullPointerException. applyButtonLabels,
     * toTranslatedText, showInfo and showErrorDialog all call it.
     */
    override fun getString(id: Int): String = translator?.getString(id)!!

    /**
     * A missing translator counts as no translation, so callers can branch before asking for text.
     */
    override fun hasTranslation(translationKey: String): Boolean = translator?.hasTranslation(translationKey) ?: false

    /**
     * Same precondition as getString: a null translator throws.
     */
    override fun formatString(id: Int, vararg args: Any): String = translator?.formatString(id, *args)!!

    /**
     * Uses getString for an empty args array and formatString otherwise, so a message id with no
     * arguments never goes through formatting. For example, an args array of size 1 fills the
     * first placeholder of message.
     */
    override fun displaySnackbarInfo(
        args: Array<out Any>, view: View,
        resIcon: Int, message: Int,
        bgColor: Int, duration: Int
    ) {
        val messageStr = if (args.isEmpty()) getString(message) else formatString(message, *args)
        CustomSnackbar.buildSnackbar(view, messageStr, resIcon, bgColor, duration).show()
    }

    /**
     * Resolves the text and builds the snackbar exactly as displaySnackbarInfo does; only the
     * icon, colour and duration the caller passes differ.
     */
    override fun displaySnackbarError(
        args: Array<out Any>, view: View,
        resIcon: Int, message: Int,
        bgColor: Int, duration: Int
    ) {
        val messageStr = if (args.isEmpty()) getString(message) else formatString(message, *args)
        CustomSnackbar.buildSnackbar(view, messageStr, resIcon, bgColor, duration).show()
    }

    // A missing text (none, or the resource id 0) falls back to the generic crash message
    fun textOrDefault(value: Any?): Any = value?.takeUnless { it == 0 } ?: StringIds.error_crash

    // Texts prefixed with "starz_" are translation keys, integers are string resource ids
    fun Any?.toTranslatedText(): String {
        // Null and the Int 0 both become StringIds.error_crash here, so the when below never sees
        // null.
        val text = textOrDefault(this)
        // Examples: "starz_title" goes to getTranslation, "Hello" is returned as is, an Int id
        // goes to getString, and a value of any other type, such as a Long, yields an empty
        // string.
        return when {
            // The prefix check runs before the plain String case, so a prefixed text is never
            // shown raw.
            text is String && text.startsWith("starz_") -> getTranslation(text)
            text is String -> text
            text is Int -> getString(text)
            else -> ""
        }
    }

    /**
     * Fills the OK and KO button texts of a dialog that has been created but not yet shown, using
     * string resource ids.
     */
    fun applyButtonLabels(
        okTextResId: Int,
        cancelTextResId: Int?,
        dialog: MessageDialog
    ) {
        // Zero means use the default, so 0 for OK becomes StringIds.yes.
        val okRes = if (okTextResId == 0) StringIds.yes else okTextResId
        // A null cancel id leaves the KO text untouched, while 0 maps to StringIds.cancel. Any
        // other id is used as given.
        val koRes = cancelTextResId?.let { if (it == 0) StringIds.cancel else it }

        dialog.setOkText(getString(okRes))
        koRes?.let { dialog.setKoText(getString(it)) }
    }

    fun showConfirm(
        title: String?,
        message: String,
        onOKClickListener: View.OnClickListener,
        cancelListener: View.OnClickListener?,
        okTextResId: Int,
        cancelTextResId: Int,
        themeId: Int,
        cancelable: Boolean?
    ) {
        // ValidationType.mail is passed as a fixed value here; only showRequest takes it from the
        // caller. The final -1 sits where displayInfoBullets passes topLogoResId.
        val dialog = MessageDialog(context!!, this, MessageDialog.MessageType.confirm, MessageDialog.ValidationType.mail, theme, themeId, -1)
        applyButtonLabels(okTextResId, cancelTextResId, dialog)

        // The caller's listener runs before dismiss is called.
        dialog.setOkClickListener { onOKClickListener.onClick(it); dialog.dismiss() }
        // Without a cancel listener, this method sets no KO click listener at all.
        cancelListener?.let { listener ->
            dialog.setKoClickListener { listener.onClick(it); dialog.dismiss() }
        }

        // With a title, the message moves to the subtitle. Without one, the message itself is set
        // as the title and no subtitle is set.
        if (!StringUtils.isEmpty(title)) {
            dialog.setMessageTitle(title!!)
            dialog.setSubtitle(message)
        } else {
            dialog.setMessageTitle(message)
        }

        // Every MessageDialog built in this class gets its window background replaced with this
        // drawable before it is shown.
        dialog.window?.setBackgroundDrawable(context?.resources?.getDrawable(ColorResources.transparent))
        // A null cancelable leaves the dialog's own default in place; only an explicit value is
        // applied.
        cancelable?.let { dialog.setCancelable(it) }
        dialog.show()
    }

    /**
     * Takes button captions as ready strings rather than resource ids. No zero fallback applies,
     * so an empty cancel caption stays empty.
     */
    fun showConfirmVertical(
        title: String?,
        message: String,
        onOKClickListener: View.OnClickListener,
        cancelListener: View.OnClickListener?,
        okButtonTitle: String,
        cancelButtonTitle: String,
        cancelable: Boolean?
    ) {
        val dialog = MessageDialog(context!!, this, MessageDialog.MessageType.confirm_vertical, MessageDialog.ValidationType.mail, theme, -1, -1)

        // A blank OK caption hides the OK button. The text is still set on the next line, and the
        // click listener is still attached.
        if (okButtonTitle.isBlank()) dialog.hideOkButton()
        dialog.setOkText(okButtonTitle)
        dialog.setKoText(cancelButtonTitle)

        dialog.setOkClickListener { onOKClickListener.onClick(it); dialog.dismiss() }
        cancelListener?.let { listener ->
            dialog.setKoClickListener { listener.onClick(it); dialog.dismiss() }
        }

        if (!StringUtils.isEmpty(title)) {
            dialog.setMessageTitle(title!!)
            dialog.setSubtitle(message)
        } else {
            dialog.setMessageTitle(message)
        }

        dialog.window?.setBackgroundDrawable(context?.resources?.getDrawable(ColorResources.transparent))
        cancelable?.let { dialog.setCancelable(it) }
        dialog.show()
    }

    /**
     * Same flow as showConfirmVertical, but with the confirm_vertical_CTA message type.
     */
    fun showConfirmVerticalCta(
        title: String?,
        message: String,
        onOKClickListener: View.OnClickListener,
        cancelListener: View.OnClickListener?,
        okButtonTitle: String,
        cancelButtonTitle: String,
        cancelable: Boolean?
    ) {
        val dialog = MessageDialog(context!!, this, MessageDialog.MessageType.confirm_vertical_CTA, MessageDialog.ValidationType.mail, theme, -1, -1)

        if (okButtonTitle.isBlank()) dialog.hideOkButton()
        dialog.setOkText(okButtonTitle)
        dialog.setKoText(cancelButtonTitle)

        dialog.setOkClickListener { onOKClickListener.onClick(it); dialog.dismiss() }
        cancelListener?.let { listener ->
            dialog.setKoClickListener { listener.onClick(it); dialog.dismiss() }
        }

        if (!StringUtils.isEmpty(title)) {
            dialog.setMessageTitle(title!!)
            dialog.setSubtitle(message)
        } else {
            dialog.setMessageTitle(message)
        }

        dialog.window?.setBackgroundDrawable(context?.resources?.getDrawable(ColorResources.transparent))
        cancelable?.let { dialog.setCancelable(it) }
        dialog.show()
    }

    /**
     * Three-button confirm with no cancelable parameter, so setCancelable is never called for it.
     */
    fun showConfirmMultiple(
        title: String?,
        message: String,
        onOKClickListener: View.OnClickListener,
        onNeutralClickListener: View.OnClickListener,
        cancelListener: View.OnClickListener?,
        okTextResId: Int,
        neutralTextResId: Int,
        cancelTextResId: Int,
        themeId: Int
    ) {
        val dialog = MessageDialog(context!!, this, MessageDialog.MessageType.confirm_multiple, MessageDialog.ValidationType.mail, theme, themeId, -1)
        applyButtonLabels(okTextResId, cancelTextResId, dialog)
        // Unlike OK and KO, the neutral id gets no fallback for 0 and goes straight to getString.
        dialog.setNeutralText(getString(neutralTextResId))

        dialog.setOkClickListener { onOKClickListener.onClick(it); dialog.dismiss() }
        dialog.setNeutralClickListener { onNeutralClickListener.onClick(it); dialog.dismiss() }

        cancelListener?.let { listener ->
            dialog.setKoClickListener { listener.onClick(it); dialog.dismiss() }
        }

        if (!StringUtils.isEmpty(title)) {
            dialog.setMessageTitle(title!!)
            dialog.setSubtitle(message)
        } else {
            dialog.setMessageTitle(message)
        }

        dialog.window?.setBackgroundDrawable(context?.resources?.getDrawable(ColorResources.transparent))
        dialog.show()
    }

    /**
     * Shows the caller's view inside the dialog. The title is optional and no subtitle is ever
     * set.
     */
    fun showCustom(
        title: String?,
        customView: View,
        okListener: View.OnClickListener?,
        cancelListener: View.OnClickListener?,
        okTextResId: Int,
        cancelTextResId: Int?,
        themeId: Int
    ) {
        val dialog = MessageDialog(context!!, this, MessageDialog.MessageType.custom, MessageDialog.ValidationType.mail, theme, themeId, -1)
        applyButtonLabels(okTextResId, cancelTextResId, dialog)

        dialog.setCustomView(customView)
        // OK always dismisses, even when okListener is null.
        dialog.setOkClickListener { okListener?.onClick(it); dialog.dismiss() }
        cancelListener?.let { listener ->
            dialog.setKoClickListener { listener.onClick(it); dialog.dismiss() }
        }

        if (!StringUtils.isEmpty(title)) {
            dialog.setMessageTitle(title!!)
        }

        dialog.window?.setBackgroundDrawable(context?.resources?.getDrawable(ColorResources.transparent))
        dialog.show()
    }

    /**
     * Info dialog with a single OK text. message defaults to StringIds.info_message and themeId to
     * -1.
     */
    fun showInfo(
        title: String?,
        message: String = getString(StringIds.info_message),
        listener: DialogInterface.OnDismissListener?,
        themeId: Int = -1,
        cancelable: Boolean?
    ) {
        val dialog = MessageDialog(context!!, this, MessageDialog.MessageType.info, MessageDialog.ValidationType.mail, theme, themeId, -1)
        dialog.setOkText(getString(StringIds.ok))

        if (!StringUtils.isEmpty(title)) {
            dialog.setMessageTitle(title!!)
            dialog.setSubtitle(message)
        } else {
            dialog.setMessageTitle(message)
        }

        // The dismiss listener is wrapped so the caller receives this dialog. A null listener
        // makes dismissal a no-op here.
        dialog.setOnDismissListener { listener?.onDismiss(dialog) }
        dialog.window?.setBackgroundDrawable(context?.resources?.getDrawable(ColorResources.transparent))
        cancelable?.let { dialog.setCancelable(it) }
        dialog.show()
    }

    /**
     * Dialog with an input field checked according to validationType. Results reach the caller
     * only through dialogCallback.
     */
    fun showRequest(
        title: String?,
        message: String,
        requestLabel: String?,
        validationType: MessageDialog.ValidationType,
        dialogCallback: DialogCallback,
        okTextResId: Int,
        cancelTextResId: Int,
        themeId: Int
    ) {
        val dialog = MessageDialog(context!!, this, MessageDialog.MessageType.request, validationType, theme, themeId, -1)
        applyButtonLabels(okTextResId, cancelTextResId, dialog)

        // OK reads the input and its validity from the dialog. Valid input calls onSuccess with
        // the text and closes the dialog. Invalid input calls onError and keeps the dialog open.
        dialog.setOkClickListener {
            val (text, isValid) = dialog.getRequestInput()
            if (isValid) {
                dialogCallback.onSuccess(text)
                dialog.dismiss()
            } else {
                dialogCallback.onError()
            }
        }
        // Cancel also reports onError, so the callback gets the same signal for a cancel as for
        // invalid input; here, though, the dialog closes.
        dialog.setKoClickListener { dialogCallback.onError(); dialog.dismiss() }
        requestLabel?.let { dialog.setRequestLabel(it) }

        if (!StringUtils.isEmpty(title)) {
            dialog.setMessageTitle(title!!)
            dialog.setSubtitle(message)
        } else {
            dialog.setMessageTitle(message)
        }

        dialog.window?.setBackgroundDrawable(context?.resources?.getDrawable(ColorResources.transparent))
        dialog.show()
    }

    /**
     * Forwards unchanged to showConfirmVertical.
     */
    override fun displayConfirm2(
        title: String?,
        message: String,
        onOKClickListener: View.OnClickListener,
        cancelListener: View.OnClickListener?,
        okButtonTitle: String,
        cancelButtonTitle: String,
        cancelable: Boolean?
    ) {
        showConfirmVertical(
            title, message, onOKClickListener, cancelListener,
            okButtonTitle, cancelButtonTitle, cancelable
        )
    }

    /**
     * Forwards unchanged to showConfirmVerticalCta.
     */
    override fun displayConfirmVerticalCTA(
        title: String?,
        message: String,
        onOKClickListener: View.OnClickListener,
        cancelListener: View.OnClickListener?,
        okButtonTitle: String,
        cancelButtonTitle: String,
        cancelable: Boolean?
    ) {
        showConfirmVerticalCta(
            title, message, onOKClickListener, cancelListener,
            okButtonTitle, cancelButtonTitle, cancelable
        )
    }

    /**
     * Title and message may each be a key, a string or a resource id, and both are resolved with
     * toTranslatedText before showConfirm. A null title stays null, so the message becomes the
     * dialog title.
     */
    override fun displayConfirm(
        titleTextRes: Any?,
        message: Any,
        onOKClickListener: View.OnClickListener,
        cancelListener: View.OnClickListener?,
        okTextResId: Int,
        cancelTextResId: Int,
        themeId: Int,
        cancelable: Boolean?
    ) {
        val title = titleTextRes?.toTranslatedText()
        val messageText = message.toTranslatedText()
        showConfirm(title, messageText, onOKClickListener, cancelListener, okTextResId, cancelTextResId, themeId, cancelable)
    }

    /**
     * Uses the same normalization as displayConfirm, then calls showConfirmMultiple.
     */
    override fun displayConfirmMultiple(
        titleTextRes: Any?,
        message: Any,
        onOKClickListener: View.OnClickListener,
        onNeutralClickListener: View.OnClickListener,
        cancelListener: View.OnClickListener?,
        okTextResId: Int,
        neutralTextResId: Int,
        cancelTextResId: Int,
        themeId: Int
    ) {
        val title = titleTextRes?.toTranslatedText()
        val messageText = message.toTranslatedText()
        showConfirmMultiple(title, messageText, onOKClickListener, onNeutralClickListener, cancelListener, okTextResId, neutralTextResId, cancelTextResId, themeId)
    }

    /**
     * Only the title is resolved; the view is passed through as is.
     */
    override fun displayCustom(
        titleTextRes: Any?,
        view: View,
        okListener: View.OnClickListener?,
        cancelListener: View.OnClickListener?,
        okTextResId: Int,
        cancelTextResId: Int?,
        themeId: Int
    ) {
        val title = titleTextRes?.toTranslatedText()
        showCustom(title, view, okListener, cancelListener, okTextResId, cancelTextResId, themeId)
    }

    /**
     * Chooses between the default message and a resolved one, then calls showInfo.
     */
    override fun displayInfoDetailed(
        titleTextRes: Any?,
        messageTextRes: Any?,
        listener: DialogInterface.OnDismissListener?,
        themeId: Int,
        cancelable: Boolean?
    ) {
        // A null message shows StringIds.info_message. It also drops the caller's themeId and
        // passes -1 instead.
        if (messageTextRes == null) {
            val title = titleTextRes?.toTranslatedText()
            showInfo(title, getString(StringIds.info_message), listener, -1, cancelable)
            return
        }

        // The message goes through toTranslatedText, so a String starting with "starz_" is
        // looked up like any other translation key.
        val message = messageTextRes.toTranslatedText()
        if (message != null) {
            val title = titleTextRes?.toTranslatedText()
            showInfo(title, message, listener, themeId, cancelable)
        } else {
            showInfo(titleTextRes?.toTranslatedText(), listener = listener, cancelable = cancelable)
        }
    }

    /**
     * Same as displayInfoDetailed, with cancelable fixed to true.
     */
    override fun displayInfo(
        titleTextRes: Any?,
        messageTextRes: Any?,
        listener: DialogInterface.OnDismissListener?,
        themeId: Int
    ) {
        displayInfoDetailed(
            titleTextRes = titleTextRes,
            messageTextRes = messageTextRes,
            listener = listener,
            themeId = themeId,
            cancelable = true
        )
    }

    /**
     * Shows bulleted text with a caller-chosen logo resource id. Nothing is shown without bullets.
     */
    override fun displayInfoBullets(
        title: String?,
        bullets: SpannableString?,
        okButtonTitle: String?,
        listener: DialogInterface.OnDismissListener?,
        topLogoResId: Int,
        themeId: Int
    ) {
        // A null bullets text returns before any dialog exists, so the dismiss listener is never
        // called in that case.
        bullets ?: return
        val dialog = MessageDialog(
            context!!,
            this,
            MessageDialog.MessageType.info_bullets,
            MessageDialog.ValidationType.mail,
            theme,
            themeId,
            topLogoResId
        )

        // A null caption falls back to StringIds.ok, while an empty one is kept.
        dialog.setOkText(okButtonTitle ?: getString(StringIds.ok))

        if (!title.isNullOrEmpty()) {
            dialog.setMessageTitle(title)
        }

        // The spannable is passed in as the subtitle.
        dialog.setSubtitleSpannable(bullets)
        dialog.setOnDismissListener {
            listener?.onDismiss(dialog)
        }

        dialog.window?.setBackgroundDrawable(context?.resources?.getDrawable(ColorResources.transparent))
        dialog.show()
    }

    /**
     * Resolves title, message and placeholder, then opens showRequest, which uses the resolved
     * placeholder as the request label.
     */
    override fun displayRequestMessage(
        titleTextRes: Any?,
        message: Any,
        placeholderTextRes: Any?,
        validationType: MessageDialog.ValidationType,
        dialogCallback: DialogCallback,
        okTextResId: Int,
        cancelTextResId: Int,
        themeId: Int
    ) {
        val title = titleTextRes?.toTranslatedText()
        val messageText = message.toTranslatedText()
        // A null placeholder stays null, so showRequest leaves the request label untouched.
        val placeholder = placeholderTextRes?.toTranslatedText()
        showRequest(title, messageText, placeholder, validationType, dialogCallback, okTextResId, cancelTextResId, themeId)
    }

    /**
     * Resolves the text and shows it as an error dialog. A null textRes becomes the generic crash
     * message through textOrDefault.
     */
    override fun displayInfoDismissible(
        textRes: Any?,
        listener: DialogInterface.OnDismissListener?,
        finishOnDismiss: Boolean,
        themeId: Int,
        cancelable: Boolean
    ) {
        val message = textRes.toTranslatedText()
        showErrorDialog(
            message = message,
            listener = listener,
            finishOnDismiss = finishOnDismiss,
            themeId = themeId,
            cancelable = cancelable
        )
    }

    /**
     * Error dialog whose text always ends with a contact line. On dismissal it either finishes the
     * activity or notifies the listener, never both.
     */
    fun showErrorDialog(
        message: String,
        listener: DialogInterface.OnDismissListener?,
        finishOnDismiss: Boolean,
        themeId: Int,
        cancelable: Boolean
    ) {
        // Nothing is shown when the context is an Activity that is already finishing.
        if (context is Activity && context.isFinishing) return

        // The contact line's string id comes from SupportContactResolver, given
        // StringIds.contact_support and the optional supportContact.
        val contactSupportId = SupportContactResolver.resolveContactSupportId(StringIds.contact_support, supportContact)
        // Example: the message "Payment failed" gives "Payment failed", a blank line, then the
        // contact text, all placed in the title.
        val fullMessage = "$message\n\n${getString(contactSupportId)}"

        val dialog = MessageDialog(context!!, this, MessageDialog.MessageType.error, MessageDialog.ValidationType.mail, theme, themeId, -1)
        dialog.setOkText(getString(StringIds.ok))
        dialog.setMessageTitle(fullMessage)

        // With finishOnDismiss set, the listener is skipped and the activity finishes.
        dialog.setOnDismissListener {
            if (finishOnDismiss) {
                finishActivity()
            } else {
                listener?.onDismiss(dialog)
            }
        }

        dialog.window?.setBackgroundDrawable(context.resources?.getDrawable(ColorResources.transparent))
        // Unlike the other builders, cancelable is a plain Boolean here and is always applied.
        dialog.setCancelable(cancelable)
        dialog.show()
    }

    /**
     * Casts the context to FragmentActivity and finishes it.
     */
    fun finishActivity() {
        (context as FragmentActivity).finish()
    }

    /**
     * Changes the theme of this instance for all later dialogs and returns the same object, so the
     * call can be chained with a display method.
     */
    override fun withTheme(theme: ThemeFactory.ThemeId): MessagesContract {
        this.theme = theme
        return this
    }

    /**
     * Receives the outcome of showRequest: onSuccess with the entered text, or onError on invalid
     * input or cancel.
     */
    interface DialogCallback {
        fun onSuccess(value: String)
        fun onError()
    }

    /**
     * Looks the key up as a string resource name in the context's package. Resources.getIdentifier
     * returns 0 when no such resource exists, and a null context or resources object also gives 0.
     */
    fun getStringResourceId(key: String): Int =
        context?.resources?.getIdentifier(key, "string", context.packageName) ?: 0
}
