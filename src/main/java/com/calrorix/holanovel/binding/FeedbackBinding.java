/*
 * Maps the feedback layout, which embeds the title layout as an include, into typed fields and
 * declares no variables of its own. hasPendingBindings, invalidateAll and executeBindings each
 * also act on the included TitleLayoutBinding, so driving this binding alone keeps the title in
 * step.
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

public class FeedbackBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // The include table uses the same size, 9, as the bindings array; index 0 places the
        // include inside the root, and slot 1 receives the binding for R.layout.title_layout.
        includes = new IncludedLayouts(9);
        includes.setIncludes(0, new String[]{"title_layout"}, new int[]{1}, new int[]{R.layout.title_layout});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.feedbackcontent, 2);
        viewsWithIds.put(R.id.kehu, 3);
        viewsWithIds.put(R.id.qr_code, 4);
        viewsWithIds.put(R.id.code_tips, 5);
        viewsWithIds.put(R.id.apology, 6);
        viewsWithIds.put(R.id.save, 7);
        viewsWithIds.put(R.id.online_time, 8);
    }

    private long dirtyFlags = -1;
    @NonNull
    public final TextView apologyText;
    @NonNull
    public final TextView codeTipsText;
    @NonNull
    public final TextView onlineTimeText;
    @NonNull
    public final LinearLayout feedbackLayout;
    @NonNull
    public final TextView kehuText;
    @Nullable
    public final TitleLayoutBinding titleLayout;

    @NonNull
    public final TextView saveText;
    @NonNull
    public final ImageView qrCodeImage;
    @NonNull
    public final LinearLayout rootLayout;


    public FeedbackBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, includes, viewsWithIds);
        this.apologyText = (TextView) bindings[6];
        this.codeTipsText = (TextView) bindings[5];
        // Slot 1 holds the include's binding object rather than a View, hence the cast to
        // TitleLayoutBinding.
        this.titleLayout = (TitleLayoutBinding) bindings[1];
        // Links the included binding to this one before it is used by invalidateAll below.
        setContainedBinding(this.titleLayout);
        this.feedbackLayout = (LinearLayout) bindings[2];
        this.kehuText = (TextView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.onlineTimeText = (TextView) bindings[8];
        this.qrCodeImage = (ImageView) bindings[4];
        this.saveText = (TextView) bindings[7];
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
        // Checked after the lock is released, so pending work in the included title layout also
        // counts as pending here.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        // Invalidates the include too, so its views are rebound in the same pass.
        titleLayout.invalidateAll();
        requestRebind();
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // With no own views to update, the pass only runs the included binding's pending work.
        executeBindingsOn(titleLayout);
    }
}
