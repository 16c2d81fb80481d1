/*
 * Binds an explore module to a single themed button that, when clicked, reports the module to a
 * ClickListener as an EXPLORE click with its position. bind sets up the same button found by id:
 * its selected state, a theme taken from the holder's theme, the module title as text and the
 * click handler. The listener is read only at click time, so setListener may be called before or
 * after bind.
 */
package app.home2;

import android.view.View;

import com.lanlemex.starzconnect.ui.views.buttons.rectangular.RectangularButton;
import com.fenvatix.sdk.model.peg.mediacatalog.module.AbstractModule;
import com.fenvatix.sdk.model.peg.mediacatalog.module.ExploreModule;

import app.home.adapter.ClickListener;
import app.theme3.ExploreTheme;
import app.ui.ViewIds;
import app.home.holder.BaseViewHolder;

public final class ExploreRowHolder extends BaseViewHolder {
    public ClickListener listener ;
    public final View view;

    public void bind(AbstractModule item, int position) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "item");
        // Throws ClassCastException for any module that is not an ExploreModule.
        ExploreModule row = (ExploreModule)item;
        RectangularButton button = (RectangularButton)view.findViewById(ViewIds.buttonExplore);
        if (button != null) {
            button.setSelected(true);
        }

        button = (RectangularButton)view.findViewById(ViewIds.buttonExplore);
        if (button != null) {
            button.setTheme(getTheme().getExploreButton());
        }

        button = (RectangularButton)view.findViewById(ViewIds.buttonExplore);
        if (button != null) {
            button.setButtonText(row.getTitle());
        }

        button = (RectangularButton)view.findViewById(ViewIds.buttonExplore);
        if (button != null) {
            // Each bind replaces the click handler, and the lambda captures this bind's item and
            // position, so a rebound holder reports the latest values.
            button.setOnClickListener(v -> {
                onExploreClick(ExploreRowHolder.this, item, position, v);
            });
        }

    }

    public final void setListener( ClickListener listener) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    public ExploreRowHolder( View view,  ExploreTheme theme) {
        super(view, theme);
        this.view = view;
    }

    @Override
    public int getTitleVisibility() {
        return 8;
    }

    public static final void onExploreClick( ExploreRowHolder holder,  AbstractModule item, int position, View clickedView) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "$item");
        // No callback fires while no listener has been set.
        ClickListener currentListener = holder.listener;
        if (currentListener != null) {
            currentListener.onModuleClick(item, AbstractModule.MODULE_TYPE.EXPLORE, position);
        }
    }
}
