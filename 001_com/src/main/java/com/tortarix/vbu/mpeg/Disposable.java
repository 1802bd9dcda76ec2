package com.tortarix.vbu.mpeg;

/**
 * Represents an object whose resources can be freed through calling
 * dispose(). Once an object is disposed, it can't be "undisposed".
 */

public interface Disposable {

   void dispose();
}
