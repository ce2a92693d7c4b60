/*
 * Abstract pull-to-refresh layout with an extra tip area: subclasses set the tip container and
 * its text view, and show or hide the container; any caller can replace the tip's text.
 */
package com.calrorix.holanovel.ireader.widget.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public  abstract class ScrollRefreshLayout extends SwipeRefreshLayout {

    protected View tipLayout;
    protected TextView tipView;

    protected void showTip() {

        tipLayout.setVisibility(VISIBLE);
    }

    protected void hideTip() {

        tipLayout.setVisibility(GONE);
    }

    public void setTip(String s) {

        tipView.setText(s);
    }

    protected ScrollRefreshLayout(Context context, AttributeSet attrs) {

        super(context, attrs);
    }
}
