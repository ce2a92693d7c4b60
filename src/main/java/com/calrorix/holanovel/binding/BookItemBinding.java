/*
 * Shows a Book in a list item. setBook stores the bean and sets bit 0x1, and invalidateAll sets
 * bit 0x2. executeBindings copies the book's name and author into bookName and author whenever
 * either bit is set. The cover image, its CardView container, leftPos and rightPos are found by ID
 * and only exposed for callers to use.
 */
package com.calrorix.holanovel.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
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

public class BookItemBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final TextView author;
    @NonNull
    public final ImageView bookCover;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView bookName;
    @NonNull
    public final View leftPos;
    @NonNull
    public final View rightPos;
    @NonNull
    public final CardView coverContainer;
    /**
     * May be null. In that case the next pass writes null to both text views, which blanks any
     * text shown earlier.
     */
    @Nullable
    private Book book;
    private long dirtyFlags = -1;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.leftpos, 3);
        viewsWithIds.put(R.id.rl_iv, 4);
        viewsWithIds.put(R.id.book_cover, 5);
        viewsWithIds.put(R.id.rightpos, 6);
    }

    public BookItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are 7 slots. Slots 1 and 2 are the two bound text views, which are not in the ID
        // map and have their tags cleared below.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewsWithIds);
        this.author = (TextView) bindings[2];
        this.author.setTag(null);
        this.bookCover = (ImageView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bookName = (TextView) bindings[1];
        this.bookName.setTag(null);
        this.leftPos = (View) bindings[3];
        this.rightPos = (View) bindings[6];
        this.coverContainer = (CardView) bindings[4];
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
        // These locals stay null unless a non-null book is read, so a null book still reaches the
        // setText calls below.
        long dirtyFlags = 0;
        String bookAuthor = null;
        String bookBookName = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Book book = this.book;
        // Reading the bean and writing the views are kept as two steps, each gated by the same 0x3
        // mask. For example, after only invalidateAll the flags are 0x2, and 0x2 & 0x3 = 2, so
        // both steps run.
        if ((dirtyFlags & 0x3) != 0) {
            if (book != null) {
                bookBookName = book.getBookName();
                bookAuthor = book.getAuthor();
            }
        }
        if ((dirtyFlags & 0x3) != 0) {
            TextViewBindingAdapter.setText(this.author, bookAuthor);
            TextViewBindingAdapter.setText(this.bookName, bookBookName);
        }
    }

    public void setBook(@Nullable Book book) {
        this.book = book;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Property id 1 is used for the book; the listener setters in the other bindings use 2.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
}
