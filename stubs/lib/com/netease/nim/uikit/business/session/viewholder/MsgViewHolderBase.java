// Stand-in for the NetEase IM UIKit's base of chat message view holders (the app registers its
// tip holder as a subclass). A holder inflates its content layout and binds one message into it.
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class MsgViewHolderBase {
    protected Context context;
    protected View view;
    protected IMMessage message;

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    /** Inflates the content layout into parent (once) and binds the message; returns the view. */
    public View bind(Context context, ViewGroup parent, IMMessage message) {
        if (view == null) {
            this.context = context;
            view = LayoutInflater.from(context).inflate(getContentResId(), parent, false);
            inflateContentView();
        }
        this.message = message;
        bindContentView();
        return view;
    }

    protected <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }
}
