/*
 * A checked exception with an optional message and no other state.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

public class UserCancelledException extends Exception 
{
   public UserCancelledException()
   {
      super();
   }

   public UserCancelledException(String message)
   {
      super(message);
   }
}
