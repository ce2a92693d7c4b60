/*
 * Runs paged book searches through ApiRepository.getBookList and lists the rows in a
 * RankListAdapter, with pull-to-refresh and load-more. searchBooks, refreshResults and
 * loadMoreResults share three pieces of state: keyword, pageNo and lastPage. A refresh or a new
 * search restarts at page 1, and load-more moves to the next page until the server reports the
 * last one. After each response, a banner shows the total, and an interval timer hides it after
 * about three seconds. searchBooks needs the adapter and the loading dialog that initView sets up.
 */
package com.calrorix.holanovel.ui.search.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.calrorix.holanovel.App;
import com.calrorix.holanovel.R;
import com.calrorix.holanovel.adapter.RankListAdapter;
import com.calrorix.holanovel.api.ApiRepository;
import com.calrorix.holanovel.base.BaseActivity;
import com.calrorix.holanovel.base.BaseFragment;
import com.calrorix.holanovel.bean.RequestBookBean;
import com.calrorix.holanovel.bean.ResponsesBookBean;
import com.calrorix.holanovel.binding.SearchResultListBinding;
import com.calrorix.holanovel.ui.BookDetailsActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class SearchResultFragment extends BaseFragment<SearchResultListBinding> {

    private RankListAdapter resultAdapter;

    /**
     * keyword is the last searched text, pageNo the last requested page, and lastPage comes from
     * the last response. searchSubscription is the banner timer, not a search request.
     */
    private String keyword;
    private Long pageNo = 1L;
    private Boolean lastPage = false;
    Disposable searchSubscription = null;

    /**
     * 显示结果数目
     */
    private void showResultCount(Long total) {

        // Stops the previous countdown, so an older timer cannot hide the banner early for a newer
        // result.
        if (searchSubscription != null && !searchSubscription.isDisposed()) {
            searchSubscription.dispose();
        }

        mViewBinding.titleView.setVisibility(View.VISIBLE);
        mViewBinding.titleView.setText("根据搜索，给您提供约" + total + "条结果");
        // Emits 0, 1, 2, 3… one second apart starting at once. At value 3, about three seconds in,
        // the banner is hidden and the timer is disposed.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        searchSubscription = d;
                    }

                    @Override
                    public void onNext(Object value) {
                        // The Observer is raw, so each tick arrives as an Object and is cast back
                        // to the Long that interval emits.
                        Long time = (Long) value;
                        if (time >= 3) {
                            mViewBinding.titleView.setVisibility(View.GONE);
                            if (searchSubscription != null && !searchSubscription.isDisposed()) {
                                searchSubscription.dispose();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void refreshResults() {
        // -1 restarts at page 1 and replaces the rows.
        searchBooks(keyword, -1L, false);
    }

    private void loadMoreResults() {
        // For example, after page 2 with lastPage false, pageNo becomes 3 and those rows are
        // appended. Once lastPage is true, load-more is turned off instead.
        if (!lastPage) {
            pageNo++;
            searchBooks(keyword, pageNo, true);
        } else {
            resultAdapter.setEnableLoadMore(false);
            mViewBinding.refreshLayout.setRefreshing(false);
        }

    }

    public void searchBooks(String keyword, long pageNo, boolean loadMore) {

        this.keyword = keyword;
        // Any call that is not a load-more request goes to page 1 and clears lastPage. For
        // example, searchBooks("x", 5, false) asks for page 1.
        if (pageNo == -1 || !loadMore) {
            this.lastPage = false;
            pageNo = 1;
        }
        // Stored so the next loadMoreResults increments from the page actually requested.
        this.pageNo = pageNo;

        RequestBookBean bookBean = new RequestBookBean();
        bookBean.setBookName(keyword);
        bookBean.setPageNo(pageNo);
        ApiRepository.getBookList(bookBean).subscribe(new Observer<ResponsesBookBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponsesBookBean responsesBookBean) {
                if (responsesBookBean != null) {
                    // lastPage is updated even when no rows come back; an empty first page
                    // replaces the old rows, so the empty view shows, while an empty later page
                    // adds nothing.
                    lastPage = responsesBookBean.isLastPage();
                    if (responsesBookBean.getRows() != null && (responsesBookBean.getRows().size() > 0 || !loadMore)) {
                        if (loadMore) {
                            resultAdapter.addData(responsesBookBean.getRows());
                        } else {
                            resultAdapter.setNewData(responsesBookBean.getRows());
                        }
                    }
                    // Runs for load-more pages too, so the banner and its timer restart on each
                    // page.
                    showResultCount(responsesBookBean.getTotal());
                }
                // These run whether or not the response was null, so both spinners and the loading
                // dialog always stop.
                resultAdapter.loadMoreComplete();
                mViewBinding.refreshLayout.setRefreshing(false);
                mLoadingDialog.dismiss();

            }

            @Override
            public void onError(Throwable e) {
                App.instance.showToast("搜索异常");
                // On failure the current rows stay, and load-more is turned off.
                resultAdapter.setEnableLoadMore(false);
                mViewBinding.refreshLayout.setRefreshing(false);
                mLoadingDialog.dismiss();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_seach_result;
    }

    @Override
    public void initView() {
        // Dismissed in searchBooks' onNext or onError.
        mLoadingDialog.show((BaseActivity) getActivity());
        // Each initView builds a new adapter over an empty list. The empty view shows whenever it
        // has no rows.
        resultAdapter = new RankListAdapter(R.layout.works_item, new ArrayList<>(),getActivity());
        resultAdapter.setShowBadge(false);
        resultAdapter.setEmptyView(getNullDataEmptyView(R.string.null_no_data_title));
        mViewBinding.resultList.setAdapter(resultAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mViewBinding.resultList.setLayoutManager(manager);
        resultAdapter.setOnItemClickListener(( adapter, view, position )->
        {
            Intent intent=new Intent();
            // The row is cast to Serializable for the extra. A row type that is not Serializable
            // would throw ClassCastException here.
            intent.putExtra("book", (Serializable) resultAdapter.getData().get(position));
            startActivity(intent,BookDetailsActivity.class);
        });
        mViewBinding.refreshLayout.setOnRefreshListener(() -> refreshResults());
        resultAdapter.setOnLoadMoreListener(() -> loadMoreResults(), mViewBinding.resultList);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Rebuilds the list on every showing, which also shows the loading dialog again.
            initView();
        }
    }


}
