/*
 * Wraps a ListBottomPushMenu built from the two TARGETS labels and supplies its listener. When a
 * row is picked, it starts an ACTION_SEND text chooser titled with that row's label and then
 * closes the menu. Cancelling does nothing.
 */
package com.zaltevia.app.window;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zaltevia.app.R;

import java.util.Arrays;

/**
 * Share sheet: "微信好友" / "微信朋友圈" hand the app's name as text to the system share sheet,
 * where WeChat (or another app) is picked.
 */
public class ShareBottomPushMenu {

    private static final String[] TARGETS = {"微信好友", "微信朋友圈"};

    private final Context mContext;
    private final ListBottomPushMenu mMenu;

    public ShareBottomPushMenu(Context context) {
        mContext = context;
        mMenu = new ListBottomPushMenu(context, Arrays.asList(TARGETS));
        mMenu.setOnBottomPushMenuListener(new ListBottomPushMenu.OnBottomPushMenuListener() {
            @Override
            public void onItem(int position) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.app_name));
                // position indexes TARGETS, the same array the rows came from, so it always
                // matches a label; position 1 titles the chooser with the second one.
                mContext.startActivity(Intent.createChooser(intent, TARGETS[position]));
                // The menu does not close itself on a row tap, so the menu is dismissed here after
                // the chooser starts.
                mMenu.dismiss();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public void show(Activity activity) {
        mMenu.show(activity);
    }
}
