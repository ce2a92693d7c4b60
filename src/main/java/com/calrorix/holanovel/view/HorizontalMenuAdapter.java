/*
 * Keeps the select flag on the menu beans so that at most one is set, binds the beans to a
 * horizontal RecyclerView, and moves the flag on each tap. init must follow setSelectPosition,
 * because init applies the initial selection before the adapter is built and binds its first rows.
 * The listener field is read at tap time, so it may be set before or after init.
 */
package com.calrorix.holanovel.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.calrorix.holanovel.R;
import com.calrorix.holanovel.adapter.HorizontalAdapter;
import com.calrorix.holanovel.base.BaseActivity;
import com.calrorix.holanovel.bean.HorizontalMenuBean;
import com.calrorix.holanovel.listener.HorizontalMenuListener;
import com.calrorix.holanovel.util.CenterLayoutManager;

import java.util.List;

/**
 * A horizontal menu row in a RecyclerView with one selected item; a tap selects the item, scrolls
 * it to the middle and reports it to the listener.
 */
public class HorizontalMenuAdapter {

    private List<HorizontalMenuBean> data;
    private BaseActivity activity;
    private RecyclerView recyclerView;
    /**
     * Background mode of HorizontalAdapter.
     */
    private int mode;
    private int selectPosition;
    private HorizontalAdapter adapter;
    private HorizontalMenuListener listener;

    public HorizontalMenuAdapter(List<HorizontalMenuBean> data, BaseActivity activity, RecyclerView recyclerView, int mode) {
        this.data = data;
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.mode = mode;
    }

    /**
     * The item selected when init runs.
     */
    public void setSelectPosition(int position) {
        selectPosition = position;
    }

    public void init() {
        // An out-of-range position clears every flag, so no item starts selected.
        select(selectPosition);
        adapter = new HorizontalAdapter(activity, R.layout.item_horizontal, data, mode);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            select(position);
            // Rebinds every row, so the old item loses its selected look and the new one gains it.
            adapter.notifyDataSetChanged();
            recyclerView.smoothScrollToPosition(position);
            if (listener != null) {
                // The bean passed on already carries its new select flag.
                listener.onMenuSelected(data.get(position));
            }
        });
        recyclerView.setLayoutManager(new CenterLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    public void setOnMenuClickListener(HorizontalMenuListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        for (int i = 0; i < data.size(); i++) {
            // Writes every bean, not just the old and new one, so no earlier flag can survive.
            data.get(i).setSelect(i == position);
        }
    }
}
