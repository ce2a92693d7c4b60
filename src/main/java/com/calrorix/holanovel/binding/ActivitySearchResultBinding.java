/*
 * Binds the search result screen and keeps one bound value, a click listener for backLayout.
 * setCallback stores the listener, sets bit 0 of mDirtyFlags and requests a rebind, while
 * invalidateAll sets bit 1. executeBindings takes and clears the flags under the lock, then
 * applies the listener if either bit is set.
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
import android.widget.TextView;

import com.calrorix.holanovel.R;

/**
 * Binding for the search result screen. A click callback is bound to backLayout, which is found by
 * tag in slot 1 and not by id.
 */
public class ActivitySearchResultBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is missing from this map because backLayout has no id here and is found by its
        // layout tag.
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.srl_srach_result, 3);
        sViewsWithIds.put(R.id.rv_content, 4);
    }

    @NonNull
    public final LinearLayout backLayout;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView rvContent;
    @NonNull
    public final SwipeRefreshLayout srlSearchResult;
    @NonNull
    public final TextView tvTitle;
    @Nullable
    private View.OnClickListener mCallback;
    private long mDirtyFlags = -1L;

    public ActivitySearchResultBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are five slots: 0 is the root and 1 is backLayout, both found by tag, and slots 2
        // to 4 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.backLayout = (LinearLayout) bindings[1];
        // The tag only served to find the view during mapping, so it is removed here.
        this.backLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rvContent = (RecyclerView) bindings[4];
        this.srlSearchResult = (SwipeRefreshLayout) bindings[3];
        this.tvTitle = (TextView) bindings[2];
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
        return false;
    }


    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 alone marks a full rebind. A later pass sees 2 & 3 = 2, so the listener is
            // applied even if setCallback was never called, in which case null is bound.
            mDirtyFlags = 2L;

        }
        requestRebind();
    }

    public void setCallback(@Nullable View.OnClickListener callback) {
        this.mCallback = callback;
        synchronized (this) {
            // OR keeps bit 1 if a full rebind is still pending, for example 2 | 1 = 3.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared in one locked step. A setCallback during the pass
            // therefore sets new bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        final View.OnClickListener uiCallback = mCallback;
        if ((dirtyFlags & 3L) != 0L) {
            this.backLayout.setOnClickListener(uiCallback);
        }
    }
}
