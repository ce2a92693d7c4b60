/*
 * Groups three menu lists, for charge types, custom menus and sub-categories, each a list of
 * MenuItem with plain accessors.
 */
package com.calrorix.holanovel.bean;

import java.util.List;

public class ResponsesMenuBean {


    /**
     * The snake_case field names are mirrored in the accessor names, so getCharge_type() and the
     * others keep the underscore spelling.
     */
    private List<MenuItem> charge_type;
    private List<MenuItem> custom_menu;
    private List<MenuItem> sub_category;

    public List<MenuItem> getCharge_type() {
        return charge_type;
    }

    public List<MenuItem> getCustom_menu() {
        return custom_menu;
    }

    public List<MenuItem> getSub_category() {
        return sub_category;
    }

    public void setCharge_type(List<MenuItem> charge_type) {
        this.charge_type = charge_type;
    }

    public void setCustom_menu(List<MenuItem> custom_menu) {
        this.custom_menu = custom_menu;
    }

    public void setSub_category(List<MenuItem> sub_category) {
        this.sub_category = sub_category;
    }

}
