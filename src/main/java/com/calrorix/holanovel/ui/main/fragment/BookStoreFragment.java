/*
 * Builds the store home page: a banner pager, a highly recommended block and sections for hot, new
 * and finished books, all filtered by a channel category chosen from three tabs. loadData sends
 * five requests at once. They are the recommended page, the three section lists handled by
 * createBookListCallback with types 1 to 3, and the banners. Each callback either fills its
 * adapter or hides its section if that section has never had data. Every callback adds its
 * Disposable to requests, which onDestroyView clears so that late responses are dropped. The tabs
 * set category, loadData resets paging, and the refresh button steps pageNo through recommended
 * pages.
 */
package com.calrorix.holanovel.ui.main.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.calrorix.holanovel.App;
import com.calrorix.holanovel.R;
import com.calrorix.holanovel.api.ApiRepository;
import com.calrorix.holanovel.adapter.BookListWithIntroAdapter;
import com.calrorix.holanovel.adapter.BookListWithoutContentAdapter;
import com.calrorix.holanovel.adapter.HomeLoopPicAdapter;
import com.calrorix.holanovel.base.BaseAdapter;
import com.calrorix.holanovel.base.BaseFragment;
import com.calrorix.holanovel.bean.BannerItem;
import com.calrorix.holanovel.bean.Book;
import com.calrorix.holanovel.bean.RequestBookBean;
import com.calrorix.holanovel.bean.ResponsesBookBean;
import com.calrorix.holanovel.bean.TabEntity;
import com.calrorix.holanovel.binding.HomePageBinding;
import com.calrorix.holanovel.dialog.LoadingDialog;
import com.calrorix.holanovel.ui.BookDetailsActivity;
import com.calrorix.holanovel.ui.ClassifyActivity;
import com.calrorix.holanovel.ui.FreeBookActivity;
import com.calrorix.holanovel.ui.MoreBookActivity;
import com.calrorix.holanovel.ui.NewBookActivity;
import com.calrorix.holanovel.ui.RankListActivity;
import com.calrorix.holanovel.ui.search.SearchActivity;
import com.calrorix.holanovel.util.CostomItemDecoration;
import com.calrorix.holanovel.util.Logger;
import com.calrorix.holanovel.util.ActivityNavigator;
import com.tmall.ultraviewpager.UltraViewPager;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class BookStoreFragment extends BaseFragment<HomePageBinding> {


    /**
     * The lists last shown by each section, null until the first non-empty response; item clicks
     * index into them and the hide checks test their size.
     */
    private List<Book> hotBooks;
    private List<Book> newBooks;
    private List<Book> recommendBooks;
    private List<Book> finishedBooks;
    private BookListWithoutContentAdapter coverAdapter;
    private BookListWithoutContentAdapter newCoverAdapter;
    private BookListWithIntroAdapter hotIntroAdapter;
    private BookListWithIntroAdapter finishedIntroAdapter;
    private HomeLoopPicAdapter bannerAdapter;
    private LoadingDialog loadingDialog;

    /**
     * Titles in tab order; onTabSelect maps position 0 to a null category and positions 1 and 2 to
     * the two category strings.
     */
    private int[] tabTitles = {R.string.jingxuan, R.string.male, R.string.female};
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();


    private final String tag = BookStoreFragment.class.getSimpleName();


    /**
     * Null for the first tab; sent as the channel category of every request and passed on to the
     * screens opened by openMoreActivity.
     */
    private String category = null;

    /**
     * One-based page of the highly recommended block, reset to 1 by loadData and moved by the
     * refresh button.
     */
    private long pageNo = 1L;

    /**
     * Taken from the latest recommended response; when true, the refresh button wraps back to page
     * 1.
     */
    private boolean lastPage = false;

    /** The requests of the shown view; the ones still running are cancelled when it goes. */
    private final CompositeDisposable requests = new CompositeDisposable();


    /**
     * One callback serves the three sections. Type 1 is hotBooks, shown in hotBooksRecycler; type
     * 2 is newBooks, shown in newBookList; type 3 is finishedBooks, shown in endBookList. Empty
     * results keep the previous data and hide a section only when it has never had data.
     */
    private Observer<ResponsesBookBean> createBookListCallback(int type) {

        return new Observer<ResponsesBookBean>() {
            @Override
            public void onNext(ResponsesBookBean data) {
                // A null rows list is treated the same as an empty one below.
                final List<Book> items = data.getRows();
                // Each section response stops the spinner, so it stops as soon as the first of the
                // three answers, whether the others have arrived or not.
                mViewBinding.refreshLayout.setRefreshing(false);

                Logger.logError("type_request", type + "--" + (items == null ? 0 : items.size()) + "---" + data.getTotalPage());
                if (type == 1) {

                    if (items != null && items.size() > 0) {
                        // The adapter's list is kept as the field, so taps index exactly the rows
                        // on screen.
                        hotBooks = items;
                        hotIntroAdapter.setNewData(items);
                        hotIntroAdapter.notifyDataSetChanged();
                        mViewBinding.hotBookList.setVisibility(View.VISIBLE);
                    } else {
                        // Example: after a tab switch clears hotBooks, an empty response hides the
                        // section; without a switch, the earlier rows stay visible.
                        if (hotBooks == null || hotBooks.size() <= 0)
                            mViewBinding.hotBookList.setVisibility(View.GONE);
                    }
                } else if (type == 2) {
                    if (items != null && items.size() > 0) {
                        newBooks = items;
                        newCoverAdapter.setNewData(items);
                        newCoverAdapter.notifyDataSetChanged();
                        mViewBinding.newBooksLayout.setVisibility(View.VISIBLE);
                    } else {
                        if (newBooks == null || newBooks.size() <= 0)
                            mViewBinding.newBooksLayout.setVisibility(View.GONE);
                    }
                } else if (type == 3) {

                    if (items != null && items.size() > 0) {
                        finishedBooks = items;
                        finishedIntroAdapter.setNewData(items);
                        finishedIntroAdapter.notifyDataSetChanged();
                        mViewBinding.hotFinishedLayout.setVisibility(View.VISIBLE);
                    } else {

                        if (finishedBooks == null || finishedBooks.size() <= 0)
                            mViewBinding.hotFinishedLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                requests.add(d);
            }

            @Override
            public void onError(Throwable e) {
                mViewBinding.refreshLayout.setRefreshing(false);
                Logger.logError("type_request_fail", type + "");
                // The toast shows the section type number and the exception message.
                Toast.makeText(getContext(), "请求失败" + type + e.getMessage(), Toast.LENGTH_SHORT).show();
                if (type == 1) {
                    if (hotBooks == null || hotBooks.size() <= 0)
                        mViewBinding.hotBookList.setVisibility(View.GONE);
                } else if (type == 2) {
                    if (newBooks == null || newBooks.size() <= 0)
                        mViewBinding.newBooksLayout.setVisibility(View.GONE);
                } else if (type == 3) {

                    if (finishedBooks == null || finishedBooks.size() <= 0)
                        mViewBinding.hotFinishedLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onComplete() {

            }
        };
    }


    /**
     * Passes the section code as the "tag" extra (2 hot, 3 new, 4 finished, 0 for the shortcut
     * screens) together with the current category.
     */
    private void openMoreActivity(int type, Class activity) {
        Intent intent = new Intent();
        intent.putExtra("tag", type);
        intent.putExtra("category", category);

        startActivity(intent, activity);
    }

    /**
     * Nested scrolling is turned off so the list does not scroll on its own inside the page. Type
     * 1 gives a three-column grid with item spacing, and any other type gives a vertical list.
     */
    private void setupRecycler(RecyclerView rv, BaseAdapter adapter, int type) {
        rv.setNestedScrollingEnabled(false);

        if (type == 1) {
            rv.setLayoutManager(new GridLayoutManager(getContext(), 3));
            rv.addItemDecoration(new CostomItemDecoration());
        } else {
            rv.setLayoutManager(new LinearLayoutManager(getContext(),
                    LinearLayoutManager.VERTICAL, false));
        }

        rv.setAdapter(adapter);
    }

    private void openBookDetail(Book book, Class activity) {
        Intent intent = new Intent();
        // The Book goes into the intent whole, so it has to be Serializable or Parcelable for this
        // putExtra to compile.
        intent.putExtra("book", book);
        startActivity(intent, activity);
    }

    private void loadData(String category) {

        // When offline, it stops any running refresh, shows a toast and sends nothing, leaving
        // pageNo and lastPage as they were.
        if (!ActivityNavigator.isNetworkAvailable(getContext())) {
            if (mViewBinding.refreshLayout.isRefreshing())
                mViewBinding.refreshLayout.setRefreshing(false);
            App.instance.showToast("网络不可用");
            return;
        }


        // A new category or a pull always starts the recommended block again from its first page.
        pageNo = 1L;
        lastPage = false;
        RequestBookBean requestBookBean = new RequestBookBean();
        // The three section requests share one request object for three books from page 1.
        requestBookBean.setPageSize(3L);
        requestBookBean.setPageNo(1L);
        requestBookBean.setChannelCategory(category);

        // This runs its own network check, so it reads pageNo after the reset above.
        loadRecommendPage(category);
        ApiRepository.getHotBookList(requestBookBean).subscribe(createBookListCallback(1));
        ApiRepository.getNewBookRecomList(requestBookBean).subscribe(createBookListCallback(2));
        ApiRepository.getHotFinishedBooks(requestBookBean).subscribe(createBookListCallback(3));
        ApiRepository.getBannerList().subscribe(createBannerCallback());
    }

    private void setupTabs() {
        // The tab entities are filled only once, so if setup runs again on a recreated view the
        // tabs are not added twice.
        if (tabEntities.size() == 0)
            for (int i = 0; i < tabTitles.length; i++) {
                tabEntities.add(new TabEntity(tabTitles[i]));
            }
        mViewBinding.actionBar.homeTabLayout.setTabData(tabEntities);

        mViewBinding.actionBar.homeTabLayout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    category = null;
                } else if (position == 1) {
                    category = "男";
                } else {
                    category = "女";
                }
                // The spinner is shown by hand here; it is stopped by the section callbacks, or at
                // once by loadData when offline.
                mViewBinding.refreshLayout.setRefreshing(true);


                // Cached lists are cleared so that, while the new category loads, the hide checks
                // treat each section as empty. The adapters show these same list objects, so each
                // is told that its list is now empty.
                if (recommendBooks != null) recommendBooks.clear();
                coverAdapter.notifyDataSetChanged();
                if (hotBooks != null) {
                    hotBooks.clear();
                }
                hotIntroAdapter.notifyDataSetChanged();
                if (newBooks != null) {
                    newBooks.clear();
                }
                newCoverAdapter.notifyDataSetChanged();
                if (finishedBooks != null) {
                    finishedBooks.clear();
                }
                finishedIntroAdapter.notifyDataSetChanged();
                // The reload uses the category just chosen.
                loadData(category);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * The recommendation block uses the pageNo field rather than always page 1. loadData, on a tab
     * switch or a pull, starts it again at page 1.
     */
    private void loadRecommendPage(String category) {
        // Unlike loadData, this offline path leaves the refresh spinner running.
        if (!ActivityNavigator.isNetworkAvailable(getContext())) {
            App.instance.showToast("网络不可用");
            return;
        }
        RequestBookBean requestBookBean = new RequestBookBean();
        requestBookBean.setPageSize(3L);
        requestBookBean.setPageNo(pageNo);
        requestBookBean.setChannelCategory(category);

        ApiRepository.getHighlyRecomBooks(requestBookBean).subscribe(createPageCallback());
    }

    private Observer<ResponsesBookBean> createPageCallback() {
        return new Observer<ResponsesBookBean>() {
            @Override
            public void onNext(ResponsesBookBean data) {

                // A null response is ignored entirely, keeping the previous lastPage and rows.
                if (data != null) {

                    // lastPage is recorded even when the page has no rows.
                    lastPage = data.isLastPage();

                    final List<Book> items = data.getRows();


                    if (items == null || items.size() <= 0) {
                        if (recommendBooks == null || recommendBooks.size() <= 0) {
                            mViewBinding.highlyRecommendLayout.setVisibility(View.GONE);
                        }

                    } else {
                        // The adapter gets this same list object, which lets the tab switch clear
                        // it in place.
                        recommendBooks = items;
                        mViewBinding.highlyRecommendLayout.setVisibility(View.VISIBLE);
                        coverAdapter.setNewData(items);

                    }
                }

            }

            @Override
            public void onSubscribe(Disposable d) {
                requests.add(d);
            }

            @Override
            public void onError(Throwable e) {
                App.instance.showToast("服务器异常");
                // Like the other sections, the block is hidden on error only if it has never had
                // data.
                if (recommendBooks == null || recommendBooks.size() <= 0) {
                    mViewBinding.highlyRecommendLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * Each banner response builds a new adapter for the pager, which scrolls horizontally in an
     * endless loop.
     */
    private Observer<List<BannerItem>> createBannerCallback() {
        return new Observer<List<BannerItem>>() {
            @Override
            public void onSubscribe(Disposable d) {
                requests.add(d);
            }

            @Override
            public void onError(Throwable e) {
                Logger.logException(e);
            }

            @Override
            public void onNext(List<BannerItem> bannerItems) {
                Logger.logError(tag, "bannerList" + bannerItems.size());
                bannerAdapter = new HomeLoopPicAdapter(bannerItems, getContext());
                mViewBinding.bannerPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
                mViewBinding.bannerPager.setInfiniteLoop(true);
                mViewBinding.bannerPager.setAdapter(bannerAdapter);

            }

            @Override
            public void onComplete() {

            }
        };
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_book_store;
    }

    @Override
    public void onDestroyView() {
        // clear disposes all running requests but leaves the composite usable, so a recreated view
        // can add new ones.
        requests.clear();
        super.onDestroyView();
    }

    @Override
    public void initView() {
        setStateBarBackgraund(mViewBinding.rootLayout, 0, false);
        setupTabs();

        // The dialog is created once and kept across view recreations.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }

        // Each adapter starts with its own empty list; the data fields stay null until a response
        // arrives.
        coverAdapter = new BookListWithoutContentAdapter(R.layout.book_cover, new ArrayList<>(), getContext());
        newCoverAdapter = new BookListWithoutContentAdapter(R.layout.book_cover, new ArrayList<>(), getContext());
        setupRecycler(mViewBinding.strongRecommendList, coverAdapter, 1);
        setupRecycler(mViewBinding.newBookList, newCoverAdapter, 1);

        hotIntroAdapter = new BookListWithIntroAdapter(R.layout.works_item, new ArrayList<>(), getContext());
        finishedIntroAdapter = new BookListWithIntroAdapter(R.layout.works_item, new ArrayList<>(), getContext());
        setupRecycler(mViewBinding.hotBooksRecycler, hotIntroAdapter, 2);
        setupRecycler(mViewBinding.endBookList, finishedIntroAdapter, 2);

        coverAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps index recommendBooks, the list last given to coverAdapter.
                openBookDetail(recommendBooks.get(position), BookDetailsActivity.class);
            }
        });

        newCoverAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                openBookDetail(newBooks.get(position), BookDetailsActivity.class);
            }
        });

        hotIntroAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openBookDetail(hotBooks.get(position), BookDetailsActivity.class);
            }
        });

        finishedIntroAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openBookDetail(finishedBooks.get(position), BookDetailsActivity.class);
            }
        });

        // The first load uses the current category, which is null on the first creation.
        loadData(category);

        // A pull reloads every section for the current tab and resets the recommended paging.
        mViewBinding.refreshLayout.setOnRefreshListener(() -> {
            loadData(category);
        });

        mViewBinding.actionBar.searchLayout.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), SearchActivity.class));
        });

        mViewBinding.setClickListener(view -> {
            switch (view.getId()) {
                case R.id.more_hot_works:
                    openMoreActivity(2, MoreBookActivity.class);
                    break;
                case R.id.new_more_book:
                    openMoreActivity(3, MoreBookActivity.class);
                    break;
                case R.id.more_end_book:
                    openMoreActivity(4, MoreBookActivity.class);
                    break;
                case R.id.classify:
                    openMoreActivity(0, ClassifyActivity.class);
                    break;
                case R.id.bangdan:
                    openMoreActivity(0, RankListActivity.class);
                    break;
                case R.id.free:
                    openMoreActivity(0, FreeBookActivity.class);
                    break;
                case R.id.new_book:
                    openMoreActivity(0, NewBookActivity.class);
                    break;
                case R.id.refresh:
                    // Example: on page 1 with lastPage false, a tap loads page 2; if page 2
                    // reports it is the last, the next tap returns to page 1.
                    if (!lastPage)
                        pageNo++;
                    else
                        pageNo = 1;
                    loadRecommendPage(category);
                    break;
            }
        });

    }


}
