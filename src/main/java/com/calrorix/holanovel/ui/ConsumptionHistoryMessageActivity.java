/*
 * Shows the details of one consumption record, identified by the "tradeNo" extra. initView sets up
 * the chapter list and click handling first, then loadOrder fetches the record and fills the text
 * views and chapter list in one pass. Without a tradeNo nothing is requested and the views keep
 * their layout text. The trade number shown in actionText is what the copy button puts on the
 * clipboard.
 */
package com.calrorix.holanovel.ui;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.calrorix.holanovel.App;
import com.calrorix.holanovel.R;
import com.calrorix.holanovel.adapter.ChapterMessageAdapter;
import com.calrorix.holanovel.api.ApiRepository;
import com.calrorix.holanovel.base.BaseActivity;
import com.calrorix.holanovel.bean.Consume;
import com.calrorix.holanovel.binding.AccountBalanceBinding;
import com.calrorix.holanovel.util.TimeFormatter;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

public class ConsumptionHistoryMessageActivity extends BaseActivity<AccountBalanceBinding> {

    ChapterMessageAdapter chapterAdapter;
    /**
     * Handed to the adapter once in initRecycler; later data arrives through setNewData.
     */
    List<Consume.ChapterConsumptionMessage> chapters = new ArrayList<>();
    String tradeNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_consumption_history_message;
    }

    @Override
    public void initView() {
        setStateBarBackgraund(null, 0);

        initRecycler();

        bindClicks();

        Intent intent = getIntent();

        if (intent != null) {
            tradeNo = intent.getStringExtra("tradeNo");
            // An empty or missing tradeNo skips the request entirely, so no dialog is shown.
            if (!TextUtils.isEmpty(tradeNo))
                loadOrder(tradeNo);
        }
    }

    private void initRecycler() {
        chapterAdapter = new ChapterMessageAdapter(R.layout.item_chapter_message, chapters);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        mViewBinding.recyclerView.setLayoutManager(manager);
        mViewBinding.recyclerView.setAdapter(chapterAdapter);
        mViewBinding.recyclerView.setNestedScrollingEnabled(false);

    }

    private void loadOrder(String orderNo) {
        // The dialog is shown before the request; both the result and the Throwable paths dismiss
        // it.
        loadingDialog.show(this);

        ApiRepository.getConsumeDetail(orderNo).subscribe(new Observer() {
            public void onResult(Consume.ConsumeItem consumeItem) {
                loadingDialog.dismiss();
                // The amount is shown with a leading minus sign, and partInActivity 0 picks one
                // text while any other value picks the other.
                mViewBinding.moneyText.setText("-" + consumeItem.getClatterAmount());
                mViewBinding.consumptionText.setText(consumeItem.getBookName());
                mViewBinding.bookItemText.setText("共" + consumeItem.getChapterCount() + "章");
                mViewBinding.partActivityText.setText(consumeItem.getPartInActivity() == 0 ? "否" : "是");
                // tradeTime goes through the shared TimeFormatter instance before display.
                mViewBinding.timeText.setText(TimeFormatter.getInstance().format(consumeItem.getTradeTime()));
                mViewBinding.tradeNoText.setText(consumeItem.getTradeNo());
                mViewBinding.balanceText.setText(consumeItem.getClatterBalance() + "哗啦豆");
                // Replaces the chapter rows with the record's trade chapter list.
                chapterAdapter.setNewData(consumeItem.getTradeChapterList());
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                App.instance.showToast("数据获取异常");
            }

            @Override
            public void onNext(Object o) {
                // The stream must deliver a Consume.ConsumeItem; any other type fails at this
                // cast.
                onResult((Consume.ConsumeItem) o);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void bindClicks() {

        mViewBinding.setClickListener(view -> {
            switch (view.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.tv_no:
                    // Copies whatever actionText holds: the trade number after a successful load,
                    // or the layout text before one.
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    clipboard.setText(mViewBinding.tradeNoText.getText().toString());
                    App.instance.showToast("单号已复制到剪切板");
                    break;
            }
        });
    }
}
