package app.core;

import androidx.constraintlayout.motion.widget.a;

import java.util.HashSet;

public abstract class MotionMode extends a {
    public int mode = a.d_3;

    @Override
    public void d(HashSet delegates) {}
}
