/*
 * Lists the books of one category under three rows of filter menus, with pull to refresh and paged
 * loading. The category comes from the "message" extra, and the three menu rows, all built from
 * one menu response, set subCategory, chargeType and customMenu. A filter click, a refresh and the
 * first load each call loadBooks with page -1 to restart at page one. Scrolling to the end calls
 * loadMore to append the next page. The fields pageNo and lastPage carry the paging state between
 * these calls.
 */
package com.calrorix.holanovel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.calrorix.holanovel.App;
import com.calrorix.holanovel.R;
import com.calrorix.holanovel.adapter.RankListAdapter;
import com.calrorix.holanovel.api.ApiRepository;
import com.calrorix.holanovel.base.BaseActivity;
import com.calrorix.holanovel.bean.Classify;
import com.calrorix.holanovel.bean.HorizontalMenuBean;
import com.calrorix.holanovel.bean.MenuItem;
import com.calrorix.holanovel.bean.RequestBookBean;
import com.calrorix.holanovel.bean.ResponsesBookBean;
import com.calrorix.holanovel.bean.ResponsesMenuBean;
import com.calrorix.holanovel.binding.MultiRecyclerBinding;
import com.calrorix.holanovel.view.HorizontalMenuAdapter;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClassifyMessageActivity extends BaseActivity<MultiRecyclerBinding> {

    RankListAdapter rankAdapter;

    /**
     * Each list backs one menu row; buildMenu clears and refills it and the adapter made in
     * setupMenuAdapter holds it.
     */
    List<HorizontalMenuBean> firstMenuAdapterDatas = new ArrayList<>();
    HorizontalMenuAdapter firstMenuAdapter;

    List<HorizontalMenuBean> secondMenuAdapterDatas = new ArrayList<>();
    HorizontalMenuAdapter secondMenuAdapter;

    List<HorizontalMenuBean> thirdMenuAdapterDatas = new ArrayList<>();
    HorizontalMenuAdapter thirdMenuAdapter;

    /**
     * Filter values sent with every book request; "all", "all" and "1" stay in use until a menu
     * item is clicked, and category is overwritten in initList from the title.
     */
    private String category;
    private String subCategory;
    private String chargeType;
    private String customMenu;
    /**
     * pageNo is the page last requested and lastPage is the flag from the last response, which
     * loadMore checks before asking for more.
     */
    private Long pageNo;
    private Boolean lastPage;

    {
        category = "";
        subCategory = "all";
        chargeType = "all";
        customMenu = "1";
        pageNo = 1L;
        lastPage = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_classify_message;
    }

    @Override
    public void initView() {
        setStateBarBackgraund(null, 0);

        // Menus and books load independently, so the first book request goes out with the default
        // filters even if the menus have not arrived.
        loadMenus();

        initList();
    }

    /**
     * page is the page to fetch, or -1 to restart; showLoading only decides whether the loading
     * dialog shows; append decides whether rows go after the current ones or replace them.
     * Example: with pageNo 2, loadMore raises it to 3 and calls loadBooks(3, true, true), which
     * keeps pageNo 3 and adds that page's rows.
     */
    private void loadBooks(long page, boolean showLoading, boolean append) {

        if (showLoading) loadingDialog.show(this);

        // -1 or a non-appending load starts again from the first page
        if (page == -1 || !append) {
            lastPage = false;
            pageNo = 1L;
        } else pageNo = page;

        RequestBookBean request = new RequestBookBean();
        request.setPageNo(pageNo);
        request.setCategory(category);
        request.setSubCategory(subCategory);
        request.setChargeType(chargeType);
        request.setCustomMenu(customMenu);
        ApiRepository.getBookList(request).subscribe(new Observer() {
            public void onResult(ResponsesBookBean result) {
                if (result != null) {

                    // lastPage follows the server even when rows is null, so an empty final page
                    // still ends paging.
                    lastPage = result.isLastPage();

                    // With a null rows list the adapter keeps its old data, even on a replacing
                    // load.
                    if (result.getRows() != null) {
                        if (append)
                            rankAdapter.addData(result.getRows());
                        else rankAdapter.setNewData(result.getRows());
                    }

                }

                // These also run for a null result, so the load-more footer, refresh spinner and
                // dialog are cleared either way.
                rankAdapter.loadMoreComplete();
                mViewBinding.refreshLayout.setRefreshing(false);
                loadingDialog.dismiss();
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                App.instance.showToast("搜索异常");
                // After a Throwable, loading more is switched off for this list.
                rankAdapter.setEnableLoadMore(false);
                mViewBinding.refreshLayout.setRefreshing(false);
                loadingDialog.dismiss();
            }

            // The stream must deliver a ResponsesBookBean; any other type fails at this cast.
            @Override
            public void onNext(Object o) {
                onResult((ResponsesBookBean) o);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void loadMenus() {

        // Nothing is done on a Throwable or a null result, so the rows then get no adapter and the
        // default filters stay in use.
        ApiRepository.getBookListMenu().subscribe(new Observer() {
            public void onResult(ResponsesMenuBean result) {
                if (result != null) {

                    // The last argument, 0, 1 or 2, ties each row to the filter field its clicks
                    // set in setupMenuAdapter.
                    buildMenu(result.getSub_category(), firstMenuAdapterDatas, mViewBinding.firstList, 0);

                    buildMenu(result.getCharge_type(), secondMenuAdapterDatas, mViewBinding.secondList, 1);

                    buildMenu(result.getCustom_menu(), thirdMenuAdapterDatas, mViewBinding.thirdList, 2);

                }
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                onResult((ResponsesMenuBean) o);
            }

            @Override
            public void onComplete() {

            }
        });


    }

    /**
     * A null or empty list leaves the row and its data untouched, so a partial response fills only
     * the rows it has. Each item's key becomes the bean id, which a click sends as the filter
     * value, and its value becomes the shown title.
     */
    private void buildMenu(List<MenuItem> menuItems, List<HorizontalMenuBean> items, RecyclerView list, int type) {
        if (menuItems != null && menuItems.size() > 0) {
            items.clear();
            for (int i = 0; i < menuItems.size(); i++) {
                HorizontalMenuBean bean = new HorizontalMenuBean();
                bean.setSelect(false);
                bean.setId(menuItems.get(i).getKey());
                bean.setTitle(menuItems.get(i).getValue());
                bean.setTextSize(13);
                bean.setTextSelectColor(R.color.white);
                bean.setTextUnSelectColor(R.color.color_666666);
                items.add(bean);
            }
            setupMenuAdapter(items, list, type);
        }
    }

    /**
     * Each case builds that row's adapter, marks the first item selected and wires clicks to one
     * filter field; a click reloads page one with the dialog and replaces the list.
     */
    private void setupMenuAdapter(List items, RecyclerView list, int type) {
        switch (type) {
            case 0:
                firstMenuAdapter = new HorizontalMenuAdapter(items, this, list, 2);
                firstMenuAdapter.setSelectPosition(0);
                firstMenuAdapter.init();
                firstMenuAdapter.setOnMenuClickListener(bean -> {
                    subCategory = bean.getId();
                    loadBooks(-1, true, false);
                });
                break;
            case 1:
                secondMenuAdapter = new HorizontalMenuAdapter(items, this, list, 2);
                secondMenuAdapter.setSelectPosition(0);
                secondMenuAdapter.init();
                secondMenuAdapter.setOnMenuClickListener(bean -> {
                    chargeType = bean.getId();
                    loadBooks(-1, true, false);
                });
                break;
            case 2:
                thirdMenuAdapter = new HorizontalMenuAdapter(items, this, list, 2);
                thirdMenuAdapter.setSelectPosition(0);
                thirdMenuAdapter.init();
                thirdMenuAdapter.setOnMenuClickListener(bean -> {
                    customMenu = bean.getId();
                    loadBooks(-1, true, false);
                });
                break;
        }


    }

    private void initList() {

        // When this yields null the title keeps its layout text, and that text then becomes the
        // category.
        Classify classify = new Gson().fromJson(getIntent().getStringExtra("message"), Classify.class);
        if (classify != null) {
            mViewBinding.titleText.setText(classify.getClassifyName());
        }

        // category is read back from the title view, so whatever is shown there is what the server
        // receives.
        category = mViewBinding.titleText.getText().toString();

        rankAdapter = new RankListAdapter(R.layout.works_item, new ArrayList<>(), this);
        rankAdapter.setShowBadge(false);
        // Refresh goes through the same loadBooks path as a menu click, only without the dialog.
        rankAdapter.setOnLoadMoreListener(this::loadMore, mViewBinding.contentList);
        rankAdapter.setEmptyView(getEmptyView(R.string.null_title));
        mViewBinding.refreshLayout.setOnRefreshListener(this::refresh);
        mViewBinding.contentList.setAdapter(rankAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        mViewBinding.contentList.setLayoutManager(manager);

        rankAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent();
            // The tapped item is cast to Serializable for the extra, so RankListAdapter items must
            // implement it.
            intent.putExtra("book", (Serializable) rankAdapter.getData().get(position));
            startActivity(intent, BookDetailsActivity.class);
        });


        mViewBinding.backLayout.setOnClickListener(v -> finish());

        // First load: page one, with the dialog, replacing the empty list.
        loadBooks(-1, true, false);
    }

    private void refresh() {
        loadBooks(-1, false, false);
    }

    private void loadMore() {
        // Once the last page has been reached, load more is switched off instead of asking for a
        // page past the end, and the refresh spinner is stopped.
        if (!lastPage) {
            pageNo += 1;
            loadBooks(pageNo, true, true);
        } else {
            rankAdapter.setEnableLoadMore(false);
            mViewBinding.refreshLayout.setRefreshing(false);
        }
    }
}
