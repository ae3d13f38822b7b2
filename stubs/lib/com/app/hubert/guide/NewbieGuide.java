// Stand-in for NewbieGuide: shows guide pages over an activity, one after the other, at most
// setShowCounts times per label (the count is kept in SharedPreferences; resetLabel clears it).
package com.app.hubert.guide;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class NewbieGuide {
    private static final String PREFS = "NewbieGuide";

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static void resetLabel(Context context, String label) {
        prefs(context).edit().remove(label).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static class Builder {
        private final Activity activity;
        private final List<GuidePage> pages = new ArrayList<>();
        private String label;
        private int showCounts = 1;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setShowCounts(int showCounts) {
            this.showCounts = showCounts;
            return this;
        }

        public Builder addGuidePage(GuidePage page) {
            pages.add(page);
            return this;
        }

        /**
         * Returns nothing, whereas the library's show() returns a Controller; it also skips the
         * library's label check (there an empty label makes show() throw
         * IllegalArgumentException), so here a label that was never set is simply used as the
         * preference key.
         */
        public void show() {
            SharedPreferences prefs = prefs(activity);
            int shown = prefs.getInt(label, 0);
            if (pages.isEmpty() || shown >= showCounts) {
                return;
            }
            prefs.edit().putInt(label, shown + 1).apply();
            showPage((ViewGroup) activity.getWindow().getDecorView(), 0);
        }

        private void showPage(final ViewGroup decor, final int index) {
            GuidePage page = pages.get(index);
            final FrameLayout layer = new FrameLayout(activity);
            layer.setBackgroundColor(0xB3000000);
            layer.setClickable(true);
            View content = LayoutInflater.from(activity).inflate(page.getLayoutRes(), layer, false);
            layer.addView(content);
            View.OnClickListener next = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    decor.removeView(layer);
                    if (index + 1 < pages.size()) {
                        showPage(decor, index + 1);
                    }
                }
            };
            if (page.getClickToDismissIds() == null || page.getClickToDismissIds().length == 0) {
                layer.setOnClickListener(next);
            } else {
                for (int id : page.getClickToDismissIds()) {
                    View target = layer.findViewById(id);
                    if (target != null) {
                        target.setOnClickListener(next);
                    }
                }
            }
            decor.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
