/*
 * Keeps process-wide state in static fields: onCreate stores the Application instance, which lets
 * static helpers reach a context and screen metrics anywhere. A separate static slot holds the
 * signed-in user, written by updateCacheUser and read by getCurrentUser.
 */
package com.talnetec.zytec;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.talnetec.zytec.model.User;

public class App extends Application {

    private static App instance;

    /**
     * 当前登录的用户
     */
    private static User currentUser;

    @Override
    public void onCreate() {
        super.onCreate();
        // Every static accessor here reads this field. Before onCreate, getAppContext returns null
        // and the screen-size methods throw.
        instance = this;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static int getScreenWidth() {
        return instance.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return instance.getResources().getDisplayMetrics().heightPixels;
    }

    public static User getCurrentUser() {
        return currentUser;
    }

    public static void updateCacheUser(User user) {
        currentUser = user;
    }

    public static class Logger {

        public static void t(Context context, int resId) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }

        public static void e(String tag, String msg, Throwable tr) {
            Log.e(tag, msg, tr);
        }
    }
}
