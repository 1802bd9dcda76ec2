/*
 * Checks that FileBrowse returns an empty array for a folder whose catalog reply holds only the
 * used and free byte counts. An in-memory session stands in for the instrument: it connects at
 * once and answers each command before beginCommand returns.
 */
package com.tortarix.vbu.mpeg.mtx.filebrowse;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tortarix.vbu.mpeg.mtx.MTXSCPISession;

import java.io.File;

import org.junit.jupiter.api.Test;

class FileBrowseTest {

    @Test
    void anEmptyFolderListsNoFiles() throws Exception {
        MTXSCPISession instrument = new MTXSCPISession() {
            public String getHostName() {
                return "127.0.0.1";
            }

            public void connect(ConnectListener listener) {
                listener.connected();
            }

            public void disconnect(ConnectListener listener) {
            }

            // Only the exact catalog query for C:\Empty gets the two-count answer; every other
            // command gets a failure reply with an error code and message.
            public void beginCommand(String command, CommandListener listener) {
                // The catalog of an empty folder holds only the used and free byte counts.
                if (command.equals(":MMEM:CAT? \"C:\\Empty\"")) {
                    listener.complete(command, "0,1048576");
                } else {
                    listener.fail(command, "-256,\"File name not found\"");
                }
            }
        };
        File[] files = new FileBrowse(instrument).getFiles(new File("C:\\Empty"), false);
        assertEquals(0, files.length);
    }
}
