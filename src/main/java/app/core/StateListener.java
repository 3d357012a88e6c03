package app.core;

/**
 * Six callbacks, each given the pt0 owner; implementers must define all six.
 */
public interface StateListener extends MarkerInterface3 {
	public void onAttach(pt0 owner);
	public void onDetach(pt0 owner);
	public void onShow(pt0 owner);
	public void onHide(pt0 owner);
	public void onSelect(pt0 owner);
	public void onRelease(pt0 owner);
}
