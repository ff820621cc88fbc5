// Stand-in for the PullToRefreshLayout library (not served): a FrameLayout around one content view.
// Pulling the content down at its top calls refresh(), pulling it up at its end calls loadMore();
// showView switches between the content (0), a loading view (1), an empty view (2) and an error
// view (3).
package com.jwenfeng.library.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class PullToRefreshLayout extends FrameLayout {

    private static final int CONTENT = 0;
    private static final int LOADING = 1;
    private static final int EMPTY = 2;
    private static final int ERROR = 3;

    private final TextView header;
    private final TextView footer;
    private final View[] statusViews = new View[4];
    private final int trigger;
    private final int touchSlop;
    private BaseRefreshListener listener;
    private boolean canLoadMore = true;
    private boolean refreshing;
    private boolean loadingMore;
    private int shown = CONTENT;
    private int offset;
    private float downY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int pulling;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        trigger = (int) (60 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = indicator(context, Gravity.TOP);
        footer = indicator(context, Gravity.BOTTOM);
        ProgressBar loading = new ProgressBar(context);
        statusViews[LOADING] = loading;
        statusViews[EMPTY] = message(context, "暂无数据，点击重试");
        statusViews[ERROR] = message(context, "加载失败，点击重试");
    }

    private static TextView indicator(Context context, int gravity) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.parseColor("#666666"));
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, gravity));
        return view;
    }

    private static TextView message(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.parseColor("#999999"));
        view.setText(text);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        statusViews[CONTENT] = getChildCount() > 0 ? getChildAt(0) : null;
        for (int i = LOADING; i <= ERROR; i++) {
            statusViews[i].setVisibility(GONE);
            addView(statusViews[i], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        addView(header);
        addView(footer);
    }

    public void setRefreshListener(BaseRefreshListener listener) {
        this.listener = listener;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    /** Shows the refresh indicator and calls refresh() at once, as a pull would. */
    public void autoRefresh() {
        if (refreshing || listener == null) {
            return;
        }
        startRefresh();
    }

    public void finishRefresh() {
        refreshing = false;
        setOffset(0);
    }

    public void finishLoadMore() {
        loadingMore = false;
        setOffset(0);
    }

    /** 0 content, 1 loading, 2 empty, 3 error. */
    public void showView(int status) {
        if (status < CONTENT || status > ERROR) {
            return;
        }
        shown = status;
        for (int i = CONTENT; i <= ERROR; i++) {
            if (statusViews[i] != null) {
                statusViews[i].setVisibility(i == status ? VISIBLE : GONE);
                statusViews[i].setTranslationY(i == status ? offset : 0);
            }
        }
    }

    public View getView(int status) {
        return status >= CONTENT && status <= ERROR ? statusViews[status] : null;
    }

    private void startRefresh() {
        refreshing = true;
        header.setText("正在刷新...");
        setOffset(trigger);
        listener.refresh();
    }

    private void startLoadMore() {
        loadingMore = true;
        footer.setText("正在加载...");
        setOffset(-trigger);
        listener.loadMore();
    }

    /** Moves the shown view by offset px and opens the header (offset above 0) or footer (below 0). */
    private void setOffset(int offset) {
        this.offset = offset;
        View target = statusViews[shown];
        if (target != null) {
            target.setTranslationY(offset);
        }
        LayoutParams headerParams = (LayoutParams) header.getLayoutParams();
        headerParams.height = Math.max(0, offset);
        header.setLayoutParams(headerParams);
        LayoutParams footerParams = (LayoutParams) footer.getLayoutParams();
        footerParams.height = Math.max(0, -offset);
        footer.setLayoutParams(footerParams);
    }

    private boolean canScroll(int direction) {
        View target = statusViews[shown];
        return target != null && target.canScrollVertically(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (listener == null || refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && !canScroll(-1)) {
                    pulling = 1;
                } else if (dy < -touchSlop && canLoadMore && !canScroll(1)) {
                    pulling = -1;
                }
                return pulling != 0;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (listener == null || refreshing || loadingMore) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int offset = (int) ((ev.getY() - downY) / 2);
                if (pulling == 0) {
                    pulling = offset > 0 ? 1 : offset < 0 && canLoadMore ? -1 : 0;
                }
                if (pulling == 1) {
                    offset = Math.max(0, offset);
                    header.setText(offset >= trigger ? "释放立即刷新" : "下拉刷新");
                    setOffset(offset);
                } else if (pulling == -1) {
                    offset = Math.min(0, offset);
                    footer.setText(-offset >= trigger ? "释放加载更多" : "上拉加载更多");
                    setOffset(offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int end = (int) ((ev.getY() - downY) / 2);
                if (pulling == 1 && end >= trigger) {
                    startRefresh();
                } else if (pulling == -1 && -end >= trigger) {
                    startLoadMore();
                } else {
                    setOffset(0);
                }
                pulling = 0;
                return true;
            default:
                return true;
        }
    }
}
