// Stand-in for the maker's utility library cn.zytec.
package cn.zytec.android.view.loadingview.impl;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** A busy indicator in the middle of the activity's content. */
public class SimpleLoadingView {
    private final Activity activity;
    private ProgressBar progressBar;

    public SimpleLoadingView(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        if (progressBar == null) {
            progressBar = new ProgressBar(activity);
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(progressBar,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
