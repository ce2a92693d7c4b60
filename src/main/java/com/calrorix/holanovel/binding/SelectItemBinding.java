/*
 * Holds the name text and select image of a selectable list item under a LinearLayout root, and
 * binds no variables. mapBindings fills three slots: the root in 0, the name in 1 and the image in
 * 2. The constructor casts each slot into its field and ends with invalidateAll, leaving one pass
 * pending until executeBindings clears the flag.
 */
package com.calrorix.holanovel.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrorix.holanovel.R;

public class SelectItemBinding extends android.databinding.ViewDataBinding {
    
    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // tv_name goes to slot 1 (nameView) and iv_select goes to slot 2 (selectImage). The casts
        // in the constructor rely on this order.
        sViewsWithIds.put(R.id.tv_name, 1);
        sViewsWithIds.put(R.id.iv_select, 2);
    }
    
    @NonNull
    public final ImageView selectImage;
    /**
     * Starts with every bit set, but the constructor's invalidateAll() sets it to 0x2.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView nameView;

    public SelectItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, 
            @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.selectImage = ((ImageView) bindings[2]);
        this.rootLayout = ((LinearLayout) bindings[0]);
        // The root has no id entry, so it is found by its tag, which is then cleared.
        this.rootLayout.setTag(null);
        this.nameView = ((TextView) bindings[1]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero from construction until the first executeBindings() pass zeroes it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // A single dirty bit, set so that the first hasPendingBindings() reports pending work.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        // Clears the flags under the object's lock.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
