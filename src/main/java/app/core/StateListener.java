package app.core;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Declares six callbacks taking the LifecycleOwner; extending LifecycleObserver lets an
 * implementation be added as an observer to a Lifecycle.
 */
public interface StateListener extends LifecycleObserver {
	public void onAttach(LifecycleOwner owner);
	public void onDetach(LifecycleOwner owner);
	public void onShow(LifecycleOwner owner);
	public void onHide(LifecycleOwner owner);
	public void onSelect(LifecycleOwner owner);
	public void onRelease(LifecycleOwner owner);
}
