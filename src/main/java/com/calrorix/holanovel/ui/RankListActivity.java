/*
 * Ranking screen that lists books for a gender channel, chosen in a two-tab bar, and a ranking
 * menu loaded from the server. initView builds the tabs, requests the menu list and sets up the
 * paged list; the menu response then selects its first entry and loads page 1 of it. Changing the
 * tab or the menu entry, and pulling to refresh, all restart at page 1. Scrolling to the end
 * appends the next page until the server reports the last one. channelCategory, customMenu, pageNo
 * and isLastPage are the state that every request reads or updates.
 */
package com.calrorix.holanovel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.calrorix.holanovel.App;
import com.calrorix.holanovel.R;
import com.calrorix.holanovel.api.ApiRepository;
import com.calrorix.holanovel.adapter.RankListAdapter;
import com.calrorix.holanovel.base.BaseActivity;
import com.calrorix.holanovel.bean.HorizontalMenuBean;
import com.calrorix.holanovel.bean.MenuItem;
import com.calrorix.holanovel.bean.RequestBookBean;
import com.calrorix.holanovel.bean.ResponsesBookBean;
import com.calrorix.holanovel.bean.TabEntity;
import com.calrorix.holanovel.binding.RankListBinding;
import com.calrorix.holanovel.view.HorizontalMenuAdapter;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RankListActivity extends BaseActivity<RankListBinding> {

    private String[] genderTitles = new String[]{"男生","女生"};
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    List<MenuItem> menuItems = new ArrayList<>();
    /**
     * Tab 0 maps to "男" and tab 1 to "女". The initial value matches tab 0.
     */
    private String channelCategory = "男";
    /**
     * Key of the selected menu entry, which stays null until menus arrive.
     */
    private String customMenu;
    /**
     * The page most recently requested. loadNextPage builds the next page number from it.
     */
    private Long pageNo = 1L;
    private Boolean isLastPage = false;
    RankListAdapter rankAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rank_lisk;
    }

    @Override
    public void initView() {
        this.setStateBarBackgraund(null, 0);
        // Every rank response writes into rankAdapter, which is created in setupRecyclerView.
        setupTabs();
        loadMenus();
        setupRecyclerView();
        bindBackButton();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    /**
     * A pageNum of -1, or any call that is not an append, resets to page 1 and clears the
     * last-page flag. An append call keeps its page. Example: with pageNo at 3, loadNextPage calls
     * loadRankBooks(4, true, true), which requests page 4 and adds its rows.
     */
    private void loadRankBooks( long pageNum,boolean isShowLoading,boolean isLoadmore) {
        if(isShowLoading){
            // Both the response path and the error path dismiss this dialog.
            loadingDialog.show(this);
        }
        if (pageNum == -1 || !isLoadmore) {
            pageNum = 1L;
            isLastPage = false;
        }
        pageNo = pageNum;
        RequestBookBean requestBookBean = new RequestBookBean();
        requestBookBean.setPageNo(pageNo);
        requestBookBean.setChannelCategory(channelCategory);
        requestBookBean.setCustomMenu(customMenu);
        // The request carries the page, channel and menu key but sets no page size.
        ApiRepository.getRankingBookList(requestBookBean).
                subscribe(new Observer<ResponsesBookBean>() {

                    public void handleResponse(ResponsesBookBean bookBean) {
                        if (bookBean != null) {
                            isLastPage = bookBean.isLastPage();
                            // A page with no rows to append keeps the current items, and a first
                            // page with none empties them; the last-page flag is still applied.
                            if (bookBean.getRows() != null && (bookBean.getRows().size() > 0 || !isLoadmore)) {
                                if(isLoadmore){
                                    rankAdapter.addData(bookBean.getRows());
                                }else{
                                    rankAdapter.setNewData(bookBean.getRows());
                                }

                            }
                        }

                        // These calls run even when the response is null, so the load-more footer,
                        // refresh spinner and dialog are reset after every reply.
                        rankAdapter.loadMoreComplete();
                        mViewBinding.refreshLayout.setRefreshing(false);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onNext(ResponsesBookBean bookBean) {
                        handleResponse(bookBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        App.instance.showToast("获取数据异常");
                        // After an error, load-more is switched off for the adapter.
                        rankAdapter.setEnableLoadMore(false);
                        mViewBinding.refreshLayout.setRefreshing(false);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }



    private void applyMenuItems(List<MenuItem> menuItems) {
        if(menuItems != null && menuItems.size()>0){
            // The first menu entry becomes the selection, and page 1 of it is loaded before the
            // menu row is built.
            customMenu = menuItems.get(0).getKey();
            loadRankBooks(-1,true,false);
            List<HorizontalMenuBean> tabBeans = new ArrayList<>();
            for (int i = 0; i < menuItems.size(); i++) {
                HorizontalMenuBean menuBean = new HorizontalMenuBean();
                menuBean.setId(menuItems.get(i).getKey());
                menuBean.setSelect(false);
                menuBean.setTitle(menuItems.get(i).getValue());
                menuBean.setTextSize(15);
                tabBeans.add(menuBean);
            }
            // Position 0 is marked selected to match the key chosen above. A click switches the
            // key and reloads page 1.
            HorizontalMenuAdapter menuAdapter = new HorizontalMenuAdapter(tabBeans,this, mViewBinding.rvHorizontalMenu,0);
            menuAdapter.setSelectPosition(0);
            menuAdapter.init();
            menuAdapter.setOnMenuClickListener(bean -> {
                customMenu = bean.getId();
                loadRankBooks(-1,true,false);
            });
        } else {
            // A null or empty menu list loads no books, so the dialog shown by loadMenus is
            // dismissed here.
            loadingDialog.dismiss();
        }

    }

    private  void buildTabEntities(String[] titles, ArrayList<CustomTabEntity> list) {
        for(int i=0;i<titles.length;i++){
            list.add(new TabEntity(titles[i]));
        }
    }


    private void bindBackButton() {
        mViewBinding.ivBack.setOnClickListener(v -> {
            RankListActivity.this.finish();
        });
    }

    private void setupRecyclerView() {
        rankAdapter = new RankListAdapter(R.layout.works_item,new ArrayList<>(), this);
        rankAdapter.setShowBadge(true);
        rankAdapter.setOnLoadMoreListener(()->{
            loadNextPage();
        },mViewBinding.rvContent);
        rankAdapter.setEmptyView(getEmptyView(R.string.null_title));
        mViewBinding.refreshLayout.setOnRefreshListener(()->{
            refreshBooks();
        });
        mViewBinding.rvContent.setAdapter(rankAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mViewBinding.rvContent.setLayoutManager(layoutManager);
        rankAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent();
            // Each item is cast to Serializable to go into the "book" extra.
            intent.putExtra("book", (Serializable)rankAdapter.getData().get(position));
            startActivity(intent,BookDetailsActivity.class);
            });
    }
    
    private void refreshBooks() {
        // Refresh restarts at page 1 without showing the loading dialog. The response handler
        // stops the swipe spinner.
        loadRankBooks(-1,false,false);
    }
    
    private void loadNextPage() {
        // Past the last page, load-more is switched off instead of making another request.
        if(!isLastPage){
            pageNo = pageNo.longValue() + 1;
            loadRankBooks(pageNo.longValue() ,true,true);
        }else{
            rankAdapter.setEnableLoadMore(false);
            mViewBinding.refreshLayout.setRefreshing(false);
        }

    }

    private void setupTabs() {
        buildTabEntities(genderTitles,tabEntities);

         mViewBinding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                channelCategory = position  == 0?"男":"女";
                // Switching channels keeps the current menu key and reloads page 1.
                loadRankBooks(-1,true,false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mViewBinding.tabLayout.setTabData(tabEntities);
    }

    private void loadMenus() {
        menuItems.clear();
        loadingDialog.show(this);
        ApiRepository.getRankingBooksMenu().subscribe(new Observer<List<MenuItem>>() {


            @Override
            public void onNext(List<MenuItem> data) {
                handleMenus(data);
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                // A menu error only dismisses the dialog, so no books are loaded.
                loadingDialog.dismiss();
            }


            public void handleMenus(List<MenuItem> menus) {
                menuItems = menus;
                applyMenuItems(menuItems);
            }
            @Override
            public void onComplete() {

            }
        });
    }



}
