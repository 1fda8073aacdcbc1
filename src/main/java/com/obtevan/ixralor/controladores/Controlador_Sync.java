package com.obtevan.ixralor.controladores;

import android.content.Context;

import com.obtevan.ixralor.entidades.Entidad_Agente;
import com.obtevan.ixralor.entidades.Entidad_Procesable_XML;
import com.obtevan.ixralor.entidades.Entidad_Procesador_XML_Agente;

import java.util.ArrayList;

/*Controlador de todo lo referente a la importación de Agentes externos*/
public class Controlador_Sync {
	
	/**
	 * Imports agents from the given XML file. Returns false as soon as an add, an attribute update
	 * or the final Sync() fails, leaving earlier rows already written; returns true when the file
	 * yields no agents at all.
	 */
	public static boolean syncAgentes(String file_xml,Context contex){
		//Abriendo archivo que contiene los agentes
		Entidad_Procesador_XML_Agente procesar_xml_agente =new Entidad_Procesador_XML_Agente(file_xml, contex);
		
		ArrayList<Entidad_Procesable_XML> agentes_xml = procesar_xml_agente.getObjectsProcesados();
		
		
		if(agentes_xml!=null){//Existe agentes en el xml
			String str_id_agentes_desactivados="";//Lista de ids que se colocaran a cero
			boolean agente_desactivado=false;
			
			ArrayList<Integer> listado_id_agentes_sync= Controlador_Agente.getInstance(contex).getId_Agente_Sync();
			
			for(Entidad_Procesable_XML agente: agentes_xml){
				boolean solamente_update_agente=true;
				
				/*Solo los agentes activos se deben importar*/
				if(((Entidad_Agente) agente).getActivo()==1){
					
				//No existe en la BD
					if(!existe_id_lista(listado_id_agentes_sync, ((Entidad_Agente) agente).getId_agente())){
						if(!Controlador_Agente.getInstance(contex).addAgenteSync((Entidad_Agente)agente)){//en caso de que no se halla guardado en la bd
							return false;
						}
					}
					else{
						// The agent already exists in the sync list, so the attribute update below
						// is told it is not an update-only case.
						solamente_update_agente=false;
					}
					
					//Actualizando atributos nuevos del agente
					if(!Controlador_Agente.getInstance(contex).updateAtributosNuevosAgente((Entidad_Agente)agente,solamente_update_agente)){
						return false;
					}
				}
				else{//A desactivar
					// Inactive agents are never added; their ids are collected into one
					// comma-separated list for a single deactivation call.
					str_id_agentes_desactivados+=((Entidad_Agente)agente).getId_agente()+",";
					agente_desactivado=true;
				}
			}
			
			/*Desactivando los agentes que están inactivos en el xml*/
			if(agente_desactivado){
				// Drops the trailing comma, so "3,7," becomes "3,7". The agente_desactivado check
				// ensures the string is never empty here.
				str_id_agentes_desactivados=str_id_agentes_desactivados.substring(0, str_id_agentes_desactivados.length()-1);
				Controlador_Agente.getInstance(contex).desactivarAgente(str_id_agentes_desactivados);
			}
			
			
			//Agentes actuales de la BD comparado con el XML
			if(!Controlador_Agente.getInstance(contex).Sync()){
				return false;
			}
			
		}
		return true;
	}
	
	/*Verifica si el id de un agente se encuentra dentro de una lista ya definida*/
	public static boolean existe_id_lista(ArrayList<Integer> listado_id_agentes_sync, int id_agente_buscar){
		// A null list is treated as empty, so every agent counts as new.
		if(listado_id_agentes_sync==null){
			return false;
		}
		else{
			for(int i=0;i<listado_id_agentes_sync.size(); i++){
				// Compares an Integer with an int, so the element is unboxed and compared by
				// value; a null element would throw here.
				if(listado_id_agentes_sync.get(i)==id_agente_buscar){
					return true;
				}
			}
			return false;
		}
	}

}
