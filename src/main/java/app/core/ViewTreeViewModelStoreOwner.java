/*
 * Attaches a ViewModelStoreOwner to a view as a tag.
 */
package app.core;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.R;

import android.view.View;

public abstract class ViewTreeViewModelStoreOwner {
    public static final void setViewModelStoreOwner(View view, ViewModelStoreOwner viewModelStoreOwner) {
        // The tag uses the lifecycle library's own id, so code reading that key finds this owner.
        view.setTag(R.id.view_tree_view_model_store_owner, viewModelStoreOwner);
    }
}
