// Stand-in for androidx.viewbinding (the view binding runtime, not served by the registry):
// the interface that the generated *Binding classes in app/binding implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    /** The outermost view of the bound layout. */
    @NonNull
    View getRoot();
}
