/*
 * Data-binding class for the purchase dialog layout: it exposes two buttons, a list, three text
 * views and one bindable click listener. Setting the listener sets bit 1 and requests a rebind,
 * and invalidateAll sets bit 2. executeBindings reads and clears the flags under the object lock
 * and then, if either bit is set, attaches the same listener to both buttons, so the handler has
 * to tell them apart by view id.
 */
package com.calrorix.holanovel.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrorix.holanovel.R;

public class DialogBuyBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnBuy;
    @NonNull
    public final Button btnTopUp;
    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final TextView tvBalance;
    @NonNull
    public final TextView tvMoney;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private View.OnClickListener clickListener;
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 6 are located by id; slots 0 to 2, the root and the two buttons, are the ones
        // whose tags the constructor clears.
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.rv, 4);
        sViewsWithIds.put(R.id.tv_money, 5);
        sViewsWithIds.put(R.id.tv_blance, 6);
    }

    public DialogBuyBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        btnBuy = (Button) bindings[1];
        btnBuy.setTag(null);
        btnTopUp = (Button) bindings[2];
        btnTopUp.setTag(null);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        rvList = (RecyclerView) bindings[4];
        tvBalance = (TextView) bindings[6];
        tvMoney = (TextView) bindings[5];
        tvTitle = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            // The flag write is locked because executeBindings reads and clears the same word.
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking a snapshot and zeroing it under the lock means a change made during this pass
            // sets a fresh bit for the next rebind instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        View.OnClickListener clickListener = this.clickListener;
        // Mask 3 covers the listener bit (1) and the invalidate-all bit (2). After construction
        // the flags are 2, so 2 & 3 = 2 and the listener, still null at that point, is applied.
        if ((dirtyFlags & 3L) != 0L) {
            btnBuy.setOnClickListener(clickListener);
            btnTopUp.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // This overwrites rather than ORs, so earlier bits are replaced by bit 2, which the
            // mask in executeBindings still catches.
            dirtyFlags = 2L;
        }

        requestRebind();
    }
}
