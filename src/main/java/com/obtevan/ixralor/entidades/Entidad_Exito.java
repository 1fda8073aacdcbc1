/*
 * Plain data holder for one success entry: an integer id, a date-time string, a description and
 * notes, each with a getter and setter.
 */
package com.obtevan.ixralor.entidades;

public class Entidad_Exito {
	private int id_exito;
	private String fecha_hora;
	private String descripcion;
	private String anotaciones;
	
	/**
	 * Fields start at their Java defaults, 0 and null, until the setters fill them.
	 */
	public Entidad_Exito() {
		super();
	}

	public int getId_exito() {
		return id_exito;
	}

	public void setId_exito(int id_exito) {
		this.id_exito = id_exito;
	}

	public String getFecha_hora() {
		return fecha_hora;
	}

	public void setFecha_hora(String fecha_hora) {
		this.fecha_hora = fecha_hora;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public String getAnotaciones() {
		return anotaciones;
	}

	public void setAnotaciones(String anotaciones) {
		this.anotaciones = anotaciones;
	}

}
