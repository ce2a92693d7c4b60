/*
 * Gives typed access to a search bar and applies one click listener to clearButton, backLayout and
 * searchLayout. The EditText, the search icon and the FrameLayout get no listener and are only
 * exposed. setClickListener sets bit 0x1 and invalidateAll sets bit 0x2. executeBindings snapshots
 * and clears those flags under the lock, then rewires all three views when either bit is set.
 */
package com.calrorix.holanovel.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrorix.holanovel.R;

public class SearchBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final EditText searchText;
    @NonNull
    public final FrameLayout searchFrame;
    @NonNull
    public final ImageView clearButton;
    @NonNull
    public final ImageView searchIcon;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout backLayout;
    @NonNull
    public final LinearLayout searchLayout;
    @Nullable
    private View.OnClickListener clickListener;
    private long dirtyFlags = -1;

    static {
        viewsWithIds = new SparseIntArray();
        // Slots 4 to 6 come from IDs. Slots 1 to 3 are the three clickable views, whose tags the
        // constructor clears after mapping.
        viewsWithIds.put(R.id.iv_seach, 4);
        viewsWithIds.put(R.id.et_text, 5);
        viewsWithIds.put(R.id.fl, 6);
    }

    public SearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are 7 slots, 0 to 6. The root at 0 is also cleared of its tag.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewsWithIds);
        this.searchText = (EditText) bindings[5];
        this.searchFrame = (FrameLayout) bindings[6];
        this.clearButton = (ImageView) bindings[2];
        this.clearButton.setTag(null);
        this.searchIcon = (ImageView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.backLayout = (LinearLayout) bindings[1];
        this.backLayout.setTag(null);
        this.searchLayout = (LinearLayout) bindings[3];
        this.searchLayout.setTag(null);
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
        // The constructor leaves the flags at 0x2, and 0x2 & 0x3 = 2, so the first pass assigns
        // the current listener, which may be null, to all three views.
        if ((dirtyFlags & 0x3) != 0) {
            this.clearButton.setOnClickListener(clickListener);
            this.backLayout.setOnClickListener(clickListener);
            this.searchLayout.setOnClickListener(clickListener);
        }
    }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        // The field is written outside the lock and only the flag is set inside it.
        // executeBindings reads the field after the flag is cleared, so it sees this value or a
        // later one.
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Property id 2 matches the listener id used by the other bindings.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
}
