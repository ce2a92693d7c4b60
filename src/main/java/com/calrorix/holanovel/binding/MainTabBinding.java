/*
 * Maps the main tab layout, a ViewPager and a CommonTabLayout under a root LinearLayout, into
 * fields, with no variables to bind. invalidateAll uses bit 0x1 only to record that a pass is
 * owed, and executeBindings just clears it.
 */
package com.calrorix.holanovel.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.tablayout.CommonTabLayout;
import com.calrorix.holanovel.R;

public class MainTabBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.fragment_container, 1);
        viewsWithIds.put(R.id.tab_layout, 2);
    }

    private long dirtyFlags = -1;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final CommonTabLayout tabLayout;
    @NonNull
    public final LinearLayout rootLayout;


    public MainTabBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Only the root, slot 0, is tag-located; slots 1 and 2 come from viewsWithIds, and 3 is
        // one past the last.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.viewPager = (ViewPager) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag after lookup; the id-found views keep theirs.
        this.rootLayout.setTag(null);
        this.tabLayout = (CommonTabLayout) bindings[2];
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
            // Bit 0x1 is the only flag used, since there is no variable bit.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
