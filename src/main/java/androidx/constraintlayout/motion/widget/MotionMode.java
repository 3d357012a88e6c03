/*
 * Abstract Key subtype with a public mode value that starts as Key.UNSET; it reports no attribute
 * names.
 */
package androidx.constraintlayout.motion.widget;

import androidx.constraintlayout.motion.widget.Key;

import java.util.HashSet;

public abstract class MotionMode extends Key {
    public int mode = Key.UNSET;

    @Override
    public void getAttributeNames(HashSet delegates) {}
}
