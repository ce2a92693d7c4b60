/*
 * Hosts four sections (shelf, store, read and profile) as fragments in a ViewPager linked to a tab
 * bar. initView sizes the pager, builds the adapter with the fragments in that order, fills the
 * tab data and opens the store page. Tab taps and page swipes stay in sync in both directions:
 * selecting a tab moves the pager, and a page change updates the selected tab and the status bar
 * text color. A page change also refreshes the shelf or profile fragment by calling its onResume
 * directly. Back presses are offered to the shelf fragment first.
 */
package com.calrorix.holanovel.ui.main;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.calrorix.holanovel.R;
import com.calrorix.holanovel.adapter.FragmentViewAdapter;
import com.calrorix.holanovel.base.BaseActivity;
import com.calrorix.holanovel.base.BaseFragment;
import com.calrorix.holanovel.bean.TabEntity;
import com.calrorix.holanovel.binding.MainTabBinding;
import com.calrorix.holanovel.ui.main.fragment.BookMyFragment;
import com.calrorix.holanovel.ui.main.fragment.BookReadFragment;
import com.calrorix.holanovel.ui.main.fragment.BookShelfFragment;
import com.calrorix.holanovel.ui.main.fragment.BookStoreFragment;
import com.calrorix.holanovel.util.ActivityNavigator;
import com.calrorix.holanovel.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity<MainTabBinding> {

    private FragmentViewAdapter pagerAdapter;

    /**
     * The title array and the two icon arrays are parallel: index i of each describes tab i, and
     * this order matches the fragment order built in initView.
     */
    private int[] tabTitles = {R.string.menu_shelf,R.string.menu_store,R.string.menu_read,R.string.menu_myself};
    private int[] unselectedIcons = {R.mipmap.book_unselected,R.mipmap.store_unselected,R.mipmap.photo_unselected,R.mipmap.user_unselected};
    private int[] selectedIcons = {R.mipmap.book_selected,R.mipmap.store_selected,R.mipmap.photo_selected,R.mipmap.user_selected};
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * The fragment instances are created once and kept in fields so that the tab and page
     * listeners can call onResume on them directly.
     */
    BookShelfFragment shelfFragment = new BookShelfFragment();
    private final String tag = MainActivity.class.getSimpleName();
    BookStoreFragment storeFragment = new BookStoreFragment();
    BookReadFragment readFragment = new BookReadFragment();
    BookMyFragment myFragment = new BookMyFragment();


    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(){
        new StatusBarUtils().setTranslucent(this, false);
        ViewGroup.LayoutParams params = mViewBinding.viewPager.getLayoutParams();
        int statusHeight = getStateBar();
        // Adds the status bar height to the pager's layout height; for example, a 600 px pager
        // with a 50 px status bar becomes 650 px.
        params.height += statusHeight;
        params.width = ActivityNavigator.getScreenWidth(this);
        mViewBinding.viewPager.setLayoutParams(params);
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(shelfFragment);
        fragments.add(storeFragment);
        fragments.add(readFragment);
        fragments.add(myFragment);
        pagerAdapter = new FragmentViewAdapter(fragments,getSupportFragmentManager());
        mViewBinding.viewPager.setAdapter(pagerAdapter);
        // With four pages, a limit of 3 keeps every page attached on either side of the current
        // one, so switching tabs does not rebuild any fragment's view.
        mViewBinding.viewPager.setOffscreenPageLimit(3);


        // initTabs must fill tabEntities before setTabData hands them to the tab layout.
        initTabs();
        mViewBinding.tabLayout.setTabData(tabEntities);

        if(getSupportActionBar() != null){
            getSupportActionBar().hide();
        }
        // Index 1 is the store fragment. The page-change listener is already registered at this
        // point, so this call also selects tab 1 and sets black status bar text.
        mViewBinding.viewPager.setCurrentItem(1);
    }

    private void initTabs() {
        for (int i = 0; i < tabTitles.length; i++){
            tabEntities.add(new TabEntity(tabTitles[i],selectedIcons[i],unselectedIcons[i]));
        }

        mViewBinding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 0, the shelf, uses white status bar text; every other tab uses black.
                if(position == 0){
                    setStateBarTextColor(R.color.white);
                } else {
                    setStateBarTextColor(R.color.black);
                }
                if(position == 3){
                    myFragment.onResume();
                }
                // Moving the pager fires onPageSelected below, which repeats the color and refresh
                // steps for the same position.
                mViewBinding.viewPager.setCurrentItem(position);
            }
            @Override
            public void onTabReselect(int position) {

            }
        });

        mViewBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar in step when the user swipes between pages.
                mViewBinding.tabLayout.setCurrentTab(position);
                if(position == 0){
                    shelfFragment.onResume();
                    setStateBarTextColor(R.color.white);
                    // showLogin receives a prompt and a callback for the shelf page; a true result
                    // refreshes the shelf again.
                    showLogin("书架功能需登录",success -> {
                        if(success){
                            shelfFragment.onResume();
                        }
                    },true);
                } else {
                    setStateBarTextColor(R.color.black);
                }
                if(position == 3){
                    myFragment.onResume();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // The shelf fragment handles the back press first; the activity's normal back handling
        // runs only when it returns false.
        if(!shelfFragment.onKeyBackPressed()){
            super.onBackPressed();
        }
    }
}
