/*
 * Shows a paged list of the user's top-up records from ApiRepository.getTopUpList and opens a
 * detail screen for the tapped record. initView builds the adapter, which starts the first load,
 * and then binds the listeners. Pull-to-refresh and the adapter's load-more callback both go
 * through loadPage. The pageNo and lastPage fields are shared between loadMore and loadPage:
 * loadPage resets them for a first-page request, and each response sets lastPage so loadMore knows
 * whether another page exists. Every response and every error stops the refresh spinner and
 * dismisses the loading dialog.
 */
package com.calrorix.holanovel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;

import com.calrorix.holanovel.App;
import com.calrorix.holanovel.R;
import com.calrorix.holanovel.Session;
import com.calrorix.holanovel.adapter.TopUpHistoryAdapter;
import com.calrorix.holanovel.api.ApiRepository;
import com.calrorix.holanovel.base.BaseActivity;
import com.calrorix.holanovel.bean.TopUp;
import com.calrorix.holanovel.binding.RefreshListBinding;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class TopUpHistoryActivity extends BaseActivity<RefreshListBinding> {

    TopUpHistoryAdapter adapter;
    /**
     * Page number, counted from 1. loadMore increments it before requesting, so after the first
     * load it is 1 and the next request asks for page 2.
     */
    private Long pageNo = 1L;
    /**
     * Set from each response. Once it is true, loadMore stops requesting and turns off load-more
     * on the adapter.
     */
    private Boolean lastPage = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_top_up_history;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setStateBarBackgraund(null,0);
        // initAdapter must run before bindListeners, because bindListeners registers the item
        // click listener on the adapter that initAdapter creates; in the other order adapter would
        // still be null.
        initAdapter();
        bindListeners();
    }



    /**
     * Requests one page, then replaces or appends the adapter's rows depending on isLoadMore. A
     * page of -1 stands for the first page.
     */
    private void loadPage(long page, boolean showDialog, boolean isLoadMore){
        if(showDialog){
            loadingDialog.showLoading(this);
        }
        // a first page request always starts over from page 1
        if(page == -1 || isLoadMore != true){
            lastPage = false;
            page = 1;
        }
        // For example, loadPage(-1, false, false) stores 1 here, while a loadMore call after page
        // 2 stores 3.
        pageNo = page;
        ApiRepository.getTopUpList(pageNo,Session.PAGE_SIZE).subscribe(new Observer<TopUp>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(TopUp topUp) {
                // A null response or an empty row list leaves the adapter's data unchanged, but
                // the finishing steps below still run so the spinners stop.
                if(topUp != null){
                    lastPage = topUp.isLastPage();
                    if(topUp.getRows() != null && topUp.getRows().size() > 0){
                        // Load-more appends to the existing rows, while a first-page load replaces
                        // them, which is how a refresh drops older pages.
                        if(isLoadMore == true){
                            adapter.addData(topUp.getRows());
                        } else {
                            adapter.setNewData(topUp.getRows());
                        }
                    }
                }
                // Marks the pending load-more as finished so the adapter can fire it again at the
                // next scroll to the end.
                adapter.loadMoreComplete();
                mViewBinding.refreshLayout.setRefreshing(false);
                loadingDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                App.instance.showToast("数据获取异常");
                // After a failed request, load-more is switched off, so the list stops asking for
                // further pages.
                adapter.setEnableLoadMore(false);
                mViewBinding.refreshLayout.setRefreshing(false);
                loadingDialog.dismiss();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void bindListeners() {
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Passes the tapped row's trade number under the key tradeNo, which
            // TopUpHistoryMessageActivity reads to load the details. The cast expects the
            // adapter's rows to be TopUp.TopUpItem.
            startActivity(new Intent().putExtra("tradeNo", ((TopUp.TopUpItem)this.adapter.getData().get(position)).getTradeNo()), TopUpHistoryMessageActivity.class);
        });
        mViewBinding.setClickListener(v->{
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
            }
        });
    }

    private void refresh() {
        // The dialog is shown here and loadPage gets showDialog false, so it is not shown a second
        // time.
        loadingDialog.showLoading(this);
        loadPage(-1,false,false);
    }

    private void initAdapter() {
        // Starts with an empty list; the empty view set below stays visible until rows arrive.
        adapter = new TopUpHistoryAdapter(R.layout.item_top_up_history, new ArrayList<>());
        mViewBinding.recyclerView.setAdapter(adapter);
        adapter.setEmptyView(getEmptyView(R.string.null_title));
        // The adapter calls loadMore when recyclerView is scrolled to its end.
        adapter.setOnLoadMoreListener(()->loadMore(),mViewBinding.recyclerView);
        mViewBinding.refreshLayout.setOnRefreshListener(()->refresh());

        //设置layoutManager
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        //设置分隔线
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.custom_divider));

        mViewBinding.recyclerView.setLayoutManager(manager);
        mViewBinding.recyclerView.addItemDecoration(decoration);
        // The initial load fetches page 1 with the loading dialog shown.
        loadPage(-1,true,false);
    }

    private void loadMore() {
        // Asks for another page only while the last response said more pages exist. pageNo is
        // advanced before the call so that loadPage receives the next page number.
        if(!lastPage){
            pageNo += 1L;
            loadPage(pageNo,true,true);
        } else {
            adapter.setEnableLoadMore(false);
            mViewBinding.refreshLayout.setRefreshing(false);
        }
    }
}
