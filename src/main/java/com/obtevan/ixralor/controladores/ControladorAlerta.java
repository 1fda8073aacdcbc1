/*
 * Reads and updates alert data in the local SQLite database through one shared instance.
 * getInstance builds that instance once, opening a writable database from an IxraLorBdHelper and
 * keeping the handle in static fields that every query uses. The alertas_tiempos queries turn rows
 * into Entidad_Alerta_Tiempo objects, and one of them can be flagged as selected. The alerta
 * queries pick the earliest active alert and switch an alert off. Each query or update catches
 * exceptions in its own try, logs the message and returns the value it started with.
 */
package com.obtevan.ixralor.controladores;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obtevan.ixralor.dao.IxraLorBdHelper;
import com.obtevan.ixralor.entidades.Entidad_Alerta;
import com.obtevan.ixralor.entidades.Entidad_Alerta_Tiempo;

import java.util.ArrayList;

public class ControladorAlerta {


    /**
     * The helper and the database handle are set only by the constructor that takes a Context, and
     * the single instance shares them.
     */
    private static IxraLorBdHelper helper_ixralor;
    private static ControladorAlerta alerta;
    private static SQLiteDatabase db_ixralor;

    private ControladorAlerta() {	}

    private ControladorAlerta(Context c) {
        helper_ixralor= new IxraLorBdHelper(c);
        db_ixralor=helper_ixralor.getWritableDatabase();
    }

    /**
     * The instance is created on the first call only, so the Context passed then opens the
     * database and later arguments are ignored.
     */
    public static ControladorAlerta getInstance(Context c) {

        if (alerta==null) {
            alerta = new ControladorAlerta(c);
        }
        return alerta;

    }




    /**
     * // START CONTROLADOR_ALERTA TIEMPO
     */
    /**
     * Obtiene todas las entidades ALERTAS_TIEMPOS,
     * marcando como seleccionada la de id_alerta_checked
     */

    public ArrayList<Entidad_Alerta_Tiempo> getTiemposAlertas(int id_alerta_checked) {
        ArrayList<Entidad_Alerta_Tiempo> alertas_tiempos = new ArrayList<Entidad_Alerta_Tiempo>();

        try{
            String query="SELECT * FROM alertas_tiempos ";

            Cursor cursor = db_ixralor.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                // Vamos por cada RECORRIENDO y obtenemos las entidades
                while (!cursor.isAfterLast()) {

                    Entidad_Alerta_Tiempo alerta_tiempo = new Entidad_Alerta_Tiempo();

                    alerta_tiempo.setIs_Visible_checked(false);
                    // -1 means no time is preselected, so every entry stays unchecked. Passing 3
                    // checks only the row whose id_alerta_tiempo is 3.
                    if (id_alerta_checked != -1) {
                        if (id_alerta_checked == cursor.getInt(cursor.getColumnIndex("id_alerta_tiempo"))) {
                            alerta_tiempo.setIs_Visible_checked(true);
                        }
                    }
                    alerta_tiempo.setId_alerta_tiempo(cursor.getInt(cursor.getColumnIndex("id_alerta_tiempo")));
                    alerta_tiempo.setNombre_tiempo(cursor.getString(cursor.getColumnIndex("nombre_tiempo")));

                    alertas_tiempos.add(alerta_tiempo);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Exception ex) {
            Log.d("EXCEPTION", ex.getMessage());
        }

        return alertas_tiempos;
    }

    /**
     * Looks up one alertas_tiempos row by id and returns null when none matches. The int id is
     * concatenated into the SQL.
     */
    public Entidad_Alerta_Tiempo getTiempoAlerta(int id_alerta_tiempo){
        Entidad_Alerta_Tiempo tiempo_alerta = null;
        try{
            String query="SELECT * FROM alertas_tiempos WHERE id_alerta_tiempo="+id_alerta_tiempo;

            Cursor cursor = db_ixralor.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                // Vamos por cada RECORRIENDO y obtenemos las entidades
                tiempo_alerta = new Entidad_Alerta_Tiempo();
                // The same object is refilled for each row, so if several rows shared the id, the
                // last one read would win.
                while (!cursor.isAfterLast()) {
                    tiempo_alerta.setId_alerta_tiempo(cursor.getInt(cursor.getColumnIndex("id_alerta_tiempo")));
                    tiempo_alerta.setNombre_tiempo(cursor.getString(cursor.getColumnIndex("nombre_tiempo")));

                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Exception ex) {
            Log.d("EXCEPTION", ex.getMessage());
        }

        return tiempo_alerta;
    }

    /**
     * FIN CONTROLADOR TIEMPO
     */

    /**
     * // CONTROLADOR ALARMA
     */
    /**
     * Obtiene la alerta que debe verse disparada, es decir
     * la alerta activa con la fecha de alarma mas proxima
     */
    public Entidad_Alerta getAlertaActiva(){
        Entidad_Alerta alerta = null;
        try{
            //Obtiene la alerta activa que debe salir por el orden de la fecha
            String query="SELECT id_alerta,fecha_alarma FROM  alerta " +
                    "where activa=1 " +
                    "order by fecha_alarma ASC LIMIT 1";

            // LIMIT 1 makes the loop below run at most once. The result is the active row with the
            // lowest fecha_alarma in the column's sort order, or null when no row has activa=1.
            Cursor cursor = db_ixralor.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                // Vamos por cada RECORRIENDO y obtenemos las entidades
                while (!cursor.isAfterLast()) {
                    alerta = new Entidad_Alerta();
                    alerta.setId_alerta(cursor.getInt(cursor.getColumnIndex("id_alerta")));
                    alerta.setFecha_alarma(cursor.getString(cursor.getColumnIndex("fecha_alarma")));
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Exception ex) {
            Log.d("EXCEPTION", ex.getMessage());
        }

        return alerta;
    }

    /**
     * Setting activa to 0 makes getAlertaActiva skip this alert and return the next earliest
     * active one.
     */
    public boolean desactivarAlarma(int id_alerta){
        boolean resultado = false;
        try{
            String sql_desactiva_alerta="UPDATE alerta "
                    + "SET  "
                    + "activa=0 "

                    + " WHERE id_alerta="+id_alerta;

            db_ixralor.execSQL(sql_desactiva_alerta);
            // true only reports that execSQL did not throw. An id that matches no row still gives
            // true.
            resultado = true;
        } catch (Exception ex) {
            Log.d("EXCEPTION", ex.getMessage());
        }
        return resultado;
    }

    /**
     * FIN CONTROLADOR ALARMA
     */
}
