/*
 * Turns any uncaught exception into a crash report and an app relaunch. installHandler keeps the
 * previously installed default handler and registers a new one. On a crash, the new handler
 * formats the stack trace, builds a JSON dump from the shared params map plus the trace, and sends
 * it tagged with an error type. It then restarts either the given activity or the package's launch
 * activity, marked with the CRASH extra, and hands the exception to the previous handler before
 * killing the process. Callers can fill params at any time before a crash so its entries appear in
 * the report.
 */
package app.resources2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Process
import java.io.PrintWriter
import java.io.StringWriter
import kotlin.system.exitProcess
import org.json.JSONException
import org.json.JSONObject
import reporting.Reporter

class CrashHandler {
    companion object CrashReporter {
        val TAG = "CrashHandler"
        val CRASH_KEY = "CRASH"
        /**
         * Each entry is copied into the report JSON before "trace", so an entry keyed "trace" is
         * overwritten by the stack trace.
         */
        var params = hashMapOf<String, Any>()

        fun install(context: Context) {
            installHandler(context, null)
        }

        fun getCrashKey() = CRASH_KEY

        fun installHandler(context: Context, restartActivity: Class<out Activity>?) {
            // Read once at install time, so installing twice chains the second handler to the
            // first.
            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            // Report the crash, relaunch the app, then pass the crash on and end the process
            Thread.setDefaultUncaughtExceptionHandler { thread, ex ->
                reportCrash(context, stackTraceToString(ex))
                if (restartActivity != null) {
                    restartApp(context, restartActivity)
                } else {
                    // If the manifest resolves no launch activity, nothing is restarted and the
                    // crash still goes to the previous handler.
                    getLaunchActivityClass(context)?.let { restartApp(context, it) }
                }

                defaultHandler.uncaughtException(thread, ex)

                // These run only if the previous handler returns.
                Process.killProcess(Process.myPid())
                exitProcess(10)
            }
        }

        fun getLaunchActivityClass(context: Context): Class<out Activity>? {
            return context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
                try {
                    // A class name that cannot be loaded yields null, the same as having no launch
                    // intent.
                    it.component?.className?.let { Class.forName(it) as? Class<out Activity> }
                } catch (e: ClassNotFoundException) {
                    null
                }
            }
        }

        fun stackTraceToString(e: Throwable): String {
            val errors = StringWriter()
            e.printStackTrace(PrintWriter(errors))
            val trace = errors.toString()
            return trace
        }

        fun restartApp(context: Context, activity: Class<out Activity>?) {
            val intent = Intent(context, activity)
            // The relaunched activity can read this extra, whose key getCrashKey returns, to tell
            // it was started after a crash.
            intent.putExtra(CrashHandler.CRASH_KEY, true)
            // CLEAR_TASK together with NEW_TASK starts a fresh task rooted at this activity.
            // NEW_TASK is needed when context is not an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

        fun reportCrash(context: Context, trace: String) {
            sendReport(context, trace, null)
        }

        fun sendReport(context: Context, trace: String, errorType: String?) {
            var errorType = errorType
            // Reports sent through reportCrash pass null and are therefore tagged with CRASH_KEY.
            if (errorType == null) {
                errorType = CrashHandler.CRASH_KEY
            }

            var json: JSONObject = JSONObject()

            // If a put throws, the remaining entries and the trace are skipped, but the partial
            // JSON is still sent.
            try {
                for (elem in params) {
                    json.put(elem.key, elem.value)
                }
                json.put("trace", trace)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            Reporter.create().reportDefault(Reporter.ReportBuilder.createWithDump(context, json)
                    .setErrorType(errorType)
            ).send()
        }
    }
}
