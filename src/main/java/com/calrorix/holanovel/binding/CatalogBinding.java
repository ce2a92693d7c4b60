/*
 * Data-binding class for a catalog layout: it resolves the layout's views and one included title
 * layout into typed fields, and tracks pending work in a dirty-flag word guarded by the object
 * lock. The constructor maps the views, registers the included binding as a child, then calls
 * invalidateAll, which marks everything dirty, invalidates the child and schedules a rebind.
 * executeBindings has no variables of its own to apply, so it clears the flags and forwards to the
 * child binding.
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

public class CatalogBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RecyclerView catalogList;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    public final TitleLayoutBinding catalogTitle;
    private long dirtyFlags = -1L;

    static {
        // Slot 0, the root, includes title_layout, whose binding lands in slot 1; the 4 is the
        // total slot count that mapBindings also receives.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"title_layout"}, new int[]{1}, new int[]{R.layout.title_layout});
        sViewsWithIds = new SparseIntArray();
        // Views found by id get the fixed slots 2 and 3, matching the casts in the constructor.
        sViewsWithIds.put(R.id.srl_srach_result, 2);
        sViewsWithIds.put(R.id.catalog, 3);
    }

    public CatalogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        catalogList = (RecyclerView) bindings[3];
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        refreshLayout = (SwipeRefreshLayout) bindings[2];
        catalogTitle = (TitleLayoutBinding) bindings[1];
        setContainedBinding(catalogTitle);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }

        // Nothing is bound locally, but the included title binding must still be executed here or
        // its pending changes would never be applied.
        executeBindingsOn(catalogTitle);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the child counts as pending work for this binding too.
        if (catalogTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Only the invalidate-all bit (2) exists, because this layout declares no bindable
            // variables.
            dirtyFlags = 2L;
        }

        catalogTitle.invalidateAll();
        requestRebind();
    }
}
