// Stand-in for Umeng push's Meizu channel (org.android.agoo.mezu.MeizuPushReceiver): receives the channel's
// broadcasts and logs them, as no Meizu push service is on this phone.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MeizuPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("MeizuPushReceiver", String.valueOf(intent));
    }
}
