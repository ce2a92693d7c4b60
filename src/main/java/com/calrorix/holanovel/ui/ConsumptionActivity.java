/*
 * Shows the paged consumption history and opens a detail screen for a tapped entry. initList sets
 * up the adapter, the refresh and load-more hooks and makes the first request. loadHistory fetches
 * one page into the adapter, and refresh and loadMore reuse it. They share pageNo and lastPage,
 * which hold the page last requested and whether the server marked it as the final one. Tapping a
 * row passes its tradeNo to ConsumptionHistoryMessageActivity.
 */
package com.calrorix.holanovel.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;

import com.calrorix.holanovel.App;
import com.calrorix.holanovel.R;
import com.calrorix.holanovel.Session;
import com.calrorix.holanovel.adapter.ConsumtionHistoryAdapter;
import com.calrorix.holanovel.api.ApiRepository;
import com.calrorix.holanovel.base.BaseActivity;
import com.calrorix.holanovel.bean.Consume;
import com.calrorix.holanovel.binding.SwipeRecyclerBinding;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.util.ArrayList;

public class ConsumptionActivity extends BaseActivity<SwipeRecyclerBinding> {

    ConsumtionHistoryAdapter historyAdapter;
    /**
     * Paging state shared by loadHistory and loadMore; both start at page one with more pages
     * assumed.
     */
    private Long pageNo;
    private Boolean lastPage;

    {
        pageNo = 1L;
        lastPage = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_consumption;
    }

    @Override
    public void initView() {
        setStateBarBackgraund(null, 0);

        initList();
        bindListeners();
    }

    /**
     * showLoading only decides whether the loading dialog shows; append picks adding rows versus
     * replacing them. Example: after page 1, loadMore raises pageNo to 2 and calls loadHistory(2,
     * true, true), which keeps pageNo 2 and appends that page.
     */
    private void loadHistory(long page, boolean showLoading, boolean append) {
        if (showLoading) loadingDialog.show(this);

        // -1 or a non-appending load starts again from the first page
        if (page == -1 || !append) {
            lastPage = false;
            pageNo = 1L;
        } else pageNo = page;

        ApiRepository.getConsumeList(pageNo, Session.PAGE_SIZE).subscribe(new Observer() {
            public void onResult(Consume consume) {
                if (consume != null) {

                    // lastPage follows the server even when no rows come back, so paging still
                    // ends on an empty final page.
                    lastPage = consume.isLastPage();

                    // An empty rows list is ignored as well as a null one, so a replacing load
                    // that returns nothing leaves the previous entries on screen.
                    if (consume.getRows() != null && consume.getRows().size() > 0) {
                        if (append)
                            historyAdapter.addData(consume.getRows());
                        else historyAdapter.setNewData(consume.getRows());
                    }
                }

                // These also run for a null response, so the footer, spinner and dialog are
                // cleared either way.
                historyAdapter.loadMoreComplete();
                mViewBinding.refreshLayout.setRefreshing(false);
                loadingDialog.dismiss();
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                App.instance.showToast("数据获取异常");
                // After a Throwable, loading more is switched off for this list.
                historyAdapter.setEnableLoadMore(false);
                mViewBinding.refreshLayout.setRefreshing(false);
                loadingDialog.dismiss();
            }

            @Override
            public void onNext(Object o) {
                // The stream must deliver a Consume; any other type fails at this cast.
                onResult((Consume) o);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    private void initList() {
        historyAdapter = new ConsumtionHistoryAdapter(R.layout.item_consumtion_history, new ArrayList<>());
        historyAdapter.setEmptyView(getEmptyView(R.string.null_title));
        mViewBinding.refreshLayout.setOnRefreshListener(this::refresh);
        // Reaching the end of recyclerView calls loadMore; pull to refresh reloads page one
        // without the dialog.
        historyAdapter.setOnLoadMoreListener(this::loadMore, mViewBinding.recyclerView);
        mViewBinding.recyclerView.setAdapter(historyAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        DividerItemDecoration divider = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.custom_divider);
        divider.setDrawable(drawable);

        mViewBinding.recyclerView.setLayoutManager(linearLayoutManager);
        mViewBinding.recyclerView.addItemDecoration(divider);

        // First load: page one, with the dialog, replacing the empty list.
        loadHistory(-1, true, false);
    }

    private void refresh() {
        loadHistory(-1, false, false);
    }

    private void bindListeners() {
        // Only the tapped entry's tradeNo is passed on; the detail screen fetches the rest itself.
        historyAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent();
            String tradeNo = ((Consume.ConsumeItem) historyAdapter.getData().get(position)).getTradeNo();
            startActivity(intent.putExtra("tradeNo", tradeNo), ConsumptionHistoryMessageActivity.class);
        });
        // Only iv_back is handled; other views routed through this listener do nothing.
        mViewBinding.setClickListener(view -> {
            switch (view.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
            }
        });
    }

    private void loadMore() {
        // Once the last page has been reached, load more is switched off instead of requesting a
        // page past the end.
        if (!lastPage) {
            pageNo += 1;
            loadHistory(pageNo, true, true);
        } else {
            historyAdapter.setEnableLoadMore(false);
            mViewBinding.refreshLayout.setRefreshing(false);
        }
    }
}
