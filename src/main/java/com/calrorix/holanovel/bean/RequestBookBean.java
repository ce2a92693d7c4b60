/*
 * Carries the filters for a book request: name, category, channel category, sub-category, charge
 * type, custom menu, ranking type, a book id to exclude and a full flag. Every field is a String
 * or a boxed number and stays null until its setter runs. The class only stores these values on
 * top of what it inherits from BaseBean.
 */
package com.calrorix.holanovel.bean;

import com.calrorix.holanovel.base.BaseBean;

public class RequestBookBean extends BaseBean {

    private String bookName;
    private String category;
    private String channelCategory;
    private String subCategory;
    private String chargeType;
    private String customMenu;
    private String rankingType;
    /**
     * Boxed, so an unset value is null, which is distinct from an id of 0.
     */
    private Long excludeBookId;
    private Integer fullFlag;


    public String getBookName() {
        return bookName;
    }

    public String getCategory() {
        return category;
    }

    public String getChannelCategory() {
        return channelCategory;
    }

    public String getChargeType() {
        return chargeType;
    }

    public String getCustomMenu() {
        return customMenu;
    }

    public Long getExcludeBookId() {
        return excludeBookId;
    }

    /**
     * Null while the flag is unset, like the other filters.
     */
    public Integer getFullFlag() {
        return fullFlag;
    }

    public String getRankingType() {
        return rankingType;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setChannelCategory(String channelCategory) {
        this.channelCategory = channelCategory;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public void setCustomMenu(String customMenu) {
        this.customMenu = customMenu;
    }

    public void setExcludeBookId(Long excludeBookId) {
        this.excludeBookId = excludeBookId;
    }

    /**
     * Takes a primitive int that is boxed into fullFlag. Once this is called, the flag is never
     * null again: setFullFlag(0) stores 0, not null, and this setter cannot reset it to null.
     */
    public void setFullFlag(int fullFlag) {
        this.fullFlag = fullFlag;
    }

    public void setRankingType(String rankingType) {
        this.rankingType = rankingType;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }
}
