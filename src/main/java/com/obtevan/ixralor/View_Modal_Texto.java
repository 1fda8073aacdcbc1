/*
 * Edits one block of text. The "datos" extra fills the field, "label" sets its caption,
 * "tipo_color" picks its background, and the stored size setting scales its font. Releasing the
 * back frame returns the edited text under "texto" with the "opc_texto" extra as the result code.
 * Leaving by the system back key returns no text.
 */
package com.obtevan.ixralor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtevan.ixralor.controladores.Controlador_Ajuste;
import com.obtevan.ixralor.entidades.Entidad_Ajuste;
import com.ixralor.obtevan.R;

public class View_Modal_Texto extends Activity {
	private int opc_return;
	private int tipo_color;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.leftin, R.anim.leftout);
		setContentView(R.layout.activity_view__modal__texto);
		// Needs the layout set first, since it reads the EditText's size from the inflated view.
		cargar_ajuste_texto_tamano();
		
		Bundle bundle = getIntent().getExtras();
		opc_return = bundle.getInt("opc_texto");
		tipo_color = bundle.getInt("tipo_color");
		EditText texto = (EditText)findViewById(R.id.texto);
		// 0 and 1 pick explicit colors, and any other value falls to the third.
		if(tipo_color == 0){
			texto.setBackgroundColor(getResources().getColor(R.color.verde_descri));
		}else if(tipo_color == 1){
			texto.setBackgroundColor(getResources().getColor(R.color.naranja_descri));
		}else{
			texto.setBackgroundColor(getResources().getColor(R.color.verde_claro_descri));
		}
		String datos = bundle.getString("datos");
		texto.setText(datos);
		String label = bundle.getString("label");
		TextView text_label = (TextView)findViewById(R.id.label_texto);
		
		text_label.setText(label);
		FrameLayout frame_btn_atras = (FrameLayout)findViewById(R.id.frame_btn_atras);
		frame_btn_atras.setOnTouchListener(new View.OnTouchListener() {
			// Looked up when the listener is created, which is after setContentView, so the view
			// exists.
			ImageView imagen = (ImageView)findViewById(R.id.imageView1);
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true for ACTION_DOWN is what makes the frame receive the matching
				// ACTION_UP. Unhandled actions return false.
				boolean salir = true;
				switch (event.getAction()) {
				
				case MotionEvent.ACTION_DOWN:
					imagen.setImageResource(R.drawable.atras_a);
					break;
				// The text is returned on release, not on press, so a touch only commits once the
				// finger lifts.
				case MotionEvent.ACTION_UP:
					imagen.setImageResource(R.drawable.atras);
					EditText tex = (EditText)findViewById(R.id.texto);
					Intent i = new Intent();
					i.putExtra("texto", tex.getText().toString());
					setResult(opc_return,i);
					finish();
					break;
				// Consumed without returning anything.
				case MotionEvent.ACTION_OUTSIDE:
				case MotionEvent.ACTION_CANCEL:
					break;

				default:
					salir = false;
					break;
				}
				return salir;
			}
		});
	}
	
	/**
	 * Converts the current size from pixels to sp by dividing by scaledDensity, then adds 3
	 * for "Mediano" or 8 for "Grande"; any other setting keeps the size. setTextSize(float) takes
	 * sp, so a 14sp default becomes 17 or 22.
	 */
	private void cargar_ajuste_texto_tamano() {
		Entidad_Ajuste ajuste = Controlador_Ajuste.getInstance(getApplicationContext()).getAjuste();
		EditText texto = (EditText)findViewById(R.id.texto);
		DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
		float Textsize = texto.getTextSize() / metrics.scaledDensity;
		float norma = Textsize;
		if(ajuste.getTamano_texto().equals("Mediano")){
			norma = Textsize + 3;
		}else if(ajuste.getTamano_texto().equals("Grande")){
			norma = Textsize + 8;
		}
		texto.setTextSize(norma);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.view__modal__texto, menu);
		return true;
	}

}
