/*
 * Binds the home fragment's layout, which holds a swipe-refresh container, three RecyclerViews and
 * an included title bar with its own TitleLayoutBinding. The parent drives the child:
 * invalidateAll dirties both, hasPendingBindings asks both, and executeBindings runs the child's
 * pass right after clearing its own flags.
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

public class FragmentHomeBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // Slot 0, the root, includes one layout named title_layout. Its binding is created during
        // mapping and stored in slot 1.
        sIncludes.setIncludes(0, new String[]{"title_layout"},
                new int[]{1},
                new int[]{R.layout.title_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.srl, 2);
        sViewsWithIds.put(R.id.latest, 3);
        sViewsWithIds.put(R.id.hotest, 4);
        sViewsWithIds.put(R.id.most_frequent, 5);
    }

    @NonNull
    public final RecyclerView hotestList;
    @NonNull
    public final RecyclerView latestList;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView mostFrequentList;
    @Nullable
    public final TitleLayoutBinding titleLayout;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    private long mDirtyFlags = -1L;

    public FragmentHomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.hotestList = (RecyclerView) bindings[4];
        this.latestList = (RecyclerView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mostFrequentList = (RecyclerView) bindings[5];
        this.titleLayout = (TitleLayoutBinding) bindings[1];
        // Registers titleLayout as contained in this binding, so the child's rebind requests are
        // handled through this binding's pass.
        setContainedBinding(this.titleLayout);
        this.swipeRefresh = (SwipeRefreshLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding's flags can be zero while the title bar still has work, so the child is
        // checked too.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }


    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;

        }
        // The child is invalidated first, so its work is pending when this binding's pass calls
        // executeBindingsOn.
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // Runs the title bar's pending bindings inside this pass rather than in a separate one.
        executeBindingsOn(titleLayout);
    }
}
