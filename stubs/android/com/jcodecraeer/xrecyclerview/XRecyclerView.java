// Stand-in for the XRecyclerView library (not served here): only the members this app calls.
// A RecyclerView that asks its LoadingListener for the next page when scrolled to the end (or on
// loadMore()) and for a fresh first page on refresh() or when pulled down at the top, until the caller reports each one complete.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class XRecyclerView extends RecyclerView {
    private LoadingListener listener;
    private boolean pullRefreshEnabled = true, loadingMoreEnabled = true;
    private boolean refreshing, loadingMore;
    private float downY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void setLoadingListener(LoadingListener listener) {
        this.listener = listener;
    }

    public void refresh() {
        if (!pullRefreshEnabled || listener == null) return;
        refreshing = true;
        listener.onRefresh();
    }

    public void loadMore() {
        if (!loadingMoreEnabled || listener == null) return;
        loadingMore = true;
        listener.onLoadMore();
    }

    public void refreshComplete() {
        refreshing = false;
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && !refreshing && !loadingMore && !canScrollVertically(1)) loadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) downY = canScrollVertically(-1) ? -1 : e.getY();
        if (e.getAction() == MotionEvent.ACTION_UP && downY >= 0 && !refreshing
                && e.getY() - downY > 80 * getResources().getDisplayMetrics().density) refresh();
        return super.onTouchEvent(e);
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }
}
