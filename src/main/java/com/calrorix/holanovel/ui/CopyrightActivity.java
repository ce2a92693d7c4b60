/*
 * Shows a title, subtitle and body passed in as the "TITLE", "TWO_TITLE" and "CONTENT" extras,
 * with a back button. Each extra replaces its view's text only when non-empty, so callers may
 * leave any of them out and that view keeps its layout text.
 */
package com.calrorix.holanovel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calrorix.holanovel.R;
import com.calrorix.holanovel.base.BaseActivity;
import com.calrorix.holanovel.binding.TitleContentBinding;

public class CopyrightActivity extends BaseActivity<TitleContentBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_copyright;
    }

    @Override
    public void initView() {
        setStateBarBackgraund(null, 0);

        Intent intent = getIntent();

        String title = intent.getStringExtra("TITLE");
        String twoTitle = intent.getStringExtra("TWO_TITLE");
        String content = intent.getStringExtra("CONTENT");

        if (!TextUtils.isEmpty(title)) {
            mViewBinding.titleText.setText(title);
        }
        if (!TextUtils.isEmpty(twoTitle)) {
            mViewBinding.subtitleText.setText(twoTitle);
        }
        if (!TextUtils.isEmpty(content)) {
            mViewBinding.contentText.setText(content);
        }

        // Only iv_back is handled; it closes the screen.
        mViewBinding.setClickListener(view -> {
            switch (view.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
