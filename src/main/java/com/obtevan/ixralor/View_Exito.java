/*
 * Shows one "exito" record for editing, or a blank form for a new one, depending on the boolean
 * extra opc_mod read in onCreate. The form holds three fields: date, description and annotations.
 * The date is displayed as dd/MM/yyyy - HH:mm and converted to yyyy/MM/dd - HH:mm before
 * ControladorExito stores it. The date, text and delete-confirmation modals are launched for a
 * result, and onActivityResult uses the returned resultCode to decide which field to fill or
 * whether to leave. Both the back key and the on-screen back arrow try to save, and the activity
 * moves to View_Exitos only when validation and saving succeed.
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

import com.obtevan.ixralor.controladores.ControladorExito;
import com.obtevan.ixralor.controladores.Controlador_Ajuste;
import com.obtevan.ixralor.entidades.Entidad_Ajuste;
import com.obtevan.ixralor.entidades.Entidad_Exito;
import com.ixralor.obtevan.R;

import java.util.Calendar;

public class View_Exito extends Activity {

	/**
	 * VARIABLES LOCALES CARACTERISTICAS AL ACTIVITY
	 */
	private int id_exito=-1;
	/**
	 * Never assigned, so it keeps its default of 0 for every startActivityForResult call;
	 * onActivityResult therefore tells replies apart by resultCode, not by this value.
	 */
	private int requestCode;
	/**
	 * True means an existing record identified by id_exito is being edited; false means a new
	 * record is being created and id_exito stays -1.
	 */
	private boolean opc_mod; 

	/**
	 * LIFE CYCYLE REGION
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition( R.anim.leftin, R.anim.leftout);
		setContentView(R.layout.activity_view__exito);

		// Must run after setContentView, because it looks up the form's views and reads the date
		// view's current size as its base.
		cargar_ajuste_texto_tamano();

		Bundle bundle = getIntent().getExtras();
		// The launching intent must carry extras; opc_mod selects the update or create path here
		// and again in both save triggers.
		opc_mod = bundle.getBoolean("opc_mod");
		ImageView btn_del = (ImageView)findViewById(R.id.image_btn_add_del_exito);
		if(opc_mod){
			//Opcion actualizar objeto
			id_exito = bundle.getInt("id_exito");
			// Overwrites all three fields with the stored record, converting its date back to
			// display order.
			actualizar_vista(id_exito);

		}else{
			//Opcion crear nuevo objeto
			//asignamos la fecha actual en la vista
			Calendar c = Calendar.getInstance();
			int dia = c.get(Calendar.DAY_OF_MONTH);
			// Calendar.MONTH is zero-based, so month index 2 becomes 3 here, giving "05/03/<year>
			// - 09:07" for day 5, 9:07.
			int mes = c.get(Calendar.MONTH)+1;
			Integer year = c.get(Calendar.YEAR);			
			int hora = c.get(Calendar.HOUR_OF_DAY);
			int minu = c.get(Calendar.MINUTE);
			String fecha_actual = crearFormatFecha(dia, mes, year, hora, minu);

			TextView fecha_edit_actual = (TextView)findViewById(R.id.edit_text_fecha);
			fecha_edit_actual.setText(fecha_actual);

		}

		//evento para asignar accion al boton atras del activity
		FrameLayout frame_atras_exito = (FrameLayout)findViewById(R.id.frame_atras_exito);
		// The press image is swapped on ACTION_DOWN and restored on ACTION_UP, and the save runs
		// on ACTION_UP; returning true for DOWN keeps the gesture's later events coming to this
		// listener, while unlisted actions return false.
		frame_atras_exito.setOnTouchListener(new View.OnTouchListener() {
			ImageView imagen = (ImageView) findViewById(R.id.imageView1);   
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					imagen.setImageResource(R.drawable.atras_a);
					break;
				case MotionEvent.ACTION_UP:
					imagen.setImageResource(R.drawable.atras);
					// Edit mode navigates here only after a successful update, whereas
					// Adicionar_Exito does its own navigation on success.
					if(opc_mod){
						if(Actualizar_Exito()){
							Intent i = new Intent(getApplicationContext(), View_Exitos.class );
							startActivity(i);
							finish();
						}
					}else{
						Adicionar_Exito();
					}
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_OUTSIDE:
					return true;
				default:
					return false;
				}
				return true;
			}
		});

		//evento para asignar accion al boton editar fecha del activity
		FrameLayout frame_edit_fecha = (FrameLayout)findViewById(R.id.frame_edit_fecha);
		// Sends the date currently shown to View_Modal_Fecha; onActivityResult writes a returned
		// "fecha" into the date view when resultCode is 1.
		frame_edit_fecha.setOnTouchListener(new View.OnTouchListener() {
			ImageView imagen = (ImageView) findViewById(R.id.imageView2);   
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					imagen.setImageResource(R.drawable.fecha_a);
					break;
				case MotionEvent.ACTION_UP:
					imagen.setImageResource(R.drawable.fecha);
					TextView fecha_view = (TextView) findViewById(R.id.edit_text_fecha);
					String fecha = fecha_view.getText().toString();
					Intent i = new Intent(getApplicationContext(), View_Modal_Fecha.class );
					i.putExtra("tipo_mod_fecha", 2);
					i.putExtra("opc_fecha", 1);
					i.putExtra("fecha", fecha);
					startActivityForResult(i, requestCode);
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_OUTSIDE:
					return true;
				default:
					return false;
				}
				return true;
			}
		});

		//evento para asignar accion al boton editar descripcion del activity
		ImageView btn_edit_descripcion = (ImageView)findViewById(R.id.btn_editar_descripcion_descubrimiento);
		// Opens the text modal pre-filled with the current description; opc_texto 2 matches the
		// resultCode that onActivityResult writes back into the description field.
		btn_edit_descripcion.setOnTouchListener(new View.OnTouchListener() {
			ImageView imagen = (ImageView) findViewById(R.id.btn_editar_descripcion_descubrimiento);   
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					imagen.setImageResource(R.drawable.edit_button_a);
					break;
				case MotionEvent.ACTION_UP:
					imagen.setImageResource(R.drawable.edit_button);
					Intent i = new Intent(getApplicationContext(), View_Modal_Texto.class );
					EditText et_descripcion = (EditText) findViewById(R.id.edit_text_descripcion);
					String datos = et_descripcion.getText().toString();
					i.putExtra("datos", datos);
					String label = getString(R.string.label_text_descripcion_exito);
					i.putExtra("label", label);
					i.putExtra("opc_texto", 2);
					i.putExtra("tipo_color", 1);
					startActivityForResult(i, requestCode);
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_OUTSIDE:
					return true;
				default:
					return false;
				}
				return true;
			}
		});

		//evento para asignar accion al boton editar anotaciones del activity
		ImageView btn_edit_anotaciones = (ImageView)findViewById(R.id.btn_editar_anotaciones_descubrimiento);
		// Same flow as the description editor, but opc_texto 3 pairs with resultCode 3, which
		// fills the annotations field.
		btn_edit_anotaciones.setOnTouchListener(new View.OnTouchListener() {
			ImageView imagen = (ImageView) findViewById(R.id.btn_editar_anotaciones_descubrimiento);   
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					imagen.setImageResource(R.drawable.edit_button_a);
					break;
				case MotionEvent.ACTION_UP:
					imagen.setImageResource(R.drawable.edit_button);
					Intent i = new Intent(getApplicationContext(), View_Modal_Texto.class );
					EditText et_anotaciones = (EditText) findViewById(R.id.edit_text_anotaciones);
					String datos = et_anotaciones.getText().toString();
					i.putExtra("datos", datos);
					String label = getString(R.string.label_text_anotaciones_exito);
					i.putExtra("label", label);
					i.putExtra("opc_texto", 3);
					i.putExtra("tipo_color", 1);
					startActivityForResult(i, requestCode);
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_OUTSIDE:
					return true;
				default:
					return false;
				}
				return true;
			}
		});

		//evento para asignar accion al boton eliminar exito
		FrameLayout frame_add_del_exito = (FrameLayout)findViewById(R.id.frame_add_del_exito);
		// Passes id_exito to the confirmation modal, which is still -1 in create mode; a reply
		// with resultCode 4 makes onActivityResult leave for View_Exitos.
		frame_add_del_exito.setOnTouchListener(new View.OnTouchListener() {
			ImageView imagen = (ImageView) findViewById(R.id.image_btn_add_del_exito);   
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					imagen.setImageResource(R.drawable.eliminar_a);
					break;

				case MotionEvent.ACTION_UP:
					imagen.setImageResource(R.drawable.eliminar);
					Intent i = new Intent(getApplicationContext(), View_Modal_Mensaje.class );
					i.putExtra("id_eliminado", id_exito);
					i.putExtra("opc_return", 4);
					i.putExtra("tipo_eliminado", 1);
					i.putExtra("nombre_cuerpo", getString(R.string.title_activity_view__exito));
					startActivityForResult(i, requestCode);
					break;

				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_OUTSIDE:
					return true;
				default:
					return false;
				}
				return true;
			}
		});

	}


	/**
	 * CONTROL ACTIVITY RESULT
	 */

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCodes 1 to 4 are handled and any other code is ignored; the branches for 1 to
		// 3 read an extra from data, so those replies must include an intent.
		if(resultCode == 1){
			String fecha = data.getStringExtra("fecha");
			TextView et_fecha = (TextView)findViewById(R.id.edit_text_fecha);
			et_fecha.setText(fecha);
		}else if(resultCode ==2){
			String new_text = data.getStringExtra("texto");
			EditText et_descripcion = (EditText)findViewById(R.id.edit_text_descripcion);
			et_descripcion.setText(new_text);
		}else if(resultCode == 3){
			String new_text = data.getStringExtra("texto");
			EditText et_anotaciones = (EditText)findViewById(R.id.edit_text_anotaciones);
			et_anotaciones.setText(new_text);
		}else if(resultCode ==4){
			// Used after a delete confirmation: the list screen opens and this activity closes
			// without saving.
			Intent i = new Intent(getApplicationContext(), View_Exitos.class );
			startActivity(i);
			finish();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates R.menu.view__exito and returns true so the menu is shown.
		getMenuInflater().inflate(R.menu.view__exito, menu);
		return true;
	}

	@Override
	public void onBackPressed(){  

		// super.onBackPressed is never called, so the activity stays open whenever validation or
		// saving fails.
		if(opc_mod){
			//Opcion actualizar objeto
			if(Actualizar_Exito()){
				Intent i = new Intent(getApplicationContext(), View_Exitos.class );
				startActivity(i);
				finish();
			}

		}else{
			//Opcion crear nuevo objeto

			Adicionar_Exito();

		}
	}

	/**
	 * OBJETO BUSINESS REGION
	 */
	/**
	 * ACTUALIZAR OBJETO    
	 */
	private boolean Actualizar_Exito(){
		// When validation fails, valida_campos has already shown its dialog, so this method
		// returns false without saving.
		if(valida_campos()){
			//obtenemos los valores de la vista y actualizamos el objeto	
			Entidad_Exito ent_exito = new Entidad_Exito();

			TextView tv_fecha = (TextView)findViewById(R.id.edit_text_fecha);
			String fecha_hora_edit = tv_fecha.getText().toString();
			// Storage uses year-first order, so the displayed date is reversed before it is saved.
			fecha_hora_edit = formatoFechaInvertida(fecha_hora_edit);//FORMATEAMOS A CADENA NECESARIA PARA MANEJAR EN LA BD
			EditText et_descripcion = (EditText)findViewById(R.id.edit_text_descripcion);
			String descripcion = et_descripcion.getText().toString();
			EditText et_anotaciones = (EditText)findViewById(R.id.edit_text_anotaciones);
			String anotaciones = et_anotaciones.getText().toString();

			// The id ties the update to the record loaded in onCreate.
			ent_exito.setId_exito(id_exito);
			ent_exito.setFecha_hora(fecha_hora_edit);
			ent_exito.setDescripcion(descripcion);
			ent_exito.setAnotaciones(anotaciones);

			// The result decides both the toast and the return value that the callers use to
			// choose whether to navigate away.
			boolean result = ControladorExito.getInstance(getApplicationContext()).updateEntidadExito(ent_exito);
			if(result){
				Toast.makeText(getApplicationContext(), getString(R.string.succes_modificacion_exito), Toast.LENGTH_LONG).show();
				return true;
			}else{
				Toast.makeText(getApplicationContext(), getString(R.string.error_modificacion_exito), Toast.LENGTH_LONG).show();
				return false;
			}
		}else{
			return false;
		}
	}

	/**
	 * Only an exactly empty description fails, so text made only of spaces still passes. On
	 * failure a dialog that cannot be cancelled is shown and false is returned at once, without
	 * waiting for the user's choice.
	 */
	public boolean valida_campos(){
		EditText et_descripcion = (EditText) findViewById(R.id.edit_text_descripcion);
		String val_edit = et_descripcion.getText().toString();
		if(val_edit.equals("")){

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.title_guardar_exito_sms))
			.setTitle(getString(R.string.title_guardar_exito))
			.setCancelable(false)
			.setNegativeButton(getString(R.string.text_label_header_mensaje),
					new DialogInterface.OnClickListener() {
				// The negative choice opens the same delete-confirmation modal as the delete
				// button, so an empty record can be discarded from here.
				public void onClick(DialogInterface dialog, int id) {
					Intent i = new Intent(getApplicationContext(), View_Modal_Mensaje.class );
					i.putExtra("id_eliminado", id_exito);
					i.putExtra("opc_return", 4);
					i.putExtra("tipo_eliminado", 1);
					i.putExtra("nombre_cuerpo", getString(R.string.title_activity_view__exito));
					startActivityForResult(i, requestCode);
				}
			})
			.setPositiveButton(getString(R.string.text_escribir), new DialogInterface.OnClickListener() {
				// The positive choice opens the description editor so the missing text can be
				// entered, then dismisses the dialog.
				public void onClick(DialogInterface dialog, int id) {
					Intent i = new Intent(getApplicationContext(), View_Modal_Texto.class );
					EditText val_down = (EditText) findViewById(R.id.edit_text_descripcion);
					String val = val_down.getText().toString();
					i.putExtra("datos", val);
					String label_val = getString(R.string.label_text_descripcion_exito);	
					i.putExtra("label", label_val);
					i.putExtra("opc_texto", 2);
					i.putExtra("tipo_color", 1);
					startActivityForResult(i, requestCode);					
					dialog.cancel();
				}
			});
			AlertDialog alert = builder.create();
			alert.show();

			// Returning false stops the save for now; the user must trigger a save again after the
			// modal returns.
			return false;
		}else{
			return true;
		}

	}

	/**
	 * FUNCION SETVIEW    
	 */
	public void actualizar_vista(int id_exito){
		//obtenemos de BD el objeto almacenado para visualizar su informacion en la vista 
		Entidad_Exito ent_exito = ControladorExito.getInstance(getApplicationContext()).getExito(id_exito);

		//si no es NULL
		if(ent_exito!=null){
			//Cambiamos el formato de la fecha
			TextView tv_actual_fecha = (TextView)findViewById(R.id.edit_text_fecha);
			String fecha_invertida = ent_exito.getFecha_hora();
			// The stored value is year-first, so it is rebuilt into day-first display order before
			// being shown.
			String fecha_normal = formatoFechaNormal(fecha_invertida);
			tv_actual_fecha.setText(fecha_normal);
			//actualizamos los otros componentes
			EditText et_descripcion = (EditText) findViewById(R.id.edit_text_descripcion);
			et_descripcion.setText(ent_exito.getDescripcion());
			EditText et_anotaciones = (EditText) findViewById(R.id.edit_text_anotaciones);
			et_anotaciones.setText(ent_exito.getAnotaciones());
		}else{
			// On a missing record only a toast is shown, and the fields keep their layout
			// contents.
			Toast.makeText(getApplicationContext(), getString(R.string.error_code_0), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * ADICIONAR OBJETO    
	 */

	private String crearFormatFecha(Integer dia, Integer mes , Integer year , Integer hora , Integer minu){//dd/MM/yyyy - HH:mm
		// Day, month, hour and minute are padded to two digits but the year is not; for example,
		// day 5, month 3, hour 9 and minute 7 give "05/03/" + year + " - 09:07".
		String cadena = "";

		//arreglo para el dia
		if(dia<10){
			cadena = "0" + dia.toString() + "/";
		}else{
			cadena = dia.toString() + "/";
		}
		//arreglo para el mes
		if(mes<10){
			cadena += "0" + mes.toString() + "/";
		}else{
			cadena += mes.toString() + "/";
		}
		//arreglo para year
		cadena += year.toString() + " - ";
		//arreglo para hora
		if(hora<10){
			cadena += "0" + hora.toString() + ":";
		}else{
			cadena += hora.toString() + ":";
		}
		//arreglo para minutos
		if(minu<10){
			cadena += "0" + minu.toString();
		}else{
			cadena += minu.toString();
		}
		return cadena;
	}

	/**
	 * No id is set, so the controller decides how the new record is identified. On failure nothing
	 * is shown and the activity stays open.
	 */
	public void Adicionar_Exito(){

		if(valida_campos()){
			//obtenemos los valores de la vista y actualizamos el objeto	
			Entidad_Exito ent_exito = new Entidad_Exito();

			TextView tv_fecha = (TextView)findViewById(R.id.edit_text_fecha);
			String fecha_hora_edit = tv_fecha.getText().toString();
			fecha_hora_edit = formatoFechaInvertida(fecha_hora_edit);//FORMATEAMOS A CADENA NECESARIA PARA MANEJAR EN LA BD
			EditText et_descripcion = (EditText)findViewById(R.id.edit_text_descripcion);
			String descripcion = et_descripcion.getText().toString();
			EditText et_anotaciones = (EditText)findViewById(R.id.edit_text_anotaciones);
			String anotaciones = et_anotaciones.getText().toString();

			ent_exito.setFecha_hora(fecha_hora_edit);
			ent_exito.setDescripcion(descripcion);
			ent_exito.setAnotaciones(anotaciones);


			boolean result = ControladorExito.getInstance(getApplicationContext()).adicionarExito(ent_exito);

			if(result){
				Intent i = new Intent(getApplicationContext(), View_Exitos.class );
				startActivity(i);
				finish();
			}
		}
	}

	/**
	 * FECHA Y PUNTOS REGION 
	 */
	//2015/07/24 - 07:45 -> 24/07/2015 - 07:45
	private String formatoFechaNormal(String fecha_invertida){
		// Splits on the first "-" and then on "/" and ":", trimming the spaces around each part,
		// so the input must contain exactly one hyphen or the time part is lost. Integer.parseInt
		// throws NumberFormatException on any non-numeric part. Single digits are re-padded, so
		// "7:45" comes back as "07:45".
		String cadena = "";
		//obtenemos la fecha por separado y hacina                              "2015/07/24 - 7:45" 
		String[] split_cadena_actual = fecha_invertida.split("-"); //"2015/07/24 - "," 7:45"
		String[] split_fecha_actual = split_cadena_actual[0].split("/"); // "2015","07","24 "
		int dia = Integer.parseInt( split_fecha_actual[2].trim() );
		int mes = Integer.parseInt( split_fecha_actual[1].trim() );
		int year = Integer.parseInt( split_fecha_actual[0].trim() );

		String[] split_hora_actual = split_cadena_actual[1].split(":");//" 07","45"
		int hora = Integer.parseInt(split_hora_actual[0].trim());
		int minu = Integer.parseInt(split_hora_actual[1].trim());

		//generamos la cadena
		//para dia

		if(dia<10){
			cadena += "0" + dia + "/";
		}else{
			cadena += dia+"/";				
		}
		//para mes
		if(mes<10){
			cadena += "0" + mes + "/";
		}else{
			cadena += mes + "/";				
		}
		//para year
		cadena += year + " - ";
		//para hora
		if(hora<10){
			cadena += "0" + hora + ":";
		}else{
			cadena += hora + ":";				
		}
		//para minutos
		if(minu<10){
			cadena += "0" + minu ;
		}else{
			cadena += minu;				
		}		

		return cadena;
	}

	//24/07/2015 - 07:45 -> 2015/07/24 - 07:45
	private String formatoFechaInvertida(String fecha_normal){
		// Mirror of formatoFechaNormal that also re-pads each field: "5/3/Y - 9:7" becomes
		// "Y/03/05 - 09:07". The same single-hyphen and numeric-part rules apply, and this method
		// is what the save path relies on.
		String cadena = "";
		//obtenemos la fecha por separado y hacina                        "24/07/2015 - 07:45" 
		String[] split_cadena_actual = fecha_normal.split("-");  // "24/07/2015 "," 07:45"
		String[] split_fecha_actual = split_cadena_actual[0].split("/"); // "24","07","2015 "
		int dia = Integer.parseInt( split_fecha_actual[0].trim() );
		int mes = Integer.parseInt( split_fecha_actual[1].trim() );
		int year = Integer.parseInt( split_fecha_actual[2].trim() );

		String[] split_hora_actual = split_cadena_actual[1].split(":");//" 07","45"
		int hora = Integer.parseInt(split_hora_actual[0].trim());
		int minu = Integer.parseInt(split_hora_actual[1].trim());

		//generamos la cadena
		//	yyyy/MM/dd - HH:mm
		//para year
		cadena += year + "/";
		//para mes
		if(mes<10){
			cadena += "0" + mes + "/";
		}else{
			cadena += mes + "/";				
		}
		//para dia
		if(dia<10){
			cadena += "0" + dia ;
		}else{
			cadena += dia;				
		}
		cadena += " - ";
		//para hora
		if(hora<10){
			cadena += "0" + hora + ":";
		}else{
			cadena += hora + ":";				
		}
		//para minutos
		if(minu<10){
			cadena += "0" + minu ;
		}else{
			cadena += minu;				
		}		
		return cadena;
	}	

	private void cargar_ajuste_texto_tamano(){
		/**
		 * vamos a verificar todos los controles para cargar el tamano del texto desde el 
		 * controlador de ajustes.
		 */

		//obtenemos el tamaño del texto almacenado
		Entidad_Ajuste ent_ajuste = Controlador_Ajuste.getInstance(getApplicationContext()).getAjuste();

		TextView et_fecha = (TextView)findViewById(R.id.edit_text_fecha);
		EditText et_desc = (EditText)findViewById(R.id.edit_text_descripcion);
		EditText et_anotaciones = (EditText)findViewById(R.id.edit_text_anotaciones);

		// scaledDensity converts the view's pixel size back to sp, since setTextSize(float)
		// interprets its argument as sp.
		DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();

		//Obtenemos el tamaño para la densidad normal a partir del label fecha
		float normal_text_size = (et_fecha.getTextSize() / metrics.scaledDensity);

		//declaramios la variable para aplicar el nuevo tamaño
		float new_text_size = normal_text_size;

		//aumentamos el tamaño del texto segun la opcion elegida
		if(ent_ajuste.getTamano_texto().equals("Mediano")){
			// Any setting other than these two exact strings leaves the size at the base value.
			new_text_size = normal_text_size + 3;
		}else if(ent_ajuste.getTamano_texto().equals("Grande")){
			new_text_size = normal_text_size + 8;
		}		

		/*************************************************************************
		** ******************actualizamos segun el tipo de control**************
		** *****aca es donde se modifica manualmente cada elemento de la vista**
		*************************************************************************/

		//label descripcion
		et_desc.setTextSize(new_text_size);
		//label anotaciones
		et_anotaciones.setTextSize(new_text_size);
	}
}
