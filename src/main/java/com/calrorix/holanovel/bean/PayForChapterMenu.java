/*
 * Holds a chapter-payment menu: a whole-number clatter balance and a list of selectable options.
 * Each option has a description, a price, a type and a selection flag. The class only stores and
 * returns these values and does no checking.
 */
package com.calrorix.holanovel.bean;

import java.util.List;

public class PayForChapterMenu  {


    private int clatterBalance;
    private List<ChapterMenuItem> options;

    public int getClatterBalance() {
        return clatterBalance;
    }

    public List<ChapterMenuItem> getOptions() {
        return options;
    }

    public void setClatterBalance(int clatterBalance) {
        this.clatterBalance = clatterBalance;
    }

    public void setOptions(List<ChapterMenuItem> options) {
        this.options = options;
    }

    /**
     * A non-static inner class, so an item built in code needs an enclosing PayForChapterMenu
     * instance (menu.new ChapterMenuItem()). Price is kept as text, so any arithmetic must parse
     * it first.
     */
    public class ChapterMenuItem{
        private String desc;
        private boolean isSelect;
        private String price;
        private String type;

        public String getDesc() {
            return desc;
        }

        public String getPrice() {
            return price;
        }

        public String getType() {
            return type;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
