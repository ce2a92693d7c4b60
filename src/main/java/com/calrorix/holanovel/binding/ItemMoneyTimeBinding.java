/*
 * Maps a row with amount, time and user-amount TextViews inside a content LinearLayout to fields.
 * No values are bound: invalidateAll sets bit 0 and requests a pass, executeBindings clears the
 * flags, and hasPendingBindings reports whether that pass is still due.
 */
package com.calrorix.holanovel.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrorix.holanovel.R;

public class ItemMoneyTimeBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout llContent;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvMoney;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvUserMoney;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();

        // These are the ids for slots 1 to 4. Slot 0, the root, is found by layout tag instead.
        sViewsWithIds.put(R.id.ll, 1);
        sViewsWithIds.put(R.id.tv_money, 2);
        sViewsWithIds.put(R.id.tv_time, 3);
        sViewsWithIds.put(R.id.tv_user_money, 4);
    }


    public ItemMoneyTimeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots, one more than 4, the highest slot number.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.llContent = (LinearLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvMoney = (TextView) bindings[2];
        this.tvTime = (TextView) bindings[3];
        this.tvUserMoney = (TextView) bindings[4];
        setRootTag(root);
        // Replaces the initial all-bits value of -1 with 1 and schedules the first pass.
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
            mDirtyFlags = 1L;

        }
        // Schedules executeBindings for a later pass rather than running it now.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing under the lock pairs with the locked read in hasPendingBindings.
            mDirtyFlags = 0L;
        }
    }
}
