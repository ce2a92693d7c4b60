/*
 * Checks four screens under Robolectric with a local book server running for each test. The about
 * screen must show its version label, and the feedback screen must save its picture as a PNG and
 * tell the media scanner about it. Sharing from book details must build a chooser around a send
 * intent. The no-network screen must stand in for a target screen until a check finds the
 * connection back. setConnected sets network state through Robolectric's ConnectivityManager
 * shadow, and waitMillis spends time before a check that nothing happened.
 */
package com.calrorix.holanovel.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;

import com.calrorix.holanovel.R;
import com.calrorix.holanovel.TestSupport;
import com.calrorix.holanovel.bean.Book;
import com.calrorix.holanovel.ui.main.MainActivity;
import com.calrorix.holanovel.ui.main.fragment.BookMyFragment;
import com.calrorix.holanovel.util.StoragePaths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import server.BookServer;

/** About, the feedback picture, sharing a book, and the no-network screen. */
@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {

    private BookServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aboutShowsTheVersionName() {
        AboutMeActivity about = Robolectric.setupActivity(AboutMeActivity.class);
        // The version label is shown with a "v" prefix.
        assertEquals("v1.0.0", about.mViewBinding.tvVersion.getText().toString());
    }

    @Test
    public void feedbackSavesItsPictureAsPngAndSaysWhere() throws Exception {
        File picture = new File(StoragePaths.PIC_PATH, "feedback.png");
        // Deleted first so the bytes read below come from this run's save.
        picture.delete();
        FeedbackActivity feedback = Robolectric.setupActivity(FeedbackActivity.class);
        // Lets the feedback screen finish setting up its picture before the save click.
        TestSupport.settle();
        feedback.mViewBinding.saveText.performClick();
        assertTrue(TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        String toast = ShadowToast.getTextOfLatestToast();
        // The toast is a fixed prefix followed by the saved path, and that path must be the tail
        // of the expected file's path. The toast is passed as the failure message.
        assertTrue(toast, toast.startsWith("已保存到本地！") && picture.getPath().endsWith(toast.substring("已保存到本地！".length())));
        byte[] png = Files.readAllBytes(picture.toPath());
        // The first four bytes of the PNG signature: 0x89 then the letters P, N, G.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
        // Takes the first broadcast the application sent, which must be the media-scan request.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        // Both sides go through getAbsolutePath, so a relative or absolute form of the same file
        // still matches.
        assertEquals(picture.getAbsolutePath(), new File(scan.getData().getPath()).getAbsolutePath());
    }

    @Test
    public void sharingABookGoesToTheShareSheet() {
        Book book = new Book();
        book.setBookId(1);
        book.setBookName("安心书店");
        BookDetailsActivity details = Robolectric.buildActivity(BookDetailsActivity.class,
                new Intent().putExtra("book", book)).setup().get();
        details.mViewBinding.shareText.performClick();
        // Read from the application's shadow, where the chooser intent was recorded.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("哗啦小说 - 图书分享", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://cdn.reader.example/img/share.png", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void withoutNetworkAScreenWaitsInNetworkScreenUntilTheNetworkIsBack() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Page 3 is the tab holding BookMyFragment; settling lets its view be created before
        // findViewById.
        main.mViewBinding.viewPager.setCurrentItem(3);
        TestSupport.settle();
        setConnected(false);
        // Offline, the tapped entry starts NetworkActivity instead of its screen, passing the
        // target's class name in "activity".
        myFragment(main).getView().findViewById(R.id.recommend).performClick();
        Intent offline = shadowOf(main).getNextStartedActivity();
        assertEquals(NetworkActivity.class.getName(), offline.getComponent().getClassName());
        assertEquals(FeedbackActivity.class.getName(), offline.getStringExtra("activity"));

        NetworkActivity network = Robolectric.buildActivity(NetworkActivity.class, offline).setup().get();
        network.mViewBinding.btnCheck.performClick();
        // Waits 1.5 s so a check that would wrongly start an activity has had time to do it before
        // the null check.
        waitMillis(1500);
        assertNull(shadowOf(network).getNextStartedActivity());
        assertFalse(network.isFinishing());

        setConnected(true);
        network.mViewBinding.btnCheck.performClick();
        // Once connected, the check finishes NetworkActivity and starts the class named in the
        // intent.
        assertTrue(TestSupport.waitFor(network::isFinishing));
        assertEquals(FeedbackActivity.class.getName(), shadowOf(network).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Finds the me tab among the fragments MainActivity holds; the AssertionError fails the test
     * with a message if it is missing.
     */
    private static BookMyFragment myFragment(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BookMyFragment) {
                return (BookMyFragment) fragment;
            }
        }
        throw new AssertionError("no me tab");
    }

    /**
     * Builds a Wi-Fi NetworkInfo whose detailed state, connected flag and state all follow the
     * argument, then installs it as the active network.
     */
    private static void setConnected(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, connected,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /**
     * The condition turns true only once the wall clock passes end. The result is dropped because
     * only the time spent is wanted.
     */
    private static void waitMillis(long millis) {
        long end = System.currentTimeMillis() + millis;
        TestSupport.waitFor(() -> System.currentTimeMillis() > end);
    }
}
