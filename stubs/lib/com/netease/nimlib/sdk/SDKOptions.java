// Stand-in for the NetEase IM SDK's SDKOptions: the fields the app sets.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;

public class SDKOptions {
    public MixPushConfig mixPushConfig;
    public MessageNotifierCustomization messageNotifierCustomization;
}
