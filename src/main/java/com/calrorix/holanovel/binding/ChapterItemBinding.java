/*
 * Gives typed access to a chapter row's three views (chapterView, chapterNameText and lockIcon)
 * and binds no data and no listener. Its only state is the single dirty bit 0x1. invalidateAll
 * sets that bit and executeBindings clears it, so it only affects what hasPendingBindings reports.
 */
package com.calrorix.holanovel.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrorix.holanovel.R;

public class ChapterItemBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final TextView chapterView;
    @NonNull
    public final TextView chapterNameText;
    @NonNull
    public final ImageView lockIcon;
    private long dirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        // All three child views are looked up by ID in slots 1 to 3. The root is slot 0 and is the
        // only view whose tag is cleared.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.chapter, 1);
        viewsWithIds.put(R.id.chapterName, 2);
        viewsWithIds.put(R.id.lock, 3);
    }

    public ChapterItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 4 slots match the root plus the three IDs listed above.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
        this.chapterView = (TextView) bindings[1];
        this.chapterNameText = (TextView) bindings[2];
        this.lockIcon = (ImageView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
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
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // With nothing to bind, clearing the flag is the whole pass. After it, hasPendingBindings
        // returns false until invalidateAll runs again.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
