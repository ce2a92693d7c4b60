/*
 * Shows a fixed set of twelve category names as a two-column grid and opens
 * ClassifyMessageActivity for the tapped one. initView builds one Classify per name in array
 * order, so grid position i always maps to categoryNames[i]. The click handler serializes that
 * Classify into the "message" extra, which ClassifyMessageActivity reads back in its initList.
 */
package com.calrorix.holanovel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.google.gson.Gson;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calrorix.holanovel.R;
import com.calrorix.holanovel.adapter.ClassifyAdapter;
import com.calrorix.holanovel.base.BaseActivity;
import com.calrorix.holanovel.bean.Classify;
import com.calrorix.holanovel.binding.ActivityBookListBinding;

import java.util.ArrayList;
import java.util.List;

public class ClassifyActivity extends BaseActivity<ActivityBookListBinding> {

    String[] categoryNames;
    List<Classify> classifies;

    {
        // Array order fixes grid order, and the click handler indexes classifies, which mirrors
        // this array one to one, so a new name added here becomes a new tile with no other change.
        categoryNames = new String[]{"都市小说", "玄幻奇幻", "仙侠武侠", "灵异悬疑", "浪漫青春", "科幻末世", "历史军事", "现代言情", "游戏竞技", "古代言情", "幻想言情", "其他"};
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_classify;
    }

    @Override
    public void initView() {
        setStateBarBackgraund(null, 0);

        classifies = new ArrayList<>();
        for (int i = 0; i < categoryNames.length; i++) {
            // Only the name is filled in; ClassifyMessageActivity shows it as its title and then
            // sends that title as the category filter.
            Classify classify = new Classify();
            classify.setClassifyName(categoryNames[i]);
            classifies.add(classify);
        }

        ClassifyAdapter classifyAdapter = new ClassifyAdapter(R.layout.item_classsify, classifies);
        // Span count 2 puts the twelve names in six rows.
        mViewBinding.rvContent.setLayoutManager(new GridLayoutManager(this, 2));
        mViewBinding.rvContent.setAdapter(classifyAdapter);
        mViewBinding.llBack.setOnClickListener(v -> finish());

        classifyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // the selected category is handed over as JSON
                String classifyMessage = new Gson().toJson(classifies.get(position));
                Intent intent = new Intent();
                intent.putExtra("message", classifyMessage);
                startActivity(intent, ClassifyMessageActivity.class);
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
