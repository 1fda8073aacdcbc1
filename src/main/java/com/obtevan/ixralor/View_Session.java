/*
 * Shows one session record so it can be created or edited: a session date, a chosen agent, three
 * free-text blocks, an alert date and an alert-time option. Each editable value is changed in a
 * separate activity started with startActivityForResult, and onActivityResult tells the replies
 * apart only by resultCode (1 to 8) before writing each one back into its view or into the id
 * fields. The id fields plus the on-screen text are the whole working state, and they are read
 * back when the user leaves through the back arrow or the back key. Leaving in edit mode runs
 * Actualizar_Sesion, otherwise Adicionar_Sesion. Both check fields and dates through validaCampos,
 * work out whether the alert is active and what its alarm string is, and then persist through
 * ControladorSession. Dates travel as "dd/mm/yyyy - hh:mm" strings and are compared field by field
 * in valida_fecha.
 */
package com.obtevan.ixralor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obtevan.ixralor.controladores.ControladorAlerta;
import com.obtevan.ixralor.controladores.ControladorSession;
import com.obtevan.ixralor.controladores.Controlador_Agente;
import com.obtevan.ixralor.controladores.Controlador_Ajuste;
import com.obtevan.ixralor.entidades.Entidad_Agente;
import com.obtevan.ixralor.entidades.Entidad_Ajuste;
import com.obtevan.ixralor.entidades.Entidad_Alerta;
import com.obtevan.ixralor.entidades.Entidad_Alerta_Tiempo;
import com.obtevan.ixralor.entidades.Entidad_Session;
import com.ixralor.obtevan.R;

import java.util.Calendar;

public class View_Session extends Activity{
	
	/**
	 * Id of the session being edited. It stays -1 in add mode, and several branches (the
	 * alert-time screen, date validation) use -1 to tell adding from editing.
	 */
	private int id_sesion=-1;
	/**
	 * Alert row id, copied from the loaded session in actualizar_vista so that an update targets
	 * the same alert. It stays -1 when adding, because Adicionar_Sesion never sets it on the new
	 * alert.
	 */
	private int id_alerta=-1;
	/**
	 * Chosen agent id. -1 means none: validaCampos then refuses to save, and the agent info frame
	 * ignores presses.
	 */
	private int id_agente=-1;
	/**
	 * Selected alert-time option. New sessions start at 1, which both save paths treat as no alert
	 * (activa 0, empty alarm string) and which valida_fecha_alerta always accepts. A value of -1,
	 * left by a reply without the extra, blocks saving in validaCampos.
	 */
	private int id_alerta_tiempo=-1;
	
	/**
	 * Only read in add mode: 1 means the launching intent also carries an id_agente to preselect.
	 */
	private int opc_mostrado;
	/**
	 * True when editing an existing session. It decides which save path the back arrow and the
	 * back key take.
	 */
	private boolean opc_mod;
	
	/**
	 * Passed to every startActivityForResult call but never assigned here, so it keeps its default
	 * 0. Replies are told apart by resultCode instead.
	 */
	private int requestCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called right after super.onCreate so the entering transition uses these two animations.
		overridePendingTransition(R.anim.leftin, R.anim.leftout);
		setContentView(R.layout.activity_view__session);
		
		// Must follow setContentView, because it looks views up by id and reads the date field's
		// current text size.
		this.cargar_ajuste_texto_tamano();

		// The launching intent must carry extras, or the next line throws on a null bundle. A
		// missing opc_mod key reads as false, which means add mode.
		Bundle datos_enviados=this.getIntent().getExtras();
		
		this.opc_mod=datos_enviados.getBoolean("opc_mod");
		
		TextView btn_add_delet_sesion = (TextView)this.findViewById(R.id.textView4);
		ImageView img_btn_add_delete_sesion = (ImageView)this.findViewById(R.id.imag_btn_add_delete_sesion);
		
		if(this.opc_mod){
			
			// Edit mode: this id selects the record that actualizar_vista loads into every view
			// and into the agent, alert and alert-time id fields.
			this.id_sesion=datos_enviados.getInt("id_sesion");
			
			this.actualizar_vista(this.id_sesion);
			
		}
		else{
			
			this.opc_mostrado=datos_enviados.getInt("opc_mostrado");
			
			if(this.opc_mostrado==1){
				//viene con un agente ya seleccionado
				this.id_agente=datos_enviados.getInt("id_agente");
				// The lookup result goes straight to Actualizar_Agente, which ignores null. An
				// unknown id therefore leaves the name label unchanged while id_agente keeps the
				// passed value.
				Entidad_Agente agente_temp=Controlador_Agente.getInstance(this.getApplicationContext()).getAgente(this.id_agente);
				this.Actualizar_Agente(agente_temp);
			}
			
			// Title is the next session number followed by "ª " and the localized title text; for
			// example 4 gives "4ª " plus that string.
			int numero_sesion_next=ControladorSession.getInstance(this.getApplicationContext()).getNextNumeroSession();
			TextView label_texto = (TextView)this.findViewById(R.id.label_texto);
			label_texto.setText(String.valueOf(numero_sesion_next)+"ª "+this.getString(R.string.text_label_title_nueva_sesion));
			
			// Calendar months are 0-based, hence the +1 below. The formatted current minute seeds
			// both the session date and the alert date, so a new session starts with both equal to
			// now.
			Calendar calendario_fecha= Calendar.getInstance();
			int dia=calendario_fecha.get(Calendar.DAY_OF_MONTH);
			int mes=calendario_fecha.get(Calendar.MONTH) +1;
			int anio=calendario_fecha.get(Calendar.YEAR);
			int hora=calendario_fecha.get(Calendar.HOUR_OF_DAY);
			int minuto=calendario_fecha.get(Calendar.MINUTE);
			String fecha_actual=this.crearFormatFecha(dia, mes, anio, hora, minuto);
			
			TextView fecha_label = (TextView)this.findViewById(R.id.edit_fecha);
			fecha_label.setText(fecha_actual);
			
			TextView fecha_text_label_alert = (TextView)this.findViewById(R.id.fecha_alerta);
			fecha_text_label_alert.setText(fecha_actual);
			
			// Option 1 with the label "Ninguna" starts a new session with no alert; both save
			// paths skip the alarm calculation for 1.
			this.id_alerta_tiempo=1;
			TextView tiempo_alerta_label = (TextView)this.findViewById(R.id.text_tiempo_alerta);
			tiempo_alerta_label.setText("Ninguna");
			
		}
		
		// Runs in both modes, so the add/delete label always shows the delete text.
		btn_add_delet_sesion.setText(this.getString(R.string.text_label_btn_delet_sesion));
		
		FrameLayout frame_btn_atras_sesion = (FrameLayout) this.findViewById(R.id.btn_atras_sesion);
		// Back arrow. ACTION_DOWN shows the pressed image and must return true, otherwise Android
		// stops delivering the gesture and ACTION_UP never arrives. On release it runs the same
		// save path as onBackPressed.
		frame_btn_atras_sesion.setOnTouchListener(new OnTouchListener() {

			// Looked up once when the listener is built, which works because setContentView has
			// already run.
			ImageView imagen=(ImageView) View_Session.this.findViewById(R.id.imageView1);
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				boolean evento_retornado=false;
				
				switch (event.getAction()) {
				
					case MotionEvent.ACTION_DOWN:
					
						this.imagen.setImageResource(R.drawable.atras_a);
						evento_retornado= true;
					break;
					
					case MotionEvent.ACTION_UP:
		
						this.imagen.setImageResource(R.drawable.atras);
						// In edit mode the list screen opens only when the update succeeded. A
						// failed validation keeps this screen up, with the dialog or toast it
						// raised.
						if(View_Session.this.opc_mod){
							if(View_Session.this.Actualizar_Sesion()){
								Intent i = new Intent(View_Session.this.getApplicationContext(),Sessiones.class);	
								View_Session.this.startActivity(i);
								View_Session.this.finish();
							}
							
						}else{
							// Adicionar_Sesion does its own navigation on success.
							View_Session.this.Adicionar_Sesion();
						}
						evento_retornado=true;
						
					break;
						
					// Cancel and outside events are consumed without any action.
					case MotionEvent.ACTION_CANCEL:
						
						evento_retornado=true;
					break;
					case MotionEvent.ACTION_OUTSIDE:
						evento_retornado=true;
				}
				
				return evento_retornado;
			}
		});
		
		
		FrameLayout frame_edit_fecha = (FrameLayout)this.findViewById(R.id.frame_edit_fecha);
		frame_edit_fecha.setOnTouchListener(new OnTouchListener() {
			
			ImageView imagen=(ImageView) View_Session.this.findViewById(R.id.imageView3);
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				boolean evento_retornado=false;
				
				switch (event.getAction()) {
				
					case MotionEvent.ACTION_DOWN:
					
						this.imagen.setImageResource(R.drawable.fecha_a);
						evento_retornado= true;
					break;
					
					case MotionEvent.ACTION_UP:
						
						this.imagen.setImageResource(R.drawable.fecha);
						// Opens the date picker on the session date's current text.
						// onActivityResult writes a returned "fecha" into edit_fecha when the
						// reply's resultCode is 1.
						Intent i = new Intent(View_Session.this.getApplicationContext(),View_Modal_Fecha.class);	
						String fecha_acutal=((TextView)View_Session.this.findViewById(R.id.edit_fecha)).getText().toString();
						i.putExtra("fecha",fecha_acutal);
						i.putExtra("opc_fecha",1);
						i.putExtra("tipo_mod_fecha",0);
						View_Session.this.startActivityForResult(i, View_Session.this.requestCode);
						evento_retornado=true;
						
					break;
					
					case MotionEvent.ACTION_CANCEL:
						
						evento_retornado=true;
					break;
					case MotionEvent.ACTION_OUTSIDE:
						evento_retornado=true;
				}
				
				return evento_retornado;
			}
		});
		
		
		
		ImageView btn_editar_agente = (ImageView)this.findViewById(R.id.btn_selectd_agente);
		btn_editar_agente.setOnTouchListener(new OnTouchListener() {

			ImageView imagen=(ImageView) View_Session.this.findViewById(R.id.btn_selectd_agente);
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				boolean evento_retorno=false;
				
				switch (event.getAction()) {
				
					case MotionEvent.ACTION_DOWN:
						this.imagen.setImageResource(R.drawable.edit_button_a);
						evento_retorno= true;
						break;
						
					case MotionEvent.ACTION_UP:
							
						this.imagen.setImageResource(R.drawable.edit_button);
						//abrir el listado de agentes para elegir uno
						Intent i = new Intent(View_Session.this.getApplicationContext(),View_Listado_Agente.class);
						// Opens the agent list in selection mode (opc_mostrado 1) and passes
						// result_code 8, the code onActivityResult uses to read back id_agente.
						i.putExtra("opc_mostrado", 1);
						i.putExtra("result_code",8);
						View_Session.this.startActivityForResult(i, View_Session.this.requestCode);
						evento_retorno=true;
						
					break;
						
					case MotionEvent.ACTION_CANCEL:
						
						evento_retorno=true;
					break;
					case MotionEvent.ACTION_OUTSIDE:
						evento_retorno=true;
					
				}
				
				return evento_retorno;
			}
			
		});
		
		FrameLayout frame_info_agente = (FrameLayout)this.findViewById(R.id.frame_info_agente);
		frame_info_agente.setOnTouchListener(new OnTouchListener() {
			
			ImageView imagen=(ImageView) View_Session.this.findViewById(R.id.imageView4);
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				boolean evento_retornado=false;
				
				switch (event.getAction()) {
				
					case MotionEvent.ACTION_DOWN:
						
						// The info frame only changes its image and opens the agent details once
						// an agent is chosen. With id_agente -1 the gesture is still consumed, but
						// nothing happens.
						if(View_Session.this.id_agente!=-1){
							this.imagen.setImageResource(R.drawable.fecha_a);
						}
						
						evento_retornado= true;
					
					break;
					
					case MotionEvent.ACTION_UP:
						
						if(View_Session.this.id_agente!=-1){
							this.imagen.setImageResource(R.drawable.fecha);
							// The agent is fetched fresh by id, and its contact fields are copied
							// into extras for the details screen, together with opc_mostrado 0.
							Entidad_Agente agente=Controlador_Agente.getInstance(View_Session.this.getApplicationContext()).getAgente(View_Session.this.id_agente);
							Intent i = new Intent(View_Session.this.getApplicationContext(),View_Info_Agente.class);
												
							i.putExtra("nombre",agente.getNombre());
							i.putExtra("telefono",agente.getTelefono());
							i.putExtra("email",agente.getEmail());
							i.putExtra("web",agente.getWeb());
							i.putExtra("especialidad",agente.getEspecialidad());
							i.putExtra("opc_mostrado",0);
							View_Session.this.startActivity(i);
						}
						evento_retornado=true;
						
					break;
					
					case MotionEvent.ACTION_CANCEL:
						
						evento_retornado=true;
					break;
					case MotionEvent.ACTION_OUTSIDE:
						evento_retornado=true;
				}
				
				return evento_retornado;
			}
		});
		
		img_btn_add_delete_sesion.setOnTouchListener(new OnTouchListener() {

			ImageView imagen=(ImageView) View_Session.this.findViewById(R.id.imag_btn_add_delete_sesion);
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				boolean evento_retornado=false;
				
				switch (event.getAction()) {
				
					case MotionEvent.ACTION_DOWN:
						
						this.imagen.setImageResource(R.drawable.eliminar_a);
						evento_retornado= true;
					break;
					
					case MotionEvent.ACTION_UP:
						
						this.imagen.setImageResource(R.drawable.eliminar);
						Intent i = new Intent(View_Session.this.getApplicationContext(),View_Modal_Mensaje.class);
						// Sends the session id (-1 in add mode), tipo_eliminado 0 and the title
						// label to the confirmation screen. A reply with resultCode 6 returns to
						// the session list and finishes this activity.
						i.putExtra("id_eliminado",View_Session.this.id_sesion);
						i.putExtra("opc_return",6);
						i.putExtra("tipo_eliminado",0);
						
						TextView nombre_sesion = (TextView)View_Session.this.findViewById(R.id.label_texto);
						// getText returns a CharSequence, which is passed to the extra as is.
						i.putExtra("nombre_cuerpo",nombre_sesion.getText());
						
						View_Session.this.startActivityForResult(i, View_Session.this.requestCode);
						evento_retornado=true;
					break;
						
					case MotionEvent.ACTION_CANCEL:
						
						evento_retornado=true;
					break;
					case MotionEvent.ACTION_OUTSIDE:
						evento_retornado=true;
					
				}
				
				return evento_retornado;
			}
		});
		
		ImageView btn_obj_previos= (ImageView)this.findViewById(R.id.btn_obj_previos);
		btn_obj_previos.setOnTouchListener(new OnTouchListener() {

			ImageView imagen=(ImageView) View_Session.this.findViewById(R.id.btn_obj_previos);
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				boolean evento_retorno=false;
				
				switch (event.getAction()) {
				
					case MotionEvent.ACTION_DOWN:
						this.imagen.setImageResource(R.drawable.edit_button_a);
						evento_retorno= true;
					
					break;
					
					case MotionEvent.ACTION_UP:
						
						this.imagen.setImageResource(R.drawable.edit_button);
		
						// Each of the three text buttons opens the same text editor with the
						// field's current text and its label. opc_texto 3, 4 and 5 pair with
						// resultCodes 3, 4 and 5 in onActivityResult, which fill
						// objetivos_previos, descubrimientos and plan_accion.
						Intent i = new Intent(View_Session.this.getApplicationContext(),View_Modal_Texto.class);
						EditText texto_enviado=(EditText)View_Session.this.findViewById(R.id.objetivos_previos);
						String datos_medio=texto_enviado.getText().toString();
						
						i.putExtra("datos",datos_medio);
						i.putExtra("label",View_Session.this.getString(R.string.text_label_obj_previos));
						i.putExtra("opc_texto",3);
						i.putExtra("tipo_color",0);
						
						View_Session.this.startActivityForResult(i, View_Session.this.requestCode);
						evento_retorno=true;
						
					break;
						
					case MotionEvent.ACTION_CANCEL:
						
						evento_retorno=true;
					
					break;
					
					case MotionEvent.ACTION_OUTSIDE:
							evento_retorno=true;
							
				}
				
				return evento_retorno;
			}
			
		});
		
		ImageView btn_descubrimiento= (ImageView)this.findViewById(R.id.btn_descubrimiento);
		btn_descubrimiento.setOnTouchListener(new OnTouchListener() {

			ImageView imagen=(ImageView) View_Session.this.findViewById(R.id.btn_descubrimiento);
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				boolean evento_retorno=false;
				
				switch (event.getAction()) {
				
					case MotionEvent.ACTION_DOWN:
						this.imagen.setImageResource(R.drawable.edit_button_a);
						evento_retorno= true;
					
					break;
					
					case MotionEvent.ACTION_UP:
						
						this.imagen.setImageResource(R.drawable.edit_button);
		
						// Same flow as the previous button, for descubrimientos with code 4.
						Intent i = new Intent(View_Session.this.getApplicationContext(),View_Modal_Texto.class);
						
						EditText texto_enviado=(EditText)View_Session.this.findViewById(R.id.descubrimientos);
						String datos_medio=texto_enviado.getText().toString();
						
						i.putExtra("datos",datos_medio );
						i.putExtra("label",View_Session.this.getString(R.string.text_label_descubrimiento));
						i.putExtra("opc_texto",4);
						i.putExtra("tipo_color",0);
						
						View_Session.this.startActivityForResult(i, View_Session.this.requestCode);
						evento_retorno=true;
						
					break;
						
					case MotionEvent.ACTION_CANCEL:
						
						evento_retorno=true;
					break;
					
					case MotionEvent.ACTION_OUTSIDE:
							
							evento_retorno=true;
							
				}
				
				return evento_retorno;
			}
			
		});
		
		
		ImageView btn_plan_accion= (ImageView)this.findViewById(R.id.btn_plan_accion);
		btn_plan_accion.setOnTouchListener(new OnTouchListener() {

			ImageView imagen=(ImageView) View_Session.this.findViewById(R.id.btn_plan_accion);
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				boolean evento_retorno=false;
				
				switch (event.getAction()) {
				
					case MotionEvent.ACTION_DOWN:
						this.imagen.setImageResource(R.drawable.edit_button_a);
						evento_retorno= true;
					
					break;
					
					case MotionEvent.ACTION_UP:
						
						this.imagen.setImageResource(R.drawable.edit_button);
		
						// Same flow, for plan_accion with code 5. The extras are added in a
						// different order, which makes no difference to an Intent.
						Intent i = new Intent(View_Session.this.getApplicationContext(),View_Modal_Texto.class);
						EditText texto_enviado=(EditText)View_Session.this.findViewById(R.id.plan_accion);
						String datos_medio=texto_enviado.getText().toString();
						
						i.putExtra("datos",datos_medio);
						i.putExtra("label",View_Session.this.getString(R.string.text_label_plan_accion));
						i.putExtra("tipo_color",0);
						i.putExtra("opc_texto",5);
						View_Session.this.startActivityForResult(i, View_Session.this.requestCode);
						evento_retorno=true;
						
					break;
						
					case MotionEvent.ACTION_CANCEL:
						
						evento_retorno=true;
					break;
					
					case MotionEvent.ACTION_OUTSIDE:
							
							evento_retorno=true;
							
				}
				
				return evento_retorno;
			}
			
		});
		
		FrameLayout frame_fecha_alerta = (FrameLayout)this.findViewById(R.id.frame_fecha_alerta);
		frame_fecha_alerta.setOnTouchListener(new OnTouchListener() {
			
			ImageView imagen=(ImageView) View_Session.this.findViewById(R.id.imageView5);
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				boolean evento_retornado=false;
				
				switch (event.getAction()) {
				
					case MotionEvent.ACTION_DOWN:
						
						this.imagen.setImageResource(R.drawable.fecha_a);
						evento_retornado= true;
					break;
					
					case MotionEvent.ACTION_UP:
						
						this.imagen.setImageResource(R.drawable.fecha);
						// Alert date picker. Unlike the session date it sends opc_fecha 2,
						// tipo_mod_fecha 1 and the current alert-time option. A resultCode 2 reply
						// fills fecha_alerta.
						Intent i = new Intent(View_Session.this.getApplicationContext(),View_Modal_Fecha.class);	
						String fecha_acutal=((TextView)View_Session.this.findViewById(R.id.fecha_alerta)).getText().toString();
						i.putExtra("fecha",fecha_acutal);
						i.putExtra("opc_fecha",2);
						i.putExtra("tipo_mod_fecha",1);
						i.putExtra("id_alerta_tiempo",View_Session.this.id_alerta_tiempo);
						View_Session.this.startActivityForResult(i, View_Session.this.requestCode);
						evento_retornado=true;
						
					break;
					
					case MotionEvent.ACTION_CANCEL:
						evento_retornado=true;
					break;
					case MotionEvent.ACTION_OUTSIDE:
						evento_retornado=true;
						
				}
				
				return evento_retornado;
			}
		});
		
		FrameLayout frame_tiempo_alerta = (FrameLayout)this.findViewById(R.id.frame_tiempo_alerta);
		frame_tiempo_alerta.setOnTouchListener(new OnTouchListener() {
			
			ImageView imagen=(ImageView) View_Session.this.findViewById(R.id.imageView6);
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				boolean evento_retornado=false;
				
				switch (event.getAction()) {
				
					case MotionEvent.ACTION_DOWN:
						
						this.imagen.setImageResource(R.drawable.fecha_a);
						evento_retornado= true;
					break;
					
					case MotionEvent.ACTION_UP:
						
						this.imagen.setImageResource(R.drawable.fecha);
						// Opens the alert-time chooser with the current option and the alert date
						// as fecha_permitida. A resultCode 7 reply carries the new option id.
						Intent i = new Intent(View_Session.this.getApplicationContext(),View_Alerta.class);
						
						// Both branches send the same extras; only opc_enviada differs, 1 when
						// editing and 0 when adding.
						if(View_Session.this.id_sesion!=-1){//esta modificando por que tiene un id
							i.putExtra("opc_enviada", 1);
							i.putExtra("id_alerta_tiempo",View_Session.this.id_alerta_tiempo);
							String fecha_acutal=((TextView)View_Session.this.findViewById(R.id.fecha_alerta)).getText().toString();
							i.putExtra("fecha_permitida", fecha_acutal);
						}
						else{
							//estoy añadiendo
							i.putExtra("opc_enviada", 0);
							i.putExtra("id_alerta_tiempo",View_Session.this.id_alerta_tiempo);
							String fecha_acutal=((TextView)View_Session.this.findViewById(R.id.fecha_alerta)).getText().toString();
							i.putExtra("fecha_permitida", fecha_acutal);
						}
						
						View_Session.this.startActivityForResult(i, View_Session.this.requestCode);
						evento_retornado=true;
						
					break;
					
					case MotionEvent.ACTION_CANCEL:
						
						evento_retornado=true;
						
					break;
					
					case MotionEvent.ACTION_OUTSIDE:
						
						evento_retornado=true;
				}
				
				return evento_retornado;
			}
		});
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.view__session, menu);
		return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode is inspected, because every launch here shares requestCode. The standard
		// RESULT_OK (-1) and RESULT_CANCELED (0) match none of the branches, so a cancelled screen
		// changes nothing and its data, which may then be null, is never read.
		super.onActivityResult(requestCode, resultCode, data);
		
		// Codes 1 and 2 carry a "fecha" string for the session date and the alert date. Codes 3 to
		// 5 carry "texto" for the three text blocks.
		if(resultCode==1){
			String msg=data.getStringExtra("fecha");
			TextView txt_fecha=(TextView)this.findViewById(R.id.edit_fecha);
			txt_fecha.setText(msg);
		}
		else if(resultCode==2){
			String msg=data.getStringExtra("fecha");
			TextView txt_fecha_alerta=(TextView)this.findViewById(R.id.fecha_alerta);
			txt_fecha_alerta.setText(msg);
		}
		else if(resultCode==3){
			
			String msg=data.getStringExtra("texto");
			EditText txt_texto=(EditText)this.findViewById(R.id.objetivos_previos);
			txt_texto.setText(msg);
			
		}
		else if(resultCode==4){
			
			String msg=data.getStringExtra("texto");
			EditText txt_texto=(EditText)this.findViewById(R.id.descubrimientos);
			txt_texto.setText(msg);
			
		}
		else if(resultCode==5){
			String msg=data.getStringExtra("texto");
			EditText txt_texto=(EditText)this.findViewById(R.id.plan_accion);
			txt_texto.setText(msg);
			
		}
		else if(resultCode==6){

			// Code 6 follows a confirmed delete: go back to the session list and close this
			// screen.
			Intent i = new Intent(this.getApplicationContext(),Sessiones.class);
			this.startActivity(i);
			this.finish();
		}
		else if(resultCode==7){
			//cambio de nombre el desplegado
			this.id_alerta_tiempo=data.getIntExtra("id_alerta_tiempo", -1);
			
			// The id is stored before it is checked, so a reply without the extra leaves -1, which
			// validaCampos later rejects. The label changes only when the option is found.
			if(this.id_alerta_tiempo!=-1){
				Entidad_Alerta_Tiempo alerta_time=ControladorAlerta.getInstance(this.getApplicationContext()).getTiempoAlerta(this.id_alerta_tiempo);
				if(alerta_time!=null){
					TextView tiempo_alerta_label = (TextView)this.findViewById(R.id.text_tiempo_alerta);
					tiempo_alerta_label.setText(alerta_time.getNombre_tiempo());
				}
			}
		}
		else if(resultCode==8){
			// A missing id_agente leaves -1 and the name label as it was. Otherwise the name is
			// refreshed through Actualizar_Agente.
			this.id_agente=data.getIntExtra("id_agente", -1);
			if(this.id_agente!=-1){
				Entidad_Agente agente=Controlador_Agente.getInstance(this.getApplicationContext()).getAgente(this.id_agente);
				this.Actualizar_Agente(agente);
			}
		
		}
	}	
	
	private void actualizar_vista(int id_sesion_m){
		
		// Loads the stored session and mirrors it into the screen. The save paths rebuild the
		// entity from the views and id fields, not from this object.
		Entidad_Session sesion=ControladorSession.getInstance(this.getApplicationContext()).getSession(id_sesion_m);
		
		if(sesion!=null){
			
			// These ids are what Actualizar_Sesion later sends back, so an update keeps the same
			// agent, alert row and alert-time option unless the user changes them.
			this.id_agente=sesion.getAgente().getId_agente();
			this.id_alerta=sesion.getAlerta().getId_alerta();
			
			Entidad_Alerta_Tiempo alerta_time=sesion.getAlerta().getAlerta_tiempo();
			this.id_alerta_tiempo=alerta_time.getId_alerta_tiempo();
			
			TextView txt_tiempo_alerta=(TextView)this.findViewById(R.id.text_tiempo_alerta);
			txt_tiempo_alerta.setText(alerta_time.getNombre_tiempo());
			
			//actualiacion de los componentes
			
			TextView txt_nombre_sesion=(TextView)this.findViewById(R.id.label_texto);
			// The title comes from the entity's toString, not from the numbered new-session title
			// used in add mode.
			txt_nombre_sesion.setText(sesion.toString());
			
			TextView txt_fecha_sesion=(TextView)this.findViewById(R.id.edit_fecha);
			txt_fecha_sesion.setText(sesion.getFecha());
			            
            TextView txt_nombre_agente=(TextView)this.findViewById(R.id.nombre_agente);
            txt_nombre_agente.setText(sesion.getAgente().getNombre());
            
            EditText objetivo_text_sesion=(EditText)this.findViewById(R.id.objetivos_previos);
            objetivo_text_sesion.setText(sesion.getObjetivo());

            EditText descubrimiento_text_sesion=(EditText)this.findViewById(R.id.descubrimientos);
            descubrimiento_text_sesion.setText(sesion.getDescubrimiento());
            
            EditText plan_accion_text_sesion=(EditText)this.findViewById(R.id.plan_accion);
            plan_accion_text_sesion.setText(sesion.getPlan_accion());
            
            TextView txt_fecha_alerta=(TextView)this.findViewById(R.id.fecha_alerta);
            txt_fecha_alerta.setText(sesion.getAlerta().getFecha_alerta());
            
            this.puede_cambiar_fecha(sesion.getFecha());
			
		}
		else{
			
			// A missing session only shows an error. Every id field stays at -1 and the views keep
			// their layout defaults.
			Toast.makeText(this.getApplicationContext(),this.getString(R.string.error_code_0),Toast.LENGTH_LONG).show();
			
		}
	}


	/**
	 * Builds the display format "dd/mm/yyyy - hh:mm", zero-padding day, month, hour and minute
	 * below 10. For example, day 5, month 3, hour 9 and minute 7 give "05/03/", then the year,
	 * then " - 09:07". Callers pass ints, which are autoboxed to Integer for toString. The parsers
	 * in this class split on "-", "/" and ":" and trim, so this exact shape is what they expect.
	 */
	private String crearFormatFecha(Integer dia,Integer Mes,Integer anio,Integer hora,Integer minu){
		
		String cadena="";
		
		if(dia<10)
			cadena+="0"+dia.toString()+"/";
		else cadena+=dia.toString()+"/";
		
		if(Mes<10)
			cadena+="0"+Mes.toString()+"/";
		else cadena+=Mes.toString()+"/";
		
		cadena+=anio.toString()+" - ";
		
		if(hora<10)
			cadena+="0"+hora.toString()+":";
		else cadena+=hora.toString()+":";
		
		if(minu<10)
			cadena+="0"+minu.toString();
		else cadena+=minu.toString();
		
		return cadena;			
	}
	
	/**
	 * Same pieces as crearFormatFecha but with the year first, "yyyy/mm/dd - hh:mm". It is used
	 * only for the alarm string stored with the alert, never for strings that valida_fecha parses.
	 */
	private String crearFormatFechaAlarma(Integer dia,Integer Mes,Integer anio,Integer hora,Integer minu){
		
		String cadena="";
		
		cadena+=anio.toString()+"/";
		
		if(Mes<10)
			cadena+="0"+Mes.toString()+"/";
		else cadena+=Mes.toString()+"/";
		
		if(dia<10)
			cadena+="0"+dia.toString()+" - ";
		else cadena+=dia.toString()+" - ";
		
		if(hora<10)
			cadena+="0"+hora.toString()+":";
		else cadena+=hora.toString()+":";
		
		if(minu<10)
			cadena+="0"+minu.toString();
		else cadena+=minu.toString();
		
		return cadena;			
	}
	
	/**
	 * Turns the alert date into the alarm moment for an alert-time option. Option 2 uses the alert
	 * date as is; 3, 4 and 5 subtract 5, 15 and 30 minutes; 6 and 7 subtract one and two hours; 8
	 * subtracts one day; any other value subtracts two days. Calendar.add carries the borrow
	 * across hours, days, months and years, so an alert at 00:10 with option 4 becomes 23:55 on
	 * the previous day. Both callers skip option 1, so it never reaches here.
	 */
	private String crearFechaAlarma(String fecha_alerta,int id_tipo_tiempo){
		
		Calendar calendario_fecha_per= Calendar.getInstance();
		
		// Splitting on "-" yields the date and time halves with spaces around them, which the trim
		// calls remove. A string with another "-" or a missing part would throw while parsing.
		String cadena_split_fechas_per[]=fecha_alerta.split("-");
		
		final String cadena_fecha_per=cadena_split_fechas_per[0];
		
		String cadena_split_fecha_per[] =cadena_fecha_per.split("/");
		final int dia_per= Integer.parseInt(cadena_split_fecha_per[0].trim());
		final int mes_per=Integer.parseInt(cadena_split_fecha_per[1].trim());
		final int year_per=Integer.parseInt(cadena_split_fecha_per[2].trim());
		
		final String cadena_hora_per=cadena_split_fechas_per[1];
		String cadena_split_hora_per[] =cadena_hora_per.split(":");
		final int hora_per= Integer.parseInt(cadena_split_hora_per[0].trim());
		final int minu_per=Integer.parseInt(cadena_split_hora_per[1].trim());
		
		//el calendario usa meses desde 0
		calendario_fecha_per.set(year_per, mes_per-1, dia_per, hora_per, minu_per);
		String cadena_fecha_alarma="";
		
		// Option 2 formats the parsed values directly; the calendar set above only matters for the
		// offset branches.
		if(id_tipo_tiempo==2){
			//en el tiempo de alerta esta a tiempo real
			
			cadena_fecha_alarma=this.crearFormatFechaAlarma(dia_per, mes_per, year_per, hora_per, minu_per);

		}
		else if(id_tipo_tiempo==3){
			//el tiempo de alerta esta a 5 minutos antes
			calendario_fecha_per.add(Calendar.MINUTE, -5);
			cadena_fecha_alarma=this.crearFormatFechaAlarma(calendario_fecha_per.get(Calendar.DAY_OF_MONTH), calendario_fecha_per.get(Calendar.MONTH)+1, calendario_fecha_per.get(Calendar.YEAR), calendario_fecha_per.get(Calendar.HOUR_OF_DAY), calendario_fecha_per.get(Calendar.MINUTE));
		}
		else if(id_tipo_tiempo==4){
			//el tiempo de alerta esta a 15 minutos antes
			calendario_fecha_per.add(Calendar.MINUTE, -15);
			cadena_fecha_alarma=this.crearFormatFechaAlarma(calendario_fecha_per.get(Calendar.DAY_OF_MONTH), calendario_fecha_per.get(Calendar.MONTH)+1, calendario_fecha_per.get(Calendar.YEAR), calendario_fecha_per.get(Calendar.HOUR_OF_DAY), calendario_fecha_per.get(Calendar.MINUTE));
		}
		else if(id_tipo_tiempo==5){
			//el tiempo de alerta esta a 30 minutos antes
			calendario_fecha_per.add(Calendar.MINUTE, -30);
			cadena_fecha_alarma=this.crearFormatFechaAlarma(calendario_fecha_per.get(Calendar.DAY_OF_MONTH), calendario_fecha_per.get(Calendar.MONTH)+1, calendario_fecha_per.get(Calendar.YEAR), calendario_fecha_per.get(Calendar.HOUR_OF_DAY), calendario_fecha_per.get(Calendar.MINUTE));
		}
		else if(id_tipo_tiempo==6){
			calendario_fecha_per.add(Calendar.HOUR_OF_DAY, -1);
			cadena_fecha_alarma=this.crearFormatFechaAlarma(calendario_fecha_per.get(Calendar.DAY_OF_MONTH), calendario_fecha_per.get(Calendar.MONTH)+1, calendario_fecha_per.get(Calendar.YEAR), calendario_fecha_per.get(Calendar.HOUR_OF_DAY), calendario_fecha_per.get(Calendar.MINUTE));

		}
		else if(id_tipo_tiempo==7){
			
			calendario_fecha_per.add(Calendar.HOUR_OF_DAY, -2);
			cadena_fecha_alarma=this.crearFormatFechaAlarma(calendario_fecha_per.get(Calendar.DAY_OF_MONTH), calendario_fecha_per.get(Calendar.MONTH)+1, calendario_fecha_per.get(Calendar.YEAR), calendario_fecha_per.get(Calendar.HOUR_OF_DAY), calendario_fecha_per.get(Calendar.MINUTE));
		}
		else if(id_tipo_tiempo==8){
			calendario_fecha_per.add(Calendar.DAY_OF_MONTH, -1);
			cadena_fecha_alarma=this.crearFormatFechaAlarma(calendario_fecha_per.get(Calendar.DAY_OF_MONTH), calendario_fecha_per.get(Calendar.MONTH)+1, calendario_fecha_per.get(Calendar.YEAR), calendario_fecha_per.get(Calendar.HOUR_OF_DAY), calendario_fecha_per.get(Calendar.MINUTE));
		}
		else{
			calendario_fecha_per.add(Calendar.DAY_OF_MONTH, -2);
			cadena_fecha_alarma=this.crearFormatFechaAlarma(calendario_fecha_per.get(Calendar.DAY_OF_MONTH), calendario_fecha_per.get(Calendar.MONTH)+1, calendario_fecha_per.get(Calendar.YEAR), calendario_fecha_per.get(Calendar.HOUR_OF_DAY), calendario_fecha_per.get(Calendar.MINUTE));
		}
			
		return cadena_fecha_alarma;
	}
	
	/**
	 * Rebuilds the whole session from the views and the id fields, decides the alert's active flag
	 * and alarm string, and updates the store only if validaCampos passes. Returns true only after
	 * a successful update, and callers use that to decide whether to leave the screen.
	 */
	private boolean Actualizar_Sesion(){
		
		boolean evento_cumplido=false;
		Entidad_Session sesion=new Entidad_Session();
		
		//creo la sesion
		
		sesion.setId_sesion(this.id_sesion);
		// The stored name is always this fixed label string, whatever the title shows.
		sesion.setNombre(this.getString(R.string.label_sesion));
		
		TextView etxt_fecha_sesion=(TextView)this.findViewById(R.id.edit_fecha);
		String fecha_hora = etxt_fecha_sesion.getText().toString();
		sesion.setFecha(fecha_hora);
		//obj medios
		String objetivos;
		EditText  etxt_objetivos_medio=(EditText)this.findViewById(R.id.objetivos_previos);
		objetivos=etxt_objetivos_medio.getText().toString();
		sesion.setObjetivo(objetivos);
		//descubrimientos alo largo de la session
		String descubrimientos;
		EditText etxt_descubrimientos_medio=(EditText)this.findViewById(R.id.descubrimientos);
		descubrimientos=etxt_descubrimientos_medio.getText().toString();
		sesion.setDescubrimiento(descubrimientos);
		//plan de accion
		String plan_accion;
		EditText etx_plan_accion_medio=(EditText)this.findViewById(R.id.plan_accion);
		plan_accion=etx_plan_accion_medio.getText().toString();
		sesion.setPlan_accion(plan_accion);
	
		//selecionar agente
		Entidad_Agente agente=new Entidad_Agente();
		// The agent and the alert-time object below carry only their ids here.
		agente.setId_agente(this.id_agente);
		
		sesion.setAgente(agente);
		
		Entidad_Alerta alerta=new Entidad_Alerta();
		alerta.setId_alerta(this.id_alerta);
		
		TextView txt_fecha_alerta=(TextView)this.findViewById(R.id.fecha_alerta);
		String fecha_hora_alerta=txt_fecha_alerta.getText().toString();
		
		alerta.setFecha_alerta(fecha_hora_alerta);
		
		String fecha_alarma="";
		int activa=0;
		
		if(this.id_alerta_tiempo!=1){//diferente a nunca debe comprobar si esta en el rango de las fechas y activa la alerta
			
			Calendar calendario_fecha= Calendar.getInstance();
			int dia=calendario_fecha.get(Calendar.DAY_OF_MONTH);
			int mes=calendario_fecha.get(Calendar.MONTH) +1;
			int anio=calendario_fecha.get(Calendar.YEAR);
			int hora=calendario_fecha.get(Calendar.HOUR_OF_DAY);
			int minuto=calendario_fecha.get(Calendar.MINUTE);
			String fecha_actual=this.crearFormatFecha(dia, mes, anio, hora, minuto);
			
			// valida_fecha(now, alert) is true when the alert date is at or after the current
			// minute. Only then does the alert become active and get an alarm string; otherwise
			// activa stays 0 and the alarm string stays empty.
			if(this.valida_fecha(fecha_actual,fecha_hora_alerta)){
				activa=1;
				fecha_alarma=this.crearFechaAlarma(fecha_hora_alerta,this.id_alerta_tiempo);
			}
		}
		
		alerta.setActiva(activa);
		
		Entidad_Alerta_Tiempo alert_tiempo=new Entidad_Alerta_Tiempo();
		alert_tiempo.setId_alerta_tiempo(this.id_alerta_tiempo);
		
		alerta.setAlerta_tiempo(alert_tiempo);
		alerta.setFecha_alarma(fecha_alarma);
		
		sesion.setAlerta(alerta);
		
		// Validation runs after the entity is built, so nothing is written when it fails.
		// validaCampos shows its own dialog or toast in that case.
		if(this.validaCampos()){
			boolean result=ControladorSession.getInstance(this.getApplicationContext()).updateEntidadSesion(sesion);
		
			if(result){
				evento_cumplido=true;
				Toast.makeText(this.getApplicationContext(), this.getString(R.string.succes_modificacion_session), Toast.LENGTH_LONG).show(); 
								
			}else{
				Toast.makeText(this.getApplicationContext(), this.getString(R.string.error_modificacion_session), Toast.LENGTH_LONG).show(); 
								
			}

		}
		
		return evento_cumplido;
	}
	
	/**
	 * Checks that an alert-time option, a session date, an agent and an alert date are all
	 * present, then hands over to the date rules.
	 */
	private boolean validaCampos(){
		
		TextView txt_fecha_sesion = (TextView)this.findViewById(R.id.edit_fecha);
		final String fecha_hora = txt_fecha_sesion.getText().toString();
		
		TextView txt_fecha_alerta=(TextView)this.findViewById(R.id.fecha_alerta);
		final String fecha_alerta=txt_fecha_alerta.getText().toString();
		
		boolean evento_cumplido=false;
	
		// When any of the four is missing, a non-cancelable dialog appears. Its only button opens
		// the agent list with result_code 8, whichever field was the missing one.
		if(this.id_alerta_tiempo==-1 || fecha_hora.equals("") || this.id_agente==-1 || fecha_alerta.equals("")){
			//devehaber algun fallo
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    	builder.setMessage(this.getString(R.string.title_modal_vista_sms))
	    		   .setTitle(this.getString(R.string.title_modal_vista_elige_coach))
	    	       .setCancelable(false)
	    	       .setNeutralButton("Aceptar", new DialogInterface.OnClickListener() {
	    	           @Override
	    	           public void onClick(DialogInterface dialog, final int id) {
	    	        	   
	    	        	   Intent i = new Intent(View_Session.this.getApplicationContext(),View_Listado_Agente.class);
	    	   			   i.putExtra("opc_mostrado", 1);
	    	   			  i.putExtra("result_code",8);
	    	   			   View_Session.this.startActivityForResult(i, View_Session.this.requestCode);
	    	   			
	    	        	   // The list screen is launched before the dialog is dismissed; its reply
	    	        	   // arrives later in onActivityResult under code 8.
	    	        	   dialog.cancel();
	    	           }
	    	       });
	    	AlertDialog alert = builder.create();
	    	alert.show();
			
		}
		else{//los campos estan completos, se validan las fechas
		   	
			evento_cumplido=this.valida_fechas_tiempo_alerta();
			
		}
		
		return evento_cumplido;
	}

	/**
	 * Date rules depend on the mode. When adding, the session date must not be later than the
	 * current minute, and the alert date must then pass valida_fecha_alerta for the chosen option.
	 * When editing, an alert date at or before now passes outright; otherwise the same alert check
	 * applies. Each failure shows its own toast.
	 */
	private boolean valida_fechas_tiempo_alerta(){
		boolean evento_retornado=false;
		Calendar calendario_fecha= Calendar.getInstance();
		int dia=calendario_fecha.get(Calendar.DAY_OF_MONTH);
		int mes=calendario_fecha.get(Calendar.MONTH) +1;
		int anio=calendario_fecha.get(Calendar.YEAR);
		int hora=calendario_fecha.get(Calendar.HOUR_OF_DAY);
		int minuto=calendario_fecha.get(Calendar.MINUTE);
		// Built with the same formatter as the date fields, so valida_fecha parses both sides the
		// same way.
		String fecha_actual=this.crearFormatFecha(dia, mes, anio, hora, minuto);
		
		if(this.id_sesion==-1){//estoy agregando
			
			TextView txt_fecha_sesion = (TextView)this.findViewById(R.id.edit_fecha);
			String fecha_sesion = txt_fecha_sesion.getText().toString();
			
			TextView txt_fecha_aleta=(TextView)this.findViewById(R.id.fecha_alerta);
			String fecha_alerta=txt_fecha_aleta.getText().toString();
			
			if(this.valida_fecha(fecha_sesion, fecha_actual)){
				//debo validar la fecha de alarma si no hay ningun problema
				if(this.valida_fecha_alerta(fecha_alerta,this.id_alerta_tiempo)){
					evento_retornado=true;
				}
				else{
					Toast.makeText(this.getApplicationContext(), this.getString(R.string.error_fecha_no_valida_tiempo_no_permitido), Toast.LENGTH_LONG).show();
				}
				
			}
			else{
				Toast.makeText(this.getApplicationContext(), this.getString(R.string.error_fecha_no_valida), Toast.LENGTH_LONG).show();
			}
		}
		else{//voy a modificar
			TextView txt_fecha_aleta=(TextView)this.findViewById(R.id.fecha_alerta);
			String fecha_alerta=txt_fecha_aleta.getText().toString();
			
			if(this.valida_fecha(fecha_alerta, fecha_actual)){
				evento_retornado=true;
			}
			else{
				//valida la seguna opiocn en al alerta
				if(this.valida_fecha_alerta(fecha_alerta,this.id_alerta_tiempo)){
					evento_retornado=true;
				}
				else{
					Toast.makeText(this.getApplicationContext(), this.getString(R.string.error_fecha_no_valida_tiempo_no_permitido), Toast.LENGTH_LONG).show();
				}
			}
		}	
		
		return evento_retornado;
	}
	
	/**
	 * Checks that the alarm moment for an option has not already passed. Option 1 always passes,
	 * and option 2 needs the alert date at or after now. The other options subtract the same
	 * offsets crearFechaAlarma uses and need the result at or after now. With now at 11:50 and an
	 * alert at 12:00 the same day, option 3 gives 11:55 and passes, while option 4 gives 11:45 and
	 * fails.
	 */
	private boolean valida_fecha_alerta(String fecha_permitida,int id_tipo_tiempo){
		boolean evento_retornado=false;
		
		Calendar calendario_fecha= Calendar.getInstance();
		int dia=calendario_fecha.get(Calendar.DAY_OF_MONTH);
		int mes=calendario_fecha.get(Calendar.MONTH) +1;
		int anio=calendario_fecha.get(Calendar.YEAR);
		int hora=calendario_fecha.get(Calendar.HOUR_OF_DAY);
		int minuto=calendario_fecha.get(Calendar.MINUTE);
		
		String fecha_actual=this.crearFormatFecha(dia, mes, anio, hora, minuto);
		
			
			
			String cadena_split_fechas_per[]=fecha_permitida.split("-");
			
			final String cadena_fecha_per=cadena_split_fechas_per[0];
			
			String cadena_split_fecha_per[] =cadena_fecha_per.split("/");
			final int dia_per= Integer.parseInt(cadena_split_fecha_per[0].trim());
			// Month is made 0-based for Calendar.set below.
			final int mes_per=Integer.parseInt(cadena_split_fecha_per[1].trim())-1;
			final int year_per=Integer.parseInt(cadena_split_fecha_per[2].trim());
			
			final String cadena_hora_per=cadena_split_fechas_per[1];
			String cadena_split_hora_per[] =cadena_hora_per.split(":");
			final int hora_per= Integer.parseInt(cadena_split_hora_per[0].trim());
			final int minu_per=Integer.parseInt(cadena_split_hora_per[1].trim());

			// The same Calendar first supplied the current minute and is overwritten here with the
			// alert date, which is why fecha_actual had to be formatted before this call.
			calendario_fecha.set(year_per, mes_per, dia_per, hora_per, minu_per);
			
			if(id_tipo_tiempo==1){
				
				evento_retornado=true;//siempre sera posible
			}
			else if(id_tipo_tiempo==2){
				evento_retornado=this.valida_fecha(fecha_actual,fecha_permitida);

			}
			else if(id_tipo_tiempo==3){
				//el tiempo de alerta esta a 5 minutos antes
				calendario_fecha.add(Calendar.MINUTE, -5);
				// The parameter is reused to hold the shifted moment, formatted in display order
				// so valida_fecha can parse it.
				fecha_permitida=this.crearFormatFecha(calendario_fecha.get(Calendar.DAY_OF_MONTH), calendario_fecha.get(Calendar.MONTH)+1, calendario_fecha.get(Calendar.YEAR), calendario_fecha.get(Calendar.HOUR_OF_DAY), calendario_fecha.get(Calendar.MINUTE));
				evento_retornado=this.valida_fecha(fecha_actual,fecha_permitida);  
			}
			else if(id_tipo_tiempo==4){
				//el tiempo de alerta esta a 15 minutos antes
				calendario_fecha.add(Calendar.MINUTE, -15);
				fecha_permitida=this.crearFormatFecha(calendario_fecha.get(Calendar.DAY_OF_MONTH), calendario_fecha.get(Calendar.MONTH)+1, calendario_fecha.get(Calendar.YEAR), calendario_fecha.get(Calendar.HOUR_OF_DAY), calendario_fecha.get(Calendar.MINUTE));
				evento_retornado=this.valida_fecha(fecha_actual,fecha_permitida);
			}
			else if(id_tipo_tiempo==5){
				//el tiempo de alerta esta a 30 minutos antes
				calendario_fecha.add(Calendar.MINUTE, -30);
				fecha_permitida=this.crearFormatFecha(calendario_fecha.get(Calendar.DAY_OF_MONTH), calendario_fecha.get(Calendar.MONTH)+1, calendario_fecha.get(Calendar.YEAR), calendario_fecha.get(Calendar.HOUR_OF_DAY), calendario_fecha.get(Calendar.MINUTE));
				evento_retornado=this.valida_fecha(fecha_actual,fecha_permitida);
			}
			else if(id_tipo_tiempo==6){
				calendario_fecha.add(Calendar.HOUR_OF_DAY, -1);
				fecha_permitida=this.crearFormatFecha(calendario_fecha.get(Calendar.DAY_OF_MONTH), calendario_fecha.get(Calendar.MONTH)+1, calendario_fecha.get(Calendar.YEAR), calendario_fecha.get(Calendar.HOUR_OF_DAY), calendario_fecha.get(Calendar.MINUTE));
				evento_retornado=this.valida_fecha(fecha_actual,fecha_permitida);
			}
			else if(id_tipo_tiempo==7){

				calendario_fecha.add(Calendar.HOUR_OF_DAY, -2);
				fecha_permitida=this.crearFormatFecha(calendario_fecha.get(Calendar.DAY_OF_MONTH), calendario_fecha.get(Calendar.MONTH)+1, calendario_fecha.get(Calendar.YEAR), calendario_fecha.get(Calendar.HOUR_OF_DAY), calendario_fecha.get(Calendar.MINUTE));
				evento_retornado=this.valida_fecha(fecha_actual,fecha_permitida);
			}
			else if(id_tipo_tiempo==8){
				calendario_fecha.add(Calendar.DAY_OF_MONTH, -1);
				fecha_permitida=this.crearFormatFecha(calendario_fecha.get(Calendar.DAY_OF_MONTH), calendario_fecha.get(Calendar.MONTH)+1, calendario_fecha.get(Calendar.YEAR), calendario_fecha.get(Calendar.HOUR_OF_DAY), calendario_fecha.get(Calendar.MINUTE));
				evento_retornado=this.valida_fecha(fecha_actual,fecha_permitida);
			}
			else{
				calendario_fecha.add(Calendar.DAY_OF_MONTH, -2);
				fecha_permitida=this.crearFormatFecha(calendario_fecha.get(Calendar.DAY_OF_MONTH), calendario_fecha.get(Calendar.MONTH)+1, calendario_fecha.get(Calendar.YEAR), calendario_fecha.get(Calendar.HOUR_OF_DAY), calendario_fecha.get(Calendar.MINUTE));
				evento_retornado=this.valida_fecha(fecha_actual,fecha_permitida);
			}
		
		
		return evento_retornado;
	}
	
/**
 * Add path. It validates first, then builds a new session from the screen with no alert id and
 * sets the alert's active flag and alarm string as Actualizar_Sesion does. It inserts through
 * ControladorSession, and on success opens the session list and finishes. A false insert result
 * leaves this screen open with no message.
 */
private void Adicionar_Sesion(){
		
		if(this.validaCampos()){
			
			Entidad_Session sesion=new Entidad_Session();
			//creo la sesion
			
			String nombre = this.getString(R.string.label_sesion);
			
			
			TextView etxt_fecha_sesion=(TextView)this.findViewById(R.id.edit_fecha);
			String fecha_hora = etxt_fecha_sesion.getText().toString();
			
			//obj medios
			String objetivos;
			EditText  etxt_objetivos_medio=(EditText)this.findViewById(R.id.objetivos_previos);
			objetivos=etxt_objetivos_medio.getText().toString();
		
			//descubrimientos alo largo de la session
			String descubrimientos;
			EditText etxt_descubrimientos_medio=(EditText)this.findViewById(R.id.descubrimientos);
			descubrimientos=etxt_descubrimientos_medio.getText().toString();
		
			//plan de accion
			String plan_accion;
			EditText etx_plan_accion_medio=(EditText)this.findViewById(R.id.plan_accion);
			plan_accion=etx_plan_accion_medio.getText().toString();
			
			sesion.setNombre(nombre);
			sesion.setFecha(fecha_hora);
			sesion.setObjetivo(objetivos);
			sesion.setDescubrimiento(descubrimientos);
			sesion.setPlan_accion(plan_accion);
			
			Entidad_Agente agente=new Entidad_Agente();
			
			agente.setId_agente(this.id_agente);
			sesion.setAgente(agente);
		
			Entidad_Alerta alerta=new Entidad_Alerta();
			
			TextView txt_fecha_alerta=(TextView)this.findViewById(R.id.fecha_alerta);
			
			String fecha_hora_alerta=txt_fecha_alerta.getText().toString();
			String fecha_alarma="";//por defecto es vacia por si no esta activada la alarma
			int activa=0;
			
			if(this.id_alerta_tiempo!=1){//diferente a nunca debe comprobar si esta en el rango de las fechas y activa la alerta
				
				Calendar calendario_fecha= Calendar.getInstance();
				int dia=calendario_fecha.get(Calendar.DAY_OF_MONTH);
				int mes=calendario_fecha.get(Calendar.MONTH) +1;
				int anio=calendario_fecha.get(Calendar.YEAR);
				int hora=calendario_fecha.get(Calendar.HOUR_OF_DAY);
				int minuto=calendario_fecha.get(Calendar.MINUTE);
				String fecha_actual=this.crearFormatFecha(dia, mes, anio, hora, minuto);
				
				// Active only when the alert date is at or after the current minute; otherwise an
				// empty alarm string and activa 0 are stored.
				if(this.valida_fecha(fecha_actual,fecha_hora_alerta)){
					activa=1;
					fecha_alarma=this.crearFechaAlarma(fecha_hora_alerta,this.id_alerta_tiempo);
				}
			}
			
			alerta.setFecha_alerta(fecha_hora_alerta);
			alerta.setActiva(activa);
				
			alerta.setFecha_alarma(fecha_alarma);
			Entidad_Alerta_Tiempo alert_tiempo=new Entidad_Alerta_Tiempo();//este es el tiempo de la alerta
			alert_tiempo.setId_alerta_tiempo(this.id_alerta_tiempo);
			
			alerta.setAlerta_tiempo(alert_tiempo);
			sesion.setAlerta(alerta);
			
			boolean result=ControladorSession.getInstance(this.getApplicationContext()).adicionarSesion(sesion);
		
			if(result){
				Intent i = new Intent(this.getApplicationContext(),Sessiones.class);
				this.startActivity(i);
				this.finish();
			}

		}
		
	}
	
	/**
	 * Only refreshes the displayed name; callers set id_agente themselves. A null agent leaves the
	 * label as it was.
	 */
	private void Actualizar_Agente(Entidad_Agente agente_s){
		
		if(agente_s!=null){
			//actualizar los datos 
			TextView nombre_txt_label=(TextView)this.findViewById(R.id.nombre_agente);
			nombre_txt_label.setText(agente_s.getNombre());
		}
	}

	private void puede_cambiar_fecha(String fecha_sesion){
		//actualmente no realiza ninguna comprobacion
	}
	
	/**
	 * getTextSize returns pixels. Dividing by scaledDensity turns it into the unit that
	 * setTextSize(float) expects. For example, 36 px at scaledDensity 2 gives 18. "Mediano" adds 3,
	 * "Grande" adds 8, and any other setting keeps the base size. Only the three text blocks are
	 * resized.
	 */
	private void cargar_ajuste_texto_tamano(){
		
		// The base size is read from the date field, not from the edit texts, so the three blocks
		// are sized relative to that field.
		Entidad_Ajuste ajuste_app=Controlador_Ajuste.getInstance(this.getApplicationContext()).getAjuste();
		TextView fecha = (TextView)this.findViewById(R.id.edit_fecha);
		
		EditText objetiv = (EditText)this.findViewById(R.id.objetivos_previos);
		EditText desc = (EditText)this.findViewById(R.id.descubrimientos);
		EditText plan = (EditText)this.findViewById(R.id.plan_accion);
		
		DisplayMetrics metrics = this.getApplicationContext().getResources()
		        .getDisplayMetrics();
		float norma = fecha.getTextSize() / metrics.scaledDensity;
		
		// equals is called on the stored setting, so getTamano_texto must not return null.
		if(ajuste_app.getTamano_texto().equals("Mediano")){
			norma+=3;
		
		}
		else if(ajuste_app.getTamano_texto().equals("Grande")){
			norma+=8;
		}
		
		objetiv.setTextSize(norma);
		desc.setTextSize(norma);
		plan.setTextSize(norma);

		
	}
	
	/**
	 * Alternative sizing that starts from 18 dp converted to pixels. For "Normal" or "Mediano" it
	 * converts back to dp, subtracts 3 or 1, and converts to pixels again. At density 2 that gives
	 * 30 for Normal, 34 for Mediano and 36 for any other setting. The result goes to
	 * setTextSize(float) on seven text views, including the agent name, alert date and alert-time
	 * labels.
	 */
	private void cargar_config(){
		
		Entidad_Ajuste ajuste_app=Controlador_Ajuste.getInstance(this.getApplicationContext()).getAjuste();
		TextView fecha = (TextView)this.findViewById(R.id.edit_fecha);
		TextView coach = (TextView)this.findViewById(R.id.nombre_agente);
		EditText objetiv = (EditText)this.findViewById(R.id.objetivos_previos);
		EditText desc = (EditText)this.findViewById(R.id.descubrimientos);
		EditText plan = (EditText)this.findViewById(R.id.plan_accion);
		
		TextView proxima = (TextView)this.findViewById(R.id.fecha_alerta);//proximo
		TextView tiempo_alert = (TextView)this.findViewById(R.id.text_tiempo_alerta);
		
		float tam_basic = 18;
		float norma = 18;
		float pixel = 0;
		
		pixel = calcularPixelsByDisp(norma);
		
		norma = calcularPixelsByDisp(tam_basic);
		
		if(ajuste_app.getTamano_texto().equals("Normal")){
			
			norma = calcularDipsByPixel(pixel) - 3;
			pixel = norma;
			norma = calcularPixelsByDisp(pixel);
		}
		else if(ajuste_app.getTamano_texto().equals("Mediano")){
			
			norma = calcularDipsByPixel(pixel) - 1;//esto convierte el pixel a dps y le ajusta y lo devuelve a pixel
			pixel = norma;
			norma = calcularPixelsByDisp(pixel);//ahora lo devuelevo de nuevo a pixel
		}
				
		fecha.setTextSize(norma);
		coach.setTextSize(norma);
		objetiv.setTextSize(norma);
		desc.setTextSize(norma);
		plan.setTextSize(norma);
		
		proxima.setTextSize(norma);
		tiempo_alert.setTextSize(norma);
		
	}
	
	/**
	 * Divides by density, not scaledDensity, so the user's font scale plays no part; 36 px at
	 * density 2 gives 18.
	 */
	private float calcularDipsByPixel(float pixel){

	        float scala = this.getApplicationContext().getResources().getDisplayMetrics().density;

	        return pixel/scala;

	}
	
	/**
	 * Inverse of calcularDipsByPixel: 18 at density 2 gives 36.
	 */
	private float calcularPixelsByDisp(float dips){

        float scala = this.getApplicationContext().getResources().getDisplayMetrics().density;
        return dips * scala;

	}
	
	/**
	 * Returns true when the second string is at the same minute as the first or later. It compares
	 * year, month, day, hour and minute in that order and stops at the first field that differs;
	 * seconds never enter. Callers pass the current time as either argument, so read the result by
	 * position, not by parameter name. For example, first 10:30 and second 10:29 on the same day
	 * give false, while 10:30 against 10:30 gives true.
	 */
	private boolean valida_fecha(String fecha_permitida,String fecha_actual){
		
		//la fecha la valido con la informacion enviada y la fecha actual del sistema
		//true = la fecha es valida
		//false = la fecha no es vlida
		//la estructura de las fechas ess: dd/mm/aaaa - hh:mm
		
		boolean evento_retornado=false;
		
		/*****fecha act*/
		String cadena_split_fechas_actual[]=fecha_actual.split("-");
		
		// Each input must contain exactly one "-" separating date from time; the trim calls below
		// strip the surrounding spaces.
		final String cadena_fecha_actual=cadena_split_fechas_actual[0];
		final String cadena_hora_actual=cadena_split_fechas_actual[1];
		
		/*****fecha per*/
		String cadena_split_fechas_per[]=fecha_permitida.split("-");
		
		final String cadena_fecha_per=cadena_split_fechas_per[0];
		final String cadena_hora_per=cadena_split_fechas_per[1];
		
		/***fecha per*/
		String  cadena_split_fecha_per[] =cadena_fecha_per.split("/");
		
		final int dia_per= Integer.parseInt(cadena_split_fecha_per[0].trim());
		// Both months are made 0-based; because this happens on both sides, it has no effect on
		// the comparison.
		final int mes_per=Integer.parseInt(cadena_split_fecha_per[1].trim())-1;
		final int year_per=Integer.parseInt(cadena_split_fecha_per[2].trim());
		/**fecha actual*/
		String  cadena_split_fecha_actual[] =cadena_fecha_actual.split("/");
		
		final int dia_actual= Integer.parseInt(cadena_split_fecha_actual[0].trim());
		final int mes_actual=Integer.parseInt(cadena_split_fecha_actual[1].trim())-1;
		final int year_actual=Integer.parseInt(cadena_split_fecha_actual[2].trim());
		
		/**hora per**/
		String cadena_split_hora_per[] =cadena_hora_per.split(":");
		
		final int hora_per= Integer.parseInt(cadena_split_hora_per[0].trim());
		final int minu_per=Integer.parseInt(cadena_split_hora_per[1].trim());
		
		String cadena_split_hora_actual[] =cadena_hora_actual.split(":");
		
		/**hora actua**/
		final int hora_actual= Integer.parseInt(cadena_split_hora_actual[0].trim());
		final int minu_actual= Integer.parseInt(cadena_split_hora_actual[1].trim());
		
		//ordeno y valido las fechas
		
		//Validado el año
		if(year_actual > year_per){
			evento_retornado=true;
		}
		else{
			if(year_actual==year_per){
				//validado el mes
				if(mes_actual>mes_per){
					evento_retornado=true;
				}
				else{
					
					if(mes_actual==mes_per){
						//validado el dia
						if(dia_actual>dia_per){
							evento_retornado=true;
						}
						else{
							if(dia_actual==dia_per){
								//validado la hora
								if(hora_actual>hora_per){
									evento_retornado=true;
								}
								else{
									
									// If the hours differ and the current hour is smaller, no
									// branch assigns, so the initial false is returned.
									if(hora_actual==hora_per){
										//validado los minutos
										if(minu_actual>minu_per || minu_actual==minu_per){
											// Equal minutes count as valid, which makes the
											// comparison inclusive.
											evento_retornado=true;
										}
										else{
											evento_retornado=false;
										}
									}
								}
	
							}
							else{
								evento_retornado=false;
							}
						}
						
					}
					else{
						evento_retornado=false;
					}
				}
			}
			else{
				evento_retornado=false;
			}
		}
		
		return evento_retornado;
		
	}
	
	/**
	 * Replaces the default back behavior: super is not called, so back never simply closes the
	 * screen. In edit mode it leaves only after a successful update. In add mode Adicionar_Sesion
	 * leaves only after a successful insert, so failed validation keeps the user here.
	 */
	@Override
	public void onBackPressed(){
					
		if(this.opc_mod){
			
			if(this.Actualizar_Sesion()){
				
				Intent i = new Intent(this.getApplicationContext(),Sessiones.class);	
				this.startActivity(i);
				this.finish();
			}
		}
		else{
			this.Adicionar_Sesion();
		}
		
	}
}
