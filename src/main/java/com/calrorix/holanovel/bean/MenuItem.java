package com.calrorix.holanovel.bean;

/**
 * A menu entry from the server: key is the filter value sent back, value the shown title.
 */
public class MenuItem {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
