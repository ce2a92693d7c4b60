/*
 * Maps the my-property layout into typed fields and pushes one stored click listener onto four
 * views during the binding pass. setClickListener sets bit 0x1, invalidateAll sets 0x2, and
 * executeBindings applies the listener when either is set, snapshotting and clearing the flags
 * under the object lock.
 */
package com.calrorix.holanovel.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrorix.holanovel.R;

/**
 * My-property screen; the top-up button, the back button and the two history rows share one click
 * listener.
 */
public class RechargeBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Only the money text is located by id, as slot 5; slots 0 to 4 are found by layout tags.
        viewsWithIds.put(R.id.tv_money, 5);
    }

    /**
     * All bits pending until the constructor's invalidateAll.
     */
    private long dirtyFlags = -1;
    @NonNull
    public final Button rechargeButton;
    @NonNull
    public final LinearLayout backLayout;
    @NonNull
    public final LinearLayout consumptionHistoryLayout;
    @NonNull
    public final LinearLayout topUpHistoryLayout;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView moneyText;
    @Nullable
    private View.OnClickListener clickListener;


    public RechargeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewsWithIds);
        // The button is slot 2, back slot 1, top-up history slot 3 and consumption history slot 4,
        // and the handler relies on each view matching its slot.
        this.rechargeButton = (Button) bindings[2];
        // Each tag-found view has its tag cleared; moneyText, found by id, does not.
        this.rechargeButton.setTag(null);
        this.backLayout = (LinearLayout) bindings[1];
        this.backLayout.setTag(null);
        this.consumptionHistoryLayout = (LinearLayout) bindings[4];
        this.consumptionHistoryLayout.setTag(null);
        this.topUpHistoryLayout = (LinearLayout) bindings[3];
        this.topUpHistoryLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.moneyText = (TextView) bindings[5];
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
            // A full invalidate leaves just 0x2, which still covers the listener block.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }


    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            // OR preserves a 0x2 not yet consumed by a pass.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing in one locked step means a setter after this point is seen on
            // the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;

        // Example: flags 0x1 from a new listener give 0x1 & 0x3 = 1, so all four views are
        // updated.
        if ((dirtyFlags & 0x3L) != 0) {
            this.rechargeButton.setOnClickListener(clickListener);
            this.backLayout.setOnClickListener(clickListener);
            this.consumptionHistoryLayout.setOnClickListener(clickListener);
            this.topUpHistoryLayout.setOnClickListener(clickListener);
        }
    }
}
