/*
 * Wraps the runtime permission flow. requestPermission checks a permission and asks for it, either
 * directly or after an information dialog. It returns whether it started asking.
 * showSettingsDialog offers a confirm dialog whose handler uses openAppSettings to open this app's
 * system details screen.
 */
package app.util2

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.dialogs.MessagesContract
import com.lanlemex.shoq.R

object PermissionHelper {

    /**
     * Open application settings screen
     */
    fun openAppSettings(context: Context?, view: View) {
        val intent = Intent()
        // This is the standard action string for an app's details screen in system settings.
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        // The package scheme URI selects this app's page in settings.
        val uri: Uri = Uri.fromParts("package", context?.packageName, null)
        intent.data = uri
        // With a null context nothing opens.
        context?.startActivity(intent)
    }

    @Suppress("DEPRECATION")
    @TargetApi(23)
    fun requestPermission(
        fragment: Fragment,
        permission: String,
        messages: MessagesContract? = null,
        message: String? = null,
    ): Boolean {
        // The cast throws if the fragment is not attached to an activity.
        val activity = fragment.activity as Activity
        val permissionCheck = ContextCompat.checkSelfPermission(
            activity,
            permission
        )
        val permissions = arrayOf(permission)
        return if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // Without a message, the system prompt is shown at once. With a message, the request
            // runs only after the user accepts the info dialog.
            if (message.isNullOrEmpty()) {
                // Request code 1000 is the code the fragment receives with the permission result.
                fragment.requestPermissions(permissions, 1000)
            } else {
                messages?.displayInfo(R.string.settings, message,
                    { fragment.requestPermissions(permissions, 1000) }, -1)
            }
            // True means the permission was not granted at check time. False means it was already
            // granted and nothing was asked.
            true
        } else {
            false
        }
    }

    /**
     * Display the dialog with settings option
     */
    fun showSettingsDialog(
        context: Context?,
        messages: MessagesContract?,
        messageId: Int,
        listener: View.OnClickListener? = null
    ) {
        // The message id is resolved through messages, and the handler passed here opens the
        // settings screen with the clicked view.
        messages?.displayConfirm(null, messages.getString(messageId), { v: View ->
            openAppSettings(
                context,
                v
            )
        }, listener, R.string.settings, 0, -1, null)
    }
}
