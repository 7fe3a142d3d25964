// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview): what both pickers share, a bottom dialog holding the app's
// own header layout (its OK and cancel) above a row of platform NumberPicker wheels.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

abstract class WheelDialog {

    final View rootView;
    private final LinearLayout wheelRow;
    private final Dialog dialog;
    private final Builder<?> builder;

    WheelDialog(Builder<?> builder, boolean outSideCancelable) {
        this.builder = builder;
        Context context = builder.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(builder.bgColor);
        if (builder.layoutRes != 0) {
            View header = LayoutInflater.from(context).inflate(builder.layoutRes, root, false);
            root.addView(header);
            if (builder.customListener != null) {
                builder.customListener.customLayout(header);
            }
        }
        wheelRow = new LinearLayout(context);
        wheelRow.setGravity(Gravity.CENTER);
        root.addView(wheelRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        rootView = root;
        // The picker sits in a platform Dialog pinned to the bottom, with no slide animation. By
        // default Android-PickerView 3.x lays the picker over the activity's decor view and slides
        // it in and out.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Hands the wheels' current choice to the select listener.
     */
    public abstract void returnData();

    NumberPicker addWheel(boolean cyclic, int textColor, int textSizeSp) {
        NumberPicker wheel = new NumberPicker(rootView.getContext());
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(cyclic);
        wheel.setTag(cyclic);
        // Text colour and size reach the wheel only from API 29, where NumberPicker first takes
        // them; below that they are dropped. The library's own wheel draws them on any version.
        if (Build.VERSION.SDK_INT >= 29) {
            if (textColor != 0) {
                wheel.setTextColor(textColor);
            }
            if (textSizeSp > 0) {
                wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                        rootView.getResources().getDisplayMetrics()));
            }
        }
        wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /**
     * Shows texts on the wheel at the given index (clamped); no texts hides it.
     */
    static void fill(NumberPicker wheel, String[] texts, int value) {
        wheel.setDisplayedValues(null);
        wheel.setVisibility(texts.length == 0 ? View.GONE : View.VISIBLE);
        if (texts.length == 0) {
            return;
        }
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setWrapSelectorWheel((Boolean) wheel.getTag());
        wheel.setValue(Math.max(0, Math.min(value, texts.length - 1)));
    }

    static String[] texts(List<?> items) {
        String[] texts = new String[items == null ? 0 : items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        return texts;
    }

    /**
     * Settings both pickers' builders take. The platform wheel draws its own divider and row spacing, so the
     * divider colour and line spacing asked for are taken and left to it.
     */
    abstract static class Builder<B extends Builder<B>> {
        final Context context;
        int layoutRes;
        CustomListener customListener;
        int bgColor = 0xFFFFFFFF;

        Builder(Context context) {
            this.context = context;
        }

        @SuppressWarnings("unchecked")
        private B self() {
            return (B) this;
        }

        public B setLayoutRes(int res, CustomListener listener) {
            layoutRes = res;
            customListener = listener;
            return self();
        }

        public B setBgColor(int color) {
            bgColor = color;
            return self();
        }

        public B setLineSpacingMultiplier(float multiplier) {
            return self();
        }

        public B setDividerColor(int color) {
            return self();
        }
    }
}
