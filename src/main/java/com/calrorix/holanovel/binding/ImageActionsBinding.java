/*
 * Binds a ConstraintLayout holding two ImageViews, ivQq and ivWx, to one shared click listener.
 * setClickListener() stores the listener, raises bit 0x1 and requests a rebind. executeBindings()
 * then takes and clears the flags under the lock. If bit 0x1 or 0x2 is set, it gives both images
 * the current listener.
 */
package com.calrorix.holanovel.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

/**
 * sViewsWithIds is null, so all three slots are resolved without an id table. ivQq and ivWx
 * both have their tags cleared.
 */
public class ImageActionsBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes =null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {

        sViewsWithIds = null;
    }
    @Nullable
    private android.view.View.OnClickListener mClickListener;
    // 0x1: click listener changed, 0x2: rebind everything
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    @NonNull
    public final ImageView ivQq;
    @NonNull
    public final ImageView ivWx;

    public ImageActionsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.ivQq = (ImageView) bindings[1];
        this.ivQq.setTag(null);
        this.ivWx = (ImageView) bindings[2];
        this.ivWx.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();

    }

    /**
     * Null is accepted. The next binding pass then calls setOnClickListener(null) on both images.
     */
    public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed inside one synchronized block. A flag raised after the
        // copy is therefore kept for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;

        // Example: right after construction the flags are 2, and 2 & 3 = 2, so both images are
        // bound even to a still-null listener. After a later setClickListener() the flags are 1,
        // and 1 & 3 = 1, so they are bound again.
        if ((dirtyFlags & 0x3L) != 0) {

            this.ivQq.setOnClickListener(clickListener);
            this.ivWx.setOnClickListener(clickListener);
        }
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
            mDirtyFlags = 2;
        }
        requestRebind();
    }
}
