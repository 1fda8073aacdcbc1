/*
 * Keeps agent records in a local SQLite database with two tables: agentes_sync, which receives
 * agents through addAgenteSync, and agente, which Sync fills with the agentes_sync rows whose id
 * it does not yet hold. getInstance creates one instance, and its constructor opens a writable
 * database and stores it, with its helper, in static fields that every method uses. Writes are
 * built as SQL text, with text values passed through escapar_texto and ids concatenated as
 * numbers. obtenerGrupo_Agentes lists agentes_sync, while buscar_Agente and getAgente read agente.
 * The two grouping methods fill caller-owned lists in parallel, so index i of the label list names
 * the agents at index i of the other.
 */
package com.obtevan.ixralor.controladores;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obtevan.ixralor.dao.IxraLorBdHelper;
import com.obtevan.ixralor.entidades.Entidad_Agente;

import java.util.ArrayList;

public class Controlador_Agente {
    private Controlador_Agente(){}
    private static IxraLorBdHelper helper_ixralor; //ASI SE DECLARAN HELPER PARA LA BASE DE DATOS.
    private static SQLiteDatabase db_ixralor;  //ASI SE DECLARAN BASE DE DATOS
    /**
     * Cached instance; it stays null until the first getInstance call.
     */
    private static Controlador_Agente agente=null;
    private Controlador_Agente(Context contexto){
        // Opening the database here lets every method use db_ixralor without checking it; the
        // Context is used only to build this helper.
        helper_ixralor =new IxraLorBdHelper(contexto);
        db_ixralor=helper_ixralor.getWritableDatabase();
    }

    /**
     * Builds the instance on the first call only. Later calls return it and ignore contexto, so
     * the database stays opened from the first Context passed in.
     */
    public static Controlador_Agente getInstance(Context contexto){
        if(agente==null){
            agente=new Controlador_Agente(contexto);
        }
        return agente;
    }

    //DUPLICA LAS COMILLAS SIMPLES PARA QUE EL TEXTO NO ROMPA LA SENTENCIA SQL
    private static String escapar_texto(Object valor){
        // String.valueOf turns a null field into the text null, which is then stored as that
        // four-letter string. A name like O'Neil becomes O''Neil inside the quotes.
        return String.valueOf(valor).replace("'", "''");
    }

    //CONVIERTE UNA LISTA DE IDS SEPARADOS POR COMAS EN NUMEROS PARA LA SENTENCIA SQL
    private static String lista_ids(String ids){
        // Rebuilds the list number by number, so only values that Long.parseLong accepts reach the
        // SQL: " 3, 7,12" gives "3,7,12". A blank or non-numeric piece, such as the single empty
        // piece of "", throws NumberFormatException. A trailing comma is dropped by split, so
        // "3,7," gives "3,7".
        StringBuilder lista=new StringBuilder();
        for(String id:ids.split(",")){
            if(lista.length()>0){
                lista.append(",");
            }
            lista.append(Long.parseLong(id.trim()));
        }
        return lista.toString();
    }


    /**
     * Returns the ids of all agentes_sync rows, or null rather than an empty list when the table
     * has none, so callers must check for null.
     */
    public ArrayList<Integer> getId_Agente_Sync(){
        ArrayList<Integer> listado=null;
        String sql_get_id_agente="SELECT id_agente_sync FROM agentes_sync ";
        Cursor cursor= db_ixralor.rawQuery(sql_get_id_agente, null);
        if(cursor.moveToFirst()){
            listado = new ArrayList<Integer>();

            while (!cursor.isAfterLast()) {

                listado.add(cursor.getInt(cursor.getColumnIndex("id_agente_sync")));
                cursor.moveToNext();
            }

        }
        cursor.close();
        return  listado;
    }

    /**
     * INSERT ... SELECT with literal values and no FROM inserts exactly one row. Any exception
     * from execSQL, such as a constraint failure, is swallowed and reported as false.
     */
    public boolean addAgenteSync(Entidad_Agente agente){
        boolean resultado;
        String sql_insert_agente=" INSERT INTO agentes_sync(id_agente_sync,nombre,telefono,email,web,provincia,grupo_alfabeto,especialidad) " +
                " SELECT " +agente.getId_agente()+",'"+escapar_texto(agente.getNombre())+"','"+escapar_texto(agente.getTelefono())+"','"+escapar_texto(agente.getEmail())+"','"
                +escapar_texto(agente.getWeb())+"','"+escapar_texto(agente.getProvincia())+"','"+escapar_texto(agente.getGrupo_alfabeto())+"','"+escapar_texto(agente.getEspecialidad())+"'";

        try{
            db_ixralor.execSQL(sql_insert_agente);
            resultado=true;

        }catch (Exception e){
            resultado=false;
        }

        return resultado;
    }

    private ArrayList<Entidad_Agente> obtenerAgentesNoSync(){
        ArrayList<Entidad_Agente> agentes=null;

        // The subquery keeps only staging rows whose id has no row in agente yet, which is what
        // Sync copies across.
        String sql_get_agentes="SELECT * FROM agentes_sync where id_agente_sync NOT IN (SELECT id_agente from agente )";
        Cursor cursor= db_ixralor.rawQuery(sql_get_agentes, null);
        // The list is created only on the first row, so no pending rows yields null, never an
        // empty list; Sync relies on that null.
        if(cursor.moveToFirst()){
            agentes = new ArrayList<Entidad_Agente>();

            while (!cursor.isAfterLast()) {
                Entidad_Agente agente =new Entidad_Agente();
                agente.setId_agente(cursor.getInt(cursor.getColumnIndex("id_agente_sync")));
                agente.setNombre(cursor.getString(cursor.getColumnIndex("nombre")));
                agente.setTelefono(cursor.getString(cursor.getColumnIndex("telefono")));
                agente.setEmail(cursor.getString(cursor.getColumnIndex("email")));
                agente.setWeb(cursor.getString(cursor.getColumnIndex("web")));
                agente.setProvincia(cursor.getString(cursor.getColumnIndex("provincia")));
                agente.setGrupo_alfabeto(cursor.getString(cursor.getColumnIndex("grupo_alfabeto")));
                agente.setEspecialidad(cursor.getString(cursor.getColumnIndex("especialidad")));
                agentes.add(agente);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return agentes;
    }

    /**
     * Builds one multi-row INSERT: the first agent is written after VALUES and each later one
     * after a comma, so agents 5 and 9 give "VALUES (5,...),(9,...)". Because it is a single
     * statement, one failing row leaves none of them inserted. A null list returns true without
     * touching the database. An empty list would leave no VALUES clause and make execSQL fail,
     * giving false.
     */
    private boolean addAgente(ArrayList<Entidad_Agente> agentes){
        boolean resultado=true;
        if(agentes!=null){
            String sql_insert_agentes="INSERT INTO agente(id_agente,nombre,telefono,email,web,provincia,grupo_alfabeto,especialidad) ";
            boolean primer_insert=true;
            for(Entidad_Agente agente:agentes){
                if(primer_insert){
                    sql_insert_agentes+=" VALUES ("+agente.getId_agente()+",'"+escapar_texto(agente.getNombre())+"','"
                            +escapar_texto(agente.getTelefono())+"','"+escapar_texto(agente.getEmail())+"','"+escapar_texto(agente.getWeb())+"','"
                            +escapar_texto(agente.getProvincia())+"','"+escapar_texto(agente.getGrupo_alfabeto())+"','"+escapar_texto(agente.getEspecialidad())+"')";

                    primer_insert=false;

                }else{
                    sql_insert_agentes+=",("+agente.getId_agente()+",'"+escapar_texto(agente.getNombre())+"','"
                            +escapar_texto(agente.getTelefono())+"','"+escapar_texto(agente.getEmail())+"','"+escapar_texto(agente.getWeb())+"','"
                            +escapar_texto(agente.getProvincia())+"','"+escapar_texto(agente.getGrupo_alfabeto())+"','"+escapar_texto(agente.getEspecialidad())+"')";

                }

            }

            try{
                db_ixralor.execSQL(sql_insert_agentes);
            }catch (Exception e){
                resultado=false;
            }

        }


        return resultado;
    }

    public boolean Sync(){
        ArrayList<Entidad_Agente> listado_agentes_no_sync=obtenerAgentesNoSync();
        // Short-circuit: with nothing pending the result is true and addAgente is not called;
        // otherwise the result is whether the batch insert succeeded.
        if(listado_agentes_no_sync==null || addAgente(listado_agentes_no_sync)){
            return true;
        }else{
            return  false;
        }

    }

    /**
     * Reads every agentes_sync row into entities. true orders by nombre then provincia, false by
     * provincia then nombre, which decides the order in which groups appear in
     * obtenerGrupo_Agentes. Any exception is swallowed, returning null or the rows read so far; an
     * empty table also gives null.
     */
    private ArrayList<Entidad_Agente> obtenerAgentes( boolean tipo_agrupacion_alfabe){

        ArrayList<Entidad_Agente> agentes=null;
        String sql_get_agentes;

        if(tipo_agrupacion_alfabe==true){
            sql_get_agentes="SELECT * FROM agentes_sync ORDER BY nombre,provincia  ASC ";
        }else{
            sql_get_agentes="SELECT * FROM agentes_sync ORDER BY provincia,nombre  ASC ";
        }
        try{
            Cursor cursor= db_ixralor.rawQuery(sql_get_agentes, null);

            if(cursor.moveToFirst()){
                agentes = new ArrayList<Entidad_Agente>();

                while (!cursor.isAfterLast()) {
                    Entidad_Agente agente =new Entidad_Agente();
                    agente.setId_agente(cursor.getInt(cursor.getColumnIndex("id_agente_sync")));
                    agente.setNombre(cursor.getString(cursor.getColumnIndex("nombre")));
                    agente.setTelefono(cursor.getString(cursor.getColumnIndex("telefono")));
                    agente.setEmail(cursor.getString(cursor.getColumnIndex("email")));
                    agente.setWeb(cursor.getString(cursor.getColumnIndex("web")));
                    agente.setProvincia(cursor.getString(cursor.getColumnIndex("provincia")));
                    agente.setGrupo_alfabeto(cursor.getString(cursor.getColumnIndex("grupo_alfabeto")));
                    agente.setEspecialidad(cursor.getString(cursor.getColumnIndex("especialidad")));


                    agentes.add(agente);
                    cursor.moveToNext();
                }


            }
            cursor.close();

        }catch (Exception e){

        }

        return agentes;
    }

    /**
     * Linear search that returns the first index whose label equals grupo, or -1. Each call walks
     * the list, so grouping n agents into g groups costs about n times g comparisons.
     */
    private int busca_grupo(ArrayList<String> grupos,String grupo){
        for(int i=0;i<grupos.size();i++){
            if(grupos.get(i).equals(grupo)){
                return i;
            }
        }
        return -1;
    }
    /**
     * Fills ref_grupos with labels (grupo_alfabeto when tipo_agrupacion_alfabe is true, provincia
     * otherwise) and ref_agentes with one list per label at the same index. A new label always
     * lands at the end, so its index is the old size and exactly one new sublist is appended; this
     * holds only if both lists have the same length on entry. Example: labels A, A, B give groups
     * [A, B] with lists [[a1, a2], [b1]]. Labels already in the lists gain new agents rather than
     * being duplicated.
     */
    public void obtenerGrupo_Agentes( ArrayList<String> ref_grupos,ArrayList<ArrayList<Entidad_Agente>> ref_agentes,boolean tipo_agrupacion_alfabe){
        ArrayList<Entidad_Agente> agentes=obtenerAgentes(tipo_agrupacion_alfabe);
        Entidad_Agente agente;
        int pos_grupo;
        if(agentes!=null){
            if(tipo_agrupacion_alfabe==true){

                for(int i=0;i<agentes.size();i++){
                    agente=agentes.get(i);
                    if(busca_grupo(ref_grupos,agente.getGrupo_alfabeto())==-1){
                        ref_grupos.add(agente.getGrupo_alfabeto());
                    }
                    // Looked up again after the add, so new and existing labels are handled the
                    // same way.
                    pos_grupo=busca_grupo(ref_grupos,agente.getGrupo_alfabeto());
                    // Appends a sublist only when pos_grupo is one past the end, that is, for a
                    // label just added.
                    if(ref_agentes.size()<(pos_grupo+1)){
                        ref_agentes.add(new ArrayList<Entidad_Agente>());
                    }
                    ref_agentes.get(pos_grupo).add(agente);

                }



            }else{

                for(int i=0;i<agentes.size();i++){
                    agente=agentes.get(i);
                    if(busca_grupo(ref_grupos,agente.getProvincia())==-1){
                        ref_grupos.add(agente.getProvincia());
                    }
                    pos_grupo=busca_grupo(ref_grupos,agente.getProvincia());
                    if(ref_agentes.size()<(pos_grupo+1)){
                        ref_agentes.add(new ArrayList<Entidad_Agente>());
                    }
                    ref_agentes.get(pos_grupo).add(agente);

                }
            }



        }

    }

    private ArrayList<Entidad_Agente> obtenerAgentesNombre(String nombre){
        ArrayList<Entidad_Agente> agentes=null;
        // The search is case-insensitive only because buscar_Agente uppercases the text and the
        // query applies UPPER to the column. A % or _ in the text acts as a LIKE wildcard, since
        // escapar_texto only doubles quotes.
        String sql_get_agentes="SELECT * FROM agente WHERE UPPER(nombre) like '"+escapar_texto(nombre)+"%' ";
        // Names must start with the text, while especialidad may contain it anywhere. UNION drops
        // rows matched by both, and ORDER BY applies to the combined result.
        sql_get_agentes+=" UNION SELECT *FROM agente WHERE UPPER(especialidad) like '%"+escapar_texto(nombre)+"%' ";
        sql_get_agentes+=" ORDER BY nombre,provincia  ASC ";
        try{
            Cursor cursor= db_ixralor.rawQuery(sql_get_agentes, null);

            if(cursor.moveToFirst()){
                agentes = new ArrayList<Entidad_Agente>();

                while (!cursor.isAfterLast()) {
                    Entidad_Agente agente =new Entidad_Agente();
                    // Unlike the agentes_sync readers, this table's key column is id_agente.
                    agente.setId_agente(cursor.getInt(cursor.getColumnIndex("id_agente")));
                    agente.setNombre(cursor.getString(cursor.getColumnIndex("nombre")));
                    agente.setTelefono(cursor.getString(cursor.getColumnIndex("telefono")));
                    agente.setEmail(cursor.getString(cursor.getColumnIndex("email")));
                    agente.setWeb(cursor.getString(cursor.getColumnIndex("web")));
                    agente.setProvincia(cursor.getString(cursor.getColumnIndex("provincia")));
                    agente.setGrupo_alfabeto(cursor.getString(cursor.getColumnIndex("grupo_alfabeto")));
                    agente.setEspecialidad(cursor.getString(cursor.getColumnIndex("especialidad")));


                    agentes.add(agente);
                    cursor.moveToNext();
                }


            }
            cursor.close();

        }catch (Exception e){

        }

        return agentes;


    }
    /**
     * Puts every match into a single group labelled with the search text as typed, not uppercased.
     * The label is added only when at least one agent matches, and a repeated search appends to
     * the same group. Searching "ana" queries with "ANA" and files the hits under "ana".
     */
    public void buscar_Agente(ArrayList<String> ref_grupos,ArrayList<ArrayList<Entidad_Agente>> ref_agentes,String nombre_buscar){

        String may_nombre_buscar=nombre_buscar.toUpperCase();
        ArrayList<Entidad_Agente> agentes=obtenerAgentesNombre(may_nombre_buscar);
        Entidad_Agente agente;
        int pos_grupo;
        if(agentes!=null){

            for(int i=0;i<agentes.size();i++){
                agente=agentes.get(i);
                if(busca_grupo(ref_grupos,nombre_buscar)==-1){
                    ref_grupos.add(nombre_buscar);
                }
                pos_grupo=busca_grupo(ref_grupos,nombre_buscar);
                //Sino existe la lista axiste creala
                if(ref_agentes.size()<(pos_grupo+1)){
                    ref_agentes.add(new ArrayList<Entidad_Agente>());
                }
                ref_agentes.get(pos_grupo).add(agente);




            }



        }



    }
    /**
     * Looks the agent up in agente, not agentes_sync, and returns null when no row matches or the
     * query throws. Each row overwrites the same object, so if several rows match, the last one's
     * values remain.
     */
    public Entidad_Agente getAgente(int id_agente){
        Entidad_Agente agente=null;
        String sql_get_agente = "SELECT * FROM agente WHERE id_agente="+id_agente;

        try{
            Cursor cursor= db_ixralor.rawQuery(sql_get_agente, null);

            if(cursor.moveToFirst()){

                agente =new Entidad_Agente();
                while (!cursor.isAfterLast()) {

                    agente.setId_agente(cursor.getInt(cursor.getColumnIndex("id_agente")));
                    agente.setNombre(cursor.getString(cursor.getColumnIndex("nombre")));
                    agente.setTelefono(cursor.getString(cursor.getColumnIndex("telefono")));
                    agente.setEmail(cursor.getString(cursor.getColumnIndex("email")));
                    agente.setWeb(cursor.getString(cursor.getColumnIndex("web")));
                    agente.setProvincia(cursor.getString(cursor.getColumnIndex("provincia")));
                    agente.setGrupo_alfabeto(cursor.getString(cursor.getColumnIndex("grupo_alfabeto")));
                    agente.setEspecialidad(cursor.getString(cursor.getColumnIndex("especialidad")));


                    cursor.moveToNext();
                }


            }
            cursor.close();

        }catch (Exception e){

        }

        return agente;
    }
    /**
     * Takes a comma-separated id string and deletes those agents, except that any agent with a
     * sesion row is kept in agente. The busy list comes from every agent joined to sesion, not
     * just the requested ids, and the agentes_sync delete has no such filter. Example: ids "3,7"
     * with agent 7 having a session deletes only 3 from agente but both 3 and 7 from agentes_sync.
     */
    public boolean desactivarAgente(String id_agente_desactivado){

        boolean resultado=false;

        try{
            String ids_desactivados=lista_ids(id_agente_desactivado);
            String sql_agente="DELETE  FROM  agente WHERE id_agente IN("+ids_desactivados+") ";
            String sql_agente_sync="DELETE FROM agentes_sync WHERE id_agente_sync IN("+ids_desactivados+")";
            //AHORA ELIMINO SOLO LOS QUE DEBO ELIMINAR DE LA LISTA A elimnar.
            String sql_id_agente_ocupados="";
            boolean agente_ocupado=false;
            String sql_agente_sesiones="SELECT * FROM sesion INNER JOIN agente ON (sesion.id_agente=agente.id_agente) ";
            Cursor cursor= db_ixralor.rawQuery(sql_agente_sesiones, null);
            if(cursor.moveToFirst()){
                while (!cursor.isAfterLast()) {
                    // An agent with several sessions is listed several times; repeats are harmless
                    // inside NOT IN.
                    sql_id_agente_ocupados+=cursor.getInt(cursor.getColumnIndex("id_agente"))+",";
                    agente_ocupado=true;
                    cursor.moveToNext();
                }
            }
            cursor.close();
            // The flag guards the trim below, because substring(0,-1) on an empty string would
            // throw. "7,9," becomes "7,9".
            if(agente_ocupado==true){
                sql_id_agente_ocupados=sql_id_agente_ocupados.substring(0,sql_id_agente_ocupados.length()-1);
                sql_agente+=" AND  id_agente NOT IN ("+sql_id_agente_ocupados+")";

            }



            // The two deletes run in this order outside a transaction. If the first throws, the
            // second is skipped; if the second throws, the first stays applied while the method
            // returns false.
            db_ixralor.execSQL(sql_agente);
            db_ixralor.execSQL(sql_agente_sync);
            resultado=true;
        }catch (Exception e){
            resultado=false;
        }
        return resultado;
    }

    /**
     * Writes every attribute of agente to the row with its id. true updates only agente; false
     * updates agentes_sync first and then agente. Updating an id with no row changes nothing and
     * still returns true, while any exception returns false; if the agentes_sync update throws,
     * agente is left untouched.
     */
    public boolean updateAtributosNuevosAgente(Entidad_Agente agente,boolean solamente_update_agente){

        boolean resultado=false;
        try{
            String sql_update_table_agentes_sync="UPDATE agentes_sync " +
                    "SET nombre='"+escapar_texto(agente.getNombre())+"', " +
                    "telefono='"+escapar_texto(agente.getTelefono())+"', " +
                    "email='"+escapar_texto(agente.getEmail())+"', " +
                    "web='"+escapar_texto(agente.getWeb())+"', " +
                    "provincia='"+escapar_texto(agente.getProvincia())+"', " +
                    "grupo_alfabeto='"+escapar_texto(agente.getGrupo_alfabeto())+"', " +
                    "especialidad='"+escapar_texto(agente.getEspecialidad())+"' ";
            sql_update_table_agentes_sync+=" WHERE id_agente_sync="+agente.getId_agente();
            String sql_update_table_agente="UPDATE agente " +
                    "SET nombre='"+escapar_texto(agente.getNombre())+"', " +
                    "telefono='"+escapar_texto(agente.getTelefono())+"', " +
                    "email='"+escapar_texto(agente.getEmail())+"', " +
                    "web='"+escapar_texto(agente.getWeb())+"', " +
                    "provincia='"+escapar_texto(agente.getProvincia())+"', " +
                    "grupo_alfabeto='"+escapar_texto(agente.getGrupo_alfabeto())+"', " +
                    "especialidad='"+escapar_texto(agente.getEspecialidad())+"' ";
            sql_update_table_agente+=" WHERE id_agente="+agente.getId_agente();
            if(solamente_update_agente==false ){
                db_ixralor.execSQL(sql_update_table_agentes_sync);
            }
            db_ixralor.execSQL(sql_update_table_agente);

            resultado=true;
        }catch (Exception e){
            resultado=false;
        }
        return resultado;

    }


}
