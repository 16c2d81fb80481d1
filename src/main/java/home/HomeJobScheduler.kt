package home

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.media.tv.TvContract
import android.os.Build
import android.os.PersistableBundle
import androidx.annotation.RequiresApi
import com.lanlemex.starz.channels.services.SyncChannelProgramsJobService
import java.util.concurrent.TimeUnit

/**
 * Schedules the programme sync of a channel of the TV's home screen
 * (SyncChannelProgramsJobService), one job per channel: a new schedule replaces the channel's
 * pending one. The sync schedules its next run itself when it ends.
 */
@RequiresApi(Build.VERSION_CODES.O)
object HomeJobScheduler {

    /**
     * How long the programmes stand before the next sync.
     */
    val SYNC_INTERVAL_MS = TimeUnit.HOURS.toMillis(6)

    /**
     * Runs the sync after delayMs once the network is there; a negative delay waits the sync
     * interval.
     */
    @JvmStatic
    fun updateChannelJob(context: Context, channelId: Long, delayMs: Long) {
        val extras = PersistableBundle().apply { putLong(TvContract.EXTRA_CHANNEL_ID, channelId) }
        val job = JobInfo.Builder(SyncChannelProgramsJobService.toOffsetId(channelId),
            ComponentName(context, SyncChannelProgramsJobService::class.java))
            .setExtras(extras)
            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
            .setMinimumLatency(if (delayMs < 0) SYNC_INTERVAL_MS else delayMs)
            .build()
        context.applicationContext.getSystemService(JobScheduler::class.java).schedule(job)
    }
}
