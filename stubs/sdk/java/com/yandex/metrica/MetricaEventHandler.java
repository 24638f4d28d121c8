// Stand-in for Yandex Metrica's install referrer receiver: ignores every broadcast.
package com.yandex.metrica;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MetricaEventHandler extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
