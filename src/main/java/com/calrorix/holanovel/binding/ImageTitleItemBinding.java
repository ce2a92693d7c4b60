/*
 * Exposes the image and title views of an item whose root is a RelativeLayout, with no bound
 * variables. mapBindings fills three slots: the root in 0, the image in 1 and the title in 2. The
 * constructor stores them as fields and calls invalidateAll so that one pass is pending, and
 * executeBindings only clears that flag.
 */
package com.calrorix.holanovel.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrorix.holanovel.R;

public class ImageTitleItemBinding extends android.databinding.ViewDataBinding {
    
    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 and 2 are read back as the ImageView and the TextView. Changing a number here
        // without changing its cast would throw ClassCastException.
        sViewsWithIds.put(R.id.img, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
    }
    
    @NonNull
    public final ImageView imageView;
    /**
     * Starts with every bit set, but the constructor overwrites it with 0x1.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView titleView;

    public ImageTitleItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, 
            @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.imageView = ((ImageView) bindings[1]);
        this.rootLayout = ((RelativeLayout) bindings[0]);
        // The root has no id entry and is found by its tag, which is then cleared.
        this.rootLayout.setTag(null);
        this.titleView = ((TextView) bindings[2]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until the first executeBindings() pass, because
            // invalidateAll() leaves the value at 0x1.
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
        // Swaps the flags to zero under the lock, so a concurrent invalidateAll() is seen either before or
        // after this pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
