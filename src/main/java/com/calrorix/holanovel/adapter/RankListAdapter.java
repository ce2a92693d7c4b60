/*
 * Binds ranked book rows. convert casts each Book, and bindRankItem shows the first-place badge at
 * position 0 when badges are on. It then loads the cover, sets the book variable and formats the
 * tag.
 */
package com.calrorix.holanovel.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.calrorix.holanovel.R;
import com.calrorix.holanovel.base.BaseAdapter;
import com.calrorix.holanovel.bean.Book;
import com.calrorix.holanovel.binding.ItemBookBinding;
import com.calrorix.holanovel.util.TagFormatUtil;

import java.util.List;

/**
 * 排行榜的adapter
 */

public class RankListAdapter extends BaseAdapter {
    Context context;

    /**
     * Defaults to true. A change through setShowBadge applies to later binds; rows already shown
     * keep their badge until rebound.
     */
    private boolean showBadge = true;//显示徽章


    public RankListAdapter(int layoutRes, @Nullable List<Book> data, Context context) {
        super(layoutRes, data);
        this.context = context;
    }

    @Override
    protected void convert(ViewDataBinding viewBinding, Object o, int position) {

        Book book = (Book) o;
        ItemBookBinding binding = (ItemBookBinding) viewBinding;

        bindRankItem(binding, book, position);
    }

    protected void bindRankItem(ItemBookBinding binding, Book book, int position) {
        //第一设置显示徽章
        if (showBadge && position == 0) {
            // Both branches set visibility, so a recycled row moved away from position 0 loses the
            // badge.
            binding.ivTopOne.setVisibility(View.VISIBLE);
        } else {
            binding.ivTopOne.setVisibility(View.GONE);
        }

        // A null cover loads the placeholder, so a recycled row doesn't keep the old image.
        if (book.getCover() != null)
            Glide.with(context.getApplicationContext()).load(book.getCover()).placeholder(R.mipmap.book).error(R.mipmap.book).into(binding.bookCover);
        else
            Glide.with(context.getApplicationContext()).load(R.mipmap.book).into(binding.bookCover);
        binding.setBook(book);
        binding.bookTag.setText(TagFormatUtil.formatTag(book.getTag()));
    }


    /**
     * Takes a boxed Boolean that is unboxed on assignment, so passing null throws
     * NullPointerException.
     */
    public void setShowBadge(Boolean showBadge) {
        this.showBadge = showBadge;
    }
}
