package com.calrorix.holanovel.bean;

/**
 * A category tile; its name is also the category filter of the category's book list.
 */
public class Classify {

    private String classifyName;

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }
}
