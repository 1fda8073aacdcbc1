package com.obtevan.ixralor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obtevan.ixralor.controladores.Controlador_Ajuste;
import com.obtevan.ixralor.controladores.ServiceChekerAlerta;
import com.ixralor.obtevan.R;

/**
 * Pantalla de arranque: inicia el servicio de alertas y abre el login
 * si hay una contraseña activa, o el inicio si no la hay.
 */
public class Splash extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		
		// The alert service starts on every launch, before the PIN check, so alerts keep being
		// checked even when the login is never passed.
		startService(new Intent(getApplicationContext(), ServiceChekerAlerta.class));
		
		Intent i;
		if(Controlador_Ajuste.getInstance(getApplicationContext()).necesita_login()){
			i = new Intent(getApplicationContext(), View_Login.class);
			// The tests expect 0 from this launcher, 1 from the settings toggle and 2 when Inicio
			// asks again on return.
			i.putExtra("opc_login", 0);
		}else{
			i = new Intent(getApplicationContext(), Inicio.class);
		}
		startActivity(i);
		// Finishing removes the launcher from the back stack, so Back from Inicio or the login
		// never comes back here.
		finish();
	}

}
