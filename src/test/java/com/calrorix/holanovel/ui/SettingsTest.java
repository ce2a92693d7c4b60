package com.calrorix.holanovel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.calrorix.holanovel.TestSupport;
import com.calrorix.holanovel.dialog.PromptDialog;
import com.calrorix.holanovel.ireader.config.CachePaths;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/** Settings: the chapter cache's size and its clearing, and the legal texts. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String cacheDir;

    @Before
    public void setUp() {
        cacheDir = CachePaths.cacheDir;
        // The cache is a Book folder inside the temporary root, and clearing is expected to remove
        // this folder itself.
        CachePaths.cacheDir = folder.getRoot().getPath() + "/Book/";
    }

    @After
    public void tearDown() {
        CachePaths.cacheDir = cacheDir;
    }

    @Test
    public void cacheSizeIsKbUpTo1024ThenMbAndIsClearedOnlyOnConfirm() throws IOException {
        File chapter = new File(CachePaths.cacheDir, "1/1.txt");
        fill(chapter, 1024);
        // setupActivity inside the lambda builds a new screen on each poll. Exactly 1024 KB is
        // still shown in KB.
        assertTrue(TestSupport.waitFor(() -> "1024 KB".equals(cacheSize(Robolectric.setupActivity(SettingActivity.class)))));

        fill(new File(CachePaths.cacheDir, "1/2.txt"), 512);
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        // 1024 + 512 = 1536 KB, which is shown as MB with two decimals: 1.50 MB.
        assertTrue(TestSupport.waitFor(() -> "1.50 MB".equals(cacheSize(settings))));

        settings.mViewBinding.cacheRow.performClick();
        PromptDialog prompt = prompt(settings);
        assertEquals("清除缓存将删除全部的小说章节\r\n确认清除", prompt.mViewBinding.tvTitle.getText().toString());
        prompt.mViewBinding.btnNo.performClick();
        TestSupport.settle();
        // Declining the prompt leaves both the file and the label unchanged.
        assertTrue(chapter.exists());
        assertEquals("1.50 MB", cacheSize(settings));

        settings.mViewBinding.cacheRow.performClick();
        prompt(settings).mViewBinding.btnYes.performClick();
        assertTrue(TestSupport.waitFor(() -> "0 KB".equals(cacheSize(settings))));
        // After confirming, the label reads 0 KB and the whole cache folder is gone.
        assertFalse(new File(CachePaths.cacheDir).exists());
    }

    @Test
    public void agreementCopyrightAndPrivacyShowInCopyrightScreen() {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        View[] rows = {settings.mViewBinding.agreementCard, settings.mViewBinding.copyrightLayout, settings.mViewBinding.privacyCard};
        // The third column is the expected start of each text; the text must also be longer than
        // 50 characters.
        String[][] expected = {{"用户服务协议", "《用户服务协议》", "\t\t\t\t为了更好地向您提供服务"},
                {"版权声明", "《用户版权声明》", "版权来源：晨星出版社"}, {"隐私政策", "《用户隐私政策》", "本版发布日期"}};
        for (int i = 0; i < rows.length; i++) {
            rows[i].performClick();
            Intent next = shadowOf(settings).getNextStartedActivity();
            assertEquals(CopyrightActivity.class.getName(), next.getComponent().getClassName());
            // The screen is built from the intent that was started, so it reads the same extras
            // the row sent.
            CopyrightActivity text = Robolectric.buildActivity(CopyrightActivity.class, next).setup().get();
            assertEquals(expected[i][0], text.mViewBinding.titleText.getText().toString());
            assertEquals(expected[i][1], text.mViewBinding.subtitleText.getText().toString());
            String content = text.mViewBinding.contentText.getText().toString();
            assertTrue(content, content.startsWith(expected[i][2]) && content.length() > 50);
        }
    }

    private static String cacheSize(SettingActivity settings) {
        return settings.mViewBinding.cacheSize.getText().toString();
    }

    private static PromptDialog prompt(SettingActivity settings) {
        // Also waits for mViewBinding, so the prompt's views exist before they are read.
        assertTrue(TestSupport.waitFor(() -> findPrompt(settings) != null && findPrompt(settings).mViewBinding != null));
        return findPrompt(settings);
    }

    private static PromptDialog findPrompt(SettingActivity settings) {
        for (Fragment fragment : settings.getSupportFragmentManager().getFragments()) {
            // Returns the first PromptDialog that is currently added.
            if (fragment instanceof PromptDialog && fragment.isAdded()) {
                return (PromptDialog) fragment;
            }
        }
        return null;
    }

    private static void fill(File file, int kb) throws IOException {
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength makes a file of kb × 1024 bytes without writing any data; the long literal
            // keeps the product in long arithmetic.
            out.setLength(kb * 1024L);
        }
    }
}
