/*
 * Binds each Book row into an ItemBookBinding. convert casts the untyped item and binding and
 * passes them to bindBook. bindBook sets the book variable, formats the tag text and loads the
 * cover.
 */
package com.calrorix.holanovel.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.calrorix.holanovel.R;
import com.calrorix.holanovel.base.BaseAdapter;
import com.calrorix.holanovel.bean.Book;
import com.calrorix.holanovel.binding.ItemBookBinding;
import com.calrorix.holanovel.util.TagFormatUtil;

import java.util.List;

public class BookListWithIntroAdapter extends BaseAdapter {


    /**
     * Used only to reach the application context for Glide, so image requests follow the
     * application lifecycle rather than an activity's.
     */
    private Context context;

    public BookListWithIntroAdapter(int layoutRes, @Nullable List data, Context context) {
        super(layoutRes, data);
        this.context = context;
    }

    @Override
    protected void convert(ViewDataBinding viewBinding, Object o, int position) {
        bindBook((ItemBookBinding) viewBinding, (Book) o, position);
    }


    protected void bindBook(ItemBookBinding binding, Book book, int position) {
        binding.setBook(book);
        binding.bookTag.setText(TagFormatUtil.formatTag(book.getTag()));
        // Glide shows the book drawable while the cover loads; no error drawable is set here.
        Glide.with(context.getApplicationContext()).load(book.getCover()).placeholder(R.mipmap.book).into(binding.bookCover);

    }
}
