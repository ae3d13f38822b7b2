// Stand-in for the NetEase IM SDK's IMMessage: the members the app reads.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;

import java.io.Serializable;

public interface IMMessage extends Serializable {
    MsgDirectionEnum getDirect();

    String getFromAccount();

    String getFromNick();

    String getContent();
}
