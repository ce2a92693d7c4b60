/*
 * Maps a layout holding an included title bar, a SwipeRefreshLayout and a RecyclerView into
 * fields; it declares no variables. Pending state, invalidation and execution each cover both this
 * binding and the included TitleLayoutBinding, so callers only drive the outer binding.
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

public class MoreBookBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // Include table sized 4 to match the bindings array; the title layout is included directly
        // under the root and lands in slot 1.
        includes = new IncludedLayouts(4);
        includes.setIncludes(0, new String[]{"title_layout"}, new int[]{1}, new int[]{R.layout.title_layout});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.srl, 2);
        viewsWithIds.put(R.id.more_book_list, 3);
    }

    private long dirtyFlags = -1;
    @Nullable
    public final TitleLayoutBinding titleLayout;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView moreBookList;
    @NonNull
    private final LinearLayout rootLayout;


    public MoreBookBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Root is slot 0 via its tag, the include slot 1, and the two id-found views slots 2 and
        // 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.moreBookList = (RecyclerView) bindings[3];
        this.titleLayout = (TitleLayoutBinding) bindings[1];
        // The include is linked right after the cast so invalidateAll in the constructor can reach it.
        setContainedBinding(this.titleLayout);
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
        // Pending work in the title include makes this binding pending too.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        titleLayout.invalidateAll();
        requestRebind();
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // The only work in a pass is running the include's bindings.
        executeBindingsOn(titleLayout);
    }
}
