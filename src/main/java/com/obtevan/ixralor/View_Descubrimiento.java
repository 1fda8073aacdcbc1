/*
 * Runs an Android screen for creating or editing one discovery record, which holds a date-time, a
 * description and notes. onCreate reads the "opc_mod" extra: edit mode loads the record by id and
 * shows its stored date, while create mode fills in the device's current date. Touch listeners on
 * the date, description, notes and delete controls open modal activities with
 * startActivityForResult, and onActivityResult writes the returned values back into the fields,
 * choosing the target by resultCode 1 to 4. The record is saved when the user leaves through the
 * back frame or the back key: the fields are validated, the shown "dd/MM/yyyy - HH:mm" date is
 * turned into "yyyy/MM/dd - HH:mm" for the controller, and success opens the list activity. The
 * fields opc_mod and id_descubrimiento, set once in onCreate, are shared by every listener and the
 * save paths.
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obtevan.ixralor.controladores.ControladorDescubrimiento;
import com.obtevan.ixralor.controladores.Controlador_Ajuste;
import com.obtevan.ixralor.entidades.Entidad_Ajuste;
import com.obtevan.ixralor.entidades.Entidad_Descubrimiento;
import com.ixralor.obtevan.R;

import java.util.Calendar;

public class View_Descubrimiento extends Activity {
	/**
	 * Stays -1 in create mode, so a delete started from a new record passes -1 as "id_eliminado".
	 */
	private int id_descubrimiento = -1;
	/**
	 * Selects update (true) or insert (false) in both save paths.
	 */
	private boolean opc_mod;
	/**
	 * Never assigned, so every startActivityForResult call uses 0; results are told apart by
	 * resultCode, not by this value.
	 */
	private int requestCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
   		overridePendingTransition(R.anim.leftin, R.anim.leftout);
		setContentView(R.layout.activity_view__descubrimiento);		
		// Must run after setContentView, because it looks up the text views it resizes.
		cargar_ajuste_texto_tamano();
		Bundle bundle = getIntent().getExtras();
		// The launching intent must carry extras; getBoolean returns false for a missing key,
		// which selects create mode.
		opc_mod = bundle.getBoolean("opc_mod");
		
		if(opc_mod)
		{
			id_descubrimiento = bundle.getInt("id_descubrimiento");
			actualizar_vista(id_descubrimiento);
		}else{ //Crear uno nuevo
			//Trae la fecha actual del dispositivo
			Calendar calendario = Calendar.getInstance();
			// Calendar.MONTH counts from 0, hence the +1. For example, 5 March 2014 at 9:07 gives
			// "05/03/2014 - 09:07", the same shape the date modal and formatoFechaInvertida
			// expect.
			String fecha_actual = crearFormatFecha(calendario.get(Calendar.DATE), 
					calendario.get(Calendar.MONTH) + 1, calendario.get(Calendar.YEAR),
					calendario.get(Calendar.HOUR_OF_DAY),calendario.get(Calendar.MINUTE));
			((TextView) findViewById(R.id.edit_text_fecha)).setText(fecha_actual);
		}
		
		FrameLayout frame_atras_descubrimiento = (FrameLayout) findViewById(R.id.frame_atras_descubrimiento);
		// Returning true on ACTION_DOWN is what lets this listener receive the later ACTION_UP.
		// The pressed image is shown on DOWN and restored on UP, and only UP triggers the save.
		frame_atras_descubrimiento.setOnTouchListener(new View.OnTouchListener() {
			ImageView imageView;
						
			{
				imageView = (ImageView) findViewById(R.id.imageView1);
			}
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean respuesta = false;
				switch(event.getAction()) {
				    case MotionEvent.ACTION_DOWN: 
				    	imageView.setImageResource(R.drawable.atras_a);
				    	respuesta = true;
				    break;
				    case MotionEvent.ACTION_CANCEL:
				    // Cancelled or outside touches are consumed without saving or leaving the
				    // screen.
				    case MotionEvent.ACTION_OUTSIDE:{
				    	respuesta = true;
					}
				    break;
				    case MotionEvent.ACTION_UP: 
				    	{				    		
				    		imageView.setImageResource(R.drawable.atras);
				    		// In edit mode this listener leaves only if the update succeeded.
				    		// Adicionar_Descubrimiento navigates by itself, so the create branch
				    		// needs no check here.
				    		if(opc_mod){	//Actualiza un descubrimiento existente
				    			if(Actualizar_Descubrimiento())
				    			{
									Intent i = new Intent(getApplicationContext(), View_Descubrimientos.class);
							    	startActivity(i);							    		
									finish();
				    			}
				    		}else{ 	//Adiciona un nuevo descubrimiento
				    			Adicionar_Descubrimiento();
				    		}
					    	respuesta = true;
					    }
				        break;
				}
				return respuesta;
		}
		});
		
		FrameLayout frame_edit_fecha = (FrameLayout) findViewById(R.id.frame_edit_fecha);
		// Sends the displayed date to the date modal, and onActivityResult puts its answer into
		// the date field when resultCode is 1.
		frame_edit_fecha.setOnTouchListener(new View.OnTouchListener() {
			ImageView imagen;
						
			{
				imagen = (ImageView) findViewById(R.id.imageView3);
			}
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean respuesta = false;
				switch(event.getAction()) {
				    case MotionEvent.ACTION_DOWN: 
				    	imagen.setImageResource(R.drawable.fecha_a);
				    	respuesta = true;
				    break;
				    case MotionEvent.ACTION_CANCEL:
				    case MotionEvent.ACTION_OUTSIDE:{
				    	respuesta = true;
					}
				    break;
				    case MotionEvent.ACTION_UP: 
				    	{				    		
				    		imagen.setImageResource(R.drawable.fecha);
				    		String fecha = ((TextView) findViewById(R.id.edit_text_fecha)).getText().toString();
				    		Intent i = new Intent(getApplicationContext(), View_Modal_Fecha.class);
				    		i.putExtra("tipo_mod_fecha", 2);
				    		i.putExtra("opc_fecha", 1);
				    		i.putExtra("fecha", fecha);
				    		startActivityForResult(i, requestCode);
					    	respuesta = true;
					    }
				        break;
				}
				return respuesta;
			}
		});
		
		ImageView btn_edit_descripcion = (ImageView) findViewById(R.id.btn_editar_descripcion_descubrimiento);
		// Opens the text modal with the current description; "opc_texto" 2 matches resultCode 2,
		// which fills the description field.
		btn_edit_descripcion.setOnTouchListener(new View.OnTouchListener() {
			ImageView imagen;
			
			{
				imagen = (ImageView) findViewById(R.id.btn_editar_descripcion_descubrimiento);
			}
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean respuesta = false;
				switch(event.getAction()) {
				    case MotionEvent.ACTION_DOWN: 
				    	imagen.setImageResource(R.drawable.edit_button_a);
				    	respuesta = true;
				    break;
				    case MotionEvent.ACTION_CANCEL:
				    case MotionEvent.ACTION_OUTSIDE:{
				    	respuesta = true;
					}
				    break;
				    case MotionEvent.ACTION_UP: 
				    	{				    		
				    		imagen.setImageResource(R.drawable.edit_button);
							Intent i = new Intent(getApplicationContext(), View_Modal_Texto.class);
							String datos = ((EditText) findViewById(R.id.edit_text_descripcion)).getText().toString();	
							i.putExtra("datos", datos);
								i.putExtra("label", getString(R.string.label_text_descripcion_exito));
							i.putExtra("opc_texto", 2);
							i.putExtra("tipo_color", 2);
							
							startActivityForResult(i, requestCode);
					    	respuesta = true;
					    }
				        break;
				}
				return respuesta;
			}
		});
		
		ImageView btn_edit_anotaciones = (ImageView) findViewById(R.id.btn_editar_anotaciones_descubrimiento);
		// Same flow as the description button, but "opc_texto" 3 pairs with resultCode 3, which
		// writes into the notes field.
		btn_edit_anotaciones.setOnTouchListener(new View.OnTouchListener() {
			ImageView imagen;
			
			{
				imagen = (ImageView) findViewById(R.id.btn_editar_anotaciones_descubrimiento);
			}
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean respuesta = false;
				switch(event.getAction()) {
				    case MotionEvent.ACTION_DOWN: 
				    	imagen.setImageResource(R.drawable.edit_button_a);
				    	respuesta = true;
				    break;
				    case MotionEvent.ACTION_CANCEL:
				    case MotionEvent.ACTION_OUTSIDE:{
				    	respuesta = true;
					}
				    break;
				    case MotionEvent.ACTION_UP: 
				    	{				    		
				    		imagen.setImageResource(R.drawable.edit_button);
							Intent i = new Intent(getApplicationContext(), View_Modal_Texto.class);
							String datos = ((EditText) findViewById(R.id.edit_text_anotaciones)).getText().toString();	
								i.putExtra("datos", datos);
								i.putExtra("label", getString(R.string.label_text_anotaciones_exito));
								i.putExtra("opc_texto", 3);
								i.putExtra("tipo_color", 2);
							startActivityForResult(i, requestCode);
					    	respuesta = true;
					    }
				        break;
				}
				return respuesta;
			}
		});
		
		FrameLayout frame_add_del_descubrimiento = (FrameLayout) findViewById(R.id.frame_add_del_descubrimiento);
		// Opens the message modal for deletion with "opc_return" 4; resultCode 4 in
		// onActivityResult returns to the list. Unlike the other handlers, the UP branch leaves
		// respuesta false.
		frame_add_del_descubrimiento.setOnTouchListener(new View.OnTouchListener() {
			ImageView imagen;
						
			{
				imagen = (ImageView) findViewById(R.id.image_btn_add_del_descubrimiento);
			}
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean respuesta = false;
				switch(event.getAction()) {
				    case MotionEvent.ACTION_DOWN: 
				    	imagen.setImageResource(R.drawable.eliminar_a);
				    	respuesta = true;
				    break;
				    case MotionEvent.ACTION_CANCEL:
				    case MotionEvent.ACTION_OUTSIDE:{
				    	respuesta = true;
					}
				    break;
				    case MotionEvent.ACTION_UP: 
				    	{				    		
				    		imagen.setImageResource(R.drawable.eliminar);
				    		Intent i = new Intent(getApplicationContext(), View_Modal_Mensaje.class);
						    i.putExtra("id_eliminado", id_descubrimiento);
						    i.putExtra("opc_return", 4);
						    i.putExtra("tipo_eliminado", 2);
						    i.putExtra("nombre_cuerpo", getString(R.string.title_activity_view__descubrimiento));
				            startActivityForResult(i, requestCode);
					    }
				        break;
				}
				return respuesta;
		}
		});
			
	}

	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);       
		if (resultCode == 1){
			String msg = data.getStringExtra("fecha");
			((TextView) findViewById(R.id.edit_text_fecha)).setText(msg);		 
		}
		else if (resultCode == 2){
			String msg = data.getStringExtra("texto");
			((EditText) findViewById(R.id.edit_text_descripcion)).setText(msg);
		}
		else if (resultCode == 3){
			String msg = data.getStringExtra("texto");
			((EditText) findViewById(R.id.edit_text_anotaciones)).setText(msg);
		}
		else if (resultCode == 4){
			// Reached after the delete flow: the list screen is opened and this one finished,
			// without saving the fields.
			Intent i = new Intent(getApplicationContext(), View_Descubrimientos.class);
	    	startActivity(i);
			finish();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.view__exito, menu);
		return true;
	}
	
	@Override
	public void onBackPressed() 
	{
		if(opc_mod){	//Actualiza un descubrimiento existente
			if(Actualizar_Descubrimiento())
			{
				Intent i = new Intent(getApplicationContext(), View_Descubrimientos.class);
		    	startActivity(i);							    		
				finish();
			}
		}else{ 	//Adiciona un nuevo descubrimiento
			Adicionar_Descubrimiento();
		}
	}
	
	/**
	 * Returns true only when validation passes and the controller reports a successful update,
	 * showing a success or error toast for the update. The id from onCreate tells the controller
	 * which record to overwrite.
	 */
	private boolean Actualizar_Descubrimiento()
	{
		boolean respuesta = false;
		if(valida_campos())
		{
			Entidad_Descubrimiento descu = new Entidad_Descubrimiento();
			String fecha = ((TextView)findViewById(R.id.edit_text_fecha)).getText().toString();
			// Throws NumberFormatException if the field text is not in the "dd/MM/yyyy - HH:mm"
			// shape.
			fecha = formatoFechaInvertida(fecha);	//Colocar fecha con formato para el almacenamiento en la DB
			String descrip = ((EditText) findViewById(R.id.edit_text_descripcion)).getText().toString();
			String anota = ((EditText) findViewById(R.id.edit_text_anotaciones)).getText().toString();
		    descu.setId_descubrimiento(id_descubrimiento);
			descu.setFecha_hora(fecha);
			descu.setDescripcion(descrip);
			descu.setAnotaciones(anota);
			
			boolean result = ControladorDescubrimiento.getInstance(getApplicationContext()).updateEntidadDescubrimiento(descu);
			if(result)
			{
				Toast.makeText(getApplicationContext(),getString(R.string.succes_modificacion_descubrimiento) ,Toast.LENGTH_LONG).show();
				respuesta = true;
			}
			else
			{
				Toast.makeText(getApplicationContext(), getString(R.string.error_modificacion_descubrimiento) , Toast.LENGTH_LONG).show();
			}
			
		}
		return respuesta;
	}
	
	/**
	 * Only the description is required, and only the exact empty string fails, so text made of
	 * spaces passes. On failure it shows a non-cancelable dialog and returns false at once; the
	 * dialog's buttons act later on their own. The negative button starts the same delete flow as
	 * the delete frame, and the positive one opens the description editor.
	 */
	public boolean valida_campos() 
	{		
		String dato_descrip = ((EditText) findViewById(R.id.edit_text_descripcion)).getText().toString();
		boolean respuesta = true;
		
		if(dato_descrip.equals("")) 
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.title_guardar_desc_sms))
				.setTitle(getString(R.string.title_guardar_desc))
			       .setCancelable(false)
			       .setNegativeButton(getString(R.string.text_label_header_mensaje),new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			        		Intent i = new Intent(getApplicationContext(), View_Modal_Mensaje.class);
						    i.putExtra("id_eliminado", id_descubrimiento);
						    i.putExtra("opc_return", 4);
						    i.putExtra("tipo_eliminado", 2);
						    i.putExtra("nombre_cuerpo", getString(R.string.title_activity_view__descubrimiento));
				            startActivityForResult(i, requestCode);
			           }
			        })
			       .setPositiveButton(getString(R.string.text_escribir),new DialogInterface.OnClickListener() { 
			           public void onClick(DialogInterface dialog, int id) {
		        		Intent i = new Intent(getApplicationContext(), View_Modal_Texto.class);
						String datos = ((EditText) findViewById(R.id.edit_text_descripcion)).getText().toString();	
						i.putExtra("datos", datos);
						i.putExtra("label", getString(R.string.label_text_descripcion_exito));
						i.putExtra("opc_texto", 2);
						i.putExtra("tipo_color", 2);
						startActivityForResult(i, requestCode);
			            // Explicit cancel, because a non-cancelable dialog does not close on back
			            // or outside touches.
			            dialog.cancel();
			           }
			       });
			AlertDialog alert = builder.create();
			alert.show();
			respuesta = false;
		}
		return respuesta;
	}
	
	/**
	 * Fills the three fields from the stored record. If the controller returns null, only an error
	 * toast is shown and the fields keep their layout defaults, including the date field.
	 */
	public void actualizar_vista(int id_descubrimiento)
	{
		Entidad_Descubrimiento descu = ControladorDescubrimiento.getInstance(getApplicationContext())
																 .getDescubrimiento(id_descubrimiento);
		if (descu != null)
		{
			String str_fecha = formatoFechaNormal(descu.getFecha_hora());
			((TextView) findViewById(R.id.edit_text_fecha)).setText(str_fecha);
			((EditText) findViewById(R.id.edit_text_descripcion)).setText(descu.getDescripcion());
			((EditText) findViewById(R.id.edit_text_anotaciones)).setText(descu.getAnotaciones());
		}
		else
		{
			Toast.makeText(getApplicationContext(), getString(R.string.error_code_0), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Pads day, month, hour and minute to two digits but writes the year as given. For example,
	 * (7, 11, 2014, 15, 4) gives "07/11/2014 - 15:04".
	 */
	private String crearFormatFecha(Integer dia,Integer mes,Integer year,
										Integer hora,Integer minu)
	{
		String cadena;
		if(dia < 10)
		{
			cadena = "0"+dia.toString()+"/";
		}else{
			cadena = dia.toString()+"/";
		}if(mes < 10)
		{
			cadena = cadena+"0"+mes.toString()+"/";
		}else{
			cadena = cadena+mes.toString()+"/";
		}
		cadena = cadena+year.toString()+" - ";
		if(hora < 10)
		{
			cadena = cadena+"0"+hora.toString()+":";
		}else{
			cadena = cadena+hora.toString()+":";
		}
		if(minu < 10)
		{
			cadena = cadena+"0"+minu.toString();
		}else{
			cadena = cadena+minu.toString();
		}			
		return cadena;
	}
	
	/**
	 * Leaves for the list only when the insert succeeds. A failed insert shows no message and
	 * keeps the user here. No id is set, because the record is new.
	 */
	public void Adicionar_Descubrimiento()
	{
		if(valida_campos())
		{
			Entidad_Descubrimiento descu = new Entidad_Descubrimiento();
			String fecha = ((TextView) findViewById(R.id.edit_text_fecha)).getText().toString();
			fecha = formatoFechaInvertida(fecha);	//Colocar fecha con formato para el almacenamiento en la DB
			String descrip = ((EditText) findViewById(R.id.edit_text_descripcion)).getText().toString();
			String anota = ((EditText) findViewById(R.id.edit_text_anotaciones)).getText().toString();
			descu.setFecha_hora(fecha);
			descu.setDescripcion(descrip);
			descu.setAnotaciones(anota);
			
			boolean result = ControladorDescubrimiento.getInstance(getApplicationContext()).adicionarDescubrimiento(descu);
			if(result)
			{
				Intent i = new Intent(getApplicationContext(), View_Descubrimientos.class);
		    	startActivity(i);
				finish();
			}	
		}
	}


	/**
	 * Reads the date field's current size as the base, but resizes only the description and notes
	 * fields.
	 */
	private void cargar_ajuste_texto_tamano()
	{
		Entidad_Ajuste ajuste = Controlador_Ajuste.getInstance(getApplicationContext()).getAjuste();

		TextView fecha = ((TextView) findViewById(R.id.edit_text_fecha));
		EditText desc = ((EditText) findViewById(R.id.edit_text_descripcion));
		EditText anotaciones = ((EditText) findViewById(R.id.edit_text_anotaciones));
		
		DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
		// getTextSize() is in pixels. Dividing by scaledDensity gives the value in sp, which
		// setTextSize(float) reads. For example, 24 px at scaledDensity 1.5 gives 16, so
		// "Grande" applies 24.
		float Textsize = fecha.getTextSize() / metrics.scaledDensity;
		
		float norma = Textsize;
		
		// "Mediano" adds 3 sp, so a 16 sp base becomes 19. "Grande" adds 8. Any other setting
		// keeps the base size unchanged.
		if(ajuste.getTamano_texto().equals("Mediano"))
		{
			norma = Textsize + 3;
		}else if(ajuste.getTamano_texto().equals("Grande"))
		{
			norma = Textsize + 8;
		}
		
		desc.setTextSize(norma);
		anotaciones.setTextSize(norma);
		
	}
	/**
	 * Inverse of formatoFechaInvertida, turning a stored "yyyy/MM/dd - HH:mm" value into the
	 * displayed "dd/MM/yyyy - HH:mm". For "2014/04/26 - 15:30", the parts are year 2014, month 4,
	 * day 26, hour 15 and minute 30, giving "26/04/2014 - 15:30".
	 */
	private String formatoFechaNormal(String fecha_invertida)
	{
		//2014/04/26 - 15:30
		String cadena = "";
		String[] split_cadena_actual;
		String[] split_fecha_actual;
		String[] split_hora_actual;
		
		int dia,mes,year,hora,minu;
		
		// Splitting on "-" leaves spaces around both halves, which the trim calls remove. A value
		// without the dash, or with too few "/" or ":" parts, throws
		// ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
		split_cadena_actual = fecha_invertida.split("-"); //Separa Fecha - hora
		split_fecha_actual = split_cadena_actual[0].split("/"); //Separa year/mes/dia
		
		dia = Integer.parseInt(split_fecha_actual[2].trim());
		mes = Integer.parseInt(split_fecha_actual[1].trim());
		year = Integer.parseInt(split_fecha_actual[0].trim());
		
		split_hora_actual = split_cadena_actual[1].split(":"); //Separa hora:minutos
		hora = Integer.parseInt(split_hora_actual[0].trim());
		minu = Integer.parseInt(split_hora_actual[1].trim());
			
		// Parsing to int drops any leading zeros, so the padding is rebuilt here.
		if(dia < 10)
		{
			cadena = cadena+"0"+dia+"/";
		}else{
			cadena = cadena+dia+"/";
		}if(mes < 10)
		{
			cadena = cadena+"0"+mes+"/";
		}else{
			cadena = cadena+mes+"/";
		}
		cadena = cadena+year+" - ";
		if(hora < 10)
		{
			cadena = cadena+"0"+hora+":";
		}else{
			cadena = cadena+hora+":";
		}
		if(minu < 10)
		{
			cadena = cadena+"0"+minu;
		}else{
			cadena = cadena+minu;
		}			
		return cadena;
	}
	
	/**
	 * Turns the displayed "dd/MM/yyyy - HH:mm" into the year-first form passed to the controller.
	 * For example, "05/03/2014 - 09:07" becomes "2014/03/05 - 09:07". With zero padding and a
	 * four-digit year, comparing these strings in order matches comparing the times.
	 */
	private String formatoFechaInvertida(String fecha_normal)
	{
		String cadena = "";
		String[] split_cadena_actual;
		String[] split_fecha_actual;
		String[] split_hora_actual;
		
		int dia,mes,year,hora,minu;
		
		split_cadena_actual = fecha_normal.split("-"); //Separa Fecha - hora
		split_fecha_actual = split_cadena_actual[0].split("/"); //Separa dia/mes/year
		
		dia = Integer.parseInt(split_fecha_actual[0].trim());
		mes = Integer.parseInt(split_fecha_actual[1].trim());
		year = Integer.parseInt(split_fecha_actual[2].trim());
		
		split_hora_actual = split_cadena_actual[1].split(":"); //Separa hora:minutos
		hora = Integer.parseInt(split_hora_actual[0].trim());
		minu = Integer.parseInt(split_hora_actual[1].trim());
			
		// Year first, then month and day, each padded to two digits. The year itself is written as
		// parsed.
		cadena = cadena+year+"/";
		if(mes < 10)
		{
			cadena = cadena+"0"+mes+"/";
		}else{
			cadena = cadena+mes+"/";
		}if(dia < 10)
		{
			cadena = cadena+"0"+dia;
		}else{
			cadena = cadena+dia;
		}
		cadena = cadena+" - ";
		
		if(hora < 10)
		{
			cadena = cadena+"0"+hora+":";
		}else{
			cadena = cadena+hora+":";
		}
		if(minu < 10)
		{
			cadena = cadena+"0"+minu;
		}else{
			cadena = cadena+minu;
		}			
		return cadena;
	}	
}
