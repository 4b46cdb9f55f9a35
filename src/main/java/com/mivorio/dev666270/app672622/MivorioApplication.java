/*
 * Application setup: installs multidex, creates an event bus, stores resources and context
 * statically, then creates the config holder, ad loader and preference holder in that order.
 */
package com.mivorio.dev666270.app672622;

import android.content.Context;
import android.content.res.Resources;
import android.support.multidex.MultiDex;

public class MivorioApplication extends AirBopApplication {
    private static Resources appResources;
    private static Context appContext;
    private com.squareup.otto.Bus busInstance;

    public static Resources getAppResources() {
        return appResources;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // load.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        busInstance = new com.squareup.otto.Bus();

        // getAppResources returns null until this line runs.
        appResources = getResources();
        appContext = getApplicationContext();
        // Reading the holders makes sure their singletons are created early
        ConfigHolder configHolder = ConfigHolder.Holder.INSTANCE;
        AdLoader.init();
        PrefsHolder prefsHolder = PrefsHolder.Holder.INSTANCE;
    }
}
