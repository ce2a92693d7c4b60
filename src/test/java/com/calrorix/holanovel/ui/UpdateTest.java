/*
 * Exercises the update check behind the settings screen's update row, against a BookServer whose
 * offered version and forced flag each test sets with setVersion. Results show either as a toast
 * or as an UpdateDialog, found by scanning the settings activity's fragments for one that is
 * added. A download is expected to write the APK file under StoragePaths.APK_PATH and then start a
 * view intent to install it. The file is deleted before each test, so its presence reflects only
 * the current test.
 */
package com.calrorix.holanovel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.calrorix.holanovel.TestSupport;
import com.calrorix.holanovel.dialog.UpdateDialog;
import com.calrorix.holanovel.util.StoragePaths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.BookServer;

/** The update check from the settings, the update dialog, its download and the install. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private final File apk = new File(StoragePaths.APK_PATH, "HolaNovel.apk");
    private BookServer server;
    private SettingActivity settings;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        apk.delete();
        settings = Robolectric.setupActivity(SettingActivity.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        settings.mViewBinding.updateLayout.performClick();
        // Before setVersion, the check reports that the app is up to date and opens no dialog.
        assertTrue(TestSupport.waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(findDialog());

        server.setVersion("1.0.1", false);
        UpdateDialog dialog = check();
        assertEquals("1.0.1", dialog.mViewBinding.tvVersionCode.getText().toString());
        dialog.mViewBinding.tvUpdate.performClick();
        // Tapping update shows the progress row, which must reach the text 100 % with its space.
        assertEquals(View.VISIBLE, dialog.mViewBinding.llPro.getVisibility());
        assertTrue(TestSupport.waitFor(() -> "100 %".equals(dialog.mViewBinding.tvPro.getText().toString())));

        Intent install = waitForStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.calrorix.holanovel.FileProvider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The content URI's path is /root followed by the file's canonical path.
        assertEquals("/root" + apk.getCanonicalPath(), install.getData().getPath());
        byte[] file = Files.readAllBytes(apk.toPath());
        // The served file is 64 KiB and begins with its own download path, which shows that the
        // 1.0.1 file was written.
        assertEquals(64 * 1024, file.length);
        assertTrue(new String(file, StandardCharsets.UTF_8).startsWith("app/download/holanovel-1.0.1.apk"));
    }

    @Test
    public void onlyALaterVersionCountsAsNewerAndAFailedCheckIsTold() {
        for (String notNewer : new String[]{"0.9.9", "1.0"}) {
            server.setVersion(notNewer, false);
            // The toast record is reset on each pass so a toast from the previous pass cannot
            // satisfy the wait.
            ShadowToast.reset();
            settings.mViewBinding.updateLayout.performClick();
            assertTrue(notNewer, TestSupport.waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast())));
            assertNull(notNewer, findDialog());
        }
        server.setVersion("1.0.0.1", false);
        assertEquals("1.0.0.1", check().mViewBinding.tvVersionCode.getText().toString());

        // With the server stopped, the check must fail with a toast.
        server.stop();
        settings.mViewBinding.updateLayout.performClick();
        assertTrue(TestSupport.waitFor(() -> "检查更新失败".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void dialogClosesUnlessForcedAndAFailedDownloadClosesIt() {
        server.setVersion("1.1.0", false);
        UpdateDialog optional = check();
        assertTrue(optional.isCancelable());
        optional.mViewBinding.ivClose.performClick();
        assertTrue(TestSupport.waitFor(() -> findDialog() == null));

        server.setVersion("2.0.0", true);
        UpdateDialog forced = check();
        assertFalse(forced.isCancelable());
        forced.mViewBinding.ivClose.performClick();
        TestSupport.settle();
        // A forced dialog stays added after its close icon is tapped.
        assertTrue(forced.isAdded());

        server.stop();
        forced.mViewBinding.tvUpdate.performClick();
        assertTrue(TestSupport.waitFor(() -> "下载异常".equals(ShadowToast.getTextOfLatestToast())));
        // A failed download closes even the forced dialog, leaves no file and starts no install.
        assertTrue(TestSupport.waitFor(() -> findDialog() == null));
        assertFalse(apk.exists());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Taps "check for updates" and waits for the update dialog. */
    private UpdateDialog check() {
        settings.mViewBinding.updateLayout.performClick();
        // mViewBinding is checked too, since a dialog can be added before its view is bound.
        assertTrue(TestSupport.waitFor(() -> findDialog() != null && findDialog().mViewBinding != null));
        return findDialog();
    }

    private UpdateDialog findDialog() {
        for (Fragment fragment : settings.getSupportFragmentManager().getFragments()) {
            // isAdded excludes a dialog that has already been dismissed.
            if (fragment instanceof UpdateDialog && fragment.isAdded()) {
                return (UpdateDialog) fragment;
            }
        }
        return null;
    }

    private static Intent waitForStarted() {
        // A one-element array lets the lambda keep the popped intent, because
        // getNextStartedActivity removes it and a second call would not return it.
        Intent[] started = new Intent[1];
        assertTrue(TestSupport.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        return started[0];
    }
}
