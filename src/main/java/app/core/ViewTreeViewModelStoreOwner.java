package app.core;

import android.view.View;

public abstract class ViewTreeViewModelStoreOwner {
    public static final void setViewModelStoreOwner(View view, ViewModelStoreOwner viewModelStoreOwner) {
        view.setTag(ViewTreeViewModelIds.view_tree_view_model_store_owner, viewModelStoreOwner);
    }
}
