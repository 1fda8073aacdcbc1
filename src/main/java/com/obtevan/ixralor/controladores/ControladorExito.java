/*
 * Handles the exito table in the local SQLite database: it lists all rows, searches by
 * description, loads one row, inserts, updates and deletes. A single instance from getInstance
 * opens a writable database through IxraLorBdHelper and stores it in static fields that every
 * method reads. Listing and searching build Entidad_Exito objects in a List<Object> and rewrite
 * fecha_hora into day/month/year with formatoFechaNormal. Loading one row leaves the stored text
 * as it is. Each data method handles its own exceptions, and writes return a boolean.
 */
package com.obtevan.ixralor.controladores;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obtevan.ixralor.dao.IxraLorBdHelper;
import com.obtevan.ixralor.entidades.Entidad_Exito;

import java.util.ArrayList;
import java.util.List;

public class ControladorExito {


    private static IxraLorBdHelper helper_ixralor;
    private static ControladorExito exito;
    private static SQLiteDatabase db_ixralor;

    private ControladorExito() {}

    private ControladorExito(Context c) {
        helper_ixralor= new IxraLorBdHelper(c);
        db_ixralor=helper_ixralor.getWritableDatabase();
    }

    /**
     * Only the first call constructs the instance. Its Context opens the database, and Contexts
     * passed later are not used.
     */
    public static ControladorExito getInstance(Context c) {

        if (exito==null) {
            exito = new ControladorExito(c);
        }
        return exito;

    }


    public List<Object> getExitos() {
        List<Object> exitos = new ArrayList<Object>();

        try{
            // The sort runs on the stored fecha_hora text, descending, and the display format is
            // applied only after the rows are read.
            String query="SELECT * FROM exito ORDER BY fecha_hora DESC ";

            Cursor cursor = db_ixralor.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                // Vamos por cada RECORRIENDO y obtenemos las entidades
                while (!cursor.isAfterLast()) {
                    // A date that formatoFechaNormal cannot parse throws inside this loop, so the
                    // catch is reached and only the rows gathered before it are returned.
                    Entidad_Exito exito=new Entidad_Exito();
                    exito.setId_exito(cursor.getInt(cursor.getColumnIndex("id_exito")));
                    // Formatea la fecha para mostrarla de forma normal al usuario
                    exito.setFecha_hora(formatoFechaNormal(cursor.getString(cursor.getColumnIndex("fecha_hora"))));
                    exito.setDescripcion(cursor.getString(cursor.getColumnIndex("descripcion")));
                    exito.setAnotaciones(cursor.getString(cursor.getColumnIndex("anotaciones")));
                    exitos.add(exito);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Exception ex) {
            Log.d("EXCEPTION", ex.getMessage());
        }

        return exitos;

    }


    /**
     * Yields null when no row has this id. fecha_hora stays in its stored year/month/day form, so
     * the entity can be edited and passed back to updateEntidadExito.
     */
    public Entidad_Exito getExito(int id_exito) {
        Entidad_Exito exito = null;

        try{
            String query="SELECT * FROM exito WHERE id_exito="+id_exito;

            Cursor cursor = db_ixralor.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                // Vamos por cada RECORRIENDO y obtenemos las entidades
                while (!cursor.isAfterLast()) {
                    exito=new Entidad_Exito();
                    exito.setId_exito(cursor.getInt(cursor.getColumnIndex("id_exito")));
                    exito.setFecha_hora(cursor.getString(cursor.getColumnIndex("fecha_hora")));
                    exito.setDescripcion(cursor.getString(cursor.getColumnIndex("descripcion")));
                    exito.setAnotaciones(cursor.getString(cursor.getColumnIndex("anotaciones")));
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Exception ex) {
            Log.d("EXCEPTION", ex.getMessage());
        }

        return exito;

    }

    /**
     * Rewrites fecha_hora, descripcion and anotaciones for the row identified by the entity's id.
     * The three values are bound, and the int id is joined into the SQL text.
     */
    public boolean updateEntidadExito(Entidad_Exito exito){
        boolean resultado=false;
        try{
            String sql_update_exito="UPDATE exito "
                    + "SET  "
                    + "fecha_hora=?, "
                    + "descripcion=?, "
                    + "anotaciones=?  "

                    + " WHERE id_exito="+exito.getId_exito();


            db_ixralor.execSQL(sql_update_exito, new Object[]{
                    exito.getFecha_hora(),
                    exito.getDescripcion(),
                    exito.getAnotaciones()});
            // Set whenever execSQL returns normally, even if no row carries that id.
            resultado = true;
        } catch (Exception ex) {
            Log.d("EXCEPTION", ex.getMessage());
        }

        return resultado;
    }

    /**
     * Deletes by id. The catch returns false without writing to the log.
     */
    public boolean deleteEntidadExito(int id_exito){
        boolean resultado=false;
        try{
            String sql_delete_exito="DELETE FROM exito WHERE id_exito="+id_exito;

            db_ixralor.execSQL(sql_delete_exito);
            resultado=true;
        }catch(Exception ex){
            resultado=false;
        }

        return resultado;
    }

    public boolean adicionarExito(Entidad_Exito exito){

        boolean resultado = false;

        // The single SELECT of three bound values inserts one row and leaves id_exito for the
        // table to supply.
        String  sql_insert_exito=" INSERT INTO exito(" +
                "fecha_hora," +
                "descripcion," +
                "anotaciones) "

                + " SELECT ?,?,?";
        // The getters are called outside the try, so a null exito throws to the caller.
        Object[] valores = new Object[]{
                exito.getFecha_hora(),
                exito.getDescripcion(),
                exito.getAnotaciones()};

        try{
            db_ixralor.execSQL(sql_insert_exito, valores);
            resultado = true;
        } catch (Exception ex) {
            Log.d("EXCEPTION", ex.getMessage());
        }
        return resultado;
    }

    /**
     * Matches descripcion case-insensitively anywhere in the text. For example, "lago" becomes
     * "%LAGO%" and matches "Un Lago Claro".
     */
    public List<Object> getExitoByDescripcion(String descripcion) {
        List<Object> exitos = new ArrayList<Object>();

        try{
            String query="SELECT * FROM exito WHERE UPPER(descripcion) like ? ";

            // Input characters % and _ still work as LIKE wildcards, an empty string matches every
            // non-null descripcion, and a null argument fails at toUpperCase and returns an empty
            // list from the catch.
            Cursor cursor = db_ixralor.rawQuery(query, new String[]{"%"+descripcion.toUpperCase()+"%"});
            if (cursor.moveToFirst()) {
                // Vamos por cada RECORRIENDO y obtenemos las entidades
                while (!cursor.isAfterLast()) {
                    Entidad_Exito exito=new Entidad_Exito();
                    exito.setId_exito(cursor.getInt(cursor.getColumnIndex("id_exito")));
                    // Formatea la fecha para mostrarla de forma normal al usuario
                    exito.setFecha_hora(formatoFechaNormal(cursor.getString(cursor.getColumnIndex("fecha_hora"))));
                    exito.setDescripcion(cursor.getString(cursor.getColumnIndex("descripcion")));
                    exito.setAnotaciones(cursor.getString(cursor.getColumnIndex("anotaciones")));
                    exitos.add(exito);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Exception ex) {
            Log.d("EXCEPTION", ex.getMessage());
        }

        return exitos;

    }

    /**
     * Permite formatear la fecha y hora leida (año/mes/dia - hora:minuto)
     * para que sea mas entendible para el usuario (dia/mes/año - hora:minuto)
     */
    private String formatoFechaNormal(String fecha_invertida){
        // Input "2020/12/25 - 14:5" gives dia 25, mes 12, year 2020, hora 14 and minu 5, which
        // returns "25/12/2020 - 14:05".
        String cadena = "";
        String[] split_cadena_actual= fecha_invertida.split("-");
        String[] split_fecha_actual= split_cadena_actual[0].split("/");
        int dia = Integer.parseInt(split_fecha_actual[2].trim());
        int mes = Integer.parseInt(split_fecha_actual[1].trim());
        int year = Integer.parseInt(split_fecha_actual[0].trim());
        String[] split_hora_actual= split_cadena_actual[1].split(":");
        int hora = Integer.parseInt(split_hora_actual[0].trim());
        int minu = Integer.parseInt(split_hora_actual[1].trim());
        // Values below 10 get a leading "0" so that day, month, hour and minute always show two
        // digits. The year is appended unpadded.
        if (dia < 10) {cadena = cadena + "0" + dia + "/";} else { cadena = cadena + dia + "/";}
        if (mes < 10) {cadena = cadena + "0" + mes + "/";} else { cadena = cadena + mes + "/";}
        cadena = cadena + year + " - ";
        if (hora < 10) {cadena = cadena + "0" + hora + ":";} else { cadena = cadena + hora + ":";}
        if (minu < 10) {cadena = cadena + "0" + minu;} else { cadena = cadena + minu;}
        return cadena;
    }
}
