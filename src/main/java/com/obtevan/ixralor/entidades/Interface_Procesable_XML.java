/*
 * Declares tipo(), the int type code that each XML-processable entity reports.
 */
package com.obtevan.ixralor.entidades;

public interface Interface_Procesable_XML {
	public abstract int tipo();
}
