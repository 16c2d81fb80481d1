package app.cast.language

import android.app.Activity
import android.content.Intent
import com.fenvatix.sdk.managers.chromecast.ChromecastPlayer
import com.lanlemex.starz.ui.features.chromecast.activity.CastingContentActivity
import mvp.BaseView

/**
 * Casts what the cast launcher loaded, with the audio and subtitle languages picked in the
 * language dialog: the cast session takes them, then the casting screen opens.
 */
class CastController(private val view: BaseView?, private val castManager: ChromecastPlayer?) {

    fun castTo(activity: Activity, audioLanguage: String?, subtitle: String?) {
        view?.showProgress()
        castManager?.connect(activity, audioLanguage, subtitle) {
            view?.hideProgress()
            activity.startActivity(Intent(activity, CastingContentActivity::class.java))
        }
    }
}
