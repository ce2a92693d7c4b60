/*
 * Maps a row made of a RelativeLayout root and one TextView to fields. Nothing is bound, so each
 * executeBindings pass only clears mDirtyFlags.
 */
package com.calrorix.holanovel.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrorix.holanovel.R;

public class ItemNextBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView tvNext;
    @NonNull
    public final RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();

        // The TextView is found by id in slot 1, while the root in slot 0 is found by layout tag.
        sViewsWithIds.put(R.id.tv_next, 1);
    }


    public ItemNextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, ItemNextBinding.sIncludes, sViewsWithIds);
        this.tvNext = (TextView) bindings[1];
        // The cast requires the layout's root view to be a RelativeLayout; a root of any other
        // type throws ClassCastException.
        rootLayout = (RelativeLayout) bindings[0];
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
            // Sets bit 1. No bit is tested in executeBindings, so its only effect is that
            // hasPendingBindings returns true until the next pass.
            mDirtyFlags = 2L;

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
