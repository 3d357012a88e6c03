/*
 * An empty subclass adding no members to its superclass.
 */
package app.core;

public class BaseFragment extends androidx.fragment.app.i {

}
