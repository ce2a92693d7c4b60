/*
 * Shows category tiles. convert casts each item to Classify, and bindClassify sets the tile title
 * to the category name. It then picks the tile's picture by matching that same name against a
 * fixed set of strings.
 */
package com.calrorix.holanovel.adapter;

import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;

import com.calrorix.holanovel.R;
import com.calrorix.holanovel.base.BaseAdapter;
import com.calrorix.holanovel.bean.Classify;
import com.calrorix.holanovel.binding.ImageTitleItemBinding;

import java.util.List;

/**
 * 分类的adapter
 */

public class ClassifyAdapter extends BaseAdapter {

    public ClassifyAdapter(int layoutRes, @Nullable List data) {
        super(layoutRes, data);

    }

    @Override
    protected void convert(ViewDataBinding viewBinding, Object o, int position) {
        Classify classify = (Classify) o;
        ImageTitleItemBinding binding = (ImageTitleItemBinding) viewBinding;
        bindClassify(binding, classify, position);

    }


    protected void bindClassify(ImageTitleItemBinding binding, Classify classify, int position) {
        binding.titleView.setText(classify.getClassifyName());

        // Matching is exact string equality, so each of the eleven known names gets its own
        // drawable. Any other text, including a known name with extra spaces, falls to the
        // default. A null name throws NullPointerException, since a switch on a String
        // dereferences it.
        switch (classify.getClassifyName()) {
            case "都市小说":
                // The drawable is set as the view background, not as the image source.
                binding.imageView.setBackgroundResource(R.mipmap.dushixiaoshuo);
                break;
            case "玄幻奇幻":
                binding.imageView.setBackgroundResource(R.mipmap.xuanhuanmohuan);
                break;
            case "仙侠武侠":
                binding.imageView.setBackgroundResource(R.mipmap.xianxiawuxia);
                break;
            case "灵异悬疑":
                binding.imageView.setBackgroundResource(R.mipmap.lingyixuanyi);
                break;
            case "浪漫青春":
                binding.imageView.setBackgroundResource(R.mipmap.langmanqingchun);
                break;
            case "科幻末世":
                binding.imageView.setBackgroundResource(R.mipmap.kehuanmoshi);
                break;
            case "历史军事":
                binding.imageView.setBackgroundResource(R.mipmap.lishijunshi);
                break;
            case "现代言情":
                binding.imageView.setBackgroundResource(R.mipmap.xiandaiyanqing);

                break;
            case "游戏竞技":
                binding.imageView.setBackgroundResource(R.mipmap.youxijingji);
                break;
            case "古代言情":
                binding.imageView.setBackgroundResource(R.mipmap.gudaiyanqing);
                break;
            case "幻想言情":
                binding.imageView.setBackgroundResource(R.mipmap.huanxiangyanqing);
                break;
            // Any unmatched name lands here, so every tile with a non-null name gets a background
            // image.
            default:
                binding.imageView.setBackgroundResource(R.mipmap.qitaxiaoshuo);
                break;
        }


    }
}
