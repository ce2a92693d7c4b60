/*
 * Abstract pull-to-refresh layout with an extra tip area: subclasses show or hide the tip
 * container, and any caller can replace the tip's text.
 */
package com.calrorix.holanovel.ireader.widget.refresh;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

public  abstract class ScrollRefreshLayout extends SwipeRefreshLayout {

    private View tipLayout;
    private TextView tipView;

    protected void showTip() {

        tipLayout.setVisibility(VISIBLE);
    }

    protected void hideTip() {

        tipLayout.setVisibility(GONE);
    }

    public void setTip(String s) {

        tipView.setText(s);
    }

    protected ScrollRefreshLayout() {

        super(null);
    }
}
