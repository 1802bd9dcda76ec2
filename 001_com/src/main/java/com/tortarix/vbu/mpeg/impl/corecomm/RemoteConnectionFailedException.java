/*
 * An IOException subtype that carries only a message text.
 */
package com.tortarix.vbu.mpeg.impl.corecomm;

import java.io.IOException;

public class RemoteConnectionFailedException extends IOException {
	public RemoteConnectionFailedException(String message) {
		super(message);
	}
}
