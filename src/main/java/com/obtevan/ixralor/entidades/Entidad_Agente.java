/*
 * Holds one coach's record as plain fields reached through getters and setters; the XML that
 * AgentesTest publishes uses element names matching these fields, one element per field.
 */
package com.obtevan.ixralor.entidades;

public class Entidad_Agente extends Entidad_Procesable_XML {
	private int id_agente;
	private String nombre;
	private String telefono;
	private String email;
	private String web;
	private String provincia;
	private String grupo_alfabeto;
	private String especialidad;
	/**
	 * In AgentesTest's XML, 1 marks an active coach and 0 an inactive one, and inactive coaches
	 * drop out of the listing after a sync.
	 */
	private int activo;
	
	/**
	 * Leaves every field at its Java default, 0 or null, for the setters to fill.
	 */
	public Entidad_Agente() {
		super();
	}

	/**
	 * grupo_alfabeto and especialidad stay null and activo stays 0 with this constructor.
	 */
	public Entidad_Agente(int id_agente, String nombre, String telefono,
			String email, String web, String provincia) {
		super();
		this.id_agente = id_agente;
		this.nombre = nombre;
		this.telefono = telefono;
		this.email = email;
		this.web = web;
		this.provincia = provincia;
	}

	public int getId_agente() {
		return id_agente;
	}

	public void setId_agente(int id_agente) {
		this.id_agente = id_agente;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getTelefono() {
		return telefono;
	}

	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getWeb() {
		return web;
	}

	public void setWeb(String web) {
		this.web = web;
	}

	public String getProvincia() {
		return provincia;
	}

	public void setProvincia(String provincia) {
		this.provincia = provincia;
	}

	public String getGrupo_alfabeto() {
		return grupo_alfabeto;
	}

	public void setGrupo_alfabeto(String grupo_alfabeto) {
		this.grupo_alfabeto = grupo_alfabeto;
	}

	public String getEspecialidad() {
		return especialidad;
	}

	public void setEspecialidad(String especialidad) {
		this.especialidad = especialidad;
	}

	public int getActivo() {
		return activo;
	}

	public void setActivo(int activo) {
		this.activo = activo;
	}

}
