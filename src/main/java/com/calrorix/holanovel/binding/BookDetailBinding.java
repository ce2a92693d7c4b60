/*
 * Maps the book detail layout into typed view fields and sends one stored click listener to six
 * views: freeReadLayout, backLayout, catalogLayout, refreshLayout, shareText and addBookLayout.
 * The constructor fills a 24-slot array, keeps the references and calls invalidateAll to queue a
 * first pass. setClickListener stores the listener and flags bit 0x1, and executeBindings applies
 * it when bit 0x1 or 0x2 is set. After the field initializer, the flag field is read and written
 * only under synchronized (this).
 */
package com.calrorix.holanovel.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calrorix.holanovel.R;

public class BookDetailBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.title, 7);
        viewsWithIds.put(R.id.sv, 8);
        viewsWithIds.put(R.id.rl_iv, 9);
        viewsWithIds.put(R.id.bookCover, 10);
        viewsWithIds.put(R.id.bookName, 11);
        viewsWithIds.put(R.id.bookAuthor, 12);
        viewsWithIds.put(R.id.isOver, 13);
        viewsWithIds.put(R.id.count, 14);
        viewsWithIds.put(R.id.tags, 15);
        viewsWithIds.put(R.id.tv_tag, 16);
        viewsWithIds.put(R.id.introContent, 17);
        viewsWithIds.put(R.id.chapter, 18);
        viewsWithIds.put(R.id.overStatus, 19);
        viewsWithIds.put(R.id.ads, 20);
        viewsWithIds.put(R.id.same_recommend, 21);
        viewsWithIds.put(R.id.iv_add_book, 22);
        viewsWithIds.put(R.id.addBookText, 23);
    }

    /**
     * All bits set at start; the constructor's invalidateAll replaces this with 0x2.
     */
    private long dirtyFlags = -1L;
    @NonNull
    public final LinearLayout freeReadLayout;
    @NonNull
    public final TextView addBookText;
    @NonNull
    public final ImageView adsImage;

    @NonNull
    public final LinearLayout backLayout;
    @NonNull
    public final TextView bookAuthorText;

    @NonNull
    public final ImageView bookCoverImage;
    @NonNull
    public final TextView bookNameText;

    @NonNull
    public final LinearLayout catalogLayout;
    @NonNull
    public final TextView chapterText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final LinearLayout refreshLayout;

    @NonNull
    public final TextView introText;
    @NonNull
    public final TextView isOverText;
    @NonNull
    public final ImageView addBookImage;
    /**
     * Shared by the six clickable views; it is read only inside executeBindings, so a new value
     * takes effect on the next pass.
     */
    @Nullable
    private View.OnClickListener clickListener;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView overStatusText;

    @NonNull
    public final TextView shareText;
    @NonNull
    public final CardView coverCard;

    @NonNull
    public final RecyclerView sameRecommendList;

    @NonNull
    public final LinearLayout addBookLayout;
    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final LinearLayout tagsLayout;
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView tagText;

    public BookDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slots 1 to 6 are the clickable views, located by layout tags; slots 7 to 23 come from
        // viewsWithIds, and 24 is one past the last slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 24, includes, viewsWithIds);
        this.freeReadLayout =
                (LinearLayout) bindings[6];
        // Only the tag-located views clear their tags here; views found by id keep them.
        this.freeReadLayout.setTag(null);
        this.addBookText = (TextView) bindings[23];
        this.adsImage = (ImageView) bindings[20];
        this.backLayout = (LinearLayout) bindings[1];
        this.backLayout.setTag(null);
        this.bookAuthorText =
                (TextView) bindings[12];
        this.bookCoverImage =
                (ImageView) bindings[10];
        this.bookNameText =
                (TextView) bindings[11];
        this.catalogLayout = (LinearLayout) bindings[3];
        this.catalogLayout.setTag(null);
        this.chapterText =
                (TextView) bindings[18];
        this.countText = (TextView) bindings[14];
        this.refreshLayout =
                (LinearLayout) bindings[5];
        this.refreshLayout.setTag(null);
        this.introText = (TextView) bindings[17];
        this.isOverText = (TextView) bindings[13];
        this.addBookImage =
                (ImageView) bindings[22];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.overStatusText =
                (TextView) bindings[19];
        this.shareText = (TextView) bindings[4];
        this.shareText.setTag(null);
        this.coverCard = (CardView) bindings[9];
        this.sameRecommendList =
                (RecyclerView) bindings[21];
        this.addBookLayout = (LinearLayout) bindings[2];
        this.addBookLayout.setTag(null);
        this.scrollView = (ScrollView) bindings[8];
        this.tagsLayout = (LinearLayout) bindings[15];
        this.titleText = (TextView) bindings[7];
        this.tagText = (TextView) bindings[16];
        setRootTag(root);
        // Queues the first pass, which sets the listener, null until setClickListener is called,
        // on the six views.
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
            // Bit 0x2 means rebind everything; it also discards a pending 0x1, which the 0x3 mask
            // makes harmless.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }


    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            // Bit 0x1 marks the listener changed without clearing 0x2.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear together under the lock; a setClickListener arriving mid-pass
            // sets 0x1 again and schedules another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;

        // Example: flags 0x2 after construction give 0x2 & 0x3 = 2, so all six views get the
        // current listener even if it is still null.
        if ((dirtyFlags & 0x3L) != 0) {
            this.freeReadLayout.setOnClickListener(clickListener);
            this.backLayout.setOnClickListener(clickListener);
            this.catalogLayout.setOnClickListener(clickListener);
            this.refreshLayout.setOnClickListener(clickListener);
            this.shareText.setOnClickListener(clickListener);
            this.addBookLayout.setOnClickListener(clickListener);
        }
    }
}
