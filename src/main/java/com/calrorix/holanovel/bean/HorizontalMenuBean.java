/*
 * Holds the state of one horizontal menu entry: an id, a title, a selected flag, and the text size
 * and colors to draw it with. Each value can be set and read without checks.
 */
package com.calrorix.holanovel.bean;

import com.calrorix.holanovel.R;

public class HorizontalMenuBean {
    private String id;
    private String title;
    private boolean isSelect;
    /**
     * Defaults to 15; the unit is left to whatever code applies it.
     */
    private float textSize = 15;
    /**
     * These hold R.color resource ids, not color values, so they must be resolved through a
     * Context before use, for example before setting a TextView's text color.
     */
    private int textSelectColor = R.color.color_feb800;
    private int textUnSelectColor = R.color.black;

    public String getId() {
        return id;
    }

    public int getTextSelectColor() {
        return textSelectColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getTextUnSelectColor() {
        return textUnSelectColor;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setTextSelectColor(int textSelectColor) {
        this.textSelectColor = textSelectColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setTextUnSelectColor(int textUnSelectColor) {
        this.textUnSelectColor = textUnSelectColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
