package com.calrorix.holanovel;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.calrorix.holanovel.util.StoragePaths;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * The application: holds the one instance, sets up the local database and the storage folders at
 * start, and loads the signed-in user kept from an earlier run.
 */
public class App extends Application {

    public static App instance;

    public static RealmConfiguration realmConfiguration;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        StoragePaths.createDirs();
        Realm.init(this);
        realmConfiguration = new RealmConfiguration.Builder().name("holanovel.realm").build();
        Realm.setDefaultConfiguration(realmConfiguration);
        Session.UserManager.loadUser();
    }

    /**
     * Shows a short toast; a call from a background thread is handed to the main thread.
     */
    public void showToast(String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> showToast(message));
        }
    }
}
