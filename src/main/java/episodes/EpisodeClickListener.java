/*
 * A view callback invoked when an episode is chosen, receiving the episode and its position,
 * either of which may be null.
 */
package episodes;

import mvp.BaseView;

import com.fenvatix.sdk.model.peg.mediacatalog.Episode;

import org.jetbrains.annotations.Nullable;

public interface EpisodeClickListener extends BaseView {
    void onEpisodeSelected(@Nullable final Episode episode, @Nullable final Integer position);
}
