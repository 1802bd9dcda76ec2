package com.tortarix.vbu.mpeg.uicomponents;

/**
 * Interface for a class that reports errors raised by other components.
 */
public interface ErrorReporter
{

   /**
    * Reports an error detailed in the given message
    * @param message Message describing the error.
    */
   public void reportError(String message);
}
