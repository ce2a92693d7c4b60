/*
 * Binds a confirm dialog layout: a RelativeLayout root holding a plain View, a bottom bar, "no"
 * and "yes" buttons and a title, all exposed as public final fields. No variables are bound, so
 * executeBindings() only resets the dirty flags and sets no listeners.
 */
package com.calrorix.holanovel.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrorix.holanovel.R;

public class ConfirmDialogBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes =null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {

        // Each id is mapped to a fixed slot in the six-entry array built by mapBindings(). The
        // constructor casts by these indices, so changing a number here without changing the
        // matching cast gives a ClassCastException or the wrong view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view, 1);
        sViewsWithIds.put(R.id.ll_bottom, 2);
        sViewsWithIds.put(R.id.btn_no, 3);
        sViewsWithIds.put(R.id.btn_yes, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
    }
    /**
     * -1L means every bit is set. invalidateAll() in the constructor overwrites it with 2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final Button btnNo;
    @NonNull
    public final Button btnYes;
    @NonNull
    public final LinearLayout llBottom;

    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final View view;

    public ConfirmDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnNo = (Button) bindings[3];
        this.btnYes = (Button) bindings[4];
        this.llBottom = (LinearLayout) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Only the root has its tag cleared. The other five views are reached through the id
        // table.
        this.rootLayout.setTag(null);
        this.tvTitle = (TextView) bindings[5];
        this.view = (View) bindings[1];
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
        // Overwrites the flags with 2, and hasPendingBindings() reports true until the next executeBindings().
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }
}
