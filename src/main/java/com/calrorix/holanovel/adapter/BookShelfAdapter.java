/*
 * Draws bookshelf cells whose look depends on each BookShelfBean's nowType. convert casts the item
 * and binding, and bindShelfItem delegates to updateShelfState. That method switches between a
 * plain book cell, a book cell with a delete badge and an add-slot cell. The book name, the cover
 * and the add and delete images are all set from that one value each time a cell binds.
 */
package com.calrorix.holanovel.adapter;

import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.calrorix.holanovel.R;
import com.calrorix.holanovel.base.BaseActivity;
import com.calrorix.holanovel.base.BaseAdapter;
import com.calrorix.holanovel.bean.BookShelfBean;
import com.calrorix.holanovel.binding.BookEditItemBinding;

import java.util.List;

public class BookShelfAdapter extends BaseAdapter {


    /**
     * Only its application context is used, for Glide loads.
     */
    private BaseActivity activity;

    public BookShelfAdapter(int layoutRes, @Nullable List<BookShelfBean> data, BaseActivity activity) {
        super(layoutRes, data);
        this.activity = activity;
    }


    @Override
    protected void convert(ViewDataBinding viewBinding, Object o, int position) {
        BookShelfBean bookShelfBean = (BookShelfBean) o;

        BookEditItemBinding binding = (BookEditItemBinding) viewBinding;


        bindShelfItem(binding, bookShelfBean, position);
    }

    protected void bindShelfItem(BookEditItemBinding binding, BookShelfBean bookShelfBean, int position) {
        updateShelfState(binding, bookShelfBean);
    }

    /**
     * 修改书架状态，可编辑和不可编辑，可编辑分为添加和删除
     */
    private void updateShelfState(BookEditItemBinding binding, BookShelfBean bookShelfBean) {

        // 0 shows a book with both badges hidden, 1 shows the same book with the delete image
        // visible, and 2 shows an add slot. Any other value leaves the views as their previous
        // binding set them.
        switch (bookShelfBean.getNowType()) {
            case 0:
                // A bean with no book skips the name and cover. A null or empty cover loads the
                // book drawable directly, with that same drawable as placeholder and error image.
                if (bookShelfBean.getBook() != null) {
                    binding.bookNameView.setText(bookShelfBean.getBook().getBookName());
                    (!TextUtils.isEmpty(bookShelfBean.getBook().getCover())
                            ? Glide.with(activity.getApplicationContext()).load(bookShelfBean.getBook().getCover())
                            : Glide.with(activity.getApplicationContext()).load(R.mipmap.book))
                            .placeholder(R.mipmap.book).error(R.mipmap.book).into(binding.bookImage);
                }
                binding.addImage.setVisibility(View.GONE);
                binding.deleteImage.setVisibility(View.GONE);

                binding.bookNameView.setVisibility(View.VISIBLE);
                break;
            case 1:
                if (bookShelfBean.getBook() != null) {
                    binding.bookNameView.setText(bookShelfBean.getBook().getBookName());
                    (!TextUtils.isEmpty(bookShelfBean.getBook().getCover())
                            ? Glide.with(activity.getApplicationContext()).load(bookShelfBean.getBook().getCover())
                            : Glide.with(activity.getApplicationContext()).load(R.mipmap.book))
                            .placeholder(R.mipmap.book).error(R.mipmap.book).into(binding.bookImage);
                }
                binding.addImage.setVisibility(View.GONE);
                // Only the delete image differs from case 0; name and cover are bound the same
                // way.
                binding.deleteImage.setVisibility(View.VISIBLE);

                binding.bookNameView.setVisibility(View.VISIBLE);
                break;
            case 2:
                // INVISIBLE keeps the name's layout space, unlike the GONE used for the badges.
                binding.bookNameView.setVisibility(View.INVISIBLE);
                binding.addImage.setVisibility(View.VISIBLE);
                binding.deleteImage.setVisibility(View.GONE);
                break;
        }


    }
}
