/*
 * Downloads a file over plain HTTP GET to a local path. openHttpConnection returns a body stream
 * only for a 200 response, and downloadFileByHTTP copies that stream to disk and reports success
 * as a boolean.
 */
package com.obtevan.ixralor.entidades;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class Ftp {
	public static boolean downloadFileByHTTP(String server,String localPath,String remotePath){
		boolean estadoDescarga = false;

		try{
		String url="http://"+server+remotePath;		
		
        InputStream archivo_remoto = openHttpConnection(url);
        if (archivo_remoto != null){        
        File file = new File(localPath);       
        OutputStream salida = new FileOutputStream(file);         
        byte[] buf = new byte[1024];
        int len;        
        // Copies in 1 KB chunks until read returns -1 at end of stream.
        while((len=archivo_remoto.read(buf)) > 0){
          salida.write(buf,0,len);
        }         
        salida.close();
        archivo_remoto.close();
        // Set only after the full copy completes; any exception leaves it false.
        estadoDescarga = true;
        }
       }
       catch(Exception ex){
    	   Log.d("ERROR",ex.getMessage());
      }
       return estadoDescarga;
    }
	
	/**
	 * Returns null for non-HTTP connections, for any response other than 200, and for any
	 * exception, which is swallowed without logging.
	 */
	private static InputStream openHttpConnection(String urlString){
		
		int response = -1;
		InputStream archivo_remoto = null;
		
		try {
			URL url = new URL(urlString);
			URLConnection conn = url.openConnection();
			
			if (!(conn instanceof HttpURLConnection))
				return null;
			
			HttpURLConnection httpConn = (HttpURLConnection) conn;
			httpConn.setAllowUserInteraction(false);
			// Redirects are followed, so the 200 check applies to the final response.
			httpConn.setInstanceFollowRedirects(true);
			httpConn.setRequestMethod("GET");
			httpConn.connect();
			response = httpConn.getResponseCode();
			
			if (response == HttpURLConnection.HTTP_OK) {
				archivo_remoto = httpConn.getInputStream();
			}else{
				Log.d("error","No encontrado "+response);
			}
		}
		catch (Exception ex){
			
		}
		return archivo_remoto;
		}
	

}
