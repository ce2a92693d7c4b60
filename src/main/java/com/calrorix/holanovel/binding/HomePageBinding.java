/*
 * Binds the home page layout, including a nested action bar binding, and gives one shared click
 * listener to eight of its views. The constructor maps 23 slots: 0 to 9 are views without ids
 * found by tag, 10 is the included action bar's binding, and 11 to 22 come from the id table.
 * setClickListener stores the listener and raises bit 0x2, while invalidateAll sets bit 0x4 and
 * also invalidates the action bar. executeBindings applies the listener when either bit is set and
 * then always runs the action bar's pass, so the two bindings stay in step.
 */
package com.calrorix.holanovel.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrorix.holanovel.R;
import com.tmall.ultraviewpager.UltraViewPager;

public class HomePageBinding extends android.databinding.ViewDataBinding {
    
    @Nullable
    private static final IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include table is sized for all 23 slots. The entry for slot 1 says the view there
        // contains one book_actionbar_layout include, whose binding is stored in slot 10.
        sIncludes = new IncludedLayouts(23);
        sIncludes.setIncludes(1, 
                new String[] { "book_actionbar_layout" }, 
                new int[] { 10 }, 
                new int[] { R.layout.book_actionbar_layout});
        sViewsWithIds = new SparseIntArray();
        // Id slots start at 11 because slots 0 to 9 hold the tagged views and slot 10 holds the
        // include.
        sViewsWithIds.put(R.id.srl, 11);
        sViewsWithIds.put(R.id.scrollView, 12);
        sViewsWithIds.put(R.id.ultra_viewpager, 13);
        sViewsWithIds.put(R.id.highlyRecommend, 14);
        sViewsWithIds.put(R.id.strong_recommend, 15);
        sViewsWithIds.put(R.id.hotBookList, 16);
        sViewsWithIds.put(R.id.hot_books, 17);
        sViewsWithIds.put(R.id.ads, 18);
        sViewsWithIds.put(R.id.newBooks, 19);
        sViewsWithIds.put(R.id.new_book_recommend, 20);
        sViewsWithIds.put(R.id.hotFinished, 21);
        sViewsWithIds.put(R.id.end_book, 22);
    }
    
    @Nullable
    public final HomeTabBinding actionBar;
    @NonNull
    public final ImageView adsImage;
    @NonNull
    public final LinearLayout newBookLayout;
    @NonNull
    public final LinearLayout rankingLayout;
    @NonNull
    public final RecyclerView endBookList;
    @NonNull
    public final LinearLayout classifyLayout;
    @NonNull
    public final LinearLayout highlyRecommendLayout;
    @NonNull
    public final LinearLayout hotBookList;
    @NonNull
    public final RecyclerView hotBooksRecycler;
    @NonNull
    public final LinearLayout hotFinishedLayout;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    private final LinearLayout actionBarLayout;
    @NonNull
    public final TextView moreNewBookText;
    @NonNull
    public final TextView moreHotWorksText;
    @NonNull
    public final LinearLayout freeLayout;
    @NonNull
    public final RecyclerView newBookList;
    @NonNull
    public final LinearLayout newBooksLayout;
    @NonNull
    public final TextView moreEndBookText;
    @NonNull
    public final TextView refreshText;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView strongRecommendList;
    @NonNull
    public final UltraViewPager bannerPager;
    /**
     * invalidateAll() sets this to 0x4 and setClickListener() adds 0x2. Bit 0x1 is never set by
     * this class and lies outside the mask that executeBindings() checks.
     */
    private long mDirtyFlags = -1;
    /**
     * The same listener is shared by all eight clickable views. A null value is applied as is and
     * clears their listeners.
     */
    @Nullable
    private View.OnClickListener clickListener;

    public HomePageBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, 
            @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        // The action bar comes from the include at slot 10. setContainedBinding(this.actionBar) is called on it
        // immediately, before any other field is assigned.
        this.actionBar = ((HomeTabBinding) bindings[10]);
        setContainedBinding(this.actionBar);
        // Views that have ids (slots 11 to 22) keep their tags. Only the tagged views in slots 0
        // to 9 have their tags cleared after lookup.
        this.adsImage = ((ImageView) bindings[18]);
        this.newBookLayout = ((LinearLayout) bindings[4]);
        this.newBookLayout.setTag(null);
        this.rankingLayout = ((LinearLayout) bindings[2]);
        this.rankingLayout.setTag(null);
        this.endBookList = ((RecyclerView) bindings[22]);
        this.classifyLayout = ((LinearLayout) bindings[5]);
        this.classifyLayout.setTag(null);
        this.highlyRecommendLayout = ((LinearLayout) bindings[14]);
        this.hotBookList = ((LinearLayout) bindings[16]);
        this.hotBooksRecycler = ((RecyclerView) bindings[17]);
        this.hotFinishedLayout = ((LinearLayout) bindings[21]);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.actionBarLayout = ((LinearLayout) bindings[1]);
        this.actionBarLayout.setTag(null);
        this.moreNewBookText = ((TextView) bindings[9]);
        this.moreNewBookText.setTag(null);
        this.moreHotWorksText = ((TextView) bindings[7]);
        this.moreHotWorksText.setTag(null);
        this.freeLayout = ((LinearLayout) bindings[3]);
        this.freeLayout.setTag(null);
        this.newBookList = ((RecyclerView) bindings[20]);
        this.newBooksLayout = ((LinearLayout) bindings[19]);
        this.moreEndBookText = ((TextView) bindings[8]);
        this.moreEndBookText.setTag(null);
        this.refreshText = ((TextView) bindings[6]);
        this.refreshText.setTag(null);
        this.scrollView = ((NestedScrollView) bindings[12]);
        this.refreshLayout = ((SwipeRefreshLayout) bindings[11]);
        this.strongRecommendList = ((RecyclerView) bindings[15]);
        this.bannerPager = ((UltraViewPager) bindings[13]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also reports the included action bar's state, so pending work there keeps this returning
        // true even when this binding's own flags are 0.
        if (actionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces all flags with 0x4, which drops a pending 0x2. That is harmless because 0x4
            // on its own passes the 0x6 mask in executeBindings().
            mDirtyFlags = 0x4L;
        }
        // The include is invalidated as well, so a full rebind of the page also rebinds the action
        // bar.
        actionBar.invalidateAll();
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and zeroed under the lock, then used outside it. A setter that runs
            // meanwhile sets a fresh bit and requests another pass, so its change is kept.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so that all eight views receive the same listener, even if
        // setClickListener() runs during this pass.
        View.OnClickListener clickListener = this.clickListener;
        // Example: after the constructor the flags are 0x4, and setClickListener() makes them 0x6.
        // 0x6 & 0x6 is nonzero, so the listeners are set. A value of 0x1 alone gives 0 and skips
        // this block.
        if ((dirtyFlags & 0x6L) != 0) {
            this.newBookLayout.setOnClickListener(clickListener);
            this.rankingLayout.setOnClickListener(clickListener);
            this.classifyLayout.setOnClickListener(clickListener);
            this.moreNewBookText.setOnClickListener(clickListener);
            this.moreHotWorksText.setOnClickListener(clickListener);
            this.freeLayout.setOnClickListener(clickListener);
            this.moreEndBookText.setOnClickListener(clickListener);
            this.refreshText.setOnClickListener(clickListener);
        }
        // executeBindingsOn(this.actionBar) runs on every pass, after this binding's own views, whatever flags
        // were set.
        executeBindingsOn(this.actionBar);
    }
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        // The field is written before the bit is raised, so a pass that sees 0x2 also reads the
        // new listener.
        this.clickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells property-change listeners on this binding that property 2 changed, then schedules
        // a rebind.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
}
