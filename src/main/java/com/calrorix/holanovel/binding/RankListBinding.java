/*
 * Gives typed access to a ranking screen: the back container ivBack, a CommonTabLayout, a
 * horizontal menu RecyclerView, and a content RecyclerView inside a SwipeRefreshLayout. No
 * variables or listeners are bound. Callers set up the adapters, tabs and refresh handling
 * directly on these fields. The binding keeps one dirty bit, 0x1, which invalidateAll sets and
 * executeBindings clears.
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

import com.flyco.tablayout.CommonTabLayout;
import com.calrorix.holanovel.R;

public class RankListBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final LinearLayout ivBack;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView rvContent;
    @NonNull
    public final RecyclerView rvHorizontalMenu;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final CommonTabLayout tabLayout;
    private long dirtyFlags = -1;

    static {
        // All five child views are found by ID in slots 1 to 5, so only the root at slot 0 needs
        // its tag cleared.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.iv_back, 1);
        viewsWithIds.put(R.id.tab_layout, 2);
        viewsWithIds.put(R.id.rv_horizontal_menu, 3);
        viewsWithIds.put(R.id.srl, 4);
        viewsWithIds.put(R.id.rv_content, 5);
    }

    public RankListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are 6 slots. Each cast below reads the slot number given in the map above, not the
        // order in which the fields are declared.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewsWithIds);
        this.ivBack = (LinearLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rvContent = (RecyclerView) bindings[5];
        this.rvHorizontalMenu = (RecyclerView) bindings[3];
        // The content list sits in slot 5, inside the refresh layout at slot 4.
        this.refreshLayout = (SwipeRefreshLayout) bindings[4];
        this.tabLayout = (CommonTabLayout) bindings[2];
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
            // Setting the flags to exactly 0x1, rather than OR-ing, is enough because this is the
            // only bit the class uses.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are reset under the lock so a flag set by another thread during
            // the pass is kept for the next one, not lost.
            this.dirtyFlags = 0;
        }
    }
}
