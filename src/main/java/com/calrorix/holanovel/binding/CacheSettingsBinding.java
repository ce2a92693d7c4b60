/*
 * Gives typed access to a settings screen that embeds a title layout, and sends one click listener
 * to six rows and cards. cacheSize, cvDeleteCache and exitText get no listener and are only
 * exposed. The included TitleLayoutBinding is treated as a child: hasPendingBindings checks it,
 * invalidateAll invalidates it, and executeBindings runs it after this binding's own work. In this
 * class, setClickListener sets bit 0x2 and invalidateAll sets bit 0x4.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrorix.holanovel.R;

public class CacheSettingsBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includes;

    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final FrameLayout cacheRow;
    @NonNull
    public final TextView cacheSize;
    @NonNull
    public final CardView agreementCard;
    @NonNull
    public final FrameLayout copyrightLayout;
    @NonNull
    public final CardView cvDeleteCache;
    @NonNull
    public final CardView privacyCard;
    @NonNull
    public final FrameLayout updateLayout;
    /**
     * Filled from slot 7 by the include setup. The methods below call it without a null check, so
     * this layout must always contain the include.
     */
    @Nullable
    public final TitleLayoutBinding titleInclude;
    @NonNull
    public final TextView exitText;
    @NonNull
    public final FrameLayout layoutExit;
    @Nullable
    private View.OnClickListener clickListener;
    private long dirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        // The included-layout table is sized to the 11 binding slots. setIncludes(0, ...) says
        // that inside slot 0, the root, the include named "title_layout" fills slot 7 and is
        // inflated from R.layout.title_layout.
        includes = new IncludedLayouts(11);
        includes.setIncludes(0, new String[]{"title_layout"}, new int[]{7}, new int[]{R.layout.title_layout});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.cacheSize, 8);
        viewsWithIds.put(R.id.cv_delete_cache, 9);
        viewsWithIds.put(R.id.tv_exit, 10);
    }

    public CacheSettingsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The third argument is the local field count. It is 1 here, while the other bindings in
        // these files pass 0.
        super(bindingComponent, root, 1);
        // Slots 1 to 6 are the clickable views and 7 is the include. Slots 8 to 10 come from the
        // ID map.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, includes, viewsWithIds);
        this.cacheRow = (FrameLayout) bindings[3];
        this.cacheRow.setTag(null);
        this.cacheSize = (TextView) bindings[8];
        this.agreementCard = (CardView) bindings[1];
        this.agreementCard.setTag(null);
        this.copyrightLayout = (FrameLayout) bindings[5];
        this.copyrightLayout.setTag(null);
        this.cvDeleteCache = (CardView) bindings[9];
        this.privacyCard = (CardView) bindings[6];
        this.privacyCard.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.updateLayout = (FrameLayout) bindings[4];
        this.updateLayout.setTag(null);
        this.titleInclude = (TitleLayoutBinding) bindings[7];
        // Registers the include as a contained binding of this one, so that the two are linked.
        setContainedBinding(this.titleInclude);
        this.exitText = (TextView) bindings[10];
        this.layoutExit = (FrameLayout) bindings[2];
        this.layoutExit.setTag(null);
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
        // Pending work in the title include also counts as pending for this screen, even when this
        // binding's own flags are 0.
        if (titleInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        // Invalidating the include here makes the title do its own first pass when this binding
        // first executes.
        titleInclude.invalidateAll();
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
        // The mask 0x6 joins the listener bit 0x2 and the full bit 0x4. For example, after
        // setClickListener the flags are 0x2, and 0x2 & 0x6 = 2, so all six views get the new
        // listener. The constructor leaves the flags at 0x4, which also passes.
        if ((dirtyFlags & 0x6) != 0) {
            this.cacheRow.setOnClickListener(clickListener);
            this.agreementCard.setOnClickListener(clickListener);
            this.copyrightLayout.setOnClickListener(clickListener);
            this.privacyCard.setOnClickListener(clickListener);
            this.updateLayout.setOnClickListener(clickListener);
            this.layoutExit.setOnClickListener(clickListener);
        }
        // Runs on every pass, whatever this binding's flags are. The include then decides from its
        // own flags whether anything needs doing.
        executeBindingsOn(titleInclude);
    }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            // Bit 0x2, not 0x1, marks the listener in this class, which is why the mask above is
            // 0x6 rather than 0x3.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
}
