/*
 * Data holder for a style: id, name, an integer bloqueado flag and a checked state used for
 * display.
 */
package com.obtevan.ixralor.entidades;

public class Entidad_Estilo {
	/**
	 * Starts false, so a new style is unmarked until setIs_visible_checked is called.
	 */
	private boolean is_visible_checked=false;
	private int id_estilo;
	private String nombre;
	private int bloqueado;
	
	public Entidad_Estilo() {
		super();
	}

	public boolean Is_visible_checked() {
		return is_visible_checked;
	}

	public void setIs_visible_checked(boolean is_checked) {
		this.is_visible_checked = is_checked;
	}

	public int getId_estilo() {
		return id_estilo;
	}

	public void setId_estilo(int id_estilo) {
		this.id_estilo = id_estilo;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public int getBloqueado() {
		return bloqueado;
	}

	public void setBloqueado(int bloqueado) {
		this.bloqueado = bloqueado;
	}

}
