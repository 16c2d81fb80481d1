/*
 * Wraps a PlayerEngine with shared Android playback behaviour that subclasses complete by
 * supplying engine options, media opening, detaching, analytics delivery and error metadata. The
 * constructor builds the engine and registers this object as its listener, so state changes and
 * errors flow back into onPlayerStateChanged and onError. Lifecycle callbacks create, prepare,
 * pause or release the engine depending on the API level. Failures are mapped by toFenvaTixError
 * into one error object that is recorded, sent to analytics and posted on the event bus. An
 * optional title lock listener gates the start of playback and is checked again on each playing
 * state after the first.
 */
package playback3;

import app.playback.AudioTrack;
import app.playback.PlaybackConfig;
import app.playback.TextTrack;
import app.playback.TrackConstraints;
import app.playback.TrackRequest;
import app.playback.VideoTrack;
import app.concurrency.ResultCallback;
import app.concurrency.TimestampProvider;
import app.concurrency.TitleLockListener;
import app.config.ConfigProvider;
import app.error.ReportSubmitter;
import app.errors.ErrorCategory;
import app.errors.ErrorCode;
import app.errors.ErrorFactory;
import app.catalog2.CatalogService;
import app.player.controls.ControllerApi;
import events.ErrorEvent;
import model.PlaceholderItem;
import reporting.Reporter;
import entitlement.DrmManager;
import monitoring.ErrorReporter;
import tracking.Tracker;
import app.analytics.AnalyticsTracker;
import events.EventBus;
import engine.PlayerEngine;
import engine.PlayerEventHelper;
import metadata.PlaybackMeta;

import android.content.Context;
import android.media.MediaCodec;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.view.SurfaceView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.MediaDrmCallbackException;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.exception.WidevineFileNotFoundException;
import com.fenvatix.sdk.managers.concurrency.ConcurrencyLimit;
import com.fenvatix.sdk.model.filmstrip.FilmStrip;
import com.fenvatix.sdk.model.filmstrip.FilmStripResponse;
import com.fenvatix.sdk.model.peg.mediacatalog.Media;
import com.fenvatix.sdk.model.peg.mediacatalog.Subtitle;
import com.fenvatix.sdk.model.peg.mediacatalog.Title;
import com.fenvatix.sdk.player2.core.drm.DrmManifestException;
import com.fenvatix.sdk.player2.exception.FilterVideoTrackException;
import com.fenvatix.sdk.player2.view.StarzAspectRatioFrameLayout;
import com.fenvatix.sdk.player2.view.StarzSubtitleLayout;
import com.fenvatix.sdk.utils.DeviceUtils;

import java.io.EOFException;
import java.io.FileNotFoundException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 Basic implemantation of playback functionality

 Implements {@link PlayerEngine.PlayerListener}

 */
abstract public class BasePlayer implements PlayerEngine.PlayerListener {

	/**
	 * Set after the first playing state; later playing states re-check the title lock
	 */
	public boolean resumed = false;


	/***************************************************************************
	 Localized data for initialization ************************************************************************** */
	public DrmManager session;
	/**
	 * Holds the ConfigProvider passed as the constructor's catalog argument; the AnalyticsTracker
	 * argument goes only to the EventBus.
	 */
	public ConfigProvider analytics;
	public ReportSubmitter settings;
	public PlayerEventHelper helper;
	public PlayerEngine player;
	public EventBus eventBus;
	public Context context;
	/**
	 * Track constraints from the constructor, possibly null; reused when preparePlayer has to
	 * build a new engine.
	 */
	public TrackConstraints drmConfig;

	public Tracker tracker;
	/**
	 * Set by attachView only when an engine exists. preparePlayer calls it without a null check,
	 * so attachView should run first; otherwise the failure goes through preparePlayer's catch and
	 * is reported like a playback error.
	 */
	public ControllerApi playerControl;
	/**
	 * Title lock listener; when null, startLicenseCheck and stopController do nothing, which is
	 * always the case for the six-argument constructor.
	 */
	public TitleLockListener controller;
	public TextView stateView, errorView;

	public ErrorReporter errorReporter;

	/**
	 * Set by loadTitle and reused by markPlaying to run the lock check again for the same title.
	 */
	public Title title;
	public Media media;
	public List<Subtitle> subtitles;


	/***************************************************************************
	 Player Control members */

	private Long getPosition() {
		// Zero when no engine exists, for example after release, so the position provider still
		// returns a value.
		if (player != null) return player.getCurrentPosition();
		else return 0L;
	}


	public void pausePlayer() {
		if (player != null) {
			player.pause();
		}
	}

/**
	 - - - - - - - - - - - - - - - - -
	 --- Constructors
	 - - - - - - - - - - - - - - - - - */

	/**
	 Constructor for Player

	 @param context               - Application context
	 */
	public BasePlayer(Context context,
					  ConfigProvider catalog,
					  DrmManager iss,
					  Tracker tracker,
					  AnalyticsTracker analytics,
					  ReportSubmitter settings) {

		// Passes null for both the track constraints and the lock listener, so players built this
		// way skip every title lock check.
		this(context, null, catalog, iss, tracker, analytics, settings, null);
	}


	/**
	 Constructor for Player
	 * @param context               - Application context
	 * @param trackRestrictions       - [OPTIONAL] allows to restrict used tracks.
	 * @param manager        - [Optional] concurrency manager
	 */
	public BasePlayer(Context context,
					  @Nullable TrackConstraints trackRestrictions,
					  ConfigProvider catalog,
					  DrmManager iss,
					  Tracker tracker,
					  AnalyticsTracker analytics,
					  ReportSubmitter settings,
					  TitleLockListener manager) {

		this.context = context;
		this.drmConfig = trackRestrictions;

		this.analytics = catalog;
		this.tracker = tracker;

		session = iss;
		this.settings = settings;

		this.controller = manager;

		// Here analytics is the AnalyticsTracker parameter, which shadows the field of the same
		// name.
		this.eventBus = new EventBus(analytics);
		errorReporter = new ErrorReporter();

		helper = new PlayerEventHelper(session);

		// Player engine
		try {
			// createOptions is a subclass hook called while the superclass constructor runs,
			// before the subclass's own field initializers, so it can rely only on state set
			// above.
			player = new PlayerEngine(context, trackRestrictions, createOptions());
			player.addListener(this);
		} catch (UnsupportedDrmException e) {
			// If the options or the engine cannot be built, player stays null; the error is still
			// reported, and onResume later retries because player is null.
			FenvaTixError error = toFenvaTixError(e);
			errorReporter.reportError(error);
			logErrorEvent(context, error, player != null ? buildErrorMeta(player.getPlaybackMeta()) : null);
			postErrorEvent(error);
		}
	}

	public abstract PlaybackConfig createOptions() throws UnsupportedDrmException;


	/**
	 - - - - - - - - - - - - - - - - -
	 --- TITLE LOADING
	 - - - - - - - - - - - - - - - - - */


	/**
	 Loads title

	 @param source - displayed title
	 @param startCallback - called when the title lock check succeeded
	 */
	public void loadTitle(@Nullable Title source, Runnable startCallback) {
		// Stored before the check so markPlaying can repeat it later for this title.
		this.title = source;
		startLicenseCheck(source, startCallback);
	}

	/**
	 - - - - - - - - - - - - - - - - -
	 --- states & views
	 - - - - - - - - - - - - - - - - - */

	public final void showState(PlayerEngine.PlayerState state) {
		// Show state
		if (stateView != null)
			stateView.setText("State: " + state.name()
					+ "\n" + (player != null ? player.getPlaybackMeta().toString()
					: ""));
	}

	/**
	 * Writes the error text followed by the engine's playback metadata, or an empty line when
	 * there is no engine or no metadata; nothing is shown until setErrorView has been called.
	 */
	public final void showError(FenvaTixError error) {
		String meta = player != null && player.getPlaybackMeta() != null
				? player.getPlaybackMeta().toString() : "";
		String out = error.toString()	+ "\n" + meta;
		if (errorView != null)
			errorView.setText(out);
	}

	public void setStateView(TextView textView) {
		stateView = textView;
	}

	public void setErrorView(TextView textView) {
		this.errorView = textView;
	}


	/**
	 - - - - - - - - - - - - - - - - -
	 --- STARZ Player VIEW Management
	 - - - - - - - - - - - - - - - - - */

	public void attachView(SurfaceView surfaceView,
						   StarzAspectRatioFrameLayout videoLayout,
						   StarzSubtitleLayout textLayout,
						   ControllerApi controller) {
		// Without an engine nothing is attached and playerControl stays unset.
		if (player != null) {
			player.attachSurface(surfaceView.getHolder(), videoLayout, textLayout);
			controller.setPlayerControl(player.getPlayerControl());
			this.playerControl = controller;
		}
	}

	public void detachView() {
		if (player != null) {
			player.detachSurface();
		}
	}


	/**
	 - - - - - - - - - - - - - - - - -
	 --- Player MANAGEMENT
	 - - - - - - - - - - - - - - - - - */


	/**
		PREPARE PLAYER for first play

			ATTACH to PLAYER UI
	 */
	public abstract void openMedia();


	/**
	 * Open next playable media
	 *
	 * @param subs - subtitles of the media
	 * @param source - media uri
	 * @param pos - start position in seconds
	 */
	public void loadMedia(@Nullable List<Subtitle> subs, Uri source, final int pos) {

		// openMedia runs first so the subclass can prepare and attach before the engine loads the
		// stream, even when no engine exists.
		openMedia();

		// Seconds become milliseconds, e.g. 90 becomes 90000; int arithmetic wraps for positions
		// above 2147483 seconds.
		final int newPosition = pos * 1000;

		if (player != null) {
			// The streaming protocol is derived from the first stream profile held by the helper.
			player.load(subs, getStreamingType(), source, true, newPosition);
		}
	}


	/**
	 - - - - - - - - - - - - - - - - -
	 --- PLAYER CONTROL & STATES
	 - - - - - - - - - - - - - - - - - */



	// ---- Basic PLAYER control ----



	public final void stopController() {
		if (controller != null) {
			// Releases the title lock; runs on the READY state and whenever releasePlayer runs.
			controller.onUnlocked();
		}
	}

	@Override
	public void onPositionUpdate(long ms) {

	}

	/**
	 * @param pos - seconds
	 */
	public void loadUri(Uri target, final int pos) {
		// Loads a URI without any subtitle list.
		loadMedia(null, target, pos);
	}



	/**
	 * @return true if playback is currently active
	 */
	public boolean isPlaying() {
		return player != null && player.isPlaying();
	}


	// ---- I N I T I A L I Z A T I O N     B L O C K ----
	/**
	 * Releasing player engine
	 *
	 * Should be implemented explicitly (player unification)
	 *
	 * @see BasePlayer#onPause()
	 * @see BasePlayer#release()
	 */
	public abstract void detachPlayer();


	@CallSuper
	public void onStart() {
		// Above API 23 the engine is prepared in onStart; at or below it, in onResume. This
		// matches the split between onPause and onStop.
		if (Util.SDK_INT > 23) {
			preparePlayer();
		}
	}

	@CallSuper
	public void onStop() {
		releasePlayer();
	}

	public void onResume() {
		// Also prepares on newer API levels when no engine exists, such as after release or a
		// failed construction.
		if (Util.SDK_INT <= 23 || player == null) {
			preparePlayer();
		}
	}

	public void onPause() {
		// The subclass detach runs before the release or the pause in both branches.
		detachPlayer();
		// At API 23 or lower the engine is released on pause; above it, the engine is only paused
		// here and released in onStop.
		if (Util.SDK_INT <= 23) {
			releasePlayer();
		} else {
			if (player != null) {
				player.pause();
			}
		}

	}

	public void release() {
		detachPlayer();

		// Called with null before the engine is released.
		session.checkDrmSupport(null);

		releasePlayer();

		// Reset so that the first playing state after the next start skips the lock re-check.
		resumed = false;

		// Dropping the reference makes the next preparePlayer build a new engine instead of
		// preparing the released one.
		player = null;
	}

	public void logEvent(ErrorReporter.ErrorLevel level) {
		errorReporter.log(level);
	}

	public void onTitleSelected(@Nullable Title title, int pin) {

	}

	// ---- I N T E R N A L     P L A Y E R   M E T H O D S ----

	public final void preparePlayer() {
		try {
			// A new engine is built only when none exists; otherwise the existing one, for example
			// one released in onStop, is prepared again with fresh options.
			if (player == null) {
				player = new PlayerEngine(context, drmConfig, createOptions());
				player.addListener(this);
			}
			// createOptions runs again here, so it is called twice when a new engine was just
			// built.
			player.prepare(createOptions());
			playerControl.setPlayerControl(this.player.getPlayerControl());
			openMedia();
		} catch (Exception e) {
			FenvaTixError error = toFenvaTixError(e);
			errorReporter.reportError(error);
			logErrorEvent(context, error, player != null ? buildErrorMeta(player.getPlaybackMeta()) : null);
			postErrorEvent(error);
		}
	}

	public final void releasePlayer() {
		// The lock release and the placeholder post happen even when no engine exists; unlike
		// release, this does not clear player.
		stopController();
		eventBus.post(new PlaceholderItem());
		if (player != null) {
			player.release();
		}
	}


	// ---- Render setups ----

	public void applyVideoQuality(HashMap<VideoTrack.Codec, Integer> qualitySettings) {
		// Only the first video track's codec selects the limit, and a codec missing from the map
		// leaves the limit unchanged. A non-null track list implies player is set.
		if (getVideoTracks() != null && getVideoTracks().size() > 0) {
			Integer limit = qualitySettings.get(getVideoTracks().get(0).getCodec());
			if (limit != null) {
				player.setQualityLimit(limit);
			}
		}
	}

	/**
	 - - - - - - - - - - - - - - - - -
	 --- Player Error / State Delimiters && Listeners
	 - - - - - - - - - - - - - - - - - */


	public final void onReady() {
		stopController();
	}


	/**
	 * Called on every playing state; re-checks the title lock after the first one
	 */
	public final void markPlaying() {
		// The first playing state only sets the flag; each later one, e.g. after a pause and
		// resume, runs the lock check again without a start callback.
		if (resumed) {
			startLicenseCheck(title, null);
		}
		resumed = true;
	}



	@Override
	public void onPlayerStateChanged(PlayerEngine.PlayerState state) {
		// Every state is reported; only PLAYING and READY trigger further work.
		errorReporter.reportState(state);
		if (state == PlayerEngine.PlayerState.STATE_PLAYING) {
			showState(state);
			markPlaying();
		} else if (state == PlayerEngine.PlayerState.STATE_READY){
			onReady();
		}
	}

	public boolean canAutoRecover() {
		// The default of false stops the lock callback from registering a position provider;
		// subclasses override it to enable that.
		return false;
	}

	public boolean isLive() {
		return false;
	}

	public boolean isLicenseRequired() {
		return false;
	}

	/**
	 - - - - - - - - - - - - - - - - -
	 --- Utility methods
	 - - - - - - - - - - - - - - - - - */

	public final void startLicenseCheck(@Nullable Title source, Runnable startCallback) {
		if (controller != null) {
			// The callback result decides playback. TRUE runs the start callback. False or null
			// pauses a playing engine and reports the usage and maximum as a concurrency limit.
			controller.onLockFailure(source, isLicenseRequired(), new ResultCallback() {
				@Override
				public void onResult(@Nullable Boolean result, String usage, int max) {
					if (Boolean.TRUE.equals(result)) {
						if (startCallback != null) {
							startCallback.run();
						}
						// controller is read again when the callback runs rather than captured at
						// the call.
						if (controller != null && canAutoRecover()) {
							// Passes a provider that reads the engine position at call time, so
							// later reads follow playback.
							controller.onLockResult(source,
									isLive(), createPositionProvider());
						}
					} else {
						// Pause while the concurrency limit is reached
						if (player != null && player.isPlaying()) {
							player.pause();
						}
						errorReporter.reportConcurrencyLimit(new ConcurrencyLimit(usage, max));
					}
				}
			});
		}
	}



	/**
	 - - - - - - - - - - - - - - - - -
	 --- Event Logging Dispatchers & Handlers
	 - - - - - - - - - - - - - - - - - */



	public abstract void sendAnalytics(Reporter reporter);

	/**
	 - - - - - - - - - - - - - - - - -
	 --- EXCEPTION HANDLERS
	 - - - - - - - - - - - - - - - - - */

	@Override
	public void onError(Exception e) {
		// Unlike the constructor and preparePlayer paths, errors arriving here also appear in the
		// error view.
		FenvaTixError error = toFenvaTixError(e);
		errorReporter.reportError(error);
		showError(error);
		logErrorEvent(context, error, player != null ? buildErrorMeta(player.getPlaybackMeta()) : null);
		postErrorEvent(error);
	}

	public abstract JSONObject buildErrorMeta(PlaybackMeta data);

	public void filterVideoTracks(List<TrackRequest> ref) {
		if (player == null) {
			// Each of these failures is reported through onError and ends the whole filter.
			onError(new FilterVideoTrackException("player null while filterVideoTracks"));
			return;
		}

		if (player.getVideoTracks() == null) {
			onError(new FilterVideoTrackException("player.getVideoTracks() null while filterVideoTracks"));
			return;
		}

		// Each request is matched on its own, so several requests can receive the same track.
		for (TrackRequest requiredReference : ref) {
			int closestBitrateIndex = 0;
			// -1 means no track of the requested codec has been seen yet.
			int diff = -1;
			int difftemp = 0;
			if (!player.getVideoTracks().isEmpty()) {
				for (int i = 0; i < player.getVideoTracks().size(); i++) {
					// Codecs are compared with ==, so only the identical codec value matches.
					if (player.getVideoTracks().get(i).getCodec() == requiredReference.codec) {
						difftemp = Math.abs(requiredReference.bitrate - player.getVideoTracks().get(i).getBitrate());
						if (diff < 0) {
							closestBitrateIndex = i;
							diff = difftemp;
						} else if (difftemp < diff) {
							diff = difftemp;
							closestBitrateIndex = i;
						}
					}
				}
				// the track with the closest bitrate of the same codec is stored in the request
				if (diff >= 0) {
					// A request with no track of its codec is left holding whatever track it
					// already had.
					requiredReference.track = player.getVideoTracks().get(closestBitrateIndex);
				}
			} else {
				// An empty track list reports one error for each request.
				onError(new FilterVideoTrackException("player.getVideoTracks() is Empty"));
			}
		}
	}


	/**
	 * Maps an exception to an error category and code by testing branches in order, where the
	 * first match wins. ExoPlaybackException is classified by its cause, other exceptions by their
	 * own type. Anything unmatched becomes UNKNOWN with the generic player code and the stack
	 * trace.
	 */
	public FenvaTixError toFenvaTixError(Exception e) {

		ErrorFactory err = null;

		if (e instanceof UnsupportedDrmException) {
			if (((UnsupportedDrmException) e).reason
					== UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME) {
				err = ErrorFactory.create(ErrorCategory.DRM,
						ErrorCode.ERROR_DRM_UNSUPPORTED_SCHEME, Log.getStackTraceString(e));
			} else {
				err = ErrorFactory.create(ErrorCategory.DRM,
						ErrorCode.ERROR_DRM_UNKNOWN, Log.getStackTraceString(e));
			}
		} else if (e instanceof ExoPlaybackException) {
			if (e.getCause() instanceof MediaCodecRenderer.DecoderInitializationException) {
				MediaCodecRenderer.DecoderInitializationException error
						= ((MediaCodecRenderer.DecoderInitializationException) e.getCause());

				// A named codec means a decoder was found but failed to start. Otherwise a query
				// failure, or the secure-decoder flag, picks the code, which carries the mime
				// type.
				if (error.codecInfo != null && error.codecInfo.name != null) {
					err = ErrorFactory.create(ErrorCategory.PLAYBACK,
							ErrorCode.ERROR_PLAYER_INSTANTIATING_DECODER, error.codecInfo.name);
				} else if (error.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
					err = ErrorFactory.create(ErrorCategory.PLAYBACK,
							ErrorCode.ERROR_PLAYER_DECODERS, Log.getStackTraceString(e));
				} else {
					err = error.secureDecoderRequired
							? ErrorFactory.create(ErrorCategory.PLAYBACK,
								ErrorCode.ERROR_PLAYER_NO_SECURE_DECODER, error.mimeType)
							: ErrorFactory.create(ErrorCategory.PLAYBACK,
								ErrorCode.ERROR_PLAYER_NO_DECODER, error.mimeType);
				}
			}
			else if (e.getCause() instanceof EOFException ||

					(e.getCause() instanceof HttpDataSource.InvalidResponseCodeException)) {
				// This branch is tested before the connection branch, and in ExoPlayer
				// InvalidResponseCodeException extends HttpDataSourceException, so a bad HTTP
				// status is classed as a DRM chunk error, not a network one.
				err = ErrorFactory.create(ErrorCategory.DRM,
						ErrorCode.ERROR_DRM_CHUNK, Log.getStackTraceString(e));
			}
			else if (e.getCause() instanceof MediaCodec.CryptoException) {
				err = ErrorFactory.create(ErrorCategory.DRM,
						ErrorCode.ERROR_DRM_DECRYPTION, Log.getStackTraceString(e));
			} else if (e.getCause() instanceof DrmSession.DrmSessionException) {
				// The DRM file-not-found error is searched for three causes deep under a session
				// exception, two deep under a callback exception and one deep directly; its file
				// name and error code are carried into the error.
				if (e.getCause().getCause() != null) {
					if (e.getCause().getCause().getCause() instanceof WidevineFileNotFoundException) {
						err = ErrorFactory.fromException(e, ErrorCategory.DRM,
								ErrorCode.ERROR_DRM_WIDEVINE_FILE_NOT_FOUND.getValue(),
								((WidevineFileNotFoundException) e.getCause().getCause().getCause()).getFileName(),
								((WidevineFileNotFoundException) e.getCause().getCause().getCause()).getErrorCode());
					} else {
						err = ErrorFactory.create(ErrorCategory.DRM,
								ErrorCode.ERROR_DRM_GENERIC, "Exception: " + Log.getStackTraceString(e));
					}
				} else {
					err = ErrorFactory.create(ErrorCategory.DRM,
							ErrorCode.ERROR_DRM_GENERIC, "Exception: " + Log.getStackTraceString(e));
				}

			} else if (e.getCause() instanceof MediaDrmCallbackException) {

				boolean isWidevineSDK16 = e.getCause().getCause() instanceof WidevineFileNotFoundException;

				if (isWidevineSDK16) {
					err = ErrorFactory.fromException(e, ErrorCategory.DRM,
							ErrorCode.ERROR_DRM_WIDEVINE_FILE_NOT_FOUND.getValue(),
							((WidevineFileNotFoundException) e.getCause().getCause()).getFileName(),
							((WidevineFileNotFoundException) e.getCause().getCause()).getErrorCode());
				} else {
					err = ErrorFactory.create(ErrorCategory.DRM,
							ErrorCode.ERROR_DRM_GENERIC, "Exception: " + Log.getStackTraceString(e));
				}
			}
			else if (e.getCause() instanceof WidevineFileNotFoundException) {

				err = ErrorFactory.fromException(e, ErrorCategory.DRM,
						ErrorCode.ERROR_DRM_WIDEVINE_FILE_NOT_FOUND.getValue(),
						((WidevineFileNotFoundException) e.getCause()).getFileName(),
						((WidevineFileNotFoundException) e.getCause()).getErrorCode());

			} else if (e.getCause() instanceof IllegalStateException) {
				err = ErrorFactory.create(ErrorCategory.PLAYBACK,
						ErrorCode.ERROR_PLAYER_ILLEGAL_STATE, "Exception: " + Log.getStackTraceString(e));
			} else if (e.getCause() instanceof FileDataSource.FileDataSourceException) {
				err = ErrorFactory.create(ErrorCategory.PLAYBACK,
						ErrorCode.ERROR_PLAYER_FILE_DATA_SOURCE_EXCEPTION, "Exception: " + Log.getStackTraceString(e));
			}
			// connection problems
			else if (e.getCause() instanceof FileNotFoundException
					|| e.getCause() instanceof UnknownHostException
					|| e.getCause() instanceof HttpDataSource.HttpDataSourceException
					|| e.getCause() instanceof SocketTimeoutException) {
				err = ErrorFactory.create(ErrorCategory.NETWORK,
						ErrorCode.ERROR_PLAYBACK_GENERIC_CONNECTION, "Exception: [Cause=" + e.getCause() + "] " + Log.getStackTraceString(e));
			}
			else {
				// Any other cause of an ExoPlaybackException lands here, so such exceptions never
				// reach the UNKNOWN fallback.
				err = ErrorFactory.create(ErrorCategory.PLAYBACK,
						ErrorCode.ERROR_PLAYER_GENERIC, "ExoPlaybackException: " + Log.getStackTraceString(e));
			}
		} else if (e instanceof DrmManifestException) {
			err = ErrorFactory.create(ErrorCategory.DRM,
					ErrorCode.ERROR_DRM_DOWNLOAD_MANIFEST, Log.getStackTraceString(e));
		} else if (e instanceof MediaCodec.CryptoException) {
			err = ErrorFactory.create(ErrorCategory.DRM,
					ErrorCode.ERROR_DRM_DECRYPTION, Log.getStackTraceString(e));
		}
		else if (e instanceof WidevineFileNotFoundException) {

			err = ErrorFactory.fromException(e, ErrorCategory.DRM,
					ErrorCode.ERROR_DRM_WIDEVINE_FILE_NOT_FOUND.getValue(),
					((WidevineFileNotFoundException) e).getFileName(),
					((WidevineFileNotFoundException) e).getErrorCode());
		}
		// connection problems
		else if (e instanceof FileNotFoundException
				|| e instanceof UnknownHostException
				|| e instanceof HttpDataSource.HttpDataSourceException
				|| e instanceof SocketTimeoutException) {
			// Same connection types as above, but thrown directly rather than as a cause, and
			// without the cause prefix in the message.
			err = ErrorFactory.create(ErrorCategory.NETWORK,
					ErrorCode.ERROR_PLAYBACK_GENERIC_CONNECTION, Log.getStackTraceString(e));
		}

		// Covers every exception type not listed above, e.g. a NullPointerException caught in
		// preparePlayer.
		if (err == null) {
			err = ErrorFactory.create(ErrorCategory.UNKNOWN,
					ErrorCode.ERROR_PLAYER_GENERIC, Log.getStackTraceString(e));
		}

		return new FenvaTixError(err);

	}

	@NonNull
	public final TimestampProvider createPositionProvider() {
		// The method reference reads the position on each call and returns 0 after release instead
		// of failing.
		return BasePlayer.this::getPosition;
	}


	public void logErrorEvent(Context context,
								 FenvaTixError error,
								 JSONObject data) {

		if (error != null) {

			JSONObject dumpObj = new JSONObject();
			try {
				// A failure to add the bundle is only printed; the event is still sent with an
				// empty dump.
				dumpObj.put("ERROR", error.toBundle());
			} catch (Exception e) {
				e.printStackTrace();
			}

			String reqId = null;
			int responseCode = -1;
			// Only the DRM file-not-found error carries a request URL and an HTTP status; all
			// other errors send null and -1.
			if (error.getErrorType() == ErrorCategory.DRM &&
					error.getErrorCode() == ErrorCode.ERROR_DRM_WIDEVINE_FILE_NOT_FOUND.getValue()) {
				reqId = error.getErrorUrl();
				responseCode = error.getHttpResponseCode();
			}

			// Delivery is left to the subclass's sendAnalytics.
			sendAnalytics(Reporter.create(Reporter.AppSection.PLAYER)
					.reportEvent(error.getSplunkCode(), Reporter.ReportBuilder.createWithContext(context)
							.setErrorType(error.getErrorType().toString())
							.setPlaybackInfo(data)
							.setDumpObject(dumpObj)
							.setRequestId(reqId)
							.setResponseCode(responseCode)));

		}

	}

	public void postErrorEvent(FenvaTixError error) {

		if (error != null) {
			JSONObject dumpObj = new JSONObject();
			try {
				dumpObj.put("ERROR", error.toBundle());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Listeners receive the category name, the numeric code as a string and the JSON dump.
			eventBus.post(new ErrorEvent(error.getErrorType().toString(), String.valueOf(error.getErrorCode()), dumpObj.toString()));

		}
	}

	/**
	 * These track getters return null, not an empty list, when there is no engine; callers such as
	 * applyVideoQuality check for that.
	 */
	public List<VideoTrack> getVideoTracks() {
		if (player != null) {
			return player.getVideoTracks();
		} else {
			return null;
		}
	}

	public List<AudioTrack> getAudioTracks() {
		if (player != null) {
			return player.getAudioTracks();
		} else {
			return null;
		}
	}

	public List<TextTrack> getTextTracks() {
		if (player != null) {
			return player.getTextTracks();
		} else {
			return null;
		}
	}


	public AudioTrack getAudioTrack() {
		if (player != null) {
			return player.getAudioTrack();
		} else {
			return null;
		}
	}

	public TextTrack getTextTrack() {
		if (player != null) {
			return player.getTextTrack();
		} else {
			return null;
		}
	}

	public VideoTrack getVideoTrack() {
		if (player != null) {
			return player.getVideoTrack();
		} else {
			return null;
		}
	}

	public void selectVideoTrack(VideoTrack track) {
		// Selection is skipped without a message when no engine exists.
		if (player != null) {
			player.selectTrack(track);
		}
	}

	public void selectAudioTrack(AudioTrack track) {
		if (player != null) {
			player.selectTrack(track);
		}
	}

	public void selectTextTrack(TextTrack track) {
		if (player != null) {
			player.selectTrack(track);
		}
	}


	// -- Basic Codes


	public PlayerEngine.StreamingProtocol getStreamingType() {
		// HSS_PLAYREADY_SPA => Smooth Streaming, otherwise DASH
		switch (helper.getStreamProfiles().get(0)) {
			// Only the first stream profile is examined.
			case HSS_PLAYREADY_SPA:
				return PlayerEngine.StreamingProtocol.SMOOTH_STREAMING;
			default:
				return PlayerEngine.StreamingProtocol.MPEG_DASH;
		}
	}





	public FilmStrip buildFilmStrip(FilmStripResponse filmStripResponse) {
		int quality;
		// quality is a sampling step. Above 999 images, every 2nd is kept on high-end devices and
		// every 3rd otherwise; 301 to 999 keeps every 2nd; 300 or fewer keeps all.
		if(filmStripResponse.getImageCount() > 999) {
			quality = DeviceUtils.isHighEndDevice(context)? 2 : 3;
		} else if(filmStripResponse.getImageCount() > 300) {
			quality = 2;
		} else {
			quality = 1;
		}
		// Capacity is the expected count: 1200 images with step 3 keep indices 0, 3, and so on up
		// to 1197, which is 400 images.
		List<byte[]> bytes = new ArrayList<>(filmStripResponse.getImageCount() / quality);
		for(int i = 0; i < filmStripResponse.getImageCount(); i++) {
			if(i % quality == 0) {
				String base64 = filmStripResponse.getThumbnails().get(i);
				// Drops any header up to the first comma; with no comma, indexOf gives -1 and the
				// whole string is decoded.
				base64 = base64.substring(base64.indexOf(',') + 1);
				bytes.add(Base64.decode(base64, Base64.DEFAULT));
			}
		}
		// Only the sampled images are stored, while the start and end times still span the full
		// response.
		return new FilmStrip(filmStripResponse.getHeight(),
				filmStripResponse.getWidth(),
				filmStripResponse.getStartTime(),
				filmStripResponse.getEndTime(),
				bytes);
	}
}
