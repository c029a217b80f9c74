// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served in the 1.x API):
// written from its callers in src/main/java.
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Called when a refresh starts (pull down released past the header, or autoRefresh).
 */
public interface OnRefreshListener {

    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
