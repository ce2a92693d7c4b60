/*
 * Maps a loading row, a root LinearLayout holding a GifImageView, to fields. Nothing is bound, so
 * each executeBindings pass only clears mDirtyFlags.
 */
package com.calrorix.holanovel.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.calrorix.holanovel.R;
import com.calrorix.holanovel.view.GifImageView;

public class ItemLoadingBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final GifImageView ivLoading;
    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();

        // Slot 1, the loading image, is found by id, while the root in slot 0 is found by layout
        // tag.
        sViewsWithIds.put(R.id.iv_loading, 1);
    }


    public ItemLoadingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count of 2 gives one slot for each mapped view.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, ItemLoadingBinding.sViewsWithIds);
        this.ivLoading = (GifImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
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
            // Bit 1 is set, but executeBindings tests no bits. Any non-zero value only makes
            // hasPendingBindings return true until the next pass.
            mDirtyFlags = 2L;

        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // After this, hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0L;
        }
    }
}
