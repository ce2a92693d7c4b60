/*
 * Exposes the title, swipe refresh layout and content list of a search result screen, and binds no
 * variables. mapBindings fills four slots from the root and the id table, and the constructor
 * casts each slot into its field. invalidateAll then marks one pending pass with bit 0x2, which
 * executeBindings clears without touching any view.
 */
package com.calrorix.holanovel.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrorix.holanovel.R;

public class SearchResultBinding extends android.databinding.ViewDataBinding {
    
    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The slots map tv_title to 1, the refresh layout to 2 and rv_content to 3. These must
        // match the casts in the constructor or construction throws ClassCastException.
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.srl_srach_result, 2);
        sViewsWithIds.put(R.id.rv_content, 3);
    }
    
    @NonNull
    public final RecyclerView contentList;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final TextView titleView;
    /**
     * Starts with every bit set, but the constructor's invalidateAll() makes it 0x2.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final LinearLayout rootLayout;

    public SearchResultBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, 
            @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = ((LinearLayout) bindings[0]);
        // The root is slot 0, found by tag rather than id, and its tag is cleared once it has been
        // found.
        this.rootLayout.setTag(null);
        this.contentList = ((RecyclerView) bindings[3]);
        this.refreshLayout = ((SwipeRefreshLayout) bindings[2]);
        this.titleView = ((TextView) bindings[1]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                // Any nonzero value counts as pending, so this is true from construction until the
                // first pass.
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces all flags with one bit so that the next executeBindings() pass has something to process.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        // Clears the flags under the same lock the setters use, so a flag set during the
        // pass is not lost.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
