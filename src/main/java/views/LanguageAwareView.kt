package views

import android.content.Context
import android.content.ContextWrapper

/**
 * The application's context, through which the TV channel's parts read the app's resources.
 */
class LanguageAwareView(context: Context) : ContextWrapper(context)
