/*
 * Marker interface that adds nothing to BaseView except a distinct type.
 */
package navigation;

import mvp.BaseView;

public interface NavigationTarget extends BaseView {
}
