/*
 * Shows an agent's contact details received as intent extras, and changes the select button's
 * behaviour by opc_mostrado. Mode 0 is view-only: the select button is hidden, imageView2 is shown
 * and barra_negra is gone. Mode 1 opens View_Session with id_agente. Any other value hands
 * result_code back to the caller. Pressing the phone opens the dialer, the email opens a send
 * chooser through enviar, and the web opens View_Info_Agente_Web_Site. The web action runs only
 * when checkConnectivity finds an active network; otherwise a toast is shown.
 */
package com.obtevan.ixralor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixralor.obtevan.R;

public class View_Info_Agente extends Activity {
	/**
	 * Read only when opc_mostrado is neither 0 nor 1, and used as the result code passed to
	 * setResult.
	 */
	private int result_code;
	private int opc_mostrado;
	/**
	 * Stays -1 unless opc_mostrado is 1.
	 */
	private int id_agente = -1;
	private TextView web;
	private TextView email;
	private TextView telefono;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.leftin, R.anim.leftout);
		setContentView(R.layout.activity_view__info__agente);
		Bundle bundle = this.getIntent().getExtras();
		// Bundle.getInt returns 0 for a missing key, so an intent without opc_mostrado opens in
		// view-only mode.
		opc_mostrado = bundle.getInt("opc_mostrado");
		FrameLayout btn_selectd_agente = (FrameLayout)findViewById(R.id.btn_selectd_agente);
		if(opc_mostrado == 0){
			btn_selectd_agente.setVisibility(View.GONE);
			ImageView img_vista = (ImageView)findViewById(R.id.imageView2); 
			img_vista.setVisibility(View.VISIBLE);
			LinearLayout barra_negra = (LinearLayout) findViewById(R.id.barra_negra);
			barra_negra.setVisibility(View.GONE);
			
		}else if(opc_mostrado == 1){
			id_agente = bundle.getInt("id_agente");
		}else{
			result_code = bundle.getInt("result_code");
		}
		
		FrameLayout frame_atras_info_agente = (FrameLayout) findViewById(R.id.frame_atras_info_agente);
		frame_atras_info_agente.setOnTouchListener(new OnTouchListener(){
			ImageView imagen = (ImageView)findViewById(R.id.imageView4);

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean procesado = true;
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: 
					imagen.setImageResource(R.drawable.atras_a);
					break;
				case MotionEvent.ACTION_UP: 
					imagen.setImageResource(R.drawable.atras);
					finish();				
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_OUTSIDE: break;
				default: procesado = false;
				}
				return procesado;
			}
		});
		
		// In mode 0 this button is GONE, so the listener only matters in the other modes.
		btn_selectd_agente.setOnTouchListener(new OnTouchListener(){
			ImageView imagen = (ImageView)findViewById(R.id.imageView5);

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean procesado = true;
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: 
					imagen.setImageResource(R.drawable.selecciona_a);
					break;
				 case MotionEvent.ACTION_UP: 
					imagen.setImageResource(R.drawable.selecciona);
						if(opc_mostrado == 1){
							Intent i = new Intent(getApplicationContext(),View_Session.class);
							i.putExtra("opc_mod", false);
							i.putExtra("opc_mostrado", 1);
							i.putExtra("id_agente", id_agente);
							startActivity(i);
							finish();
						}else{
							// Returns an empty intent with result_code as the result. For example,
							// result_code 5 reaches the caller's onActivityResult as resultCode 5.
							Intent i = new Intent();
							setResult(result_code, i);
							finish();
						}
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_OUTSIDE: break;
				default: procesado = false;
				}

				return procesado;
			}
		});
		
		TextView nombre = (TextView) findViewById(R.id.label_texto);
		// Precondition: the nombre, email, web and especialidad extras must be present, because
		// toString() is called on each. telefono is set without that call.
		nombre.setText(bundle.getString("nombre").toString());
		telefono = (TextView) findViewById(R.id.nombre_agente);
		telefono.setText(bundle.getString("telefono"));
		email = (TextView) findViewById(R.id.number_2);
		email.setText(bundle.getString("email").toString());
		web = (TextView) findViewById(R.id.number_3);
		web.setText(bundle.getString("web").toString());
		TextView especialidad = (TextView) findViewById(R.id.text_estilo);
		especialidad.setText(bundle.getString("especialidad").toString());
		
		email.setOnTouchListener(new OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean procesado = true;
				LinearLayout layout_email = (LinearLayout) findViewById(R.id.layout_email);
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: 
					layout_email.setBackgroundResource(R.drawable.boton_central_a);
					break;
				case MotionEvent.ACTION_UP: 
					layout_email.setBackgroundResource(R.drawable.boton_central);
					// The recipient is whatever text the email field currently shows.
					String[] TO = {email.getText().toString()};
					String[] CC = {"otroEmail@ejemplo.com"};
					enviar(TO, CC, getString(R.string.email_asunto), "Esto es un email enviado desde una app de Android");
					break;
				case MotionEvent.ACTION_CANCEL: break;
				case MotionEvent.ACTION_OUTSIDE: break;
				default: procesado = false;
				}
				
				return procesado;
			}
		});
		
		telefono.setOnTouchListener(new OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean procesado = true;
				LinearLayout layout_telefono = (LinearLayout) findViewById(R.id.layout_telefono);
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: 
					layout_telefono.setBackgroundResource(R.drawable.boton_superior_a);
					break;
				case MotionEvent.ACTION_UP: 
					layout_telefono.setBackgroundResource(R.drawable.boton_superior);
					// ACTION_DIAL only opens the dialer with the number filled in. It does not
					// place the call, so no call permission is required.
					Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + telefono.getText().toString()));
                    startActivity(intent);
					break;
				case MotionEvent.ACTION_CANCEL: 
					break;
				case MotionEvent.ACTION_OUTSIDE: 
					break;
				default: procesado = false;
				}
				
				return procesado;
			}
		});
		
		web.setOnTouchListener(new OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean procesado = true;
				LinearLayout layout_web = (LinearLayout) findViewById(R.id.layout_web);
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: 
					layout_web.setBackgroundResource(R.drawable.boton_inferior_a);
					break;
				case MotionEvent.ACTION_UP: 
					layout_web.setBackgroundResource(R.drawable.boton_inferior);
					if(checkConnectivity() == true){
						Intent intent= new Intent(getApplicationContext(),View_Info_Agente_Web_Site.class); 
				        String dire = web.getText().toString();
				        intent.putExtra("web", dire);
				        startActivity(intent); 
					}else{
						Toast.makeText(getApplicationContext(), R.string.no_conexion, Toast.LENGTH_LONG).show();
					}
					break;
				case MotionEvent.ACTION_CANCEL: break;
				case MotionEvent.ACTION_OUTSIDE: break;
				default: procesado = false;
				}
				
				return procesado;
			}
		});

	}

	/**
	 * Builds a send intent with the recipients and subject, and wraps it in a chooser titled
	 * email_title so the user picks the mail app. If no app can handle it,
	 * ActivityNotFoundException is caught and email_error is shown as a short toast.
	 */
	private void enviar(String[] TO, String[] CC, String asunto, String mensaje) {
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setData(Uri.parse("mailto:"));
		emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, asunto);
		emailIntent.setType("message/rfc822");

		try {
			startActivity(Intent.createChooser(emailIntent,getString(R.string.email_title)));
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(getApplicationContext(),getString(R.string.email_error), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.view__info__agente, menu);
		return true;
	}
    /**
     * Returns false when there is no active network, or when it is not connected or not available;
     * otherwise it returns true.
     */
    private boolean checkConnectivity() {
        boolean enabled = true;

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // getActiveNetworkInfo returns null when no default network exists, so the null check must
        // come first.
        if (networkInfo == null || !networkInfo.isConnected() || !networkInfo.isAvailable())
            enabled = false;

        return enabled;
    }
}
