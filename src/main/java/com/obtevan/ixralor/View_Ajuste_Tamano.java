/*
 * Lets the user pick a text size from a list and hands the choice back to the screen that opened
 * it. The starting size id and the result code both come from the launching intent's extras. A tap
 * on a row moves the visible checkbox to that row and updates the held id. The back key and the
 * back frame both end the screen by returning that id under the given result code.
 */
package com.obtevan.ixralor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.obtevan.ixralor.controladores.Controlador_Ajuste;
import com.obtevan.ixralor.entidades.ArrayAdapterTamanoTexto;
import com.obtevan.ixralor.entidades.Entidad_Tamano;
import com.ixralor.obtevan.R;

import java.util.List;

public class View_Ajuste_Tamano extends Activity {
	
	private ListView list_tamano_texto;
	/**
	 * Size id currently marked as chosen; it starts as the caller's value and changes on each tap
	 * of a different row.
	 */
	private int id_tamano_texto;
	/**
	 * Sent back as the result code, so the caller can tell this reply apart in onActivityResult;
	 * the settings screen passes 2.
	 */
	private int opc_return;
	/**
	 * Checkbox of the row currently shown as chosen, shared statically. The click handler
	 * dereferences it, so it must point at a checkbox before the first tap on a different row.
	 */
	public static CheckBox check_tamano = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.leftin, R.anim.leftout);
		setContentView(R.layout.activity_view__ajuste__tamano);
		
		Bundle bundle = getIntent().getExtras();
		id_tamano_texto = bundle.getInt("id_tamano_texto");
		opc_return = bundle.getInt("opc_return");
		
		list_tamano_texto = (ListView)findViewById(R.id.list_tamano_texto);
		list_tamano_texto.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Compares by the entity's id rather than by list position, so tapping the row
				// that is already chosen changes nothing.
				int tamano_texto_selected = ((Entidad_Tamano) list_tamano_texto.getAdapter().getItem(position)).getId_tamno();
				if(id_tamano_texto != tamano_texto_selected){
					check_tamano.setVisibility(View.INVISIBLE);
					check_tamano = (CheckBox) view.findViewById(R.id.checkbox_tamano);
					check_tamano.setVisibility(View.VISIBLE);
					id_tamano_texto = tamano_texto_selected;
				}
			}
		});

		FrameLayout frame_atras_tamano = (FrameLayout) findViewById(R.id.frame_atras_tamano);
		// Returning true on ACTION_DOWN keeps the later events of the gesture coming. ACTION_UP
		// restores the icon and returns the same result as the back key.
		frame_atras_tamano.setOnTouchListener(new View.OnTouchListener() {
			ImageView imagen = (ImageView) findViewById(R.id.imageView2);
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean r = false;
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					imagen.setImageResource(R.drawable.atras_a);
					r = true;
					break;
				case MotionEvent.ACTION_UP:
					imagen.setImageResource(R.drawable.atras);
					Intent intent = new Intent();
					intent.putExtra("id_tamano_texto", id_tamano_texto);
					setResult(opc_return, intent);
					finish();
					r = true;
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_OUTSIDE:
					r = true;
					break;
				}
				return r;
			}
		});
		
		Controlador_Ajuste ajuste_controler = Controlador_Ajuste.getInstance(getApplicationContext()); 
		List<Object> tamnos_textos = ajuste_controler.getTamanos_Textos(id_tamano_texto);
		// The adapter is attached only when the controller returns rows; with none the list stays
		// empty.
		if(tamnos_textos.size() != 0){
			ArrayAdapterTamanoTexto adapter_tamano = new ArrayAdapterTamanoTexto(
				 	getApplicationContext(), R.layout.layout_tamano_texto, tamnos_textos);
				list_tamano_texto.setAdapter(adapter_tamano);
		}
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.view__ajuste__tamano, menu);
		return true;
	}
	
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("id_tamano_texto", id_tamano_texto);
		setResult(opc_return, intent);
		finish();
	}

}
