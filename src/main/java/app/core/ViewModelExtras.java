/*
 * Gets the CreationExtras to use when building view models for a given store owner.
 */
package app.core;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

public abstract class ViewModelExtras {

    public static final CreationExtras getViewModelCreationExtras(ViewModelStoreOwner owner) {
        CreationExtras extras;
        // Owners that supply a default factory also supply its extras. Every other owner gets the
        // shared empty instance, so the result is never null.
        if (owner instanceof androidx.lifecycle.HasDefaultViewModelProviderFactory) {
            extras = ((androidx.lifecycle.HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras();
        } else {
            extras = CreationExtras.Empty.INSTANCE;
        }

        return extras;
    }
}
