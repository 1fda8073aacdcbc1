/*
 * Plain holder for an alert time option (an id and a display name) with a boolean visible-checked
 * flag.
 */
package com.obtevan.ixralor.entidades;

public class Entidad_Alerta_Tiempo {
	/**
	 * Starts false; neither constructor sets it, so only setIs_Visible_checked changes it.
	 */
	private boolean is_visible_checked=false;
	private int id_alerta_tiempo;
	private String nombre_tiempo;
	
	public Entidad_Alerta_Tiempo() {
		super();
	}

	public Entidad_Alerta_Tiempo(int id_alerta_tiempo, String nombre_tiempo) {
		super();
		this.id_alerta_tiempo = id_alerta_tiempo;
		this.nombre_tiempo = nombre_tiempo;
	}

	public boolean Is_Visible_checked() {
		return is_visible_checked;
	}

	public void setIs_Visible_checked(boolean is_checked) {
		this.is_visible_checked = is_checked;
	}

	public int getId_alerta_tiempo() {
		return id_alerta_tiempo;
	}

	public void setId_alerta_tiempo(int id_alerta_tiempo) {
		this.id_alerta_tiempo = id_alerta_tiempo;
	}

	public String getNombre_tiempo() {
		return nombre_tiempo;
	}

	public void setNombre_tiempo(String nombre_tiempo) {
		this.nombre_tiempo = nombre_tiempo;
	}
	

}
