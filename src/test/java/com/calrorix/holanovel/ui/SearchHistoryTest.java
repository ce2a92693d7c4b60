/*
 * Robolectric tests of the search history kept across restarts of SearchActivity, and of chapter
 * records stored through RealmHelper. A BookServer is started before each test and stopped after
 * it. The first test searches, rebuilds the screen with restart, reads the history tags back, and
 * deletes them through a PromptDialog that it first declines and then accepts. The second test
 * calls RealmHelper directly and asserts on what a fresh Book finds in the store. The helpers poll
 * with TestSupport.waitFor until results, fragments or dialogs appear.
 */
package com.calrorix.holanovel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.calrorix.holanovel.TestSupport;
import com.calrorix.holanovel.bean.Book;
import com.calrorix.holanovel.bean.ChapterData;
import com.calrorix.holanovel.dialog.PromptDialog;
import com.calrorix.holanovel.ireader.model.BookChapterBean;
import com.calrorix.holanovel.ui.search.SearchActivity;
import com.calrorix.holanovel.ui.search.fragment.SearchHistoryFragment;
import com.calrorix.holanovel.ui.search.fragment.SearchResultFragment;
import com.calrorix.holanovel.util.RealmHelper;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.BookServer;

/** The search history kept through RealmHelper, and the stored chapters the reader relies on. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

    private BookServer server;
    /**
     * Holds the screen built by the latest restart; each restart destroys the previous one, and
     * tearDown destroys the last.
     */
    private ActivityController<SearchActivity> controller;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Only restart sets the controller, so it stays null in the test that never opens a
        // screen.
        if (controller != null) {
            controller.destroy();
        }
        server.stop();
    }

    @Test
    public void searchesSurviveARestartOnceEachAndDeletingAsksFirst() {
        // The first start also goes through restart, so Realm is initialised before the activity
        // is built.
        SearchActivity activity = restart();
        search(activity, "星");
        search(activity, "山");
        // Searching 星 a second time checks that a repeated word is kept once, so the history after
        // the restart must read 星, 山 and not list three tags.
        search(activity, "星");

        activity = restart();
        SearchHistoryFragment history = fragment(activity, SearchHistoryFragment.class);
        assertEquals(Arrays.asList("星", "山"), tags(history));
        assertEquals(View.VISIBLE, history.mViewBinding.historyLayout.getVisibility());

        // Child 1 is the 山 tag, given the order asserted just above.
        history.mViewBinding.historyFlowLayout.getChildAt(1).performClick();
        SearchResultFragment results = fragment(activity, SearchResultFragment.class);
        assertTrue(TestSupport.waitFor(() -> shows(results, "山")));
        assertEquals("山", activity.mViewBinding.searchText.getText().toString());

        activity.mViewBinding.clearButton.performClick();
        TestSupport.settle();
        history.mViewBinding.clearImage.performClick();
        PromptDialog prompt = prompt(activity);
        assertEquals("确定删除历史记录？", prompt.mViewBinding.tvTitle.getText().toString());
        // Declining the prompt must leave both tags in place.
        prompt.mViewBinding.btnNo.performClick();
        TestSupport.settle();
        assertEquals(Arrays.asList("星", "山"), tags(history));

        history.mViewBinding.clearImage.performClick();
        prompt(activity).mViewBinding.btnYes.performClick();
        TestSupport.settle();
        // Accepting empties the flow layout and hides the whole history section.
        assertEquals(0, tags(history).size());
        assertEquals(View.GONE, history.mViewBinding.historyLayout.getVisibility());

        // A further restart shows that the deletion reached the store and did not only clear the
        // views.
        SearchHistoryFragment afterRestart = fragment(restart(), SearchHistoryFragment.class);
        assertEquals(0, tags(afterRestart).size());
        assertEquals(View.GONE, afterRestart.mViewBinding.historyLayout.getVisibility());
    }

    @Test
    public void paidMarksAStoredChapterAndBooksFindTheirChaptersByBookId() {
        RealmHelper.saveList(Arrays.asList(chapter(3003L), chapter(3004L)));
        // Id 9001 was never saved, and the count of 2 below shows that marking it adds no row.
        RealmHelper.markChaptersPaid(Arrays.asList(3004L, 9001L));
        // Initialises Realm again, as restart does, before the values are read back.
        Realm.init(RuntimeEnvironment.getApplication());
        assertEquals(2, RealmHelper.count(ChapterData.class));
        assertEquals(Integer.valueOf(0), RealmHelper.queryEqualLong(ChapterData.class, "chapterId", 3003L).get(0).getIsPaid());
        assertEquals(Integer.valueOf(1), RealmHelper.queryEqualLong(ChapterData.class, "chapterId", 3004L).get(0).getIsPaid());

        Book one = new Book();
        one.setBookId(1);
        // These beans are created without a book id, yet the asserts below expect them stored
        // under their Book's id.
        one.setBookChapters(new ArrayList<>(Arrays.asList(new BookChapterBean(), new BookChapterBean())));
        Book two = new Book();
        two.setBookId(2);
        two.setBookChapters(new ArrayList<>(Arrays.asList(new BookChapterBean())));
        RealmHelper.saveList(one.getBookChapters());
        RealmHelper.saveList(two.getBookChapters());
        // A new Book with only its id set, so its chapters can come only from the store: the 2
        // rows saved for book 1, not the 1 row of book 2. The book id is read back as the string
        // "1".
        Book stored = new Book();
        stored.setBookId(1);
        assertEquals(2, stored.getBookChapterList().size());
        assertEquals("1", stored.getBookChapterList().get(0).getBookId());
    }

    /**
     * Builds a charged, unpaid chapter of book 3, so that only markChaptersPaid can change isPaid.
     */
    private static ChapterData chapter(long id) {
        ChapterData chapter = new ChapterData();
        chapter.setChapterId(id);
        chapter.setBookId(3);
        chapter.setIsCharge(1);
        chapter.setIsPaid(0);
        return chapter;
    }

    /** Ends the running app's screen and reads the store again from its files, as a new start. */
    private SearchActivity restart() {
        if (controller != null) {
            controller.destroy();
        }
        Realm.init(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(SearchActivity.class).setup();
        return controller.get();
    }

    private static void search(SearchActivity activity, String word) {
        activity.mViewBinding.searchText.setText(word);
        activity.mViewBinding.searchLayout.performClick();
        SearchResultFragment results = fragment(activity, SearchResultFragment.class);
        // Waits until the result list is filled for this word, so the search has finished before
        // the next one starts.
        assertTrue(TestSupport.waitFor(() -> shows(results, word)));
    }

    @SuppressWarnings("unchecked")
    private static boolean shows(SearchResultFragment results, String word) {
        List<Book> rows = ((com.chad.library.adapter.base.BaseQuickAdapter<Book, ?>) results.mViewBinding.resultList.getAdapter()).getData();
        // The emptiness check is needed because allMatch is true on an empty list, which would
        // pass before any result arrives.
        return !rows.isEmpty() && rows.stream().allMatch(book -> book.getBookName().contains(word));
    }

    private static List<String> tags(SearchHistoryFragment history) {
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < history.mViewBinding.historyFlowLayout.getChildCount(); i++) {
            View tag = history.mViewBinding.historyFlowLayout.getChildAt(i);
            // Each tag is a ViewGroup whose first child is the TextView holding the word.
            tags.add(((TextView) ((android.view.ViewGroup) tag).getChildAt(0)).getText().toString());
        }
        return tags;
    }

    private static PromptDialog prompt(SearchActivity activity) {
        // A one-element array lets the polled lambda hand back the dialog it found.
        PromptDialog[] found = new PromptDialog[1];
        assertTrue(TestSupport.waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // Counts only a dialog that is showing and has its view, so its buttons exist; if
                // several match, the last one in the list wins.
                if (f instanceof PromptDialog && ((PromptDialog) f).isShowing && f.getView() != null) {
                    found[0] = (PromptDialog) f;
                }
            }
            return found[0] != null;
        }));
        return found[0];
    }

    private static <F extends Fragment> F fragment(SearchActivity activity, Class<F> type) {
        // Fragments are tagged with their class name. The result of waitFor is not checked, so a
        // fragment that never appears comes back as null, because Class.cast passes null through.
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(type.getName()) != null);
        return type.cast(activity.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }
}
