/*
 * Shows the user's reading history as a paged list with pull-to-refresh and load-more. loadRecords
 * is the single loader: the refresh path restarts at page 1 and replaces the data, while load-more
 * requests the next page and appends it. pageNo and lastPage carry the paging state between calls.
 * Every onResume asks for login, and once logged in it runs initView again, which rebuilds the
 * list and reloads the first page.
 */
package com.calrorix.holanovel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.calrorix.holanovel.R;
import com.calrorix.holanovel.api.ApiRepository;
import com.calrorix.holanovel.adapter.RankListAdapter;
import com.calrorix.holanovel.base.BaseActivity;
import com.calrorix.holanovel.base.BaseBean;
import com.calrorix.holanovel.bean.ResponsesBookBean;
import com.calrorix.holanovel.binding.ActivitySearchResultBinding;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;

public  class BrowseRecordsActivity extends BaseActivity<ActivitySearchResultBinding> {

    /**
     * Last page requested; loadNextPage adds one to it.
     */
    private Long pageNo = 1L;
    /**
     * Server's last-page flag; once true, load-more is switched off instead of requesting more.
     */
    private Boolean lastPage = false;
    /**
     * Rebuilt by setupList each time initView runs.
     */
    RankListAdapter adapter;

    /*
    查询阅读历史书籍列表
     */
    private void loadRecords(long pageNo, boolean needShowLoading, boolean needAddData) {

        if(needShowLoading){

            loadingDialog.showLoading(this);
        }

        // Passing -1 or asking to replace the data both restart paging. Example: loadRecords(-1,
        // false, false) requests page 1, and a later loadNextPage from page 1 calls loadRecords(2,
        // true, true).
        if(pageNo == -1 || !needAddData){

            this.lastPage = false;
            pageNo = 1;
        }

        // Saved before the request, so the page counter has already moved even if the request then
        // fails.
        this.pageNo = pageNo;

        BaseBean baseBean = new BaseBean();
        baseBean.setPageNo(this.pageNo);

        ApiRepository.getReadBooks(baseBean).subscribe(new Observer<ResponsesBookBean>() {

            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(ResponsesBookBean books) {

                //Query data success

                if (books != null) {

                    lastPage = books.isLastPage();

                    // A null page, or an empty page to append, leaves the adapter's data untouched;
                    // an empty first page replaces it, so the empty view shows.
                    if (books.getRows() != null && (books.getRows().size() > 0 || !needAddData)) {

                        if (needAddData) {

                            adapter.addData(books.getRows());
                        } else {

                            adapter.setNewData(books.getRows());
                        }
                    }
                }

                // Ends the load-more and refresh spinners and the dialog whether or not rows
                // arrived.
                adapter.loadMoreComplete();
                mViewBinding.srlSearchResult.setRefreshing(false);
                loadingDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {

                // A failure switches load-more off and stops both spinners.
                adapter.setEnableLoadMore(false);
                mViewBinding.srlSearchResult.setRefreshing(false);
                loadingDialog.dismiss();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /*
    Initial record list adapter
    */
    private void setupList() {

        adapter = new RankListAdapter(R.layout.works_item ,new ArrayList<>(),this);
        adapter.setShowBadge(false);

        adapter.setEmptyView(getEmptyView(R.string.null_title));
        mViewBinding.srlSearchResult.setOnRefreshListener(()->{

            refreshRecords();
        });

        adapter.setOnLoadMoreListener(() -> {

            loadNextPage();

        }, mViewBinding.rvContent);

        mViewBinding.rvContent.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mViewBinding.rvContent.setLayoutManager(layoutManager);

        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {

            Intent intent = new Intent();
            // The row is passed under the "book" key that BookDetailsActivity reads in onResume.
            intent.putExtra("book", (Serializable) adapter.getData().get(position));
            startActivity(intent,BookDetailsActivity.class);
        });

        // First load shows the loading dialog and replaces the data with page 1.
        loadRecords(-1, true, false);
    }

    /*
    Reload the list
     */
    private void refreshRecords(){

        // Shows the dialog itself and then passes false, so loadRecords does not show it a second
        // time.
        loadingDialog.showLoading(BrowseRecordsActivity.this);

        loadRecords(-1, false, false);
    }

    /*
    Load next page data
     */
    private void loadNextPage(){

        // At the last page no request is made; load-more is disabled and the refresh spinner
        // stopped.
        if (!lastPage) {

            loadRecords(this.pageNo + 1, true, true);
        } else {

            adapter.setEnableLoadMore(false);
            mViewBinding.srlSearchResult.setRefreshing(false);
        }
    }

    @Override
    public int getLayoutId(){

        return R.layout.activity_browse_records;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {

        setStateBarBackgraund(null, 0);

        setupList();

        mViewBinding.setCallback(view -> {

            switch (view.getId()){

                case R.id.iv_back: finish(); break;
            }
        });
    }

    @Override
    protected void onResume() {

        super.onResume();

        // Requires login on every resume. After a successful login the callback runs initView
        // again, which builds a new adapter and reloads page 1.
        showLogin("浏览记录需登录", isLoggedIn -> {

            if(isLoggedIn) {

                initView();
                loginDialog.dismiss();
            }
        } , true);
    }

}
