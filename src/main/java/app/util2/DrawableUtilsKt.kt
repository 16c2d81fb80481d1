/*
 * Downloads an image from a URL, decodes it and scales it to a requested height or width while
 * keeping its aspect ratio. The caller suspends until the launched IO job resumes the continuation
 * with the drawable. Any failure resumes with null instead.
 */
package app.util2

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import androidx.core.graphics.drawable.toDrawable
import app.coroutine.CoroutineScopes
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.net.HttpURLConnection
import java.net.URL
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch

@Suppress("DEPRECATION")
suspend fun drawableFromUrl(url: String?, height: Int? = null, width: Int? = null): BitmapDrawable? = suspendCoroutine { continuation ->
    CoroutineScopes().ioScope().launch {
        try {
            // A null or malformed URL throws here and ends in the null result below.
            val url = URL(url)
            val connection: HttpURLConnection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
            var x = try {
                connection.connect()
                var inputStream = connection.inputStream
                inputStream.use { BitmapFactory.decodeStream(it) }
            } finally {
                // Disconnecting in finally releases the connection even when decoding throws.
                connection.disconnect()
            }
            // Resize a bitmap for use in rendering
            var scaledHeight = x!!.height
            var scaledWidth = x.width
            if(height!=null) { //if height override provided, recalculate width
                scaledHeight = height!!
                scaledWidth = (scaledHeight.toFloat() * (x.width.toFloat() / x.height.toFloat())).toInt()
            }
            // Width is applied after height, so width wins when both are given. For a 200x100
            // image, height 50 gives 100x50, and width 40 then gives 40x20.
            if(width!=null) { //if width override provided, recalculate height
                scaledWidth = width!!
                scaledHeight = (scaledWidth.toFloat() * (x.height.toFloat() / x.width.toFloat())).toInt()
            }
            // Create a new Drawable
            continuation.resume(Bitmap.createScaledBitmap(x, scaledWidth, scaledHeight, true).toDrawable(Resources.getSystem()))
        } catch (e: Exception) {
            // Every exception, including a network or decode failure, resumes the caller with
            // null.
            continuation.resume(null)
        }
    }
}
