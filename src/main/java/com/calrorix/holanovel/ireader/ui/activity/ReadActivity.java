/*
 * The reader. Takes the book from the "extra_coll_book" extra (Gson JSON), loads its chapters,
 * opens the chapter whose order is the "now_chapter_order" extra (a Long), else the one saved as
 * this book's progress, else the first, and shows it in the PageView. Each loaded chapter's text is
 * kept as <cacheDir>/<bookId>/<order>.txt. A charged chapter that is not paid opens BuyDialog first,
 * after a sign-in when signed out. A signed-in reader's chapter and time read go to the server.
 */
package com.calrorix.holanovel.ireader.ui.activity;

import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;

import com.calrorix.holanovel.App;
import com.calrorix.holanovel.R;
import com.calrorix.holanovel.Session;
import com.calrorix.holanovel.api.ApiRepository;
import com.calrorix.holanovel.base.BaseActivity;
import com.calrorix.holanovel.bean.Book;
import com.calrorix.holanovel.bean.ChapterData;
import com.calrorix.holanovel.binding.ReadActivityBinding;
import com.calrorix.holanovel.dialog.BuyDialog;
import com.calrorix.holanovel.ireader.config.CachePaths;
import com.calrorix.holanovel.ireader.model.BookProgressBean;
import com.calrorix.holanovel.ireader.widget.page.PageView;
import com.calrorix.holanovel.util.FileUtil;
import com.calrorix.holanovel.util.Logger;
import com.calrorix.holanovel.util.RealmHelper;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ReadActivity extends BaseActivity<ReadActivityBinding> implements PageView.OnPageListener {

    private Book book;
    private List<ChapterData> chapters = new ArrayList<>();
    private final List<String> chapterNames = new ArrayList<>();
    private ArrayAdapter<String> catalogAdapter;
    /**
     * Index in chapters of the chapter on the page, -1 before the first one opens.
     */
    private int current = -1;
    /**
     * The uptime from which reading time is not yet told to the server.
     */
    private long readingSince;

    @Override
    public int getLayoutId() {
        return R.layout.activity_read;
    }

    @Override
    public void initView() {
        setStateBarBackgraund(mViewBinding.baseLayout, 0);
        book = new Gson().fromJson(getIntent().getStringExtra("extra_coll_book"), Book.class);
        mViewBinding.settingTitle.setText(book.getBookName());
        mViewBinding.pageView.setOnPageListener(this);
        mViewBinding.backButton.setOnClickListener(v -> finish());
        mViewBinding.preChapterText.setOnClickListener(v -> toChapter(current - 1, false));
        mViewBinding.nextChapterText.setOnClickListener(v -> toChapter(current + 1, false));
        mViewBinding.catalogLayout.setOnClickListener(v -> mViewBinding.slideDrawer.openDrawer(GravityCompat.START));
        mViewBinding.modeLayout.setOnClickListener(v -> setNightMode(!mViewBinding.pageView.isNightMode()));
        // the setting steps the text size: 14, 18, 22 and 26 sp, then back to 14
        mViewBinding.settingLayout.setOnClickListener(v -> {
            float sp = getResources().getDisplayMetrics().scaledDensity;
            float size = mViewBinding.pageView.getTextSize() / sp + 4;
            mViewBinding.pageView.setTextSize((size > 26.5f ? 14 : size) * sp);
        });
        catalogAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, chapterNames);
        mViewBinding.catalogList.setAdapter(catalogAdapter);
        mViewBinding.catalogList.setOnItemClickListener((parent, view, position, id) -> {
            mViewBinding.slideDrawer.closeDrawers();
            openChapter(position, false);
        });
        mViewBinding.chapterProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && progress < chapterNames.size()) {
                    mViewBinding.pageTipText.setText(chapterNames.get(progress));
                    mViewBinding.pageTipText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mViewBinding.pageTipText.setVisibility(View.GONE);
                openChapter(seekBar.getProgress(), false);
            }
        });
        loadChapters(null);
    }

    /**
     * Loads the chapter list and opens chapterId, or when it is null the starting chapter.
     */
    private void loadChapters(Long chapterId) {
        ApiRepository.getChapterList(book.getBookId() + "").subscribe(new Observer<List<ChapterData>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<ChapterData> chapterData) {
                keepChapters(chapterData);
                int index = chapterId == null ? startIndex() : 0;
                for (int i = 0; chapterId != null && i < chapters.size(); i++) {
                    if (chapterId.equals(chapters.get(i).getChapterId())) {
                        index = i;
                    }
                }
                if (!chapters.isEmpty()) {
                    openChapter(index, false);
                }
            }

            @Override
            public void onError(Throwable e) {
                App.instance.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Takes the chapters in, stores them and writes each one's text to the chapter cache.
     */
    private void keepChapters(List<ChapterData> chapterData) {
        int bookId = (int) book.getBookId();
        File folder = new File(CachePaths.cacheDir, bookId + "");
        FileUtil.makeDirs(folder.getPath());
        chapters = chapterData;
        chapterNames.clear();
        for (ChapterData chapter : chapters) {
            chapter.setBookId(bookId);
            if (chapter.getContent() != null) {
                FileUtil.writeStreamToFile(new ByteArrayInputStream(chapter.getContent().getBytes(StandardCharsets.UTF_8)),
                        new File(folder, chapter.getChapterOrder() + ".txt").getPath());
            }
            chapterNames.add(chapter.getChapterName());
        }
        RealmHelper.saveList(chapters);
        catalogAdapter.notifyDataSetChanged();
        mViewBinding.chapterProgress.setMax(Math.max(0, chapters.size() - 1));
    }

    /**
     * The chapter of the "now_chapter_order" extra, else of this book's saved progress, else the
     * first.
     */
    private int startIndex() {
        Serializable order = getIntent().getSerializableExtra("now_chapter_order");
        long wanted = -1;
        if (order instanceof Long) {
            wanted = (Long) order;
        } else {
            List<BookProgressBean> saved = RealmHelper.queryEqualString(BookProgressBean.class, "name", book.getBookId() + "");
            if (!saved.isEmpty()) {
                wanted = saved.get(0).getProgress();
            }
        }
        for (int i = 0; i < chapters.size(); i++) {
            Integer chapterOrder = chapters.get(i).getChapterOrder();
            if (chapterOrder != null && chapterOrder == wanted) {
                return i;
            }
        }
        return 0;
    }

    private static boolean isOne(Integer flag) {
        return flag != null && flag == 1;
    }

    /**
     * Shows chapter index on the page, from its last page when atEnd is true; a charged chapter
     * that is not paid asks for the purchase first.
     */
    private void openChapter(int index, boolean atEnd) {
        ChapterData chapter = chapters.get(index);
        if (isOne(chapter.getIsCharge()) && !isOne(chapter.getIsPaid())) {
            mViewBinding.chapterProgress.setProgress(Math.max(current, 0));
            buyChapter(chapter.getChapterId());
            return;
        }
        current = index;
        mViewBinding.pageView.setText(chapter.getContent(), atEnd);
        mViewBinding.briefText.setText(chapter.getChapterName());
        mViewBinding.chapterProgress.setProgress(index);
        mViewBinding.catalogList.setSelection(index);
        saveProgress(chapter);
        reportReading();
    }

    /**
     * After a purchase, BuyDialog has marked the bought chapters paid in RealmHelper; the list is
     * then loaded again and the chapter opens.
     */
    private void buyChapter(long chapterId) {
        if (!Session.UserManager.isLoggedIn()) {
            showLogin("购买章节需登录", success -> {
                if (success) {
                    loadChapters(chapterId);
                }
            }, true);
            return;
        }
        BuyDialog dialog = new BuyDialog();
        dialog.setChapterId(chapterId);
        dialog.setIsClose(isSuccess -> {
            List<ChapterData> stored = RealmHelper.queryEqualLong(ChapterData.class, "chapterId", chapterId);
            if (isSuccess && !stored.isEmpty() && isOne(stored.get(0).getIsPaid())) {
                loadChapters(chapterId);
            }
        }, false).show(this);
    }

    /**
     * Keeps one BookProgressBean a book: its name is the book id, its progress the chapter order.
     */
    private void saveProgress(ChapterData chapter) {
        String name = book.getBookId() + "";
        List<BookProgressBean> all = RealmHelper.queryAll(BookProgressBean.class);
        Iterator<BookProgressBean> it = all.iterator();
        while (it.hasNext()) {
            if (name.equals(it.next().realmGet$name())) {
                it.remove();
            }
        }
        BookProgressBean progress = new BookProgressBean();
        progress.setName(name);
        progress.setProgress(chapter.getChapterOrder() == null ? 0 : chapter.getChapterOrder());
        progress.setTotal(chapters.size());
        all.add(progress);
        RealmHelper.deleteAll(BookProgressBean.class);
        RealmHelper.saveList(all);
    }

    /**
     * Signed in, tells the server the chapter on the page and the whole seconds read since the last
     * report; the rest of a second is kept for the next one.
     */
    private void reportReading() {
        if (current < 0 || !Session.UserManager.isLoggedIn()) {
            return;
        }
        long seconds = (SystemClock.uptimeMillis() - readingSince) / 1000;
        readingSince += seconds * 1000;
        Integer order = chapters.get(current).getChapterOrder();
        ApiRepository.reportReading(book.getBookId(), order == null ? 0 : order, seconds)
                .subscribe(done -> { }, Logger::logException);
    }

    @Override
    protected void onResume() {
        super.onResume();
        readingSince = SystemClock.uptimeMillis();
    }

    @Override
    protected void onPause() {
        reportReading();
        super.onPause();
    }

    private void setNightMode(boolean night) {
        mViewBinding.pageView.setNightMode(night);
        mViewBinding.nightModeText.setText(night ? R.string.read_day_mode : R.string.read_night_mode);
        mViewBinding.nightModeLogo.setImageResource(night ? android.R.drawable.star_big_on : android.R.drawable.ic_menu_day);
    }

    @Override
    public void onCenterClick() {
        int visibility = mViewBinding.topMenuBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        mViewBinding.topMenuBar.setVisibility(visibility);
        mViewBinding.bottomMenu.setVisibility(visibility);
    }

    @Override
    public void onNextChapter() {
        toChapter(current + 1, false);
    }

    @Override
    public void onPrevChapter() {
        toChapter(current - 1, true);
    }

    private void toChapter(int index, boolean atEnd) {
        if (index < 0) {
            App.instance.showToast("已经是第一章了");
        } else if (index >= chapters.size()) {
            App.instance.showToast("已经是最后一章了");
        } else {
            openChapter(index, atEnd);
        }
    }
}
