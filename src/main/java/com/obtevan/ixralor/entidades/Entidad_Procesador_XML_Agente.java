/*
 * Reads agente records from a private XML file into Entidad_Agente objects. It walks the pull
 * parser event by event: an opening agente tag starts a new object, known child tags fill its
 * fields, and the closing agente tag appends it to the list.
 */
package com.obtevan.ixralor.entidades;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class Entidad_Procesador_XML_Agente extends Entidad_Procesador_XML {

	public Entidad_Procesador_XML_Agente(String file_xml,Context contex) {
		super(file_xml,contex);
	}

	@Override
	public ArrayList<Entidad_Procesable_XML> getObjectsProcesados() {
		// Stays null if parsing fails before the START_DOCUMENT event is handled.
		ArrayList<Entidad_Procesable_XML> objetcs_agentes=null;
		try {
			// A freshly bound parser reports START_DOCUMENT first, which creates the list.
			int event = parser.getEventType();
			Entidad_Agente agente=null;
        while (event != XmlPullParser.END_DOCUMENT){
        	String name=null;
                switch (event){
                    case XmlPullParser.START_DOCUMENT:
                    	objetcs_agentes = new ArrayList<Entidad_Procesable_XML>();
                        break;
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        // Child tags seen before the first agente tag are ignored, because agente
                        // is still null.
                        if (name.equals("agente")){
                        	agente = new Entidad_Agente();
                        } else if (agente != null){
                            if (name.equals("id_agente")){
                            	// nextText returns the element text and moves to its END_TAG. A
                            	// non-numeric id or activo makes parseInt throw, which ends the
                            	// whole parse in the catch below.
                            	String text=parser.nextText();
                            	agente.setId_agente(Integer.parseInt(text));
                            } else if (name.equals("nombre")){
                            	agente.setNombre(parser.nextText());
                            } else if (name.equals("telefono")){                            	
                            	agente.setTelefono(parser.nextText());
                            }else if (name.equals("email")){
                            	agente.setEmail(parser.nextText());
                            }else if (name.equals("web")){
                            	agente.setWeb(parser.nextText());
                            }else if (name.equals("provincia")){
                            	agente.setProvincia(parser.nextText());
                            }else if (name.equals("grupo_alfabeto")){
                            	agente.setGrupo_alfabeto(parser.nextText());
                            }else if (name.equals("especialidad")){
                            	agente.setEspecialidad(parser.nextText());
                            }else if (name.equals("activo")){
                            	agente.setActivo(Integer.parseInt(parser.nextText()));
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        name = parser.getName();
                        // The closing tag is matched case-insensitively, while the opening tag
                        // must be exactly "agente".
                        if (name.equalsIgnoreCase("agente") && agente != null){
                        	objetcs_agentes.add(agente);
                        } 
                }
                event = parser.next();
         }
         in_archivo.close();
    } catch (Exception e) {
    	// The stream is closed on failure too; an error from that close is ignored.
    	try { in_archivo.close(); } catch (Exception ex) {}
    	Log.d("Error",e.getMessage());
    }
		// On failure this returns the agents added before the error, or null if the list was never
		// created.
		return objetcs_agentes;
	}

}
