/*
 * Maps a record row's views to fields: a content LinearLayout and TextViews for title, time and
 * money. No values are bound, so invalidateAll marks bit 0 and requests a pass, and
 * executeBindings only clears the flags that hasPendingBindings reads.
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

public class ItemBookRecordBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout llContent;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvUserMoney;
    private long mDirtyFlags = -1L;

    static {
        // Slot 0, the root, is found by layout tag, and slots 1 to 4 are found by these ids.
        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(R.id.ll, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_time, 3);
        sViewsWithIds.put(R.id.tv_user_money, 4);
    }


    public ItemBookRecordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count of 5 is one more than 4, the highest slot in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.llContent = (LinearLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root's tag is cleared, since it alone was found by tag; the other four views
        // keep whatever tags they have.
        this.rootLayout.setTag(null);
        this.tvTime = (TextView) bindings[3];
        this.tvTitle = (TextView) bindings[2];
        this.tvUserMoney = (TextView) bindings[4];
        setRootTag(root);
        // The flags start at -1 (all bits set), and invalidateAll then asks for a first pass.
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
            // This overwrites rather than ORs, because no other bit is used here.
            mDirtyFlags = 1L;

        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
