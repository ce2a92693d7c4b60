/*
 * Maps a layout with a back control, a title, four RecyclerViews and a SwipeRefreshLayout into
 * typed fields; it declares no variables, so its binding pass does no view updates. invalidateAll
 * sets the single bit 0x1 and queues a pass, and executeBindings only clears the flags.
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

public class MultiRecyclerBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Every view except the root is located by id; the array size 8 is one past slot 7.
        viewsWithIds.put(R.id.iv_back, 1);
        viewsWithIds.put(R.id.tv_title, 2);
        viewsWithIds.put(R.id.rv_one, 3);
        viewsWithIds.put(R.id.rv_two, 4);
        viewsWithIds.put(R.id.rv_three, 5);
        viewsWithIds.put(R.id.srl, 6);
        viewsWithIds.put(R.id.rv_content, 7);
    }

    /**
     * All bits set until the constructor's invalidateAll.
     */
    private long dirtyFlags = -1L;
    @NonNull
    public final LinearLayout backLayout;
    @NonNull
    public final RecyclerView contentList;
    @NonNull
    public final RecyclerView firstList;
    @NonNull
    public final RecyclerView thirdList;

    @NonNull
    public final RecyclerView secondList;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    private final LinearLayout rootLayout;


    public MultiRecyclerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includes, viewsWithIds);
        // backLayout keeps its tag because it is found by id, unlike the root below.
        this.backLayout = (LinearLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentList = (RecyclerView) bindings[7];
        this.firstList = (RecyclerView) bindings[3];
        this.thirdList = (RecyclerView) bindings[5];
        this.secondList = (RecyclerView) bindings[4];
        this.refreshLayout = (SwipeRefreshLayout) bindings[6];
        this.titleText = (TextView) bindings[2];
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
            // One flag bit is enough since there is no variable to track.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }


    @Override
    protected void executeBindings() {
        // The flags are cleared under the lock so a change made during the pass is seen on the
        // next one; nothing reads them here.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
