/*
 * Gives typed access to the 24 views of the reading screen. These include a DrawerLayout around
 * the project's PageView, a top AppBarLayout with a Toolbar, and a bottom menu with a chapter
 * SeekBar and previous/next chapter texts. There are also the catalog, night-mode and settings
 * controls and a catalog ListView. No variables or listeners are bound, so all wiring is done by
 * callers on these fields. The only state is the dirty bit 0x1, which invalidateAll sets and
 * executeBindings clears.
 */
package com.calrorix.holanovel.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calrorix.holanovel.R;
import com.calrorix.holanovel.ireader.widget.page.PageView;

public class ReadActivityBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final LinearLayout backButton;
    @NonNull
    public final LinearLayout baseLayout;
    @NonNull
    public final AppBarLayout topMenuBar;
    @NonNull
    public final LinearLayout catalogLayout;
    @NonNull
    public final ImageView catalogLogo;
    /**
     * Slot 2 is the drawer, which sits inside baseLayout at slot 1.
     */
    @NonNull
    public final DrawerLayout slideDrawer;
    @NonNull
    public final ListView catalogList;
    @NonNull
    public final LinearLayout bottomMenu;
    @NonNull
    public final LinearLayout modeLayout;
    @NonNull
    public final TextView nightModeText;
    @NonNull
    public final ImageView nightModeLogo;
    /**
     * The project's own page widget, found in slot 3.
     */
    @NonNull
    public final PageView pageView;
    @NonNull
    public final SeekBar chapterProgress;
    @NonNull
    public final LinearLayout settingLayout;
    @NonNull
    public final ImageView settingLogo;
    @NonNull
    public final TextView briefText;
    @NonNull
    public final TextView nextChapterText;
    @NonNull
    public final TextView pageTipText;
    @NonNull
    public final TextView preChapterText;
    @NonNull
    public final ImageView settingBackBg;
    @NonNull
    public final TextView settingTitle;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final FrameLayout toolbarLayout;
    private long dirtyFlags = -1;
    @NonNull
    private final FrameLayout rootLayout;

    static {
        // Every view except the root is found by ID, in slots 1 to 23. Each number here must match
        // the index used by the cast for that field in the constructor.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.base_layout, 1);
        viewsWithIds.put(R.id.read_dl_slide, 2);
        viewsWithIds.put(R.id.read_pv_page, 3);
        viewsWithIds.put(R.id.read_tv_page_tip, 4);
        viewsWithIds.put(R.id.read_abl_top_menu, 5);
        viewsWithIds.put(R.id.toolbar, 6);
        viewsWithIds.put(R.id.read_tv_brief, 7);
        viewsWithIds.put(R.id.read_ll_bottom_menu, 8);
        viewsWithIds.put(R.id.read_tv_pre_chapter, 9);
        viewsWithIds.put(R.id.read_sb_chapter_progress, 10);
        viewsWithIds.put(R.id.read_tv_next_chapter, 11);
        // Slots 12 and 13 hold the catalog container and its logo, and slots 14 to 18 hold the
        // mode and setting containers with their icons and label.
        viewsWithIds.put(R.id.read_catalog, 12);
        viewsWithIds.put(R.id.read_catalog_logo, 13);
        viewsWithIds.put(R.id.read_mode_layout, 14);
        viewsWithIds.put(R.id.read_night_mode_logo, 15);
        viewsWithIds.put(R.id.read_night_mode, 16);
        viewsWithIds.put(R.id.read_setting, 17);
        viewsWithIds.put(R.id.read_setting_logo, 18);
        // The view with this ID in slot 19 is the one cast to ListView and stored in catalogList.
        viewsWithIds.put(R.id.read_iv_category, 19);
        viewsWithIds.put(R.id.toolbar_layout, 20);
        viewsWithIds.put(R.id.back, 21);
        viewsWithIds.put(R.id.setting_back_bg, 22);
        viewsWithIds.put(R.id.setting_title, 23);
    }

    public ReadActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 24 slots cover indices 0 to 23. Adding a view means raising this count, adding a map
        // entry and adding a matching cast below.
        final Object[] bindings = mapBindings(bindingComponent, root, 24, includes, viewsWithIds);
        // Fields are assigned here in a different order from the slots. Only the slot index of
        // each cast matters.
        this.backButton = (LinearLayout) bindings[21];
        this.baseLayout = (LinearLayout) bindings[1];
        this.rootLayout = (FrameLayout) bindings[0];
        // The root is the only view outside the ID map, and it is the only one whose tag is
        // cleared.
        this.rootLayout.setTag(null);
        this.topMenuBar = (AppBarLayout) bindings[5];
        this.catalogLayout = (LinearLayout) bindings[12];
        this.catalogLogo = (ImageView) bindings[13];
        this.slideDrawer = (DrawerLayout) bindings[2];
        this.catalogList = (ListView) bindings[19];
        this.bottomMenu = (LinearLayout) bindings[8];
        this.modeLayout = (LinearLayout) bindings[14];
        this.nightModeText = (TextView) bindings[16];
        this.nightModeLogo = (ImageView) bindings[15];
        this.pageView = (PageView) bindings[3];
        // The SeekBar in slot 10 sits between the previous-chapter text at slot 9 and the
        // next-chapter text at slot 11.
        this.chapterProgress = (SeekBar) bindings[10];
        this.settingLayout = (LinearLayout) bindings[17];
        this.settingLogo = (ImageView) bindings[18];
        this.briefText = (TextView) bindings[7];
        this.nextChapterText = (TextView) bindings[11];
        this.pageTipText = (TextView) bindings[4];
        this.preChapterText = (TextView) bindings[9];
        this.settingBackBg = (ImageView) bindings[22];
        this.settingTitle = (TextView) bindings[23];
        this.toolbar = (Toolbar) bindings[6];
        this.toolbarLayout = (FrameLayout) bindings[20];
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
            // This is the only dirty bit in the class, so assigning the value is the same as
            // marking everything.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound here, so after this clear hasPendingBindings returns false until
            // the next invalidateAll.
            this.dirtyFlags = 0;
        }
    }
}
