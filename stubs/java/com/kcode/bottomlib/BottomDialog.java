// Stand-in for BottomDialog (com.kcode.bottomlib.BottomDialog): a sheet at the bottom of the screen with a title, the
// items and a cancel line; tapping an item tells the listener its position and closes the sheet.
package com.kcode.bottomlib;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title and items travel in the arguments Bundle set by newInstance, while the listener is only a
 * field set afterwards; each item row dismisses the sheet before passing its index on, and the
 * cancel row only dismisses.
 */
public class BottomDialog extends DialogFragment {

    private static final String TITLE = "title";
    private static final String ITEMS = "items";

    private OnClickListener listener;

    public static BottomDialog newInstance(String title, String[] items) {
        BottomDialog dialog = new BottomDialog();
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putStringArray(ITEMS, items);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout sheet = new LinearLayout(getActivity());
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(0xFFFFFFFF);
        line(sheet, getArguments().getString(TITLE), 0xFF999999);
        String[] items = getArguments().getStringArray(ITEMS);
        for (int i = 0; items != null && i < items.length; i++) {
            final int position = i;
            line(sheet, items[i], 0xFF333333).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.click(position);
                    }
                }
            });
        }
        line(sheet, "取消", 0xFF3F8CF0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dialog.setContentView(sheet);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private TextView line(LinearLayout sheet, String text, int color) {
        TextView line = new TextView(getActivity());
        line.setText(text);
        line.setTextColor(color);
        line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        line.setGravity(Gravity.CENTER);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        sheet.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return line;
    }

    public interface OnClickListener {
        void click(int position);
    }
}
