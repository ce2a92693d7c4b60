/*
 * Shows three book lists on one screen: a three-column grid filled from getNewBookRecomList, a
 * second grid from getRecentUpdateBooks, and a vertical list from getWeekHotBooks, each loaded
 * through its own paged request. initView builds the adapters and lists, and then loadBooks starts
 * all three requests. Pull-to-refresh calls loadBooks again, so each refresh moves every list on
 * to its next page. createBookObserver sends each response, by a numeric type, to the matching
 * adapter and last-page flag, and any response or error stops the refresh spinner. Tapping an item
 * in any list opens BookDetailsActivity with that Book.
 */
package com.calrorix.holanovel.ui;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calrorix.holanovel.App;
import com.calrorix.holanovel.R;
import com.calrorix.holanovel.api.ApiRepository;
import com.calrorix.holanovel.adapter.BookListWithIntroAdapter;
import com.calrorix.holanovel.adapter.BookListWithoutContentAdapter;
import com.calrorix.holanovel.base.BaseActivity;
import com.calrorix.holanovel.base.BaseAdapter;
import com.calrorix.holanovel.bean.Book;
import com.calrorix.holanovel.bean.RequestBookBean;
import com.calrorix.holanovel.bean.ResponsesBookBean;
import com.calrorix.holanovel.binding.FragmentHomeBinding;
import com.calrorix.holanovel.util.ActivityNavigator;
import com.calrorix.holanovel.util.CostomItemDecoration;
import com.calrorix.holanovel.util.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

public class NewBookActivity extends BaseActivity<FragmentHomeBinding> {

    private String tag = NewBookActivity.class.getSimpleName();
    /**
     * Each flag is set from the latest non-empty response of its list. While a flag is true, the
     * next load of that list goes back to page 1 instead of advancing.
     */
    private boolean isLatestLastPage = false;
    private boolean isRecentLastPage = false;
    private boolean isIntroLastPage = false;

    /**
     * Page numbers start at 0 and are incremented before each request, so the first load asks for
     * page 1 of each list.
     */
    private long latestPageNo = 0;
    private long recentPageNo = 0;
     private long introPageNo = 0;

    private BookListWithoutContentAdapter latestBooksAdapter;
    private BookListWithoutContentAdapter recentBooksAdapter;
    /**
     * The intro list uses its own adapter type and the works_item layout. The two cover grids
     * share the book_cover layout.
     */
    private BookListWithIntroAdapter introBooksAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.newbook_activity;
    }

    @Override
    public void initView() {
        this.setStateBarBackgraund(null, 0);

        mViewBinding.titleLayout.rightLayout.setVisibility(View.GONE);
        mViewBinding.titleLayout.backLayout.setOnClickListener(v -> {
            NewBookActivity.this.finish();
        });
        mViewBinding.titleLayout.tvTitle.setText("新书");
        // Refresh reuses loadBooks, which advances each list by one page rather than reloading
        // page 1.
        mViewBinding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadBooks();
            }
        });
        // The adapters start empty, and each response replaces their whole data set.
        latestBooksAdapter = new BookListWithoutContentAdapter(R.layout.book_cover,new ArrayList<>(), this);
        recentBooksAdapter = new BookListWithoutContentAdapter(R.layout.book_cover,new ArrayList<>(), this);
        introBooksAdapter = new BookListWithIntroAdapter(R.layout.works_item,new ArrayList<>(), this);





        // Type 1 gives a three-column grid with the custom item decoration. Any other type gives a
        // plain vertical list.
        setupRecyclerView(mViewBinding.latestList, latestBooksAdapter, 1);
        setupRecyclerView(mViewBinding.mostFrequentList,recentBooksAdapter, 1);
        setupRecyclerView(mViewBinding.hotestList,introBooksAdapter, 2);

        // The adapters must exist before this call, because the observers write into them. They
        // must also exist before bindItemClicks, which attaches listeners to them.
        loadBooks();
        bindItemClicks();

    }

    private void setupRecyclerView(RecyclerView recyclerView, BaseAdapter adapter, int type) {
        // Nested scrolling is turned off for every list set up here.
        recyclerView.setNestedScrollingEnabled(false);
        if(type == 1){
            recyclerView.setLayoutManager(new GridLayoutManager(this,3));
            recyclerView.addItemDecoration(new CostomItemDecoration());
        }else{
            recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        }

        recyclerView.setAdapter(adapter);

    }


    private void loadBooks() {
        // When offline, no request is made and no observer will run. The spinner is therefore
        // stopped here, and a toast is shown.
        if(!ActivityNavigator.isNetworkAvailable(this)){
            if(mViewBinding.swipeRefresh.isRefreshing()){
                mViewBinding.swipeRefresh.setRefreshing(false);
            }
            App.instance.showToast("网络不可用");
        }else{
            // The three requests are independent, and each observer stops the spinner, so it stops
            // on the first reply.
            loadLatestBooks();
            loadIntroBooks();
            loadRecentBooks();
        }
    }

    private void loadLatestBooks() {
        // Example: starting from 0, the first call asks for page 1 and a refresh asks for page 2.
        // Once a response with rows reports the last page, the following call goes back to page 1.
        // Each page holds 6 items.
        if (isLatestLastPage) {
            latestPageNo = 1;
        } else {
            latestPageNo = latestPageNo + 1;
        }
        RequestBookBean requestBookBean = new RequestBookBean();
        requestBookBean.setPageSize(6);
        requestBookBean.setPageNo(latestPageNo);
        ApiRepository.getNewBookRecomList(requestBookBean).
                subscribe(createBookObserver(1));

    }

    private void loadIntroBooks() {
        if (isIntroLastPage) {
            introPageNo = 1;
        } else {
            introPageNo = introPageNo + 1;
        }
        RequestBookBean requestBookBean = new RequestBookBean();
        // The intro list asks for 3 books per page, against 6 for the two grids.
        requestBookBean.setPageSize(3);
        requestBookBean.setPageNo(introPageNo);
        ApiRepository.getWeekHotBooks(requestBookBean).
                subscribe(createBookObserver(2));

    }

    private void loadRecentBooks() {
        if (isRecentLastPage) {
            recentPageNo = 1;
        } else {
            recentPageNo = recentPageNo + 1;
        }
        RequestBookBean requestBookBean = new RequestBookBean();
        requestBookBean.setPageSize(6);
        requestBookBean.setPageNo(recentPageNo);
        // Type 3 routes this response to the recent-update grid.
        ApiRepository.getRecentUpdateBooks(requestBookBean).
                subscribe(createBookObserver(3));
    }

    /**
     * The type routes a response to its list: 1 is latest, 2 is the intro list, 3 is recent. Any
     * other value only stops the spinner and logs.
     */
    private Observer<ResponsesBookBean> createBookObserver(int type) {
        return new Observer<ResponsesBookBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            // Called from onNext. The spinner is stopped before the row check, so an empty reply
            // still ends the refresh.
            public void handleResponse(ResponsesBookBean response) {
                List<Book> newBooks = response.getRows();
                mViewBinding.swipeRefresh.setRefreshing(false);
                // Logs the type, the row count (0 when rows are null) and the total page count.
                Logger.logError("type_request", type+"--"+(newBooks != null ? newBooks.size() : 0)+"---"+response.getTotalPage());
                // A null or empty page leaves both the list contents and its last-page flag
                // unchanged.
                if (newBooks != null && newBooks.size() >0) {

                    if(type == 1){
                        isLatestLastPage = response.isLastPage();
                        // setNewData replaces the data rather than appending, so each list shows
                        // one page at a time.
                        latestBooksAdapter.setNewData(newBooks);
                        latestBooksAdapter.notifyDataSetChanged();
                    }else if(type == 2){
                        isIntroLastPage = response.isLastPage();

                        introBooksAdapter.setNewData(newBooks);
                        introBooksAdapter.notifyDataSetChanged();
                    }else if(type == 3){
                        isRecentLastPage = response.isLastPage();

                        recentBooksAdapter.setNewData(newBooks);
                        recentBooksAdapter.notifyDataSetChanged();
                    }


                } else {
                    Logger.logError(tag,"newBooks == null "+type);
                }
            }

            @Override
            public void onNext(ResponsesBookBean response) {
                handleResponse(response);
            }

            @Override
            public void onError(Throwable e) {
                // On an error the spinner also stops. The page number that was already advanced
                // stays advanced, so unless the list was flagged as on its last page, the next
                // refresh asks for the page after it.
                mViewBinding.swipeRefresh.setRefreshing(false);
                Logger.logError(tag,"newBooks == null "+type+e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * All three handlers put the tapped item, cast to Book, under the "book" extra. Each then
     * passes the intent and BookDetailsActivity to the two-argument startActivity. The cast
     * assumes each adapter holds Book items.
     */
    private void bindItemClicks() {
        latestBooksAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("book", (Book) adapter.getData().get(position));
                startActivity(intent, BookDetailsActivity.class);
            }
        });


        recentBooksAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent();
            intent.putExtra("book", (Book) adapter.getData().get(position));
            startActivity(intent,BookDetailsActivity.class);

        });

        introBooksAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent();
            intent.putExtra("book", (Book) adapter.getData().get(position));

            startActivity(intent,BookDetailsActivity.class);
        });
    }




}
