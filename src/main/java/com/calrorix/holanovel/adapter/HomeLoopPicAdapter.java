/*
 * Pages through home-screen banner images in a PagerAdapter. instantiateItem inflates a loop_pic
 * layout per position, loads that banner's image and adds the page to the container, and
 * destroyItem removes it. A tap on a page opens the book details screen for that banner's book id.
 * Each page view is its own key, which is why isViewFromObject compares by identity.
 */
package com.calrorix.holanovel.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.calrorix.holanovel.R;
import com.calrorix.holanovel.bean.BannerItem;
import com.calrorix.holanovel.bean.Book;
import com.calrorix.holanovel.ui.BookDetailsActivity;
import com.calrorix.holanovel.util.ActivityNavigator;

import java.util.List;

public class HomeLoopPicAdapter extends PagerAdapter {

    private List<BannerItem> banners;
    private Context context;

    public HomeLoopPicAdapter(List<BannerItem> banners, Context context) {
        this.banners = banners;
        this.context = context;

    }

    @Override
    public int getCount() {

        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == object;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // The cast matches instantiateItem, which always returns a LinearLayout.
        container.removeView((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LinearLayout view = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.loop_pic, null);
        ImageView imageView = view.findViewById(R.id.picture);
        // The tag is cleared before the Glide call and set to the banner afterwards, so the image
        // view ends up tagged with its BannerItem.
        imageView.setTag(null);

        // The URL string is parsed to a Uri and center-cropped, with the book drawable shown while
        // loading and on failure.
        Glide.with(context.getApplicationContext()).load(Uri.parse(banners.get(position).getImgUrl())).centerCrop().placeholder(R.mipmap.book).error(R.mipmap.book).into(imageView);

        imageView.setTag(banners.get(position));
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only the book id is filled in; the details screen receives a Book with its other
                // fields unset here.
                Book book = new Book();
                book.setBookId(banners.get(position).getBookId());

                openBookDetails(book);
            }
        });


        container.addView(view);
        return view;
    }

    /**
     * 打开书籍详情页
     */
    private void openBookDetails(Book book) {
        Intent intent = new Intent();
        // The Book travels as the "book" extra, so it must be Serializable or Parcelable for
        // putExtra to accept it.
        intent.putExtra("book", book);
        ActivityNavigator.navigate(BookDetailsActivity.class, context, intent);
    }
}
