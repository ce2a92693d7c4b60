/*
 * Shows book-name suggestions for text that the hosting activity passes to loadSuggestions,
 * fetched through ApiRepository.getBooksByKeyword. Tapping a suggestion posts an RxBusSeachBean,
 * and the activity searches that name. The suggestions list is the adapter's data and is refilled
 * in place on every response. loadSuggestions uses suggestionAdapter, so initView must have run
 * first.
 */
package com.calrorix.holanovel.ui.search.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calrorix.holanovel.R;
import com.calrorix.holanovel.adapter.StringAdapter;
import com.calrorix.holanovel.api.ApiRepository;
import com.calrorix.holanovel.base.BaseFragment;
import com.calrorix.holanovel.bean.Book;
import com.calrorix.holanovel.bean.RxBusSeachBean;
import com.calrorix.holanovel.binding.SearchLenovoBinding;
import com.calrorix.holanovel.util.RxBus;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SearchLenvovFragment extends BaseFragment<SearchLenovoBinding> {


    StringAdapter suggestionAdapter;

    /**
     * The adapter holds this same list object, so the click handler's position maps straight to a
     * name here.
     */
    List<String> suggestions = new ArrayList<>();

    private void initRecyclerView() {
        suggestionAdapter = new StringAdapter(R.layout.item_string,suggestions);
        mViewBinding.lenovoList.setAdapter(suggestionAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mViewBinding.lenovoList.setLayoutManager(manager);
        suggestionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RxBusSeachBean busSeachBean = new RxBusSeachBean();
                busSeachBean.setSeachStr(suggestions.get(position));
                RxBus.getInstance().post(busSeachBean);
            }
        });
        // Adds a divider between rows, drawn with R.drawable.custom_divider.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.custom_divider));
        mViewBinding.lenovoList.addItemDecoration(itemDecoration);

    }

    /** The request for the newest text; each new one cancels it. */
    private Disposable suggestionRequest;

    /**
     * Each keystroke starts its own request and cancels the one before, so a slower earlier
     * response can't overwrite the suggestions for newer text.
     */
    public void loadSuggestions(String keyword) {
        ApiRepository.getBooksByKeyword(keyword).subscribe(new Observer<List<Book>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // RxJava calls onSubscribe at subscribe time, before any result arrives, so the
                // previous request is disposed before the new one can deliver.
                if (suggestionRequest != null) suggestionRequest.dispose();
                suggestionRequest = d;
            }

            @Override
            public void onNext(List<Book> value) {
                suggestions.clear();
                // A null or empty result leaves the list empty, so the suggestions for older text
                // are cleared rather than kept.
                if (value!=null&&value.size()>0) {
                    for (int i=0;i<value.size();i++) {
                        suggestions.add(value.get(i).getBookName());
                    }
                }
                suggestionAdapter.setNewData(suggestions);
            }

            @Override
            public void onError(Throwable e) {
                // No suggestions are known for this text, so those of the old text go.
                suggestions.clear();
                suggestionAdapter.setNewData(suggestions);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_seach_lenvov;
    }

    @Override
    public void initView() {
        // Only builds the list. Nothing is shown until loadSuggestions is called.
        initRecyclerView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Showing the fragment again does not reload anything; its content comes only from
        // loadSuggestions.
        super.onHiddenChanged(hidden);
    }

}
