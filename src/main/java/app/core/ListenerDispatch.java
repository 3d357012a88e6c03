package app.core;

/**
 * Static helpers that forward group transition events to a TabListener.
 */
public abstract class ListenerDispatch {
  public static void onGroupTransitionStarted(Tabs.TabListener listener, Tabs tabs, boolean flag) {
    listener.onTransitionStarted(tabs);
  }
  
  public static void onGroupTransitionEnded(Tabs.TabListener listener, Tabs tabs, boolean flag) {
    listener.onTransitionEnded(tabs);
  }
}
