/*
 * Lists agents in an expandable list and lets the user search them, switch the grouping, open one
 * agent's details, add a new one or go back. onCreate wires the touch listeners, fills the list
 * from Controlador_Agente with the alphabetical grouping and expands every group. It then starts
 * asyncFtp, which hides the list behind a progress dialog, downloads a file, syncs agents from it
 * and rebuilds the list on every outcome. The ord_nombre flag is shared by the grouping buttons,
 * the search box and the sync result, so each rebuild keeps the last chosen grouping. In any mode
 * other than 0 the details screen is started for a result, and a reply of 1 closes this screen and
 * passes the clicked id back.
 */
package com.obtevan.ixralor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.obtevan.ixralor.controladores.Controlador_Agente;
import com.obtevan.ixralor.controladores.Controlador_Sync;
import com.obtevan.ixralor.entidades.Entidad_Agente;
import com.obtevan.ixralor.entidades.ExpandableListAdapter;
import com.obtevan.ixralor.entidades.Ftp;
import com.obtevan.ixralor.entidades.config_ftp;
import com.ixralor.obtevan.R;

import java.util.ArrayList;

public class View_Listado_Agente extends Activity {

	private ExpandableListAdapter adapter;
	private ExpandableListView listView;
	/**
	 * Mode from the launching intent: 0 opens the details screen plainly, while any other value
	 * starts it for a result so this screen can return the chosen agent.
	 */
	private int opc_mostrado;
	/**
	 * Id of the last clicked agent, -1 until a child row is tapped; sent back in onActivityResult.
	 */
	private int id_agente_select = -1;
	/**
	 * Read from the extras only when opc_mostrado is 1, otherwise it stays 0; used as the code
	 * given to setResult.
	 */
	private int result_code;
	/**
	 * Current grouping, true for alphabetical; every rebuild reads it, so searches and syncs keep
	 * the user's choice.
	 */
	private boolean ord_nombre = true;
	/**
	 * Created in onPreExecute and dismissed in onPostExecute of asyncFtp.
	 */
	private ProgressDialog pDialog;
	/**
	 * Files directory plus a trailing slash, because the configured local path is appended to it
	 * directly.
	 */
	private String dire_interna;
	/**
	 * Not assigned anywhere in this class, so startActivityForResult always receives 0.
	 */
	private int requestCode;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		overridePendingTransition(R.anim.leftin, R.anim.leftout);
		
		dire_interna = getFilesDir().getPath()+"/";
		
		setContentView(R.layout.activity_view__listado__agente);
		
		// The launching intent must carry extras with opc_mostrado; result_code is only read in
		// mode 1.
		Bundle b = getIntent().getExtras();
		opc_mostrado = b.getInt("opc_mostrado");
		if(opc_mostrado == 1)
			result_code = b.getInt("result_code");
		
		
		listView = (ExpandableListView) findViewById(R.id.expandableListView1);
		
		//Para que se muestre correctamente el scroll y no actue como el scroll de view en la que está inmersa
		listView.setOnTouchListener(new View.OnTouchListener() {
	        @Override
	        public boolean onTouch(View v, MotionEvent event) {
	            int action = event.getAction();
	            switch (action) {
	                // Disallow ScrollView to intercept touch events.
	                case MotionEvent.ACTION_DOWN:
	                	v.getParent().requestDisallowInterceptTouchEvent(true);
	                    break;

	                // Allow ScrollView to intercept touch events.
	                case MotionEvent.ACTION_UP:
	                	v.getParent().requestDisallowInterceptTouchEvent(false);
	                    break;
	            }
	            // Returning true consumes the event, so it is forwarded to the list by hand;
	            // without this call the list would neither scroll nor register clicks.
	            v.onTouchEvent(event);
	            return true;
	        }
	    });
		
		//Boton para ordenar por nombre
		ImageView btn_ord_nombre = (ImageView) findViewById(R.id.btn_ord_nombre);
		btn_ord_nombre.setOnTouchListener(new View.OnTouchListener() {
			// Both icons are looked up once when the listener is built and reused on each touch.
			ImageView imagen_nombre = (ImageView) findViewById(R.id.btn_ord_nombre);
			ImageView imagen_prov = (ImageView) findViewById(R.id.imageView4);
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// ACTION_DOWN must return true so the later ACTION_UP is delivered; the sort
				// happens only on release, and a move returns false.
				switch (event.getAction()) {
		        case MotionEvent.ACTION_DOWN:
		            break;
		        case MotionEvent.ACTION_MOVE:
		            return false;
		        case MotionEvent.ACTION_UP:
		        	imagen_nombre.setImageResource(R.drawable.alfabetico);
		        	imagen_prov.setImageResource(R.drawable.provincia_a);
		        	// The flag is set before the rebuild so later rebuilds from search or sync
		        	// keep the alphabetical grouping.
		        	ord_nombre = true;
		        	actualizar_listView(ord_nombre);
		            return true;
		        case MotionEvent.ACTION_CANCEL:
	            	break;
		        case MotionEvent.ACTION_OUTSIDE:
		            break;
		        default:
		            return false;
		        }
		    return true;
			}
		});
		
		
		//Boton para ordenar por provincia
		FrameLayout btn_ord_provincia = (FrameLayout) findViewById(R.id.btn_ord_provincia);
		btn_ord_provincia.setOnTouchListener(new View.OnTouchListener() {
			ImageView imagen_nombre = (ImageView) findViewById(R.id.btn_ord_nombre);
			ImageView imagen_prov = (ImageView) findViewById(R.id.imageView4);
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
		        case MotionEvent.ACTION_DOWN:
		            break;
		        case MotionEvent.ACTION_MOVE:
		            return false;
		        case MotionEvent.ACTION_UP:
		        	imagen_prov.setImageResource(R.drawable.provincia);
		        	imagen_nombre.setImageResource(R.drawable.alfabetico_a);
		        	// Highlights this icon and stores false, so later rebuilds keep this grouping
		        	// until the name button is pressed.
		        	ord_nombre = false;
		        	actualizar_listView(ord_nombre);
		            return true;
		        case MotionEvent.ACTION_CANCEL:
	            	break;
		        case MotionEvent.ACTION_OUTSIDE:
		            break;
		        default:
		            return false;
		        }
		    return true;
			}
		});
		
		/**
		 * Edit buscar Text
		 */
		EditText edit_buscar = (EditText) findViewById(R.id.edit_buscar);
		edit_buscar.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before,int count) {}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
				
				@Override
				public void afterTextChanged(Editable s) {
					// Non-empty text builds the list from buscar_Agente's matches; clearing the
					// box restores the full list with the current grouping instead of showing an
					// empty result.
					EditText edit_buscar = (EditText) findViewById(R.id.edit_buscar);
					String nombre_buscar = edit_buscar.getText().toString();
					if(!nombre_buscar.equals("")){
						ArrayList<String> grupos = new ArrayList<String>();
						ArrayList<ArrayList<Entidad_Agente>> children  = new ArrayList<ArrayList<Entidad_Agente>>();
						Controlador_Agente.getInstance(getApplicationContext()).buscar_Agente(grupos, children, nombre_buscar);
						// A fresh adapter replaces the field, so child clicks read from the
						// filtered lists.
						adapter = new ExpandableListAdapter(getApplicationContext(), grupos, children);
						listView.setAdapter(adapter);
						
						adapter.notifyDataSetChanged();
						
						// Expands each group index from 0 to count-1: with 3 groups, i runs 1..3
						// and groups 0, 1 and 2 open.
						int count = adapter.getGroupCount();
						for(int i = 1 ; i <= count ; i++){ 
							listView.expandGroup(i-1);
						}
					} else {
						actualizar_listView(ord_nombre);
					}
				}
		});

		//Boton atrás
		FrameLayout frame_atras_agente = (FrameLayout) findViewById(R.id.frame_atras_agente);
		frame_atras_agente.setOnTouchListener(new View.OnTouchListener() {
		    ImageView imagen = (ImageView) findViewById(R.id.imageView1);
		    
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		        // The pressed icon shows on ACTION_DOWN; release restores it and closes the
		        // screen.
		        switch (event.getAction()) {
		        case MotionEvent.ACTION_DOWN:
		        	imagen.setImageResource(R.drawable.atras_a);
		            break;
		        case MotionEvent.ACTION_MOVE:
		            return false;
		        case MotionEvent.ACTION_UP:
		        	imagen.setImageResource(R.drawable.atras);
		            finish();
		            return true;
		        case MotionEvent.ACTION_CANCEL:
	            	break;
		        case MotionEvent.ACTION_OUTSIDE:
		            break;
		        default:
		            return false;
		        }
		    return true;
		    }
		});
		
		//Boton Añadir Agente desde otra activity
		FrameLayout frame_add_agente = (FrameLayout) findViewById(R.id.frame_add_agente);
		frame_add_agente.setOnTouchListener(new View.OnTouchListener() {
		    ImageView imagen = (ImageView) findViewById(R.id.imageView6);
		    
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		        switch (event.getAction()) {
		        case MotionEvent.ACTION_DOWN:
		        	imagen.setImageResource(R.drawable.anadircoach_a);
		            break;
		        case MotionEvent.ACTION_MOVE:
		        	return false;
		        case MotionEvent.ACTION_UP:
		        	imagen.setImageResource(R.drawable.anadircoach);
		        	// The add screen is started without expecting a result back.
		        	Intent i = new Intent(getApplicationContext(), View_Add_Agente.class);
			    	startActivity(i);
		            return true;
		        case MotionEvent.ACTION_CANCEL:
	            	break;
		        case MotionEvent.ACTION_OUTSIDE:
		            break;
		        default:
		            return false;
		        }
		    return true;
		    }
		});
		

		//Listener click en cada Xilda
		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View view,
					int groupPosition, int childPosition, long id) {
				
				// Positions are resolved against the adapter currently set, whether it holds
				// search results or the full list.
				Entidad_Agente agente = (Entidad_Agente) adapter.getChild(groupPosition, childPosition);
				
				id_agente_select = agente.getId_agente();
				
				Intent i = new Intent(getApplicationContext(), View_Info_Agente.class);
				i.putExtra("nombre", agente.getNombre());
				i.putExtra("telefono", agente.getTelefono());
				i.putExtra("email", agente.getEmail());
				i.putExtra("web", agente.getWeb());
				i.putExtra("especialidad", agente.getEspecialidad());
				// Mode 0 passes opc_mostrado 1 and the agent id and just opens the details; any
				// other mode passes opc_mostrado 2 and result_code 1 and waits for the reply
				// handled in onActivityResult.
				if(opc_mostrado == 0){
					i.putExtra("opc_mostrado", 1);
					i.putExtra("id_agente", id_agente_select);
					startActivity(i);
				} else {
					i.putExtra("opc_mostrado", 2);
					i.putExtra("result_code", 1);
					startActivityForResult(i, requestCode);
				}
				// Returning false leaves the click marked as not handled.
				return false;
			}
		});
		
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener(){

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Returning false keeps the default behaviour of a group header tap, which expands
				// or collapses the group.
				return false;
			}
			
		});
		
		ArrayList<String> grupos = new ArrayList<String>();
		ArrayList<ArrayList<Entidad_Agente>> children  = new ArrayList<ArrayList<Entidad_Agente>>();
		// The first fill always groups alphabetically, matching the initial true of ord_nombre.
		Controlador_Agente.getInstance(getApplicationContext()).obtenerGrupo_Agentes(grupos,children, true);
		adapter = new ExpandableListAdapter(this, grupos, children);
		listView.setAdapter(adapter);
		
		int count = adapter.getGroupCount();
		for(int i = 1 ; i <= count ; i++){
			listView.expandGroup(i-1);
		}
		
		// Runs after the initial fill; the list stays hidden from onPreExecute until onPostExecute
		// rebuilds it.
		new asyncFtp().execute();
		
	}

	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.view__listado__agente, menu);
		return true;
	}
	
	
	//Actualiza el listView por si se añade un nuevo Agente/Xilda
	private void actualizar_listView(boolean tipo_agrupacion_alfabe) {
		// Shows the list again, since asyncFtp hides it while syncing.
		listView.setVisibility(View.VISIBLE);
		EditText edit_buscar = (EditText) findViewById(R.id.edit_buscar);
		ArrayList<String> grupos = new ArrayList<String>();
		ArrayList<ArrayList<Entidad_Agente>> children  = new ArrayList<ArrayList<Entidad_Agente>>();
		Controlador_Agente.getInstance(getApplicationContext()).obtenerGrupo_Agentes(grupos, children, tipo_agrupacion_alfabe);
		adapter = new ExpandableListAdapter(this, grupos, children);
		listView.setAdapter(adapter);
		
		adapter.notifyDataSetChanged();
		
		
		int count = adapter.getGroupCount();
		for(int i = 1 ; i <= count ; i++){
			listView.expandGroup(i-1);
		}
		// children holds one list per group, so an empty outer list means there are no groups and
		// the search box is disabled.
		if(children.size() != 0){
			edit_buscar.setEnabled(true);
		} else {
			edit_buscar.setEnabled(false);
		}
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A reply of 1 from the details screen ends this screen and hands the clicked agent's id
		// to the caller under result_code; any other reply leaves it open.
		if(resultCode == 1){
			Intent i = new Intent();
			i.putExtra("id_agente", id_agente_select);
			setResult(result_code, i);
			finish();
		}
	}
	
	
	/**
	 * onPreExecute and onPostExecute run on the UI thread around doInBackground, which runs off
	 * it; the task takes no parameters.
	 */
	class asyncFtp extends AsyncTask<String, String, String> {

		private config_ftp config;

		@Override
		protected void onPreExecute() {
			listView.setVisibility(View.INVISIBLE);
			pDialog = new ProgressDialog(View_Listado_Agente.this);
			String sms = getString(R.string.sync_xml);
			pDialog.setMessage(sms);
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
         * Downloading file in background thread
         * */
		@Override
		protected String doInBackground(String... params) {
			
			config = new config_ftp();
			
			try {
				
				// The file is saved under dire_interna plus the local path, but syncAgentes
				// receives only the local path. A download followed by a successful sync returns
				// ok; a download followed by a failed or throwing sync returns bad_interno.
				boolean result = Ftp.downloadFileByHTTP(
						config.getServer(), 
						dire_interna + config.getLocal_path(), 
						config.getRemote_path());

				if(result){
					try {
						if(Controlador_Sync.syncAgentes(config.getLocal_path(),getApplicationContext())){
							return "ok";
						}
						
					} catch (Exception e){
						Log.d("Error", String.valueOf(e.getMessage()));
					}
					return "bad_interno";
				}
				
			} catch (Exception e){
				Log.d("Error", String.valueOf(e.getMessage()));
			}

			// Reached when the download fails or throws; onPostExecute only tests for ok and
			// bad_interno, so this value gets the no-connection message.
			return " bad";
			
		}

		/**
         * After completing background task
         * Dismiss the progress dialog
         * **/
		@Override
		protected void onPostExecute(String result) {
			pDialog.dismiss();
			 
			// Only a result other than ok shows a toast: bad_interno gets the internal error
			// message, and anything else gets the connection message.
			if (!result.equals("ok")) {
				
				if(result.equals("bad_interno")){
					Toast.makeText(getApplicationContext(),
							"Ha ocurrido un error interno.",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getApplicationContext(),
							"Los nuevos Coachs no se han podido sincronizar. No hay conexión, intente más tarde.",
							Toast.LENGTH_LONG).show();
				}
			}
			// Rebuilds on every outcome, which also makes the list visible again.
			actualizar_listView(ord_nombre);
		}

	}
}
