/*
 * Binds free-book rows into the same ItemBookBinding layout the rank list uses. convert casts the
 * item and binding, and bindFreeBook hides the top badge, loads the cover, sets the book variable
 * and writes the tag.
 */
package com.calrorix.holanovel.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.calrorix.holanovel.R;
import com.calrorix.holanovel.base.BaseAdapter;
import com.calrorix.holanovel.bean.Book;
import com.calrorix.holanovel.binding.ItemBookBinding;

import java.util.List;

public class FreeBooksAdapter extends BaseAdapter {

    private Context context;

    public FreeBooksAdapter(int layoutRes, @Nullable List<Book> data, Context context) {
        super(layoutRes, data);
        this.context = context;
    }

    @Override
    protected void convert(ViewDataBinding viewBinding, Object o, int position) {

        bindFreeBook((ItemBookBinding) viewBinding, (Book) o, position);
    }

    protected void bindFreeBook(ItemBookBinding binding, Book book, int position) {
        // Hidden on every row, because this shared layout also carries the first-place badge that
        // RankListAdapter shows.
        binding.ivTopOne.setVisibility(View.GONE);
        // A null cover loads the placeholder, so a recycled row doesn't keep the previous image.
        if (book.getCover() != null)
            Glide.with(context.getApplicationContext()).load(book.getCover()).placeholder(R.mipmap.book).error(R.mipmap.book).into(binding.bookCover);
        else
            Glide.with(context.getApplicationContext()).load(R.mipmap.book).into(binding.bookCover);
        binding.setBook(book);
        // Unlike the rank list, the tag is shown raw rather than through TagFormatUtil. A null or
        // empty tag becomes an empty string, so a recycled row loses its old tag.
        binding.bookTag.setText(TextUtils.isEmpty(book.getTag()) ? "" : book.getTag());
    }
}
