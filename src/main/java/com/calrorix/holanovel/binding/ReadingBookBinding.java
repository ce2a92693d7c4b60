package com.calrorix.holanovel.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrorix.holanovel.R;

/**
 * Binds the reading screen. The only variable is a click listener, which is shared by the more
 * layout and the history layout.
 */
public class ReadingBookBinding extends android.databinding.ViewDataBinding {
    
    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 0 to 2 are views without ids (the root layout, the more layout and the history
        // layout). They are looked up by tag and have no entry here.
        sViewsWithIds.put(R.id.iv_book, 3);
        sViewsWithIds.put(R.id.ll_default, 4);
        sViewsWithIds.put(R.id.tv_book_name, 5);
        sViewsWithIds.put(R.id.ll_now_book, 6);
        sViewsWithIds.put(R.id.tv_now_book_name, 7);
        sViewsWithIds.put(R.id.tv_now_progress, 8);
        sViewsWithIds.put(R.id.tv_read, 9);
        sViewsWithIds.put(R.id.srl_srach_result, 10);
        sViewsWithIds.put(R.id.rc_content, 11);
    }
    
    @NonNull
    public final ImageView bookImage;
    @NonNull
    public final LinearLayout moreLayout;
    @NonNull
    public final RecyclerView shelfList;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final TextView bookNameView;
    @NonNull
    public final LinearLayout defaultLayout;
    @NonNull
    public final TextView progressView;
    @NonNull
    public final LinearLayout nowBookLayout;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView readView;
    private long mDirtyFlags = -1;
    @NonNull
    public final TextView nowBookNameView;
    @NonNull
    public final LinearLayout historyLayout;
    @Nullable
    private View.OnClickListener clickListener;

    public ReadingBookBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, 
            @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count of 12 covers slots 0 to 11. Adding an id above 11 requires raising it.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.bookImage = ((ImageView) bindings[3]);
        this.moreLayout = ((LinearLayout) bindings[1]);
        this.moreLayout.setTag(null);
        this.shelfList = ((RecyclerView) bindings[11]);
        this.refreshLayout = ((SwipeRefreshLayout) bindings[10]);
        this.bookNameView = ((TextView) bindings[5]);
        this.defaultLayout = ((LinearLayout) bindings[4]);
        this.progressView = ((TextView) bindings[8]);
        this.nowBookLayout = ((LinearLayout) bindings[6]);
        this.rootLayout = ((LinearLayout) bindings[0]);
        // Views looked up by tag have their tag cleared here; views with ids keep theirs.
        this.rootLayout.setTag(null);
        this.readView = ((TextView) bindings[9]);
        this.nowBookNameView = ((TextView) bindings[7]);
        this.historyLayout = ((LinearLayout) bindings[2]);
        this.historyLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Returns true while any dirty bit is set, including the all-ones value from the field
     * initializer.
     */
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
            // Bit 0x2 is the full-rebind bit. executeBindings() treats it like a listener change because its
            // mask is 0x3.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;
        // Mask 0x3 covers the listener bit (0x1) and the full-rebind bit (0x2). Either one
        // reapplies the listener, including a null one, which clears the click handlers.
        if ((dirtyFlags & 0x3L) != 0) {
            this.moreLayout.setOnClickListener(clickListener);
            this.historyLayout.setOnClickListener(clickListener);
        }
    }
    /**
     * Stores the listener before raising its dirty bit, so that an executeBindings() pass seeing the bit also
     * sees the new value.
     */
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
}
