/*
 * Supplies a tab's title and its selected and unselected icon ids to the tab layout library
 * through CustomTabEntity. The int-title constructors resolve a string resource through
 * App.instance, so the application instance must exist first. Both title-only constructors leave
 * the two icon ids at 0.
 */
package com.calrorix.holanovel.bean;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.calrorix.holanovel.App;

public class TabEntity implements CustomTabEntity {
    public String title;
    public int selectedIcon;
    public int unSelectedIcon;


    public TabEntity(int title, int selectedIcon, int unSelectedIcon) {
        this.title = App.instance.getResources().getString(title);
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    public TabEntity(String title) {
        this.title = title;
    }

    public TabEntity(int title) {
        this.title = App.instance.getResources().getString(title);
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
