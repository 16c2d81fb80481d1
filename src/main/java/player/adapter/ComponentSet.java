/*
 * Holds six separate UniformSpacingDecoration components, one for each playback phase that
 * PlayerAdapter starts, stops, resets or forks: playback, seek, pause, buffer, idle and ended.
 */
package player.adapter;

import core.UniformSpacingDecoration;

public class ComponentSet {

    public UniformSpacingDecoration playback;
    public UniformSpacingDecoration seek;
    public UniformSpacingDecoration pause;
    public UniformSpacingDecoration buffer;
    public UniformSpacingDecoration idle;
    public UniformSpacingDecoration ended;

    public ComponentSet() {
        this.initialize();
    }

    /**
     * Replaces all six with new instances. PlayerAdapter also swaps buffer and seek in place when
     * it converts one into the other, so references to them held elsewhere can point at components
     * no longer in use.
     */
    public void initialize() {
        this.playback = new UniformSpacingDecoration();
        this.seek = new UniformSpacingDecoration();
        this.pause = new UniformSpacingDecoration();
        this.buffer = new UniformSpacingDecoration();
        this.idle = new UniformSpacingDecoration();
        this.ended = new UniformSpacingDecoration();
    }
}
