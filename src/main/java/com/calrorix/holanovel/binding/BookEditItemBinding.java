/*
 * Gives typed access to the views of a book edit list item and binds no variables. The constructor
 * has mapBindings walk the inflated tree once, filling an eight-slot array through the id table
 * built in the static block. It then casts each slot into its field. The dirty flags only record
 * that a pass is pending: invalidateAll sets one bit, and executeBindings clears it without
 * touching any view.
 */
package com.calrorix.holanovel.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrorix.holanovel.R;

public class BookEditItemBinding extends android.databinding.ViewDataBinding {
    
    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each id maps to a fixed slot in the array that mapBindings returns. Slot 0 is the root,
        // which has no id entry, so these run from 1 to 7 and the size passed to mapBindings is 8.
        sViewsWithIds.put(R.id.leftpos, 1);
        sViewsWithIds.put(R.id.rl_iv, 2);
        sViewsWithIds.put(R.id.iv_book, 3);
        sViewsWithIds.put(R.id.iv_delete, 4);
        sViewsWithIds.put(R.id.iv_add, 5);
        sViewsWithIds.put(R.id.tv_book_name, 6);
        sViewsWithIds.put(R.id.rightpos, 7);
    }
    
    @NonNull
    public final View leftPosition;
    @NonNull
    public final ImageView deleteImage;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final CardView bookCard;
    @NonNull
    public final ImageView bookImage;
    @NonNull
    public final ImageView addImage;
    @NonNull
    public final View rightPosition;
    @NonNull
    public final TextView bookNameView;
    /**
     * Starts with every bit set, but the constructor's call to invalidateAll() replaces it with
     * 0x2 before any other method reads it.
     */
    private long mDirtyFlags = -1;

    public BookEditItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, 
            @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.addImage = ((ImageView) bindings[5]);
        this.bookImage = ((ImageView) bindings[3]);
        this.deleteImage = ((ImageView) bindings[4]);
        this.leftPosition = ((View) bindings[1]);
        this.rootLayout = ((LinearLayout) bindings[0]);
        // The root has no id entry, so it is found through its tag. Clearing the tag afterwards
        // leaves it free for other use.
        this.rootLayout.setTag(null);
        this.rightPosition = ((View) bindings[7]);
        this.bookCard = ((CardView) bindings[2]);
        this.bookNameView = ((TextView) bindings[6]);
        setRootTag(root);
        // Leaves the flags at 0x2 and schedules the first pass, so hasPendingBindings() returns
        // true until that pass runs.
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
