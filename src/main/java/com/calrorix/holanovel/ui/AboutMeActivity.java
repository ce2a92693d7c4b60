/*
 * Shows the about screen. getLayoutId supplies the layout, and initView sets the status bar, fills
 * the version label from ActivityNavigator and wires the back icon to close the screen.
 */
package com.calrorix.holanovel.ui;

import android.os.Bundle;

import com.calrorix.holanovel.R;
import com.calrorix.holanovel.base.BaseActivity;
import com.calrorix.holanovel.binding.VersionBinding;
import com.calrorix.holanovel.util.ActivityNavigator;

public  class AboutMeActivity extends BaseActivity<VersionBinding> {


    @Override
    public int getLayoutId(){

        return R.layout.activity_about_me;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {

        setStateBarBackgraund(null, 0);

        // The version name gets a lowercase "v" prefix in front of it.
        mViewBinding.tvVersion.setText("v"+ ActivityNavigator.getVersionName(this));

        // One listener serves every bound view and dispatches on the clicked id; only the back
        // icon is handled, so other clicks do nothing.
        mViewBinding.setClickListener(view -> {

            switch (view.getId()){

                case R.id.iv_back: finish(); break;
            }
        });

    }

    @Override
    protected void onResume() {

        super.onResume();

    }


}
