/*
 * Maps an amount row's views to fields: a content LinearLayout and two TextViews inside a root
 * LinearLayout. Nothing is bound, so invalidateAll only marks the binding dirty and requests a
 * pass, and executeBindings clears the flag.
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

public class ItemMoneyBinding extends ViewDataBinding {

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
    public final TextView tvUserMoney;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();

        // Slots 1 to 3 come from these ids. Slot 0, the root, is found by layout tag and so is
        // left out.
        sViewsWithIds.put(R.id.ll, 1);
        sViewsWithIds.put(R.id.tv_money, 2);
        sViewsWithIds.put(R.id.tv_user_money, 3);
    }


    public ItemMoneyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root plus the three views mapped by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.llContent = (LinearLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root's tag is cleared, since only the root was found by tag.
        this.rootLayout.setTag(null);
        this.tvMoney = (TextView) bindings[2];
        this.tvUserMoney = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flags are read under the same lock that writes them, so a value set on another
            // thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag used, and it stays set until the next pass of
            // executeBindings.
            mDirtyFlags = 1L;

        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resets the flags so hasPendingBindings returns false until invalidateAll is called
            // again.
            mDirtyFlags = 0L;
        }
    }
}
