/*
 * Application subclass that keeps itself and a Firebase Remote Config instance in static fields,
 * so any code can get a Context, and loads the config's defaults from an XML resource at startup.
 */
package com.jaltanex.harsimrankaur;

import android.app.Application;
import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class RazrApplication extends Application {
    public static FirebaseRemoteConfig config;
    private static RazrApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        config = FirebaseRemoteConfig.getInstance();
        config.setDefaults(this, R.xml.remote_config_defaults);
    }

    public static Context getContext() {
        return instance;
    }
}
