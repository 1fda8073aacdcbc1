/*
 * Confirms the deletion of one item. tipo_eliminado picks the session, éxito or descubrimiento
 * controller, and id_eliminado picks the record. On success it shows a toast, sets the caller's
 * opc_return code and finishes. On failure it shows an error toast and finishes without a result,
 * so the caller sees RESULT_CANCELED, as it does after the cancel button.
 */
package com.obtevan.ixralor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.obtevan.ixralor.controladores.ControladorDescubrimiento;
import com.obtevan.ixralor.controladores.ControladorExito;
import com.obtevan.ixralor.controladores.ControladorSession;
import com.ixralor.obtevan.R;

public class View_Modal_Mensaje extends Activity {
	private int opc_return;
	/**
	 * 0, 1 and 2 select the controller. Any other value makes the delete button do nothing.
	 */
	private int tipo_eliminado;
	/**
	 * -1 means there is no stored record, so deletion is reported without calling a controller.
	 */
	private int id_eliminado;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.leftin, R.anim.leftout);
		setContentView(R.layout.activity_view__modal__mensaje);
		
		Bundle bundle = getIntent().getExtras();
		id_eliminado = bundle.getInt("id_eliminado");
		tipo_eliminado = bundle.getInt("tipo_eliminado");
		opc_return = bundle.getInt("opc_return");
		String nombre_cuerpo = bundle.getString("nombre_cuerpo");
		
		// The resource text must contain a "%". The prefix and the item name are inserted where it
		// was, so "A % B" becomes "A prefijo nombre B". Without a "%", split_texto[1] throws.
		String cadena = getString(R.string.text_label_cuerpo_mensaje);
		String prefijo;
		// Type 0 uses the first prefix resource, and every other type uses the second.
		if(tipo_eliminado == 0){
			prefijo = getString(R.string.text_label_header_mensaje_prefijo_la);
		}else{
			prefijo = getString(R.string.text_label_header_mensaje_prefijo_este);
		}
		String[] split_texto = cadena.split("%");
		String texto_nuevo = split_texto[0].trim() + " "+ prefijo + " " + nombre_cuerpo + " " + split_texto[1].trim();
		TextView cuerpo_sms = (TextView)findViewById(R.id.nombre_alerta);
		cuerpo_sms.setText(texto_nuevo);	
		
		Button btn_eliminar = (Button)findViewById(R.id.btn_eliminar);
		btn_eliminar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				boolean result;
				if(tipo_eliminado == 0){
					// Nothing is stored yet, so the result is returned as if the delete succeeded,
					// letting the caller drop its in-memory item.
					if(id_eliminado == -1){
						Toast.makeText(getApplicationContext(), getString(R.string.text_label_eliminado_sesion), Toast.LENGTH_LONG).show();
						Intent i = new Intent();
						setResult(opc_return,i);
						finish();
					}else{
						result = ControladorSession.getInstance(getApplicationContext()).deleteEntidadSesion(id_eliminado);
						if(result){
							Toast.makeText(getApplicationContext(), getString(R.string.text_label_eliminado_sesion), Toast.LENGTH_LONG).show();
							Intent i = new Intent();
							setResult(opc_return,i);
							finish();
						}else{
							Toast.makeText(getApplicationContext(), getString(R.string.error_text_label_eliminado_sesion), Toast.LENGTH_LONG).show();
							// No setResult call here, so the caller receives RESULT_CANCELED and
							// can skip refreshing.
							finish();
						}
					}
				}else if (tipo_eliminado == 1){
					if(id_eliminado == -1){
						Toast.makeText(getApplicationContext(), getString(R.string.text_label_eliminado_exito), Toast.LENGTH_LONG).show();
						Intent i = new Intent();
						setResult(opc_return,i);
						finish();
					}else{
						result = ControladorExito.getInstance(getApplicationContext()).deleteEntidadExito(id_eliminado);
						if(result){
							Toast.makeText(getApplicationContext(), getString(R.string.text_label_eliminado_exito), Toast.LENGTH_LONG).show();
							Intent i = new Intent();
							setResult(opc_return,i);
							finish();
						}else{
							Toast.makeText(getApplicationContext(), getString(R.string.error_text_label_eliminado_exito), Toast.LENGTH_LONG).show();
							finish();
						}
					}
				}else if(tipo_eliminado == 2){
					if(id_eliminado == -1){
						Toast.makeText(getApplicationContext(), getString(R.string.text_label_eliminado_descubrimiento), Toast.LENGTH_LONG).show();
						Intent i = new Intent();
						setResult(opc_return,i);
						finish();
					}else{
						result = ControladorDescubrimiento.getInstance(getApplicationContext()).deleteEntidadDescubrimiento(id_eliminado);
						if(result){
							Toast.makeText(getApplicationContext(), getString(R.string.text_label_eliminado_descubrimiento), Toast.LENGTH_LONG).show();
							Intent i = new Intent();
							setResult(opc_return,i);
							finish();
						}else{
							Toast.makeText(getApplicationContext(), getString(R.string.error_text_label_eliminado_descubrimiento), Toast.LENGTH_LONG).show();
							finish();
						}
					}
				}
			}
		});
		
		Button btn_cancelar = (Button)findViewById(R.id.btn_cancelar);
		btn_cancelar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closes without a result, which the caller receives as RESULT_CANCELED.
				finish();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.view__modal__mensaje, menu);
		return true;
	}

}
