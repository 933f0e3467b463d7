package com.raldania.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

/**
 * Maneja los recursos del juego.
 */
public class SSResourceManager {

    /**
     * Nombre del paquete, de la carpeta donde están los recursos.
     */
    private static final String PACKAGE_NAME = "res";
    /**
     * Número de ficheros de recursos.
     */
    private int numFiles;
    /**
     * Vector con los nombres de los recursos.
     */
    private String[] resNames;
    /**
     * Vector con los indices.
     */
    private byte[] resIndex;
    /**
     * Vector con la longitud de los recursos.
     */
    private short[] resLength;
    /**
     *  Vector con los offsets de los recursos.
     */
    private int[] resOffset;
    /**
     * Último recurso cargado.
     */
    private int lastIndex = -1;
    /**
     * Stream con el recurso.
     */
    private InputStream is;

    /**
     * Constructor de la clase.
     */
    public SSResourceManager() {
    }

    /**
     *  Copia un recurso y lo devuelve en un array de bytes.
     * @param name nombre del recurso.
     * @return recurso cargado.
     */
    public byte[] getResource(String name) {
        DataInputStream dis = null;
        ByteArrayOutputStream baos = null;
        byte[] data = null, buffer = new byte[64];
        int length;
        
        try {
            baos = new ByteArrayOutputStream();
            // The leading slash makes the name absolute from the root of the jar, so the class
            // used for the lookup does not change the result. A missing resource makes read throw,
            // and the method returns null.
            dis = new DataInputStream(baos.getClass().getResourceAsStream(
            		"/" + name));
            // Copies in 64-byte chunks until read returns -1 at end of stream.
            while ((length = dis.read(buffer)) != -1) {
                baos.write(buffer, 0, length);
            }
            data = baos.toByteArray();
            dis.close(); baos.close();
        } catch (Exception ex) {
            try {
                dis.close();
            } catch (Exception e) {
            }
            return null;
        }
        return data;
    }

	public Image getImage(String name) {
		try {
			// A missing or undecodable image returns null and does not throw.
			return Image.createImage("/" + name);
		} catch (IOException ex) {

			return null;
		}
	}

    /**
     * Carga un recurso y lo devuelve como stream.
     * @param name nombre del recurso.
     * @return recurso cargado.
     */

    public DataInputStream getResourceAsStream(String name) {
        DataInputStream dis = null;
        try {
        	// Returns null when the resource does not exist. The caller owns the returned stream
        	// and must close it.
        	InputStream in = getClass().getResourceAsStream("/" + name);
        	dis = (in == null) ? null : new DataInputStream(in);
        } catch (Exception ex) {

            return null;
        }

        return dis;
    }
}
