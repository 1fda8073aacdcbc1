/*
 * Shows the user's discoveries in a list, filters it by description as the user types, and opens
 * View_Descubrimiento either to edit a tapped entry or to add a new one. onCreate wires every
 * listener and then calls cargar_descubrimientos for the first fill. After that, the search
 * watcher either installs a filtered adapter or, when the box is emptied, calls
 * cargar_descubrimientos again. All data comes from the ControladorDescubrimiento singleton, and
 * each navigation handler here calls finish so this screen leaves the back stack.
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.obtevan.ixralor.controladores.ControladorDescubrimiento;
import com.obtevan.ixralor.entidades.ArrayAdapterExito;
import com.obtevan.ixralor.entidades.Entidad_Descubrimiento;
import com.ixralor.obtevan.R;

import java.util.List;

public class View_Descubrimientos extends Activity {

	/**
	 * Shared by the item listener, the search watcher and cargar_descubrimientos; its adapter is
	 * replaced wholesale on each reload or search, never edited in place.
	 */
	private ListView listview;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		overridePendingTransition(R.anim.leftin, R.anim.leftout);
		setContentView(R.layout.activity_view__descubrimientos);
		listview=(ListView)findViewById(R.id.listView_descu);
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            	// Whichever adapter is current, full list or search result, must hold
            	// Entidad_Descubrimiento items for this cast to succeed.
            	Entidad_Descubrimiento descu=(Entidad_Descubrimiento)listview.getAdapter().getItem(position);            	
            		
        		Intent i = new Intent(View_Descubrimientos.this.getApplicationContext(), View_Descubrimiento.class);
        		// opc_mod true asks View_Descubrimiento to open the entry named by
        		// id_descubrimiento; the add frame sends false and no id.
        		i.putExtra("opc_mod", true);
        		i.putExtra("id_descubrimiento", descu.getId_descubrimiento());

        		startActivity(i);
        		finish();
             
            }
            
		});
		
		// While a finger is down the parent is told not to intercept, so the list can scroll
		// inside the outer scrolling container; ACTION_UP hands interception back. Every event is
		// then forwarded to the list and reported as consumed.
		listview.setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		        int action = event.getAction();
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

		        // Handle ListView touch events.
		        v.onTouchEvent(event);
		        return true;
		    }
		});
		
		FrameLayout frame_atras_descubrimiento=(FrameLayout)findViewById(R.id.frame_atras_descubrimiento);
		frame_atras_descubrimiento.setOnTouchListener(new View.OnTouchListener() {

		    // Looked up once, when the listener is created; the icon shows the pressed image from
		    // ACTION_DOWN until ACTION_UP restores it.
		    ImageView imagen = (ImageView) findViewById(R.id.imageView2);

		    @Override
		    public boolean onTouch(View v, MotionEvent event) 
		    {
		        boolean resp = true;
		        int accion = event.getAction();
		        // Cancel and outside events are consumed without action, and any other action,
		        // such as a move, returns false; the screen closes only on ACTION_UP.
		        switch(accion)
		        {
		            case MotionEvent.ACTION_DOWN:
		                imagen.setImageResource(R.drawable.atras_a);
		                break;
		            case MotionEvent.ACTION_UP:
		                imagen.setImageResource(R.drawable.atras);
		                finish();
		                break;
		            case MotionEvent.ACTION_CANCEL:
		            case MotionEvent.ACTION_OUTSIDE:
		                break;
		            default:
		                resp = false;
		        }   
		        return resp;
		    }
		    });
		
		FrameLayout frame_add_delete_descu=(FrameLayout)findViewById(R.id.frame_add_delete_descu);
		frame_add_delete_descu.setOnTouchListener(new View.OnTouchListener() {

		    ImageView imagen = (ImageView) findViewById(R.id.imageView3);

		    @Override
		    public boolean onTouch(View v, MotionEvent event) 
		    {
		        boolean resp = true;
		        int accion = event.getAction();
		        // Same press and release handling as the back frame, but a release opens
		        // View_Descubrimiento in add mode before finishing.
		        switch(accion)
		        {
		            case MotionEvent.ACTION_DOWN:
		                imagen.setImageResource(R.drawable.anadirdescubrimiento_a);
		                break;
		            case MotionEvent.ACTION_UP:
		                imagen.setImageResource(R.drawable.anadirdescubrimiento);		                
		                Intent i = new Intent(View_Descubrimientos.this.getApplicationContext(), View_Descubrimiento.class);
		        		i.putExtra("opc_mod", false);
		        		startActivity(i);
		        		finish();
		                break;
		            case MotionEvent.ACTION_CANCEL:
		            case MotionEvent.ACTION_OUTSIDE:
		                break;
		            default:
		                resp = false;
		        }   
		        return resp;
		    }
		    });		
		
		EditText edit_buscar=(EditText)findViewById(R.id.edit_buscar);
		edit_buscar.addTextChangedListener(new TextWatcher() {
						
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {			
							
			}
						
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
							
			}
						
			@Override
			public void afterTextChanged(Editable s){
				//Buscar descubrimientos mientras el usuario mete datos.
				    EditText edit_buscar=(EditText)findViewById(R.id.edit_buscar);		
				    String descripcion=edit_buscar.getText().toString();
				    if(!descripcion.equals("")){
				    	ControladorDescubrimiento descubrimiento_controler=ControladorDescubrimiento.getInstance(getApplicationContext());
					   	List<Object> descubrimientos=descubrimiento_controler.getDescubrimientoByDescripcion(descripcion);
	
						ArrayAdapterExito adapter_descubrimiento=new ArrayAdapterExito(getApplicationContext(), R.layout.layout_mis_descubrimiento, descubrimientos);
						listview.setAdapter(adapter_descubrimiento);
					    adapter_descubrimiento.notifyDataSetChanged();
				
				    }else{
				    	cargar_descubrimientos();
				    }
	      }
		});
		
		
		cargar_descubrimientos();
	}
	
	/**
	 * With at least one discovery it installs the adapter, shows the list, hides imageView1 and
	 * enables the search box. With none it only disables the search box and leaves the list, its
	 * adapter and the images as they were, so an empty collection cannot be searched.
	 */
	private void cargar_descubrimientos() {
	   ControladorDescubrimiento descubrimiento_controler=ControladorDescubrimiento.getInstance(getApplicationContext());
	   List<Object> descubrimientos=descubrimiento_controler.getDescubrimientos();
	   EditText edit_buscar=(EditText)findViewById(R.id.edit_buscar);
	   
		if(descubrimientos.size()!=0){			
			ArrayAdapterExito adapter_descubrimiento=new ArrayAdapterExito(getApplicationContext(), R.layout.layout_mis_descubrimiento, descubrimientos);
			listview.setAdapter(adapter_descubrimiento);
			listview.setVisibility(View.VISIBLE);
			ImageView imagen_borde=(ImageView)findViewById(R.id.imageView1);
			imagen_borde.setVisibility(View.INVISIBLE);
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
