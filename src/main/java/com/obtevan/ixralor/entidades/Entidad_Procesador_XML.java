/*
 * Base for XML readers over a file in the app's private storage. The constructor opens the file
 * and binds an XmlPullParser to it, and subclasses walk that parser in getObjectsProcesados.
 */
package com.obtevan.ixralor.entidades;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public abstract class Entidad_Procesador_XML {
	protected String file_xml;
	protected XmlPullParser parser;
	protected InputStream in_archivo;
	
	public Entidad_Procesador_XML(){
		
	}
	
	/**
	 * Passing null as the encoding lets the parser detect it. If opening or setup fails, the error
	 * is only logged, and parser or in_archivo can stay null.
	 */
	public Entidad_Procesador_XML(String file_xml,Context contex) {		
		super();
		this.file_xml = file_xml;
		try {
			this.in_archivo=contex.openFileInput(file_xml);
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			this.parser = factory.newPullParser();
			parser.setInput(this.in_archivo, null);
		} catch (Exception e) {
			Log.d("ERROR",e.getMessage());
		}
	}

	public String getDire_xml() {
		return file_xml;
	}

	public void setDire_xml(String dire_xml) {
		this.file_xml = dire_xml;
	}
	
	/**
	 * Implementations read parser and in_archivo as the constructor left them.
	 */
	public abstract ArrayList<Entidad_Procesable_XML> getObjectsProcesados();

}
