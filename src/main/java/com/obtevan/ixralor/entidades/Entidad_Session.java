/*
 * Plain holder for one session record. It has an id, name, date, objective, discovery text and
 * action plan, the linked alert and agent, and a number. toString formats the number as an ordinal
 * followed by the name.
 */
package com.obtevan.ixralor.entidades;

public class Entidad_Session {
	private int id_sesion;
	private String nombre;
	private String fecha;
	private String objetivo;
	private String descubrimiento;
	private String plan_accion;
	private Entidad_Alerta alerta;
	private Entidad_Agente agente;
	/**
	 * Used by toString as the ordinal shown before the name.
	 */
	private int numero;
	
	/**
	 * Leaves numero 0 and the strings, alerta and agente null.
	 */
	public Entidad_Session() {
		super();
	}
	
	public int getNumero() {
		return numero;
	}

	public void setNumero(int numero) {
		this.numero = numero;
	}



	public String getDescubrimiento() {
		return descubrimiento;
	}



	public void setDescubrimiento(String descubrimiento) {
		this.descubrimiento = descubrimiento;
	}

	public int getId_sesion() {
		return id_sesion;
	}

	public void setId_sesion(int id_sesion) {
		this.id_sesion = id_sesion;
	}

	public String getObjetivo() {
		return objetivo;
	}

	public void setObjetivo(String objetivo) {
		this.objetivo = objetivo;
	}

	public String getPlan_accion() {
		return plan_accion;
	}

	public void setPlan_accion(String plan_accion) {
		this.plan_accion = plan_accion;
	}
	
	/**
	 * Stores alerta and agente by reference; nothing is checked for null.
	 */
	public Entidad_Session(int id_sesion, String nombre, String fecha,
			String objetivo,String descubrimiento ,String plan_accion,Entidad_Alerta alerta,Entidad_Agente agente, int numero) {
		super();
		this.id_sesion = id_sesion;
		this.nombre = nombre;
		this.fecha = fecha;
		this.objetivo = objetivo;
		this.descubrimiento=descubrimiento;
		this.plan_accion = plan_accion;
		this.alerta=alerta;
		this.agente=agente;
		this.numero=numero;
	}
	
	public Entidad_Alerta getAlerta() {
		return alerta;
	}

	public void setAlerta(Entidad_Alerta alerta) {
		this.alerta = alerta;
	}

	public Entidad_Agente getAgente() {
		return agente;
	}

	public void setAgente(Entidad_Agente agente) {
		this.agente = agente;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getFecha() {
		return fecha;
	}

	public void setFecha(String fecha) {
		this.fecha = fecha;
	}
	
	@Override
	public String toString() {        
	      StringBuilder cadenaSesion = new StringBuilder();
	      cadenaSesion.append(String.valueOf(numero)).append("\u00aa ").append(this.nombre).append(" ");
	      return cadenaSesion.toString();
	}

}
