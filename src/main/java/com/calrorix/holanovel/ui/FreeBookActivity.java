/*
 * Lists free books page by page for a male or female channel, chosen with two tabs. It supports
 * pull-to-refresh and load-more paging, and tapping a row opens BookDetailsActivity with that
 * Book. Every load goes through loadBooks: it checks connectivity, resets paging for a fresh load,
 * builds a RequestBookBean from pageNo, gender and the free charge type, and calls
 * ApiRepository.getBookList. The success handler then appends rows or replaces them. pageNo,
 * lastPage and gender are shared by the tab listener, refresh, loadMore and the response handler.
 */
package com.calrorix.holanovel.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.calrorix.holanovel.App;
import com.calrorix.holanovel.R;
import com.calrorix.holanovel.api.ApiRepository;
import com.calrorix.holanovel.adapter.FreeBooksAdapter;
import com.calrorix.holanovel.base.BaseActivity;
import com.calrorix.holanovel.bean.Book;
import com.calrorix.holanovel.bean.RequestBookBean;
import com.calrorix.holanovel.bean.ResponsesBookBean;
import com.calrorix.holanovel.bean.TabEntity;
import com.calrorix.holanovel.binding.FreeBookBinding;
import com.calrorix.holanovel.util.ActivityNavigator;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

public class FreeBookActivity extends BaseActivity<FreeBookBinding> {

    /**
     * Order matters: index 0 becomes the male tab and index 1 the female tab, which matches the
     * pos check in initTabs.
     */
    private int[] tabTitles = {R.string.male, R.string.female};
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    FreeBooksAdapter adapter;

    /**
     * Sent as the channel category. It starts with the value that tab index 0 sets.
     */
    private String gender = "男"; //默认男

    /**
     * Pages count from 1. lastPage comes from the latest response and stops further paging.
     */
    private Long pageNo = 1L;
    private Boolean lastPage = false;

    @Override
    public int getLayoutId() {
        return R.layout.free_book_activity;
    }

    @Override
    public void initView() {
        setStateBarBackgraund(null, 0);

        // Fills tabEntities, which must happen before setTabData is called further down.
        initTabs();

        adapter = new FreeBooksAdapter(R.layout.works_item, new ArrayList<>(), this);
        adapter.setOnLoadMoreListener(() -> {
            loadMore();
        }, mViewBinding.freeBookList);
        adapter.setEmptyView(getEmptyView(R.string.null_title));

        mViewBinding.refreshLayout.setOnRefreshListener(() -> {
            refresh();
        });

        mViewBinding.backLayout.setOnClickListener(v -> {
            finish();
        });

        mViewBinding.freeBookList.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mViewBinding.freeBookList.setLayoutManager(layoutManager);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent();
            intent.putExtra("book", (Book) adapter.getData().get(position));
            startActivity(intent, BookDetailsActivity.class);
        });

        mViewBinding.tabLayout.setTabData(tabEntities);
        // The first load shows the loading dialog and replaces the list instead of appending to
        // it.
        loadBooks(-1L, true, false);

    }

    private void refresh() {
        // No loading dialog here, because the swipe indicator already shows progress.
        loadBooks(-1L, false, false);
    }

    /**
     * pageNo is raised before the request, so after page 1 the next call asks for page 2 and
     * appends it. Once lastPage is true, load-more is switched off instead.
     */
    private void loadMore() {
        if (!lastPage) {
            pageNo++;
            loadBooks(pageNo, true, true);
        } else {
            adapter.setEnableLoadMore(false);
            mViewBinding.refreshLayout.setRefreshing(false);
        }
    }

    private void loadBooks(long pageNo, boolean showLoading, boolean loadMore) {
        boolean connected = ActivityNavigator.isNetworkAvailable(this);
        // When offline it returns before the dialog is shown, so there is nothing to dismiss; a
        // running refresh indicator is stopped, and a load-more ends with its page not taken.
        if (!connected) {
            if (mViewBinding.refreshLayout.isRefreshing()) {
                mViewBinding.refreshLayout.setRefreshing(false);
            }
            if (loadMore) {
                this.pageNo--;
                adapter.loadMoreComplete();
            }
            App.instance.showToast("网络不可用");
            return;
        }
        if (showLoading) {
            loadingDialog.show(this);
        }
        // Any load that is not an append starts over, so loadBooks(5, true, false) still requests
        // page 1 and clears lastPage.
        if (pageNo == -1 || !loadMore) {
            lastPage = false;
            pageNo = 1L;
        }
        // Stores the possibly reset local value, so the field always matches the page that was
        // requested.
        this.pageNo = pageNo;
        RequestBookBean requestBookBean = new RequestBookBean();
        requestBookBean.setPageNo(this.pageNo);
        requestBookBean.setChannelCategory(gender);
        requestBookBean.setChargeType("free");

        ApiRepository.getBookList(requestBookBean).subscribe(new Observer<ResponsesBookBean>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable b) {

            }

            @Override
            public void onNext(ResponsesBookBean data) {
                // A null response, or an empty row list to append, leaves the adapter as it was; a
                // first page with no rows empties it. The indicators are still cleared below.
                if (data != null) {
                    lastPage = data.isLastPage();
                    List<Book> lists = data.getRows();
                    if (lists != null && (lists.size() > 0 || !loadMore)) {
                        if (loadMore) {
                            adapter.addData(data.getRows());
                        } else {
                            adapter.setNewData(data.getRows());
                        }
                    }
                }
                adapter.loadMoreComplete();
                mViewBinding.refreshLayout.setRefreshing(false);
                loadingDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                App.instance.showToast("获取数据异常");
                // After an error, load-more is turned off and the current rows stay on screen.
                adapter.setEnableLoadMore(false);
                mViewBinding.refreshLayout.setRefreshing(false);
                loadingDialog.dismiss();
            }
        });
    }

    private void initTabs() {

        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i]));
        }
        mViewBinding.tabLayout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int pos) {
                if (pos == 0) {
                    gender = "男";
                } else {
                    gender = "女";
                }
                // Switching tabs reloads from page 1 with the new gender and replaces the shown
                // rows.
                loadBooks(-1L, true, false);

            }

            @Override
            public void onTabReselect(int i) {

            }
        });

    }

}
