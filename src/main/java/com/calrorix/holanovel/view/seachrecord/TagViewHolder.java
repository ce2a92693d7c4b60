package com.calrorix.holanovel.view.seachrecord;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Holds one tag's view in a TagFlowLayout and takes its taps.
 */
public class TagViewHolder extends FrameLayout {

    public TagViewHolder(Context context) {
        super(context);
    }
}
