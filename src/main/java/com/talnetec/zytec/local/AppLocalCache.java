/*
 * Persists, in a private preferences file, whether the user should still be asked to bind a mobile
 * number.
 */
package com.talnetec.zytec.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.talnetec.zytec.App;

public class AppLocalCache {

    private static final String KEY_NEED_PROMPT_BIND_MOBILE = "need_prompt_bind_mobile";

    private static SharedPreferences preferences() {
        return App.getAppContext().getSharedPreferences("app_local_cache", Context.MODE_PRIVATE);
    }

    public static boolean needPromptBindMobile() {
        // Defaults to true, so a fresh install prompts until setNoLongerPromptBindMobile writes
        // false.
        return preferences().getBoolean(KEY_NEED_PROMPT_BIND_MOBILE, true);
    }

    public static void setNoLongerPromptBindMobile() {
        preferences().edit().putBoolean(KEY_NEED_PROMPT_BIND_MOBILE, false).apply();
    }
}
