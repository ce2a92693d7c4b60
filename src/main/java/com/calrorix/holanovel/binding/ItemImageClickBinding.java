/*
 * Binds a single ImageView inside a LinearLayout root and sets the image's click listener from the
 * stored callback. setCallback sets bit 0 of mDirtyFlags and invalidateAll sets bit 1.
 * executeBindings clears the flags and applies the listener when either bit is set.
 */
package com.calrorix.holanovel.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The imageView's click listener comes from mCallback, which setCallback sets.
 */
public class ItemImageClickBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final ImageView imageView;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private View.OnClickListener mCallback;
    private long mDirtyFlags = -1L;

    public ItemImageClickBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // With sViewsWithIds null, both slots, the root and the image, are found by layout tag,
        // which is why both tags are cleared below.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, ItemImageClickBinding.sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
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
            mDirtyFlags = 2L;

        }
        requestRebind();
    }

    public void setCallback(@Nullable View.OnClickListener callback) {
        this.mCallback = callback;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Listeners on this binding are told of the change before the rebind is scheduled. The
        // view itself is only updated later, in executeBindings.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // If setCallback passed null, the image's listener is set to null and any earlier listener
        // is removed.
        final View.OnClickListener uiCallback = mCallback;
        if ((dirtyFlags & 3L) != 0L) {
            this.imageView.setOnClickListener(uiCallback);
        }
    }
}
