/*
 * Creates and seeds the app's SQLite database through Android's SQLiteOpenHelper. onCreate issues
 * the CREATE TABLE statements, then fills the lookup tables: alert lead times, styles and the
 * single settings row. onUpgrade drops most tables and calls onCreate again, so their data is lost
 * when the version rises. The seed inserts depend on running after the tables exist.
 */
package com.obtevan.ixralor.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class IxraLorBdHelper extends SQLiteOpenHelper {
		
/**
 * Raising this value makes the helper call onUpgrade on databases created with a lower number.
 */
private static int version =1;//Version de la BD
private static String name ="ixralor.db";//Archivo de la Bd
private static SQLiteDatabase.CursorFactory factory=null;	

public IxraLorBdHelper (Context context){
	// The helper opens or creates this file lazily, when a database is first requested, and
	// onCreate runs only when the file is new.
	super (context,name,factory,version);
	
}	
	@Override
	public void onCreate(SQLiteDatabase db){
		/*Creación de la Base de Datos*/
		String table_session ="CREATE  TABLE  IF NOT EXISTS sesion ("+
  	"id_sesion INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL ," +
  	"nombre TEXT NOT NULL , "+
  	"fecha_hora TEXT NOT NULL , "+
  	"id_agente INTEGER NOT NULL , "+
  	"objetivos TEXT, "+
  	"descubrimiento TEXT, "+
  	"plan_accion TEXT, "+
  	"numero_sesion INTEGER, "+
  	"id_alerta INTEGER)";
		
		String table_agente ="CREATE  TABLE  IF NOT EXISTS agente ("+
	  	"id_agente INTEGER PRIMARY KEY NOT NULL , "+
	  	"nombre TEXT NOT NULL , "+
	  	"telefono TEXT NOT NULL , "+	  	
	  	"email TEXT NOT NULL , "+
	  	"web TEXT NOT NULL , "+
	  	"provincia TEXT NOT NULL,"+
	  	"grupo_alfabeto TEXT NOT NULL,"+
	  	"especialidad TEXT NOT NULL )";
		
		String table_alerta_tiempo ="CREATE  TABLE  IF NOT EXISTS alertas_tiempos ("+
	  	"id_alerta_tiempo INTEGER PRIMARY KEY  NOT NULL , "+
		"nombre_tiempo TEXT NOT NULL )";
		
		
		
		String table_alerta ="CREATE  TABLE  IF NOT EXISTS alerta ("+
		  	"id_alerta INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , "+
		  	"fecha_alerta TEXT NOT NULL , "+
		  	"activa INTEGER NOT NULL, "+
		  	"id_alerta_tiempo INTEGER NOT NULL," +
		  	"fecha_alarma TEXT)";
		
		String table_exito ="CREATE  TABLE  IF NOT EXISTS exito ("+
		  	"id_exito INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , "+
		    "fecha_hora TEXT NOT NULL , "+
		    "descripcion TEXT, "+
		    "anotaciones TEXT)";
		
		String table_desc ="CREATE  TABLE  IF NOT EXISTS descubrimiento ("+
		    "id_descubrimiento INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , "+
		    "fecha_hora TEXT NOT NULL , "+
		    "descripcion TEXT, "+
		    "anotaciones TEXT)";
		
		// Unlike the other tables this one lacks IF NOT EXISTS; it still works on upgrade because
		// onUpgrade drops agentes_sync before calling onCreate.
		String table_agentes_sync ="CREATE  TABLE agentes_sync ("+
			    "id_agente_sync INTEGER PRIMARY KEY NOT NULL , " +
			    "nombre TEXT NOT NULL , "+
			    "telefono TEXT NOT NULL , "+			    
			    "email TEXT NOT NULL , "+
			    "web TEXT NOT NULL , "+
			    "provincia TEXT NOT NULL ,"+
			    "grupo_alfabeto TEXT NOT NULL,"+
			    "especialidad TEXT NOT NULL )";
		
		String table_ajuste ="CREATE  TABLE  IF NOT EXISTS ajuste ("+
		    "id_ajuste INTEGER PRIMARY KEY  NOT NULL , "+
		    "password TEXT, "+
		    "activo_pass INTEGER NOT NULL , "+
		    "tamano_texto TEXT NOT NULL , "+
		    "id_estilo INTEGER NOT NULL )"; 
		
		String table_estilo ="CREATE  TABLE  IF NOT EXISTS estilo ("+
		    "id_estilo INTEGER PRIMARY KEY NOT NULL , "+
		    "nombre TEXT NOT NULL , "+
		    "bloqueado INTEGER NOT NULL )";
		
		
		// A plain INSERT, not OR IGNORE, is usable here because alertas_tiempos is always empty
		// when this runs: it is either new or just dropped by onUpgrade. A leftover row with the
		// same id would make the insert fail.
		String backup_alerta_tiempo="INSERT INTO alertas_tiempos (id_alerta_tiempo,nombre_tiempo) SELECT 1,'Ninguna' ";
		backup_alerta_tiempo+=" UNION SELECT 2,'A la hora de la sesión' ";
		backup_alerta_tiempo+=" UNION SELECT 3,'5 minutos antes' ";
		backup_alerta_tiempo+=" UNION SELECT 4,'15 minutos antes' ";
		backup_alerta_tiempo+=" UNION SELECT 5,'30 minutos antes' ";
		backup_alerta_tiempo+=" UNION SELECT 6,'1 hora antes' ";
		backup_alerta_tiempo+=" UNION SELECT 7,'2 horas antes' ";
		backup_alerta_tiempo+=" UNION SELECT 8,'1 día antes' ";
		backup_alerta_tiempo+=" UNION SELECT 9,'2 días antes' ";
		

		// Seeds the single settings row with id 1: empty password, password check off (0),
		// 'Normal' text size and style 1, which points at the 'Básico' row seeded in estilo.
		String backup_ajuste="INSERT OR IGNORE INTO ajuste(id_ajuste,password,activo_pass,tamano_texto,id_estilo) SELECT 1,'',0,'Normal',1 ";
		
		// Style 1 is seeded unlocked (bloqueado 0), while styles 2 to 4 start locked (1).
		String backup_estilo="INSERT OR IGNORE INTO estilo (id_estilo,nombre,bloqueado) SELECT 1,'Básico',0 ";
		backup_estilo+=" UNION SELECT 2,'Estilo 1 ',1 ";
		backup_estilo+=" UNION SELECT 3,'Estilo 2 ',1 ";
		backup_estilo+=" UNION SELECT 4,'Estilo 3 ',1 ";
		
		
		
		
		
		//Ejecución de los SQL de Creación
		db.execSQL(table_session);
		// All tables are created before any seed insert, since each insert needs its target table
		// to exist.
		db.execSQL(table_agente);
		db.execSQL(table_alerta_tiempo);
		db.execSQL(table_alerta);
		db.execSQL(table_exito);
		db.execSQL(table_desc);
		db.execSQL(table_agentes_sync);
		db.execSQL(table_ajuste);
		db.execSQL(table_estilo);
		
		//Valor default de la tabla Alertas
		db.execSQL(backup_alerta_tiempo);
		
		//Valor default de la tabla estilo
		db.execSQL(backup_estilo);
		
		//Valor default de la tabla ajuste
		db.execSQL(backup_ajuste);
		
		
	}
	
	@Override
	public void onUpgrade (SQLiteDatabase db, int oldVersion, int newVersion){
		// ajuste and estilo are not dropped, so their rows survive an upgrade; onCreate's seed
		// inserts skip the primary keys that are already there.
		db.execSQL ("DROP TABLE IF EXISTS sesion");
		db.execSQL ("DROP TABLE IF EXISTS agente");
		db.execSQL ("DROP TABLE IF EXISTS alertas_tiempos");
		db.execSQL ("DROP TABLE IF EXISTS alerta");
		db.execSQL ("DROP TABLE IF EXISTS exito");
		db.execSQL ("DROP TABLE IF EXISTS descubrimiento");
		db.execSQL ("DROP TABLE IF EXISTS agentes_sync");
		// Rebuilds the dropped tables and reseeds the lead-time rows, while the surviving ajuste
		// and estilo rows keep their values.
		onCreate (db);
	}
}
