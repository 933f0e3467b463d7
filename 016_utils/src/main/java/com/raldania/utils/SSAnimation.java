package com.raldania.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Loads a sprite sheet from a stream laid out as sprite table, frame table, animation table, then
 * image bytes to the end of the stream. Every count is one unsigned byte, so each table holds at
 * most 255 entries.
 */
public class SSAnimation
{
  private int numSprites;
  private int numFrames;
  private int numAnimations;
  
  private Image imageAnimation;
  
  private byte sprites[];
  private short frames[][];
  private short animations[][];
  
  public SSAnimation(DataInputStream dis)
  {
    try
    {
      /*
       * Leer los sprites que se leen por: srcX, srcY, width, height
       */
      numSprites = dis.readUnsignedByte();
    
      // Four bytes per sprite (srcX, srcY, width, height), found at index << 2. Values above 127
      // are stored negative and restored with & 0xFF when drawn, so 200 is kept as -56.
      sprites = new byte[numSprites * 4];
    
      for (int i = 0; i < numSprites; i++)
      {
        byte x = (byte)dis.readUnsignedByte();
        byte y = (byte)dis.readUnsignedByte();
        byte width = (byte)dis.readUnsignedByte();
        byte height = (byte)dis.readUnsignedByte();
      
        sprites[(i << 2) + 0] = x;
        sprites[(i << 2) + 1] = y;
        sprites[(i << 2) + 2] = width;
        sprites[(i << 2) + 3] = height;
      }
    
      /*
       * Leer los frames que se componen por cada sprite con la informacion: numSprite, offsetX, offsetY
       */
      numFrames = dis.readUnsignedByte();
    
      frames = new short[numFrames][];
        
      for (int i = 0; i < numFrames; i++)
      {    
        int numSpritesFrame = dis.readUnsignedByte();
        // Three shorts per placed sprite: sprite index, then signed x and y offsets from the frame
        // origin.
        frames[i] = new short[numSpritesFrame * 3];
      
        for (int j = 0; j < numSpritesFrame; j++)
        {
          short index = (short)dis.readUnsignedByte();
          short x = dis.readShort();
          short y = dis.readShort();
        
          frames[i][(j * 3) + 0] = index;
          frames[i][(j * 3) + 1] = x;
          frames[i][(j * 3) + 2] = y;
        }
      }
    
      /*
       * Leer las animaciones que se leen por la informacion: frame, timeFrame
       */
      numAnimations = dis.readUnsignedByte();
    
      animations = new short[numAnimations][];
    
      for (int i = 0; i < numAnimations; i++)
      {
        short lengthAnimation = 0;
        int numFramesAnimation = dis.readUnsignedByte();
      
        // La posicion 0 guarda la duracion total de la animacion
        animations[i] = new short[(numFramesAnimation << 1) + 1];
      
        for (int j = 0; j < numFramesAnimation; j++)
        {
          short index = (short)dis.readUnsignedByte();
          short time = dis.readShort();
        
          animations[i][1 + (j << 1) + 0] = index;
          animations[i][1 + (j << 1) + 1] = time;
        
          lengthAnimation += time;
        }
      
        animations[i][0] = lengthAnimation;
      }
    
      /*
       * Cargar la imagen.png a array
       */
      ByteArrayOutputStream baos = new ByteArrayOutputStream();

      // Everything left after the tables is taken as the image, so the stream must end right after
      // it.
      byte buffer[] = new byte[128];
      int readed = dis.read(buffer);
      while (readed != -1)
      {
        baos.write(buffer, 0, readed);

        readed = dis.read(buffer);
      }
      
      buffer = baos.toByteArray();
      
      imageAnimation = Image.createImage(buffer, 0, buffer.length);
      
      baos.close();

      dis.close();
      baos = null;
      dis = null;
    }
    catch (Exception e)
    {
      // A failure is only printed. The object still exists with whatever was read, and later draw
      // calls can throw.
      e.printStackTrace();
      try
      {
        dis.close();
      }
      catch (Exception ex)
      {
      }
    }
  }

  /**
   * Dibuja la animacion o frame de la animacion.
   * @param g Grafico para dibujar.
   * @param animation ID de animacion a dibujar.
   * @param timeAnimation Tiempo de animacion o frame de animacion si es absoluto.
   * @param x Posicion X a dibujarla.
   * @param y Posicion Y a dibujarla.
   * @param cyclical True si se quiere ver una animacion, false si se quiere ver un frame concreto.
   */
  public void drawAnimation(Graphics g, int animation, long timeAnimation, int x, int y, boolean cyclical)
  {
    try
    {
      // The sign of the time is dropped, so -250 selects the same frame as 250. Any exception,
      // including a bad index, is printed and nothing is drawn.
      int numFrame = getFramePos(animation, Math.abs(timeAnimation), cyclical);
      drawFrame(g, numFrame, x, y);
    }
    catch (Exception e)
    {
      System.out.println("Time = " + timeAnimation + " " + e);
    }
  }

  /**
   * Dibuja la animacion o frame de la animacion.
   * @param g Grafico para dibujar.
   * @param animation ID de animacion a dibujar.
   * @param timeAnimation Tiempo de animacion o frame de animacion si es absoluto.
   * @param x Posicion X a dibujarla.
   * @param y Posicion Y a dibujarla.
   * @param minY Recortar la animacion por esa 'Y'
   * @param cyclical True si se quiere ver una animacion, false si se quiere ver un frame concreto.
   */
  public void drawAnimation(Graphics g, int animation, long timeAnimation, int x, int y, int minY, boolean cyclical)
  {
    try
    {
      int numFrame = getFramePos(animation, Math.abs(timeAnimation), cyclical);
      drawFrame(g, numFrame, x, y, minY);
    }
    catch (Exception e)
    {
      System.out.println("Time = " + timeAnimation + " " + e);
    }
  }

  /**
   * Dibuja el frame de id numFrame.
   * @param g Grafico para dibujar.
   * @param numFrame ID del frame a dibujar.
   * @param x Posicion X del frame.
   * @param y Posicion Y del frame.
   */
  public void drawFrame(Graphics g, int numFrame, int x, int y)
  {
    short spritesFrame[] = frames[numFrame];
  
    for (int i = 0; i < spritesFrame.length / 3; i++)
    {
      int numSprite = spritesFrame[(i * 3) + 0];
      int spriteX = spritesFrame[(i * 3) + 1];
      int spriteY = spritesFrame[(i * 3) + 2];
    
      drawSprite(g, numSprite, x + spriteX, y + spriteY);
    }
  }

  /**
   * Dibuja el frame de id numFrame.
   * @param g Grafico para dibujar.
   * @param numFrame ID del frame a dibujar.
   * @param x Posicion X del frame.
   * @param y Posicion Y del frame.
   * @param minY Que tenga una 'Y' tal que sea recortado.
   */
  public void drawFrame(Graphics g, int numFrame, int x, int y, int minY)
  {
    short spritesFrame[] = frames[numFrame];
  
    for (int i = 0; i < spritesFrame.length / 3; i++)
    {
      int numSprite = spritesFrame[(i * 3) + 0];
      int spriteX = spritesFrame[(i * 3) + 1];
      int spriteY = spritesFrame[(i * 3) + 2];
    
      drawSprite(g, numSprite, x + spriteX, y + spriteY, minY);
    }
  }
  
  /**
   * Dibuja un sprite.
   * @param g Grafico para dibujar.
   * @param numSprite ID del sprite a dibujar.
   * @param x Posicion X del sprite.
   * @param y Posicion Y del sprite.
   */
  public void drawSprite(Graphics g, int numSprite, int x, int y)
  {
    int spriteX = sprites[(numSprite << 2) + 0] & 0xFF;
    int spriteY = sprites[(numSprite << 2) + 1] & 0xFF;
    int width = sprites[(numSprite << 2) + 2] & 0xFF;
    int height = sprites[(numSprite << 2) + 3] & 0xFF;

    // The clip stays as set here after return, so callers that draw afterwards must reset it.
    // Drawing the whole sheet shifted by the source position leaves only this sprite inside the
    // clip.
    g.setClip(x, y, width, height);
    g.drawImage(imageAnimation, x - spriteX, y - spriteY, Graphics.TOP | Graphics.LEFT);
  }

  /**
   * Dibuja un sprite.
   * @param g Grafico para dibujar.
   * @param numSprite ID del sprite a dibujar.
   * @param x Posicion X del sprite.
   * @param y Posicion Y del sprite.
   * @param minY Que tenga una 'Y' tal que sea recortado.
   */
  public void drawSprite(Graphics g, int numSprite, int x, int y, int minY)
  {
    int spriteX = sprites[(numSprite << 2) + 0] & 0xFF;
    int spriteY = sprites[(numSprite << 2) + 1] & 0xFF;
    int width = sprites[(numSprite << 2) + 2] & 0xFF;
    int height = sprites[(numSprite << 2) + 3] & 0xFF;

    // Only the top edge is cut. With y = 10, minY = 14 and height 8, the clip covers rows 14 to
    // 17. A sprite wholly above minY draws nothing.
    if (y < minY)
    {
      int h = height - (minY - y);
      
      if (h <= 0)
        return;
      
      g.setClip(x, minY, width, h);
    }
    else
      g.setClip(x, y, width, height);

    g.drawImage(imageAnimation, x - spriteX, y - spriteY, Graphics.TOP | Graphics.LEFT);
  }

  /**
   * Obtiene el frame de la animacion que hay que dibujar segun el tiempo.
   * @param animation ID de la animacion.
   * @param time Tiempo del frame.
   * @param cyclical True si el tiempo se repite en bucle.
   * @return ID del frame que hay que dibujar.
   */
  private int getFramePos(int animation, long time, boolean cyclical)
  {
    long timeActual = 0;
  
    // Wraps the time into one cycle. A total of zero makes this modulo throw, and both
    // drawAnimation methods catch that.
    if (cyclical)
      time = time % animations[animation][0];

    int posFrame = 0;
    int maxFrames = (animations[animation].length - 1) >> 1;
    
    // A frame starts exactly at its accumulated time. With times 100 and 200, time 99 gives the
    // first frame and time 100 the second. Past the total, when not cyclical, the last frame is
    // held.
    while ((timeActual <= time) && (posFrame < maxFrames))
    {
      timeActual += animations[animation][1 + (posFrame << 1) + 1];
      posFrame++;
    }
    
    // Returns the frame id stored in the entry, not the entry's position.
    return animations[animation][1 + ((posFrame - 1) << 1)];
  }
  
  /**
   * Ancho de un frame teniendo en cuenta sus sprites.
   * @param numFrame ID del frame.
   * @return Ancho del frame correspondiente.
   */
  public int getFrameWidth(int numFrame)
  {
    short spritesFrame[] = frames[numFrame];
    
    int minX = Integer.MAX_VALUE;
    int maxX = Integer.MIN_VALUE;
    
    for (int i = 0; i < spritesFrame.length / 3; i++)
    {
      int numSprite = spritesFrame[(i * 3) + 0];
      int spriteX = spritesFrame[(i * 3) + 1];
      int width = sprites[(numSprite << 2) + 2] & 0xFF;
      
      // The span runs from the leftmost offset to the rightmost edge. Sprites at x = -4 (width 10)
      // and x = 3 (width 5) give 8 - (-4) = 12.
      minX = Math.min(minX, spriteX);
      maxX = Math.max(maxX, spriteX + width);
    }
    
    return Math.abs(maxX - minX);
  }
  
  /**
   * Altura de un frame teniendo en cuenta sus sprites.
   * @param numFrame ID del frame
   * @return Altura del frame correspondiente.
   */
  public int getFrameHeight(int numFrame)
  {
    short spritesFrame[] = frames[numFrame];
    
    int minY = Integer.MAX_VALUE;
    int maxY = Integer.MIN_VALUE;
    
    for (int i = 0; i < spritesFrame.length / 3; i++)
    {
      int numSprite = spritesFrame[(i * 3) + 0];
      int spriteY = spritesFrame[(i * 3) + 2];
      int height = sprites[(numSprite << 2) + 3] & 0xFF;
      
      minY = Math.min(minY, spriteY);
      maxY = Math.max(maxY, spriteY + height);
    }
    
    return Math.abs(maxY - minY);
  }
} // Fin del objeto
