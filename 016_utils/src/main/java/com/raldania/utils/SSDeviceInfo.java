package com.raldania.utils;

/**
 * <p>Informacion generica de cada modelo.</p>
 */
public class SSDeviceInfo
{
  /**
   * <p>Ancho de la pantalla.</p>
   */
  public static final int WIDTH = 128;
  /**
   * <p>Altura de la pantalla.</p>
   */
  public static final int HEIGHT = 160;
  /**
   * <p>Numero de serie del dispositivo.</p>
   */
  public static final String SERIAL = "LQLGL3001";
} // Fin del objeto
