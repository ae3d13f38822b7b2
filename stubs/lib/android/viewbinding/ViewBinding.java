// Stands in for android.viewbinding.ViewBinding (com.android.databinding:viewbinding), which
// ViewDataBinding implements and which no registry here serves.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
