/*
 * Maps a layout of back control, title, subtitle and content text into fields and attaches a
 * stored click listener to the back control. setClickListener flags bit 0x1, invalidateAll sets
 * 0x2, and executeBindings snapshots and clears the flags under the lock before applying the
 * listener when either bit was set.
 */
package com.calrorix.holanovel.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrorix.holanovel.R;

/**
 * Binding for a title, subtitle and content block; the back button is the only view that takes the
 * click listener.
 */
public class TitleContentBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Slot 1, the back button, has no id entry; slots 2 to 4 fit in the array size of 5.
        viewsWithIds.put(R.id.tv_title, 2);
        viewsWithIds.put(R.id.tv_two_title, 3);
        viewsWithIds.put(R.id.tv_content, 4);
    }

    /**
     * All bits set until the constructor replaces them with 0x2.
     */
    private long dirtyFlags = -1L;
    @NonNull
    public final LinearLayout backLayout;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @Nullable
    private View.OnClickListener clickListener;
    @NonNull
    private final LinearLayout rootLayout;


    public TitleContentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
        this.backLayout = (LinearLayout) bindings[1];
        // Tag-found views clear their tags; the three text views, found by id, keep theirs.
        this.backLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentText = (TextView) bindings[4];
        this.titleText = (TextView) bindings[2];
        this.subtitleText = (TextView) bindings[3];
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
            // Overwrites any pending 0x1; the 0x3 mask still catches 0x2.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }


    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        // Stored before flagging, so the pass that sees 0x1 reads the new value.
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and zero under one lock so a setter racing with the pass leaves its bit for the
            // next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;

        // Example: setting null after a pass leaves 0x1, so the back control loses its listener on
        // the next pass.
        if ((dirtyFlags & 0x3L) != 0) {
            this.backLayout.setOnClickListener(clickListener);
        }
    }
}
