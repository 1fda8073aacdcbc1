/*
 * Stand-in for the company's coaches server, which can't be had here: a small HTTP file server
 * (the JDK's own com.sun.net.httpserver) that serves the files of a folder, such as agentes.xml
 * beside this file. Start it with: java stubs/servidor/ServidorAgentes.java stubs/servidor 8080
 */
package servidor;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ServidorAgentes {

	public static HttpServer iniciar(final File carpeta, int puerto) throws IOException {
		HttpServer servidor = HttpServer.create(new InetSocketAddress("localhost", puerto), 0);
		servidor.createContext("/", intercambio -> {
			File archivo = new File(carpeta, intercambio.getRequestURI().getPath());
			boolean existe = archivo.isFile() && archivo.getCanonicalPath().startsWith(carpeta.getCanonicalPath());
			byte[] cuerpo = existe ? Files.readAllBytes(archivo.toPath()) : new byte[0];
			intercambio.sendResponseHeaders(existe ? 200 : 404, existe ? cuerpo.length : -1);
			try (OutputStream salida = intercambio.getResponseBody()) {
				salida.write(cuerpo);
			}
		});
		servidor.start();
		return servidor;
	}

	public static void main(String[] args) throws IOException {
		HttpServer servidor = iniciar(new File(args[0]), Integer.parseInt(args[1]));
		System.out.println("Sirviendo " + args[0] + " en http://localhost:" + servidor.getAddress().getPort() + "/");
	}
}
