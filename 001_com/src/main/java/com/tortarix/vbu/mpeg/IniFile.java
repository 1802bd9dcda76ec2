package com.tortarix.vbu.mpeg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class IniFile {

   static private String iniFile;

   static {
      String windir = System.getenv("windir");

      if (windir != null && windir.length() > 1) {
         iniFile = windir + File.separator + "java" + File.separator + "";
      }
      else {
         iniFile = "" + File.separator + "Windows" + File.separator + "";
      }
   }

   /**
    * Retrieves value for specified key provide as an integer..
    * @param key identifies lookup value by name.
    * @return if value not retrieved, returns 0;
    *         otherwise, returned value converted to integer
    */
   public static int getInt(String key) {
      String value = getString(key, null);
      if (null == value) {
         return 0;
      }
      
      return Integer.valueOf(value);
   }

   /**
    * Retrieves value for specified key provide as an integer..
    * @param key identifies lookup value by name.
    * @param defValue if a value isn't found for lookup.
    * @return if value not retrieved, returns integer provided by defValue;
    *         otherwise, returned value converted to integer
    */
   public static int getInt(String key, int defValue) {
      String value = getString(key, String.valueOf(defValue));
      return Integer.valueOf(value);
   }

   /**
    * Retrieves value for specified key provide as a String..
    * @param key identifies lookup value by name.
    * @param defValue if a value isn't found for lookup.
    * @return if value not retrieved, returns Str provided by defValue;
    *         otherwise, returns retrieved value.
    */
   public static String getString(String key, String defValue) {
      String retVal = defValue;
      Properties props = new Properties();
      InputStream is = null;
      try {
         is = new FileInputStream(iniFile);
         props.load(is);
         retVal = props.getProperty(key);
         if (retVal == null && defValue != null) {
            retVal = defValue;
            setString(key, defValue); // store default value
         }
      }
      catch (FileNotFoundException ex) {
         if (defValue != null) {
            retVal = defValue;
            setString(key, defValue); // store default value
         }
      }
      catch (IOException ex) {
         System.out.println("prop get err " + ex);
      }
      finally {
         if (is != null) {
            try {
               is.close();
            }
            catch (IOException e) {}
         }
      }
      return retVal;
   }

   /**
    * Saves key assigned integer value.
    * @param key name which will be associated with 'value'.
    * @param value an integer.
    */
   public static void setInt(String key, int value) {
      setString(key, String.valueOf(value));
   }

   /**
    * Saves key assigned String 'value'.
    * @param key value name
    * @param value name assigned to 'key'.
    */
   public static void setString(String key, String value) {
      // read the existing properties so the other keys are kept when storing
      Properties props = new Properties();
      InputStream is = null;
      try {
         is = new FileInputStream(iniFile);
         props.load(is);
      }
      catch (FileNotFoundException ex) {
      }
      catch (IOException ex) {
         System.out.println("prop load err " + ex);
      }
      finally {
         if (is != null) {
            try {
               is.close();
            }
            catch (IOException e) {}
         }
      }

      OutputStream os = null;
      try {
         props.put(key, value);
         os = new FileOutputStream(iniFile);
         props.store(os, null);
      }
      catch (FileNotFoundException ex) {
      }
      catch (IOException ex) {
         System.out.println("prop set err " + ex);
      }
      finally {
         if (os != null) {
            try {
               os.close();
            }
            catch (IOException e) {}
         }
      }

   }
}
