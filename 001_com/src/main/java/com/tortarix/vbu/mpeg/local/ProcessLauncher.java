/*
 * A located executable plus a way to start it with arguments.
 */
package com.tortarix.vbu.mpeg.local;

import java.io.File;
import java.io.IOException;

public interface ProcessLauncher {
	File getExecutable();
	Process createProcess(String ... args) throws IOException;
}
