/*
 * Holds a Context that may not exist yet and tells registered listeners when it is set. A listener
 * added while a context is present is called at once and again on every later setContext. clear
 * forgets the context but keeps the listeners.
 */
package app.core;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ContextHolder {
   @Nullable
   private volatile Context context;
   /**
    * The copy-on-write set lets setContext iterate while other threads add listeners. It keeps
    * each listener only once.
    */
   @NonNull
   private final Set listeners = (Set)(new CopyOnWriteArraySet());

   public final void addListener(OnContextAvailableListener initializer) {
      Context current = this.context;
      if (current != null) {
         // The immediate callback runs even when the listener is already registered.
         initializer.onContextAvailable(current);
      }

      this.listeners.add(initializer);
   }

   public final void clear() {
      this.context = null;
   }

   public final void setContext(Context newContext) {
      this.context = newContext;
      Iterator iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         ((OnContextAvailableListener)iterator.next()).onContextAvailable(newContext);
      }

   }
}
