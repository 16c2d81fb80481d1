package com.fenvatix.sdk.player2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatix.sdk.model.filmstrip.FilmStrip;
import com.fenvatix.sdk.utils.DeviceUtils;

import app.sdk.R;

/**
 * The StarzFilmStripLayout class is a custom layout that shows a film strip thumbnail
 * and a time text as a preview for a position of the video playback.
 */
public class StarzFilmStripLayout extends FrameLayout {

    public ImageView thumbnailView;

    public TextView timeView;

    public LinearLayout.LayoutParams filmStripParams;

    public Context context;

    public FilmStrip filmStrip;

    /**
     * Constructs a new StarzFilmStripLayout.
     *
     * @param context The Context the view is running in, through which it can access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public StarzFilmStripLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Kept because ThumbnailUpdateThread casts it to an Activity, so this view must be built
        // with an Activity context.
        this.context = context;
        initViews();
    }

    /**
     * Initializes the views within the StarzFilmStripLayout.
     */
    public final void initViews() {
        inflate(getContext(), R.layout.custom_filmstrip, this);

        thumbnailView = findViewById(R.id.iv_filmstrip);
        timeView = findViewById(R.id.filmstrip_time);
    }


    /**
     * Positions and sizes the preview and shows the thumbnail matching the playback position.
     *
     * @param thumbnailIndex The horizontal position the preview is centered on.
     * @param duration       The duration of the media content.
     * @param playbackPos    The playback position to preview.
     * @param text           The text shown in the time view.
     */

    public void updatePreview(int thumbnailIndex, long duration, long playbackPos, CharSequence text){
        // No preview without a film strip or with zero duration, which also guards the division
        // below.
        if(filmStrip != null && duration != 0){
            StarzFilmStripLayout filmStripPreview = StarzFilmStripLayout.this;
            // The cast requires a LinearLayout parent. These params are edited in place and
            // applied later on the UI thread.
            filmStripParams = (LinearLayout.LayoutParams) getLayoutParams();

            // Picks a thumbnail index in proportion to the position: with 100 thumbnails, 30000 of
            // 120000 ms gives index 25.
            final int sizeOfFilmStrip = (int) (playbackPos * filmStrip.getThumbnails().size() / duration);
            // Thumbnail pixel size is scaled by an integer factor from resources.
            int fsWidth = filmStrip.getWidth() * context.getResources().getInteger(R.integer.size_filmstrip_proportion);
            int fsHeight = filmStrip.getHeight() * context.getResources().getInteger(R.integer.size_filmstrip_proportion);
            int fsWidthHalf = fsWidth / 2;

            // The preview's centre is kept between half its width and the screen width minus half
            // its width, so it stays on screen.
            int leftLimit = fsWidthHalf;
            int rightLimit = DeviceUtils.getScreenWidth(context) - fsWidthHalf;

            int relativePos = 0;//DEFAULTS to showing at beginning of seek bar. Logic below determines centering amount
            // Example: screen 1080 and preview 200 give limits 100 and 980. Position 50 gives
            // margin 0, 1000 gives 880, and 500 gives 400.
            if(thumbnailIndex < leftLimit){
                relativePos = 0;
            }else if(thumbnailIndex > rightLimit){
                relativePos = (rightLimit - fsWidthHalf);
            }else{
                relativePos = (thumbnailIndex - fsWidthHalf);// RELATIVE POSITION: position - (half of fsWidth)
            }

            filmStripParams.setMarginStart(relativePos);
            filmStripParams.setMarginEnd(0);
            filmStripParams.bottomMargin = 0;
            filmStripParams.width = fsWidth;
            filmStripParams.height = fsHeight;

            // Views are updated on the UI thread
            new ThumbnailUpdateThread(filmStripPreview, text, sizeOfFilmStrip).start();
        }
    }

    /**
     * Sets the thumbnail image based on the provided thumbnail index.
     *
     * @param thumbnailIndex The index of the thumbnail to be displayed.
     */
    public void setThumbnailImage(int thumbnailIndex){
        // An index at or beyond the thumbnail count leaves the current image unchanged.
        if(filmStrip != null && thumbnailIndex < filmStrip.getThumbnails().size()){
            byte[] filmstripByte = filmStrip.getThumbnails().get(thumbnailIndex);
            // A new bitmap is decoded from the stored bytes on every call.
            Bitmap filmstripBitmap = BitmapFactory.decodeByteArray(filmstripByte, 0, filmstripByte.length);

            thumbnailView.setImageBitmap(filmstripBitmap);
        }
    }
    
    /**
     * Static accessors that UiUpdateTask uses to read this layout's state.
     */
    public static LinearLayout.LayoutParams getFilmStripParams(StarzFilmStripLayout instance){
        return instance.filmStripParams;
    }
    public static TextView getTimeView(StarzFilmStripLayout instance){
        return instance.timeView;
    }
    public static ImageView getThumbnailView(StarzFilmStripLayout instance){
        return instance.thumbnailView;
    }
    public static Context getHostContext(StarzFilmStripLayout instance){
        return instance.context;
    }


    /**
     * Sets the FilmStrip object for the StarzFilmStripLayout.
     *
     *
     * @param filmStrip The FilmStrip object representing the filmstrip data.
     */
    public void setmFilmStrip(FilmStrip filmStrip) {
        this.filmStrip = filmStrip;
    }


    public StarzFilmStripLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Checks if the filmstrip data is available.
     *
     * @return True if the filmstrip data is available, false otherwise.
     */
    public boolean hasFilmStrip(){
        return filmStrip != null;
    }

    /**
     * Empty on purpose: the layout draws nothing of its own beyond its children.
     */
    @Override
    public void onDraw(Canvas canvas) {

    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
