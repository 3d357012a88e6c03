/*
 * Playback lifecycle listener; only onStart and onPause receive a PlaybackEvent.
 */
package app.core;

public interface PlaybackCallbacks {
   void onStart(PlaybackEvent event);

   void onPause(PlaybackEvent event);

   void onStop();

   void onRelease();
}
