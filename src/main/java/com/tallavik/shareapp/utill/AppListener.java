/*
 * Answers every broadcast it receives by sending an action.intent.UPDATE_LIST broadcast, whatever
 * the incoming intent held.
 */
package com.tallavik.shareapp.utill;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppListener extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.sendBroadcast(new Intent("action.intent.UPDATE_LIST"));
    }
}
