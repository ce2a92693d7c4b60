/*
 * Data-binding class for a share panel with two share rows, a cancel text, a title and two logos.
 * One bindable click listener is stored by setClickListener, which sets dirty bit 1 and requests a
 * rebind, while invalidateAll sets bit 2. executeBindings snapshots and clears the flags under the
 * object lock, then hands the same listener to both share rows and the cancel text. The receiver
 * must therefore branch on the clicked view's id.
 */
package com.calrorix.holanovel.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrorix.holanovel.R;

public class SharePanelBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView ivQqLogo;
    @NonNull
    public final ImageView ivWxLogo;
    @NonNull
    public final LinearLayout llBottom;
    @NonNull
    public final LinearLayout llWeChat;
    @NonNull
    public final LinearLayout llQq;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    private final LinearLayout llRoot;
    @Nullable
    private View.OnClickListener clickListener;
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the bottom bar, the title and the two logos are located by id (slots 4 to 7); the
        // clickable rows and the cancel text are slots 1 to 3, whose tags the constructor clears.
        sViewsWithIds.put(R.id.ll_bottom, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.iv_wx_logo, 6);
        sViewsWithIds.put(R.id.iv_qq_logo, 7);
    }

    public SharePanelBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 8 is the total slot count, including the root in slot 0.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        ivQqLogo = (ImageView) bindings[7];
        ivWxLogo = (ImageView) bindings[6];
        llBottom = (LinearLayout) bindings[4];
        llWeChat = (LinearLayout) bindings[2];
        llWeChat.setTag(null);
        llQq = (LinearLayout) bindings[1];
        llQq.setTag(null);
        llRoot = (LinearLayout) bindings[0];
        llRoot.setTag(null);
        tvTitle = (TextView) bindings[5];
        tvCancel = (TextView) bindings[3];
        tvCancel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            // Bit 1 records a listener change; the lock matches the one used where executeBindings
            // reads and resets the flags.
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing inside one locked block keeps a concurrent setter's bit for the
            // next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        View.OnClickListener clickListener = this.clickListener;
        // Either bit 1 or bit 2 triggers the assignment. For example, flags of 1 give 1 & 3 = 1,
        // so all three views receive the current listener; with a null listener they are left
        // without a click handler.
        if ((dirtyFlags & 3L) != 0L) {
            llWeChat.setOnClickListener(clickListener);
            llQq.setOnClickListener(clickListener);
            tvCancel.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // Unlike the catalog binding, there is no child binding to consult, so the local flags
        // decide alone.
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 replaces any pending bit 1, but the mask 3 in executeBindings still
            // reapplies the listener.
            dirtyFlags = 2L;
        }

        requestRebind();
    }
}
