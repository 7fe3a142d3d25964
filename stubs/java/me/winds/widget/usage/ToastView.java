// Stand-in for ToastView (me.winds.widget.usage): a short toast.
package me.winds.widget.usage;

import android.content.Context;
import android.widget.Toast;

public class ToastView {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
