package com.jalvazo.skateboardboy.bean;

/**
 * A completed semifinal. SemifinalsFragment shows these in the same list as SemifinalsEntity rows,
 * so it is one, always of the "complete" row type.
 */
public class SemifinalsCompleteEntity extends SemifinalsEntity {

    @Override
    public int getItemType() {
        return 2;
    }
}
