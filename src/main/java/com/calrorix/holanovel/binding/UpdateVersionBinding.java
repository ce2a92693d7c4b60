/*
 * Binds an update dialog layout with a FrameLayout root. The root holds a close image, an update
 * TextView, a new-version text, a version-code text, an update-content RecyclerView and a progress
 * row with a ProgressBar and its text. Only ivClose and tvUpdate take part in binding.
 * setClickListener() raises 0x1 and requests a rebind, and executeBindings() gives both views the
 * current listener when 0x1 or 0x2 is set. The progress and version views are exposed as public
 * final fields and are never set here.
 */
package com.calrorix.holanovel.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrorix.holanovel.R;

/**
 * The binding for the update layout with nine slots. ivClose (index 1) and tvUpdate (index 2) are
 * not in sViewsWithIds and have their tags cleared. Indices 3 to 8 come from the id table.
 */
public class UpdateVersionBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes =null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.newVersion, 3);
        sViewsWithIds.put(R.id.versionCode, 4);
        sViewsWithIds.put(R.id.updateContent, 5);
        sViewsWithIds.put(R.id.ll_pro, 6);
        sViewsWithIds.put(R.id.pro, 7);
        sViewsWithIds.put(R.id.tv_pro, 8);
    }
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final LinearLayout llPro;
    /**
     * Null until setClickListener() is called, so the constructor's first pass sets null listeners
     * on ivClose and tvUpdate.
     */
    @Nullable
    private android.view.View.OnClickListener mClickListener;
    // 0x1: click listener changed, 0x2: rebind everything
    private long mDirtyFlags = -1L;
    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final TextView tvNewVersion;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView tvPro;
    @NonNull
    public final TextView tvUpdate;
    @NonNull
    public final RecyclerView rvUpdateContent;
    @NonNull
    public final TextView tvVersionCode;

    public UpdateVersionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are nine slots, 0 to 8. The casts below must agree with the layout and with
        // sViewsWithIds, since a mismatch shows up as a ClassCastException at construction.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.ivClose = (ImageView) bindings[1];
        this.ivClose.setTag(null);
        this.llPro = (LinearLayout) bindings[6];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvNewVersion = (TextView) bindings[3];
        this.progressBar = (ProgressBar) bindings[7];
        this.tvPro = (TextView) bindings[8];
        this.tvUpdate = (TextView) bindings[2];
        this.tvUpdate.setTag(null);
        this.rvUpdateContent = (RecyclerView) bindings[5];
        this.tvVersionCode = (TextView) bindings[4];
        setRootTag(root);
        // Runs last, so every final field is assigned before the first rebind request. It also
        // replaces the initial -1L flags with 2.
        invalidateAll();

    }

    /**
     * The listener is stored first, then flagged, so executeBindings() never applies a stale value after seeing
     * 0x1.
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
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing happen in one locked step. A flag raised by a concurrent
            // setClickListener() is therefore either handled now or left for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;

        // Only ivClose and tvUpdate receive the listener. The other views are never bound here.
        if ((dirtyFlags & 0x3L) != 0) {

            this.ivClose.setOnClickListener(clickListener);
            this.tvUpdate.setOnClickListener(clickListener);
        }
    }

    /**
     * Reports pending work whenever any bit is set. That includes the moment right after
     * construction, since invalidateAll() leaves the flags at 2.
     */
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
