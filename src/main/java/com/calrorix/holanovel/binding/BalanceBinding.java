/*
 * Gives typed access to a balance row's views and applies one click listener to both backLayout
 * and tradeNoText. setClickListener stores the listener and sets dirty bit 0x1, and invalidateAll
 * sets bit 0x2. Either call requests a rebind. executeBindings then takes and clears the flags
 * under the lock and hands the current listener to both views. Views are only changed inside
 * executeBindings, so a listener set before the first pass still reaches both of them.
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
 * Binding for a balance row; clicks on backLayout and on tradeNoText go to one listener.
 */
public class BalanceBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final LinearLayout backLayout;
    @NonNull
    public final TextView balanceText;
    @NonNull
    public final TextView moneyText;
    @NonNull
    public final TextView tradeNoText;
    @NonNull
    public final TextView partActivityText;
    @NonNull
    public final TextView timeText;
    @Nullable
    private View.OnClickListener clickListener;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2 before
     * any pass can run.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        // Only these four views are looked up by ID. Slots 0 to 2 (root, backLayout, tradeNoText)
        // are not in this map, and they are the views whose tags the constructor clears after
        // mapping.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tv_money, 3);
        viewsWithIds.put(R.id.tv_part_activity, 4);
        viewsWithIds.put(R.id.tv_time, 5);
        viewsWithIds.put(R.id.tv_balance, 6);
    }

    public BalanceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array holds 7 slots, 0 to 6. Each cast below must match the view type that sits in
        // its slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewsWithIds);
        this.backLayout = (LinearLayout) bindings[1];
        this.backLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.balanceText = (TextView) bindings[6];
        this.moneyText = (TextView) bindings[3];
        this.tradeNoText = (TextView) bindings[2];
        this.tradeNoText.setTag(null);
        this.partActivityText = (TextView) bindings[4];
        this.timeText = (TextView) bindings[5];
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
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;
        // The mask 0x3 covers both the listener bit and the full-invalidate bit. After
        // setClickListener the flags are 0x1, and 0x1 & 0x3 = 1, so both views are rewired. After
        // invalidateAll the flags are 0x2, and 0x2 & 0x3 = 2, which rewires them too.
        if ((dirtyFlags & 0x3) != 0) {
            this.backLayout.setOnClickListener(clickListener);
            this.tradeNoText.setOnClickListener(clickListener);
        }
    }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Property id 2 is the id that every setClickListener in these bindings sends; setBook
        // sends 1 instead.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
}
