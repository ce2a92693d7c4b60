/*
 * Shows a paged list of books for the section picked by the "tag" intent extra, optionally
 * narrowed by the "category" extra. It supports pull-to-refresh and load-more, and tapping a row
 * opens BookDetailsActivity. loadBooks sets the page state, then requestBooks picks the
 * ApiRepository call for the tag and subscribes the callback built by createCallback. That
 * callback appends or replaces adapter rows and clears the loading indicators. bookTag and
 * category must be read from the intent before the first loadBooks, which is why initView calls it
 * last.
 */
package com.calrorix.holanovel.ui;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calrorix.holanovel.App;
import com.calrorix.holanovel.R;
import com.calrorix.holanovel.api.ApiRepository;
import com.calrorix.holanovel.adapter.BookListWithIntroAdapter;
import com.calrorix.holanovel.base.BaseActivity;
import com.calrorix.holanovel.bean.Book;
import com.calrorix.holanovel.bean.RequestBookBean;
import com.calrorix.holanovel.bean.ResponsesBookBean;
import com.calrorix.holanovel.binding.MoreBookBinding;
import com.calrorix.holanovel.util.ActivityNavigator;
import com.calrorix.holanovel.util.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

public class MoreBookActivity extends BaseActivity<MoreBookBinding> {

    private final String logTag = MoreBookActivity.class.getSimpleName();

    private BookListWithIntroAdapter adapter;
    private int bookTag;
    private String category = null;
    public Boolean lastPage = false;
    public Long pageNo = 1L;

    /**
     * Picks the title for a section tag. Tag 0 and any unknown value fall back to more_books; for
     * example, tag 3 gives new_recommend.
     */
    private int getTitleResId(int bookTag) {
        switch (bookTag) {
            case 0:
                // 未指定 或者 错误
                return R.string.more_books;
            case 1:
                return R.string.strong_suggestion;
            case 2:
                return R.string.hot_works;
            case 3:
                return R.string.new_recommend;
            case 4:
                return R.string.latest_end;
            default:
                return R.string.more_books;
        }
    }

    /**
     * Raises pageNo before requesting, so after page 1 the next request is for page 2 and its rows
     * are appended. When the last page is reached, load-more is switched off.
     */
    private void loadNextPage() {
        if (!lastPage) {
            pageNo++;
            loadBooks(pageNo, true, true);
        } else {
            adapter.setEnableLoadMore(false);
            mViewBinding.refreshLayout.setRefreshing(false);
        }
    }

    private void loadBooks(long pageNo, boolean showLoading, boolean loadMore) {
        if (showLoading) {
            loadingDialog.show(this);
        }
        // A fresh load (pageNo -1, or not appending) always resets to page 1 and clears lastPage.
        if (pageNo == -1 || !loadMore) {
            lastPage = false;
            pageNo = 1L;
        }
        this.pageNo = pageNo;
        requestBooks(loadMore);
    }

    private void requestBooks(final boolean loadMore) {
        // 网络不通判断
        boolean connected = ActivityNavigator.isNetworkAvailable(this);
        // Connectivity is checked here, after loadBooks may already have shown the dialog, which
        // is closed again once its pending show has run.
        if (!connected) {
            if (mViewBinding.refreshLayout.isRefreshing()) {
                mViewBinding.refreshLayout.setRefreshing(false);
            }
            getSupportFragmentManager().executePendingTransactions();
            loadingDialog.dismiss();
            App.instance.showToast("网络不可用");
            return;
        }

        RequestBookBean bean = new RequestBookBean();
        // Each page holds a fixed 10 books.
        bean.setPageSize(10L);
        bean.setPageNo(pageNo);
        bean.setChannelCategory(category);
        Observable<ResponsesBookBean> request = null;
        // Only tags 2, 3 and 4 map to a request. For tag 0, 1 or any other value the variable
        // stays null, nothing is requested, and the dialog and spinner are closed at once.
        switch (bookTag) {
            case 2:
                request = ApiRepository.getHotBookList(bean);
                break;
            case 3:
                request = ApiRepository.getNewBookRecomList(bean);
                break;
            case 4:
                request = ApiRepository.getHotFinishedBooks(bean);
                break;
        }
        if (request != null) {
            request.subscribe(createCallback(loadMore));
        } else {
            mViewBinding.refreshLayout.setRefreshing(false);
            getSupportFragmentManager().executePendingTransactions();
            loadingDialog.dismiss();
        }
    }

    /**
     * loadMore is captured for each request, so every response knows whether it should append or
     * replace.
     */
    private Observer<ResponsesBookBean> createCallback(final boolean loadMore) {
        return new Observer<ResponsesBookBean>() {

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable b) {

            }

            @Override
            public void onNext(ResponsesBookBean responsesBookBean) {
                // The rows are passed to the adapter without a null or empty check.
                List<Book> lists = responsesBookBean.getRows();
                // lastPage is stored before the rows are applied, so the next loadNextPage already
                // sees the final-page flag.
                lastPage = responsesBookBean.isLastPage();
                mViewBinding.refreshLayout.setRefreshing(false);
                if (loadMore) {
                    adapter.addData(lists);
                } else {
                    adapter.setNewData(lists);
                }

                adapter.loadMoreComplete();
                mViewBinding.refreshLayout.setRefreshing(false);
                loadingDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                Logger.logException(e);
                mViewBinding.refreshLayout.setRefreshing(false);
                adapter.setEnableLoadMore(false);
                loadingDialog.dismiss();
                // The toast adds the exception message to the failure text.
                Toast.makeText(MoreBookActivity.this, "请求失败" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Shows the dialog itself, then passes showLoading false so loadBooks does not show it a
     * second time.
     */
    private void refresh() {
        loadingDialog.show(this);
        loadBooks(-1L, false, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_book;
    }

    @Override
    public void initView() {
        setStateBarBackgraund(null, 0);
        Intent intent = getIntent();

        adapter = new BookListWithIntroAdapter(R.layout.works_item, new ArrayList<>(), this);
        adapter.setEmptyView(getEmptyView(R.string.null_no_more_data));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        mViewBinding.moreBookList.setLayoutManager(layoutManager);
        mViewBinding.moreBookList.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("book", (Book) adapter.getData().get(position));
                startActivity(intent, BookDetailsActivity.class);
            }
        });

        // A missing "tag" extra gives 0, which means the default title and no request.
        bookTag = intent.getIntExtra("tag", 0);
        mViewBinding.titleLayout.tvTitle.setText(getTitleResId(bookTag));
        // Null when the extra is absent; it is passed to setChannelCategory unchanged.
        category = intent.getStringExtra("category");

        mViewBinding.titleLayout.rightLayout.setVisibility(View.GONE);
        mViewBinding.titleLayout.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mViewBinding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Logger.logMessage("MoreBookActivity---refreshProduct---1");
                refresh();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                Logger.logMessage("MoreBookActivity---loadMoreProduct---2");
                loadNextPage();
            }
        }, mViewBinding.moreBookList);

        Logger.logMessage("MoreBookActivity---requestData---3");

        loadBooks(-1L, true, false);
    }
}
