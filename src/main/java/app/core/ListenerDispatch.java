/*
 * Static helpers that forward a transition's start or end event to a single listener.
 */
package app.core;

import androidx.transition.Transition;

public abstract class ListenerDispatch {
  /**
   * The boolean flag is ignored, and only the transition is forwarded.
   */
  public static void onGroupTransitionStarted(Transition.TransitionListener listener, Transition tabs, boolean flag) {
    listener.onTransitionStart(tabs);
  }
  
  public static void onGroupTransitionEnded(Transition.TransitionListener listener, Transition tabs, boolean flag) {
    listener.onTransitionEnd(tabs);
  }
}
