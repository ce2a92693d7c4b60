/*
 * Exposes the title, swipe refresh layout and result list of a search results list, and binds no
 * variables. It has the same four-slot shape as SearchResultBinding, except that the list is
 * looked up by R.id.rc_srach_result. invalidateAll sets bit 0x2 and requests a pass, and
 * executeBindings only clears the flags.
 */
package com.calrorix.holanovel.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrorix.holanovel.R;

public class SearchResultListBinding extends android.databinding.ViewDataBinding {
    
    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.srl_srach_result, 2);
        // Slot 3 is cast to RecyclerView in the constructor, so this id must name a RecyclerView
        // in the layout.
        sViewsWithIds.put(R.id.rc_srach_result, 3);
    }
    
    @NonNull
    public final RecyclerView resultList;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final TextView titleView;
    /**
     * Starts with every bit set, but the constructor's invalidateAll() replaces it with 0x2.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final LinearLayout rootLayout;

    public SearchResultListBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, 
            @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = ((LinearLayout) bindings[0]);
        // The root is found by tag because it has no id entry, and that tag is cleared here.
        this.rootLayout.setTag(null);
        this.resultList = ((RecyclerView) bindings[3]);
        this.refreshLayout = ((SwipeRefreshLayout) bindings[2]);
        this.titleView = ((TextView) bindings[1]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Marks the binding dirty so that hasPendingBindings() returns true until the next executeBindings() pass clears it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Zeroing the flags is the whole pass, since no view here depends on a variable.
            mDirtyFlags = 0;
        }
    }
}
