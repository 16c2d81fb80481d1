/*
 * Fetches one page of a module's catalog from CatalogService as a flow and maps each emitted
 * response into a ModuleCatalogPage. When no service is supplied, execute returns null instead of
 * a flow.
 */
package app.catalog.module

import app.catalog2.CatalogService
import com.fenvatix.sdk.model.peg.mediacatalog.module.ModuleCatalogResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ModuleCatalogUseCase(
    private val api: CatalogService?,
) {

    fun execute(
        isForce: Boolean = true,
        pageName: String,
        moduleId: Long,
        filters: String,
        xQuery: String,
        xToken: String,
        requestPage: Int,
        pageSize: Int = 50
    ): Flow<ModuleCatalogPage>? {
        // The service takes the paging arguments before xQuery and xToken, so the order here
        // differs from execute's own parameters.
        return api?.getModuleCatalog(
            isForce,
            pageName,
            moduleId,
            filters,
            requestPage,
            pageSize,
            xQuery,
            xToken
        )?.map { response -> mapResponse(requestPage, response) }
    }

    private fun mapResponse(requestPage: Int, response: ModuleCatalogResponse): ModuleCatalogPage =
        ModuleCatalogPage(
            id = response.id.orEmpty(),
            hasNextPage = response.totalPages?.let { it.toInt() > requestPage } ?: false,
            category = response.category.orEmpty(),
            title = response.title.orEmpty(),
            titles = response.titles.orEmpty()
        )
}
