/*
 * Plain holder for an alert record: an id, two date strings, an int activa value and an attached
 * Entidad_Alerta_Tiempo.
 */
package com.obtevan.ixralor.entidades;

public class Entidad_Alerta {
	private int id_alerta;
	private String fecha_alerta;
	/**
	 * The four-argument constructor does not set this field; it stays null unless setFecha_alarma
	 * is called.
	 */
	private String fecha_alarma;
	/**
	 * Starts at 0, which the empty constructor keeps.
	 */
	private int activa=0;
	private Entidad_Alerta_Tiempo alerta_tiempo;
	
	public String getFecha_alarma() {
		return fecha_alarma;
	}

	public void setFecha_alarma(String fecha_alarma) {
		this.fecha_alarma = fecha_alarma;
	}

	public int getId_alerta() {
		return id_alerta;
	}

	public Entidad_Alerta() {
		super();
	}

	public void setId_alerta(int id_alerta) {
		this.id_alerta = id_alerta;
	}

	public String getFecha_alerta() {
		return fecha_alerta;
	}

	public void setFecha_alerta(String fecha_alerta) {
		this.fecha_alerta = fecha_alerta;
	}

	public int getActiva() {
		return activa;
	}

	public void setActiva(int activa) {
		this.activa = activa;
	}
	
	/**
	 * Stores alerta_time by reference as the alert's time entry.
	 */
	public Entidad_Alerta(int id_alerta, String fecha_alerta, int activa,Entidad_Alerta_Tiempo alerta_time) {
		super();
		this.id_alerta = id_alerta;
		this.fecha_alerta = fecha_alerta;
		this.activa = activa;
		this.alerta_tiempo=alerta_time;
	}

	public Entidad_Alerta_Tiempo getAlerta_tiempo() {
		return alerta_tiempo;
	}

	public void setAlerta_tiempo(Entidad_Alerta_Tiempo alerta_tiempo) {
		this.alerta_tiempo = alerta_tiempo;
	}	

}
