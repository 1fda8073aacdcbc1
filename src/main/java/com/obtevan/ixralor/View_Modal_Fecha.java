/*
 * Shows a date picker and a time picker preloaded from the "fecha" extra, and on accept returns
 * the picked moment as text under the same "fecha" key. The text form is "dd/MM/yyyy - HH:mm":
 * crearFormatFecha builds it and cargar_datos_fecha_hora and valida_fecha parse it by splitting on
 * "-", "/" and ":", so all three must agree on those separators. valida_fecha compares a string in
 * this form against the device's current local time.
 */
package com.obtevan.ixralor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.ixralor.obtevan.R;

import java.util.Calendar;

public class View_Modal_Fecha extends Activity {
	private int tipo_mod_fecha;
	/**
	 * Passed to setResult as the result code, not RESULT_OK, so the caller tells apart which date
	 * field was edited by that code.
	 */
	private int opc_result_return;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view__modal__fecha);
		overridePendingTransition(R.anim.leftin, R.anim.leftout);
		Bundle bundle = getIntent().getExtras();
		tipo_mod_fecha = bundle.getInt("tipo_mod_fecha");
		opc_result_return = bundle.getInt("opc_fecha");
		// Must run after setContentView because it looks up the pickers. The extra must be in the
		// dd/MM/yyyy - HH:mm form, or the parse throws here.
		cargar_datos_fecha_hora(bundle.getString("fecha"));
		Button btn_aceptar = (Button)findViewById(R.id.btn_add_agente);
		btn_aceptar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TimePicker timer = (TimePicker)findViewById(R.id.timePicker1);
				Integer hora = timer.getCurrentHour();
				Integer minu = timer.getCurrentMinute();
				DatePicker date = (DatePicker)findViewById(R.id.datePicker1);
				Integer dia = date.getDayOfMonth();
				// DatePicker months are zero-based, so adding 1 gives 1–12 for the text form.
				Integer mes = date.getMonth() + 1;
				Integer year = date.getYear();
				String fecha = crearFormatFecha(dia,mes,year,hora,minu);
				Intent i = new Intent();
				i.putExtra("fecha", fecha);
				setResult(opc_result_return,i);
				finish();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.view__modal__fecha, menu);
		return true;
	}

	/**
	 * Pads day, month, hour and minute below 10 with a leading zero; the year is appended as is.
	 * For example, dia 5 and mes 3 start the string with "05/03/", and hora 9 with minu 7 ends it
	 * with " - 09:07".
	 */
	private String crearFormatFecha(Integer dia, Integer mes, Integer year,
			Integer hora, Integer minu) {
		String cadena;
		if (dia< 10){
			cadena ="0"+dia.toString()+"/";
		}else{
			cadena = dia.toString()+"/";
		}
		if (mes< 10){
			cadena =cadena+"0"+mes.toString()+"/";
		}else{
			cadena = cadena+mes.toString()+"/";
		}
		cadena=cadena+year.toString()+" - ";
		
		if (hora< 10){
			cadena =cadena+"0"+hora.toString()+":";
		}else{
			cadena = cadena+hora.toString()+":";
		}
		
		if (minu< 10){
			cadena =cadena+"0"+minu.toString();
		}else{
			cadena = cadena+minu.toString();
		}
		return cadena;
	}
	
	private void cargar_datos_fecha_hora(String cadena) {
		// Splitting on "-" leaves a trailing space on the date part and a leading space on the
		// time part, which the trim calls remove before parsing.
		String[] split_cadena = cadena.split("-");
		String[] split_fecha = split_cadena[0].split("/");
		int dia = Integer.parseInt(split_fecha[0].trim());
		// Subtracting 1 converts back to the zero-based month that updateDate expects.
		int mes = Integer.parseInt(split_fecha[1].trim()) - 1;
		int year = Integer.parseInt(split_fecha[2].trim());
		String[] split_hora = split_cadena[1].split(":");
		int hora = Integer.parseInt(split_hora[0].trim());
		int minu = Integer.parseInt(split_hora[1].trim());
		
		TimePicker timer = (TimePicker)findViewById(R.id.timePicker1);
		// setCurrentHour takes a 24-hour value, which matches the HH field.
		timer.setCurrentHour(hora);
		timer.setCurrentMinute(minu);
		
		DatePicker date = (DatePicker)findViewById(R.id.datePicker1);
		date.updateDate(year, mes, dia);
		
	}
	/*divide la fecha actual */
	private boolean valida_fecha(String fecha_actual) {
		// The current time is passed through crearFormatFecha so both sides are parsed the same
		// way. The method returns true when fecha_actual is at or after the current minute.
		Calendar calendario = Calendar.getInstance();
		String[] split_cadena_per = crearFormatFecha(calendario.get(Calendar.DAY_OF_MONTH), calendario.get(Calendar.MONTH) + 1,calendario.get(Calendar.YEAR), calendario.get(Calendar.HOUR_OF_DAY), calendario.get(Calendar.MINUTE)).split("-");
		String[] split_cadena_actual = fecha_actual.split("-");
		String[] split_fecha_per = split_cadena_per[0].split("/");
		String[] split_fecha_actual = split_cadena_actual[0].split("/");
		
		int dia_per = Integer.parseInt(split_fecha_per[0].trim());
		int dia_actual = Integer.parseInt(split_fecha_actual[0].trim());
		
		// Both months get the same -1, so the comparison result does not change.
		int mes_per = Integer.parseInt(split_fecha_per[1].trim()) - 1;
		int mes_actual = Integer.parseInt(split_fecha_actual[1].trim()) - 1;
		
		int year_per = Integer.parseInt(split_fecha_per[2].trim());
		int year_actual = Integer.parseInt(split_fecha_actual[2].trim());
		
		
		
		String[] split_hora_per = split_cadena_per[1].split(":");
		String[] split_hora_actual = split_cadena_actual[1].split(":");
		
		int hora_per = Integer.parseInt(split_hora_per[0].trim());
		int hora_actual = Integer.parseInt(split_hora_actual[0].trim());
		
		int minu_per = Integer.parseInt(split_hora_per[1].trim());
		int minu_actual = Integer.parseInt(split_hora_actual[1].trim());
		
		// Compares field by field from year down to minute, and an equal minute counts as true.
		// For example, on the same day with the clock at 10:30, an input of 10:29 reaches the
		// minute step and returns false.
		if (year_actual > year_per){
			return true;
		}else{
			if(year_actual == year_per){
				if(mes_actual > mes_per){
					return true;
				}else {
					if(mes_actual == mes_per){
						if(dia_actual > dia_per){
							return true;
						}else {
							if(dia_actual == dia_per){
								if(hora_actual > hora_per){
									return true;
								}else {
									if(hora_actual == hora_per){
										if(minu_actual >= minu_per){
											return true;
										}else {
											return false;
										}
									}else {
										return false;
									}
								}
							}else {
								return false;
							}
						}
					}else {
						return false;
					}
				}
			}else {
				return false;
			}
		}
		
		
		
	}

}
