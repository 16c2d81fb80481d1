package app.home

/**
 * Takes the titles that HomeLayoutLoader loaded for a channel of the TV's home screen.
 */
interface ItemsCallback {
    fun onItemsLoaded(titleList: ArrayList<Any>, channelId: Long)
}
