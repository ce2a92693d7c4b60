/*
 * Shows the user's bookshelf as a three-column grid, with a card for the most recently read book
 * above it. Every time the fragment resumes, and on each pull to refresh, loadShelf fetches the
 * shelf from the server. It rebuilds the shared books list as one normal entry per book plus a
 * trailing add tile, then hands that list back to the adapter. The books list is the state that
 * the click listeners, select mode and load callbacks all read and change. Select mode turns
 * normal entries into removable ones and back, and the back key also leaves select mode.
 */
package com.calrorix.holanovel.ui.main.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calrorix.holanovel.App;
import com.calrorix.holanovel.R;
import com.calrorix.holanovel.api.ApiRepository;
import com.calrorix.holanovel.adapter.BookShelfAdapter;
import com.calrorix.holanovel.base.BaseActivity;
import com.calrorix.holanovel.base.BaseFragment;
import com.calrorix.holanovel.bean.Book;
import com.calrorix.holanovel.bean.BookShelfBean;
import com.calrorix.holanovel.bean.RequestDeleteBooks;
import com.calrorix.holanovel.bean.ResponsesMyShelfBean;
import com.calrorix.holanovel.binding.ReadingBookBinding;
import com.calrorix.holanovel.dialog.PromptDialog;
import com.calrorix.holanovel.ireader.ui.activity.ReadActivity;
import com.calrorix.holanovel.ui.BrowseRecordsActivity;
import com.calrorix.holanovel.ui.search.SearchActivity;
import com.calrorix.holanovel.util.CostomItemDecoration;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

public class BookShelfFragment extends BaseFragment<ReadingBookBinding> {

    /**
     * Built in initAdapter over the same books list object, so bindListeners must run after
     * initAdapter or the listener calls would dereference null.
     */
    private BookShelfAdapter bookAdapter;

    /**
     * Each entry's nowType is 0 for a normal book, 1 for a book in select mode and 2 for the add
     * tile; after every load the add tile is the last entry.
     */
    private List<BookShelfBean> books = new ArrayList<>();


    /**
     * Shows the recent read card only when the recent book has a cover, and otherwise shows the
     * default layout with the placeholder image. A null bean or a null recent book leaves both
     * layouts as they are.
     */
    private void updateRecentRead(ResponsesMyShelfBean shelfBean) {
        //更新最近阅读
        if (shelfBean == null || shelfBean.getRecentReadBook() == null)
            return;
        if (shelfBean.getRecentReadBook().getCover() != null) {
            mViewBinding.defaultLayout.setVisibility(View.GONE);
            mViewBinding.nowBookLayout.setVisibility(View.VISIBLE);
            Glide.with(getActivity().getApplicationContext())
                    .load(shelfBean.getRecentReadBook().getCover())
                    .placeholder(R.mipmap.book)
                    .error(R.mipmap.book)
                    .into(mViewBinding.bookImage);
            mViewBinding.nowBookNameView.setText(shelfBean.getRecentReadBook().getBookName());
            // The progress line shows the recent book's last read chapter number as returned by
            // the server.
            mViewBinding.progressView.setText("当前已阅读到第 " + shelfBean.getRecentReadBook().getLastReadChapterNo() + " 章");
            // The recent book is serialized to JSON with Gson and sent with its last read chapter
            // as the starting chapter; the listener is set again on each update, so it always
            // captures the newest bean.
            mViewBinding.readView.setOnClickListener(view -> startActivityForResult(new Intent(getContext(), ReadActivity.class)
                            .putExtra("extra_is_collected", false)
                            .putExtra("extra_coll_book", new Gson().toJson(shelfBean.getRecentReadBook()))
                            .putExtra("now_chapter_order", shelfBean.getRecentReadBook().getLastReadChapterNo())
                    , 1000));
        } else {
            mViewBinding.defaultLayout.setVisibility(View.VISIBLE);
            mViewBinding.nowBookLayout.setVisibility(View.GONE);

            // With no cover, the placeholder is still loaded into bookImage, so a later cover-less
            // update clears the cover of a previously shown book.
            Glide.with(getActivity().getApplicationContext())
                    .load(R.mipmap.book)
                    .placeholder(R.mipmap.book)
                    .error(R.mipmap.book)
                    .into(mViewBinding.bookImage);

        }
    }

    /**
     * Wires the toolbar buttons and the grid's tap and long-press handlers; each handler branches
     * on the nowType of the tapped entry.
     */
    private void bindListeners() {
        mViewBinding.setClickListener(view -> {
            switch (view.getId()) {
                case R.id.iv_more:
                    toggleSelectMode();
                    break;
                case R.id.iv_history:
                    startActivity(new Intent(), BrowseRecordsActivity.class);
                    break;
            }
        });
        // A long press enters select mode only from a normal book. Returning true consumes the
        // press, so the release that ends it is not also taken as a click on the entry.
        bookAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the entry at the pressed position is checked, so a long press on the add
                // tile does nothing, and so does one while select mode is already on.
                if (books.get(position).getNowType() == 0) {
                    toggleSelectMode();
                }
                return true;
            }
        });
        bookAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Position indexes books directly, which lines up with the adapter because the adapter
            // is always given this same list.
            switch (books.get(position).getNowType()) {
                case 0://正常列表
                    // The shelf entry's book is passed whole, as the recent read card does.
                    Book book = books.get(position).getBook();
                    startActivityForResult(new Intent(getContext(), ReadActivity.class)
                                    .putExtra("extra_is_collected", false)
                                    .putExtra("extra_coll_book", new Gson().toJson(book))
                                    .putExtra("now_chapter_order", books.get(position).getBook().getLastReadChapterNo())
                            , 1000);
                    break;
                case 1://编辑列表


                    // In select mode a tap asks for confirmation; the first listener sends the
                    // delete and the second, the cancel action, does nothing.
                    new PromptDialog().setMessage("确认要移除此书籍么")
                            .setListeners(view1 -> {
                                List<String> removeBooks = new ArrayList<>();
                                // The request always carries exactly one id, the tapped book's id
                                // turned into a String by concatenation with "".
                                removeBooks.add(books.get(position).getBook().getBookId() + "");

                                RequestDeleteBooks requestDeleteBooks = new RequestDeleteBooks();
                                requestDeleteBooks.setBookIds(removeBooks);

                                //删除书籍
                                ApiRepository.removeBookrack(requestDeleteBooks)
                                        .subscribe(new Observer<Object>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                // On failure the list and the grid are left
                                                // unchanged.
                                                App.instance.showToast("删除失败");
                                            }

                                            @Override
                                            public void onNext(Object o) {
                                                App.instance.showToast("删除成功");
                                                // After a successful delete the entry is removed
                                                // locally at the position captured at tap time
                                                // instead of reloading the shelf. The same list is
                                                // then handed back so the grid redraws.
                                                books.remove(position);
                                                bookAdapter.setNewData(books);
                                            }

                                            @Override
                                            public void onComplete() {

                                            }
                                        });


                            }, view1 -> {

                            })
                            .show((BaseActivity) getActivity());
                    break;
                case 2://添加列表
                    // The add tile leads to search instead of the reader.
                    startActivity(new Intent(), SearchActivity.class);
                    break;
            }
        });
    }

    /**
     * Uses the first entry as the mode flag. If it is normal, every entry except the add tile
     * becomes type 1; otherwise every such entry becomes type 0. Example: [0, 0, 2] becomes [1, 1,
     * 2], and a second call gives [0, 0, 2] again. With one entry or none, which is at most the
     * add tile, nothing changes.
     */
    private void toggleSelectMode() {
        if (books.size() > 1) {
            if (books.get(0).getNowType() == 0) {
                for (int i = 0; i < books.size(); i++) {
                    if (books.get(i).getNowType() == 2) {
                        continue;
                    }
                    books.get(i).setNowType(1);
                }
            } else {
                for (int i = 0; i < books.size(); i++) {
                    if (books.get(i).getNowType() == 2) {
                        continue;
                    }
                    books.get(i).setNowType(0);
                }
            }
        }
        // The adapter is refreshed even when nothing was toggled.
        bookAdapter.setNewData(books);
    }

    private void initAdapter() {
        // Passing null returns at once, so both recent-read layouts keep their state from the
        // layout file until the first response arrives.
        updateRecentRead(null);
        bookAdapter = new BookShelfAdapter(R.layout.item_book, books, (BaseActivity) getActivity());
        // The empty view can only appear before the first load ends, since every load path leaves
        // at least the add tile in books.
        bookAdapter.setEmptyView(getEmptyView(R.string.null_title));
        // Three books per row.
        mViewBinding.shelfList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mViewBinding.shelfList.addItemDecoration(new CostomItemDecoration());
        mViewBinding.shelfList.setAdapter(bookAdapter);

        mViewBinding.refreshLayout.setOnRefreshListener(() -> {
            reloadShelf();
        });
    }

    /**
     * Both the success and error paths end by stopping the pull-to-refresh spinner and dismissing
     * the base fragment's loading dialog.
     */
    private void loadShelf() {
        ApiRepository.getMyBookrack()
                .subscribe(new Observer<ResponsesMyShelfBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the shelf shrinks to just the add tile, so the user can still
                        // reach search.
                        books.clear();
                        BookShelfBean addTile = new BookShelfBean();
                        addTile.setNowType(2);
                        books.add(addTile);

                        bookAdapter.setNewData(books);
                        mLoadingDialog.dismiss();
                        mViewBinding.refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(ResponsesMyShelfBean responsesMyShelf) {

                        // The recent-read card is updated before the list is rebuilt.
                        updateRecentRead(responsesMyShelf);

                        books.clear();

                        // A null response, a null book list or an empty book list all leave only
                        // the add tile.
                        if (responsesMyShelf != null && responsesMyShelf.getBookList() != null && responsesMyShelf.getBookList().size() > 0) {
                            for (int i = 0; i < responsesMyShelf.getBookList().size(); i++) {
                                BookShelfBean bean = new BookShelfBean();
                                bean.setBook(responsesMyShelf.getBookList().get(i));
                                bean.setNowType(0);
                                books.add(bean);
                            }
                        }
                        // The add tile is appended after the books on every successful load, which
                        // toggleSelectMode and onKeyBackPressed rely on.
                        BookShelfBean bean = new BookShelfBean();
                        bean.setNowType(2);
                        books.add(bean);
                        bookAdapter.setNewData(books);
                        mLoadingDialog.dismiss();
                        mViewBinding.refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void reloadShelf() {
        loadShelf();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_book_shelf;
    }

    @Override
    public void initView() {
        setStateBarBackgraund(mViewBinding.rootLayout, 1, false);
        initAdapter();
        bindListeners();
    }

    @Override
    public boolean onKeyBackPressed() {
        if (books == null) {
            return false;
        }
        // A list holding only the add tile cannot be in select mode.
        if (books.size() <= 1) {
            return false;
        }
        // A first entry of type 1 means select mode is on; leaving it and returning true consumes
        // the back press, while false lets the host handle it.
        if (books.get(0).getNowType() == 1) {
            toggleSelectMode();
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shelf is reloaded on every resume, including on the return from the reader, so the
        // recent-read card and the book list follow the latest reading.
        loadShelf();
    }
}
