/*
 * Describes how to reach one stream on a host: host name, HTTP port, SNMP port, stream number and
 * SNMP community strings, all fixed at construction. Factory methods fill in default ports for
 * each box type. equals and hashCode compare every configured field, and getHostType queries the
 * host once and then reuses the answer. A password check reads the stored passwords through
 * CoreComm.
 */
package com.tortarix.vbu.mpeg.impl.corecomm;

import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.MpegHostType;
import com.tortarix.vbu.mpeg.api.system.UserType;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.HostNameAndPortItem;

public class ConnectionSettings
{
   public static final String LOCALHOST_STRING = "localhost";
   public static final String LOCALHOST_ADDRESS = "127.0.0.1";
   /**
    * The MTM and MTS defaults differ only in HTTP port; both use SNMP port 161 and stream 1.
    */
   public static final int DEFAULT_MTM_HTTP_PORT = 80;
   public static final int DEFAULT_MTS_HTTP_PORT = 15700;
   public static final int DEFAULT_SNMP_PORT = 161;
   public static final int DEFAULT_STREAM_NUM = 1;

   public static enum BoxType
   {
      MTM,
      MTS
   }

   /**
    * Local connections use the MTS HTTP port.
    */
   public static ConnectionSettings createDefaultLocalConnection()
   {
      return new ConnectionSettings(LOCALHOST_STRING, DEFAULT_MTS_HTTP_PORT, DEFAULT_SNMP_PORT, DEFAULT_STREAM_NUM);
   }

   public static ConnectionSettings createDefaultRemoteMTMConnection(String host)
   {
      return new ConnectionSettings(host, DEFAULT_MTM_HTTP_PORT, DEFAULT_SNMP_PORT, DEFAULT_STREAM_NUM);
   }
   
   public static ConnectionSettings createDefaultRemoteMTSConnection(String host)
   {
      return new ConnectionSettings(host, DEFAULT_MTS_HTTP_PORT, DEFAULT_SNMP_PORT, DEFAULT_STREAM_NUM);
   }
   
   private final String hostName;
   private final int streamNo;   
   private final int snmpPort;
   private final int httpPort;
   private final String getCommunity;
   private final String setCommunity;
   
   // Cached once retrieved by "getHostType()" - host type doesn't change so no need to continually get it
   private MpegHostType cachedHostType;
   
   public ConnectionSettings(String hostName, int port)
   {
      this(hostName, port, DEFAULT_SNMP_PORT, DEFAULT_STREAM_NUM);      
   }
   
   public ConnectionSettings(String hostName)
   {
      // Without a port, the MTM HTTP default of 80 is used.
      this(hostName, DEFAULT_MTM_HTTP_PORT, DEFAULT_SNMP_PORT, DEFAULT_STREAM_NUM);
   }
   
   public ConnectionSettings(String hostName, int rawHttpPort, int snmpPort, int streamNo)
   {
      this.hostName = hostName;
      // Only the HTTP port goes through translatePort, so getHttpPort, toString, equals and
      // hashCode all use the translated value, which can differ from the argument.
      this.httpPort = HostNameAndPortItem.translatePort(rawHttpPort);
      this.snmpPort = snmpPort;
      this.streamNo = streamNo;
      // Both community strings are the same fixed literal, and no constructor sets them.
      this.getCommunity = "public";
      this.setCommunity = "public";
   }
   
   public String getHostName()
   {
      return hostName;
   }
   
   public String getHttpHostName()
   {
      // For example, host "box1" with port 15700 gives "box1:15700".
      return hostName + ":" + getHttpPort();
   }
   
   public String getGetCommunity()
   {
      return getCommunity;
   }
   
   public String getSetCommunity()
   {
      return setCommunity;
   }
   
   public int getSnmpPort()
   {
      return snmpPort;
   }
   
   public int getHttpPort()
   {
      return httpPort;
   }
   
   public int getStreamNo()
   {
      return streamNo;
   }

   public static boolean isLocalHost(String hostname)
   {
      // The comparison is exact and case-sensitive, so "LOCALHOST" and other loopback forms do not
      // match, and a null hostname throws NullPointerException.
      return hostname.equals(LOCALHOST_STRING) || hostname.equals(LOCALHOST_ADDRESS);      
   }
   
   public boolean isLocalHost()
   {
      return isLocalHost(hostName);
   }
   
   @Override
   public String toString()
   {
      return "ConnectionSettings: connected to stream " + getStreamNo() + " on '" + getHostName() + "' [http:" + getHttpPort() + ", snmp:" + getSnmpPort() + "]";
   }

   public boolean validatePassword(String passwd, UserType user)
   {
      // Reads the stored record with the SHORT timeout, using "Admin" for Administrator and "User"
      // for every other user type. A null result counts as a failed check.
      final Passwords passwords = CoreComm.readPasswords(this, ConnectionTimeout.SHORT, (user == UserType.Administrator ? "Admin" : "User"));
      return (passwords != null && passwords.validatePassword(passwd, user));
   }
   
   /**
    * The method is synchronized so concurrent callers share one cached result. Only a valid answer
    * is cached; an invalid one is returned, and the lookup repeats on the next call.
    */
   public synchronized Validated<MpegHostType> getHostType()
   {
      Validated<MpegHostType> hostType = Validated.INVALID;
      
      if (cachedHostType != null)
      {
         hostType = new Validated<>(cachedHostType);
      }
      else
      {
         hostType = MpegHostType.getTypeForHost(this);
         if (hostType.isValid())
         {
            cachedHostType = hostType.getValue();
         }
      }
      
      return hostType;
   }
   
   @Override
   public boolean equals(Object o)
   {
      // The cached host type takes no part in equality, so two settings compare equal whether or
      // not either has looked it up.
      if (o == this)
         return true;
      if (!(o instanceof ConnectionSettings))
         return false;
      ConnectionSettings s = (ConnectionSettings) o;
      
      if (!hostName.equals(s.hostName))
         return false;
      if (streamNo != s.streamNo)
         return false;
      if (snmpPort != s.snmpPort)
         return false;
      if (httpPort != s.httpPort)
         return false;
      
      if (!getCommunity.equals(s.getCommunity))
         return false;
      if (!setCommunity.equals(s.setCommunity))
         return false;

      return true;
   }
   
   @Override
   public int hashCode()
   {
      // Combines the same fields as equals using the 17/37 scheme, so equal settings produce equal
      // hashes.
      int result = 17;
      result = 37 * result + hostName.hashCode();
      result = 37 * result + streamNo;
      result = 37 * result + snmpPort;
      result = 37 * result + httpPort;
      result = 37 * result + getCommunity.hashCode();
      result = 37 * result + setCommunity.hashCode();
      return result;
   }
}
