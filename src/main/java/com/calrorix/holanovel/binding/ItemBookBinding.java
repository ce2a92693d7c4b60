/*
 * Binds one book row: the Book's name and intro go into two TextViews, and the other four views
 * are only exposed as fields. setBook stores the Book and sets bit 0 of mDirtyFlags, and
 * invalidateAll sets bit 1. executeBindings reads the Book's getters and writes both texts when
 * either bit is set.
 */
package com.calrorix.holanovel.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrorix.holanovel.R;
import com.calrorix.holanovel.bean.Book;

public class ItemBookBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 and 2, the name and intro views, have no entry because they carry bound text and
        // are found by layout tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_iv, 3);
        sViewsWithIds.put(R.id.book_cover, 4);
        sViewsWithIds.put(R.id.iv_top_one, 5);
        sViewsWithIds.put(R.id.book_tag, 6);
    }

    @NonNull
    public final ImageView bookCover;
    @NonNull
    public final TextView tvIntro;
    @NonNull
    public final TextView tvBookName;
    @NonNull
    public final TextView bookTag;
    @NonNull
    public final ImageView ivTopOne;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final LinearLayout rootLayout;
    @Nullable
    private Book mBook;
    private long mDirtyFlags = -1L;

    public ItemBookBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.bookCover = (ImageView) bindings[4];
        this.tvIntro = (TextView) bindings[2];
        this.tvIntro.setTag(null);
        this.tvBookName = (TextView) bindings[1];
        this.tvBookName.setTag(null);
        this.bookTag = (TextView) bindings[6];
        this.ivTopOne = (ImageView) bindings[5];
        this.cardView = (CardView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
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
        return false;
    }


    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;

        }
        requestRebind();
    }

    public void setBook(@Nullable Book book) {
        this.mBook = book;
        synchronized (this) {
            // OR keeps a pending full rebind. After the constructor's invalidateAll the flags are
            // 2, and setBook makes them 3.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Both stay null if the Book is null, so each view is given null text, which a TextView
        // shows as empty.
        java.lang.String bookBookName = null;
        java.lang.String bookIntro = null;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // The field is read after the lock is released. A setBook during the pass still sets bit 0
        // and schedules another pass.
        Book book = mBook;
        if ((dirtyFlags & 3L) != 0L) {
            if (book != null) {
                // read book.getBookName()
                bookBookName = book.getBookName();
                // read book.getIntro()
                bookIntro = book.getIntro();
            }
        }
        // This uses the same mask as above. With flags 1 or 2, both 1 & 3 and 2 & 3 are non-zero,
        // so both texts are written.
        if ((dirtyFlags & 3L) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvIntro, bookIntro);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvBookName, bookBookName);
        }
    }
}
