/*
 * Maps a layout of back control, SwipeRefreshLayout and RecyclerView into fields and forwards a
 * stored click listener to the back control. setClickListener sets bit 0x1 and invalidateAll 0x2;
 * executeBindings reads and clears both under the lock and applies the listener when either was
 * set.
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
 * Binding for a refreshable list with a back button; one click listener is the only variable.
 */
public class SwipeRecyclerBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Slots 0 and 1 are the root and back button, which have no id here; the array size 4 must
        // exceed the highest slot, 3.
        viewsWithIds.put(R.id.srl, 2);
        viewsWithIds.put(R.id.rv, 3);
    }

    /**
     * Starts fully dirty until invalidateAll sets 0x2.
     */
    private long dirtyFlags = -1L;
    @NonNull
    public final LinearLayout backLayout;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Read only during executeBindings, so a new value reaches the view on the next pass.
     */
    @Nullable
    private View.OnClickListener clickListener;
    @NonNull
    private final LinearLayout rootLayout;


    public SwipeRecyclerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
        this.backLayout = (LinearLayout) bindings[1];
        // The back control, found by tag, has its tag cleared; the id-found refresh and list views
        // keep theirs.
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
            // Plain assignment: 0x2 alone still causes the listener to be reapplied.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }


    /**
     * Passing null clears the listener from the back button on the next pass.
     */
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and reset together so a concurrent setter's 0x1 survives for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;

        // Example: 0x2 after construction gives 0x2 & 0x3 = 2, so the back control gets the
        // current listener, possibly null.
        if ((dirtyFlags & 0x3L) != 0) {
            this.backLayout.setOnClickListener(clickListener);
        }
    }
}
