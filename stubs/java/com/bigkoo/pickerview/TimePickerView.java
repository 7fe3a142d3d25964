// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.TimePickerView): wheels for the date and time fields asked
// for by setType, kept inside the range; the choice is handed on as text, e.g. "2024-05-01" for year, month and day.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimePickerView extends WheelDialog {

    /** Calendar fields of the six wheels, in setType order, and how each is written. */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] PATTERNS = {"yyyy", "MM", "dd", "HH", "mm", "ss"};

    private final OnTimeSelectListener listener;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    /** Each field's value as shown, and the value of each wheel's first row. */
    private final int[] values = new int[FIELDS.length];
    private final int[] mins = new int[FIELDS.length];
    private final Calendar start;
    private final Calendar end;
    private final String pattern;

    private TimePickerView(Builder builder) {
        super(builder, true);
        listener = builder.listener;
        start = builder.start;
        end = builder.end;
        StringBuilder format = new StringBuilder();
        for (int i = 0; i < FIELDS.length; i++) {
            if (!builder.type[i]) {
                continue;
            }
            if (format.length() > 0) {
                format.append(i == 3 && builder.type[2] ? " " : i < 3 ? "-" : ":");
            }
            format.append(PATTERNS[i]);
            wheels[i] = addWheel(false, 0, 0);
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    setDate(selected());
                }
            });
        }
        pattern = format.toString();
        setDate(builder.date);
    }

    /**
     * Puts the wheels on the date, brought inside the range, each wheel spanning what the range allows there.
     */
    private void setDate(Calendar date) {
        Calendar shown = date.before(start) ? start : date.after(end) ? end : date;
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int low = atStart ? start.get(field) : shown.getMinimum(field);
            int high = atEnd ? end.get(field) : field == Calendar.DAY_OF_MONTH ? daysInMonth() : shown.getMaximum(field);
            values[i] = Math.max(low, Math.min(high, shown.get(field)));
            atStart &= values[i] == start.get(field);
            atEnd &= values[i] == end.get(field);
            mins[i] = low;
            if (wheels[i] != null) {
                String[] texts = new String[high - low + 1];
                for (int k = 0; k < texts.length; k++) {
                    texts[k] = String.valueOf(field == Calendar.MONTH ? low + k + 1 : low + k);
                }
                fill(wheels[i], texts, values[i] - low);
            }
        }
    }

    private int daysInMonth() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(values[0], values[1], 1);
        return month.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * The date on the wheels; fields with no wheel keep the value last shown.
     */
    private Calendar selected() {
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null) {
                values[i] = mins[i] + wheels[i].getValue();
            }
        }
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(values[0], values[1], Math.min(values[2], daysInMonth()), values[3], values[4], values[5]);
        return date;
    }

    @Override
    public void returnData() {
        if (listener != null) {
            listener.onTimeSelect(new SimpleDateFormat(pattern, Locale.getDefault()).format(selected().getTime()), rootView);
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(String date, View v);
    }

    public static class Builder extends WheelDialog.Builder<Builder> {
        private final OnTimeSelectListener listener;
        private Calendar date = Calendar.getInstance();
        private Calendar start;
        private Calendar end;
        private boolean[] type = {true, true, true, false, false, false};

        public Builder(Context context, OnTimeSelectListener listener) {
            super(context);
            this.listener = listener;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        /**
         * Which wheels show: year, month, day, hour, minute, second.
         */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        /**
         * The wheels carry no unit labels, centred or not.
         */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public TimePickerView build() {
            if (start == null) {
                start = Calendar.getInstance();
                start.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
            }
            if (end == null) {
                end = Calendar.getInstance();
                end.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
            }
            return new TimePickerView(this);
        }
    }
}
