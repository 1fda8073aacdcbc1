/*
 * Reads and writes app settings stored in SQLite: the settings row with id_ajuste 1 and its joined
 * style, the password and its on/off flag, and the style table split by its bloqueado flag. Like
 * the agent controller, getInstance creates one instance whose constructor opens a writable
 * database into static fields used by every method. Write methods build SQL text and turn any
 * exception into a false result. The style and size lists return List<Object> with one entry
 * marked checked for display. Text sizes are not stored but built in memory as three fixed
 * entries.
 */
package com.obtevan.ixralor.controladores;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obtevan.ixralor.dao.IxraLorBdHelper;
import com.obtevan.ixralor.entidades.Entidad_Ajuste;
import com.obtevan.ixralor.entidades.Entidad_Estilo;
import com.obtevan.ixralor.entidades.Entidad_Tamano;

import java.util.ArrayList;
import java.util.List;

public class Controlador_Ajuste {


    private Controlador_Ajuste(){}
        private static IxraLorBdHelper helper_ixralor; //ASI SE DECLARAN HELPER PARA LA BASE DE DATOS.
        private static SQLiteDatabase db_ixralor;  //ASI SE DECLARAN BASE DE DATOS
        private static Controlador_Ajuste ajuste=null;
        private Controlador_Ajuste(Context contexto){

        helper_ixralor = new IxraLorBdHelper(contexto);
        db_ixralor = helper_ixralor.getWritableDatabase();
    }

    /**
     * The first call creates the instance; later calls return it and ignore contexto.
     */
    public static Controlador_Ajuste getInstance(Context contexto){

        if(ajuste==null){

            ajuste=new Controlador_Ajuste(contexto);

        }

        return ajuste;
    }

    //DUPLICA LAS COMILLAS SIMPLES PARA QUE EL TEXTO NO ROMPA LA SENTENCIA SQL
    private static String escapar_texto(Object valor){
        // Doubles single quotes, so a value like it's stays one SQL literal; a null value becomes
        // the text null.
        return String.valueOf(valor).replace("'", "''");
    }

    /**
     * True when any ajuste row has activo_pass=1. The loop only sets the flag, so the number of
     * matching rows does not matter.
     */
    public boolean necesita_login() {

        boolean existe_pass_activo = false;

        String sql_ajuste = "SELECT * FROM ajuste WHERE activo_pass=1";
        Cursor cursor = db_ixralor.rawQuery(sql_ajuste, null);

        if (cursor.moveToFirst()) {

           while (!cursor.isAfterLast()) {

                 existe_pass_activo = true;

               cursor.moveToNext();
            }
        }
        cursor.close();

        return existe_pass_activo;

    }


    /**
     * Returns a new object even when no row comes back. If row 1 is missing, or its id_estilo has
     * no estilo row so the inner join drops it, the returned Entidad_Ajuste has nothing set from
     * the database and no estilo.
     */
    public Entidad_Ajuste getAjuste(){
        Entidad_Ajuste ajuste=new Entidad_Ajuste();
        String sql_ajuste="SELECT a.id_ajuste,a.password,a.activo_pass,a.tamano_texto,e.id_estilo,e.nombre,e.bloqueado FROM ajuste a INNER JOIN estilo e on(e.id_estilo=a.id_estilo) WHERE id_ajuste=1";
        Cursor cursor= db_ixralor.rawQuery(sql_ajuste, null);

        if(cursor.moveToFirst()){

            while (!cursor.isAfterLast()) {
                ajuste.setId_ajuste(cursor.getInt(cursor.getColumnIndex("id_ajuste")));
                ajuste.setPassword(cursor.getString(cursor.getColumnIndex("password")));

                ajuste.setActivo_pass(cursor.getInt(cursor.getColumnIndex("activo_pass")));
                ajuste.setTamano_texto(cursor.getString(cursor.getColumnIndex("tamano_texto")));

                Entidad_Estilo estilo=new Entidad_Estilo();
                estilo.setId_estilo(cursor.getInt(cursor.getColumnIndex("id_estilo")));
                estilo.setNombre(cursor.getString(cursor.getColumnIndex("nombre")));
                estilo.setBloqueado(cursor.getInt(cursor.getColumnIndex("bloqueado")));
                ajuste.setEstilo(estilo);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return ajuste;
    }

    /**
     * Only the row with id_ajuste 1 is changed; if that row is missing, nothing changes and the
     * method still returns true.
     */
    public boolean cambiar_password(String nuevo_pass){
        String sql=" UPDATE ajuste SET password='"+escapar_texto(nuevo_pass)+"' WHERE id_ajuste=1";
        boolean resultado=false;
        try{
            db_ixralor.execSQL(sql);
            resultado=true;

        }catch (Exception e){
            resultado=false;
        }
        return resultado;
    }

    public boolean cambiar_estilo(int id_estilo){

        // The id is concatenated unchecked; nothing here verifies that such a style exists.
        String sql=" UPDATE ajuste SET id_estilo="+id_estilo+" WHERE id_ajuste=1";
        boolean resultado=false;
        try{
            db_ixralor.execSQL(sql);
            resultado=true;

        }catch (Exception e){
            resultado=false;
        }
        return resultado;

    }
        /**
         * Unlocks every style at once, so all of them then appear in getEstilosDesbloqueados.
         */
        public boolean activar_estilos(){
            String sql=" UPDATE estilo SET bloqueado=0";
            boolean resultado=false;
            try{
                db_ixralor.execSQL(sql);
                resultado=true;

            }catch (Exception e){
                resultado=false;
            }
            return resultado;
        }

    /**
     * Writes all four fields to the row named by ajuste.getId_ajuste(), which is not fixed to 1. A
     * null estilo raises an exception that is logged under tag EXCEPTION and returns false.
     */
    public boolean updateEntidadAjuste(Entidad_Ajuste ajuste){
        boolean  resultado=false;
        try{
            String sql_update_ajuste="UPDATE ajuste SET " +
                    " password='"+escapar_texto(ajuste.getPassword())+"'," +
                    " activo_pass="+ajuste.getActivo_pass()+"," +
                    " tamano_texto='"+escapar_texto(ajuste.getTamano_texto())+"'," +
                    " id_estilo="+ajuste.getEstilo().getId_estilo()+
                    " WHERE id_ajuste="+ajuste.getId_ajuste();

            db_ixralor.execSQL(sql_update_ajuste);
            resultado=true;

        }catch (Exception e){
            resultado=false;
            Log.d("EXCEPTION",e.getMessage());
        }
        return resultado;
    }

    /**
     * Returns unlocked styles, never null. The style whose id equals id_estilo_checked is marked
     * checked, and -1 marks none. A query failure is logged and the rows read so far are returned.
     */
    public List<Object> getEstilosDesbloqueados(int id_estilo_checked){
        List<Object> estilos=new ArrayList<Object>();
        try{
        String query="SELECT * FROM estilo WHERE bloqueado=0";
            Cursor cursor = db_ixralor.rawQuery(query, null);

            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    Entidad_Estilo estilo_desbloqueado=new Entidad_Estilo();
                    estilo_desbloqueado.setIs_visible_checked(false);
                    if(id_estilo_checked!=-1){
                        if(id_estilo_checked==cursor.getInt(cursor.getColumnIndex("id_estilo"))){
                            estilo_desbloqueado.setIs_visible_checked(true);
                        }
                    }
                    estilo_desbloqueado.setId_estilo(cursor.getInt(cursor.getColumnIndex("id_estilo")));
                    estilo_desbloqueado.setNombre(cursor.getString(cursor.getColumnIndex("nombre")));
                    estilo_desbloqueado.setBloqueado(cursor.getInt(cursor.getColumnIndex("bloqueado")));

                    estilos.add(estilo_desbloqueado);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }catch (Exception e){
            Log.d("EXCEPTION",e.getMessage());
        }

        return estilos;
    }

    /**
     * Locked styles are always returned unchecked.
     */
    public List<Object> getEstilosBloqueados(){
        List<Object> estilos=new ArrayList<Object>();
        try{
            String query="SELECT * FROM estilo WHERE bloqueado=1";
            Cursor cursor = db_ixralor.rawQuery(query, null);

            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    Entidad_Estilo estilo_desbloqueado=new Entidad_Estilo();
                    estilo_desbloqueado.setIs_visible_checked(false);
                    estilo_desbloqueado.setId_estilo(cursor.getInt(cursor.getColumnIndex("id_estilo")));
                    estilo_desbloqueado.setNombre(cursor.getString(cursor.getColumnIndex("nombre")));
                    estilo_desbloqueado.setBloqueado(cursor.getInt(cursor.getColumnIndex("bloqueado")));
                    estilos.add(estilo_desbloqueado);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }catch (Exception e){
            Log.d("EXCEPTION",e.getMessage());
        }

        return estilos;
    }

    /**
     * Builds the three sizes with ids 0, 1 and 2 and marks the one matching id_tamano_select. For
     * example, 1 checks Mediano, while any value outside 0 to 2 leaves all three unchecked. The
     * list is rebuilt on each call.
     */
    public List<Object> getTamanos_Textos(int id_tamano_select){
        List<Object> tamanos= new ArrayList<Object>();

        Entidad_Tamano tamano=new Entidad_Tamano();
        tamano.setId_tamno(0);
        tamano.setTamano("Normal");
        tamano.setIs_check(false);
        Entidad_Tamano tamano2=new Entidad_Tamano();
        tamano2.setId_tamno(1);
        tamano2.setTamano("Mediano");
        tamano2.setIs_check(false);
        Entidad_Tamano tamano3=new Entidad_Tamano();
        tamano3.setId_tamno(2);
        tamano3.setTamano("Grande");
        tamano3.setIs_check(false);

        //SETEAMOS EL SISTEMA CHECKED PARA MOSTRARLO POR PANTALLA
        if(id_tamano_select==0){
            tamano.setIs_check(true);
        }
        if(id_tamano_select==1){
            tamano2.setIs_check(true);
        }
        if(id_tamano_select==2){
            tamano3.setIs_check(true);
        }

        tamanos.add(tamano);
        tamanos.add(tamano2);
        tamanos.add(tamano3);

        return tamanos;



    }

}
