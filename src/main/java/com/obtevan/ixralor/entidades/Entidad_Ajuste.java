/*
 * Plain holder for one settings record: an id, a password string with an int activo_pass value, a
 * text-size name and a style entity. It is filled either through the full constructor or through
 * setters after the empty constructor.
 */
package com.obtevan.ixralor.entidades;

public class Entidad_Ajuste {
	private int id_ajuste;
	private String password;
	private int activo_pass;
	private String tamano_texto;
	/**
	 * The constructor and setEstilo store the given Entidad_Estilo reference as passed, so changes
	 * made through that object show up here.
	 */
	private Entidad_Estilo estilo;
	
	public Entidad_Ajuste(int id_ajuste, String password, int activo_pass,
			String tamano_texto, Entidad_Estilo estilo) {
		super();
		this.id_ajuste = id_ajuste;
		this.password = password;
		this.activo_pass = activo_pass;
		this.tamano_texto = tamano_texto;
		this.estilo = estilo;
	}
	
	/**
	 * Leaves the ints at 0 and the strings and estilo null until the setters run.
	 */
	public Entidad_Ajuste(){}
	
	public int getId_ajuste() {
		return id_ajuste;
	}
	public void setId_ajuste(int id_ajuste) {
		this.id_ajuste = id_ajuste;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public int getActivo_pass() {
		return activo_pass;
	}
	public void setActivo_pass(int activo_pass) {
		this.activo_pass = activo_pass;
	}
	public String getTamano_texto() {
		return tamano_texto;
	}
	public void setTamano_texto(String tamano_texto) {
		this.tamano_texto = tamano_texto;
	}
	public Entidad_Estilo getEstilo() {
		return estilo;
	}
	public void setEstilo(Entidad_Estilo estilo) {
		this.estilo = estilo;
	}
	
	

}
