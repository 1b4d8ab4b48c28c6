/*
 * Keeps a static reference to the running Application, set in onCreate; getInstance returns null
 * until that has run, which happens before any activity is created.
 */
package com.mivorio.dev703525.app799251;

import android.app.Application;

/**
 * The application named in the manifest. Keeps the running instance for code that has no context
 * of its own, such as FileAssetProvider's messages.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
