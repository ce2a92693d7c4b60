/*
 * Binds the search history panel: a history tag flow, a hot list, and a clear image that receives
 * a click listener. mapBindings fills six slots. The root (slot 0) and the clear image (slot 1)
 * have no ids and are found by tag, and the other slots come from the id table. setClickListener
 * raises bit 0x1 and invalidateAll sets bit 0x2. executeBindings attaches the stored listener to
 * the clear image whenever either bit is set.
 */
package com.calrorix.holanovel.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrorix.holanovel.R;
import com.calrorix.holanovel.view.seachrecord.TagFlowLayout;

public class SearchHistoryBinding extends android.databinding.ViewDataBinding {
    
    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Numbering starts at 2 because slots 0 and 1 are the root and the clear image, which have
        // no ids.
        sViewsWithIds.put(R.id.ll_history, 2);
        sViewsWithIds.put(R.id.fl_history, 3);
        sViewsWithIds.put(R.id.ll_hot, 4);
        sViewsWithIds.put(R.id.rv_hot, 5);
    }
    
    @NonNull
    public final RecyclerView hotList;
    /**
     * Starts with every bit set, but the constructor's invalidateAll() sets it to 0x2.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final TagFlowLayout historyFlowLayout;
    @NonNull
    public final LinearLayout historyLayout;
    @NonNull
    public final LinearLayout hotLayout;
    @NonNull
    public final ImageView clearImage;
    @NonNull
    public final LinearLayout rootLayout;
    @Nullable
    private View.OnClickListener clickListener;

    public SearchHistoryBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, 
            @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.historyFlowLayout = ((TagFlowLayout) bindings[3]);
        this.clearImage = ((ImageView) bindings[1]);
        // The clear image is one of the views found by tag, so its tag is cleared like the root's.
        this.clearImage.setTag(null);
        this.historyLayout = ((LinearLayout) bindings[2]);
        this.hotLayout = ((LinearLayout) bindings[4]);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.hotList = ((RecyclerView) bindings[5]);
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
            // Full-rebind bit 0x2. It is inside the 0x3 mask in executeBindings(), so the listener is applied on
            // the first pass.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copied and zeroed under the lock, then used outside it, so a setter running
            // meanwhile raises a new bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;
        // Example: the constructor leaves 0x2, and 0x2 & 0x3 = 2, so the first pass applies the
        // listener. That listener is null if setClickListener() has not run yet. A later
        // setClickListener() raises 0x1, which also passes, so the new listener is applied.
        if ((dirtyFlags & 0x3L) != 0) {
            this.clearImage.setOnClickListener(clickListener);
        }
    }
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        // Stored before the bit is raised, so a pass that sees 0x1 reads this value.
        this.clickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change listeners on this binding that property 2 changed, then
        // schedules a rebind.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
}
