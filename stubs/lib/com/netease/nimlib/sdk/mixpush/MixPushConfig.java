// Stand-in for the NetEase IM SDK's third-party push settings (the app's flavor is Xiaomi).
package com.netease.nimlib.sdk.mixpush;

public class MixPushConfig {
    public String xmAppId;
    public String xmAppKey;
    public String xmCertificateName;
}
