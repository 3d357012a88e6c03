/*
 * Abstract loader manager whose factory wraps a lifecycle owner and that owner's ViewModelStore in
 * a LoaderManagerImpl.
 */
package app.core;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class LoaderManager {
   public static LoaderManager create(LifecycleOwner owner) {
      // The owner must also be a ViewModelStoreOwner, or the cast throws ClassCastException.
      return new LoaderManagerImpl(owner, ((ViewModelStoreOwner)owner).getViewModelStore());
   }

   public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

   public abstract void markForRedelivery();
}
