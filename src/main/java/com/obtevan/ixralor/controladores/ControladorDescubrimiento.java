/*
 * Manages the descubrimiento table in the local SQLite database: it lists, searches by
 * description, fetches one row, inserts, updates and deletes. getInstance builds a single instance
 * that opens a writable database through IxraLorBdHelper and keeps it in static fields shared by
 * all the methods. The list methods return Entidad_Descubrimiento objects typed as List<Object>
 * and pass fecha_hora through formatoFechaNormal, turning the stored year/month/day text into
 * day/month/year. getDescubrimiento returns the stored text unchanged. Each data method catches
 * exceptions in its own try and reports writes as a boolean.
 */
package com.obtevan.ixralor.controladores;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obtevan.ixralor.dao.IxraLorBdHelper;
import com.obtevan.ixralor.entidades.Entidad_Descubrimiento;

import java.util.ArrayList;
import java.util.List;

public class ControladorDescubrimiento {

    /**
     *
     * CLASE PARA GESTIONAR TODAS
     * LA CAPA DE DATOS RELACIONADO
     * LA EL CATALOGO DE DESCUBRIMIENTOS
     */

    private static IxraLorBdHelper helper_ixralor;
    private static ControladorDescubrimiento descubrimiento;
    private static SQLiteDatabase db_ixralor;

    private ControladorDescubrimiento() {}

    private ControladorDescubrimiento(Context c) {
        helper_ixralor= new IxraLorBdHelper(c);
        db_ixralor=helper_ixralor.getWritableDatabase();
    }

    /**
     * Only the first call builds the instance, so the Context given then opens the database and
     * later Contexts have no effect.
     */
    public static ControladorDescubrimiento getInstance(Context c) {

        if (descubrimiento==null) {
            descubrimiento = new ControladorDescubrimiento(c);
        }
        return descubrimiento;

    }


    public List<Object> getDescubrimientos() {
        List<Object> descubrimientos = new ArrayList<Object>();

        try{
            // Rows are ordered by the stored fecha_hora text, descending, before that text is
            // reformatted for display.
            String query="SELECT * FROM descubrimiento ORDER BY fecha_hora DESC ";

            Cursor cursor = db_ixralor.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                // Vamos por cada RECORRIENDO y obtenemos las entidades
                while (!cursor.isAfterLast()) {
                    // If formatoFechaNormal throws on a date it cannot split, control jumps to the
                    // catch and the list keeps only the rows added before that one.
                    Entidad_Descubrimiento descubrimiento=new Entidad_Descubrimiento();
                    descubrimiento.setId_descubrimiento(cursor.getInt(cursor.getColumnIndex("id_descubrimiento")));
                    // Formatea la fecha para mostrarla de forma normal al usuario
                    descubrimiento.setFecha_hora(formatoFechaNormal(cursor.getString(cursor.getColumnIndex("fecha_hora"))));
                    descubrimiento.setDescripcion(cursor.getString(cursor.getColumnIndex("descripcion")));
                    descubrimiento.setAnotaciones(cursor.getString(cursor.getColumnIndex("anotaciones")));
                    descubrimientos.add(descubrimiento);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Exception ex) {
            Log.d("EXCEPTION", ex.getMessage());
        }

        return descubrimientos;

    }

    /**
     * Case-insensitive substring search. The column and the argument are both upper-cased and the
     * argument is wrapped in %, so "roca" matches a descripcion of "Gran Roca Azul".
     */
    public List<Object> getDescubrimientoByDescripcion(String descripcion) {
        List<Object> descubrimientos = new ArrayList<Object>();

        try{
            String query="SELECT * FROM descubrimiento WHERE UPPER(descripcion) like ? ";

            // The pattern is a bound parameter. A % or _ in the input still acts as a LIKE
            // wildcard, and an empty string matches every non-null descripcion. A null argument
            // throws at toUpperCase, which lands in the catch and returns an empty list.
            Cursor cursor = db_ixralor.rawQuery(query, new String[]{"%"+descripcion.toUpperCase()+"%"});
            if (cursor.moveToFirst()) {
                // Vamos por cada RECORRIENDO y obtenemos las entidades
                while (!cursor.isAfterLast()) {
                    Entidad_Descubrimiento descubrimiento=new Entidad_Descubrimiento();
                    descubrimiento.setId_descubrimiento(cursor.getInt(cursor.getColumnIndex("id_descubrimiento")));
                    // Formatea la fecha para mostrarla de forma normal al usuario
                    descubrimiento.setFecha_hora(formatoFechaNormal(cursor.getString(cursor.getColumnIndex("fecha_hora"))));
                    descubrimiento.setDescripcion(cursor.getString(cursor.getColumnIndex("descripcion")));
                    descubrimiento.setAnotaciones(cursor.getString(cursor.getColumnIndex("anotaciones")));
                    descubrimientos.add(descubrimiento);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Exception ex) {
            Log.d("EXCEPTION", ex.getMessage());
        }

        return descubrimientos;

    }

    /**
     * Returns the row with this id, or null when none exists. Unlike the list methods, fecha_hora
     * keeps its stored year/month/day form, so the entity can be passed straight back to
     * updateEntidadDescubrimiento.
     */
    public Entidad_Descubrimiento getDescubrimiento(int id_descubrimiento) {
        Entidad_Descubrimiento descubrimiento = null;

        try{
            String query="SELECT * FROM descubrimiento WHERE id_descubrimiento="+id_descubrimiento;

            Cursor cursor = db_ixralor.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                // Vamos por cada RECORRIENDO y obtenemos las entidades
                while (!cursor.isAfterLast()) {
                    descubrimiento=new Entidad_Descubrimiento();
                    descubrimiento.setId_descubrimiento(cursor.getInt(cursor.getColumnIndex("id_descubrimiento")));
                    descubrimiento.setFecha_hora(cursor.getString(cursor.getColumnIndex("fecha_hora")));
                    descubrimiento.setDescripcion(cursor.getString(cursor.getColumnIndex("descripcion")));
                    descubrimiento.setAnotaciones(cursor.getString(cursor.getColumnIndex("anotaciones")));
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Exception ex) {
            Log.d("EXCEPTION", ex.getMessage());
        }

        return descubrimiento;

    }



    /**
     * Overwrites the three editable columns of the row whose id comes from the entity. The values
     * are bound as parameters, while the int id is concatenated into the SQL.
     */
    public boolean updateEntidadDescubrimiento(Entidad_Descubrimiento descubrimiento){
        boolean resultado=false;
        try{
            String sql_update_descubrimiento="UPDATE descubrimiento "
                    + "SET  "
                    + "fecha_hora=?, "
                    + "descripcion=?, "
                    + "anotaciones=?  "

                    + " WHERE id_descubrimiento="+descubrimiento.getId_descubrimiento();


            db_ixralor.execSQL(sql_update_descubrimiento, new Object[]{
                    descubrimiento.getFecha_hora(),
                    descubrimiento.getDescripcion(),
                    descubrimiento.getAnotaciones()});
            // true means execSQL finished without throwing, and that includes the case where no
            // row has that id.
            resultado = true;
        } catch (Exception ex) {
            Log.d("EXCEPTION", ex.getMessage());
        }

        return resultado;
    }

    /**
     * Removes the row with this id. Unlike the other methods, a failure returns false without
     * being logged.
     */
    public boolean deleteEntidadDescubrimiento(int id_descubrimiento){
        boolean resultado=false;
        try{
            String sql_delete_descubrimiento="DELETE FROM descubrimiento WHERE id_descubrimiento="+id_descubrimiento;

            db_ixralor.execSQL(sql_delete_descubrimiento);
            resultado=true;
        }catch(Exception ex){
            resultado=false;
        }

        return resultado;
    }

    public boolean adicionarDescubrimiento(Entidad_Descubrimiento descubrimiento){

        boolean resultado = false;

        // INSERT ... SELECT with three bound values adds exactly one row. id_descubrimiento is not
        // listed, so the table supplies it.
        String  sql_insert_descubrimiento=" INSERT INTO descubrimiento(" +
                "fecha_hora," +
                "descripcion," +
                "anotaciones) "

                + " SELECT ?,?,?";
        // descubrimiento must not be null: these getters run before the try, so a null argument
        // throws to the caller instead of returning false.
        Object[] valores = new Object[]{
                descubrimiento.getFecha_hora(),
                descubrimiento.getDescripcion(),
                descubrimiento.getAnotaciones()};

        try{
            db_ixralor.execSQL(sql_insert_descubrimiento, valores);
            resultado = true;
        } catch (Exception ex) {
            Log.d("EXCEPTION", ex.getMessage());
        }
        return resultado;
    }

    /**
     * Permite formatear la fecha y hora leida (año/mes/dia - hora:minuto)
     * para que sea mas entendible para el usuario (dia/mes/año - hora:minuto)
     */
    private String formatoFechaNormal(String fecha_invertida){
        // Expects "year/month/day - hour:minute". For example, "2021/3/5 - 9:7" splits on "-" into
        // a date and a time, then on "/" and ":". The trimmed parts give dia 5, mes 3, year 2021,
        // hora 9 and minu 7, which produces "05/03/2021 - 09:07".
        String cadena = "";
        // Only the first two pieces are read. Text without a "-" throws
        // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
        String[] split_cadena_actual= fecha_invertida.split("-");
        String[] split_fecha_actual= split_cadena_actual[0].split("/");
        int dia = Integer.parseInt(split_fecha_actual[2].trim());
        int mes = Integer.parseInt(split_fecha_actual[1].trim());
        int year = Integer.parseInt(split_fecha_actual[0].trim());
        String[] split_hora_actual= split_cadena_actual[1].split(":");
        int hora = Integer.parseInt(split_hora_actual[0].trim());
        int minu = Integer.parseInt(split_hora_actual[1].trim());
        // Day, month, hour and minute are zero-padded to two digits, while the year is written as
        // parsed.
        if (dia < 10) {cadena = cadena + "0" + dia + "/";} else { cadena = cadena + dia + "/";}
        if (mes < 10) {cadena = cadena + "0" + mes + "/";} else { cadena = cadena + mes + "/";}
        cadena = cadena + year + " - ";
        if (hora < 10) {cadena = cadena + "0" + hora + ":";} else { cadena = cadena + hora + ":";}
        if (minu < 10) {cadena = cadena + "0" + minu;} else { cadena = cadena + minu;}
        return cadena;
    }
}
