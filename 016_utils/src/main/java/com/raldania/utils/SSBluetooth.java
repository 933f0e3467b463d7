package com.raldania.utils;

import java.io.IOException;

import javax.bluetooth.BluetoothStateException;
import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.L2CAPConnection;
import javax.bluetooth.L2CAPConnectionNotifier;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;
import javax.bluetooth.UUID;
import javax.microedition.io.Connector;

/**
 * Polled helper for one L2CAP link between two phones. One side calls launchServer and waits; the
 * other calls startSearchRemotes, then searchServices repeatedly, then openConnectionRemote.
 * Discovery results arrive through the DiscoveryListener callbacks.
 */
public class SSBluetooth implements Runnable, DiscoveryListener
{
  public static final int TIME_OUT_RECEIVE = 100000;

  public static final int NO_ERROR = -1;
  public static final int ERROR_INITIALIZE_BLUETOOTH = 0;
  public static final int ERROR_LAUNCH_SERVER = 1;
  public static final int ERROR_SEARCHING_REMOTES = 2;
  public static final int ERROR_SEARCHING_SERVICES = 3;
  public static final int ERROR_CONNECT_SERVER = 4;
  public static final int ERROR_CONNECT_CLIENT = 5;
  public static final int ERROR_SEND_DATA = 6;
  public static final int ERROR_RECEIVE_DATA = 7;
  
  private boolean searchingRemotes;
  private boolean searchingServices;
  private boolean errorConnection;
  private boolean serversFounded;
  
  private int errorCode;
  
  private RemoteDevice remotesAny[];
  private ServiceRecord servicesRecord[][];
  
  public String remotesNames[];
  private String serversName[]; // Se tienen que registrar las salas.
  
  private LocalDevice localDevice;
  private DeviceClass deviceClass;
  
  private L2CAPConnection conn;
  private L2CAPConnectionNotifier connNotifier;
  
  private String uuid; // UUID.
  private String name; // Nombre
  private String connUrl;
  private int transID;

  public int posRemotesAny; // Indica el numero de dispositivos en el aire.
  private int posRemotesSave; // Indica el numero de servicios guardados desde el inquiry.
  private int posRemotes; // Indica el numero de dispositivos guardados.
  public int posRemoteServices; // Indice para que tenga la posicion de remotesAny de la ultima que ha buscado su servicio.
  
  private byte[] dataReceived;
  
  private int bytesReaded;
  
  /**
   * Creacion de {@link SSBluetooth}
   */
  public SSBluetooth()
  {
    try
    {
      // Capacity is fixed. deviceDiscovered fills up to 32 phones and servicesDiscovered up to 16
      // server names, indexing without a bound check.
      remotesAny = new RemoteDevice[32];
      remotesNames = new String[32];
      servicesRecord = new ServiceRecord[32][];
      serversName = new String[16];
      
      dataReceived = new byte[512];
      
      uuid = "83fbfdb4517843db8388c8ba9e0f6fa1";
      name = "JUEGOHORCA";
      // The same uuid string is registered here and searched for in searchService, so clients find
      // the server only while the two match.
      connUrl = "btl2cap://localhost:" + uuid + ";authenticate=false" + ";authorize=false" + ";encrypt=false" + ";name=" + name + ";transmitMTU=672";

      searchingRemotes = false;
      errorConnection = false;
      searchingServices = false;
      
      transID = -1;
      
      errorCode = NO_ERROR;
      
      bytesReaded = -1; 
  
      localDevice = LocalDevice.getLocalDevice();        
      deviceClass = localDevice.getDeviceClass();
      
      // Leaves the device non-discoverable and the counters at zero before first use.
      closeBluetooth(); // Cerrar todo lo anterior.
    }
    catch (BluetoothStateException bse)
    {
      setError(ERROR_INITIALIZE_BLUETOOTH);
    }
  }
  
  /**
   * Enviar datos desde el bluetooth.
   * @param data Datos a enviar.
   */
  public void sendData(byte[] data)
  {
    try
    {
      conn.send(data);
    }
    catch (Exception e)
    {
      setError(ERROR_SEND_DATA);
    }
  }
  
  /**
   * Recibir datos en el bluetooth.
   * @param block Indica si se tiene que esperar o no.
   * @return True si se han recibido datos.
   */
  public boolean receiveData(boolean block)
  {
    if (conn == null)
      return false;
    
    try
    {
      boolean ready = conn.ready();
      long timeStartReceive = System.currentTimeMillis();
      
      // A blocking call polls every 10 ms and gives up after TIME_OUT_RECEIVE ms (100 s), setting
      // ERROR_RECEIVE_DATA and returning false. A non-blocking call returns false at once with no
      // error.
      while (!ready && block)
      {
        sleep(10);
        ready = conn.ready();
        
        if (System.currentTimeMillis() - timeStartReceive >= TIME_OUT_RECEIVE)
          if (!ready)
            break;
      }
      
      if (ready)
        bytesReaded = conn.receive(dataReceived);
      else // Time-out
      {
        if (block) // Si esta esperando -> Ocurrio un error
          throw new IOException();
      }
      
      return ready;
    }
    catch (Exception e)
    {
      setError(ERROR_RECEIVE_DATA);
      return false;
    }
  }
  
  /**
   * Obtener el numero de bytes leidos.
   * @return Numero de bytes.
   */
  public int getBytesReceived()
  {
    return bytesReaded;
  }
  
  /**
   * Obtener array de bytes recibidos (buffer interno).
   * @return Buffer.
   */
  public byte[] getDataReceived()
  {
    // Returns the internal buffer itself, so its contents change on the next receive.
    return dataReceived;
  }
  
  /**
   * Registrar a este dispositivo a modo servidor y esperar conexiones.
   */
  public void launchServer()
  {
    try
    {
      errorConnection = false;
      
      closeBluetooth(); // Cerrar todo lo anterior.
      
      localDevice.setDiscoverable(DiscoveryAgent.GIAC);
                
      // The accept in run blocks, so it runs on its own thread. Poll hasClientConnected for the
      // result.
      Thread t = new Thread(this);
      t.start();
    }
    catch (Exception e)
    {
      setError(ERROR_LAUNCH_SERVER);
    }
  }

  /**
   * Algun servidor se ha encontrado.
   * @return True si se ha encontrado algun servidor.
   */
  public boolean hasServerFounded()
  {
    return serversFounded;
  }
  
  /**
   * Algun cliente se ha conectado.
   * @return True si se ha conectado algun cliente.
   */
  public boolean hasClientConnected()
  {
    // On the server side the same flag marks that a client was accepted.
    return serversFounded;
  }

  /**
   * Devuelve los servidores encontrados.
   * @return {@link String} con los servidores.
   */
  public String[] getServersFounded()
  {
    return serversName;
  }
  
  /**
   * Obtiene el maximo de server encontrados.
   * @return Numero maximo de servidores encontrados.
   */
  public int getMaxServersFounded()
  {
    return posRemotesSave;
  }

  /**
   * Determina si el cliente sigue buscando juegos.
   * @return True si la busqueda sigue en curso.
   */
  public boolean isSearchingGames()
  {
    // Also true while discovered phones still wait for their service search.
    return (searchingRemotes || searchingServices || (posRemotes < posRemotesAny));
  }
  
  /**
   * Hacerse cliente y conectarse al servidor remoto.
   */
  public void openConnectionRemote(int remoteDevice)
  {
    try
    {
      cancelSearch();
      
      // The index follows getServersFounded order, not remotesNames. Only the first record of that
      // server is used.
      String url = servicesRecord[remoteDevice][0].getConnectionURL(ServiceRecord.NOAUTHENTICATE_NOENCRYPT, false);      
      conn = (L2CAPConnection)Connector.open(url);
    }
    catch (Exception e)
    {
      setError(ERROR_CONNECT_SERVER);
    }
  }
  
  /**
   * Busqueda de remotos mediante el inquiry.
   */
  public void startSearchRemotes()
  {
    try
    {
      closeBluetooth(); // Cerrar todo lo anterior.
      
      // Counters are reset before the inquiry starts, so deviceDiscovered fills the arrays from
      // index 0.
      posRemotesAny = 0; // Dispositivos encontrados
      posRemotes = 0; // Dispositivos guardados
      posRemotesSave = 0;
      posRemoteServices = 0; // Ninguna servicio buscado
      errorConnection = false; // Conexion reiniciada
      searchingRemotes = true; // Empezar a buscar
      
      localDevice.setDiscoverable(DiscoveryAgent.NOT_DISCOVERABLE);
      localDevice.getDiscoveryAgent().startInquiry(DiscoveryAgent.GIAC, this); // Buscar a GIAC (all encontrar) no limitado.
    }
    catch (Exception e)
    {
      setError(ERROR_SEARCHING_REMOTES);
    }
  }
  
  /**
   * Busquedad de los servicios del remoto que esta en el inquiry.
   */
  public void searchServices()
  {
    // Meant to be called on each poll. It starts at most one service search, and only after the
    // inquiry has ended and no search is running.
    if (!searchingRemotes) // Si no hay search -> Buscar sus servicios.
      if (posRemotes < posRemotesAny) // > 0
        if (!searchingServices)
        {
          searchService(posRemotes);
          posRemotes = posRemoteServices + 1;
        }
  }
  
  /**
   * Busqueda de servicios.
   * @param posR Posicion del remoto al que se le quiere buscar sus servicios.
   */
  private void searchService(int posR)
  {
    try
    {      
      searchingServices = true;
      posRemoteServices = posR;
      
      UUID uuids[] = new UUID[1];     
      uuids[0] = new UUID(uuid, false);
      
      transID = localDevice.getDiscoveryAgent().searchServices(null, uuids, remotesAny[posR], this);
    }
    catch (Exception e)
    {
      setError(ERROR_SEARCHING_SERVICES);
    }
  }
  
  /**
   * Devuelve el error producido.
   * @return Error producido ({@link SSBluetooth}.ERROR_XXX)
   */
  public int getError()
  {
    // The code is reported only while errorConnection is set.
    if (errorConnection)
      return errorCode;
    else
      return NO_ERROR;
  }
  
  /**
   * Producir un error en el protocolo.
   * @param typeError Tipo de error producido
   */
  private void setError(int typeError)
  {
    errorConnection = true;
    errorCode = typeError;
  }
  
  /**
   * Cerrar todo lo referente a la comunicacion. Detener servidor bluetooth tambien.
   */
  public void closeBluetooth()
  {
    try
    {          
      if (conn != null)
      {
        conn.close();
        conn = null;
      }
      
      if (connNotifier != null)
      {
        connNotifier.close();
        connNotifier = null;
      }
      
      localDevice.setDiscoverable(DiscoveryAgent.NOT_DISCOVERABLE);
      
      // posRemotes is not reset here; startSearchRemotes resets it along with the others.
      posRemotesAny = 0;
      posRemotesSave = 0;
      
      bytesReaded = -1;
      serversFounded = false;
      
      cancelSearch(); // Cancelar la busquedad actual
      
      final int i = transID;
      
      if (transID != -1) // Hay una busqueda de servicios en el aire???
      {
        transID = -1;
        
        localDevice.getDiscoveryAgent().cancelServiceSearch(i); // Detener la busqueda actual
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Detener busquedad de remotos.
   */
  public void cancelSearch()
  {
    // A service search is cancelled here only while an inquiry is also running; closeBluetooth
    // cancels it in any case.
    if (searchingRemotes) // Hay una busqueda???
    {
      searchingRemotes = false; // Cancelar la busqueda
      serversFounded = false;
      
      localDevice.getDiscoveryAgent().cancelInquiry(this); // Detener la busqueda actual
      
      // The id is copied before the field is cleared, so the cancelled search's completion no
      // longer matches transID and serviceSearchCompleted takes its other branch.
      final int i = transID;
      
      if (transID != -1) // Hay una busqueda de servicios en el aire???
      {
        transID = -1;
        localDevice.getDiscoveryAgent().cancelServiceSearch(i); // Detener la busqueda actual
      }
    }
  }
  
  /**
   * Devuelve el nombre del remoto, o "UNKNOWN" si no se puede obtener.
   * @param rd Dispositivo
   * @return Nombre del dispositivo.
   */
  public String getRemoteDeviceName(RemoteDevice rd)
  {
    try
    {
      return rd.getFriendlyName(false);
    }
    catch (Exception e)
    {
      return "UNKNOWN";
    }
  }

  /**
   * Se descubre un nuevo dispositivo.
   * @param rd Dispositivo remoto.
   * @param dc Clase del dispositivo remoto.
   */
  public void deviceDiscovered(RemoteDevice rd, DeviceClass dc)
  {
    if (dc.getMajorDeviceClass() == 512) // Clase mayor 0x200: telefono
    {
      System.out.println("[client] RemoteDevice founded: " + getRemoteDeviceName(rd));
      
      remotesAny[posRemotesAny] = rd;
      remotesNames[posRemotesAny] = getRemoteDeviceName(rd);
      
      posRemotesAny++;
    }
  }
  
  /**
   * Obtener los servicios de un dispositivo remoto.
   * @param tID ID de la transaccion.
   * @param serviceRecord Servicios encontrados.
   */
  public void servicesDiscovered(int tID, ServiceRecord[] serviceRecord)
  {
    if (transID == tID)
    {
      // Only the host name of the first record is kept as the server name. The full record array
      // is stored for openConnectionRemote.
      serversName[posRemotesSave] = getRemoteDeviceName(serviceRecord[0].getHostDevice());
      servicesRecord[posRemotesSave] = serviceRecord;
      posRemotesSave++;
    }
  }
  
  /**
   * Servicios obtenidos.
   * @param tID ID de la transaccion.
   * @param respCode Codigo de respuesta.
   */
  public void serviceSearchCompleted(int tID, int respCode)
  {
    if (transID == tID)
    {
      if (posRemotesSave > 0)
        serversFounded = true;
    }
    else
    {
      // A completion for any other id, such as a cancelled search, clears the current error.
      errorCode = NO_ERROR;
      errorConnection = false;
    }
    
    searchingServices = false;
  }

  /**
   * Busqueda de remotos completada.
   * @param discType Tipo de finalizacion.
   */
  public void inquiryCompleted(int discType)
  {
    searchingRemotes = false;
  }

  /**
   * Realizar un delay.
   * @param time Tiempo a esperar.
   */
  private void sleep(int time)
  {
    try
    {
      Thread.sleep(time);
    }
    catch (Exception e)
    {
    }
  }
  
  /**
   * Wait for client
   */
  public void run()
  {
    try
    {
      if (connNotifier == null)
        connNotifier = (L2CAPConnectionNotifier)Connector.open(connUrl);

      conn = connNotifier.acceptAndOpen(); // Aceptar cliente

      if (conn != null)
      {
        serversFounded = true;
        localDevice.setDiscoverable(DiscoveryAgent.NOT_DISCOVERABLE); // Ya no se puede conectar nadie mas.
      }
      else
        setError(ERROR_CONNECT_CLIENT);
    }
    catch (Exception e)
    {
      setError(ERROR_CONNECT_CLIENT);
    }
  }
}
