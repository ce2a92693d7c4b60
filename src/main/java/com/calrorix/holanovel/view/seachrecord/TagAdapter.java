package com.calrorix.holanovel.view.seachrecord;

import android.view.View;

import java.util.List;

/**
 * Supplies the tags of a TagFlowLayout, one view per item.
 */
public abstract class TagAdapter<T> {

    private List<T> data;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(TagViewHolder holder, int position, T t);
}
