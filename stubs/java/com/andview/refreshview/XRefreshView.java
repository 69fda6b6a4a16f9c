/*
 * Tracks one vertical drag over its first child: both touch handlers record the down point, and
 * direction() decides the pull from the touch slop, the enable flags and whether the child can
 * scroll further. While dragging, moveList shifts that child by the finger distance divided by
 * dampingRatio, so at 1.8 a 216 px pull moves it 120 px. Release past the trigger either pins the
 * child at the trigger height and calls onRefresh, or starts a load-more. The refreshing and
 * loadingMore flags then block new pulls until stopRefresh or stopLoadMore clears them.
 */
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;

/**
 * Stand-in for the XRefreshView library: a container around one list. Pulling the list down
 * while it is at its top by more than 60 dp (after damping) calls onRefresh(true);
 * pulling it up at its bottom calls onLoadMore(false); with auto load-more on, a list that stops
 * scrolling on its last item calls onLoadMore(true). No header or footer views are drawn: the list
 * itself moves with the finger and stays pulled down until the refresh stops.
 */
public class XRefreshView extends FrameLayout {

    /** Distance (dp, after damping) a pull needs to start a refresh or load-more. */
    private static final int TRIGGER_DP = 60;

    /** Gets the refresh and load-more calls; override what is needed. */
    public static class SimpleXRefreshListener {
        public void onRefresh(boolean isPullDown) {
        }

        public void onLoadMore(boolean isSilence) {
        }
    }

    private SimpleXRefreshListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean autoLoadMore;
    private int pinnedTime;
    private float dampingRatio = 1.8f;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private int dragDirection; // 1 pulling down, -1 pulling up, 0 none
    private final int touchSlop;
    private final float trigger;

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = TRIGGER_DP * context.getResources().getDisplayMetrics().density;
    }

    public void setXRefreshViewListener(SimpleXRefreshListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    /** Auto load-more: reaching the last item loads more without a pull. */
    public void setAutoLoadMore(boolean enable) {
        autoLoadMore = enable;
    }

    /** How long (ms) the list stays pulled down after the refresh stops. */
    public void setPinnedTime(int ms) {
        pinnedTime = ms;
    }

    /** The list moves by the finger's distance divided by this. */
    public void setDampingRatio(float ratio) {
        dampingRatio = ratio;
    }

    public void stopRefresh() {
        refreshing = false;
        postDelayed(this::settle, pinnedTime);
    }

    public void stopLoadMore() {
        loadingMore = false;
        settle();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof AbsListView) {
            ((AbsListView) child).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int state) {
                    if (state == SCROLL_STATE_IDLE && autoLoadMore && view.getCount() > 0
                            && view.getLastVisiblePosition() == view.getCount() - 1) {
                        loadMore(true);
                    }
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragDirection = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            dragDirection = direction(ev.getY() - downY);
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float offset = (ev.getY() - downY) / dampingRatio;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) {
                    dragDirection = direction(ev.getY() - downY);
                }
                if (dragDirection != 0) {
                    moveList(dragDirection > 0 ? Math.max(offset, 0) : Math.min(offset, 0));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragDirection > 0 && offset >= trigger) {
                    refreshing = true;
                    moveList(trigger);
                    if (listener != null) {
                        listener.onRefresh(true);
                    }
                } else if (dragDirection < 0 && -offset >= trigger) {
                    loadMore(false);
                } else if (!refreshing) {
                    settle();
                }
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragDirection = 0;
                if (!refreshing) {
                    settle();
                }
                return true;
            default:
                return true;
        }
    }

    /** 1 for a pull-down at the top, -1 for a pull-up at the bottom, 0 when no pull may start. */
    private int direction(float dy) {
        if (refreshing || loadingMore) {
            return 0;
        }
        View list = getChildCount() > 0 ? getChildAt(0) : null;
        if (dy > touchSlop && pullRefreshEnable && (list == null || !list.canScrollVertically(-1))) {
            return 1;
        }
        if (dy < -touchSlop && pullLoadEnable && (list == null || !list.canScrollVertically(1))) {
            return -1;
        }
        return 0;
    }

    private void loadMore(boolean silence) {
        if (!pullLoadEnable || refreshing || loadingMore) {
            settle();
            return;
        }
        loadingMore = true;
        if (listener != null) {
            listener.onLoadMore(silence);
        }
    }

    private void moveList(float y) {
        if (getChildCount() > 0) {
            getChildAt(0).setTranslationY(y);
        }
    }

    private void settle() {
        if (!refreshing) {
            moveList(0);
        }
    }
}
