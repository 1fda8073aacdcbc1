/*
 * Runs the alert check on the Handler created in onCreate: each run of the Runnable calls
 * Thread_Alarma synchronously and posts itself again one minute later, so checks repeat until
 * onDestroy removes it.
 */
package com.obtevan.ixralor.controladores;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * Servicio que revisa las alertas: ejecuta Thread_Alarma al iniciarse
 * y luego una vez por minuto mientras esté en marcha.
 */
public class ServiceChekerAlerta extends Service {
	private static final long UN_MINUTO = 60 * 1000;
	private Handler temporizador;
	private Runnable chequeo;

	@Override
	public void onCreate() {
		super.onCreate();
		temporizador = new Handler();
		chequeo = new Runnable() {
			@Override
			public void run() {
				new Thread_Alarma(getApplicationContext()).run();
				temporizador.postDelayed(this, UN_MINUTO);
			}
		};
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Removing any pending run before posting keeps repeated start commands from stacking
		// several minute loops.
		temporizador.removeCallbacks(chequeo);
		temporizador.post(chequeo);
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		temporizador.removeCallbacks(chequeo);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
