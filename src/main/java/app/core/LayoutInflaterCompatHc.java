/*
 * Installs a LayoutInflater.Factory2 by calling the inflater's own setFactory2 directly, without
 * reflection.
 */
package app.core;

import android.view.LayoutInflater;

import java.lang.reflect.Field;

public abstract class LayoutInflaterCompatHc {
    private static final String TAG = "LayoutInflaterCompatHC";

    private static Field sLayoutInflaterFactory2Field;

    public static void setFactory2(LayoutInflater inflater, LayoutInflater.Factory2 factory) {
        inflater.setFactory2(factory);
    }

}
