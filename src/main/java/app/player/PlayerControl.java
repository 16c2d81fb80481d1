package app.player;

/**
 * The controls of the player that the controller view and the autoplay drive (times in
 * milliseconds, volume from 0 to 1).
 */
public interface PlayerControl {

    void start();

    void pause();

    void stop();

    boolean isPlaying();

    int getDuration();

    int getCurrentPosition();

    void seekTo(long position);

    int getBufferPercentage();

    boolean canPause();

    boolean canSeekBackward();

    boolean canSeekForward();

    float getVolume();

    void setVolume(float volume);
}
