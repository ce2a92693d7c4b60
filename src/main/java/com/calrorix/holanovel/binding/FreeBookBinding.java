/*
 * Gives typed access to the free books screen's views: a tab layout, a back layout, a swipe
 * refresh layout and a recycler list. The constructor has mapBindings fill a five-slot array, with
 * the root in slot 0 and slots 1 to 4 taken from the id table. It then casts each slot into its
 * field. No variables are bound, so the dirty flags only mark a pending pass that executeBindings
 * clears.
 */
package com.calrorix.holanovel.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.tablayout.CommonTabLayout;
import com.calrorix.holanovel.R;

public class FreeBookBinding extends android.databinding.ViewDataBinding {
    
    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers must match the casts in the constructor. For example, R.id.srl goes to slot
        // 3, which is read as the SwipeRefreshLayout.
        sViewsWithIds.put(R.id.freeBookTab, 1);
        sViewsWithIds.put(R.id.back, 2);
        sViewsWithIds.put(R.id.srl, 3);
        sViewsWithIds.put(R.id.free_container, 4);
    }
    
    @NonNull
    public final LinearLayout backLayout;
    @NonNull
    public final RecyclerView freeBookList;
    /**
     * Starts with every bit set, but the constructor's invalidateAll() sets it to 0x1 right away.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final CommonTabLayout tabLayout;

    public FreeBookBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, 
            @NonNull View root) {
        super(bindingComponent, root, 0);
        // If the view at a slot is not of the type it is cast to below, building the binding
        // throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.backLayout = ((LinearLayout) bindings[2]);
        this.freeBookList = ((RecyclerView) bindings[4]);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.refreshLayout = ((SwipeRefreshLayout) bindings[3]);
        this.tabLayout = ((CommonTabLayout) bindings[1]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending. After invalidateAll() the value is 0x1, so this
            // returns true until executeBindings() zeroes it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        // Clears the flags under the lock. Nothing else is done with them because no views are
        // bound to variables.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
