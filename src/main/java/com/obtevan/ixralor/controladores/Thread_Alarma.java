/*
 * Checks whether the single active alert is due and, if it is due or overdue, raises a
 * notification for it. run asks ControladorAlerta for the active alert, tiempo_alarma formats the
 * current clock time with crearFormatFechaAlarma, and valida_fecha compares the two strings field
 * by field. The stored alert time must use the same "yyyy/MM/dd - HH:mm" layout, because
 * valida_fecha splits on '-', '/' and ':' by position. Firing goes through NotifyManager.
 */
package com.obtevan.ixralor.controladores;

import android.content.Context;

import com.obtevan.ixralor.View_Session;
import com.obtevan.ixralor.entidades.Entidad_Alerta;
import com.ixralor.obtevan.R;

import java.util.Calendar;

public class Thread_Alarma implements Runnable{
	/**
	 * Used both to reach the alert controller and as the context handed to NotifyManager.
	 */
	private Context contex;
	
	public Thread_Alarma(Context c){
		this.contex=c;
	}
	
	@Override
	public void run() {
			
		//Alarma activa?
		Entidad_Alerta alarma =ControladorAlerta.getInstance(this.contex).getAlertaActiva();
		
		// With no active alert nothing happens on this run.
		if(alarma!=null){//Existe una alarma activa
			//Es tiempo?
			int estado=tiempo_alarma(alarma.getFecha_alarma());
			
			//Ver si el tiempo corresponde al actual
			if(estado==0){//equivalente
				//Enviar notificación con la Alarma
				enviar_notificacion(alarma.getId_alerta(),"NOTIFICACIÓN","Alerta de la Sesión");
			}
			else if(estado!=1){//Ya pasó el tiempo de la alarma.. Alarma caducada
				// Result 2 means the minute has already passed, so an overdue alert still
				// notifies, just with the expired message; result 1 waits for a later run.
				enviar_notificacion(alarma.getId_alerta(),"NOTIFICACIÓN","Alerta de la Sesión Expirada");
			}
			
			
			
		}
	}
	
	public void enviar_notificacion(int id_alerta,String title,String  mensaje){
		//Lanzar notificación
					NotifyManager notify = new NotifyManager(); 
					
					// The session view opens when the notification is tapped, and the launcher
					// icon is the small icon.
					notify.playNotification(contex, View_Session.class, mensaje, title, R.drawable.ic_launcher,id_alerta);
	}
	
public int tiempo_alarma(String fecha_alarma){
	    Calendar calendario =  Calendar.getInstance();
	    // MONTH is zero-based in Calendar, so one is added to give the human month used in stored
	    // alert strings.
	    String fecha_actual=crearFormatFechaAlarma(calendario.get(calendario.DAY_OF_MONTH), calendario.get(calendario.MONTH)+1, calendario.get(calendario.YEAR),calendario.get(calendario.HOUR_OF_DAY), calendario.get(calendario.MINUTE));
	    //0 equivale, 1 aun no llega, 2 ya pasó.
	    return valida_fecha(fecha_alarma, fecha_actual);
}
	
	/**
	 * Builds "yyyy/MM/dd - HH:mm", zero-padding every field except the year so the string splits
	 * cleanly; for example, hora 9 and minu 5 end as "09:05".
	 */
	public String crearFormatFechaAlarma (Integer dia, Integer mes, Integer year, Integer hora, Integer minu){
	    
		String cadena="";
	    cadena+=year.toString()+"/";
	    
	    if(mes<10)
	        cadena+="0"+mes.toString()+"/";
	        
	        else
	            cadena+=mes.toString()+"/";
	    if(dia<10)
	        cadena+="0"+dia.toString()+" - ";
	        
	        else
	            cadena+=dia.toString()+" - ";
	    if(hora<10)
	        cadena+="0"+hora.toString()+":";
	        else
	            cadena+=hora.toString()+":";
	    
	 if(minu<10)
	        cadena+="0"+minu.toString();
	        else
	            cadena+=minu.toString();
	    return cadena;
	}
		
	//0 equivalentes, 2 la primera cadena es anterior a la 2, 1 la primera es mayor a la segunda
	public int valida_fecha(String fecha_permitida, String fecha_actual){
		
		//Separando cadenas Año/Mes/Día ... Hora:Min
		String[] split_cadena_per=fecha_permitida.split("-");
		// Splitting on '-' relies on the date part using '/' only, giving [date, time] with spaces
		// that trim() later removes.
		String[] split_cadena_actual=fecha_actual.split("-");

		//año/mes/día
		String[] split_fecha_per= split_cadena_per[0].split("/");
		String[] split_fecha_actual= split_cadena_actual[0].split("/");

		//dia_f1, dia_f2
		int dia_per = Integer.parseInt(split_fecha_per[2].trim());
		int dia_actual= Integer.parseInt(split_fecha_actual[2].trim());

		//mes_f1, mes_f2
		int mes_per=Integer.parseInt(split_fecha_per[1].trim()) -1;//Enero 0
		// Both months are shifted by one alike, so the shift does not change any comparison.
		int mes_actual=Integer.parseInt(split_fecha_actual[1].trim()) -1;

		//year_f1,year_f2
		int year_per= Integer.parseInt(split_fecha_per[0].trim());
		int year_actual=Integer.parseInt(split_fecha_actual[0].trim());

		//Separando cadenas Hora:Min
		String[] split_hora_per= split_cadena_per[1].split(":");
		String[] split_hora_actual= split_cadena_actual[1].split(":");

		//hora_f1, hora_f2
		int hora_per =Integer.parseInt(split_hora_per[0].trim());
		int hora_actual=Integer.parseInt(split_hora_actual[0].trim());

		//min_f1,min_f2
		int minu_per=Integer.parseInt(split_hora_per[1].trim());
		int minu_actual=Integer.parseInt(split_hora_actual[1].trim());
		
		// The first field that differs decides the result, from year down to minute; for example,
		// on the same day with alarm hour 10 and current hour 9, the hour check returns 1 (not
		// yet).
		if(year_actual>year_per){return 2;}
		else{
			if(year_actual==year_per){
				if(mes_actual>mes_per){ return 2;}
				else{
					if(mes_actual==mes_per){
						if(dia_actual>dia_per){return 2;}
						else{
							if(dia_actual==dia_per){
								if(hora_actual>hora_per){return 2;}
								else{
									if(hora_actual==hora_per){
										// Only an exact match down to the minute returns 0, so a
										// run that misses that minute reports the alert as past
										// (2).
										if(minu_actual==minu_per){return 0;}
										else{ 
											if(minu_actual>minu_per){ return 2;}
											else{ return 1;}
										}
									}
									else{ return 1;} 
								}
							}
							else{ return 1;}
						}		
					}
					else{return 1;}
				}	
			}
			else{ return 1;}
		
		}
	}

}
