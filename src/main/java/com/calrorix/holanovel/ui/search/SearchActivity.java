/*
 * Runs the search screen. An edit text decides which of three fragments fills the container
 * R.id.fl. Empty text shows the history and hot-search fragment. Non-empty text shows the
 * suggestion fragment and loads suggestions for the current text. A search starts from the Enter
 * key, the search button, or an RxBusSeachBean posted by a tapped tag, hot item or suggestion; it
 * saves the term, shows the result fragment and asks for page 1. The bus subscription is opened in
 * initView and disposed in onDestroy.
 */
package com.calrorix.holanovel.ui.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;

import com.calrorix.holanovel.R;
import com.calrorix.holanovel.base.BaseActivity;
import com.calrorix.holanovel.base.BaseFragment;
import com.calrorix.holanovel.bean.RxBusSeachBean;
import com.calrorix.holanovel.binding.SearchBinding;
import com.calrorix.holanovel.ui.search.fragment.SearchHistoryFragment;
import com.calrorix.holanovel.ui.search.fragment.SearchLenvovFragment;
import com.calrorix.holanovel.ui.search.fragment.SearchResultFragment;
import com.calrorix.holanovel.util.RxBus;

import io.reactivex.disposables.Disposable;

public class SearchActivity extends BaseActivity<SearchBinding> {

    /**
     * The three fragments are built once with the activity and reused on every switch, so state
     * such as the result list's keyword survives moving between them.
     */
    private SearchHistoryFragment historyFragment = new SearchHistoryFragment();
    private SearchLenvovFragment lenvovFragment = new SearchLenvovFragment();
    private SearchResultFragment resultFragment = new SearchResultFragment();

    /**
     * Set by subscribeSearchBus and disposed in onDestroy.
     */
    Disposable searchSubscription;

    /**
     * 设置键盘监听
     */
    private void bindKeyListener() {
        mViewBinding.searchText.setOnKeyListener((v, keyCode, event) -> {
            // Only the ACTION_DOWN of Enter searches, so the matching ACTION_UP does not search a
            // second time; returning true consumes that press.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                doSearch();
                return true;
            }
            return false;
        });
    }

    /**
     * 根据类型显示Fragment
     */
    // 0为初始化的搜索界面 显示热搜和历史记录界面
    // 1为用户输入，搜索提示界面
    // 2为提交搜索词后，显示的搜索结果界面
    private void showFragmentByType(int type) {
        BaseFragment fragment = null;
        // 0 and 2 only pick a fragment. 1 also feeds the current text to the suggestion list, so
        // it shows and returns on its own. Any other value leaves fragment null and changes
        // nothing.
        switch (type) {
            case 0:
                fragment = historyFragment;
                break;
            case 1:
                showFragment(R.id.fl, lenvovFragment);
                lenvovFragment.loadSuggestions(mViewBinding.searchText.getText().toString());
                return;
            case 2:
                fragment = resultFragment;
                break;
        }
        if (fragment == null) return;
        showFragment(R.id.fl, fragment);
    }

    /**
     * 订阅 交互
     */
    private void subscribeSearchBus() {
        searchSubscription = RxBus.getInstance().observe(RxBusSeachBean.class).subscribe(
                msg -> {
            // setText fires the text watcher first, which shows the suggestion fragment because
            // the text is non-empty. doSearch runs after it, so the result fragment ends up on top
            // and the suggestion fragment is hidden.
            mViewBinding.searchText.setText(msg.getSeachStr());
            doSearch();
        });
    }

    private void addSearchTextWatcher() {
        mViewBinding.searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change goes through here, including setText from the bus and the clear
                // button. For example, clearing to "" gives length 0, so the history view returns.
                if (mViewBinding.searchText.getText().toString().length() > 0) {
                    showFragmentByType(1);
                } else {
                    showFragmentByType(0);
                }
            }
        });
    }

    private void bindClickListeners() {

        mViewBinding.setClickListener(v -> {
            switch (v.getId()) {
                case R.id.ll_back:
                    finish();
                    break;
                case R.id.ll_seach:
                    // 查询
                    doSearch();
                    break;
                case R.id.iv_clear:
                    // The empty text reaches the watcher, which switches back to type 0.
                    mViewBinding.searchText.setText("");
                    break;
            }
        });

    }

    private void doSearch() {
        // saveHistory ignores empty or already stored terms, but the result view and request still
        // go ahead for them.
        historyFragment.saveHistory(mViewBinding.searchText.getText().toString());
        // Puts the cursor after the last character of the searched text.
        mViewBinding.searchText.setSelection(mViewBinding.searchText.getText().toString().length());
        showFragment(R.id.fl, resultFragment);
        // -1L with loadMore false makes the result fragment restart at page 1 and replace its
        // rows.
        resultFragment.searchBooks(mViewBinding.searchText.getText().toString(), -1L, false);

        // The watcher may have just shown the suggestion list, so it is hidden after the results
        // are shown.
        hideFragement(lenvovFragment);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_seach;

    }

    @Override
    public void initView() {
        // The history fragment is shown before the text watcher is attached, so the start screen
        // does not rely on a text change. The bus is subscribed last, after the views it drives
        // are wired.
        showKeyBoard(mViewBinding.searchText);
        setStateBarBackgraund(null, 2);
        showFragmentByType(0);
        bindClickListeners();
        addSearchTextWatcher();
        bindKeyListener();
        subscribeSearchBus();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!searchSubscription.isDisposed()) {
            searchSubscription.dispose();
        }
    }

}
