/*
 * Holds the title and money text views of a recharge list item under a LinearLayout root, and
 * binds no variables. mapBindings returns three slots with the root first. The constructor casts
 * them into fields, and then invalidateAll marks one pending pass, which executeBindings clears.
 */
package com.calrorix.holanovel.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrorix.holanovel.R;

public class RechargeItemBinding extends android.databinding.ViewDataBinding {
    
    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // tv_title goes to slot 1 (titleView) and tv_money goes to slot 2 (moneyView). Swapping
        // the numbers would swap the two fields.
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_money, 2);
    }
    
    /**
     * Starts with every bit set, but the constructor's invalidateAll() replaces it with 0x1.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView moneyView;
    @NonNull
    public final TextView titleView;

    public RechargeItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, 
            @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = ((LinearLayout) bindings[0]);
        // The root is found by tag because it has no id entry, and that tag is cleared here.
        this.rootLayout.setTag(null);
        this.moneyView = ((TextView) bindings[2]);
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        // Clears the flags under the lock that invalidateAll() and hasPendingBindings() share.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
