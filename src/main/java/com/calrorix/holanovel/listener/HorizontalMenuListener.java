package com.calrorix.holanovel.listener;

import com.calrorix.holanovel.bean.HorizontalMenuBean;

/***
 * Horizontal MenuListener
 */
public interface HorizontalMenuListener {

    /***
     * 呼叫 menu Listener
     * @param selectedMenuBean menu
     */
    void onMenuSelected(HorizontalMenuBean selectedMenuBean);
}
