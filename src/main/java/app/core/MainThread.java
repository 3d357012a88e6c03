/*
 * Builds one shared main-thread helper during class initialisation, using an asynchronous Handler
 * on the main Looper. createHandler can build such handlers for any Looper.
 */
package app.core;

import androidx.annotation.Nullable;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public abstract class MainThread {
    @Nullable
    private static volatile Choreographer choreographer;

    @uq0
    @Nullable
    public static final AbstractBaseHelper Main;

    static {
        Object result;

        try {
            // Any Throwable is caught and wrapped here, including the reflective exceptions that
            // createHandler declares, so loading this class does not throw. Main ends up null
            // whenever sp1.c returns true for the result.
            result = sp1.a(new mh0(createHandler(Looper.getMainLooper(), true), null, 2, null));
        } catch (Throwable var3) {
            result = sp1.a(up1.a(var3));
        }

        Main = (AbstractBaseHelper) (!sp1.c(result) ? result : null);
    }

    // Async handlers come from Handler.createAsync on API 28+, else from the hidden async constructor
    public static final Handler createHandler(Looper looper, boolean async) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        if (async) {
            if (Build.VERSION.SDK_INT >= 28) {
                return (Handler) Handler.class.getDeclaredMethod("createAsync", Looper.class).invoke(null, looper);
            }
            Constructor<Handler> constructor;
            try {
                constructor = Handler.class
                        .getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class);
            } catch (NoSuchMethodException var8) {
                // If the three-argument constructor is absent, the method returns an ordinary
                // Handler, so a caller that asked for async can still receive a non-async handler.
                return new Handler(looper);
            }
            return constructor.newInstance(looper, null, Boolean.TRUE);
        }
        return new Handler(looper);
    }
}
