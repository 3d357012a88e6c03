/*
 * Abstract main-thread coroutine dispatcher that also implements Delay, adding no members.
 */
package app.core;

public abstract class BaseTransitionHost extends kotlinx.coroutines.MainCoroutineDispatcher implements kotlinx.coroutines.Delay {
}
