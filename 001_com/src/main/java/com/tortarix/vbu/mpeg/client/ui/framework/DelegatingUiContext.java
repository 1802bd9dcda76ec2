/*
 * Wraps an optional UiContext but supplies its own API context object. Reference counting, text
 * and expiry go to the wrapped context when there is one.
 */
package com.tortarix.vbu.mpeg.client.ui.framework;

public class DelegatingUiContext implements UiContext {
   private final UiContext delegate;
   private final Object apiContext;

   public DelegatingUiContext(UiContext del, Object context) {
      delegate = del;
      apiContext = context;
   }

   public UiContext getOriginalContext() {
      return delegate;
   }

   @Override
   public void addRef(ExpirationListener listener) throws IllegalArgumentException, IllegalStateException {
      if (delegate != null)
         delegate.addRef(listener);
   }

   /**
    * Returns the object given at construction, never the wrapped context's own object.
    */
   @Override
   public Object getApiContextObject() {
      return apiContext;
   }

   /**
    * With no wrapped context the text reads "N/A", the context never expires, and addRef and
    * release do nothing.
    */
   @Override
   public String getText() {
      return delegate != null ? delegate.getText() : "N/A";
   }

   @Override
   public String getShortText() {
      return delegate != null ? delegate.getShortText() : "N/A";
   }

   @Override
   public boolean isExpired() {
      return delegate != null ? delegate.isExpired() : false;
   }

   @Override
   public void release(ExpirationListener listener) throws IllegalArgumentException, IllegalStateException {
      if (delegate != null)
         delegate.release(listener);
   }
}
