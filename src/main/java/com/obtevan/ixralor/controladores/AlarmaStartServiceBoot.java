package com.obtevan.ixralor.controladores;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmaStartServiceBoot extends BroadcastReceiver {


    /**
     * Este metodo es llamado al encender el telefono
     * y inicia el servicio que estara chequeando
     * las alertas.
     */

    @Override
    public void onReceive(Context context, Intent intent) {

        // Runs on every broadcast this receiver is registered for, without checking the intent
        // action; it only starts the service that checks the alerts.
        Intent _intent_service = new Intent(context, ServiceChekerAlerta.class);
        context.startService(_intent_service);
    }



}
