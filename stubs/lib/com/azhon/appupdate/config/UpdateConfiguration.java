// Stand-in for AppUpdate's UpdateConfiguration: how the update dialog and download behave.
package com.azhon.appupdate.config;

import com.azhon.appupdate.listener.OnButtonClickListener;

public class UpdateConfiguration {
    boolean jumpInstallPage = true;
    boolean showNotification = true;
    int dialogButtonTextColor = -1;
    boolean forcedUpgrade;
    boolean breakpointDownload = true;
    OnButtonClickListener buttonClickListener;

    public UpdateConfiguration setJumpInstallPage(boolean jumpInstallPage) {
        this.jumpInstallPage = jumpInstallPage;
        return this;
    }

    // The stand-in shows no progress notification; the flag is only kept.
    public UpdateConfiguration setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    // Kept only: the stand-in's plain dialog keeps its own readable button colours.
    public UpdateConfiguration setDialogButtonTextColor(int color) {
        dialogButtonTextColor = color;
        return this;
    }

    public UpdateConfiguration setForcedUpgrade(boolean forcedUpgrade) {
        this.forcedUpgrade = forcedUpgrade;
        return this;
    }

    public UpdateConfiguration setButtonClickListener(OnButtonClickListener listener) {
        buttonClickListener = listener;
        return this;
    }

    public UpdateConfiguration setBreakpointDownload(boolean breakpointDownload) {
        this.breakpointDownload = breakpointDownload;
        return this;
    }

    public boolean isJumpInstallPage() {
        return jumpInstallPage;
    }

    public boolean isForcedUpgrade() {
        return forcedUpgrade;
    }

    public boolean isBreakpointDownload() {
        return breakpointDownload;
    }

    public OnButtonClickListener getButtonClickListener() {
        return buttonClickListener;
    }
}
