/*
 * Walks the launcher's permission request and countdown into the main screen, then checks the main
 * screen's tabs and the shelf's login dialog. The RxJava computation scheduler is swapped for a
 * test clock, so the countdown moves only when a test advances the clock. Each advance is paired
 * with looper runs inside waitFor.
 */
package com.calrorix.holanovel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.calrorix.holanovel.R;
import com.calrorix.holanovel.TestSupport;
import com.calrorix.holanovel.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import server.BookServer;

/** The start: launcher to the main screen on the store tab; the shelf tab asks to log in. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private BookServer server;
    /**
     * Virtual time: nothing timed on the computation scheduler fires until advanceTimeBy.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    @After
    public void tearDown() {
        // Restores the real schedulers so later tests do not inherit the frozen clock.
        RxJavaPlugins.reset();
        server.stop();
    }

    private static String label(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void launcherAsksThenCountsDownAndOpensMainOnTheStoreTab() {
        PermissionActivity launcher = Robolectric.setupActivity(PermissionActivity.class);
        TextView skip = launcher.findViewById(R.id.tv_next);
        String storage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        assertEquals(storage, shadowOf(launcher).getLastRequestedPermission().requestedPermissions[0]);
        // Takes the permission prompt off the queue so later checks see only what the launcher
        // itself starts.
        shadowOf(launcher).getNextStartedActivity(); // the system's permission prompt
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        // The grant is made in the shadow first, so the permission state matches the granted
        // result handed in.
        launcher.onRequestPermissionsResult(1, new String[]{storage}, new int[]{PackageManager.PERMISSION_GRANTED});

        assertTrue(TestSupport.waitFor(() -> {
            // One second per poll; waitFor stops at the first poll whose label shows 2 left.
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            return label(skip).equals("跳过 2");
        }));
        // Nothing starts while the countdown still runs.
        assertNull(shadowOf(launcher).peekNextStartedActivity());
        assertTrue(TestSupport.waitFor(() -> {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            return shadowOf(launcher).peekNextStartedActivity() != null;
        }));
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Item 1 is the store tab, where the main screen opens.
        assertEquals(1, main.mViewBinding.viewPager.getCurrentItem());
        assertEquals(4, main.mViewBinding.tabLayout.getTabCount());
        // No login dialog appears until the shelf tab is chosen.
        assertNull(main.loginDialog);
        main.mViewBinding.viewPager.setCurrentItem(3);
        // The tab bar follows the pager.
        assertEquals(3, main.mViewBinding.tabLayout.getCurrentTab());
        main.mViewBinding.viewPager.setCurrentItem(0);
        // Item 0 is the shelf, which asks a signed-out user to log in.
        assertTrue(TestSupport.waitFor(() -> main.loginDialog != null && main.loginDialog.isAdded()));
        assertTrue(main.loginDialog.getDialog().isShowing());
    }

    @Test
    public void skipOpensMainAtOnceAndTheCountdownNoMore() {
        // Granted before creation, so the launcher shows no prompt and goes straight to its
        // countdown.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionActivity launcher = Robolectric.setupActivity(PermissionActivity.class);
        TextView skip = launcher.findViewById(R.id.tv_next);
        skip.performClick();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Ten seconds covers the whole countdown; no second start of main shows the countdown
        // stopped at skip.
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        TestSupport.settle();
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }
}
