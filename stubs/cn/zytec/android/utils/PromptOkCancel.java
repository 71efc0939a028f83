// Stand-in for the maker's utility library cn.zytec.
package cn.zytec.android.utils;

import android.content.Context;

/** A prompt with ok and cancel buttons. */
public abstract class PromptOkCancel extends PromptOk {

    public PromptOkCancel(Context context) {
        super(context);
    }

    public void show(int titleRes, int messageRes) {
        show(titleRes, context.getString(messageRes));
    }

    public void show(int titleRes, String message) {
        show(context.getString(titleRes), message, context.getString(android.R.string.ok),
                context.getString(android.R.string.cancel));
    }

    public void show(String title, String message, int okRes, int cancelRes) {
        show(title, message, context.getString(okRes), context.getString(cancelRes));
    }
}
