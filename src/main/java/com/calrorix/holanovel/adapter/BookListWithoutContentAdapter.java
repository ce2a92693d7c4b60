/*
 * Binds Book rows into a BookItemBinding that has no tag text. convert casts the item and binding
 * and calls bindBook, which sets the book variable and loads the cover through Glide.
 */
package com.calrorix.holanovel.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.calrorix.holanovel.R;
import com.calrorix.holanovel.base.BaseAdapter;
import com.calrorix.holanovel.bean.Book;
import com.calrorix.holanovel.binding.BookItemBinding;

import java.util.List;

/**
 * 书籍没有说明的adapter
 */

public class BookListWithoutContentAdapter extends BaseAdapter {

    /**
     * Read only for its application context, so Glide requests are not tied to an activity's
     * lifecycle.
     */
    private Context context;

    public BookListWithoutContentAdapter(int layoutRes, @Nullable List data, Context context) {
        super(layoutRes, data);
        this.context = context;

    }


    @Override
    protected void convert(ViewDataBinding viewBinding, Object o, int position) {
        bindBook((BookItemBinding) viewBinding, (Book) o, position);
    }


    protected void bindBook(BookItemBinding binding, Book book, int position) {
        binding.setBook(book);
        // The book drawable is the placeholder; no error drawable is set, unlike the rank and
        // free-book adapters.
        Glide.with(context.getApplicationContext()).load(book.getCover()).placeholder(R.mipmap.book).into(binding.bookCover);

    }
}
