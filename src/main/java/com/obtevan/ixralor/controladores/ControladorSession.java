/*
 * Reads and writes session records in a local SQLite database through one shared instance that
 * getInstance creates from a Context. That instance opens a writable database through the helper,
 * and every method runs raw SQL against it. Reads map cursor rows into Entidad_Session objects,
 * and the single-session read also joins the agent, alert and alert-time rows. Writes keep each
 * session's alert row in step with it: adding inserts the alert first and links the session to the
 * highest alert id, and deleting removes both and shifts later session numbers down by one.
 */
package com.obtevan.ixralor.controladores;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obtevan.ixralor.dao.IxraLorBdHelper;
import com.obtevan.ixralor.entidades.Entidad_Agente;
import com.obtevan.ixralor.entidades.Entidad_Alerta;
import com.obtevan.ixralor.entidades.Entidad_Alerta_Tiempo;
import com.obtevan.ixralor.entidades.Entidad_Session;

import java.util.ArrayList;
import java.util.List;

public class ControladorSession {

	/**
	 * The helper and database are static and are set only when the first instance is built, so
	 * every caller works on the database opened with the first Context passed in.
	 */
	private static IxraLorBdHelper helper_ixralor;
	private static SQLiteDatabase db_ixralor;
	private static ControladorSession sesion=null;


	private ControladorSession(){

	}
	private ControladorSession(Context c) {
		helper_ixralor = new IxraLorBdHelper(c);
		db_ixralor=helper_ixralor.getWritableDatabase();
	}
	/**
	 * Creates the instance on the first call only; later calls ignore their Context and return the
	 * same object.
	 */
	public static ControladorSession getInstance(Context c) {

		if (sesion==null) sesion = new ControladorSession(c);
		return sesion;
	}

	/**
	 * Returns every session ordered from highest number_sesion down, as Entidad_Session objects
	 * filling only the columns of the sesion table, so agent and alert stay unset; an empty table
	 * gives an empty list.
	 */
	public List<Object> getSesiones(){
		List<Object> sesiones=new ArrayList<Object>();

		String sql="SELECT * FROM sesion ORDER BY numero_sesion DESC ";
		Cursor cursor = db_ixralor.rawQuery(sql,null);

		if (cursor.moveToFirst())
		{
			while (cursor.isAfterLast() == false)
			{

				Entidad_Session e =new Entidad_Session();
				e.setId_sesion(cursor.getInt(cursor.getColumnIndex("id_sesion")));
				e.setFecha(cursor.getString(cursor.getColumnIndex("fecha_hora")));
				e.setObjetivo(cursor.getString(cursor.getColumnIndex("objetivos")));
				e.setDescubrimiento(cursor.getString(cursor.getColumnIndex("descubrimiento")));
				e.setPlan_accion(cursor.getString(cursor.getColumnIndex("plan_accion")));
				e.setNumero(cursor.getInt(cursor.getColumnIndex("numero_sesion")));
				e.setNombre(cursor.getString(cursor.getColumnIndex("nombre")));
				sesiones.add(e);
				cursor.moveToNext();
			}
		}
		cursor.close();

		return sesiones;
	}

	/**
	 * Returns null when no row matches. Because of the INNER JOINs, a session with no matching
	 * alert, agent or alert-time row is also not found. If an exception occurs, it is logged and
	 * whatever was built so far is returned.
	 */
	public Entidad_Session getSession(int id_sesion){
		Entidad_Session sesion=null;
		try{

			// Joined columns get prefixed aliases because sesion and agente both have a nombre
			// column, and getColumnIndex must pick the session's nombre apart from agente_nombre.
			String query = "SELECT alertas_tiempos.id_alerta_tiempo as alertas_tiempos_id_alerta_tiempo,alertas_tiempos.nombre_tiempo as alertas_tiempos_nombre_tiempo " +
					"  ,sesion.id_sesion as id_sesion,sesion.objetivos as objetivos,sesion.descubrimiento as descubrimiento,sesion.plan_accion as plan_accion," +
					"sesion.numero_sesion as numero_sesion,sesion.nombre as nombre,sesion.fecha_hora as fecha_hora,agente.id_agente as agente_id_agente," +
					"agente.nombre as agente_nombre,agente.telefono as agente_telefono,agente.email as agente_email,agente.web as agente_web,agente.provincia as " +
					"agente_provincia,alerta.id_alerta as alerta_id_alerta ,alerta.fecha_alerta as alerta_fecha_alerta,alerta.activa as alerta_activa " +
					" FROM sesion " +
					" INNER JOIN alerta on (sesion.id_alerta=alerta.id_alerta) " +
					" INNER JOIN agente on(sesion.id_agente=agente.id_agente) " +
					" INNER JOIN alertas_tiempos on(alertas_tiempos.id_alerta_tiempo=alerta.id_alerta_tiempo) " +
					" WHERE sesion.id_sesion="+id_sesion;
			Cursor cursor = db_ixralor.rawQuery(query,null);

			if (cursor.moveToFirst())
			{
				// Only one row is expected for an id; if several matched, each would overwrite
				// sesion and the last would be returned.
				while (cursor.isAfterLast() == false)
				{
					sesion=new Entidad_Session();
					sesion.setId_sesion(cursor.getInt(cursor.getColumnIndex("id_sesion")));
					sesion.setNombre(cursor.getString(cursor.getColumnIndex("nombre")));
					sesion.setFecha(cursor.getString(cursor.getColumnIndex("fecha_hora")));
					sesion.setNumero(cursor.getInt(cursor.getColumnIndex("numero_sesion")));
					sesion.setObjetivo(cursor.getString(cursor.getColumnIndex("objetivos")));
					sesion.setDescubrimiento(cursor.getString(cursor.getColumnIndex("descubrimiento")));
					sesion.setPlan_accion(cursor.getString(cursor.getColumnIndex("plan_accion")));

					String agente_nombre=cursor.getString(cursor.getColumnIndex("agente_nombre"));
					String agente_telefono=cursor.getString(cursor.getColumnIndex("agente_telefono"));
					String agente_email=cursor.getString(cursor.getColumnIndex("agente_email"));
					String agente_web=cursor.getString(cursor.getColumnIndex("agente_web"));
					String agente_provincia=cursor.getString(cursor.getColumnIndex("agente_provincia"));
					int agente_id_agente=cursor.getInt(cursor.getColumnIndex("agente_id_agente"));
					Entidad_Agente agente=new Entidad_Agente(agente_id_agente,agente_nombre,agente_telefono,agente_email,agente_web,agente_provincia);

					int alerta_id_alerta=cursor.getInt(cursor.getColumnIndex("alerta_id_alerta"));
					String alerta_fecha_alerta=cursor.getString(cursor.getColumnIndex("alerta_fecha_alerta"));
					int alerta_activa=cursor.getInt(cursor.getColumnIndex("alerta_activa"));

					Entidad_Alerta_Tiempo alerta_time=new Entidad_Alerta_Tiempo();
					alerta_time.setId_alerta_tiempo(cursor.getInt(cursor.getColumnIndex("alertas_tiempos_id_alerta_tiempo")));
					alerta_time.setNombre_tiempo(cursor.getString(cursor.getColumnIndex("alertas_tiempos_nombre_tiempo")));

					Entidad_Alerta alerta=new Entidad_Alerta(alerta_id_alerta,alerta_fecha_alerta,alerta_activa,alerta_time);

					sesion.setAgente(agente);
					sesion.setAlerta(alerta);

					cursor.moveToNext();
				}
			}

			cursor.close();

		}catch (Exception e) {
			Log.d("EXCEPTION",e.getMessage());
		}

		return sesion;
	}

	/**
	 * Returns -1 when no session points to the alert or the query fails; if several sessions share
	 * the alert, the id from the last row read is returned.
	 */
	public int getSessionById_alerta(int id_alerta){

		int id_sesion=-1;
		try{
			String query ="SELECT id_sesion FROM sesion  WHERE id_alerta="+id_alerta;
			Cursor cursor = db_ixralor.rawQuery(query,null);
			if (cursor.moveToFirst())
			{
				while (cursor.isAfterLast() == false)
				{

					id_sesion=cursor.getInt(cursor.getColumnIndex("id_sesion"));

					cursor.moveToNext();
				}
			}

			cursor.close();

		}catch (Exception e) {
			Log.d("EXCEPTION",e.getMessage());
		}
		return id_sesion;
	}

	/**
	 * Returns false if any step throws, including when the agent, alert or alert time of the
	 * session is null. The two UPDATEs run one after the other with no transaction, so if the
	 * alert update fails, the session update stays applied.
	 */
	public boolean updateEntidadSesion(Entidad_Session sesion){

		boolean resultado=true;
		// Numeric ids and the activa flag are written into the SQL text, while the text and date
		// fields go through the ? placeholders in the order of the Object array.
		try{
			// Text fields are bound as parameters
			String sql_update_sesion="UPDATE sesion SET nombre=?"
					+", fecha_hora=?,   id_agente="+
					sesion.getAgente().getId_agente()+" , objetivos=?,  descubrimiento="+
					"?, plan_accion=?,  id_alerta="+sesion.getAlerta().getId_alerta()+
					" WHERE id_sesion="+sesion.getId_sesion();

			String sql_update_alerta="UPDATE alerta SET fecha_alerta=?"+
					", activa="+sesion.getAlerta().getActiva()+"" +
					" ,id_alerta_tiempo="+sesion.getAlerta().getAlerta_tiempo().getId_alerta_tiempo() +
					" ,fecha_alarma=?  WHERE id_alerta="+sesion.getAlerta().getId_alerta();
			db_ixralor.execSQL(sql_update_sesion, new Object[]{String.valueOf(sesion.getNombre()),
					String.valueOf(sesion.getFecha()), String.valueOf(sesion.getObjetivo()),
					String.valueOf(sesion.getDescubrimiento()), String.valueOf(sesion.getPlan_accion())});
			db_ixralor.execSQL(sql_update_alerta, new Object[]{String.valueOf(sesion.getAlerta().getFecha_alerta()),
					String.valueOf(sesion.getAlerta().getFecha_alarma())});

		}catch (Exception e) {
			Log.d("EXCEPTION",e.getMessage());
			resultado=false;
		}

		return resultado;
	}


	/**
	 * Looks the session up first to learn its alert id, so a session that the join in getSession
	 * cannot find is left alone and false is returned; exceptions are swallowed and also give
	 * false.
	 */
	public boolean deleteEntidadSesion(int id_sesion){
		boolean resultado=false;
		Entidad_Session sesion=getSession(id_sesion);
		if(sesion!=null){
			try{
				int  id_alerta=sesion.getAlerta().getId_alerta();
				String sql_delete_alerta="DELETE FROM alerta WHERE id_alerta="+id_alerta;
				String sql_delete_sesion="DELETE FROM sesion WHERE id_sesion="+id_sesion;
				// Renumbering runs before the delete because its subquery reads the deleted
				// session's own number; deleting number 2 out of 1 to 4 turns 3 and 4 into 2 and
				// 3.
				String update_numero_sesiones ="UPDATE sesion SET numero_sesion=numero_sesion-1 WHERE id_sesion in (SELECT id_sesion FROM sesion" +
						" WHERE numero_sesion>(SELECT numero_sesion FROM sesion WHERE id_sesion="+id_sesion+" ))";
				db_ixralor.execSQL(update_numero_sesiones);
				db_ixralor.execSQL(sql_delete_alerta);
				db_ixralor.execSQL(sql_delete_sesion);
				resultado=true;
			}catch (Exception e) {
			}
		}
		return resultado;
	}


	/**
	 * Inserts the alert, then the session linked to it. Only the two dates and the five text
	 * fields are bound; the other values are concatenated into the SQL. Returns true only after
	 * both inserts succeed.
	 */
	public boolean adicionarSesion(Entidad_Session sesion){
		boolean resultado=false;
		Entidad_Alerta alerta=sesion.getAlerta();
		String sql_insert_alerta=" INSERT INTO alerta(fecha_alerta,activa,id_alerta_tiempo,fecha_alarma) " +
				" SELECT ?,"+alerta.getActiva()+","+alerta.getAlerta_tiempo().getId_alerta_tiempo()+",? ";
		try{
			// The new alert's id is taken as the highest id_alerta in the table, which relies on
			// the insert just made having produced the largest id.
			String sql_get_ultimo_id_alerta=" SELECT MAX(id_alerta) as max FROM alerta ";
			String sql_get_numero_sesion_next=" SELECT MAX(numero_sesion) as max FROM sesion ";
			db_ixralor.execSQL(sql_insert_alerta, new Object[]{String.valueOf(alerta.getFecha_alerta()),
					String.valueOf(alerta.getFecha_alarma())});
			Cursor cursor = db_ixralor.rawQuery(sql_get_ultimo_id_alerta,null);
			int id_alerta=-1;
			int numero_sesion=0;
			if (cursor.moveToFirst())
			{
				while (cursor.isAfterLast() == false)
				{
					id_alerta=cursor.getInt(cursor.getColumnIndex("max"));
					cursor.moveToNext();
				}
				cursor.close();

			}

			// id_alerta stays -1 only if the max query returned no row, in which case no session
			// is inserted and false is returned.
			if(id_alerta!=-1) {
				String sql_insert_sesion=" INSERT INTO sesion(nombre,fecha_hora,id_agente,objetivos,descubrimiento,plan_accion,numero_sesion,id_alerta) ";
				cursor = db_ixralor.rawQuery(sql_get_numero_sesion_next, null);
				if (cursor.moveToFirst()) {
					while (cursor.isAfterLast() == false) {
						numero_sesion = cursor.getInt(cursor.getColumnIndex("max"));
						cursor.moveToNext();
					}
					cursor.close();

				}
				// The new session is numbered one above the current highest, so with sessions up
				// to 7 it gets 8.
				numero_sesion++;

				sql_insert_sesion += " SELECT ?,?," +
						sesion.getAgente().getId_agente() + ", " +
						" ?,?" +
						",?," + numero_sesion +
						", " + id_alerta;
				db_ixralor.execSQL(sql_insert_sesion, new Object[]{String.valueOf(sesion.getNombre()),
						String.valueOf(sesion.getFecha()), String.valueOf(sesion.getObjetivo()),
						String.valueOf(sesion.getDescubrimiento()), String.valueOf(sesion.getPlan_accion())});

				resultado=true;
			}
		}catch (Exception e) {
			Log.d("EXCEPTION",e.getMessage());

		}

		return resultado;

	}

	/**
	 * Computes the same number adicionarSesion would assign, without inserting anything: with a
	 * highest number of 5 it returns 6. If the query throws, the counter is still 0 and 1 is
	 * returned.
	 */
	public int getNextNumeroSession(){
		int numero_sesion=0;
		try{
			String sql_get_numero_sesion_next=" SELECT MAX(numero_sesion) as max FROM sesion ";
			Cursor cursor = db_ixralor.rawQuery(sql_get_numero_sesion_next,null);

			if (cursor.moveToFirst()) {
				while (cursor.isAfterLast() == false) {
					numero_sesion = cursor.getInt(cursor.getColumnIndex("max"));
					cursor.moveToNext();
				}
				cursor.close();

			}
		}catch (Exception e) {
			Log.d("EXCEPTION",e.getMessage());

		}

		return ++numero_sesion;



	}
}
