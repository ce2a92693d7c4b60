/*
 * Maps a label row's root LinearLayout and one TextView to fields. Nothing is bound, so each pass
 * of executeBindings only clears mDirtyFlags.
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

public class ItemLabelBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvLabel;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();

        // The label view is found by id in slot 1, while slot 0, the root, is found by layout tag.
        sViewsWithIds.put(R.id.tv, 1);
    }


    public ItemLabelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots, one for each mapped view.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, ItemLabelBinding.sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's binding tag is cleared once mapping has found the view.
        this.rootLayout.setTag(null);
        this.tvLabel = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This returns true from construction until the first pass, because invalidateAll
            // leaves the flags at 1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is used, so a full rebind just sets it.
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
