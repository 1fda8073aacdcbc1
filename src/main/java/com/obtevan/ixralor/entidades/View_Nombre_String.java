/*
 * Holds one static int, view_inicio, starting at 0 and shared by all code in the process.
 */
package com.obtevan.ixralor.entidades;

public class View_Nombre_String {
	public static int view_inicio=0;
	
}
