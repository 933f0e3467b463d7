package com.raldania.utils;

import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

/**
 * Resources are packed into files /res0, /res1 and so on. /res0 starts with the table: a skipped
 * short and an unsigned byte count. Each entry then has a name length byte, the name bytes, a file
 * number byte, a length short and an offset int.
 */
public class SSResourceManager {

	// ruta de los paquetes de recursos de esta aplicación
	private static final String PACKAGE_NAME = "res";

	// número de recursos
	private int numFiles;

	// información de los recursos
	private String resNames[];
	private byte resIndex[];
	private short resLength[];
	private int resOffset[];

	private int lastIndex = -1;
	private InputStream is;

	public SSResourceManager() {
		initResourceManager();
	}

	/**
	 * Inicializa el gestor de recursos
	 */
	private void initResourceManager() {
		// If /res0 fails before the count is read, numFiles stays 0 and every lookup returns -1.
		try {
			// abrimos el primer fichero de recursos
			DataInputStream dis = new DataInputStream(getClass().getResourceAsStream("/" + PACKAGE_NAME + 0));
			// Names are at most 255 bytes, since their length is an unsigned byte.
			byte[] buffer = new byte[256];
			int nameLength;

			// leemos el número de recursos
			dis.readShort();
			numFiles = dis.readUnsignedByte();
			resNames = new String[numFiles];
			resIndex = new byte[numFiles];
			resLength = new short[numFiles];
			resOffset = new int[numFiles];

			// recorremos todos los ficheros y guardamos la información
			for (int i = 0; i < numFiles; i++) {
				nameLength = dis.readUnsignedByte();
				dis.readFully(buffer, 0, nameLength);
				resNames[i] = new String(buffer, 0, nameLength);
				// This picks the /resN file that holds the data, with the offset measured from
				// that file's start.
				resIndex[i] = (byte)dis.readUnsignedByte();
				resLength[i] = dis.readShort();
				resOffset[i] = dis.readInt();
			}

			dis.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Obtiene el índice del recurso mediante su nombre
	 * @param res : nombre del recurso
	 * @return el índice del recurso (-1 si no se encuentra)
	 */
	private int getIndexResource(String res) {

		for (int i = 0; i < numFiles; i++) {
			if (resNames[i].equals(res)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Obtiene el recurso
	 * @param res : nombre del recurso
	 * @return el recurso
	 */
	public byte[] getResource(String res) {
		try {
			// An unknown name gives -1. The array access then throws, and the method returns null.
			int i = getIndexResource(res);
			DataInputStream dis = new DataInputStream(getClass().getResourceAsStream("/" + PACKAGE_NAME + resIndex[i]));

			dis.skip(resOffset[i]);

			// leemos el fichero propiamente dicho
			byte[] file = new byte[resLength[i]];
			dis.readFully(file);

			dis.close();

			// llamamos al recolector de basura
			System.gc();

			return file;
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Obtiene el recurso
	 * @param res : nombre del recurso
	 * @return un stream situado al comienzo del recurso
	 */
	public DataInputStream getResourceAsStream(String res) {
		try {
			int i = getIndexResource(res);
			DataInputStream dis = new DataInputStream(getClass().getResourceAsStream("/" + PACKAGE_NAME + resIndex[i]));

			dis.skip(resOffset[i]);

			// The caller owns this stream and must close it.
			return dis;
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Obtiene una imagen a partir del nombre del recurso
	 * @param res : nombre del recurso
	 * @return la imagen
	 */
	public Image getImage(String res) {
		// obtenemos los bytes de la imagen
		byte[] info = getResource(res);

		// creamos la imagen a partir de esos bytes
		return Image.createImage(info, 0, info.length);
	}    
}
