/*
 * Callback for gestures on a view: onGesture receives the view and a GestureEvent, whose seven
 * empty abstract subtypes include TapGesture and FlingGesture.
 */
package app.core;

import android.view.View;

public interface GestureHandler {
   boolean onGesture(View view, GestureHandler.GestureEvent event);

   public abstract static class SwipeGesture extends GestureHandler.GestureEvent {
   }

   public abstract static class PinchGesture extends GestureHandler.GestureEvent {
   }

   public abstract static class TapGesture extends GestureHandler.GestureEvent {
   }

   public abstract static class LongPressGesture extends GestureHandler.GestureEvent {
   }

   public abstract static class DoubleTapGesture extends GestureHandler.GestureEvent {
   }

   public abstract static class FlingGesture extends GestureHandler.GestureEvent {
   }

   public abstract static class ScrollGesture extends GestureHandler.GestureEvent {
   }

   /**
    * It declares no members, so handlers can tell events apart only by their runtime type.
    */
   public abstract static class GestureEvent {
   }
}
