/*
 * Plain holder for a text-size option: its label, an id and a checked flag, which
 * ArrayAdapterTamanoTexto reads to mark the current choice.
 */
package com.obtevan.ixralor.entidades;

public class Entidad_Tamano {
	private int id_tamno;
	private String tamano;
	private boolean is_check=false;
	
	/**
	 * Leaves id_tamno at 0; only setId_tamno changes it.
	 */
	public Entidad_Tamano(String tamano, boolean is_check) {
		super();
		this.tamano = tamano;
		this.is_check = is_check;
	}
	
	public Entidad_Tamano(){}
	
	public String getTamano() {
		return tamano;
	}

	public void setTamano(String tamano) {
		this.tamano = tamano;
	}

	public boolean Is_check() {
		return is_check;
	}

	public void setIs_check(boolean is_check) {
		this.is_check = is_check;
	}

	public int getId_tamno() {
		return id_tamno;
	}

	public void setId_tamno(int id_tamno) {
		this.id_tamno = id_tamno;
	}

	/**
	 * Returns the same flag as Is_check.
	 */
	public boolean isIs_check() {
		return is_check;
	}
	

}
