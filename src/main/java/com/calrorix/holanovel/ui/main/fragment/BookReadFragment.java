/*
 * Shows a paged list of hot books from ApiRepository.getHotBookList, with pull-to-refresh and
 * load-more, and opens BookDetailsActivity for a tapped book. initView builds the list, which
 * starts the first load. refresh and loadMore both go through loadPage, which shares the page
 * counter nowPage and the isLastPage flag with loadMore. Those two fields and mLoadingDialog are
 * not declared here, so they are inherited from BaseFragment.
 */
package com.calrorix.holanovel.ui.main.fragment;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;

import com.calrorix.holanovel.App;
import com.calrorix.holanovel.R;
import com.calrorix.holanovel.adapter.RankListAdapter;
import com.calrorix.holanovel.api.ApiRepository;
import com.calrorix.holanovel.base.BaseFragment;
import com.calrorix.holanovel.bean.RequestBookBean;
import com.calrorix.holanovel.bean.ResponsesBookBean;
import com.calrorix.holanovel.binding.SearchResultBinding;
import com.calrorix.holanovel.ui.BookDetailsActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;

public class BookReadFragment extends BaseFragment<SearchResultBinding> {

    RankListAdapter adapter;



    @Override
    public int getLayoutId() {
        return R.layout.fragment_book_read;
    }

    @Override
    public void initView() {
        setStateBarBackgraund(mViewBinding.rootLayout,0,false);
        initList();
    }

    private void initList() {
        adapter = new RankListAdapter(R.layout.works_item, new ArrayList<>(),getActivity());
        adapter.setShowBadge(false);
        adapter.setEmptyView(getEmptyView(R.string.null_title));
        mViewBinding.refreshLayout.setOnRefreshListener(()->refresh());
        // The adapter calls loadMore when contentList is scrolled to its end.
        adapter.setOnLoadMoreListener(()->loadMore(),mViewBinding.contentList);
        mViewBinding.contentList.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mViewBinding.contentList.setLayoutManager(manager);
        adapter.setOnItemClickListener((adapter,v,position)->{
            Intent intent = new Intent(getActivity(), BookDetailsActivity.class);
            // Passes the whole tapped row as a Serializable extra named book, so the row type must
            // implement Serializable or this cast fails at runtime.
            intent.putExtra("book",(Serializable) this.adapter.getData().get(position));
            startActivity(intent);
        });
        // The first load fetches page 1 with the loading dialog shown.
        loadPage(-1,true,false);
    }


    private void loadPage(long page, boolean showDialog, boolean isLoadMore){
        if(showDialog){
            mLoadingDialog.show((AppCompatActivity) getActivity());
        }
        // a first page request always starts over from page 1
        if(page == -1 || isLoadMore != true){
            isLastPage = false;
            page = 1;
        }
        nowPage = page;
        RequestBookBean bean = new RequestBookBean();
        // Only the page number is set on the request bean.
        bean.setPageNo(nowPage);
        ApiRepository.getHotBookList(bean).subscribe(new Observer<ResponsesBookBean>(){
            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponsesBookBean responsesBookBean) {
                // A null response or empty rows leave the list unchanged, but the finishing steps
                // below still stop the spinners.
                if(responsesBookBean != null){
                    isLastPage = responsesBookBean.isLastPage();
                    if(responsesBookBean.getRows() != null && responsesBookBean.getRows().size() > 0){
                        // Load-more appends rows, while a first-page load replaces them, so a
                        // refresh drops earlier pages.
                        if(isLoadMore == true){
                            adapter.addData(responsesBookBean.getRows());
                        } else {
                            adapter.setNewData(responsesBookBean.getRows());
                        }
                    }
                }
                // Lets the adapter fire load-more again the next time the list reaches its end.
                adapter.loadMoreComplete();
                mViewBinding.refreshLayout.setRefreshing(false);
                mLoadingDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                App.instance.showToast("数据获取异常");
                // An error switches load-more off for this list.
                adapter.setEnableLoadMore(false);
                mViewBinding.refreshLayout.setRefreshing(false);
                mLoadingDialog.dismiss();
            }
        });
    }

    private void refresh() {
        // The dialog is shown here, so loadPage is told not to show it again.
        mLoadingDialog.show((AppCompatActivity) getActivity());
        loadPage(-1,false,false);
    }

    private void loadMore() {
        // For example, after page 2 loads with isLastPage false, nowPage becomes 3 and page 3 is
        // appended. Once a response marks the last page, load-more is disabled instead.
        if(!isLastPage){
            nowPage+=1;
            loadPage(nowPage,true,true);
        } else {
            adapter.setEnableLoadMore(false);
            mViewBinding.refreshLayout.setRefreshing(false);
        }
    }
}
