/*
 * Runs a TV channel program sync as an Android job. onStartJob reads a channel id from the job
 * extras and builds a HomeLayoutLoader with this service as its ItemsCallback. It then loads that
 * channel's layout on a background AsyncTask, and onItemsLoaded passes the received titles to
 * TvChannelManager.syncPrograms. When the task finishes, it updates the channel job, calls
 * jobFinished and destroys the loader, while onStopJob cancels the task and destroys the loader
 * instead.
 */
package com.lanlemex.starz.channels.services

import android.annotation.SuppressLint
import android.app.job.JobParameters
import android.app.job.JobService
import android.media.tv.TvContract
import android.os.AsyncTask
import android.os.Build
import androidx.annotation.RequiresApi
import app.channels2.ChannelFacade
import app.channels2.ChannelPreferences
import home.HomeJobScheduler
import app.home.HomeLayoutLoader
import app.home.ItemsCallback
import app.tvchannels.TvChannelManager
import com.lanlemex.starz.StarzApplication
import com.fenvatix.sdk.utils.AssetTypeUtils
import views.LanguageAwareView
import java.io.IOException

/**
 * The JobService for synchronizing TV channel programs
 */
@RequiresApi(Build.VERSION_CODES.O)
class SyncChannelProgramsJobService : JobService(), ItemsCallback {

    private lateinit var channelContentManager: TvChannelManager
    private lateinit var programsManager: ChannelFacade
    private val simpleName: String = this.javaClass.simpleName
    private var channelSync: HomeLayoutLoader? = null

    private var syncTask: SyncProgramsTask? = null

    companion object {
        @RequiresApi(Build.VERSION_CODES.O)
        fun toOffsetId(channelId: Long): Int {
            // Shifts the channel id by a fixed offset, so channel 5 maps to 1005.
            return channelId.toInt() + 1000
        }
    }

    /**
     * The background task returns true however many ids it is given, so the job never asks to be
     * rescheduled on the strength of this result.
     */
    open class SyncProgramsTask(private val channelSync: HomeLayoutLoader?) : AsyncTask<Long, Void, Boolean>() {
        override fun doInBackground(vararg params: Long?): Boolean {
            val accountStatus = StarzApplication.holder.session()?.user?.settings?.accountStatus
            // With no session or no app config, loading falls back to "en".
            val language = StarzApplication.holder.session()?.appConfig?.language() ?: "en"

            params.asIterable().forEach { channelId ->
                if (channelId != null) {
                    channelSync?.loadHomeLayout(
                        channelId,
                        language,
                        accountStatus,
                        AssetTypeUtils().getTypesForPlayerAndTrailersTV()
                    )
                }
            }
            return true
        }
    }

    fun initSyncTask() {
        // Without a catalog API channelSync stays null, so the task loads nothing but still
        // finishes normally.
        if (StarzApplication.holder.session()?.catalogApi != null) {
            channelSync = HomeLayoutLoader(this, StarzApplication.holder.session()?.catalogApi!!)
        }
    }

    @SuppressLint("StaticFieldLeak")
    override fun onStartJob(params: JobParameters?): Boolean {
        channelContentManager = TvChannelManager(applicationContext)
        val languageAwareView = LanguageAwareView(applicationContext)
        programsManager = ChannelFacade(ChannelPreferences(languageAwareView))
        val channelId = getChannelId(params)
        initSyncTask()
        syncTask = object : SyncProgramsTask(channelSync) {
            override fun onPostExecute(result: Boolean) {
                super.onPostExecute(result)
                HomeJobScheduler.updateChannelJob(
                    this@SyncChannelProgramsJobService,
                    channelId,
                    -1
                )
                // The reference is cleared before jobFinished so a later onStopJob does not cancel
                // a completed task.
                syncTask = null
                jobFinished(params, !result)
                channelSync?.onDestroy()
            }
        }

        (syncTask as SyncProgramsTask).execute(channelId)
        // Returning true keeps the job running until jobFinished is called from onPostExecute.
        return true
    }

    @Throws(IOException::class)
    override fun onItemsLoaded(titleList: ArrayList<Any>, channelId: Long) {
        channelContentManager.syncPrograms(channelId, titleList)
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        syncTask?.cancel(true)
        channelSync?.onDestroy()
        channelSync = null
        return true
    }


    fun getChannelId(parameters: JobParameters?): Long {
        // A null JobParameters gives -1; a missing extra gives getLong's default of 0.
        if (parameters == null) return -1L
        return parameters.extras.getLong(TvContract.EXTRA_CHANNEL_ID)
    }
}
