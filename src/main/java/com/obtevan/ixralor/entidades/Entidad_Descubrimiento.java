/*
 * Plain data holder for one discovery entry: an integer id, a date-time kept as text, a
 * description and notes, each read and written through its getter and setter.
 */
package com.obtevan.ixralor.entidades;

public class Entidad_Descubrimiento {
	private int id_descubrimiento;
	/**
	 * Kept as a String, so no date format is checked here.
	 */
	private String fecha_hora;
	private String descripcion;
	private String anotaciones;
	
	public Entidad_Descubrimiento() {
		super();
	}

	public int getId_descubrimiento() {
		return id_descubrimiento;
	}

	public void setId_descubrimiento(int id_descubrimiento) {
		this.id_descubrimiento = id_descubrimiento;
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
