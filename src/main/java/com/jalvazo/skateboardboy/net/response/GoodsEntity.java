/*
 * Holds one mall item and lets it travel between screens as a Parcel, or through Java
 * serialization. The Parcel constructor and writeToParcel must handle the eight fields in exactly
 * the same order and with the same types, because a Parcel is read back by position and not by
 * name. CREATOR is how Android rebuilds the object from that Parcel.
 */
package com.jalvazo.skateboardboy.net.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A mall goods item. Prices are in fen (1/100 yuan). cartNum and totalPrice are the chosen count
 * and its price when the item comes from a mall selection; maxIntegral is the percentage points
 * may pay. Parcelable because it travels inside DynamicBean, Serializable because BanBean is.
 */
public class GoodsEntity implements Parcelable, Serializable {

    private int goodsId;

    private String name;

    private String coverImg;

    private String introduction;

    /**
     * In fen, so 1999 is shown as 19.99 yuan.
     */
    private int price;

    /**
     * A percentage. For example, 30 on a price of 2000 fen lets points cover at most 600 fen.
     */
    private int maxIntegral;

    private int cartNum;

    /**
     * Stored as given; it is not computed here from price and cartNum.
     */
    private int totalPrice;

    public GoodsEntity() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. Adding, removing or reordering a
     * field on one side only shifts every later value into the wrong field.
     */
    protected GoodsEntity(Parcel in) {
        goodsId = in.readInt();
        name = in.readString();
        coverImg = in.readString();
        introduction = in.readString();
        price = in.readInt();
        maxIntegral = in.readInt();
        cartNum = in.readInt();
        totalPrice = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ints and Strings alternate exactly as the constructor reads them. A null String is
        // written and read back as null.
        dest.writeInt(goodsId);
        dest.writeString(name);
        dest.writeString(coverImg);
        dest.writeString(introduction);
        dest.writeInt(price);
        dest.writeInt(maxIntegral);
        dest.writeInt(cartNum);
        dest.writeInt(totalPrice);
    }

    @Override
    public int describeContents() {
        // 0 because the object holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this field by the name CREATOR, so it must stay public, static and under
     * that name.
     */
    public static final Creator<GoodsEntity> CREATOR = new Creator<GoodsEntity>() {
        @Override
        public GoodsEntity createFromParcel(Parcel in) {
            return new GoodsEntity(in);
        }

        @Override
        public GoodsEntity[] newArray(int size) {
            // Returns an array of nulls for the Parcel code to fill.
            return new GoodsEntity[size];
        }
    };

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getMaxIntegral() {
        return maxIntegral;
    }

    public void setMaxIntegral(int maxIntegral) {
        this.maxIntegral = maxIntegral;
    }

    public int getCartNum() {
        return cartNum;
    }

    public void setCartNum(int cartNum) {
        this.cartNum = cartNum;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }
}
