/*
 * Shows a chapter list that is loaded on setup and on pull-to-refresh, for the book id handed in
 * the "bookId" extra.
 * The chapters field is shared by the adapter setup, the response handler, the sort button and the
 * item click. The sort button reverses that list in place, and the click handler looks chapters up
 * in it by position.
 */
package com.calrorix.holanovel.ui;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Toast;

import com.calrorix.holanovel.R;
import com.calrorix.holanovel.api.ApiRepository;
import com.calrorix.holanovel.adapter.ChapterListAdapter;
import com.calrorix.holanovel.base.BaseActivity;
import com.calrorix.holanovel.bean.ChapterData;
import com.calrorix.holanovel.binding.CatalogBinding;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public  class CatalogActivity extends BaseActivity<CatalogBinding> {

    /**
     * Reassigned to each response list. The sort button and item click read this field, so they
     * act on the most recent response.
     */
    List<ChapterData> chapters = new ArrayList<>();
    private ChapterListAdapter adapter;

    /*
    Query chapter list data
    */
    private void loadChapters(String bookId) {

        // Clears the list the field currently points to before the request; the adapter shows
        // that same list, so it is told, and a failed request leaves the empty view.
        chapters.clear();
        adapter.notifyDataSetChanged();

        ApiRepository.getChapterList(bookId).subscribe(new Observer<List<ChapterData>>() {

            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(List<ChapterData> chapterData) {

                chapters = chapterData;
                // Hands the new list to the adapter, then ends both the dialog and the pull
                // spinner.
                adapter.setNewData(chapters);
                loadingDialog.dismiss();
                mViewBinding.refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {

                // On failure only the indicators are cleared.
                loadingDialog.dismiss();
                mViewBinding.refreshLayout.setRefreshing(false);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /*
    Initial chapter list views
    */
    private void setupViews() {

        // The adapter starts with the field's initial empty list.
        adapter = new ChapterListAdapter(R.layout.catalog_item, chapters);
        adapter.setEmptyView(getEmptyView(R.string.null_title));
        mViewBinding.refreshLayout.setOnRefreshListener(()->{

            reloadChapters();
        });

        mViewBinding.catalogList.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mViewBinding.catalogList.setLayoutManager(layoutManager);
        mViewBinding.catalogList.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {

            // Shows a toast with the chapter name at the clicked position in the field's current
            // list.
            Toast.makeText(this, chapters.get(position).getChapterName(), Toast.LENGTH_SHORT).show();
        });

        // Initial load runs without the loading dialog; only the pull spinner path shows it.
        loadChapters(getIntent().getStringExtra("bookId"));
    }

    private void reloadChapters(){

        // The dialog is dismissed in either onNext or onError.
        loadingDialog.showLoading(CatalogActivity.this);

        loadChapters(getIntent().getStringExtra("bookId"));
    }

    @Override
    public int getLayoutId(){

        return R.layout.catalog_layout;
    }

    @Override
    public void initView() {

        setStateBarBackgraund(null, 0);

        mViewBinding.catalogTitle.backLayout.setOnClickListener(view -> {finish();});

        mViewBinding.catalogTitle.tvTitle.setText(R.string.book_catalog);
        mViewBinding.catalogTitle.rightIcon.setBackgroundResource(R.mipmap.sequence_pos);
        mViewBinding.catalogTitle.rightIcon.setOnClickListener(view -> {

            // Reverse the chapter order in place
            if(chapters != null) {

                // Swaps item i with its mirror for the first half. Example: 5 chapters swap 0↔4
                // and 1↔3, and index 2 stays in place.
                for (int i = 0; i < chapters.size() / 2; i++) {

                    ChapterData tmp = chapters.get(i);
                    chapters.set(i, chapters.get(chapters.size() - 1 - i));
                    chapters.set(chapters.size() - 1 - i, tmp);
                }

                // Redraws the whole list because every position may have changed.
                adapter.notifyDataSetChanged();
            }
        });

        // Runs after the title bar is wired; it creates the adapter and starts the first load.
        setupViews();
    }
}
