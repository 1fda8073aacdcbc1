package com.obtevan.ixralor.controladores;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class NotifyManager {
	
public void playNotification(Context context, 
							 Class<?> classForContent, 
							 String textNotification, 
							 String titleNotification, 
							 int drawable, int id_alerta){
		
		// A fixed id means each new notification replaces the previous one instead of stacking.
		int SIMPLE_NOTIFICATION_ID=1;
		
		// levantamos el servicio
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		//este es el objeto que se muestra en el menu desplegable
		Notification notifyDetails = new Notification(
				drawable,
				titleNotification, // burbuja de texto emergente
				System.currentTimeMillis());
		
		
		// Vibramos cuando aparezca la notificacion
		long[] vibrate = {100,100,200,300};
		notifyDetails.vibrate = vibrate;
		// DEFAULT_ALL includes default vibration, which takes precedence over the custom vibrate
		// pattern set above.
		notifyDetails.defaults = Notification.DEFAULT_ALL;
		// The notification is removed from the bar once the user taps it.
		notifyDetails.flags |= Notification.FLAG_AUTO_CANCEL;
		
		// ahora el indent para el contenido cuando la notificacion es clickeada
		int id_sesion =ControladorSession.getInstance(context).getSessionById_alerta(id_alerta);
		
		// Creamos un PendingIntent
		Intent notifyIntent = new Intent (context, classForContent);
		notifyIntent.putExtra("opc_mod", true);
		notifyIntent.putExtra("id_sesion", id_sesion);
		
		notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	
		// The same request code 0 is used on every call, so the system may reuse an existing
		// PendingIntent and its extras.
		PendingIntent pendingIntent= PendingIntent.getActivity(context, 0, notifyIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
		notifyDetails.tickerText=textNotification;
		
		// mostramos esos detalles en el menu expandido
		notifyDetails.setLatestEventInfo(context, titleNotification, textNotification, pendingIntent);

		// enviamos la notificacion
		try{
			mNotificationManager.notify(SIMPLE_NOTIFICATION_ID, notifyDetails);
			// The alert is deactivated only after notify succeeds; any exception skips this, so
			// the alert stays active and fires again on a later run.
			ControladorAlerta.getInstance(context).desactivarAlarma(id_alerta);
		}catch(Exception ex){}
	}

}
