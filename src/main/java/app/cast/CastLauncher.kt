/*
 * Starts casting a title and then asks the user to pick subtitles and audio. handle shows a
 * progress indicator, builds one callback, and sends it to one of three cast manager calls chosen
 * by the content type. When the callback reports a result, the progress indicator is hidden and a
 * language selection dialog is shown with the returned subtitle and audio lists. On failure the
 * progress indicator is only hidden.
 */
package app.cast

import android.content.Context
import app.analytics.AnalyticsTracker
import app.cast.language.LanguageSelectionDialog
import app.launch.Launchable
import app.theme.ThemeFactory
import mvp.BaseView
import com.lanlemex.starz.base.BaseActivity
import com.lanlemex.starz.ui.features.player.PlayerActivity.PlayerExtras.ContentType
import com.fenvatix.sdk.exception.FenvaTixError
import com.fenvatix.sdk.managers.chromecast.ChromecastPlayer

class CastLauncher(
        var presenter: BaseView?,
        var castManager: ChromecastPlayer?,
        private val titleId: String,
        private val contentType: ContentType,
        private val seasonNumber: Int,
        private val episodeNumber: Int,
        private val seriesId: String?,
        private val sourceId: Int,
        private val themeId: ThemeFactory.ThemeId
) : Launchable() {

    /**
     * The context must be a BaseActivity by the time onResult runs, because the unchecked cast
     * below throws otherwise. If castManager is null, no request is made and neither callback
     * method runs.
     */
    override fun handle(context: Context?, analyticsTracker: AnalyticsTracker?) {

        presenter?.showProgress()
        val listener: ChromecastPlayer.ResultCallback = object: ChromecastPlayer.ResultCallback {
            override fun onResult(viewsSubtitles: ArrayList<String>?, viewsLanguages: ArrayList<String>?) {
                presenter?.hideProgress()
                // The final false argument and the theme id are passed straight through to the
                // dialog.
                val languageSelectionDialog = LanguageSelectionDialog.newInstance(seriesId, viewsSubtitles, viewsLanguages, false, themeId)
                languageSelectionDialog.show((context as BaseActivity).supportFragmentManager, "CastLanguageSelectionDialog")
            }

            override fun onFailure(error: FenvaTixError?) {
                presenter?.hideProgress()
            }
        }
        // Series requests carry the season, episode and series id. Movies send only the title and
        // source ids. Every other content type sends the title id alone.
        when(contentType) {
            ContentType.SERIES -> {
                castManager?.initialize(
                        titleId,
                        seriesId,
                        seasonNumber,
                        episodeNumber,
                        sourceId,
                        listener
                )
            }
            ContentType.MOVIE ->  {
                castManager?.loadMedia(titleId, sourceId, listener)
            }
            else -> {
                castManager?.loadMediaUrl(titleId, listener)
            }
        }
    }
}
