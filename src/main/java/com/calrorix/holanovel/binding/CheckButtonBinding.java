/*
 * Binds a layout whose root LinearLayout holds a single TextView, btnCheck, with no variables or
 * expressions. The constructor maps the views into a two-slot array, with index 0 the root and
 * index 1 the id-mapped button, then marks everything dirty. executeBindings() has nothing to
 * apply and only clears the flags.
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

public class CheckButtonBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes =null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_check, 1);
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll() replaces it with 2 before
     * any read.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final TextView btnCheck;

    @NonNull
    private final LinearLayout rootLayout;

    public CheckButtonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.btnCheck = (TextView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root has its tag cleared. btnCheck is located through sViewsWithIds and keeps
        // its tag.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();

    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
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
            // The value 2 is nonzero, which is enough to make hasPendingBindings() report pending work.
            mDirtyFlags = 2;
        }
        requestRebind();
    }
}
