package app.home

import android.os.Handler
import android.os.Looper
import app.catalog2.CatalogService
import com.fenvatix.sdk.exception.FenvaTixError
import com.fenvatix.sdk.model.peg.mediacatalog.module.LayoutResponse
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.ModuleResponseTitles
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Loads the home layout's titles for a channel of the TV's home screen: the home page's modules,
 * then their titles, each title once in the modules' order, handed to the callback with the
 * channel's id. It is called on a background thread (the sync job's task): the catalog's requests
 * start on the main thread (its caches answer through handlers there), and it returns once the
 * catalog answered from the network; a failed request hands nothing on.
 */
class HomeLayoutLoader(private var callback: ItemsCallback?, private val catalogApi: CatalogService) {

    companion object {
        private const val HOME_LAYOUT = "home"
        private const val TIMEOUT_SECONDS = 60L
    }

    fun loadHomeLayout(channelId: Long, language: String, accountStatus: String?,
                       streamProfiles: ArrayList<CatalogService.StreamProfile>) {
        val done = CountDownLatch(1)
        Handler(Looper.getMainLooper()).post { catalogApi.getLayout(true, HOME_LAYOUT, language, streamProfiles, null, object : CatalogService.Callback<LayoutResponse> {
            override fun onSuccess(result: LayoutResponse?) {
                val snapshot = result?.snapshot
                if (snapshot == null) {
                    done.countDown()
                    return
                }
                val ids = result.modules.orEmpty().map { it.id }
                catalogApi.getModuleTitles(true, HOME_LAYOUT, snapshot, ids, null, object : CatalogService.Callback<List<ModuleResponseTitles>> {
                    override fun onSuccess(result: List<ModuleResponseTitles>?) {
                        val titles = result.orEmpty().flatMap { it.titles.orEmpty() }.distinctBy { it.id }
                        callback?.onItemsLoaded(ArrayList<Any>(titles), channelId)
                        done.countDown()
                    }

                    override fun onFailure(error: FenvaTixError?) {
                        done.countDown()
                    }
                })
            }

            override fun onFailure(error: FenvaTixError?) {
                done.countDown()
            }
        }) }
        done.await(TIMEOUT_SECONDS, TimeUnit.SECONDS)
    }

    fun onDestroy() {
        callback = null
    }
}
