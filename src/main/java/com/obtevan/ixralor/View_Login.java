/*
 * Checks or sets a PIN built from four text fields, in a mode given by opc_login in the launching
 * intent. Mode 0 compares the PIN with the stored setting and opens Inicio. Mode 1 asks for a new
 * PIN twice, saves it through Controlador_Ajuste and returns estado 1, or 0 on back, under the
 * opc_return code. Any other mode re-checks the PIN and, when the screen to return to is the start
 * screen, sets Inicio.OnPause_x_intent_app and closes. Watchers on the first three fields drop
 * non-numeric input and move focus on.
 */
package com.obtevan.ixralor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.obtevan.ixralor.controladores.Controlador_Ajuste;
import com.obtevan.ixralor.entidades.Entidad_Ajuste;
import com.obtevan.ixralor.entidades.View_Nombre_String;
import com.ixralor.obtevan.R;

public class View_Login extends Activity {

	private Entidad_Ajuste ajuste;
	/**
	 * Any value other than 0 and 1 takes the branch for the restored app.
	 */
	private int opc_login; // 0 para ir desde la app a la activity, 1 cuando es para crear un nuevo password, 2 para el logueo cuando se minimize la app
	/**
	 * Read only in mode 1, where it is the result code on both the save path and the back path.
	 */
	private int opc_return;
	/**
	 * Read only in mode 2 and compared with View_Nombre_String.view_inicio.
	 */
	private int re_view_minimizado;
	/**
	 * Empty means there is no first entry yet; in mode 1 it holds the first PIN until the
	 * confirmation press.
	 */
	private String intento_pass = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		overridePendingTransition(R.anim.leftin, R.anim.leftout);
		
		setContentView(R.layout.activity_view__login);
		
		Bundle b = getIntent().getExtras();
		
		opc_login = b.getInt("opc_login");
		
		if(opc_login == 1){ //Crear nuevo Password
			setTitle(getString(R.string.text_login_title_nuevo_pass));
			opc_return = b.getInt("opc_return");
			Toast.makeText(getApplicationContext(), getString(R.string.confirm_new),
					Toast.LENGTH_LONG).show();
		}
		else{
			setTitle(getString(R.string.text_login_title_login));
			Toast.makeText(getApplicationContext(), getString(R.string.confirm_login),
					Toast.LENGTH_LONG).show();
		}
		
		if(opc_login == 2){
			re_view_minimizado = b.getInt("re_view_minimizado");
		}
		
		// Must run before any click, since the button reads the stored password in modes 0 and 2.
		carga_config();
		
		Button btn_aceptar = (Button) findViewById(R.id.btn_login);
		btn_aceptar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String pass_user = getPassUsuarioIntroducido();
				if(opc_login == 0){ // INICIO
					if(pass_user.equals(ajuste.getPassword())){
						Intent i = new Intent(getApplicationContext(), Inicio.class);
						startActivity(i);
						finish();
					} else 
						Toast.makeText(getApplicationContext(), getString(R.string.pass_incorrect),Toast.LENGTH_LONG).show();
				} else if(opc_login == 1){ //AJUSTE
				   // The first press stores the PIN and the second must match it: 1234 then 1234
				   // saves, while 1234 then 5678 clears intento_pass and starts over.
				   if(intento_pass.equals("")){
					   //Primer intento: se guarda y se pide confirmación
					   intento_pass = pass_user;
					   reset_campos();
					   Toast.makeText(getApplicationContext(), getString(R.string.confirm_pass),
								Toast.LENGTH_LONG).show();
					   setTitle(getString(R.string.text_confirm_pass));
				   } else {
					   if(intento_pass.equals(pass_user)){
						   //guardo la password en Ajustes DB
						   boolean guardado = Controlador_Ajuste.getInstance(getApplicationContext()).cambiar_password(intento_pass);
						   if(guardado){
							   Toast.makeText(getApplicationContext(), getString(R.string.confirm_pass_ok),
										Toast.LENGTH_LONG).show();
						   } else {
							   Toast.makeText(getApplicationContext(), getString(R.string.error_bd),
										Toast.LENGTH_LONG).show();
						   }
						   // estado 1 is returned whether or not the save succeeded; only the
						   // toast differs.
						   Intent i = new Intent();
						   i.putExtra("estado" , 1);
						   setResult(opc_return, i);
						   finish();
					   } else {
						   setTitle(getString(R.string.text_login_title_nuevo_pass));
						   intento_pass = "";
						   reset_campos();
						   Toast.makeText(getApplicationContext(), getString(R.string.confirm_pass_error),
									Toast.LENGTH_LONG).show();
						   Toast.makeText(getApplicationContext(), getString(R.string.confirm_new),
									Toast.LENGTH_LONG).show();
					   }
			    }
			 } else { // Controlador de StopApp
				if(pass_user.equals(ajuste.getPassword())){
					// With a correct PIN and any other saved screen, nothing happens and the login
					// stays open.
					if(re_view_minimizado == View_Nombre_String.view_inicio){
						Inicio.OnPause_x_intent_app = true;
						finish();
					}
				} else 
					Toast.makeText(getApplicationContext(), getString(R.string.pass_incorrect),Toast.LENGTH_LONG).show();
			 }
			}
		});
		
		
		EditText number_1 = (EditText) findViewById(R.id.number_1);
		number_1.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Parses the whole field: success moves focus to the next field, and failure
				// deletes the last character. The deletion re-triggers this watcher, and empty
				// text fails to parse with nothing left to delete, which ends the loop. For
				// example, typing a letter removes it and keeps focus here.
				String valor = ((EditText) findViewById(R.id.number_1)).getText().toString();
				
				try {
					Integer.parseInt(valor);
					((EditText) findViewById(R.id.number_2)).requestFocus();
				} catch (Exception e){
					if(valor.length() > 0)
						((EditText) findViewById(R.id.number_1)).getText().delete(valor.length()-1, valor.length());
				}
			}
		});
		
		EditText number_2 = (EditText) findViewById(R.id.number_2);
		number_2.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Same filtering as the first field, moving focus to number_3.
				String valor = ((EditText) findViewById(R.id.number_2)).getText().toString();
				
				try {
					Integer.parseInt(valor);
					((EditText) findViewById(R.id.number_3)).requestFocus();
				} catch (Exception e){
					if(valor.length() > 0)
						((EditText) findViewById(R.id.number_2)).getText().delete(valor.length()-1, valor.length());
				}
			}
		});
		
		
		EditText number_3 = (EditText) findViewById(R.id.number_3);
		number_3.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Same filtering; number_4 gets no watcher, so its input is not filtered here.
				String valor = ((EditText) findViewById(R.id.number_3)).getText().toString();
				
				try {
					Integer.parseInt(valor);
					((EditText) findViewById(R.id.number_4)).requestFocus();
				} catch (Exception e){
					if(valor.length() > 0)
						((EditText) findViewById(R.id.number_3)).getText().delete(valor.length()-1, valor.length());
				}
			}
		});
	}
	
	public void carga_config() {
		
		ajuste = Controlador_Ajuste.getInstance(getApplicationContext()).getAjuste();
		
	}
	
	/**
	 * Clearing fires the watchers, whose empty parse fails without moving focus, so the final
	 * requestFocus leaves the cursor on the first field.
	 */
	private void reset_campos() {
		EditText number_1 = (EditText) findViewById(R.id.number_1);
		EditText number_2 = (EditText) findViewById(R.id.number_2);
		EditText number_3 = (EditText) findViewById(R.id.number_3);
		EditText number_4 = (EditText) findViewById(R.id.number_4);
		
		number_1.setText("");
		number_2.setText("");
		number_3.setText("");
		number_4.setText("");
		
		number_1.requestFocus();
	}

	private String getPassUsuarioIntroducido() {
		EditText number_1 = (EditText) findViewById(R.id.number_1);
		EditText number_2 = (EditText) findViewById(R.id.number_2);
		EditText number_3 = (EditText) findViewById(R.id.number_3);
		EditText number_4 = (EditText) findViewById(R.id.number_4);
		
		// There is no length check, so empty fields just shorten the string: 1, 2 and two empty
		// fields give 12.
		return (number_1.getText().toString()+
				number_2.getText().toString()+
				number_3.getText().toString()+
				number_4.getText().toString());
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.view__login, menu);
		return true;
	}

	@Override
	  public void onBackPressed() {
		// In mode 1, backing out reports estado 0 under opc_return before finishing, and
		// super.onBackPressed still runs afterwards; other modes get only the default back
		// behaviour.
		if(opc_login == 1){
			Intent i = new Intent();
			i.putExtra("estado" , 0);
			setResult(opc_return, i);
			finish();
		}
	  super.onBackPressed();
	  }
}
