/*
 * Shows one book's details, a three-item grid of recommendations from the same category, and
 * actions for bookshelf, catalog, reading and sharing. Each onResume reads the "book" extra.
 * showBook then fills the header from that object and builds an empty recommendation adapter, and
 * loadBookDetails fetches the full intro. showBookIntro then records the shelf state, category and
 * id, and chains into loadRecommendBooks. The fields book, inBookrack, category, bookId, pageNo,
 * lastPage and books carry state between the click handlers and the network callbacks.
 */
package com.calrorix.holanovel.ui;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calrorix.holanovel.App;
import com.calrorix.holanovel.R;
import com.calrorix.holanovel.api.ApiRepository;
import com.calrorix.holanovel.adapter.BookListWithoutContentAdapter;
import com.calrorix.holanovel.base.BaseActivity;
import com.calrorix.holanovel.bean.Book;
import com.calrorix.holanovel.bean.BookBriefIntro;
import com.calrorix.holanovel.bean.RequestBookBean;
import com.calrorix.holanovel.bean.RequestDeleteBooks;
import com.calrorix.holanovel.bean.ResponsesBookBean;
import com.calrorix.holanovel.binding.BookDetailBinding;
import com.calrorix.holanovel.dialog.PromptDialog;
import com.calrorix.holanovel.ireader.ui.activity.ReadActivity;
import com.calrorix.holanovel.util.ActivityNavigator;
import com.calrorix.holanovel.util.CostomItemDecoration;
import com.calrorix.holanovel.util.Logger;
import com.calrorix.holanovel.util.TagFormatUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public  class BookDetailsActivity extends BaseActivity<BookDetailBinding> {

    /**
     * Book taken from the intent's "book" extra and read again on every resume; while it is null
     * the header and network loads are skipped.
     */
    private Book book;
    /**
     * Chapter position from the "now_chapter_order" extra, forwarded unchanged to the reader.
     */
    private Long chapterOrder;
    private final String tag = BookDetailsActivity.class.getSimpleName();
    private String category;
    /**
     * Id excluded from recommendations. showBook sets it from the passed book, and showBookIntro
     * then overwrites it with the id the server returned.
     */
    private long bookId;

    /**
     * One-based recommendation page that the refresh button cycles through. Example: page 1 (not
     * last), refresh makes it 2; if page 2 comes back as last, the next refresh wraps to 1.
     */
    private long pageNo = 1;
    private boolean lastPage = false;
    /**
     * Boxed because the server value may be null; null counts as not on the shelf everywhere it is
     * tested.
     */
    private Boolean inBookrack = false;
    private BookListWithoutContentAdapter adapter;
    /**
     * Latest recommendation rows. The item click indexes this list by adapter position, so it has
     * to match what the adapter shows.
     */
    private List<Book> books;


    private void initListeners() {

        // One listener handles every bound button and branches on the clicked view id.
        mViewBinding.setClickListener(view -> {

            switch (view.getId()){

                case R.id.addBook:

                    // Toggle: a book already on the shelf is removed, and a null or false state
                    // adds it.
                    if(inBookrack != null && inBookrack){

                        removeFromBookshelf();

                    } else {

                        addToBookshelf();
                    }

                    break;
                case R.id.back: finish(); break;
                case R.id.catalog:
                    startActivity(new Intent(BookDetailsActivity.this,CatalogActivity.class).putExtra("bookId", bookId + "")); break;
                case R.id.freeRead:

                    // The reader gets the book as Gson JSON, the not-collected flag and the
                    // chapter order, and is started for a result with request code 1000.
                    Intent intent= new Intent(BookDetailsActivity.this, ReadActivity.class)
                            .putExtra("extra_is_collected", false)
                            .putExtra("extra_coll_book", new Gson().toJson(book))
                            .putExtra("now_chapter_order",chapterOrder);
                    startActivityForResult(intent,1000);

                    break;
                case R.id.refresh:


                    // Wrap back to page 1 after the last page, otherwise advance. The new lastPage
                    // value arrives only with the response.
                    if(lastPage) {

                        pageNo = 1;
                    } else {
                        pageNo++;
                    }

                    // Uses the category from the last details response, so before that response
                    // arrives the category is still null.
                    loadRecommendBooks(category);

                    break;
                case R.id.share:

                    String url = "https://cdn.reader.example/img/share.png";
                    // Shares a fixed image URL; shareBook adds the app name in front of the given
                    // title.
                    shareBook(url,"图书分享","");

            }
        });
    }

    /*
    Query the data of book detail
     */
    private void loadBookDetails(Book book) {

        // Offline state only shows a toast here; nothing returns early, so the loading dialog and
        // request still run.
        if(!ActivityNavigator.isNetworkAvailable(App.instance)){

            App.instance.showToast("网络不可用");
        }

        // The dialog is dismissed in onNext or in onError.
        loadingDialog.showLoading(this);

        ApiRepository.getBookDetail(book.getBookId()).subscribe(new Observer<BookBriefIntro>() {

            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(BookBriefIntro bookBriefIntro) {

                loadingDialog.dismiss();
                // Scroll back to the top so a book opened from the recommendations shows its
                // header.
                mViewBinding.scrollView.scrollTo(0,0);

                showBookIntro(bookBriefIntro);
            }

            @Override
            public void onError(Throwable e) {

                loadingDialog.dismiss();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Applies the full details over what showBook wrote, then loads recommendations. category and
     * bookId are assigned before that call because the request reads both.
     */
    private void showBookIntro(BookBriefIntro bookBriefIntro){

        mViewBinding.bookNameText.setText(bookBriefIntro.getBookName());
        mViewBinding.bookAuthorText.setText(bookBriefIntro.getAuthor()+"  著");
        mViewBinding.countText.setText(bookBriefIntro.getBookWords()+"字");

        Glide.with(getApplicationContext()).load(bookBriefIntro.getCover()).
                into(mViewBinding.bookCoverImage);

        mViewBinding.introText.setText(bookBriefIntro.getIntro());

        mViewBinding.chapterText.setText("共"+bookBriefIntro.getChapterCount()+"章");

        // A flag of 0 shows the ongoing-serial label; any other value shows the finished label.
        if(bookBriefIntro.getFullFlag()==0){
            mViewBinding.overStatusText.setText("连载");
        } else {
            mViewBinding.overStatusText.setText("已完结");
        }

        inBookrack = bookBriefIntro.getInBookrack();

        // Button icon and label follow the shelf state, so the next tap on addBook does the
        // opposite action.
        if(inBookrack != null && inBookrack){

            mViewBinding.addBookImage.setBackgroundResource(R.mipmap.addbook);
            mViewBinding.addBookText.setText("移除书架");
        } else {
            mViewBinding.addBookImage.setBackgroundResource(R.mipmap.addbook_unselect);
            mViewBinding.addBookText.setText("加入书架");
        }

        category = bookBriefIntro.getCategory();
        bookId = bookBriefIntro.getBookId();

        Glide.with(getApplicationContext())
                .load(R.mipmap.guanggao)
                .error(R.mipmap.book)
                .into(mViewBinding.adsImage);

        // Chained here so that every details load, including one started by a recommendation
        // click, refreshes the grid.
        loadRecommendBooks(category);
    }

    /*
    Load same recommend books
     */
    private void loadRecommendBooks(String category) {

        // Unlike loadBookDetails, this method returns without a request when offline.
        if(!ActivityNavigator.isNetworkAvailable(BookDetailsActivity.this)){

            App.instance.showToast("网络不可用");
            return;
        }

        RequestBookBean requestBook = new RequestBookBean();
        requestBook.setCategory(category);
        requestBook.setPageNo(pageNo);
        // Three per page, which fills one row of the three-column grid.
        requestBook.setPageSize(3);
        // Keeps the book being viewed out of its own recommendations.
        requestBook.setExcludeBookId(bookId);

        ApiRepository.getRecomBooksByCategory(requestBook).subscribe(new Observer<ResponsesBookBean>() {


            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(ResponsesBookBean responsesBook) {


                books = responsesBook.getRows();
                if(responsesBook!= null){

                    // Stores the server's last-page flag, which decides whether the next refresh
                    // advances or wraps.
                    lastPage = responsesBook.isLastPage();
                }

                // When the rows are null the adapter keeps the list it already shows.
                if(books != null){
                    adapter.setNewData(books);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {

                Logger.logError(tag, "sameReommed == null" + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /*
    Share current book to others
     */
    private void shareBook(String url,String title, String text){
        // Fills every URL slot of the share sheet with the same url and uses the app name as the
        // site.
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setImageUrl(url);
        oks.setTitle("哗啦小说" + " - " +title);
        oks.setTitleUrl(url);
        oks.setText(url);
        oks.setUrl(url);
        oks.setComment(url);
        oks.setSite("哗啦小说");
        oks.setSiteUrl(url);
        oks.show(getApplicationContext());
    }


    /*
    Add current book to bookshelf
     */
    private void addToBookshelf() {

        // Returns with a toast when offline; the request is sent only when a book is present.
        if(!ActivityNavigator.isNetworkAvailable(BookDetailsActivity.this)){

            App.instance.showToast("网络不可用");
            return;
        }

        loadingDialog.showLoading(BookDetailsActivity.this);
        if(book != null){

            ApiRepository.addBookrack(book.getBookId()).subscribe(new Observer<Object>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                }

                @Override
                public void onNext(Object obj) {

                    App.instance.showToast("添加成功");

                    // Marks the book as shelved so the next tap on addBook removes it.
                    inBookrack = true;
                    loadingDialog.dismiss();
                    mViewBinding.addBookImage.setBackgroundResource(R.mipmap.addbook);
                    mViewBinding.addBookText.setText("移除书架 ");
                }

                @Override
                public void onError(Throwable e) {

                    loadingDialog.dismiss();
                    // Any error is treated as a login problem. The callback retries addToBookshelf
                    // once the user reports being logged in, which repeats the whole flow.
                    showLogin("加入书架功能需登录", isLoggedIn ->{

                        if(isLoggedIn){
                            addToBookshelf();
                        }
                    }, true);
                }

                @Override
                public void onComplete() {

                    // Dismissed again on completion; onNext has already dismissed it on success.
                    loadingDialog.dismiss();
                }
            });
        }
    }

    /**
     * Shows the passed book right away, before the details request returns. Each call builds a new
     * empty adapter, replacing the previous recommendations.
     */
    private void showBook(Book book){

        mViewBinding.scrollView.scrollTo(0,0);

        bookId = book.getBookId();

        mViewBinding.tagText.setText(TagFormatUtil.formatTag(book.getTag()));

        mViewBinding.bookNameText.setText(book.getBookName());
        mViewBinding.bookAuthorText.setText(book.getAuthor()+"  著");

        Glide.with(getApplicationContext()).load(book.getCover()).
                into(mViewBinding.bookCoverImage);

        mViewBinding.introText.setText(book.getIntro());
        mViewBinding.chapterText.setText("共"+ book.getChaptersCount()+"章");


        // Starts empty; loadRecommendBooks fills it.
        adapter = new BookListWithoutContentAdapter(R.layout.book_cover,new ArrayList<>(),BookDetailsActivity.this);

        // Three columns, matching the page size used for recommendations.
        mViewBinding.sameRecommendList.setLayoutManager(new GridLayoutManager(this,3));
        // The spacing is added once, though showBook runs on every resume and tap.
        if (mViewBinding.sameRecommendList.getItemDecorationCount() == 0)
            mViewBinding.sameRecommendList.addItemDecoration(new CostomItemDecoration());
        mViewBinding.sameRecommendList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {

                // The guard tests the book passed to showBook, which the listener captures. The
                // clicked recommendation, taken from books by position, becomes the screen's book
                // (kept in the intent for the next resume) and is shown in place.
                if (book != null) {
                    BookDetailsActivity.this.book = books.get(position);
                    getIntent().putExtra("book", books.get(position));
                    showBook(books.get(position));
                    loadingDialog.showLoading(BookDetailsActivity.this);
                    loadBookDetails(books.get(position));
                }
            }
        });
    }

    /*
    Remove current book from bookshelf
    */
    private void removeFromBookshelf() {

        // Returns with a toast when offline. With a book present, it asks for confirmation before
        // sending the request.
        if(!ActivityNavigator.isNetworkAvailable(BookDetailsActivity.this)){

            App.instance.showToast("网络不可用");
            return;
        }

        if(book != null) {

            // The loading dialog appears before the prompt and is dismissed in the request
            // callbacks, or when the prompt is cancelled.
            loadingDialog.showLoading(BookDetailsActivity.this);

            new PromptDialog()
                    .setMessage("确认要移除此书籍么")
                    .setListeners(view ->{

                        // The API takes a list of string ids; this one holds a single id converted
                        // with string concatenation, e.g. 42 becomes "42".
                        List<String> bookIds = new ArrayList<>();
                        bookIds.add(""+book.getBookId());

                        RequestDeleteBooks requestDeleteBooks = new RequestDeleteBooks();
                        requestDeleteBooks.setBookIds(bookIds);

                        ApiRepository.removeBookrack(requestDeleteBooks).subscribe(new Observer<Object>() {
                            @Override
                            public void onSubscribe(Disposable disposable) {
                            }

                            @Override
                            public void onNext(Object obj) {

                                App.instance.showToast("删除成功");
                                // Marks the book as off the shelf so the next tap on addBook adds
                                // it.
                                inBookrack = false;
                                loadingDialog.dismiss();
                                mViewBinding.addBookImage.setBackgroundResource(R.mipmap.addbook_unselect);
                                mViewBinding.addBookText.setText("加入书架");
                            }

                            @Override
                            public void onError(Throwable e) {

                                App.instance.showToast("删除失败");
                                loadingDialog.dismiss();
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
                    }, view -> {

                        loadingDialog.dismiss();
                    }).show(this);

        } else {

            // Reached only when no book came through the intent.
            App.instance.showToast("没有找到要添加的书籍");
        }
    }

    @Override
    public int getLayoutId(){

        return R.layout.activity_details;
    }

    @Override
    public void initView() {

        // Only sets the status bar and click handling; data loading is left to onResume, which
        // runs on every return to this screen.
        setStateBarBackgraund(null, 0);

        initListeners();

    }

    @Override
    protected void onDestroy() {

        Logger.logMessage("BookDetailsActivity ==== onDestroy");
        super.onDestroy();

    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        // Replaces the stored intent. Without it, getIntent in onResume would keep returning the
        // first intent and show the previous book.
        setIntent(intent);
    }

    @Override
    protected void onPause() {

        Logger.logMessage("BookDetailsActivity ==== onPause");
        super.onPause();
    }

    @Override
    protected void onRestart() {

        Logger.logMessage("BookDetailsActivity ==== onRestart");
        super.onRestart();
    }

    @Override
    protected void onResume() {

        super.onResume();
        Logger.logMessage("BookDetailsActivity ==== onResume");
        // Read on every resume, so returning from the reader or catalog reloads the details and
        // recommendations.
        Intent intent= getIntent();

        book =(Book) intent.getSerializableExtra("book");
        chapterOrder = (Long) intent.getSerializableExtra("now_chapter_order");

        //清空同类推荐adpter
        if(book !=null) {

            // showBook runs first so the header and an empty adapter exist before loadBookDetails'
            // callback fills them.
            showBook(book);

            loadBookDetails(book);

        }
    }

    @Override
    protected void onStart() {

        super.onStart();
        Logger.logMessage("BookDetailsActivity ==== onStart");
    }
}
