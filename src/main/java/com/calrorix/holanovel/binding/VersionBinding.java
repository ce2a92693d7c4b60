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

/**
 * The binding for a layout with three mapped slots. Index 0 is the root and index 1 is
 * backLayout. tvVersion sits at index 2 because sViewsWithIds maps it there.
 */
public class VersionBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes =null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_version, 2);
    }
    @NonNull
    public final LinearLayout backLayout;
    @Nullable
    private View.OnClickListener mClickListener;
    // 0x1: click listener changed, 0x2: rebind everything
    private long mDirtyFlags = -1L;
    @NonNull

    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvVersion;

    public VersionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The slot count of 3 must match the highest index used below plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.backLayout = (LinearLayout) bindings[1];
        // Only the views that are not listed in sViewsWithIds have their tag cleared here.
        this.backLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvVersion = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();

    }

    /**
     * The listener is stored before the flag is raised, so executeBindings() reads the new value whenever it
     * sees bit 0x1.
     */
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;

        // Mask 0x3 covers both a listener change and a full invalidate. A null listener is passed
        // through as it is.
        if ((dirtyFlags & 0x3L) != 0) {

            this.backLayout.setOnClickListener(clickListener);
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
            // This replaces the flags with 2 (rebind all) and drops any pending 0x1 bit. The 0x2
            // bit already covers it.
            mDirtyFlags = 2;
        }
        requestRebind();
    }
}
