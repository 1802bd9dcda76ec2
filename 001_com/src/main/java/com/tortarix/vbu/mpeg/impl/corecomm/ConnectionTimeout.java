package com.tortarix.vbu.mpeg.impl.corecomm;

/**
 * These define the timeout associated with calls to CoreComm. 
 * They are abstracted so that each {@link ConnectionStateSource} 
 * implementation can decide how to manage them.
 */
public enum ConnectionTimeout
{
   /**
    *  Timeout for quick operations
    */
   SHORT,
   
   /**
    * Timeout for medium length operations
    */
   MEDIUM,
   
   /**
    * Timeout for slower operations
    */
   LONG,
   
   /**
    * Timeout for slow operations
    */
   VLONG
   
}
