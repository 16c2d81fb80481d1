package app.catalog2

import app.catalog2.CatalogService.StreamProfile
import app.sdk.core.ManagerListener
import app.translation.TranslationManager
import callbacks.ResultCallback
import com.fenvatix.sdk.exception.FenvaTixError
import com.fenvatix.sdk.model.config.MPXConfig
import com.fenvatix.sdk.model.peg.mediacatalog.Title
import com.fenvatix.sdk.model.peg.mediacatalog.TitleResponse
import com.fenvatix.sdk.model.peg.mediacatalog.module.ModuleCatalogResponse
import com.fenvatix.sdk.utils.StringUtils
import entitlement.EntitlementManagerImpl
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import app.errors.ErrorCategory
import app.errors.ErrorFactory

/**
 * The SDK's media catalog: MediaCatalogImpl's queries, a title by id, and a module's page of
 * titles, in the language of the translation manager and the region of the user's geolocation.
 */
class MediaCatalogManager(
    config: MPXConfig,
    deviceType: String,
    searchScope: String,
    client: app.catalog.CatalogService,
    listener: ManagerListener,
    private val translationManager: TranslationManager,
    private val entitlementManager: EntitlementManagerImpl
) : MediaCatalogImpl(client, config, deviceType, searchScope, listener) {

    private val region: String?
        get() = entitlementManager.geolocation?.country

    override fun getTitle(
        useCache: Boolean,
        titleId: String,
        streamProfiles: ArrayList<StreamProfile>,
        callback: CatalogService.Callback<Title>
    ) {
        catalogClient.fetchTitle(useCache, titleId, trailerFilter, region, object : ResultCallback<TitleResponse> {
            override fun onSuccess(result: TitleResponse) {
                val title = result.titleList?.firstOrNull()
                if (title != null) {
                    callback.onSuccess(title)
                } else {
                    callback.onFailure(FenvaTixError(ErrorFactory.fromCategory(ErrorCategory.MEDIACATALOG)))
                }
            }

            override fun onFailure(error: FenvaTixError) {
                callback.onFailure(error)
            }
        }, StringUtils.join(streamProfiles, ","))
    }

    /**
     * A title by id, asked on the calling thread (so not on the main one).
     */
    override fun getTitleDetails(
        callInBackground: Boolean,
        titleId: String,
        streamProfiles: ArrayList<StreamProfile>
    ): Title? = getTitleBySeason(callInBackground, titleId, translationManager.language, null, streamProfiles)

    /**
     * The first title of the series seriesId's titleId, asked on the calling thread.
     */
    override fun getFirstTitle(
        threadMode: Boolean,
        titleId: String,
        seriesId: String?,
        streamProfiles: ArrayList<StreamProfile>
    ): Title? = getTitleBySeason(threadMode, titleId, translationManager.language, seriesId, streamProfiles)

    /**
     * One page (pagination, of size titles) of the module moduleId of the page pageName; the
     * layout snapshot tells which version of the layout the module belongs to.
     */
    override fun getModuleCatalog(
        useCache: Boolean,
        pageName: String,
        moduleId: Long,
        filters: String,
        pagination: Int,
        size: Int,
        xQuery: String,
        xToken: String
    ): Flow<ModuleCatalogResponse> = callbackFlow {
        catalogClient.fetchModuleCatalog(useCache, moduleId.toString(), filters, region, pagination.toLong(), pageName,
            size, pagination * size, translationManager.language, xQuery,
            object : ResultCallback<ModuleCatalogResponse> {
                override fun onSuccess(result: ModuleCatalogResponse) {
                    trySend(result)
                    close()
                }

                override fun onFailure(error: FenvaTixError) {
                    close(error)
                }
            })
        awaitClose { }
    }
}
