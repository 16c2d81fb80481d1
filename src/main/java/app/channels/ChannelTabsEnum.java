/*
 * Defines two channel tabs, each giving a layout index, an optional icon drawable and a label
 * string. ACTIVE_CHANNEL has index 0 and no icon; INACTIVE_CHANNEL has index 1 and a lock
 * drawable. ChannelStateFragment.Companion turns a constant into its state argument, and
 * publishTabs lists the constants in declaration order.
 */
package app.channels;

import com.lanlemex.shoq.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ChannelTabsEnum {
    ACTIVE_CHANNEL(null) {
        @Override
        public int getLayoutIndex() {
            return 0;
        }

        @Override
        public Integer getRestIconDrawable() {
            return null;
        }

        @Override
        public int getRestIdLabel() {
            return R.string.active_channel;
        }
    },
    INACTIVE_CHANNEL(null) {
        @Override
        public int getLayoutIndex() {
            return 1;
        }

        @Override
        public Integer getRestIconDrawable() {
            return R.drawable.ic_white_lock_with_padding;
        }

        @Override
        public int getRestIdLabel() {
            return R.string.inactive_channels;
        }
    };

    private ChannelTabsEnum() {
    }

    ChannelTabsEnum(DefaultConstructorMarker $constructor_marker) {
        this();
    }

    public abstract int getLayoutIndex();

    /**
     * Typed Integer rather than int so that a tab can have no icon; callers must handle null.
     */
    public abstract Integer getRestIconDrawable();

    public abstract int getRestIdLabel();
}
