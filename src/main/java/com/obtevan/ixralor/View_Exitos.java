/*
 * Shows a list of success entries read through ControladorExito, and a search field that narrows
 * the list by description as the user types. Tapping a row opens View_Exito in edit mode for that
 * entry's id. The add button opens View_Exito with opc_mod false. Both paths close this screen.
 * cargar_exitos fills the list with every entry and enables search only when at least one exists.
 * The text watcher swaps in a new filtered adapter on each change, and falls back to cargar_exitos
 * when the field is cleared.
 */
package com.obtevan.ixralor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.obtevan.ixralor.controladores.ControladorExito;
import com.obtevan.ixralor.entidades.ArrayAdapterExito;
import com.obtevan.ixralor.entidades.Entidad_Exito;
import com.ixralor.obtevan.R;

import java.util.List;

public class View_Exitos extends Activity {
	/**
	 * Set once in onCreate before any listener can run. The click handler reads whichever adapter
	 * was set last, so after a search a row position refers to the filtered list, not the full
	 * one.
	 */
	private ListView listview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.leftin, R.anim.leftout);
		setContentView(R.layout.activity_view__exitos);
		listview = (ListView) findViewById(R.id.listView_descu);
		
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The lists are typed List<Object>, so this cast relies on the controller
				// returning Entidad_Exito items.
				Entidad_Exito exito = (Entidad_Exito)listview.getAdapter().getItem(position);
				Intent i = new Intent(getApplicationContext(),View_Exito.class);
				// opc_mod true together with id_exito asks View_Exito to edit that existing entry.
				// finish() ends this activity so it does not stay beneath View_Exito.
				i.putExtra("opc_mod", true);
				i.putExtra("id_exito", exito.getId_exito());
				startActivity(i);
				finish();
			}
			
		});
		listview.setOnTouchListener(new OnTouchListener() {
			// Setting on Touch Listener for handling the touch inside ScrollView
			@Override
			public boolean onTouch(View v, MotionEvent event) {
			// Disallow the touch request for parent scroll on touch of child view
			int action = event.getAction();
	        // On press the parent is told not to steal the gesture, so the list can scroll inside
	        // a scrolling parent. On release, interception is allowed again.
	        switch (action) {
	        case MotionEvent.ACTION_DOWN:
	            // Disallow ScrollView to intercept touch events.
	             v.getParent().requestDisallowInterceptTouchEvent(true);
	             break;

	        case MotionEvent.ACTION_UP:
	            // Allow ScrollView to intercept touch events.
	            v.getParent().requestDisallowInterceptTouchEvent(false);
	            break;
	        }
	        // Forwards the event to the ListView's own handling so scrolling and item clicks keep
	        // working, then consumes it.
	        v.onTouchEvent(event);
	        return true;
			}
		});
		
		FrameLayout frame_atras_exitos = (FrameLayout) findViewById(R.id.frame_atras_exitos);
		frame_atras_exitos.setOnTouchListener(new OnTouchListener(){
			// Looked up once when the listener is created. Its icon shows the pressed drawable on
			// down and returns to normal on up.
			ImageView imagen = (ImageView)findViewById(R.id.imageView2);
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
				// Down, up, cancel and outside return true. Any other action, such as a move,
				// returns false.
				default: procesado = false;
				}
				return procesado;
			}
    	});
		
		FrameLayout frame_add_exitos = (FrameLayout) findViewById(R.id.frame_add_exitos);
		frame_add_exitos.setOnTouchListener(new OnTouchListener(){
			ImageView imagen = (ImageView)findViewById(R.id.imageView3);
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean procesado = true;
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: 
					imagen.setImageResource(R.drawable.anadirexito_a);
					break;
				case MotionEvent.ACTION_UP: 
					imagen.setImageResource(R.drawable.anadirexito);
					Intent i = new Intent(getApplicationContext(),View_Exito.class);
					// No id_exito is sent, so View_Exito opens for a new entry.
					i.putExtra("opc_mod", false);
					startActivity(i);
					finish();
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_OUTSIDE: break;
				default: procesado = false;
				}
				return procesado;
			}
    	});
		
		EditText edit_buscar = (EditText)findViewById(R.id.edit_buscar);
		edit_buscar.addTextChangedListener(new TextWatcher(){
            public void  afterTextChanged(Editable s) {
            	EditText edit_buscar = (EditText)findViewById(R.id.edit_buscar);
            	String descripcion = edit_buscar.getText().toString();
            	// A non-empty text queries by description and installs a new adapter. Unlike
            	// cargar_exitos, this branch leaves the list and imageView1 visibility unchanged.
            	// A search with no matches therefore shows an empty list.
            	if(descripcion.equals("") == false){
            		ControladorExito exito_controler = ControladorExito.getInstance(getApplicationContext());
            		List<Object> exitos = exito_controler.getExitoByDescripcion(descripcion);
            		
            		ArrayAdapterExito adapter_exito = new ArrayAdapterExito(getApplicationContext(), R.layout.layout_mis_exitos, exitos);
            		listview.setAdapter(adapter_exito);
            		adapter_exito.notifyDataSetChanged();
            	}else{
            		cargar_exitos();
            	}
            }
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {

            }
        });
		// The first load runs after every listener is attached.
		cargar_exitos();
	}

	/**
	 * Loads all entries and, when there are any, shows the list, hides imageView1 and enables
	 * searching.
	 */
	private void cargar_exitos(){
		ControladorExito exito_controler = ControladorExito.getInstance(getApplicationContext());
		List<Object> exitos = exito_controler.getExitos();
		EditText edit_buscar = (EditText)findViewById(R.id.edit_buscar);
		
		// With zero entries no adapter is set and the search field is disabled, so the watcher
		// cannot be triggered by typing.
		if(exitos.size()!= 0){
			ArrayAdapterExito adapter_exito = new ArrayAdapterExito(getApplicationContext(), R.layout.layout_mis_exitos, exitos);
			listview.setAdapter(adapter_exito);
			listview.setVisibility(View.VISIBLE);
			ImageView imagen_view = (ImageView)findViewById(R.id.imageView1);
			imagen_view.setVisibility(View.INVISIBLE);
			edit_buscar.setEnabled(true);
		}else{
			edit_buscar.setEnabled(false);
		}
	
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.view__exitos, menu);
		return true;
	}

}
