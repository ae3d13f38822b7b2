// Stand-in for XPopup 1.x's BasePopupView: a full-screen FrameLayout added over the activity's
// decor view on show(). It dims what is behind (hasShadowBg), holds the popup content built by
// the subclass, closes on a touch outside the content or on Back (as configured) and reports
// onShow/onDismiss to the XPopupCallback.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.animator.PopupAnimator;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    protected View contentView;
    private boolean created;

    public BasePopupView(@NonNull Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected int getMaxWidth() {
        return (int) (getResources().getDisplayMetrics().widthPixels * 0.86f);
    }

    /** 0 means no limit beyond the screen. */
    protected int getMaxHeight() {
        return 0;
    }

    /** 0 means the default width. */
    protected int getPopupWidth() {
        return 0;
    }

    /** 0 means as high as the content. */
    protected int getPopupHeight() {
        return 0;
    }

    protected PopupAnimator getPopupAnimator() {
        return null;
    }

    /** The popup content; by default the getImplLayoutId() layout. */
    protected View createContent() {
        int layoutId = getImplLayoutId();
        return layoutId == 0 ? null : LayoutInflater.from(getContext()).inflate(layoutId, this, false);
    }

    /** Where the content sits in the full-screen popup; centred by default. */
    protected LayoutParams contentLayoutParams() {
        int width = getPopupWidth() > 0 ? getPopupWidth() : getMaxWidth();
        int height = getPopupHeight() > 0 ? getPopupHeight() : LayoutParams.WRAP_CONTENT;
        return new LayoutParams(width, height, android.view.Gravity.CENTER);
    }

    protected void initPopupContent() {
        contentView = createContent();
        if (contentView != null) {
            // Touches on the content must not reach the dimmed area behind it.
            contentView.setClickable(true);
            if (contentView.getBackground() == null) {
                contentView.setBackground(roundedBackground(Color.WHITE));
            }
            addView(contentView, contentLayoutParams());
        }
    }

    protected void onCreate() {
    }

    /** Colour laid over the screen behind the content. */
    protected int getShadowColor() {
        return popupInfo.hasShadowBg ? 0x80000000 : Color.TRANSPARENT;
    }

    protected GradientDrawable roundedBackground(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(8));
        return drawable;
    }

    protected int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public BasePopupView show() {
        if (getParent() != null) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity == null) {
            Log.w("XPopup", "no activity to show the popup in");
            return this;
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (!created) {
            created = true;
            initPopupContent();
            onCreate();
        }
        setBackgroundColor(getShadowColor());
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupInfo.dismissOnTouchOutside) {
                    dismiss();
                }
            }
        });
        setFocusableInTouchMode(true);
        requestFocus();
        PopupAnimator animator = getPopupAnimator();
        if (animator != null) {
            animator.targetView = contentView;
            animator.animateShow();
        } else if (popupInfo.popupAnimation != null && contentView != null) {
            // Any PopupAnimation value gives the same 200 ms fade here, whereas XPopup picks a
            // distinct scale, translate or scroll animator for each value.
            contentView.setAlpha(0f);
            contentView.animate().alpha(1f).setDuration(200).start();
        }
        if (popupInfo.xPopupCallback != null) {
            // onShow runs at once here, whereas XPopup calls it after the show animation ends.
            popupInfo.xPopupCallback.onShow();
        }
        return this;
    }

    public boolean isShow() {
        return getParent() != null;
    }

    public void dismiss() {
        if (!(getParent() instanceof ViewGroup)) {
            return;
        }
        ((ViewGroup) getParent()).removeView(this);
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onDismiss();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && popupInfo.dismissOnBackPressed) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
