/*
 * Binds a layout with a LinearLayout root, an avatar image, three cards, two frames and three text
 * views, and routes one click listener to six of these views. Slots 1 to 6 are not in the id
 * table; they have their tags cleared and receive the listener. The three text views in slots 7 to
 * 9 come from the id table and are never bound here. setClickListener() stores the listener,
 * raises 0x1 and requests a rebind, and executeBindings() applies it when 0x1 or 0x2 is set.
 */
package com.calrorix.holanovel.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrorix.holanovel.R;

public class ShelfItemBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes =null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_user_name, 7);
        sViewsWithIds.put(R.id.tv_read_time, 8);
        // R.id.count lands in slot 9 and feeds tvCount, so the id and the field name differ. A
        // change to this id in the layout must be matched here.
        sViewsWithIds.put(R.id.count, 9);
    }
    @NonNull
    public final CardView cardUserName;
    @NonNull
    public final TextView tvCount;

    @Nullable
    private android.view.View.OnClickListener mClickListener;
    // 0x1: click listener changed, 0x2: rebind everything
    private long mDirtyFlags = -1L;
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final LinearLayout llRoot;
    @NonNull
    public final FrameLayout flSetting;
    @NonNull
    public final CardView cardFoot;

    @NonNull
    public final FrameLayout flRecommend;

    @NonNull
    public final CardView cardAbout;

    @NonNull
    public final TextView tvReadTime;
    @NonNull
    public final TextView tvUserName;

    public ShelfItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are ten slots, 0 to 9. Each index used in the casts below must match both the
        // layout and sViewsWithIds, or a cast fails or the wrong view gets wired.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.cardUserName = (CardView) bindings[6];
        this.cardUserName.setTag(null);
        this.tvCount = (TextView) bindings[9];
        this.ivAvatar = (ImageView) bindings[1];
        this.ivAvatar.setTag(null);
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.flSetting = (FrameLayout) bindings[4];
        this.flSetting.setTag(null);
        this.cardFoot = (CardView) bindings[2];
        this.cardFoot.setTag(null);
        this.flRecommend = (FrameLayout) bindings[3];
        this.flRecommend.setTag(null);
        this.cardAbout = (CardView) bindings[5];
        this.cardAbout.setTag(null);
        this.tvReadTime = (TextView) bindings[8];
        this.tvUserName = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();

    }

    public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            // The flag is set under the lock that executeBindings() uses to read and clear the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are cleared inside the same lock as the read. A listener change raised
            // afterwards therefore still leaves 0x1 for the next pass.
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;

        // Example: a setClickListener() after the first pass leaves the flags at 1, and 1 & 3 = 1,
        // so all six clickable views are rebound together. There is no separate bit for each view.
        if ((dirtyFlags & 0x3L) != 0) {

            this.cardUserName.setOnClickListener(clickListener);
            this.ivAvatar.setOnClickListener(clickListener);
            this.flSetting.setOnClickListener(clickListener);
            this.cardFoot.setOnClickListener(clickListener);
            this.flRecommend.setOnClickListener(clickListener);
            this.cardAbout.setOnClickListener(clickListener);
        }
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
            mDirtyFlags = 2;
        }
        requestRebind();
    }
}
