package com.jalvazo.skateboardboy.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Base of the beans shown by a multi-type list: itemType picks the row layout.
 */
public class MultiItem implements MultiItemEntity {

    private int itemType;

    public MultiItem() {
    }

    public MultiItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
