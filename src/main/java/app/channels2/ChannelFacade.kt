package app.channels2

/**
 * The programmes side of the app's channel on the TV's home screen, with the channel's settings.
 */
class ChannelFacade(val preferences: ChannelPreferences)
