/*
 * Holds one banner entry as plain Serializable data: an int type, an int bookId and an image URL
 * string, each with a getter and setter and no logic.
 */
package com.calrorix.holanovel.bean;

import java.io.Serializable;

public class BannerItem implements Serializable {
    private int bannerType;
    private int bookId;
    private String imgUrl;

    public int getBannerType() {
        return bannerType;
    }

    public int getBookId() {
        return bookId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setBannerType(int bannerType) {
        this.bannerType = bannerType;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
