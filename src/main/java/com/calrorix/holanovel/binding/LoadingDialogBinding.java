/*
 * Binds a loading dialog layout: a RelativeLayout root with close, contact-service and search
 * buttons, a GifImageView, a title, a bottom bar and a plain View. Only the three buttons take
 * part in binding, and they share the one click listener. setClickListener() stores that listener,
 * raises bit 0x1 and requests a rebind. executeBindings() applies the listener to all three
 * buttons when bit 0x1 or 0x2 is set.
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
import com.calrorix.holanovel.view.GifImageView;

public class LoadingDialogBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes =null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {

        // Slots 4 to 7 come from this id table. The buttons in slots 1 to 3 are not listed here,
        // and the constructor clears their tags after mapping.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view, 4);
        sViewsWithIds.put(R.id.ll_bottom, 5);
        sViewsWithIds.put(R.id.tv_title, 6);
        sViewsWithIds.put(R.id.iv_loading, 7);
    }
    @Nullable
    private android.view.View.OnClickListener mClickListener;
    // 0x1: click listener changed, 0x2: rebind everything
    private long mDirtyFlags = -1L;
    @NonNull
    public final Button btnClose;
    @NonNull
    public final Button btnContactService;
    @NonNull
    public final Button btnSearch;

    @NonNull
    public final GifImageView ivLoading;
    @NonNull
    public final LinearLayout llBottom;

    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final View view;

    public LoadingDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are eight slots: index 0 is the root, 1 to 3 are the buttons and 4 to 7 are the
        // id-mapped views. Each cast below must match the view type in its slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnClose = (Button) bindings[1];
        this.btnClose.setTag(null);
        this.btnContactService = (Button) bindings[2];
        this.btnContactService.setTag(null);
        this.btnSearch = (Button) bindings[3];
        this.btnSearch.setTag(null);
        this.ivLoading = (GifImageView) bindings[7];
        this.llBottom = (LinearLayout) bindings[5];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTitle = (TextView) bindings[6];
        this.view = (View) bindings[4];
        setRootTag(root);
        invalidateAll();

    }

    public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            // The flag is raised under the same lock that executeBindings() uses to read and clear it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared together. A setClickListener() that runs after this
        // block therefore leaves 0x1 set for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;

        // Example: invalidateAll() leaves the flags at 2, and 2 & 3 = 2, so all three buttons get
        // the current listener even if it is still null.
        if ((dirtyFlags & 0x3L) != 0) {

            this.btnClose.setOnClickListener(clickListener);
            this.btnContactService.setOnClickListener(clickListener);
            this.btnSearch.setOnClickListener(clickListener);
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
