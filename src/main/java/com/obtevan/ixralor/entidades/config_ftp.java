package com.obtevan.ixralor.entidades;

/*Datos del servidor de Coachs: el servidor (host:puerto) se toma de la propiedad ixralor.servidor*/
public class config_ftp {
	private String server;
	private String remote_path="/agentes.xml";
	private String local_path="agentes.xml";
	
	public config_ftp() {
		// The property is read only once, here, so it must be set before the instance is built;
		// without it localhost:8080 is used.
		this.server = System.getProperty("ixralor.servidor", "localhost:8080");
	}

	public String getServer() {
		return server;
	}

	public String getRemote_path() {
		return remote_path;
	}

	public String getLocal_path() {
		return local_path;
	}

}
