/*
 * Maps the login layout into typed fields and applies one stored click listener to four views
 * during the binding pass. setClickListener records the listener and sets bit 0x1, invalidateAll
 * sets 0x2, and executeBindings copies the listener onto the views when either bit is set,
 * clearing the flags under the object lock.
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

/**
 * Login binding; the back button, the WeChat and QQ rows and the skip text share one click
 * listener.
 */
public class LoginBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.ll_login, 5);
        viewsWithIds.put(R.id.iv_login_logo, 6);
        viewsWithIds.put(R.id.ll_other_login, 7);
        viewsWithIds.put(R.id.iv_wx_logo, 8);
        viewsWithIds.put(R.id.iv_qq_logo, 9);
    }

    /**
     * -1 sets all bits, which counts as pending until a pass clears it.
     */
    private long dirtyFlags = -1;
    @NonNull
    public final LinearLayout backLayout;
    @NonNull
    public final ImageView loginLogoImage;
    @NonNull
    public final ImageView qqLogoImage;
    @NonNull
    public final ImageView wxLogoImage;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout loginLayout;
    @NonNull
    public final LinearLayout otherLoginLayout;
    @NonNull
    public final LinearLayout wechatLayout;

    @NonNull
    public final LinearLayout qqLayout;

    @NonNull
    public final TextView skipText;
    @Nullable
    private View.OnClickListener clickListener;


    public LoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slots 1 to 4 (backLayout, qqLayout, wechatLayout, skipText) are found by layout tags and
        // slots 5 to 9 by the ids in viewsWithIds; 10 is one past slot 9.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, includes, viewsWithIds);
        this.backLayout = (LinearLayout) bindings[1];
        // Tag-found views drop their tags once mapped; the logo and container views, found by id,
        // do not.
        this.backLayout.setTag(null);
        this.loginLogoImage = (ImageView) bindings[6];
        this.qqLogoImage = (ImageView) bindings[9];
        this.wxLogoImage = (ImageView) bindings[8];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.loginLayout = (LinearLayout) bindings[5];
        this.otherLoginLayout = (LinearLayout) bindings[7];
        this.wechatLayout = (LinearLayout) bindings[3];
        this.wechatLayout.setTag(null);
        this.qqLayout = (LinearLayout) bindings[2];
        this.qqLayout.setTag(null);
        this.skipText = (TextView) bindings[4];
        this.skipText.setTag(null);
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
            // Overwrites any pending 0x1; 0x2 alone still triggers the listener block.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }


    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        // Stored before the flag is set, so the pass that sees 0x1 reads the new value.
        this.clickListener = clickListener;
        synchronized (this) {
            // OR keeps an unconsumed 0x2.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Take and zero the flags together so a setter racing with this pass is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;

        // Example: setClickListener(null) after a pass leaves 0x1, so all four views lose their
        // listener on the next pass.
        if ((dirtyFlags & 0x3L) != 0) {
            this.backLayout.setOnClickListener(clickListener);
            this.wechatLayout.setOnClickListener(clickListener);
            this.qqLayout.setOnClickListener(clickListener);
            this.skipText.setOnClickListener(clickListener);
        }
    }
}
