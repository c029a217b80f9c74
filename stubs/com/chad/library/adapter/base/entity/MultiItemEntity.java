// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library, not served in the 2.x API):
// written from its callers in src/main/java.
package com.chad.library.adapter.base.entity;

/**
 * An item of a BaseMultiItemQuickAdapter: its item type picks the row layout.
 */
public interface MultiItemEntity {

    int getItemType();
}
