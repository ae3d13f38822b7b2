// Stand-in for the NetEase IM SDK's MsgServiceObserve: keeps the registered observers, and
// receiveMessages() is the stand-in's inbound path that delivers messages to them.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MsgServiceObserve {
    private final List<Observer<List<IMMessage>>> receiveObservers = new ArrayList<>();

    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        if (register) {
            if (!receiveObservers.contains(observer)) {
                receiveObservers.add(observer);
            }
        } else {
            receiveObservers.remove(observer);
        }
    }

    public List<Observer<List<IMMessage>>> getReceiveMessageObservers() {
        return receiveObservers;
    }

    /** Received messages count as unread and go to every registered observer (stand-in only). */
    public void receiveMessages(List<IMMessage> messages) {
        MsgService msgService = NIMClient.getService(MsgService.class);
        for (IMMessage message : messages) {
            if (message.getDirect() == MsgDirectionEnum.In) {
                msgService.totalUnreadCount++;
            }
        }
        for (Observer<List<IMMessage>> observer : new ArrayList<>(receiveObservers)) {
            observer.onEvent(messages);
        }
    }
}
