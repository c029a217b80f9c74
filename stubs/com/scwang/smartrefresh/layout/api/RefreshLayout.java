// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served in the 1.x API):
// written from its callers in src/main/java.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * What the listeners get back: the refresh / load-more state and the calls that end it.
 */
public interface RefreshLayout {

    RefreshLayout setEnableRefresh(boolean enabled);

    /**
     * Once called, setting a load-more listener no longer switches load-more on by itself.
     */
    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    /**
     * Also switches load-more on, unless setEnableLoadMore was called before.
     */
    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    /** Ends the refresh now. */
    RefreshLayout finishRefresh();

    /** Ends the refresh after this many milliseconds (0 or less: now). */
    RefreshLayout finishRefresh(int delayed);

    /** Ends the load-more now. */
    RefreshLayout finishLoadMore();

    /** Ends the load-more after this many milliseconds (0 or less: now). */
    RefreshLayout finishLoadMore(int delayed);

    /** Ends the load-more now and stops further load-more until the next refresh. */
    RefreshLayout finishLoadMoreWithNoMoreData();

    /**
     * Starts a refresh as if pulled: shows the header and calls the refresh listener. false when
     * refresh is off or a refresh or load-more is already running.
     */
    boolean autoRefresh();

    boolean isRefreshing();

    boolean isLoading();

    boolean isEnableRefresh();

    boolean isEnableLoadMore();

    /** Set by finishLoadMoreWithNoMoreData, cleared when a refresh starts. */
    boolean isNoMoreData();
}
