// Stand-in for SmartRefreshLayout 1.1.x (not served): a ViewGroup that wraps its content child.
// autoRefresh()/autoLoadMore() (or pulling the content down/up past a threshold, or scrolling a
// RecyclerView content to its end) start a refresh / load-more and call the listeners; the
// finish* calls end it. Load-more is enabled once a load-more listener is set, unless
// setEnableLoadMore was called; no-more-data blocks load-more until reset or the next refresh.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /**
     * This stub only ever uses None, Refreshing and Loading. The library also passes through pull
     * and release states, such as PullDownToRefresh and ReleaseToRefresh, and getState would
     * report them.
     */
    private RefreshState state = RefreshState.None;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean manualLoadMore = false;
    private boolean enableAutoLoadMore = true;
    private boolean noMoreData = false;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private final int touchSlop;
    /**
     * This stub always needs a pull of 60dp. The library derives its trigger distance from the
     * heights of its header and footer.
     */
    private final float triggerDistance;
    private float downY;
    private boolean dragging;

    private RecyclerView watchedList;
    /**
     * Here, auto load-more fires only when the content is a RecyclerView scrolled to its end. The
     * library also watches other kinds of scrolling content.
     */
    private final RecyclerView.OnScrollListener endWatcher = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && enableAutoLoadMore && !recyclerView.canScrollVertically(1)) {
                autoLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    // ---------------------------------------------------------------- layout

    /** The wrapped content: the first child. */
    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        maxWidth += getPaddingLeft() + getPaddingRight();
        maxHeight += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(maxWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(maxHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // This stub places every child at the top left and has no header or footer views; the
        // library lays those out above and below the content.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int top = getPaddingTop() + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        watchContent();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        watchContent();
    }

    private void watchContent() {
        View content = content();
        RecyclerView list = content instanceof RecyclerView ? (RecyclerView) content : null;
        if (list == watchedList) {
            return;
        }
        if (watchedList != null) {
            watchedList.removeOnScrollListener(endWatcher);
        }
        watchedList = list;
        if (list != null) {
            list.addOnScrollListener(endWatcher);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    // ---------------------------------------------------------------- pull gestures

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || state != RefreshState.None) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)) {
                    dragging = true;
                } else if (dy < -touchSlop && canLoadMore() && !content.canScrollVertically(1)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if ((dy > 0 && enableRefresh) || (dy < 0 && canLoadMore())) {
                    content.setTranslationY(dy / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
                float pulled = ev.getY() - downY;
                content.setTranslationY(0);
                dragging = false;
                if (pulled > triggerDistance) {
                    autoRefresh();
                } else if (pulled < -triggerDistance) {
                    autoLoadMore();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                content.setTranslationY(0);
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    // ---------------------------------------------------------------- RefreshLayout

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    @Override
    public boolean isRefreshing() {
        return state == RefreshState.Refreshing;
    }

    @Override
    public boolean isLoading() {
        return state == RefreshState.Loading;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!manualLoadMore) {
            // Here, passing null turns load-more off again unless setEnableLoadMore was called.
            // The library only ever turns load-more on from a listener.
            enableLoadMore = listener != null;
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        setOnLoadMoreListener(listener);
        return this;
    }

    private boolean canLoadMore() {
        return enableLoadMore && !noMoreData;
    }

    /** Starts a refresh and calls OnRefreshListener.onRefresh; false when disabled or busy. */
    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || state != RefreshState.None) {
            return false;
        }
        state = RefreshState.Refreshing;
        if (refreshListener != null) {
            // This stub calls the listener at once. The library first animates the header open and
            // calls onRefresh after that.
            refreshListener.onRefresh(this);
        }
        return true;
    }

    /** Starts a load-more and calls OnLoadMoreListener.onLoadMore; false when disabled, busy or no more data. */
    @Override
    public boolean autoLoadMore() {
        if (!canLoadMore() || state != RefreshState.None) {
            return false;
        }
        state = RefreshState.Loading;
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        // This stub ends the refresh at once. The library's no-argument form waits so that the
        // header stays visible for a short minimum time.
        return finishRefresh(true);
    }

    /** Ends the refresh; a successful one (a new first page) also clears the no-more-data mark. */
    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        if (state == RefreshState.Refreshing) {
            state = RefreshState.None;
        }
        if (success) {
            noMoreData = false;
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        if (state == RefreshState.Loading) {
            state = RefreshState.None;
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        noMoreData = true;
        return this;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    @Override
    public SmartRefreshLayout resetNoMoreData() {
        return setNoMoreData(false);
    }
}
