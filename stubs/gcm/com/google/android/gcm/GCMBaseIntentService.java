// Stand-in for Google's GCM client library (not available here), written from the app's callers.
// Handles the push service's REGISTRATION and RECEIVE intents; the id is kept where GCMRegistrar reads it.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public abstract class GCMBaseIntentService extends IntentService {

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
	}

	protected abstract void onRegistered(Context context, String regId);

	protected abstract void onUnregistered(Context context, String regId);

	protected abstract void onError(Context context, String errorId);

	protected abstract void onMessage(Context context, Intent intent);

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null)
			return;
		String action = intent.getAction();
		if ("com.google.android.c2dm.intent.REGISTRATION".equals(action)) {
			SharedPreferences prefs = getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
			String regId = intent.getStringExtra("registration_id");
			String error = intent.getStringExtra("error");
			String unregistered = intent.getStringExtra("unregistered");
			if (regId != null) {
				prefs.edit().putString("regId", regId).commit();
				onRegistered(this, regId);
			} else if (error != null) {
				// In this stub every error reaches onError; Google's GCM library instead sends
				// SERVICE_NOT_AVAILABLE to onRecoverableError and retries with backoff.
				onError(this, error);
			} else if (unregistered != null) {
				String old = prefs.getString("regId", "");
				prefs.edit().remove("regId").commit();
				onUnregistered(this, old);
			}
		} else if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
			onMessage(this, intent);
		}
	}
}
