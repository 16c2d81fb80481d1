package app.channels2

import views.LanguageAwareView

/**
 * The settings of the app's channel on the TV's home screen, read in the app's language.
 */
class ChannelPreferences(val context: LanguageAwareView)
