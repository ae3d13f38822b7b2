// Stand-in for AppUpdate's (com.azhon.appupdate) update-dialog button listener.
package com.azhon.appupdate.listener;

public interface OnButtonClickListener {
    int UPDATE = 0;
    int CANCEL = 1;

    void onButtonClick(int id);
}
