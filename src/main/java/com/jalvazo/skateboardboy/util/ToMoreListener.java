package com.jalvazo.skateboardboy.util;

/**
 * "查看更多" in the all-results search tab: switch the search screen to the tab at index.
 */
public interface ToMoreListener {
    void toMore(int index);
}
