package com.rb.apps.vemanasatakampoems;

/**
 * The pager screens that TabActivity can show: the toolbar title and the layout of the tab strip.
 */
public enum TabEnum {
    POEMS(R.string.app_name, R.layout.custom_tab_icons);

    public final int titleResId;
    public final int layoutResId;

    TabEnum(int titleResId, int layoutResId) {
        this.titleResId = titleResId;
        this.layoutResId = layoutResId;
    }
}
