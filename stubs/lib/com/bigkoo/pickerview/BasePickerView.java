// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview): the shared part of its pickers. It
// shows a dialog with a title bar (cancel, title, submit) over a row of wheels; the wheels are
// NumberPickers. Views carry the library's view names as tags: "btnCancel", "tvTitle",
// "btnSubmit", and one per wheel (see the subclasses), so a caller can find them with
// findViewWithTag on the dialog's window.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public abstract class BasePickerView {
    protected final Context context;
    protected final BaseBuilder<?> options;
    protected final LinearLayout wheels;
    private final Dialog dialog;

    protected BasePickerView(BaseBuilder<?> builder) {
        context = builder.context;
        options = builder;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(builder.titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText("btnCancel", builder.cancelText, builder.cancelColor, builder.subCalSize);
        TextView title = barText("tvTitle", builder.titleText, builder.titleColor, builder.titleSize);
        title.setGravity(Gravity.CENTER);
        final TextView submit = barText("btnSubmit", builder.submitText, builder.submitColor, builder.subCalSize);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        wheels = new LinearLayout(context);
        wheels.setBackgroundColor(builder.bgColor);
        wheels.setGravity(Gravity.CENTER);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Always shown as a Dialog: the library uses a Dialog only when isDialog is set and
        // otherwise adds the picker to the activity's decor view, so here isDialog only chooses
        // centre or bottom gravity.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(builder.isDialog ? Gravity.CENTER : Gravity.BOTTOM);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
                dismiss();
            }
        });
    }

    private TextView barText(String tag, String text, int color, int sizeSp) {
        TextView view = new TextView(context);
        view.setTag(tag);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(sizeSp);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    protected NumberPicker addWheel(String tag) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setTag(tag);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker.setTextSize exists only from API 29 (Android 10), so on older devices the
        // builder's content size is ignored, unlike the library, whose wheels use it on every
        // version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextSize(options.contentSize * context.getResources().getDisplayMetrics().scaledDensity);
        }
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Calls the listener with the wheels' current selection (what the submit button does). */
    public abstract void returnData();

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** The settings both builders share; setters return the concrete builder. */
    @SuppressWarnings("unchecked")
    public abstract static class BaseBuilder<B extends BaseBuilder<B>> {
        final Context context;
        String cancelText = "取消";
        String submitText = "确定";
        String titleText = "";
        int subCalSize = 17;
        int titleSize = 18;
        int contentSize = 18;
        int titleColor = Color.BLACK;
        int submitColor = 0xFF057DFF;
        int cancelColor = 0xFF057DFF;
        int titleBgColor = 0xFFF5F5F5;
        int bgColor = Color.WHITE;
        boolean outSideCancelable = true;
        boolean isDialog;

        protected BaseBuilder(Context context) {
            this.context = context;
        }

        public B setCancelText(String text) {
            cancelText = text;
            return (B) this;
        }

        public B setSubmitText(String text) {
            submitText = text;
            return (B) this;
        }

        public B setTitleText(String text) {
            titleText = text;
            return (B) this;
        }

        public B setSubCalSize(int sp) {
            subCalSize = sp;
            return (B) this;
        }

        public B setTitleSize(int sp) {
            titleSize = sp;
            return (B) this;
        }

        public B setTitleColor(int color) {
            titleColor = color;
            return (B) this;
        }

        public B setSubmitColor(int color) {
            submitColor = color;
            return (B) this;
        }

        public B setCancelColor(int color) {
            cancelColor = color;
            return (B) this;
        }

        public B setTitleBgColor(int color) {
            titleBgColor = color;
            return (B) this;
        }

        public B setBgColor(int color) {
            bgColor = color;
            return (B) this;
        }

        public B setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return (B) this;
        }

        // Labels are shown on every item; centring a single label is not drawn by the stand-in.
        public B isCenterLabel(boolean centerLabel) {
            return (B) this;
        }
    }
}
