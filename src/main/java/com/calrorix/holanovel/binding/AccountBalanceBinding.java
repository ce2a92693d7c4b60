/*
 * Maps the account balance layout into typed view fields and routes a single stored click listener
 * to two of them. The constructor resolves all views into an 11-slot array and calls invalidateAll
 * so a first pass is queued. setClickListener stores the listener and marks bit 0x1, and
 * executeBindings later applies it when bit 0x1 or 0x2 is set. After the field initializer, every
 * read and write of the dirty flags happens inside synchronized (this), since a setter can run
 * between passes.
 */
package com.calrorix.holanovel.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrorix.holanovel.R;

/**
 * Binding for the account balance screen; the back button and the trade number text share one
 * click listener.
 */
public class AccountBalanceBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Slots 1 and 2 belong to the back button and trade number text, which have no id here; slots
        // run to 10 against an array size of 11.
        viewsWithIds.put(R.id.nsv, 3);
        viewsWithIds.put(R.id.tv_consumption_book, 4);
        viewsWithIds.put(R.id.tv_money, 5);
        viewsWithIds.put(R.id.tv_balance, 6);
        viewsWithIds.put(R.id.tv_time, 7);
        viewsWithIds.put(R.id.tv_part_activity, 8);
        viewsWithIds.put(R.id.tv_book_item, 9);
        viewsWithIds.put(R.id.rv, 10);
    }

    /**
     * Starts with every bit set, so the binding reports pending work until a pass clears it.
     */
    private long dirtyFlags = -1L;
    @NonNull
    public final TextView bookItemText;
    @NonNull
    public final LinearLayout backLayout;
    @NonNull
    public final TextView tradeNoText;

    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView partActivityText;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final TextView moneyText;

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView consumptionText;

    @NonNull
    public final TextView balanceText;
    @Nullable
    private View.OnClickListener clickListener;
    @NonNull
    private final LinearLayout rootLayout;


    public AccountBalanceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slots 0 to 2 have no entry in viewsWithIds and are found by their layout tags; the size
        // 11 is one past the highest slot, 10.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, includes, viewsWithIds);
        this.backLayout = (LinearLayout) bindings[1];
        // Each tag-found view has its tag cleared after lookup; views found by id, such as the
        // scroll view, keep theirs.
        this.backLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.scrollView = (NestedScrollView) bindings[3];
        this.recyclerView = (RecyclerView) bindings[10];
        this.balanceText = (TextView) bindings[6];
        this.bookItemText = (TextView) bindings[9];
        this.consumptionText = (TextView) bindings[4];
        this.moneyText = (TextView) bindings[5];
        this.tradeNoText = (TextView) bindings[2];
        this.tradeNoText.setTag(null);
        this.partActivityText = (TextView) bindings[8];
        this.timeText = (TextView) bindings[7];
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
            // Assignment, not OR: any pending 0x1 is folded into 0x2, which alone still makes the
            // next pass reapply the listener.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }


    /**
     * The same listener instance is set on both the back button and the trade number text; a null
     * clears both.
     */
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            // ORing keeps a pending 0x2 from invalidateAll.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Read and reset in one locked step, so a setter that runs after this point sets a
            // fresh bit for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;

        // Example: right after construction plus setClickListener the local flags are 0x3; a later
        // setter alone gives 0x1; both pass this mask.
        if ((dirtyFlags & 0x3L) != 0) {
            this.backLayout.setOnClickListener(clickListener);
            this.tradeNoText.setOnClickListener(clickListener);
        }
    }
}
