/*
 * An IOException carrying only a message, so handlers catching IOException also catch it.
 */
package com.tortarix.vbu.mpeg.impl.corecomm;

import java.io.IOException;

public class LocalConnectionFailedException extends IOException {

    public LocalConnectionFailedException(String errorMessage) {
        super(errorMessage);
    }
}
