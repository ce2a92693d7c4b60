/*
 * Shows the start of a search: past search terms as tags in a flow layout, read through
 * RealmHelper, and hot-search book names from ApiRepository in a RecyclerView. Tapping a tag or a
 * hot item posts an RxBusSeachBean, and the hosting activity runs that search. The activity calls
 * saveHistory to store each new term. onHiddenChanged reruns initView whenever the fragment is
 * shown again, which reloads both lists. After each load or clear, updateEmptyViews hides any
 * section whose list is empty.
 */
package com.calrorix.holanovel.ui.search.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calrorix.holanovel.R;
import com.calrorix.holanovel.adapter.StringAdapter;
import com.calrorix.holanovel.api.ApiRepository;
import com.calrorix.holanovel.base.BaseActivity;
import com.calrorix.holanovel.base.BaseFragment;
import com.calrorix.holanovel.bean.Book;
import com.calrorix.holanovel.bean.RxBusSeachBean;
import com.calrorix.holanovel.bean.SeachHistoryBean;
import com.calrorix.holanovel.binding.SearchHistoryBinding;
import com.calrorix.holanovel.dialog.PromptDialog;
import com.calrorix.holanovel.util.RealmHelper;
import com.calrorix.holanovel.util.RxBus;
import com.calrorix.holanovel.view.seachrecord.TagAdapter;
import com.calrorix.holanovel.view.seachrecord.TagFlowLayout;
import com.calrorix.holanovel.view.seachrecord.TagViewHolder;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryFragment extends BaseFragment<SearchHistoryBinding> {

    private StringAdapter hotAdapter;

    TagFlowLayout tagLayout;
    LayoutInflater inflater;

    /**
     * loadHistory replaces this reference with the query result, and the tag click handler always
     * indexes the current one.
     */
    List<SeachHistoryBean> historyRecords = new ArrayList<>();
    /**
     * The adapter holds this same list object, and it is refilled in place, so click positions
     * line up with the shown names.
     */
    List<String> hotBookNames = new ArrayList<>();

    private void initRecyclerView() {
        hotAdapter = new StringAdapter(R.layout.item_string,hotBookNames);
        mViewBinding.hotList.setAdapter(hotAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mViewBinding.hotList.setLayoutManager(manager);
        // Posts the tapped name on the bus; the activity then puts it in the edit text and
        // searches.
        hotAdapter.setOnItemClickListener(( adapter, view, position )-> {
            RxBusSeachBean busSeachBean = new RxBusSeachBean();
            busSeachBean.setSeachStr(hotBookNames.get(position));
            RxBus.getInstance().post(busSeachBean);
        });
        // Runs on every initView, so hot searches are fetched again each time the fragment is
        // shown.
        loadHotSearches();

    }

    private void loadHotSearches() {
        ApiRepository.getHotSearchBooks().subscribe(new Observer<List<Book>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<Book> value) {
                // Cleared before refilling so that repeated loads do not pile up duplicate names.
                hotBookNames.clear();
                for (int i=0;i<value.size();i++) {
                    hotBookNames.add(value.get(i).getBookName());
                }
                hotAdapter.setNewData(hotBookNames);
                updateEmptyViews();
            }

            @Override
            public void onError(Throwable e) {
                // On failure the names from the last successful load stay; only the section
                // visibility is updated.
                updateEmptyViews();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void bindEvents() {
        mViewBinding.setClickListener(v -> {
            switch (v.getId()) {
                case R.id.iv_delete:
                    // Asks before deleting. The first listener clears the history and the second
                    // does nothing.
                    new PromptDialog()
                            .setMessage("确定删除历史记录？")
                            .setListeners(
                                    view -> clearHistory(),
                                    view -> {
                                    })
                            .show((BaseActivity) getActivity())
                    ;
                    break;
            }
        });
        tagLayout.setOnTagClickListener(( view, position, parent )-> {
            RxBusSeachBean busSeachBean = new RxBusSeachBean();
            // The position indexes historyRecords, the list the current tag adapter was built
            // from.
            busSeachBean.setSeachStr(historyRecords.get(position).getHistoryStr());
            RxBus.getInstance().post(busSeachBean);
            return true;
        });

    }

    private void updateEmptyViews() {
        if (historyRecords.size()<=0) {
            mViewBinding.historyLayout.setVisibility(View.GONE);
        }else{
            mViewBinding.historyLayout.setVisibility(View.VISIBLE);
        }
        if (hotBookNames.size()<=0) {
            mViewBinding.hotLayout.setVisibility(View.GONE);
        }else{
            mViewBinding.hotLayout.setVisibility(View.VISIBLE);
        }
    }

    private void clearHistory() {
        //删除历史记录
        RealmHelper.deleteAll(SeachHistoryBean.class);
        historyRecords.clear();
        TagAdapter tagAdapter = new TagAdapter<SeachHistoryBean>(historyRecords) {
            @Override
            public View getView(TagViewHolder holder, int position, SeachHistoryBean o) {
                TextView tv = (TextView) inflater.inflate(R.layout.tv,
                        mViewBinding.historyFlowLayout, false);
                tv.setText(historyRecords.get(position).getHistoryStr());
                return tv;
            }
        };
        tagLayout.setAdapter(tagAdapter);
        updateEmptyViews();
    }

    public void loadHistory() {
            // A fresh query each time, so terms saved by the activity since the last showing
            // appear here.
            historyRecords = RealmHelper.queryAll(SeachHistoryBean.class);
            TagAdapter tagAdapter = new TagAdapter<SeachHistoryBean>(historyRecords) {
                @Override
                public View getView(TagViewHolder holder, int position, SeachHistoryBean o) {
                    TextView tv = (TextView) inflater.inflate(R.layout.tv,
                            mViewBinding.historyFlowLayout, false);
                    tv.setText(o.getHistoryStr());
                    return tv;
                }
            };
            tagLayout.setAdapter(tagAdapter);

        updateEmptyViews();
    }

    public void saveHistory(String seachStr) {
        // TextUtils.isEmpty is true for both null and "", so neither is stored.
        if (TextUtils.isEmpty(seachStr)) {
            return;
        }
        // An exact match already stored is skipped, so repeating a search keeps its first entry
        // and time.
        if (RealmHelper.queryEqualString(SeachHistoryBean.class,"historyStr",seachStr).size()>0) {
            return;
        }
        List<SeachHistoryBean> seachHistoryBeans = new ArrayList<>();
        SeachHistoryBean seachHistoryBean = new SeachHistoryBean();
        // The id is the current row count. For example, with 3 rows stored the new row gets id 3.
        seachHistoryBean.setId(RealmHelper.count(SeachHistoryBean.class));
        seachHistoryBean.setHistoryStr(seachStr);
        seachHistoryBean.setTime(System.currentTimeMillis());

        seachHistoryBeans.add(seachHistoryBean);
        RealmHelper.saveList(seachHistoryBeans);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_seach_history;
    }

    @Override
    public void initView() {
        // inflater and tagLayout must be set before loadHistory, because the tag adapter's getView
        // and setAdapter use them.
        inflater = LayoutInflater.from(getActivity());
        tagLayout = mViewBinding.historyFlowLayout;
        loadHistory();
        initRecyclerView();
        bindEvents();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloading on show is what refreshes the history after a search adds a term.
        if (!hidden) {
            initView();
        }
    }

}
