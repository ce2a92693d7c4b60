/*
 * Maps a title bar to fields: a back LinearLayout, a title TextView, and a right-hand LinearLayout
 * with an ImageView, all under a FrameLayout root. Nothing is bound, so invalidateAll sets bit 0
 * and requests a pass, and executeBindings only clears it. When the bar is included in the home
 * layout, the parent binding's pass runs this one.
 */
package com.calrorix.holanovel.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrorix.holanovel.R;

/**
 * Binding for the title bar. FragmentHomeBinding includes it and drives it through invalidateAll and
 * executeBindingsOn.
 */
public class TitleLayoutBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout backLayout;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final LinearLayout rightLayout;
    @NonNull
    public final TextView tvTitle;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();

        // Slots 1 to 4 are found by these ids, while slot 0, the root, is found by layout tag.
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.right_layout, 3);
        sViewsWithIds.put(R.id.right_icon, 4);
    }


    public TitleLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.backLayout = (LinearLayout) bindings[1];
        // The cast requires the layout's root view to be a FrameLayout.
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rightIcon = (ImageView) bindings[4];
        this.rightLayout = (LinearLayout) bindings[3];
        this.tvTitle = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // FragmentHomeBinding also calls this, so a set flag here keeps the parent reporting
            // pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    public void invalidateAll() {
        synchronized (this) {
            // The parent calls this from its own invalidateAll, so both bindings are dirty together.
            mDirtyFlags = 1L;

        }
        // When this binding is contained in FragmentHomeBinding, the request is handled through
        // that parent, whose pass runs this one.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // This runs either directly or through the parent's executeBindingsOn; either way the
            // flag is cleared.
            mDirtyFlags = 0L;
        }
    }
}
