package com.calrorix.holanovel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.calrorix.holanovel.R;
import com.calrorix.holanovel.TestSupport;
import com.calrorix.holanovel.dialog.LoginDialog;
import com.calrorix.holanovel.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.BookServer;

/** The start: launcher to the main screen on the store tab; the shelf tab asks to log in. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private BookServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void launcherCountsDownAndOpensMainOnTheStoreTab() {
        PermissionActivity launcher = Robolectric.setupActivity(PermissionActivity.class);
        TextView skip = launcher.findViewById(R.id.tv_next);
        assertTrue(TestSupport.waitFor(() -> skip.getText().toString().startsWith("跳过")));
        skip.performClick();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        assertEquals(1, main.mViewBinding.viewPager.getCurrentItem());
        assertEquals(4, main.mViewBinding.tabLayout.getTabCount());
        assertNull(main.getSupportFragmentManager().findFragmentByTag(LoginDialog.class.getSimpleName()));

        main.mViewBinding.viewPager.setCurrentItem(3);
        TestSupport.settle();
        assertEquals(3, main.mViewBinding.tabLayout.getCurrentTab());
        main.mViewBinding.viewPager.setCurrentItem(0);
        assertTrue(TestSupport.waitFor(() -> main.loginDialog != null && main.loginDialog.isAdded()));
        assertNotNull(main.loginDialog.getDialog());
    }
}
