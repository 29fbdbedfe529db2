package com.ralrono.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ralrono.android.task.LoadTask;
import com.ralrono.android.task.RegisterGCMTask;

import java.util.Timer;

/**
 * Servicio que carga en segundo plano los datos del servidor (LoadTask) y registra el dispositivo
 * en GCM (RegisterGCMTask). LoadTask lo para al terminar o lo relanza si falla.
 */
public class LoadService extends Service {

	private Timer timer;

	@Override
	public void onCreate() {
		super.onCreate();
		timer = new Timer();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		timer.schedule(new LoadTask(intent, this), 0);
		timer.schedule(new RegisterGCMTask(intent, this), 0);
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		timer.cancel();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
