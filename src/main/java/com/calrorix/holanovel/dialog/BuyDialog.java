/*
 * Bottom-anchored dialog for buying one chapter. initView sets up the option grid and then chains
 * two requests: the balance is fetched first, and only its success loads the chapter's price
 * options, so every affordability check compares against a loaded balance. Tapping an option
 * updates the shown price and swaps the buy button for a top-up button when the balance is short.
 * Paying sends the chosen option's type, marks the returned chapter ids as paid in the local
 * store, sets the success flag and closes. setChapterId must be called before the view is built,
 * since both the option and payment requests send the id.
 */
package com.calrorix.holanovel.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrorix.holanovel.App;
import com.calrorix.holanovel.R;
import com.calrorix.holanovel.api.ApiRepository;
import com.calrorix.holanovel.adapter.BuyChapterAdapter;
import com.calrorix.holanovel.base.BaseDialog;
import com.calrorix.holanovel.bean.PayForChapterMenu;
import com.calrorix.holanovel.bean.UserBlance;
import com.calrorix.holanovel.binding.DialogBuyBinding;
import com.calrorix.holanovel.exception.ApiException;
import com.calrorix.holanovel.ui.TopUpActivity;
import com.calrorix.holanovel.util.DefaultSpacesItemDecoration;
import com.calrorix.holanovel.util.Logger;
import com.calrorix.holanovel.util.RealmHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class BuyDialog extends BaseDialog<DialogBuyBinding> {

    private List<PayForChapterMenu.ChapterMenuItem> items = new ArrayList<>();

    private BuyChapterAdapter adapter;
    private PayForChapterMenu.ChapterMenuItem selectedItem;
    /**
     * -1 means not set or not loaded for the chapter id, the price and the balance.
     */
    private long chapterId = -1;
    private long price = -1;
    private long balance = -1;

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_buy;
    }

    @Override
    public void initView() {
        setupViews();
        // One listener serves both buttons through the binding, so the branch is chosen by the
        // clicked view's id.
        mViewBinding.setClickListener(v -> {
            switch (v.getId()) {
                case R.id.btn_click:
                    App.instance.showToast("正在支付");
                    pay();
                    break;
                case R.id.btn_top_up:
                    // The dialog is marked successful and closed before the top-up screen is
                    // started.
                    setSuccess(true);
                    dismiss();
                    startActivity(new Intent(App.instance.getApplicationContext(), TopUpActivity.class));
                    break;
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window background is made transparent once the dialog exists, so only the layout's
        // own drawing shows.
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Gravity is set before the base class builds the content, anchoring the dialog to the
        // bottom of the screen.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void setupViews() {
        adapter = new BuyChapterAdapter(R.layout.item_buy, items);
        mViewBinding.rvList.setAdapter(adapter);
        // Options are shown in a two-column grid with 10 units of spacing from the decoration.
        mViewBinding.rvList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mViewBinding.rvList.addItemDecoration(new DefaultSpacesItemDecoration(10));
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {

            selectedItem = items.get(position);
            // The price string is parsed as a whole number; a non-numeric value throws
            // NumberFormatException out of this click handler.
            price = Long.parseLong(items.get(position).getPrice());

            mViewBinding.tvMoney.setText(price + " 哗啦豆");

            //set selected
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setSelect(false);
                if (items.get(i).getType() == items.get(position).getType()) {
                    items.get(i).setSelect(true);
                }
            }
            // The adapter is given the list again so the new selection state is redrawn.
            adapter.setNewData(items);

            // An equal balance counts as affordable: with a balance of 50, a price of 50 shows the
            // buy button, while a price of 51 shows the top-up button.
            if (balance < price) {
                mViewBinding.btnBuy.setVisibility(View.GONE);
                mViewBinding.btnTopUp.setVisibility(View.VISIBLE);

            } else {
                mViewBinding.btnBuy.setVisibility(View.VISIBLE);
                mViewBinding.btnTopUp.setVisibility(View.GONE);

            }

        });

        loadBalance();
    }

    private void loadChapterMenu() {
        // This empties the list the adapter received in setupViews; the response then replaces the
        // field with a new list.
        items.clear();

        ApiRepository.payChapterOptions(chapterId + "").subscribe(new Observer<PayForChapterMenu>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(PayForChapterMenu payForChapterMenu) {

                try {
                    // From here on, taps index into the response's list, because the field now
                    // points to it.
                    items = payForChapterMenu.getOptions();

                    // The first option is the default choice; an empty option list throws here,
                    // and the exception is caught and logged below.
                    selectedItem = items.get(0);

                    // When the first option's type is not "1", no prices are shown: the chapter is
                    // recorded as paid locally and the dialog closes as a success.
                    if (!selectedItem.getType().equals("1")) {

                        List<Long> list = new ArrayList<>();
                        list.add(chapterId);
                        RealmHelper.markChaptersPaid(list);

                        setSuccess(true);
                        dismiss();
                        return;
                    }

                    price = Long.parseLong(items.get(0).getPrice());
                    mViewBinding.tvMoney.setText(price + " 哗啦豆");
                    items.get(0).setSelect(true);

                    adapter.setNewData(items);

                    // Only the short-balance case changes visibility here; otherwise the layout's
                    // initial button visibility stays.
                    if (balance < price) {

                        mViewBinding.btnBuy.setVisibility(View.GONE);
                        mViewBinding.btnTopUp.setVisibility(View.VISIBLE);

                    }

                } catch (Exception e) {
                    Logger.logException(e);
                }

            }

            @Override
            public void onError(Throwable e) {
                // Only API errors produce a message; other failures leave the option list empty.
                if (e instanceof ApiException) {

                    App.instance.showToast(((ApiException) e).getErrorMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void loadBalance() {
        ApiRepository.getClatterBalance().subscribe(new Observer<UserBlance>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserBlance userBlance) {
                balance = userBlance.getClatterBalance();
                mViewBinding.tvBalance.setText(balance + "哗啦豆");

                // Options load only after the balance arrives, so the comparison in
                // loadChapterMenu uses the real balance.
                loadChapterMenu();
            }

            // A failed balance request ends the chain, so no options are loaded and the price
            // stays at -1.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void pay() {
        // The cast requires the hosting activity to be an AppCompatActivity.
        mLoadingDialog.show((AppCompatActivity) getActivity());

        // selectedItem comes either from the default set in loadChapterMenu or from a tap on an
        // option.
        if (selectedItem != null) {

            ApiRepository.payForChapter(chapterId + "", selectedItem.getType()).subscribe(new Observer<List<Long>>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(List<Long> longs) {

                    // Every id the server returns is marked paid in the local store, not just
                    // chapterId.
                    RealmHelper.markChaptersPaid(longs);

                    App.instance.showToast("购买成功");
                    mLoadingDialog.dismiss();
                    setSuccess(true);
                    dismiss();
                    mLoadingDialog.dismiss();
                }

                @Override
                public void onError(Throwable e) {
                    if (e instanceof ApiException)
                        App.instance.showToast(((ApiException) e).getErrorMessage() + ((ApiException) e).getCode());
                    else
                        App.instance.showToast(e.getMessage());

                    // On failure the loading indicator is hidden but this dialog stays open, so
                    // the user can try again.
                    mLoadingDialog.dismiss();
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }
}
