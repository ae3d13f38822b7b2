/*
 * Shows a short text banner that slides down into place, stays about 1.5 seconds, then slides back
 * up and hides. init builds both 200 ms translate animations and starts the view hidden. show sets
 * the text, starts the slide-in and schedules the slide-out.
 */
package com.zaltevia.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.zaltevia.app.R;

@SuppressLint("AppCompatCustomView")
public class UpdateTipView extends TextView {

    private Animation showAnim;

    private Animation hideAnim;

    public UpdateTipView(Context context) {
        super(context);
        init();
    }

    public UpdateTipView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UpdateTipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        // Moves from one view height above its place down to its place, so the banner drops in
        // from above.
        showAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        showAnim.setDuration(200);

        hideAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        hideAnim.setDuration(200);

        setVisibility(View.GONE);
        setBackgroundColor(Color.parseColor("#DEFF6D00"));
        setGravity(Gravity.CENTER);
        setTextColor(getResources().getColor(R.color.colorWhite));
    }


    public void show(String s) {

        setText(s);
        startAnimation(showAnim);
        setVisibility(View.VISIBLE);

        // new Handler() binds to the calling thread's Looper, so show must run on a thread that
        // has one, normally the main thread. Each call posts its own hide 1500 ms later.
        new Handler()
                .postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startAnimation(hideAnim);
                        setVisibility(View.GONE);
                    }
                }, 1500);
    }
}
