/*
 * Sets the static instance, builds the configuration from the site_id string and starts Koin, in
 * that order.
 */
package com.weldaza.fma;

import android.content.Context;

import com.weldaza.xtendbarre.R;

/** The app's android.app.Application: keeps the instance, reads the configuration and starts Koin. */
public class Application extends android.app.Application {

    public static Application instance;

    private AppConfiguration appConfiguration;

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before Koin starts, because the database binding reads Application.instance; until
        // onCreate runs, instance and getInstance() return null.
        instance = this;
        appConfiguration = new AppConfiguration(new AppConfiguration.SiteSettings(getString(R.string.site_id)));
        AppModuleKt.startAppKoin();
    }

    public Context getContext() {
        return this;
    }

    public AppConfiguration getAppConfiguration() {
        return appConfiguration;
    }
}
