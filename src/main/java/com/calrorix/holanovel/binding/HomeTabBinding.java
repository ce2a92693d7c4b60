/*
 * Gives typed access to a home header's CommonTabLayout and search FrameLayout, with no bound
 * variables or listeners. invalidateAll sets the single dirty bit 0x1 and requests a rebind.
 * executeBindings only clears that bit, so the class offers nothing beyond the two view fields and
 * the pending state.
 */
package com.calrorix.holanovel.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.flyco.tablayout.CommonTabLayout;
import com.calrorix.holanovel.R;

public class HomeTabBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final FrameLayout searchLayout;
    @NonNull
    public final CommonTabLayout homeTabLayout;
    private long dirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        viewsWithIds = new SparseIntArray();
        // Slot 1 holds the tab layout and slot 2 the search frame. The constructor's casts depend
        // on these numbers.
        viewsWithIds.put(R.id.homeTab, 1);
        viewsWithIds.put(R.id.fl_seach, 2);
    }

    public HomeTabBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are 3 slots: the root at 0, plus the two IDs above.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.searchLayout = (FrameLayout) bindings[2];
        this.homeTabLayout = (CommonTabLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Clears the bit set by invalidateAll, so hasPendingBindings then returns false.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
