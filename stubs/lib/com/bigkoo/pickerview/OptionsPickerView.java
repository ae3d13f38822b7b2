// Stand-in for Android-PickerView 3.x's OptionsPickerView: one wheel per option level, tagged
// "options1", "options2"; items show their toString(). The second level lists the items of the
// first level's current choice. Submit calls onOptionsSelect with the chosen indexes.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final Builder builder;
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private List<T> options1Items = Collections.emptyList();
    private List<List<T>> options2Items;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private OptionsPickerView(Builder builder) {
        super(builder);
        this.builder = builder;
        listener = builder.listener;
        wheel1 = addWheel("options1");
        wheel2 = addWheel("options2");
        wheel2.setVisibility(View.GONE);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (options2Items != null && newVal < options2Items.size()) {
                    setItems(wheel2, options2Items.get(newVal), builder.labels[1], 0, builder.cyclic[1]);
                }
            }
        });
    }

    public void setPicker(List<T> items) {
        setPicker(items, null);
    }

    public void setPicker(List<T> items, List<List<T>> items2) {
        options1Items = items;
        options2Items = items2;
        wheel2.setVisibility(items2 == null ? View.GONE : View.VISIBLE);
        setSelectOptions(builder.option1, builder.option2);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        int first = setItems(wheel1, options1Items, builder.labels[0], option1, builder.cyclic[0]);
        if (options2Items != null && first < options2Items.size()) {
            setItems(wheel2, options2Items.get(first), builder.labels[1], option2, builder.cyclic[1]);
        }
    }

    private static int setItems(NumberPicker wheel, List<?> items, String label, int selected, boolean cyclic) {
        String[] names = new String[Math.max(items.size(), 1)];
        names[0] = "";
        for (int i = 0; i < items.size(); i++) {
            names[i] = items.get(i) + (label == null ? "" : label);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setWrapSelectorWheel(cyclic);
        wheel.setValue(Math.max(0, Math.min(selected, names.length - 1)));
        return wheel.getValue();
    }

    @Override
    public void returnData() {
        if (listener == null) {
            return;
        }
        int option1 = wheel1.getValue();
        int option2 = 0;
        if (options2Items != null && option1 < options2Items.size()) {
            option2 = Math.min(wheel2.getValue(), Math.max(options2Items.get(option1).size() - 1, 0));
        }
        listener.onOptionsSelect(option1, option2, 0, null);
    }

    public static class Builder extends BaseBuilder<Builder> {
        private final OnOptionsSelectListener listener;
        private String[] labels = new String[3];
        private boolean[] cyclic = new boolean[3];
        private int option1;
        private int option2;

        public Builder(Context context, OnOptionsSelectListener listener) {
            super(context);
            this.listener = listener;
        }

        public Builder setContentTextSize(int sp) {
            contentSize = sp;
            return this;
        }

        public Builder setLabels(String label1, String label2, String label3) {
            labels = new String[]{label1, label2, label3};
            return this;
        }

        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            cyclic = new boolean[]{cyclic1, cyclic2, cyclic3};
            return this;
        }

        /**
         * option3 is ignored here, since there is no third wheel.
         */
        public Builder setSelectOptions(int option1, int option2, int option3) {
            this.option1 = option1;
            this.option2 = option2;
            return this;
        }

        public Builder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
