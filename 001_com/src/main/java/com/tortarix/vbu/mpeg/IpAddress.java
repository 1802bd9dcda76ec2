package com.tortarix.vbu.mpeg;

import com.tortarix.vbu.mpeg.impl.util.Numeric;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

import sun.net.util.IPAddressUtil;

public abstract class IpAddress<T extends IpAddress> implements
   Comparable<IpAddress> {

   public static IpAddress fromInetAddress(InetAddress address) {
      if (null == address) {
         return null;
      }
      else if (address instanceof Inet4Address) {
         return new V4((Inet4Address) address);
      }
      else {
         return new V6(address);
      }
   }

   /**
    * Create an IpAddress from a literal address string (e.g. "192.168.1.1"
    * or "2001:DB1::123").
    * 
    * @param address string representation ipv4 or ipv6 host name
    * @exception NumberFormatException is thrown if <code>address</code>
    * isn't a valid IP address.
    */
   public static IpAddress fromLiteralString(String address) throws NumberFormatException {
      try {
         return new V4(address);
      }
      catch (NumberFormatException e) {
         return new V6(address);
      }
   }

   /**
    * Create an IpAddress from a host name.
    *
    * @return if the host name can be resolved to an IP address, an object
    *         is returned; otherwise null is returned;
    */
   public static IpAddress fromHostName(String hostName) throws InterruptedException {
      try {
         return fromInetAddress(InetAddress.getByName(hostName));
      }
      catch (UnknownHostException e) {
         return null;
      }
   }
   
   /**
    * Create an IpAddress from a byte array.  If the byte array is 4 bytes in
    * length, the address is assumed to be IPv4, and an IPv6 address otherwise.
    * INADDR_ANY in 4 or 16 byte variation is allowed.
    *
    * @param bytes The address bytes (4 for IPv4, 16 for IPv6)
    * @return an IpAddress object representing the byte[] address.
    * @exception IllegalArgumentException if the array is not 4 or 16 bytes in
    *                                     length.
    */
   public static IpAddress fromByteArray(byte[] bytes) {
      if (bytes.length == V4.ADDRESS_LENGTH) {
         return new V4(bytes);
      }
      else if (bytes.length == V6.ADDRESS_LENGTH) {
         return new V6(bytes);
      }
      else {
         throw new IllegalArgumentException("Invalid array length " + bytes.length);
      }
   }

   private final InetAddress address;

   protected IpAddress(InetAddress address) {
      this.address = address;
      if (null == address) {
         throw new NullPointerException("Wrapped address must not be null");
      }
   }

   public String toString() {
      return address.getHostAddress();
   }

   public abstract byte[] getAddress();

   public InetAddress getInetAddress() {
      return address;
   }

   public boolean isMulticastAddress() {
      return address.isMulticastAddress();
   }

   /**
    * Is this a multicast address suitable for use with SSM?
    */
   public abstract boolean isSsmMulticastAddress();

   /**
    * Subclasses will return the appropriate values.
    */
   public abstract Family getAddressFamily();

   /**
    * Returns this address as a V6 address.
    */
   public abstract V6 getV6Address();

   /**
    * Return the maximum address for the address family.
    */
   public abstract T getMaxAddress();

   /**
    * Compare to other instances.
    */
   public int compareTo(IpAddress other) {
      // byte arrays lengths may differ depending on version
      byte[] thisBytes = getAddress();
      byte[] otherBytes = other.getAddress();
      int diff = thisBytes.length - otherBytes.length;
      if (0 == diff) {
         // Same length
         int i = 0;
         while (i < thisBytes.length && 0 == diff) {
            // Must compare unsigned values
            diff = Numeric.intUnsigned(thisBytes[i]) - Numeric.intUnsigned(otherBytes[i]);
            ++i;
         }
      }
      return diff;
   }

   public boolean equals(Object o) {
      return (null != o)
             && o.getClass().equals(getClass())
             && address.equals(((IpAddress) o).address);
   }

   public int hashCode() {
      return address.hashCode();
   }

   public enum Family {
      IPv4, IPv6
   }

   public static final class V4 extends IpAddress<V4> {

      public static final int ADDRESS_LENGTH = 4;

      public static final V4 ANY_LOCAL_ADDRESS;
      public static final V4 DEFAULT_LOCAL_ADDRESS;
      public static final V4 LOOPBACK;
      public static final V4 MAX_ADDRESS;

      static {
         ANY_LOCAL_ADDRESS = new V4(new byte[] { 0x00, 0x00, 0x00, 0x00 });
         DEFAULT_LOCAL_ADDRESS = ANY_LOCAL_ADDRESS;
         LOOPBACK = new V4(new byte[] { 127, 0, 0, 1 });
         MAX_ADDRESS = new V4(new byte[] { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF });
      }

      public V4(Inet4Address address) {
         super(address);
      }

      /**
       * Create an IP address from a literal string
       * @param address ipv4 literal string address
       * @throws NumberFormatException if the literal string isn't properly formatted.
       */
      public V4(String address) throws NumberFormatException {
         super(inetFromString(address));
      }

      /**
       * Create an IP address from a 4-byte array
       * @param address ipv4 address in the form of a byte array
       * @throws IllegalArgumentException if <code>address.length</code> is not 4.
       */
      public V4(byte[] address) throws IllegalArgumentException {
         super(inetFromByteArray(address));
      }

      public byte[] getAddress() {
         return getInetAddress().getAddress();
      }

      public Family getAddressFamily() {
         return Family.IPv4;
      }

      public V6 getV6Address() {
         return new V6(getInetAddress());
      }

      private static Inet4Address inetFromByteArray(byte[] address) throws IllegalArgumentException {
         if (address.length != ADDRESS_LENGTH) {
            throw new IllegalArgumentException("address length must be 4 bytes");
         }
         try {
            InetAddress a = InetAddress.getByAddress(address);
            assert (a instanceof Inet4Address);
            return (Inet4Address) a;
         }
         catch (UnknownHostException e) {
            // With a 4 byte array, this should never happen
            throw new RuntimeException(e);
         }
      }

      private static Inet4Address inetFromString(String address) throws NumberFormatException {
         byte[] addressBytes = IPAddressUtil.textToNumericFormatV4(address);
         if (null != addressBytes) {
            try {
               InetAddress a = InetAddress.getByAddress(addressBytes);
               if (a instanceof Inet4Address) {
                  return (Inet4Address) a;
               }
            }
            catch (UnknownHostException e) {
               // Shouldn't happen.  getByAddress only throws for an illegal length
               throw new RuntimeException(e);
            }
         }
         throw new NumberFormatException("'" + address
                                         + "' isn't a valid IPv4 dotted notation address");
      }

      public V4 getMaxAddress() {
         return V4.MAX_ADDRESS;
      }

      public boolean isSsmMulticastAddress() {
         return 0xE8 == Numeric.intUnsigned(getAddress()[0]);
      }
   }

   public static final class V6 extends IpAddress<V6> {

      public static final int ADDRESS_LENGTH = 16;

      public static final V6 ANY_LOCAL_ADDRESS;
      public static final V6 DEFAULT_LOCAL_ADDRESS;
      public static final V6 MAX_ADDRESS;

      static {
         ANY_LOCAL_ADDRESS = new V6(new byte[ADDRESS_LENGTH]);
         DEFAULT_LOCAL_ADDRESS = ANY_LOCAL_ADDRESS;
         MAX_ADDRESS = new V6("ffff:ffff:ffff:ffff:ffff:ffff:ffff:ffff");
      }


      public V6(InetAddress address) {
         super(address);
      }

      /**
       * Create an IP address from a literal string
       * @param address ipv6 literal string address
       * @throws NumberFormatException if the literal string isn't properly formatted.
       */
      public V6(String address) throws NumberFormatException {
         super(inetFromString(address));
      }

      /**
       * Create an IP address from a 16-byte array
       * @param address ipv6 address in the form of a byte array
       * @throws IllegalArgumentException if <code>address.length</code> is not 16.
       */
      public V6(byte[] address) throws IllegalArgumentException {
         super(inetFromByteArray(address));
      }

      /**
       * Does this IPv6 address actually represent an IPv4 mapped address?
       */
      public boolean isIPv4MappedAddress() {
         return getInetAddress() instanceof Inet4Address;
      }

      public byte[] getAddress() {
         byte[] ba = getInetAddress().getAddress();

         if (isIPv4MappedAddress()) {
            // This is an IPv4 address represented in a V6 object. It must be made
            // to fit in an IPv6 address byte array.
            byte[] adjusted = new byte[ADDRESS_LENGTH];
            adjusted[10] = (byte) 0xFF;
            adjusted[11] = (byte) 0xFF;
            System.arraycopy(ba, 0, adjusted, 12, 4);
            ba = adjusted;
         }
         return ba;
      }

      public String toString() {
         if (isIPv4MappedAddress()) {
            return "" + super.toString();
         }

         byte[] ba = getAddress();
         StringBuilder sb = new StringBuilder();
         boolean inZeroes = false;
         boolean outsideZeroes = false;

         for (int i = 0; i < ADDRESS_LENGTH; i += 2) {
            int val = Numeric.intMsbFirst(ba, i, 2);
            if (val == 0 && !outsideZeroes) {
               // Dealing with zeroes
               if (!inZeroes) {
                  inZeroes = true;
                  sb.append("::");
               }
            }
            else {
               // Leaving the compressed zero run ends it for good
               if (inZeroes) {
                  inZeroes = false;
                  outsideZeroes = true;
               }
               else if (i > 0) {
                  sb.append(':');
               }
               sb.append(Integer.toHexString(val).toUpperCase());
            }
         }

         return sb.toString();
      }

      public Family getAddressFamily() {
         return Family.IPv6;
      }

      public V6 getV6Address() {
         return this;
      }

      /**
       * Create an InetAddress from a byte array.
       */
      private static InetAddress inetFromByteArray(byte[] address) {
         if (address.length != ADDRESS_LENGTH) {
            throw new IllegalArgumentException("address length must be 16 bytes");
         }
         try {
            return InetAddress.getByAddress(address);
         }
         catch (UnknownHostException e) {
            // Shouldn't happen.  getByAddress only throws for an illegal length
            throw new RuntimeException(e);
         }
      }

      private static InetAddress inetFromString(String address) throws NumberFormatException {
         byte[] addressBytes = IPAddressUtil.textToNumericFormatV6(address);
         if (null != addressBytes) {
            try {
               return InetAddress.getByAddress(addressBytes);
            }
            catch (UnknownHostException e) {
               throw new RuntimeException(e);
            }
         }
         throw new NumberFormatException("'" + address + "' isn't a valid IPv6 literal address");
      }

      public V6 getMaxAddress() {
         return V6.MAX_ADDRESS;
      }

      public boolean isSsmMulticastAddress() {
         byte bytes[] = getAddress();
         return ((byte) 0xff == bytes[0])
                && (0x30 == (0xf0 & bytes[1]));
      }
   }
}
