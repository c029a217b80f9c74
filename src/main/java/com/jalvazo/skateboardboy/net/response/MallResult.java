package com.jalvazo.skateboardboy.net.response;

import java.util.List;

/**
 * The goods chosen in the mall, handed back as JSON: the chosen items, their total count and total
 * price in fen.
 */
public class MallResult {

    private int totalNum;

    private int totalPrice;

    private List<GoodsEntity> choiceList;

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<GoodsEntity> getChoiceList() {
        return choiceList;
    }

    public void setChoiceList(List<GoodsEntity> choiceList) {
        this.choiceList = choiceList;
    }
}
