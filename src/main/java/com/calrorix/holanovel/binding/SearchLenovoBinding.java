/*
 * Gives typed access to a single recycler list inside a LinearLayout root and binds no variables.
 * mapBindings fills two slots, with the root in 0 and the list in 1. The constructor ends with
 * invalidateAll, so one pass stays pending until executeBindings clears the flag.
 */
package com.calrorix.holanovel.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.calrorix.holanovel.R;

public class SearchLenovoBinding extends android.databinding.ViewDataBinding {
    
    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The list has the only id, so it takes slot 1 and the array size passed to mapBindings is
        // 2.
        sViewsWithIds.put(R.id.rv_lenovo, 1);
    }
    
    @NonNull
    public final RecyclerView lenovoList;
    /**
     * Starts with every bit set, but the constructor overwrites it with 0x2.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final LinearLayout rootLayout;

    public SearchLenovoBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, 
            @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = ((LinearLayout) bindings[0]);
        // The root has no id entry and is found by its tag, which is then cleared.
        this.rootLayout.setTag(null);
        this.lenovoList = ((RecyclerView) bindings[1]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                // Returns true only between an invalidateAll() and the next executeBindings()
                // pass.
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets the single full-rebind bit. Since nothing is bound, executeBindings() only clears it again.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        // The swap is done under the lock so that hasPendingBindings() never sees a flag half-cleared.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
