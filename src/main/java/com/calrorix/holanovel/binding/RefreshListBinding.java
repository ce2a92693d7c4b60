/*
 * Gives typed access to a screen holding a back container, a SwipeRefreshLayout and a
 * RecyclerView, and binds one variable, a click listener. setClickListener stores the listener and
 * sets bit 0x1, and invalidateAll sets bit 0x2. Each of them then requests a rebind.
 * executeBindings takes and clears the flags under the lock and applies the listener when either
 * bit is set.
 */
package com.calrorix.holanovel.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.calrorix.holanovel.R;

/**
 * Binding for a refresh list screen; only backLayout gets the click listener, the list and
 * refresh views are exposed for callers to set up.
 */
public class RefreshListBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final LinearLayout backLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @Nullable
    private View.OnClickListener clickListener;
    /**
     * Starts with all bits set, but the constructor's invalidateAll narrows it to 0x2 before the
     * first pass.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        viewsWithIds = new SparseIntArray();
        // Slot 1 is missing because backLayout is found through its tag.
        viewsWithIds.put(R.id.srl, 2);
        viewsWithIds.put(R.id.rv, 3);
    }

    public RefreshListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are 4 slots: 0 is the root, 1 is backLayout, 2 is the refresh layout and 3 is the
        // list. The two views outside the ID map get their tags cleared below.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
        this.backLayout = (LinearLayout) bindings[1];
        this.backLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        this.refreshLayout = (SwipeRefreshLayout) bindings[2];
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
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The listener is read after the lock is released. A setter running concurrently still
        // leaves bit 0x1 set, so its new value is picked up on the following pass.
        View.OnClickListener clickListener = this.clickListener;
        // For example, after setClickListener the flags are 0x1, and 0x1 & 0x3 = 1. A later pass
        // with flags 0 skips the call and leaves the current listener in place.
        if ((dirtyFlags & 0x3) != 0) {
            this.backLayout.setOnClickListener(clickListener);
        }
    }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            // OR-ing keeps a 0x2 set by invalidateAll that has not yet been handled.
            dirtyFlags |= 0x1L;
        }
        // Property id 2 marks the listener here, as it does in the other bindings that take one.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
}
