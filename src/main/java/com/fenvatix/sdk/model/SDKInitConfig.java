/*
 * Declares, as abstract getters, the configuration an SDK host supplies at start-up, one getter
 * for each of nine feature areas: Lannotix, playback selector, downloads, ESB, pin login, film
 * strip, Chromecast, platform host and analytics. It holds no state and no logic, so where each
 * value comes from is left entirely to the concrete subclass.
 */
package com.fenvatix.sdk.model;

import com.fenvatix.sdk.model.config.ESBConfig;
import com.fenvatix.sdk.model.config.init.ChromecastInitConfig;
import com.fenvatix.sdk.model.config.init.DownloadsInitConfig;
import com.fenvatix.sdk.model.config.init.FilmStripInitConfig;
import com.fenvatix.sdk.model.config.init.LannotixInitConfig;
import com.fenvatix.sdk.model.config.init.PinLoginInitConfig;
import com.fenvatix.sdk.model.config.init.PlaybackSelectorInitConfig;
import com.fenvatix.sdk.model.config.init.ThePlatformHostInitConfig;

import analytics.AnalyticsConfig;

public abstract class SDKInitConfig {

    /**
     * LannotixConfig
     */
    public abstract LannotixInitConfig getLannotixInitConfig();


    /**
     * Playback Selector
     */
    public abstract PlaybackSelectorInitConfig getPlaybackSelectorInitConfig();


    /**
     * Downloads
     */
    public abstract DownloadsInitConfig getDownloadsInitConfig();


    /**
     * ESB config
     */
    public abstract ESBConfig getESBConfig();

    /**
     * Pin Login
     */
    public abstract PinLoginInitConfig getPinLoginInitConfig();

    /**
     * Film Strip
     */
    public abstract FilmStripInitConfig getFilmStripInitConfig();

    /**
     * Chromecast
     */
    public abstract ChromecastInitConfig getChromecastInitConfig();

    /**
     * MPX
     */
    public abstract ThePlatformHostInitConfig getPlatformHostInitConfig();


    /**
     * Analytics
     */
    public abstract AnalyticsConfig getAnalyticsInitConfig();

}
