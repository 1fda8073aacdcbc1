/*
 * Base type for parsed records such as Entidad_Agente; tipo() here always returns 0.
 */
package com.obtevan.ixralor.entidades;

public class Entidad_Procesable_XML implements Interface_Procesable_XML{
	@Override
	public int tipo() {
		return 0;
	}

}
