/*
 * Renders text with a bitmap font whose symbol rectangles, metrics, character map and PNG atlas
 * are all read from one byte array by the constructor. Each character is found by binary search in
 * a sorted char table and maps to one or more symbols. Each symbol is drawn by clipping the
 * Graphics to its rectangle and drawing the whole atlas at an offset. getLineData splits text into
 * lines that fit a pixel width, giving a start index, end index and width per line. The
 * drawFastString variants take such an array, so it need not be recomputed for each draw.
 */
package com.raldania.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SSFont {
	
	
	private int fontHeight,charSpacing, lineSpacing , spaceSize;
	private int numSymbols, numLetters; 
	private short[][] symbols;
	/**
	 * Must be sorted ascending in the data for binarySearchOnChars; entry i pairs with
	 * letterSymbols[i], which holds rows of symbols as unsigned bytes.
	 */
	private char[] letterChars;
	private byte[][] letterSymbols;
	private Image image;
	
	
	/**
	 * Layout, in order: one ignored byte, the symbol count, six bytes per symbol, four metric
	 * bytes, the letter count, then per letter a two-byte char, a symbol count and that many
	 * symbol indices. Every remaining byte is the atlas image. On any failure the exception is
	 * dropped, and fields keep what was set before it.
	 */
	public SSFont(byte[] data ) {
		try {
			
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			DataInputStream dis =new DataInputStream(bais);
			dis.readByte();
			numSymbols = dis.readUnsignedByte();
			symbols = new short[numSymbols][6];  // x,y, w, h, px, py
			
			
			for (int i = 0; i < numSymbols; i++) {
				symbols[i][0] = (short) dis.readUnsignedByte();
				symbols[i][1] = (short) dis.readUnsignedByte();
				symbols[i][2] = (short) dis.readUnsignedByte();
				symbols[i][3] = (short) dis.readUnsignedByte();
				// px and py are read signed because drawSymbol subtracts them from the pen
				// position; a positive py lifts the symbol above the baseline.
				symbols[i][4] = dis.readByte();
				symbols[i][5] = dis.readByte();
			}
			fontHeight = dis.readUnsignedByte();
			charSpacing = dis.readByte();
			lineSpacing = dis.readUnsignedByte();
			spaceSize = dis.readUnsignedByte();
			
			numLetters = dis.readUnsignedByte();
			letterChars = new char[numLetters];
			letterSymbols = new byte[numLetters][];
			
			for (int i = 0; i < numLetters; i++) {
				letterChars[i] = dis.readChar();
				int numSymbolsLetter= dis.readUnsignedByte();
				letterSymbols[i] = new byte[numSymbolsLetter];
				for (int j = 0; j < numSymbolsLetter; j++) {
					letterSymbols[i][j] = (byte) dis.readUnsignedByte();
				}
			}
			// The atlas has no length prefix, so the rest of the stream is copied in 128-byte
			// blocks until read returns -1.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[128];
			int readed = dis.read(buffer);
			while (readed != -1) {
				baos.write(buffer, 0, readed);
				readed = dis.read(buffer);
			}
			buffer = baos.toByteArray();
    		image = Image.createImage(buffer, 0, buffer.length);
    		baos.close();
    		bais.close();
    		dis.close();
    		baos = null;
    		bais = null;
    		dis = null;
			
		} catch (Exception e) {
		}
	}
	//tipos de Caracter: '0' NULO, 'S' Espacio , 'C' Caracteres, 'N' Fin de linea
	public short[][] getLineData(char[] data, int width) { 
		// Each result row is {start, end, width}, with inclusive indexes into data and the width
		// excluding trailing spacing. sl is the line start, el and cw the last break point and its
		// width, nsl the start of the word after it, and w the running width. For "ab\ncd" with
		// 5-pixel glyphs and spacing 1, the result is {0,1,11} and {3,4,11}.
		Vector lines = new Vector();
		int sl = 0;
		int el = 0;
		int cw = 0;
		boolean noFirstCharacter = true;
		int nsl = 0;
		int w = 0;
		char lastCharType = '0';
		for (int i = 0; i < data.length; i++) {
			char actC = data[i];
			switch (actC) {
				case '\n':
					el = i-1;
					cw = w - getCharSpacing();
					lastCharType = 'N';
				break;
				case ' ':
					// Only the first space after a letter records a break point, so a run of
					// spaces does not move el.
					if (lastCharType == 'C') {
						el = i-1;
						cw = w - getCharSpacing();
					}
					w += getSpaceSize() + getCharSpacing();
					lastCharType = 'S';
				break;
				default: // Letra
					if (noFirstCharacter) {
						sl = i;
						noFirstCharacter = false;
					} 
					if (lastCharType == 'S') {
						nsl = i ;
					} 
					if (lastCharType == 'N') {
						nsl = i;
					}
					w += getCharacterWidth(actC) + getCharSpacing();
					lastCharType = 'C';
				break;
			}
			
			if (i == data.length - 1) {
				el = i;
				cw = w - getCharSpacing();
				lastCharType = 'N';
			}	
			
			if (w >= width || lastCharType == 'N') {
				short[] lineData = new short[3];
				// A line emitted before any letter stays {0,0,0}, which the drawing code skips
				// because its width is 0.
				if (noFirstCharacter == false) {
					lineData[0] = (short) sl;	
					lineData[1] = (short) el;						
					lineData[2] = (short) cw;
					
				} 
				
				lines.addElement(lineData);
				// If no word began after the break, the next letter opens a fresh line. Otherwise
				// the word at nsl opens it, and w drops by a gap term from nsl - el, then by the
				// emitted width.
				if (nsl <= el) {
					noFirstCharacter = true;
				} else {
					sl = nsl;
					w -= (nsl -el)*getSpaceSize() - 2 ;
				}
				w -= (cw + getCharSpacing());
			} 
		}
		short[][] result = new short[lines.size()][]; 
		Enumeration elements = lines.elements();
		for (int i = 0; i < result.length; i++) {
			result[i] = (short[])elements.nextElement();
		}
		return result;
	}
	
	/**
	 * Uses the width of the character's first symbol only; an unmapped character is logged and
	 * counts 0, except space, which uses spaceSize.
	 */
	private int getCharacterWidth(char data) {
		short[] charSymbol = getSymbolByCharacter(data, 0);
		
		if (charSymbol == null) {
			if (data == ' ') {
				return getSpaceSize();
			}
			System.out.println("Character " + data + " not found");
			return 0;
		}
		return charSymbol[2];
	}
	
	private short[] getSymbolByCharacter(char c, int numSymbol) {
		int charIndex = binarySearchOnChars(c, 0, letterChars.length - 1);
		if (charIndex == -1) {
			return null;
		}
		// The & 0xFF lets indices 128 to 255, stored as negative bytes, reach the symbols table.
		return symbols[letterSymbols[charIndex][numSymbol] & 0xFF];
	}
	
	private int binarySearchOnChars(char c, int left, int right) {
		if (right < left) {
			return -1;
		}
		int mid = (left + right) / 2;
		if (letterChars[mid] == c) {
			return mid;
		} else if (c < letterChars[mid]) {
			return binarySearchOnChars(c, left, mid-1);
		} else {
			return binarySearchOnChars(c, mid + 1, right);
		}
	}
	
	/**
	 * All symbols of the character are drawn at the same pen position, so they overlay, and the
	 * widest one's width is returned. Space draws nothing but advances spaceSize; an unmapped char
	 * advances 0.
	 */
	public int drawChar(Graphics g, char c, int x, int y) {
		if (c == ' ') {
			return getSpaceSize();
		}
		int charIndex = binarySearchOnChars(c, 0, letterChars.length - 1);
		if (charIndex == -1) {
			return 0;
		}
		byte[] charSymbols = letterSymbols[charIndex];
		int result = drawSymbol(g, symbols[charSymbols[0] & 0xFF], x ,y);
		for (int i = 1; i < charSymbols.length; i++) {
			result = Math.max(result, drawSymbol(g, symbols[charSymbols[i] & 0xFF], x ,y));
		}
		return result;
	}
	
	/**
	 * Adds one charSpacing between each pair and none after the last, e.g. three 5-pixel glyphs
	 * with spacing 1 give 17.
	 */
	public int getLineWidth(char[] data) {
		int totalWidth = 0;
		if (data.length < 1) {
			return 0;
		}
		totalWidth += getCharacterWidth(data[0]);
		for (int i = 1; i < data.length; i++) {
			totalWidth += getCharacterWidth(data[i]) + getCharSpacing();
		}
		return totalWidth;
	}
	
	/**
	 * Clips to a w by h box at the offset pen position and draws the atlas shifted so the symbol's
	 * atlas corner lands on the box, then restores the old clip. E.g. a symbol at atlas (10,0)
	 * with offsets (0,8), drawn at (100,50), clips at (100,42) and draws the atlas at (90,42).
	 */
	private int drawSymbol(Graphics g, short[] symbol, int x, int y) {
		x -= symbol[4];
		y -= symbol[5];
		int clipX = g.getClipX(), clipY = g.getClipY(), clipW = g.getClipWidth(), clipH = g.getClipHeight();
		g.setClip(x, y, symbol[2], symbol[3]);
		g.drawImage(image,x-symbol[0],y-symbol[1], Graphics.TOP | Graphics.LEFT);
		g.setClip(clipX, clipY, clipW, clipH);
		return symbol[2];
	}
	
	public int drawString(Graphics g, char[] data, int x, int y, int anchor) {
		/* Calcular baseline */
		if ((anchor & Graphics.TOP) != 0) {
			y += getFontHeight();
		} else if ((anchor & Graphics.BOTTOM) != 0) {
			y -= getLineSpacing();
		} else if ((anchor & Graphics.VCENTER) != 0) {
			y += getFontHeight() / 2;
		}
		int textWidth = 0;
		/* Calcular anchor */
		if ((anchor & Graphics.RIGHT) != 0) {
			textWidth = getLineWidth(data);
			x -= textWidth;
		} else if ((anchor & Graphics.HCENTER) != 0) {
			textWidth = getLineWidth(data);
			x -= textWidth / 2;
		}
		/* Dibujar texto */
		if (textWidth == 0) {
			for (int i = 0; i < data.length; i++) {
				textWidth += drawChar(g, data[i], x + textWidth, y) + getCharSpacing();
			}	
		} else {
			for (int i = 0; i < data.length; i++) {
				x +=  drawChar(g, data[i], x, y) + getCharSpacing();
			}
		}
		return textWidth;
	}
	
	/**
	 * Anchors like drawString, but each letter is shifted down by maxY * SSFunctions.seno(angle) /
	 * 10000, the angle growing 360 / lengthWaveInLetters per letter, which must not be 0. With 8
	 * letters and maxY 4, the offsets run 0, 2, 4, 2, 0.
	 */
	public int drawStringWave(Graphics g, char[] data, int x, int y, int startDegree, int lengthWaveInLetters, int maxY, int anchor) {
		int degree = startDegree % 360;
		int incDegree = 360 / lengthWaveInLetters;
		/* Calcular baseline */
		if ((anchor & Graphics.TOP) != 0) {
			y += getFontHeight();
		} else if ((anchor & Graphics.BOTTOM) != 0) {
			y -= getLineSpacing();
		} else if ((anchor & Graphics.VCENTER) != 0) {
			y += getFontHeight() / 2;
		}
		int textWidth = 0;
		/* Calcular anchor */
		if ((anchor & Graphics.RIGHT) != 0) {
			textWidth = getLineWidth(data);
			x -= textWidth;
		} else if ((anchor & Graphics.HCENTER) != 0) {
			textWidth = getLineWidth(data);
			x -= textWidth / 2;
		}
		/* Dibujar texto */
		if (textWidth == 0) {
			for (int i = 0; i < data.length; i++) {
				int diffY = ((maxY * SSFunctions.seno(degree)) / 10000); 
				textWidth += drawChar(g, data[i], x + textWidth, y + diffY) + getCharSpacing();
				degree += incDegree;
			}
		} else {
			for (int i = 0; i < data.length; i++) {
				int diffY = ((maxY * SSFunctions.seno(degree)) / 10000); 
				x +=  drawChar(g, data[i], x, y + diffY) + getCharSpacing();
				degree += incDegree;
			}
		}
		return textWidth;
	}
	
	public short[][] drawString(Graphics g, char[] data, int x, int y,  int width, int height, int anchor) {
		short[][] mLineData = getLineData(data, width);
		drawFastString(g, data , x , y, width, height , anchor, mLineData);
		return mLineData;
	}
	
	
	/**
	 * Draws up to height / fontHeight - 1 lines, at least 1 and at most mLineData.length; e.g.
	 * height 60 and fontHeight 10 allow 5. x becomes the box's left edge, right edge or centre,
	 * and each line is then moved back by its own width.
	 */
	public short[][] drawFastString(Graphics g, char[] data, int x, int y,  int width, int height, int anchor, short[][] mLineData) {
		int maxLines = height / getFontHeight() - 1;
		if (maxLines < 1) {
			maxLines = 1;
		}
		if (mLineData.length < maxLines ) {
			maxLines = mLineData.length;
		}
		int totalHeight;
		if (maxLines == 1) {
			totalHeight =  maxLines * getFontHeight();
		} else {
			totalHeight =  maxLines * (getLineSpacing() + getFontHeight());
		}
		int extra = (height - totalHeight)>>1;
		if ((anchor & Graphics.BOTTOM) != 0) {
			y -= totalHeight ;
		} else if ((anchor & Graphics.VCENTER) != 0) {
			y += getFontHeight() + extra;
		} else {
			y += getFontHeight();
		}
		if ((anchor & Graphics.RIGHT) != 0) {
			x += width ;
		} else if ((anchor & Graphics.HCENTER) != 0) {
			x += width / 2;
		}
		for (int i = 0; i < maxLines; i++) {
			if (mLineData [i][2] != 0) { // ancho de la linea > 0
				drawFastString(g,data, x, y, anchor, mLineData[i]);
			} 	
			y += getLineSpacing() + getFontHeight();
		}
		return mLineData;
	}
	
	/**
	 * Counts whole lines of fontHeight plus lineSpacing, e.g. height 60, fontHeight 10 and
	 * lineSpacing 2 give 5.
	 */
	public int getMaxNumLines (short[][] mLineData, int height) {
		int linesToShow = height / (getFontHeight() + lineSpacing);
		return linesToShow;
	}
	
	/**
	 * Recomputes the lines for width, then draws linesToDraw of them from firstLine. The
	 * height-based count only sets totalHeight for BOTTOM and VCENTER placement.
	 */
	public short[][] drawFastString(Graphics g, char[] data, int x, int y,  int width, int height, int anchor, int firstLine, int linesToDraw) {
		short[][] mLineData = getLineData(data, width);
	
		int maxLines = height / getFontHeight() - 1;
		if (linesToDraw < maxLines ) {
			maxLines = linesToDraw;
		}
		int totalHeight;
		if (maxLines == 1) {
			totalHeight =  maxLines * getFontHeight();
		} else {
			totalHeight =  maxLines * (getLineSpacing() + getFontHeight());
		}
		if ((anchor & Graphics.BOTTOM) != 0) {
			y -= totalHeight ;
		} else if ((anchor & Graphics.VCENTER) != 0) {
			y +=  (height - totalHeight) >> 1;
		} // TOP: drawFastString ya baja la altura de la fuente
		drawFastString(g, data, mLineData, x, y, width, anchor, firstLine, linesToDraw);
		return mLineData;
	}
	
	public void drawFastString(Graphics g, char[] data, short[][] mLineData, int x, int y,  int width, int anchor, int firstLine, int linesToDraw) {
		// The end is exclusive and clamped to the line count, so a firstLine past the end draws
		// nothing.
		int maxLines = firstLine + linesToDraw;
		if (maxLines > mLineData.length) {
			maxLines = mLineData.length;
		}
		y += getFontHeight();
		if ((anchor & Graphics.RIGHT) != 0) {
			x += width ;
		} else if ((anchor & Graphics.HCENTER) !=0) {
			x += width / 2;
		}
		for (int i = firstLine; i < maxLines; i++) {
			if ( mLineData [i][2] != 0) { // ancho de la linea > 0
				drawFastString(g,data, x, y, anchor, mLineData[i]);
			} 	
			y += getLineSpacing() + getFontHeight();
		}
	}
	
	
	
	/**
	 * Draws data[lineData[0]] through data[lineData[1]]. For RIGHT and HCENTER, x arrives as the
	 * right edge or centre and moves back by all or half of the stored width.
	 */
	private void drawFastString(Graphics g,char[] data, int x, int y, int anchor ,short[] lineData) {
		if ((anchor & Graphics.RIGHT) != 0) {
			x -= lineData[2];
		} else if ((anchor & Graphics.HCENTER) != 0) {
			x -= lineData[2] / 2;
		}
		for (int i = lineData[0]; i < lineData[1] + 1; i++) {
			x += drawChar(g, data[i], x, y) + getCharSpacing();
		}
	}
	
	public int getFontHeight() {
		return fontHeight;
	}
	
	public int getCharSpacing() {
		return charSpacing;
	}
	
	public int getLineSpacing() {
		return lineSpacing;
	}
	
	public int getSpaceSize() {
		return spaceSize;
	}
}
