/*
 * Holds setup advice as plain text (deck size, wheel hardness, wheel size, ptSize advice and
 * general info) together with a list of goods entries. It has only getters and setters with no
 * validation, so any field may be null until set.
 */
package com.jalvazo.skateboardboy.bean;

import com.jalvazo.skateboardboy.net.response.GoodsEntity;

import java.io.Serializable;
import java.util.List;

public class BanBean  implements Serializable {

    private String bmSize;//板面尺寸介绍
    private String info;//具体数据
    private String lHardness;//轮子硬度介绍
    private String lSize;//轮子建议介绍
    private String ptSize;//皮筒建议

    /**
     * The list is stored and returned by reference, so a caller that changes it changes this bean;
     * Java serialization of the bean also requires each element to be serializable.
     */
    private  List<GoodsEntity> goods;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getBmSize() {
        return bmSize;
    }

    public void setBmSize(String bmSize) {
        this.bmSize = bmSize;
    }

    public String getlHardness() {
        return lHardness;
    }

    public void setlHardness(String lHardness) {
        this.lHardness = lHardness;
    }

    public String getlSize() {
        return lSize;
    }

    public void setlSize(String lSize) {
        this.lSize = lSize;
    }

    public String getPtSize() {
        return ptSize;
    }

    public void setPtSize(String ptSize) {
        this.ptSize = ptSize;
    }

    public  List<GoodsEntity> getGoods() {
        return goods;
    }

    public void setGoods( List<GoodsEntity> goods) {
        this.goods = goods;
    }
}
