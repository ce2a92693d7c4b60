/*
 * Shows a chapter list, one text row per ChapterData. convert casts each item and bindChapter
 * writes its chapter name.
 */
package com.calrorix.holanovel.adapter;

import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;

import com.calrorix.holanovel.base.BaseAdapter;
import com.calrorix.holanovel.bean.ChapterData;
import com.calrorix.holanovel.binding.ChapterItemBinding;

import java.util.List;

public class ChapterListAdapter extends BaseAdapter {


    public ChapterListAdapter(int layoutRes, @Nullable List data) {
        super(layoutRes, data);
    }

    @Override
    protected void convert(ViewDataBinding viewBinding, Object o, int position) {
        ChapterData chapterData = (ChapterData) o;
        ChapterItemBinding binding = (ChapterItemBinding) viewBinding;

        bindChapter(binding, chapterData, position);

    }

    protected void bindChapter(ChapterItemBinding binding, ChapterData chapterData, int position) {
        // Only the chapter name reaches the row; a null name simply leaves the text empty.
        binding.chapterView.setText(chapterData.getChapterName());
    }
}
