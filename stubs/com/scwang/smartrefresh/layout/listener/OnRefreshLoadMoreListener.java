// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served in the 1.x API):
// written from its callers in src/main/java.
package com.scwang.smartrefresh.layout.listener;

/**
 * Both listeners in one, for setOnRefreshLoadMoreListener.
 */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
