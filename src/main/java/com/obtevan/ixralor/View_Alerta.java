package com.obtevan.ixralor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.obtevan.ixralor.controladores.ControladorAlerta;
import com.obtevan.ixralor.entidades.Entidad_Alerta_Tiempo;
import com.obtevan.ixralor.entidades.ExpandableListAdapterAlerta;
import com.ixralor.obtevan.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Lets the user pick one alert time from a single expandable group and returns its id to the
 * caller with result code 7. The static selection fields outlive this screen and are reset in
 * onDestroy.
 */
public class View_Alerta extends Activity {
	private ExpandableListAdapterAlerta adapter;
	private int opc_enviada;
	private String fecha_permitida;
	private int id_alerta_tiempo=-1;
	/**
	 * Child position of the ticked row; -1 means nothing is ticked.
	 */
	public static int position_adapter_chek=-1;
	/**
	 * Checkbox of the ticked row, shown VISIBLE while selected.
	 */
	public static CheckBox check_selected=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition (R.anim.leftin, R.anim.leftout);
		setContentView(R.layout.activity_view__alerta);
		// Expects the extras opc_enviada, fecha_permitida and id_alerta_tiempo. An id of -1 means
		// no alert time is chosen yet.
		Bundle bundle = this.getIntent().getExtras();
		opc_enviada =bundle.getInt("opc_enviada");
		fecha_permitida=bundle.getString("fecha_permitida");
		id_alerta_tiempo = bundle.getInt("id_alerta_tiempo");
		
		ExpandableListView listView = (ExpandableListView) findViewById(R.id.expandableListView1);
		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View clickedView,
					int groupPosition, int position_child, long id) {
				// Clicking the already selected time clears the selection, and clicking another
				// one moves the tick to it. The id, the checkbox and the position are always
				// updated together.
				Entidad_Alerta_Tiempo alerta_time = (Entidad_Alerta_Tiempo) adapter.getChild(groupPosition, position_child);
				if(id_alerta_tiempo!=-1){
					if(id_alerta_tiempo==alerta_time.getId_alerta_tiempo()){
						ExpandableListView listView = (ExpandableListView) findViewById(R.id.expandableListView1);
					    // The stored id is used here as a visible child index to hide its
					    // checkbox.
					    View v = listView.getChildAt(id_alerta_tiempo);
					    if(v!=null){
					    	View ch = v.findViewById(R.id.checkbox_alerta);
					    	ch.setVisibility(View.INVISIBLE);
					    }
					    
					    // Clearing the id first makes the back button report that no time is
					    // selected.
					    id_alerta_tiempo=-1;
					    
					    check_selected.setVisibility(View.INVISIBLE);
					    check_selected = null;
					    position_adapter_chek = -1;
					}else{
						ExpandableListView listView = (ExpandableListView) findViewById(R.id.expandableListView1);
					    View v = listView.getChildAt(id_alerta_tiempo);
					    if(v!=null){
					    	View ch = v.findViewById(R.id.checkbox_alerta);
					    	ch.setVisibility(View.INVISIBLE);
					    }
					    check_selected.setVisibility(View.INVISIBLE);
					    check_selected = (CheckBox) clickedView.findViewById(R.id.checkbox_alerta);
					    check_selected.setVisibility(View.VISIBLE);
					    id_alerta_tiempo = alerta_time.getId_alerta_tiempo();
					    position_adapter_chek = position_child;
					}
				}else{
					id_alerta_tiempo = alerta_time.getId_alerta_tiempo();
					check_selected = (CheckBox) clickedView.findViewById(R.id.checkbox_alerta);
					check_selected.setVisibility(View.VISIBLE);
					position_adapter_chek = position_child;
				}
				// Returning false keeps the list's default click handling.
				return false;
			}
		});
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Returning false keeps the default expand and collapse behaviour.
				return false;
			}
		});
		//Cargar los datos
		ArrayList<String> groups = new ArrayList<String>();
		groups.add(getString(R.string.text_tiempo_alertas));
		//obtener lista
		ArrayList<Entidad_Alerta_Tiempo> children = ControladorAlerta.getInstance(getApplicationContext()).getTiemposAlertas(id_alerta_tiempo);
		//crear nodo secundario
		ArrayList<ArrayList<Entidad_Alerta_Tiempo>> childrens = new ArrayList<ArrayList<Entidad_Alerta_Tiempo>>();
		//Agregar el hijo a el arry de nodos secundario
		childrens.add(children);
		// One group whose only child list holds every alert time. Group 0 is expanded below.
		adapter = new ExpandableListAdapterAlerta(this, groups, childrens);
		listView.setAdapter(adapter);
		//expandir lista
		listView.expandGroup(0);
		// For ids 7 and up the list scrolls to the end so the preselected row is on screen.
		if(id_alerta_tiempo>=7)
			listView.setSelection(listView.getCount());
		
		FrameLayout frame_atras_alerta = (FrameLayout) findViewById(R.id.frame_atras_alerta);
		frame_atras_alerta.setOnTouchListener(new View.OnTouchListener(){
			// Swaps the back image between pressed and normal states.
			ImageView imagen = (ImageView) findViewById(R.id.imageView1);
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					imagen.setImageResource(R.drawable.atras_a);
					return true;
				case MotionEvent.ACTION_UP:
					imagen.setImageResource(R.drawable.atras);
					// Finishing needs a selected time. Id 1 always finishes without a date check,
					// and so does any case where opc_enviada is not 0.
					if(id_alerta_tiempo!=-1){
						if(id_alerta_tiempo==1){
							Intent i = new Intent();
							i.putExtra("id_alerta_tiempo", id_alerta_tiempo);
							// The caller reads the chosen id from the extras of result code 7.
							setResult(7, i);
							finish();
							return true;
						}
						if(opc_enviada==0){
							if(valida_fecha_alerta(fecha_permitida,id_alerta_tiempo)){
								Intent i = new Intent();
								i.putExtra("id_alerta_tiempo", id_alerta_tiempo);
								setResult(7, i);
								finish();
								return true;
							}else{
								Toast.makeText(getApplicationContext(),
										getString(R.string.error_fecha_no_valida_tiempo_no_permitido), Toast.LENGTH_SHORT).show();
								return true;
							}
						}else{
							Intent i = new Intent();
							i.putExtra("id_alerta_tiempo", id_alerta_tiempo);
							setResult(7, i);
							finish();
							return true;
						}
					}else{
						Toast.makeText(getApplicationContext(),
								getString(R.string.error_no_tiempo_selected), Toast.LENGTH_SHORT).show();
						return true;
					}
				// The touch is consumed, so the image stays pressed until the next ACTION_UP.
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_OUTSIDE:
					return true;
				}
				return false;
			}});
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.view__alerta, menu);
		return true;
	}
	
	@Override
	protected void onDestroy() {
		// Static state would otherwise carry a stale checkbox into the next instance of this
		// screen.
		if(check_selected!=null){
			check_selected.setVisibility(View.INVISIBLE);
			check_selected=null;
			position_adapter_chek = -1;
		}
		super.onDestroy();
	}
	
	//metodo para validar la fecha seleccionada para el mensaje
	private boolean valida_fecha_alerta(String fecha_permitida, int id_tipo_tiempo) {
		//PARA EL MANEJO DE LA FECHA COMO TAL SE UTILIZA EL CALENDAR
		//-----------------MANEJO DE LA FECHA ACTUAL DEL SISTEMA CELULAR-----------------
		Calendar calendario = Calendar.getInstance();
		int day = calendario.get(Calendar.DAY_OF_MONTH);
		// Calendar months run 0 to 11, so 1 is added for the text form.
		int mes = calendario.get(Calendar.MONTH)+1;
		int year = calendario.get(Calendar.YEAR);
		int hora = calendario.get(Calendar.HOUR_OF_DAY);
		int min = calendario.get(Calendar.MINUTE);
		String fecha_actual = crearFormatFecha(day, mes, year, hora, min);
		
		//-----------------MANEJO DE LA FECHA ESTABLECIDA-----------------
		String[] split_cadena_per = fecha_permitida.split("-");
		//tomo split fecha
		String[] split_fecha_per = split_cadena_per[0].split("/");
		//separo los datos
		day = Integer.parseInt(split_fecha_per[0].trim());
		// The month is turned back to 0 to 11 for Calendar.set.
		mes = Integer.parseInt(split_fecha_per[1].trim())-1;//la posiciona es menos por que se empiesa  a contar desde 0 a 11 donde 0 es enero
		year = Integer.parseInt(split_fecha_per[2].trim());
		//tomo el split de la hora
		String[] split_hora_per = split_cadena_per[1].split(":");
		//separo los datos
		hora = Integer.parseInt(split_hora_per[0].trim());
		min = Integer.parseInt(split_hora_per[1].trim());
		//asigno¿ los datos a la fecha
		calendario.set(year,mes,day,hora,min);
		//se hace dependiendo del id de alerta de tiempo por que depende de esto se va a restar a la fecha y hora establecida las horas y el dia para validar si esta fecha es permitida
		if(id_tipo_tiempo==1){
			return true;
		}else if(id_tipo_tiempo==2){
		}
		//que se hace dependiendo el tiempo de la alerta para restarla a la cadena de la fecha_permitida para poder validad la fecha actual con la restada a la permitida que se establecio cuando se envio el mensaje
		else if(id_tipo_tiempo==3){
			calendario.add(Calendar.MINUTE, -5);//se supone que se va a restar cinco minutos a la fecha_limite
			day = calendario.get(Calendar.DAY_OF_MONTH);
			mes = calendario.get(Calendar.MONTH)+1;
			year = calendario.get(Calendar.YEAR);
			hora = calendario.get(Calendar.HOUR_OF_DAY);
			min = calendario.get(Calendar.MINUTE);
			fecha_permitida = crearFormatFecha(day, mes, year, hora, min);
		}else if(id_tipo_tiempo==4){
			calendario.add(Calendar.MINUTE, -15);//se supone que se va a restar 15 minutos a la fecha_limite
			day = calendario.get(Calendar.DAY_OF_MONTH);
			mes = calendario.get(Calendar.MONTH)+1;
			year = calendario.get(Calendar.YEAR);
			hora = calendario.get(Calendar.HOUR_OF_DAY);
			min = calendario.get(Calendar.MINUTE);
			fecha_permitida = crearFormatFecha(day, mes, year, hora, min);
		}else if(id_tipo_tiempo==5){
			calendario.add(Calendar.MINUTE, -30);//se supone que se va a restar 30 minutos a la fecha_limite
			day = calendario.get(Calendar.DAY_OF_MONTH);
			mes = calendario.get(Calendar.MONTH)+1;
			year = calendario.get(Calendar.YEAR);
			hora = calendario.get(Calendar.HOUR_OF_DAY);
			min = calendario.get(Calendar.MINUTE);
			fecha_permitida = crearFormatFecha(day, mes, year, hora, min);
		}else if(id_tipo_tiempo==6){
			calendario.add(Calendar.HOUR_OF_DAY,-1);//se supone que se va a restar una hora a la fecha_limite
			day = calendario.get(Calendar.DAY_OF_MONTH);
			mes = calendario.get(Calendar.MONTH)+1;
			year = calendario.get(Calendar.YEAR);
			hora = calendario.get(Calendar.HOUR_OF_DAY);
			min = calendario.get(Calendar.MINUTE);
			fecha_permitida = crearFormatFecha(day, mes, year, hora, min);
		}else if(id_tipo_tiempo==7){
			calendario.add(Calendar.HOUR_OF_DAY,-2);//se supone que se va a restar 2 hora a la fecha_limite
			day = calendario.get(Calendar.DAY_OF_MONTH);
			mes = calendario.get(Calendar.MONTH)+1;
			year = calendario.get(Calendar.YEAR);
			hora = calendario.get(Calendar.HOUR_OF_DAY);
			min = calendario.get(Calendar.MINUTE);
			fecha_permitida = crearFormatFecha(day, mes, year, hora, min);
		}else if(id_tipo_tiempo==8){
			calendario.add(Calendar.DAY_OF_MONTH,-1);//se supone que se va a restar un dia a la fecha_limite
			day = calendario.get(Calendar.DAY_OF_MONTH);
			mes = calendario.get(Calendar.MONTH)+1;
			year = calendario.get(Calendar.YEAR);
			hora = calendario.get(Calendar.HOUR_OF_DAY);
			min = calendario.get(Calendar.MINUTE);
			fecha_permitida = crearFormatFecha(day, mes, year, hora, min);
		}else{
			calendario.add(Calendar.DAY_OF_MONTH,-2);//se supone que se va a restar 2 dia a la fecha_limite
			day = calendario.get(Calendar.DAY_OF_MONTH);
			mes = calendario.get(Calendar.MONTH)+1;
			year = calendario.get(Calendar.YEAR);
			hora = calendario.get(Calendar.HOUR_OF_DAY);
			min = calendario.get(Calendar.MINUTE);
			fecha_permitida = crearFormatFecha(day, mes, year, hora, min);
		}
		// The current time is the first argument and the shifted permitted time is the second.
		return valida_fecha(fecha_actual, fecha_permitida);
	}

	//metodo que me va a permitir controlar el intento de enviar los meensajes con una fecha atrazada
	private boolean valida_fecha(String fecha_permitida, String fecha_actual) {
		String[] split_cadena_per = fecha_permitida.split("-");
		String[] split_cadena_actual = fecha_actual.split("-");
		//quitar los datos de fecha
		String[] split_fecha_per = split_cadena_per[0].split("/");
		String[] split_fecha_actual = split_cadena_actual[0].split("/");
		//separando las fechas
		int day_per = Integer.parseInt(split_fecha_per[0].trim());
		int day_actual = Integer.parseInt(split_fecha_actual[0].trim());
		// Both months drop by 1, so the comparison is unaffected.
		int mes_per = Integer.parseInt(split_fecha_per[1].trim())-1;
		int mes_actual = Integer.parseInt(split_fecha_actual[1].trim())-1;
		int year_per = Integer.parseInt(split_fecha_per[2].trim());
		int year_actual = Integer.parseInt(split_fecha_actual[2].trim());
		
		//separando las hora permitida
		String[] split_hora_per = split_cadena_per[1].split(":");
		//separando las hora actual
		String[] split_hora_actual = split_cadena_actual[1].split(":");
		//inicio de los parceo de las horas
		int hora_per = Integer.parseInt(split_hora_per[0].trim());
		int hora_actual = Integer.parseInt(split_hora_actual[0].trim());
		int minuto_per = Integer.parseInt(split_hora_per[1].trim());
		int minuto_actual = Integer.parseInt(split_hora_actual[1].trim());
		// This is a field-by-field comparison from year down to minute. Equal minutes count as
		// true.
		if(year_actual>year_per){
			return true;
		}else if(year_actual==year_per){
			if(mes_actual>mes_per){
				return true;
			}else if(mes_actual==mes_per){
				if(day_actual>day_per){
					return true;
				}else if(day_actual==day_per){
					if(hora_actual>hora_per){
						return true;
					}else if(hora_actual==hora_per){
						if(minuto_actual>=minuto_per){
							return true;
						}else{
							return false;
						}
					}else {
						return false;
					}
				}else{
					return false;
				}
			}else{
				return false;
			}
		}else{
			return false;
		}
	}
	
	//metodo para crear el parseo de la fecha
	private String crearFormatFecha(Integer day, Integer mes, Integer year,
			Integer hora, Integer min) {
		String cadena="";
		if(day<10){
			cadena+="0"+day.toString()+"/";
		}else{
			cadena+=day.toString()+"/";
		}
		if(mes<10){
			cadena+="0"+mes.toString()+"/";
		}else{
			cadena+=mes.toString()+"/";
		}
		cadena+=year.toString()+" - ";
		if(hora<10){
			cadena+="0"+hora.toString()+":";
		}else{
			cadena+=hora.toString()+":";
		}
		if(min<10){
			cadena+="0"+min.toString();
		}else{
			cadena+=min.toString();
		}
		return cadena;
	}
}
