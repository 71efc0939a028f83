// Stand-in for the maker's utility library cn.zytec.
package cn.zytec.android.utils;

import android.app.AlertDialog;
import android.content.Context;

/** A prompt with an ok button; onDismiss() is called when the dialog goes. */
public abstract class PromptOk {
    protected final Context context;

    public PromptOk(Context context) {
        this.context = context;
    }

    protected abstract void onOk();

    protected void onCancel() {
    }

    protected void onDismiss() {
    }

    public void show(int titleRes, String message, int okRes) {
        show(context.getString(titleRes), message, context.getString(okRes), null);
    }

    /** No cancel button when cancel is null. */
    protected void show(String title, String message, String ok, String cancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(ok, (dialog, which) -> onOk())
                .setOnDismissListener(dialog -> onDismiss());
        if (cancel != null) {
            builder.setNegativeButton(cancel, (dialog, which) -> onCancel());
        }
        builder.show();
    }
}
