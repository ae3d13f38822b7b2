/*
 * Bindable holder of the drawable ids and string ids for the main tabs. The setters replace the
 * array reference without calling notifyPropertyChanged, so bound views are not refreshed by them.
 */
package com.zaltevia.app.model;

import android.databinding.BaseObservable;

import com.zaltevia.app.R;

/**
 * 主页所需的数据
 */

public class MainTabModel extends BaseObservable {

    private int[] resIds = {R.drawable.main_tab_home_btn, R.drawable.main_tab_home_btn, R.drawable.main_tab_home_btn, R.drawable.main_tab_home_btn};
    private int[] valueIds = {R.string.main_tab_home, R.string.main_tab_message, R.string.main_tab_data, R.string.main_tab_message, R.string.main_tab_search};

    public int[] getResIds() {
        return resIds;
    }

    public void setResIds(int[] resIds) {
        this.resIds = resIds;
    }

    public int[] getValueIds() {
        return valueIds;
    }

    public void setValueIds(int[] valueIds) {
        this.valueIds = valueIds;
    }
}
