// Stand-in for AndBase's load-more footer view (not on Maven Central): a progress indicator and a
// line of text, shown by AbPullToRefreshView while more items load.
package com.ab.view.pullview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class AbListViewFooter extends LinearLayout {
    private final ProgressBar progressBar;

    public AbListViewFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        addView(progressBar);
        TextView text = new TextView(context);
        text.setText("正在加载...");
        addView(text);
        setVisibility(GONE);
    }

    public void setFooterProgressBarDrawable(Drawable drawable) {
        progressBar.setIndeterminateDrawable(drawable);
    }
}
