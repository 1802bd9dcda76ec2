package com.tortarix.vbu.spyder.bridge;

import java.io.Serializable;
import java.util.Locale;

// This class will function as Data carrier for any connection related information
// Its jon to contain all the data require for multiple modules to establish a connection.
public class Bridge implements Serializable, Cloneable
{
   /**
    * Minutes. checkValidity turns this into milliseconds: 30 * 60 * 1000 = 1,800,000 ms. It is
    * computed in int, which holds values of this size without overflow.
    */
   final int VALID_TIME = 30;// TBT object is valid for VALID_TIME minutes
   final int LOAD_DISABLED = 0;// No load method enabled
   /**
    * Changing this value stops Bridge data serialized earlier from deserializing.
    */
   private static final long serialVersionUID = 6574429718300498684L;
   private String ipAddress, username, password, baseLocation, htmlLocation, jarLocation, serverIpAddress, serverLicense ;
   private long validity;
   private int loadMethodsSupported, prefferedLoadMethord;
   private Locale locale;
   
   public Bridge()
   {
      this.setDefaults();
   }
   void setDefaults()
   {
	   // This is the start of the validity window. Only setDefaults sets it and no setter touches
	   // it, so setting fields later does not extend the window.
	   this.validity = System.currentTimeMillis();
	   // TODO provide some default values
	   this.ipAddress         = "203.0.113.157";
	   this.username          = "Administrator";
	   this.password          = "PASSWORD_PLACEHOLDER";
	   this.baseLocation      = "";
	   
	   this.htmlLocation      = null;// Membre by default is initialized with null
	   this.jarLocation       = null;// Membre by default is initialized with null
	   
	   this.loadMethodsSupported    = LOAD_DISABLED;// Membre by default is initialized with false, lets disable all load operation
	   this.prefferedLoadMethord    = LOAD_DISABLED;// Membre by default is initialized with false, lets disable all load operation
	   
	   this.serverIpAddress         = null;// Membre by default is initialized with null
	   this.serverLicense           = null;// Membre by default is initialized with null
	   
	   this.locale                  = Locale.ENGLISH;// By default we will set the locale as English
   }
   /**
    * True until VALID_TIME minutes after construction. For an object created at time t, this is
    * false from t + 1,800,000 ms on.
    */
   protected boolean checkValidity()
   {
	   long now     = System.currentTimeMillis();
	   long maxtime = validity + VALID_TIME *60*1000;//TBT may be valid only for 30 minutes
	   
	   return (now < maxtime) ;
   }
   /**
    * A freshly built Bridge is not valid: htmlLocation and jarLocation start null and both load
    * values start at LOAD_DISABLED. serverIpAddress, serverLicense and locale are not checked
    * here.
    */
   public boolean isValid()
   {
	   // TODO optimize this, we must be able to verify the information some how
	   // Right now checking for null conditions
	   if(
			  !checkValidity()    || // Checking if the time has expired
		    ipAddress == null || 
		    username == null || 
		    password == null || 
		    baseLocation == null || 
		    htmlLocation == null || 
		    jarLocation == null || 
		    loadMethodsSupported == LOAD_DISABLED || // TBT, make sure that loadMethodsSupported is not LOAD_DISABLED
		    prefferedLoadMethord == LOAD_DISABLED) // TBT, make sure that prefferedLoadMethord is not LOAD_DISABLED
	      return false; // Lets fail in case of any null case
	   return true;
   }
   public void setIpAddress(String l_ipAddress)
   {
	   ipAddress = l_ipAddress;
	   // TODO: Do some translation here, host name to IP address.
   }
   public String getIpAddress()
   {
	   // Once expired, every getter returns null (or -1 for the int fields), so for String fields
	   // an expired object looks the same as an unset one.
	   return (checkValidity()? ipAddress:null);
   }
   public void setUsername(String l_username)
   {
	   username = l_username;
   }
   public void setPassword(String l_password)
   {
	   password = l_password;
   }
   public void setBaseLocation(String l_baseLocation)
   {
	   // The argument must not be null, because endsWith is called on it. A trailing slash is
	   // added when missing: "a/b" becomes "a/b/", and "" becomes "/".
	   if(!l_baseLocation.endsWith("/"))
		   baseLocation = l_baseLocation+"/";
	   else
		   baseLocation = l_baseLocation;
   }
   public void setHtmlLocation(String l_htmlLocation)
   {
	   htmlLocation = l_htmlLocation;
   }
   public void setJarLocation(String l_jarLocation)
   {
	   jarLocation  = l_jarLocation;
   }
   public void setLoadMethodsSupported(int l_loadMethodsSupported)
   {
	   loadMethodsSupported  = l_loadMethodsSupported;
   }
   public void setPrefferedLoadMethord(int l_prefferedLoadMethord)
   {
	   prefferedLoadMethord  = l_prefferedLoadMethord;
   }
   public void setServerIpAddress(String l_serverIpAddress)
   {
	   serverIpAddress  = l_serverIpAddress;
   }
   public void setServerLicense(String l_serverLicense)
   {
	   serverLicense  = l_serverLicense;
   }
   
   // Getters:
   public String getUsername()
   {
	   return (checkValidity()? username:null);
   }
   public String getPassword()
   {
	   return (checkValidity()? password:null);
   }
   public String getBaseLocation()
   {
	   return (checkValidity()? baseLocation:null);
   }
   public String getHtmlLocation()
   {
	   return (checkValidity()? htmlLocation:null);
   }
   public String getJarLocation()
   {
	   return (checkValidity()? jarLocation:null);
   }
   public int getLoadMethodsSupported()
   {
	   return (checkValidity()? loadMethodsSupported:-1);
   }
   public int getPrefferedLoadMethord()
   {
	   return (checkValidity()? prefferedLoadMethord:-1);
   }
   public String getServerIpAddress()
   {
	   return (checkValidity()? serverIpAddress:null);
   }
   public String getServerLicense()
   {
	   return (checkValidity()? serverLicense:null);
   }
   
   public void setLocale(Locale l)
   {
	   locale = l;
   }
   public Locale getLocale()
   {
	   return (checkValidity()? locale:null);
   }
   
   // Override the Object's clone function, so that one cannot use clone to bypass the flow.
   public Object clone() throws CloneNotSupportedException 
   {
	   // After expiry this returns null instead of throwing. Object.clone copies validity as well,
	   // so a copy expires at the same moment as the original.
	   return (checkValidity()? super.clone():null);
   }
}
