/*
 * Gives typed access to a top-up screen: a back container, a top-up Button, an amount RecyclerView
 * and three text views. Only backLayout and topUpButton take the single click listener.
 * setClickListener sets bit 0x1 and invalidateAll sets bit 0x2, and each requests a rebind.
 * executeBindings takes and clears the flags under the lock, then applies the listener to both
 * views if either bit was set.
 */
package com.calrorix.holanovel.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrorix.holanovel.R;

/**
 * Binding for the top-up screen; only the back button and top-up button take the click listener,
 * the other views are reached by id.
 */
public class TopUpBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final LinearLayout backLayout;
    @NonNull
    public final Button topUpButton;
    @NonNull
    public final RecyclerView amountList;
    @NonNull
    public final TextView helpText;
    @NonNull
    public final TextView topUpText;
    @NonNull
    public final TextView userMoneyText;
    @Nullable
    private View.OnClickListener clickListener;
    private long dirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        // Slots 3 to 6 are found by ID. Slots 1 and 2, the two clickable views, are not listed and
        // have their tags cleared in the constructor.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.user_money, 3);
        viewsWithIds.put(R.id.rv, 4);
        viewsWithIds.put(R.id.tv_top_up_money, 5);
        viewsWithIds.put(R.id.tv_help, 6);
    }

    public TopUpBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are 7 slots: root 0, backLayout 1, topUpButton 2, plus the four ID slots.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewsWithIds);
        this.backLayout = (LinearLayout) bindings[1];
        this.backLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.topUpButton = (Button) bindings[2];
        this.topUpButton.setTag(null);
        this.amountList = (RecyclerView) bindings[4];
        this.helpText = (TextView) bindings[6];
        this.topUpText = (TextView) bindings[5];
        this.userMoneyText = (TextView) bindings[3];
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
            // Assigning rather than OR-ing drops any pending 0x1. The 0x3 mask still covers 0x2,
            // so the listener is applied either way.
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
        // For example, after setClickListener(null) the flags are 0x1, and 0x1 & 0x3 = 1. Both
        // views then receive null, which removes their click listeners.
        if ((dirtyFlags & 0x3) != 0) {
            this.backLayout.setOnClickListener(clickListener);
            this.topUpButton.setOnClickListener(clickListener);
        }
    }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        // The listener is stored before the flag is set, so the pass triggered below reads the new
        // value.
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Property id 2 is the listener id shared with the other bindings in these files.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
}
