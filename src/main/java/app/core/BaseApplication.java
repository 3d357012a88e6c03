package app.core;

import android.app.Application;

/** Superclass of the app's Application class. */
public class BaseApplication extends Application {
}
