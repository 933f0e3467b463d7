/*
 * Static helpers for a MIDP program. They compute a CRC-32, used to patch the palette of PNG bytes
 * in place, and read class resources into bytes or streams. They do integer trigonometry from a
 * 91-entry table, load text lines in which 172 marks a line break, keep one record per RMS store,
 * and format and replace text. The only shared state is crc_table, built on the first getCRC32
 * call.
 */
package com.raldania.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class SSFunctions {

	/**
	 * Null until the first getCRC32 call, then reused by every later call.
	 */
	private static int[] crc_table;
	
	public static long getCRC32(byte[] buf, int off, int len) {
        int crc=0;
        if (crc_table == null) {
        	crc_table = new int[256];
        	// exclusive-or pattern from polynomial (0xedb88320)
	        int poly = 0xedb88320;
	        for (int i = 0; i < 256; i++)
	        {
	          int c = i;
	          for (int k = 8; --k >= 0; )
	            if ((c & 1) != 0) c = poly ^ (c >>> 1);
	            else c >>>= 1;
	          crc_table[i] = c;
	        }
        }
        // Starting from all ones and inverting at the end follows the CRC-32 standard; the result
        // is masked to an unsigned value in a long.
        crc=~crc;
        while(--len >= 0) {
        	crc=crc_table[(crc ^ buf[off++])&0xFF]^(crc>>>8);
        }
        crc=~crc;
        return crc&0xFFFFFFFFL;
	}

	/**
	 * Walks the chunks after the 8-byte PNG signature, each a 4-byte big-endian length, a 4-byte
	 * type, the data and a 4-byte CRC. In the first PLTE chunk, each row {index, red, green, blue}
	 * overwrites that 3-byte entry, e.g. index 5 at offset 15. The CRC is then rewritten and true
	 * returned; false if there is no PLTE.
	 */
	public static boolean changePNGPalette(byte[] data, short[][] colors) {
		int readPoint = 8; // 8 bytes que indica que es un PNG no se modifican.
		while (readPoint < data.length) {
			int length = ((data[readPoint] & 0xFF) << 24) + ((data[readPoint + 1] & 0xFF) << 16) + ((data[readPoint + 2] & 0xFF) << 8) + (data[readPoint + 3] & 0xFF) ;
			
			if (data[readPoint + 4] == 'P' && data[readPoint + 5] == 'L' && data[readPoint + 6] == 'T' && data[readPoint + 7] == 'E') { // Es un chunk PLTE
				int paletteChunkOffset = readPoint + 8; // 4 bytes de LENGTH y 4 del nombre del chunk.
				for (int i = 0; i < colors.length; i++) { // Modificar todos los colores
					int position = paletteChunkOffset + ((colors[i][0]) * 3);

					data[position] = (byte)(colors[i][1] & 0xFF);
					data[position + 1] = (byte)(colors[i][2] & 0xFF);
					data[position + 2] = (byte)(colors[i][3] & 0xFF);
				}
				// Calcular un nuevo CRC32 para el PNG modificado
				long crc = getCRC32(data, readPoint + 4 , length + 4); // Chunk-type (4 bytes) + chunk-Data (lenth bytes)
				int crcPosition = readPoint + 8 + length;
				data[crcPosition    ] = (byte) ((crc & 0xFF000000) >> 24);
				data[crcPosition + 1] = (byte) ((crc & 0xFF0000) >> 16);
				data[crcPosition + 2] = (byte) ((crc & 0xFFF00) >> 8);
				data[crcPosition + 3] = (byte) (crc & 0xFF);
				return true;
			}
			
			readPoint += 8 + length + 4;
			
		}
		return false;
		
	}
	
	/**
	 * Unpacks each int as the index in the top byte, then red, green and blue, e.g. 0x05FF8000
	 * sets entry 5 to FF, 80, 00.
	 */
	public static boolean changPNGPalette(byte[] data, int[] colors) {
		short[][] colorData = new short[colors.length][4];
		for (int j = 0; j < colors.length; j++) {
			int color = colors[j];
			colorData[j][0] = (short) ((color >> 24) & 0xFF);
			colorData[j][1] = (short) ((color >> 16) & 0xFF);
			colorData[j][2] = (short) ((color >>  8) & 0xFF);
			colorData[j][3] = (short) ((color) & 0xFF);
		}
		return changePNGPalette(data, colorData);
	}
	
	/**
	 * Copies the resource in 64-byte reads; returns null if it cannot be opened or read.
	 */
	public static byte[] getResourceAsByteArray(String file) {
		byte[] data;
		byte[] buffer = new byte[64];
		DataInputStream dis = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			dis  = new DataInputStream(baos.getClass().getResourceAsStream(file));
			int length;
            while ((length = dis.read(buffer)) != -1) {
                baos.write(buffer, 0, length);
            }
			data = baos.toByteArray();
			dis.close();
			baos.close();
		} catch (Exception e) {
			try {
				dis.close();
			} catch (Exception ex) {}
			return null;
		}
		return data;	
	}
	
	public static DataInputStream getResourceAsStream(String file) {
		try {
			InputStream is = file.getClass().getResourceAsStream(file);
			return (is == null) ? null : new DataInputStream(is);
		} catch (Exception e) {
			return null;
		}
	}
	
	
	/**
	 * Indexed by whole degrees 0 to 90; callers divide products by 10000, the value at 90.
	 */
	public static final int[] seno = {0, 175, 349, 523, 698, 872, 1045, 1219, 1392, 1564,
		  								 1736, 1908, 2079, 2250, 2419, 2588, 2756, 2924, 3090, 3256,
		  								 3420, 3584, 3746, 3907, 4067, 4226, 4384, 4540, 4695, 4848,
		  								 5000, 5150, 5299, 5446, 5592, 5736, 5878, 6018, 6157, 6293,
		  								 6428, 6561, 6691, 6820, 6947, 7071, 7193, 7314, 7431, 7547,
		  								 7660, 7771, 7880, 7986, 8090, 8192, 8290, 8387, 8480, 8572,
		  								 8660, 8746, 8829, 8910, 8988, 9063, 9135, 9205, 9272, 9336,
		  								 9397, 9455, 9511, 9563, 9613, 9659, 9703, 9744, 9781, 9816,
		  								 9848, 9877, 9903, 9925, 9945, 9962, 9976, 9986, 9994, 9998,
		  								 10000}; 
	
	/**
	 * Negative angles use odd symmetry, angles are reduced mod 360 and the other quadrants fold
	 * onto 0..90. E.g. 120 reads seno[60], 200 gives -seno[20] and 300 gives -seno[60].
	 */
	public static int seno(int angulo) {
		if (angulo < 0) { // el seno es impar
			return -seno(-angulo);
		}
		if (angulo >= 360) {
			angulo %= 360;
		}
		if (angulo <= 90) { // casos simples
			return seno[angulo];	
		} else if (angulo > 90 && angulo <= 180) {
			return seno[90 - (angulo - 90)];
		} else if (angulo > 180 && angulo <= 270) {
			return -seno[angulo - 180];
		} else {
			return -seno[360 - angulo];
		}
	}
	
	/**
	 * Even in the angle, so the absolute value is used, e.g. 120 gives -seno(30) and 300 gives
	 * seno[30].
	 */
	public static int coseno(int angulo) {
		angulo = Math.abs(angulo);
		if (angulo >= 360) {
			angulo %= 360;
		}
		if (angulo <= 90) { // casos simples
			return seno(90-angulo);
		} else if (angulo > 90 && angulo <= 180) {
			return -seno(angulo - 90);
		} else if (angulo > 180 && angulo <= 270) {
			return seno(270 - (angulo - 180));
		} else {
			return -seno(360 - (angulo - 270));
		}
	}
	
	/**
	 * Scaled by 10000; coseno is 0 at 90 and 270, where the integer division throws
	 * ArithmeticException.
	 */
	public static int tangente(int angulo) {
		return seno(angulo) * 10000 / coseno(angulo);
	}
	
	private static final int CHARACTER_ENTER = 172; 
	/* El caracter 172 (¬) indica un salto de línea */
	public static final String[] loadLang(String file) {
		// Splits at LF, dropping a CR before it, and turns byte 172 into LF inside lines. Sized at
		// one more than the LF count, so "a\r\nb" gives "a" and "b", and text ending in a newline
		// adds an empty last string.
		byte[] data 	= getResourceAsByteArray(file);
		int i 			= 0;
		int indexStart 	= 0;
		int index 		= 0;
		int numLines 	= 1;
		
		for (i = 0; i < data.length; i++) {
			if (data[i] == 10) {
				numLines++;
			}
		}			
		
		String[] lang = new String[numLines];
		
		for (i = 0; i < numLines; i++) {
			index = indexStart;
			while (index < data.length && data[index] != 10 && data[index] != 13) {
				if ((data[index] & 0xFF) == CHARACTER_ENTER) {
					data[index] = 10;
				} 
				index++;
			}
			lang[i] = new String(data, indexStart, index - indexStart);
			indexStart = index + 1;
			if (index < data.length && data[index] == 13) {
				indexStart++;
			}
		}
		return lang;		
	}
	
	/**
	 * Reads numLines UTF strings, turning U+00AC into a newline; a failed read leaves that entry
	 * null and the loop continues.
	 */
	public static final String[] loadLangUnicode(DataInputStream dis, int numLines) {		
		String[] lang = new String[numLines];
		for (int i = 0; i < numLines; i++) {
			try {
				String s = dis.readUTF();
				s = replace(s, "\u00AC", "\n");
				lang[i] = s;
			} catch(IOException ioe) {
				ioe.printStackTrace();
			}			
		}
		return lang;		
	}
	

	/**
	 * Each line ends at LF or CR, and after a CR one more byte is consumed. At end of stream the
	 * partial line is kept; other IOExceptions leave the entry null.
	 */
	public static final String[] loadLang(DataInputStream dis, int numLines) {
		String[] lang = new String[numLines];
		
		for (int i = 0; i < numLines; i++) {

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte b = 0;
			try {
				b = dis.readByte(); // Para que no guarde salto de lineas.
				do {
					if ((b & 0xFF) == CHARACTER_ENTER) {
						b = 10;
					} 
					baos.write(b);
					b = (byte) dis.readUnsignedByte();
				} while(b != 10 && b != 13);
				lang[i] = new String(baos.toByteArray(), 0, baos.size());
				if (b == 13) {
					b = dis.readByte(); // 0x0A
				}								
			} catch(EOFException eofe) {
				lang[i] = new String(baos.toByteArray(), 0, baos.size());			
			} catch (IOException ioe) {
			}
			
		} 
		return lang;		
	}

	/**
	 * Creates the store if absent and deletes every record, keeping the store.
	 */
	public static void deleteRecordStore (String recordStoreName) {
		RecordStore db = null;
	  	try {
    		db = RecordStore.openRecordStore(recordStoreName, true);
    		
	    		RecordEnumeration re = db.enumerateRecords(null, null, false);
	    		while (re.hasNextElement()) {
	    			db.deleteRecord(re.nextRecordId());
	    		}
    		
    		db.closeRecordStore();
    	} catch (Exception e)	{
    		closeRecordStore(db);
    	}
	  }

	/**
	 * Leaves the store with a single record, the bytes of baos, which load reads back as its first
	 * record.
	 */
	public static void store (String recordStoreName, ByteArrayOutputStream baos) {
		RecordStore db = null;
    	try {
    		db = RecordStore.openRecordStore(recordStoreName, true);
    		
    		RecordEnumeration re = db.enumerateRecords(null, null, false);
    		while (re.hasNextElement()) {
    			db.deleteRecord(re.nextRecordId());
    		}
    		
    		byte[] b = baos.toByteArray();
    		
    		db.addRecord(b, 0, b.length);
    		db.closeRecordStore();
    		
    		baos.close();
    	} catch (Exception e) {
    		e.printStackTrace();
    		closeRecordStore(db);
    	}
	 }

	 /**
	  * Opens only an existing store; a missing or empty one gives null. The stream reads a byte
	  * array, so the store can be closed before returning.
	  */
	 public static DataInputStream load (String recordStoreName) {
	 	RecordStore db = null;
	 	try {
	 		db = RecordStore.openRecordStore(recordStoreName, false);
	 		
	 		RecordEnumeration re = db.enumerateRecords(null, null, false);
	 		
	 		ByteArrayInputStream bais = new ByteArrayInputStream(re.nextRecord());
			DataInputStream dis = new DataInputStream(bais);	
			db.closeRecordStore();
			return dis;
	 	} catch (Exception e) {
	 		closeRecordStore(db);
	 		return null;
	 	}
	 }

	 /* Cierra el record store que un error ha dejado abierto. */
	 private static void closeRecordStore(RecordStore db) {
	 	try {
	 		db.closeRecordStore();
	 	} catch (Exception e) {}
	 }
	 
	 /**
	  * Formats milliseconds as MM:SS, e.g. 125000 gives "02:05". Minutes are not capped, so 6000
	  * seconds gives "100:00".
	  */
	 public static String getTimeText(long time) {
			StringBuffer sb = new StringBuffer();
			time /= 1000;
			int min = (int) time / 60;
			if (min < 10) { 
				sb.append("0");
			}
			sb.append(min);
			sb.append(':');
			int sec = (int) time - (min * 60);
			if (sec < 10) { 
				sb.append("0");
			}
			sb.append(sec);
			
	        return sb.toString();
		}
	 
	 /**
	  * Replaces each non-overlapping match by searching the remaining tail, e.g. "x-y-z" with "-"
	  * to "+" gives "x+y+z".
	  */
	 public static String replace(String text, String tagSearch, String tagReplace) {	        
	        if (text.length() == 0) {
	            return text;
	        }
	        
	        int searchLength = tagSearch.length();
	        
	        // An empty search string would match at 0 forever, so the text is returned unchanged.
	        if (searchLength == 0) {
	            return text;
	        }
	                
	        StringBuffer result = new StringBuffer();
	        
	        int index = text.indexOf(tagSearch);
	        
	        while (index != -1) {
	            if (index != 0) {
	                result.append(text.substring(0, index));
	                result.append(tagReplace);
	            } else {
	                result.append(tagReplace);
	            }
	            
	            text = text.substring(index + searchLength);
	            index = text.indexOf(tagSearch);
	        }
	        
	        result.append(text);
	        return result.toString();
	    }
}
