/*
 * Maps the book list screen's views to fields: the constructor fills a three-slot array with the
 * root, a back view and a RecyclerView, then marks the binding dirty. No values are bound, so each
 * pass of executeBindings only clears mDirtyFlags, which hasPendingBindings reads under the same
 * lock.
 */
package com.calrorix.holanovel.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.calrorix.holanovel.R;

public class ActivityBookListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to binding slots. Slot 0, the root, has no entry because it is found by
        // its layout tag.
        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.rv_content, 2);
    }

    @NonNull
    public final LinearLayout llBack;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView rvContent;
    private long mDirtyFlags = -1L;

    public ActivityBookListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Returns one element per slot, so the count of 3 must exceed 2, the largest slot number
        // in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, ActivityBookListBinding.sIncludes, sViewsWithIds);
        this.llBack = (LinearLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // The tag only served to find the root during mapping, so it is removed; views found by id
        // keep their own tags.
        this.rootLayout.setTag(null);
        this.rvContent = (RecyclerView) bindings[2];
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
