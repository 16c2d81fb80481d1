/*
 * Bundles a catalog Title with the provider state, a url, an enabled flag and a label, on top of
 * the inherited name. The constructor sets every field and the getters only read them.
 */
package model;

import com.fenvatix.sdk.model.peg.mediacatalog.Title;

import metadata.PlaybackProvider;

public class TitleItem extends BaseItem {

    public PlaybackProvider provider;

    public Title title;

    public boolean enabled;

    public String url;

    public String label;

    public TitleItem(PlaybackProvider provider, String name,
            Title title, String url,
                     boolean enabled, String label) {
        this.provider = provider;
        this.title = title;
        this.url = url;
        this.enabled = enabled;
        this.label = label;
        // The name is set through the inherited setter because the field belongs to BaseItem.
        setName(name);
    }

    public String getLabel() {
        return label;
    }

    public String getUrl() {
        return url;
    }

    public PlaybackProvider getProvider() {
        return provider;
    }

    public Title getTitle() {
        return title;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
