// Stand-in for androidx.viewbinding, which no registry here serves: the one member the bindings use.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A generated binding of a layout; its root is the layout's top view. */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
