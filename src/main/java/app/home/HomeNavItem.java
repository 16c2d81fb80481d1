/*
 * Enumerates the home navigation tabs. Each constant overrides two abstract methods: one returns a
 * string resource id for its label, and the other returns a layout descriptor value from
 * HomeLayoutDescriptors.Companion. A caller picks a tab and reads both values from the same
 * constant, so any new constant must implement both methods. Each constant uses a different
 * descriptor getter, from the unknown type for HOME through the footer type for MORE.
 */
package app.home;

import com.lanlemex.shoq.R;

import app.explore.tabs.HomeLayoutDescriptors;

public enum HomeNavItem {
    HOME {
        @Override
        public int getRestIdLabel() {
            return R.string.home;
        }

        @Override
        public int getLayoutDescriptorIndex() {
            // HOME maps to the unknown descriptor type rather than to a concrete layout.
            return HomeLayoutDescriptors.Companion.getTypeUnknown();
        }
    },
    MOVIES {
        @Override
        public int getRestIdLabel() {
            return R.string.top_nav_movies;
        }

        @Override
        public int getLayoutDescriptorIndex() {
            return HomeLayoutDescriptors.Companion.getTypeRow();
        }
    }, SERIES {
        @Override
        public int getRestIdLabel() {
            return R.string.top_nav_series;
        }

        @Override
        public int getLayoutDescriptorIndex() {
            return HomeLayoutDescriptors.Companion.getTypeBanner();
        }
    }, URDU {
        @Override
        public int getRestIdLabel() {
            return R.string.urdu;
        }

        @Override
        public int getLayoutDescriptorIndex() {
            return HomeLayoutDescriptors.Companion.getTypeCarousel();
        }
    }, ARABIC {
        @Override
        public int getRestIdLabel() {
            return R.string.top_nav_arabic;
        }

        @Override
        public int getLayoutDescriptorIndex() {
            return HomeLayoutDescriptors.Companion.getTypeGrid();
        }

    }, KIDS {
        @Override
        public int getRestIdLabel() {
            return R.string.top_nav_kids;
        }

        @Override
        public int getLayoutDescriptorIndex() {
            return HomeLayoutDescriptors.Companion.getTypePromo();
        }

    }, SPORTS {
        @Override
        public int getRestIdLabel() {
            return R.string.top_nav_sports;
        }

        @Override
        public int getLayoutDescriptorIndex() {
            return HomeLayoutDescriptors.Companion.getTypeTitle();
        }
    },
    MORE {
        @Override
        public int getRestIdLabel() {
            return R.string.top_nav_more;
        }

        @Override
        public int getLayoutDescriptorIndex() {
            return HomeLayoutDescriptors.Companion.getTypeFooter();
        }
    };

    /**
     * Returns an Android string resource id to resolve through resources, not the label text
     * itself.
     */
    public abstract int getRestIdLabel();

    /**
     * The numeric value comes from a HomeLayoutDescriptors.Companion getter, so it depends on that
     * class.
     */
    public abstract int getLayoutDescriptorIndex();
}
