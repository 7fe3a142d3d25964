// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.OptionsPickerView): one to three linked wheels of options
// (e.g. province, city, district); the second and third follow the choice on the wheel before them.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

public class OptionsPickerView<T> extends WheelDialog {

    private final OnOptionsSelectListener listener;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private final int[] selectOptions;
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    private OptionsPickerView(Builder builder) {
        super(builder, builder.outSideCancelable);
        listener = builder.listener;
        selectOptions = builder.selectOptions;
        for (int i = 0; i < wheels.length; i++) {
            final int next = i + 1;
            wheels[i] = addWheel(builder.cyclic[i], builder.textColorCenter, builder.contentTextSize);
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    link(next);
                }
            });
        }
    }

    public void setPicker(List<T> options) {
        setPicker(options, null, null);
    }

    /**
     * options2.get(i) belongs to options1.get(i), options3.get(i).get(j) to options2.get(i).get(j).
     */
    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        fill(wheels[0], texts(options1), selectOptions[0]);
        link(1);
    }

    /**
     * Refills the wheels from index on after the wheel before them moved.
     */
    private void link(int index) {
        if (index == 1) {
            List<T> list = options2 == null || options2.isEmpty() ? null : options2.get(value(0));
            fill(wheels[1], texts(list), selectOptions[1]);
            link(2);
        } else if (index == 2) {
            List<List<T>> lists = options3 == null || options3.isEmpty() ? null : options3.get(value(0));
            List<T> list = lists == null || lists.isEmpty() ? null : lists.get(value(1));
            fill(wheels[2], texts(list), selectOptions[2]);
        }
    }

    private int value(int index) {
        return wheels[index].getVisibility() == View.VISIBLE ? wheels[index].getValue() : 0;
    }

    @Override
    public void returnData() {
        if (listener != null && options1 != null && !options1.isEmpty()) {
            listener.onOptionsSelect(value(0), value(1), value(2), rootView);
        }
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder extends WheelDialog.Builder<Builder> {
        private final OnOptionsSelectListener listener;
        private boolean outSideCancelable = true;
        private final boolean[] cyclic = new boolean[3];
        private final int[] selectOptions = new int[3];
        private int textColorCenter;
        private int contentTextSize;

        public Builder(Context context, OnOptionsSelectListener listener) {
            super(context);
            this.listener = listener;
        }

        public Builder setTextColorCenter(int color) {
            textColorCenter = color;
            return this;
        }

        public Builder setContentTextSize(int sizeSp) {
            contentTextSize = sizeSp;
            return this;
        }

        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            cyclic[0] = cyclic1;
            cyclic[1] = cyclic2;
            cyclic[2] = cyclic3;
            return this;
        }

        public Builder setSelectOptions(int option1) {
            return setSelectOptions(option1, 0, 0);
        }

        public Builder setSelectOptions(int option1, int option2, int option3) {
            selectOptions[0] = option1;
            selectOptions[1] = option2;
            selectOptions[2] = option3;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
