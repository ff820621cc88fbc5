// Stand-in for the maker's LRecyclerView library (not served): a RecyclerView with pull-to-refresh
// (a header row that grows while the list is pulled down at its top), load-more when the last row
// shows, a footer with the loading / no-more hints, an empty view and scroll callbacks.
package com.idaguo.lrecyclerview.recyclerview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.idaguo.lrecyclerview.interfaces.OnLoadMoreListener;
import com.idaguo.lrecyclerview.interfaces.OnRefreshListener;

public class LRecyclerView extends RecyclerView {

    public interface LScrollListener {
        void onScrollUp();

        void onScrollDown();

        void onScrolled(int distanceX, int distanceY);

        void onScrollStateChanged(int state);
    }

    final TextView refreshHeader;
    final LinearLayout footerView;
    View emptyView;
    private final ProgressBar footerProgress;
    private final TextView footerText;
    private final int refreshTrigger;

    private boolean pullRefreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private LScrollListener lScrollListener;
    private String loadingHint = "正在加载...";
    private String noMoreHint = "没有更多了";
    private float lastY = -1;
    private int scrolledX;
    private int scrolledY;

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        refreshTrigger = (int) (60 * density);
        int pad = (int) (12 * density);

        refreshHeader = new TextView(context);
        refreshHeader.setGravity(Gravity.CENTER);
        refreshHeader.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        footerView = new LinearLayout(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(pad, pad, pad, pad);
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footerProgress.setIndeterminate(true);
        footerView.addView(footerProgress);
        footerText = new TextView(context);
        footerText.setPadding(pad / 2, 0, 0, 0);
        footerView.addView(footerText);
        updateFooter();

        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (lScrollListener != null) {
                    lScrollListener.onScrollStateChanged(newState);
                }
                if (newState == SCROLL_STATE_IDLE) {
                    checkLoadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrolledX = Math.max(0, scrolledX + dx);
                scrolledY = canScrollVertically(-1) ? Math.max(0, scrolledY + dy) : 0;
                if (lScrollListener != null) {
                    if (dy > 0) {
                        lScrollListener.onScrollUp();
                    } else if (dy < 0) {
                        lScrollListener.onScrollDown();
                    }
                    lScrollListener.onScrolled(scrolledX, scrolledY);
                }
                if (dy > 0) {
                    checkLoadMore();
                }
            }
        });
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        if (!enabled && !refreshing) {
            setHeaderHeight(0);
        }
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        if (!enabled) {
            loadingMore = false;
        }
        updateFooter();
        notifyWrapper();
    }

    boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setLScrollListener(LScrollListener listener) {
        lScrollListener = listener;
    }

    /** Shown in place of the rows while the app's adapter is empty; the view may be detached. */
    public void setEmptyView(View view) {
        emptyView = view;
        notifyWrapper();
    }

    /**
     * The noNetwork hint is ignored in this stub, while the library keeps it and shows it in the
     * footer when a load-more fails for lack of network.
     */
    public void setFooterViewHint(String loading, String noMore, String noNetwork) {
        loadingHint = loading;
        noMoreHint = noMore;
        updateFooter();
    }

    /** Colour resource ids for the progress indicator, the hint text and the footer background. */
    public void setFooterViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        Context context = getContext();
        footerProgress.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, indicatorColor), PorterDuff.Mode.SRC_IN);
        footerText.setTextColor(ContextCompat.getColor(context, hintColor));
        footerView.setBackgroundColor(ContextCompat.getColor(context, backgroundColor));
    }

    /** Further pages stop after true: the footer shows the no-more hint and load-more no longer fires. */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
        updateFooter();
    }

    /**
     * Ends a refresh or a load-more. After a refresh (any load that was not a load-more) the list
     * has no more pages when it holds fewer than pageSize rows; pageSize 0 leaves that state alone.
     */
    public void refreshComplete(int pageSize) {
        LRecyclerViewAdapter wrapper = wrapper();
        if (!loadingMore && pageSize > 0 && wrapper != null) {
            noMore = wrapper.getInnerAdapter().getItemCount() < pageSize;
        }
        loadingMore = false;
        if (refreshing) {
            refreshing = false;
            setHeaderHeight(0);
        }
        updateFooter();
    }

    private LRecyclerViewAdapter wrapper() {
        Adapter adapter = getAdapter();
        return adapter instanceof LRecyclerViewAdapter ? (LRecyclerViewAdapter) adapter : null;
    }

    private void notifyWrapper() {
        LRecyclerViewAdapter wrapper = wrapper();
        if (wrapper != null) {
            wrapper.notifyDataSetChanged();
        }
    }

    private void updateFooter() {
        footerProgress.setVisibility(loadingMore ? View.VISIBLE : View.GONE);
        footerText.setText(noMore ? noMoreHint : loadingHint);
    }

    private void checkLoadMore() {
        LRecyclerViewAdapter wrapper = wrapper();
        LayoutManager layoutManager = getLayoutManager();
        if (wrapper == null || layoutManager == null || loadMoreListener == null || !loadMoreEnabled
                || noMore || loadingMore || refreshing || wrapper.getInnerAdapter().getItemCount() == 0) {
            return;
        }
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return;
        }
        int last = layoutManager.getPosition(layoutManager.getChildAt(childCount - 1));
        if (last >= wrapper.getItemCount() - 1) {
            loadingMore = true;
            updateFooter();
            loadMoreListener.onLoadMore();
        }
    }

    private void startRefresh() {
        refreshing = true;
        noMore = false;
        loadingMore = false;
        setHeaderHeight(refreshTrigger);
        updateFooter();
        refreshListener.onRefresh();
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = refreshHeader.getLayoutParams();
        lp.height = height;
        refreshHeader.setLayoutParams(lp);
        if (refreshing) {
            refreshHeader.setText("正在刷新...");
        } else {
            refreshHeader.setText(height >= refreshTrigger ? "释放立即刷新" : "下拉刷新");
        }
    }

    /** True while the refresh header row is laid out at the top of the list. */
    private boolean isOnTop() {
        Object container = refreshHeader.getParent();
        return container instanceof View && ((View) container).getParent() == this && ((View) container).getTop() >= 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (lastY == -1) {
            lastY = e.getRawY();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = e.getRawY() - lastY;
                lastY = e.getRawY();
                if (pullRefreshEnabled && refreshListener != null && !refreshing && !loadingMore && isOnTop()) {
                    int height = refreshHeader.getLayoutParams().height;
                    if (dy > 0 || height > 0) {
                        int next = Math.max(0, (int) (height + dy / 2));
                        setHeaderHeight(next);
                        if (next > 0) {
                            return true;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (!refreshing && refreshHeader.getLayoutParams().height > 0) {
                    if (refreshHeader.getLayoutParams().height >= refreshTrigger && pullRefreshEnabled && refreshListener != null) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        spanFullRows();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        spanFullRows();
    }

    /** In a grid, the header, footer and empty rows take the whole width. */
    private void spanFullRows() {
        if (!(getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        final GridLayoutManager grid = (GridLayoutManager) getLayoutManager();
        final GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
        if (inner instanceof FullRowLookup) {
            return;
        }
        grid.setSpanSizeLookup(new FullRowLookup(grid, inner));
    }

    private class FullRowLookup extends GridLayoutManager.SpanSizeLookup {
        private final GridLayoutManager grid;
        private final GridLayoutManager.SpanSizeLookup inner;

        FullRowLookup(GridLayoutManager grid, GridLayoutManager.SpanSizeLookup inner) {
            this.grid = grid;
            this.inner = inner;
        }

        @Override
        public int getSpanSize(int position) {
            LRecyclerViewAdapter wrapper = wrapper();
            if (wrapper == null) {
                return inner.getSpanSize(position);
            }
            if (wrapper.isSpecialPosition(position)) {
                return grid.getSpanCount();
            }
            return inner.getSpanSize(position - wrapper.getOffset());
        }
    }
}
