/*
 * Shows the stored settings and saves them when the user leaves. carga_config loads the settings
 * entity from the controller singleton and fills the toggle, the size label and the style name.
 * The handlers then edit that shared entity. actualiza_ajuste copies the toggle state into the
 * entity and writes it back through the controller. Password and size changes go through screens
 * started for a result, and onActivityResult tells their replies apart by result code.
 */
package com.obtevan.ixralor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.obtevan.ixralor.controladores.Controlador_Ajuste;
import com.obtevan.ixralor.entidades.Entidad_Ajuste;
import com.ixralor.obtevan.R;

public class View_Ajustes extends Activity {
	
	/**
	 * Settings entity loaded in carga_config; every handler edits this one instance, and it is
	 * what actualiza_ajuste writes.
	 */
	private Entidad_Ajuste ajuste;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.leftin, R.anim.leftout);
		setContentView(R.layout.activity_view__ajustes);
		
		// Runs before the toggle listener is attached, so restoring the checked state here does
		// not start the login screen.
		carga_config();
		
		TextView estilo = (TextView) findViewById(R.id.text_estilo);
		estilo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), View_Estilo.class);
				intent.putExtra("id_estilo", ajuste.getEstilo().getId_estilo());
				// This screen finishes before the style screen opens, so the settings are saved first.
				if(!actualiza_ajuste()){
					Toast.makeText(getApplicationContext(), getString(R.string.save_config_error), Toast.LENGTH_LONG).show();
				}
				startActivity(intent);
				finish();
			}
		});
		
		FrameLayout frame_atras_ajuste = (FrameLayout) findViewById(R.id.frame_atras_ajuste);
		// ACTION_DOWN shows the pressed icon and must return true to receive ACTION_UP, which
		// saves and closes the screen.
		frame_atras_ajuste.setOnTouchListener(new View.OnTouchListener() {
			ImageView imagen = (ImageView) findViewById(R.id.imageView5);
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean respuesta = false;
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					imagen.setImageResource(R.drawable.atras_a);
					respuesta = true;
					break;
				case MotionEvent.ACTION_UP:
					imagen.setImageResource(R.drawable.atras);
					
					// A failed save only shows a toast; the screen still closes.
					if(!actualiza_ajuste()){
						Toast.makeText(getApplicationContext(), getString(R.string.save_config_error), Toast.LENGTH_LONG).show();
					}
					
					finish();
					respuesta = true;
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_OUTSIDE:
					respuesta = true;
					break;
				}
				return respuesta;
			}
		});
		ToggleButton btn_activa_pass = (ToggleButton) findViewById(R.id.toggleButton1);
		btn_activa_pass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Only checking the toggle starts the login screen. Unchecking, including the
				// setChecked(false) in onActivityResult, changes nothing until actualiza_ajuste
				// stores it as 0.
				if(isChecked){
					Intent intent = new Intent(getApplicationContext(), View_Login.class);
					intent.putExtra("opc_login", 1);
					intent.putExtra("opc_return", 1);
					startActivityForResult(intent, 1);
				}
			}
		});
		
		LinearLayout acerca_ixralor = (LinearLayout) findViewById(R.id.acerca_de_ixralor);
		acerca_ixralor.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean respuesta = false;
				LinearLayout layout_acerca = (LinearLayout) findViewById(R.id.acerca_de_ixralor);
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					layout_acerca.setBackgroundResource(R.drawable.fecha_a);
					respuesta = true;
					break;
				case MotionEvent.ACTION_UP:
					layout_acerca.setBackgroundResource(R.drawable.fecha);
					Intent intent = new Intent(getApplicationContext(), View_AcercaDe.class);
					startActivity(intent);
					respuesta = true;
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_OUTSIDE:
					respuesta = true;
					break;
				}
				return respuesta;
			}
		});
		
		LinearLayout layout_tamno_texto = (LinearLayout) findViewById(R.id.layout_tamano_texto);
		layout_tamno_texto.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean respuesta = false;
				LinearLayout layout_tamano = (LinearLayout) findViewById(R.id.layout_tamano_texto);
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					layout_tamano.setBackgroundResource(R.drawable.boton_inferior_a);
					respuesta = true;
					break;
				case MotionEvent.ACTION_UP:
					layout_tamano.setBackgroundResource(R.drawable.boton_inferior);
					Intent intent = new Intent(getApplicationContext(), View_Ajuste_Tamano.class);
					int id_tamano_texto;
					// Maps the stored label to the id the size screen expects: Normal gives 0,
					// Mediano gives 1, and any other label gives 2.
					if (ajuste.getTamano_texto().equals("Normal"))
						id_tamano_texto = 0;
					else if(ajuste.getTamano_texto().equals("Mediano"))
						id_tamano_texto = 1;
					else id_tamano_texto = 2;
					intent.putExtra("id_tamano_texto", id_tamano_texto);
					// The size screen sends this back as its result code, which routes its reply
					// to the resultCode 2 branch below.
					intent.putExtra("opc_return", 2);
					startActivityForResult(intent, 1);
					respuesta = true;
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_OUTSIDE:
					respuesta = true;
					break;
				}
				return respuesta;
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == 1){
			// -1 means the reply carried no estado extra, and then nothing changes.
			int estado = data.getIntExtra("estado", -1);
			if(estado != -1){
				// With estado 1, the new password is read back from the controller. Any other value
				// unchecks the toggle so it matches a cancelled login.
				if(estado == 1){
					Controlador_Ajuste ajuste_controler = Controlador_Ajuste.getInstance(getApplicationContext());
					ajuste.setPassword(ajuste_controler.getAjuste().getPassword());
				}else{
					ToggleButton btn_activa_pass = (ToggleButton) findViewById(R.id.toggleButton1);
					btn_activa_pass.setChecked(false);
				}
			}
		}else if(resultCode == 2){
			// Reverses the mapping used when opening the size screen; an id of 2, or -1 when the
			// extra is absent, becomes Grande. Example: a reply of 1 gives Mediano, which goes
			// into both the entity and the label.
			int id_tamano_texto = data.getIntExtra("id_tamano_texto", -1);
			String str_tamano;
			if(id_tamano_texto == 0)
				str_tamano = "Normal";
			else
				if(id_tamano_texto == 1)
					str_tamano = "Mediano";
				else str_tamano = "Grande";
			ajuste.setTamano_texto(str_tamano);
			TextView view_tamano_texto = (TextView) findViewById(R.id.textView4_obj);
			view_tamano_texto.setText(str_tamano);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.view__ajustes, menu);
		return true;
	}
	
	/**
	 * Reads the settings from the controller and shows them. activo_pass 0 leaves the toggle
	 * unchecked, and any other value checks it.
	 */
	public void carga_config(){
		Controlador_Ajuste ajuste_controler = Controlador_Ajuste.getInstance(getApplicationContext());
		ajuste = ajuste_controler.getAjuste();
		ToggleButton btn_pass = (ToggleButton) findViewById(R.id.toggleButton1);
		if(ajuste.getActivo_pass() == 0){
			btn_pass.setChecked(false);
		}else btn_pass.setChecked(true);
		
		TextView tamano_texto = (TextView) findViewById(R.id.textView4_obj);
		tamano_texto.setText(ajuste.getTamano_texto());
		
		TextView estilo = (TextView) findViewById(R.id.text_estilo);
		estilo.setText(ajuste.getEstilo().getNombre());
		
	}
	
	/**
	 * Turns the toggle into 1 or 0, stores it in the entity and returns whether the controller's
	 * update succeeded. The size and password were already put into the entity by the result
	 * handler.
	 */
	private boolean actualiza_ajuste(){
		int activo_pass = 0;
		if (((ToggleButton) findViewById(R.id.toggleButton1)).isChecked())
			activo_pass = 1;
		ajuste.setActivo_pass(activo_pass);
	
		Controlador_Ajuste ajuste_controler = Controlador_Ajuste.getInstance(getApplicationContext());
		return ajuste_controler.updateEntidadAjuste(ajuste);
	}
	
	@Override
	public void onBackPressed() {
		// The default handling runs first and finishes the activity, but the save and its ok or
		// error toast still follow.
		super.onBackPressed();
		if(actualiza_ajuste()){
			Toast.makeText(getApplicationContext(), getString(R.string.save_config_ok), Toast.LENGTH_LONG).show();
		}else{
			Toast.makeText(getApplicationContext(), getString(R.string.save_config_error), Toast.LENGTH_LONG).show();
		}
	}

}
