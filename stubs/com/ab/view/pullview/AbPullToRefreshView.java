// Stand-in for AndBase's AbPullToRefreshView (not on Maven Central): a vertical LinearLayout that
// holds a header view, the list given as its child in the layout, and a footer view. A pull down
// while the list is at its top shows the header and calls onHeaderRefresh; a pull up while it is at
// its end shows the footer and calls onFooterLoad; the finish methods hide them again.
package com.ab.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class AbPullToRefreshView extends LinearLayout {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(AbPullToRefreshView view);
    }

    public interface OnFooterLoadListener {
        void onFooterLoad(AbPullToRefreshView view);
    }

    private final AbListViewHeader headerView;
    private final AbListViewFooter footerView;
    private final int touchSlop;
    private View list;
    private OnHeaderRefreshListener headerListener;
    private OnFooterLoadListener footerListener;
    private float downY;
    private boolean pulled;

    public AbPullToRefreshView(Context context) {
        this(context, null);
    }

    public AbPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerView = new AbListViewHeader(context);
        footerView = new AbListViewFooter(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        list = getChildAt(0);
        // The list takes the room the header and footer leave.
        ((LayoutParams) list.getLayoutParams()).weight = 1;
        addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    // Watches every touch on its way to the list (which may keep its parent from intercepting).
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pulled = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && !pulled
                && headerView.getVisibility() != VISIBLE && footerView.getVisibility() != VISIBLE) {
            float dy = event.getY() - downY;
            if (dy > touchSlop && !list.canScrollVertically(-1) && headerListener != null) {
                pulled = true;
                headerView.setVisibility(VISIBLE);
                headerListener.onHeaderRefresh(this);
            } else if (dy < -touchSlop && !list.canScrollVertically(1) && footerListener != null) {
                pulled = true;
                footerView.setVisibility(VISIBLE);
                footerListener.onFooterLoad(this);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerListener = listener;
    }

    public void setOnFooterLoadListener(OnFooterLoadListener listener) {
        footerListener = listener;
    }

    public AbListViewHeader getHeaderView() {
        return headerView;
    }

    public AbListViewFooter getFooterView() {
        return footerView;
    }

    public void onHeaderRefreshFinish() {
        headerView.setVisibility(GONE);
    }

    public void onFooterLoadFinish() {
        footerView.setVisibility(GONE);
    }
}
