// Stand-in for AndBase's pull-to-refresh header view (not on Maven Central): a progress indicator
// and a line of text, shown by AbPullToRefreshView while a refresh runs.
package com.ab.view.pullview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class AbListViewHeader extends LinearLayout {
    private final ProgressBar progressBar;

    public AbListViewHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        addView(progressBar);
        TextView text = new TextView(context);
        text.setText("正在刷新...");
        addView(text);
        setVisibility(GONE);
    }

    public void setHeaderProgressBarDrawable(Drawable drawable) {
        progressBar.setIndeterminateDrawable(drawable);
    }
}
