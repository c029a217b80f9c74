/*
 * A single-method callback that signals a refresh, with no arguments and no result.
 */
package com.jalvazo.skateboardboy.util;

/**
 * Fragment刷新回调
 */
public interface FragmentRefreshListener {
    void onRefresh();
}
