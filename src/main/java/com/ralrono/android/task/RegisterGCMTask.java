/*
 * Runs as a TimerTask that registers the device with GCM: it reads the stored registration id and
 * calls register only when no id is kept, otherwise it only logs.
 */
package com.ralrono.android.task;

import android.content.ContextWrapper;
import android.content.Intent;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import java.util.TimerTask;

public class RegisterGCMTask extends TimerTask {

    Intent intent;
    ContextWrapper context;

    public RegisterGCMTask(Intent intent, ContextWrapper context) {
        this.intent = intent;
        this.context = context;
    }

    @Override
    public void run() {

        // An empty id means no registration is stored yet.
        if (GCMRegistrar.getRegistrationId(context).equals("")) {
            GCMRegistrar.register(context, "YOUR_GCM_SENDER_ID");
        } else {
            Log.v("GCMTest", "Ya registrado");
        }

    }
}
