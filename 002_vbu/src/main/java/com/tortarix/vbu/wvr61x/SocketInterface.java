/*
 * Owns one socket connection to the server and a background thread that reads framed messages from
 * it until the App's shared isConnected flag goes false. Each frame is an 8-byte data id, a 1-byte
 * function id, a 4-byte big-endian payload length, and at most 8192 payload bytes. Known ids are
 * routed by hand: preset-load progress drives the glass pane, and error status disconnects with a
 * warning. File-handling and preset-number data go to App handlers, while the password id sets the
 * App's password flag. Other payloads are stored in the Database under a path built from the id.
 * stopWaiting releases the App thread after responses and failures, and the writeMsg/sendBytes
 * methods send over the same socket.
 */
package com.tortarix.vbu.wvr61x;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class SocketInterface
    implements Runnable {

  private App aApp = null;
  private Socket m_socket = null;
  private Database m_database = null;
  /**
   * Shared by readSocket and by di, which wraps it, so the id bytes and the following readInt
   * consume one stream in order.
   */
  private BufferedInputStream m1_is = null;
  private PrintWriter m_os = null;
  private Thread m_thread = null;
  private DataInputStream di = null;
  private DataOutputStream dos = null;
  /**
   * Counts messages handled since the last explicit garbage collection; reset to 0 when it reaches
   * 200.
   */
  int iMessageCount = 0;

  /**
   * True while the "Restoring Preset..." glass pane is up, so repeated progress messages show it
   * only once.
   */
  boolean waitForPresetFlag = false;
// Size of the buffer used for receiving the Payload Message.
  private static final int MAX_PAYLOAD_SIZE = 8192;

  /**
   * The reader thread starts only after all four streams exist, so run never sees them null. An
   * IOException from the socket streams propagates and no thread is started.
   */
  public SocketInterface(App ap, Socket socket, Database database) throws
      IOException {
    aApp = ap;
    m_socket = socket;
    m_database = database;

    m1_is = new BufferedInputStream(m_socket.getInputStream());
    di = new DataInputStream(m1_is);
    m_os = new PrintWriter(m_socket.getOutputStream(), true);
    dos = new DataOutputStream(m_socket.getOutputStream());
    startSocketThread();
  }

  private void startSocketThread() {
    App.d_println("startSocketThread: Starting socket thread");
    m_thread = new Thread(this);
    m_thread.start();
  }

  /**
   * Makes up to 10 connection attempts back to back, stopping early if the App is exiting. It
   * returns the isConnected flag: true after a successful attempt, otherwise whatever value the
   * flag already had.
   */
  private boolean tryReconnect() {
    int ctr = 0;
    while (ctr < 10) {
      if (true == aApp.isAppExiting) {
        return false;
      }
      ctr++;
      try {
        // A successful connect replaces m_socket and all four streams; the reader methods use
        // these fields, so later reads come from the new connection.
        m_socket = new Socket(aApp.getServerAddress(), 81);
        aApp.isConnected = true;
        App.d_println("tryReconnect [" + ctr + "] : Reconnected!");
        m1_is = new BufferedInputStream(m_socket.getInputStream());
        di = new DataInputStream(m1_is);
        m_os = new PrintWriter(m_socket.getOutputStream(), true);
        dos = new DataOutputStream(m_socket.getOutputStream());
        break;
      }
      catch (Exception e) {
        e.printStackTrace();
        App.d_println("tryReconnect [" + ctr + "] : Could cont reconnect yet");
      }
    }
    return aApp.isConnected;
  }

  public void displayWebUIMsg(byte[] dataId, byte[] funId, int intSizePayload,
                              char[] cPayload) {
    StringBuffer sb = new StringBuffer("");
    sb.append("\n\t RECVD MSG");
    sb.append(" { ");
    sb.append(WVRUtils.printCharLine("DataId[ ", dataId) + " ]   ");
    sb.append("FuncId[ " +
              WVRUtils.getFunctionString(WVRUtils.byte2uchar(funId, funId.length)) +
              " ]   ");
    sb.append("PayloadLen[ " + intSizePayload + " ]   ");
    sb.append("Payload[ " + cPayload + " ]");
    sb.append(" } \n");
    App.d_println(sb.toString());
  }

  /**
   * Blocks until exactly len bytes arrive or the connection drops, copying into buff. It returns
   * the count read, which is less than len on end of stream or error. Both end of stream and error
   * set the shared isConnected flag false.
   */
  private int readSocket(BufferedInputStream inpStr, int len, byte[] buff) {
    int alreadyRead = 0;
    int count = 0;
    byte[] tmpBuff = new byte[MAX_PAYLOAD_SIZE]; //Max Array Size
    while (aApp.isConnected) {
      try {
        // Asking only for the bytes still missing keeps the read from consuming the next field:
        // with len 8, a first read of 5 makes the next call request 3.
        count = inpStr.read(tmpBuff, 0, (len - alreadyRead));
        if (count != -1) {
          for (int i = 0; i < count; i++) {
            // Bytes past either the 8192 limit or the caller's buffer length are counted but not
            // stored.
            if (alreadyRead + i < MAX_PAYLOAD_SIZE) {
              if (alreadyRead + i < buff.length) {
                buff[ (alreadyRead + i)] = tmpBuff[i];
              }
            }
          }
          alreadyRead += count;
          if (len < alreadyRead) {
            App.d_println("\n\n\t << ??????? >> " +
                          "Socket READ Buffer Over-run ; DATA CORRUPTION DETECTED!!!!! \n");
          }
        }
        else {
          // A -1 result means the server closed the stream; the partial count returned lets the
          // caller detect the short read.
          aApp.isConnected = false;
          break;
        }
        if (len == alreadyRead) {
          return alreadyRead;
        }
      }
      catch (Exception e) {
        e.printStackTrace();
        App.d_println(e.toString());
        // Clearing the flag ends the while loop, so the partial count below is returned.
        aApp.isConnected = false;
      }
    }
    return alreadyRead;
  }

  /**
   * Handle incoming messages from the server while connected
   */
  public void run() {
    // socketRun returns after each specially handled message, and this loop re-enters it with
    // fresh buffers until the connection flag is cleared.
    while (aApp.isConnected) {
      socketRun();
    }
  }

  private void socketRun() {
    int intSizePayload = 0;
    char[] cDataId = new char[8];
    byte[] dataId = new byte[8];
    byte[] payload = new byte[MAX_PAYLOAD_SIZE];
    byte[] funId = new byte[1];

    // Reads and handles frames one after another; any short read or bad length breaks out to the
    // stopWaiting call at the end.
    while (aApp.isConnected) {
      if (readSocket(m1_is, 8, dataId) != 8) {
        App.d_println("\n\t !!!!! readSocket failed to get 'dataId' ");
        break;
      }
      cDataId = WVRUtils.byte2uchar(dataId, dataId.length);

      if (readSocket(m1_is, 1, funId) != 1) {
        App.d_println("\n\t !!!!! readSocket failed to get 'funId' ");
        break;
      }

      try {
        // DataInputStream.readInt reads four big-endian bytes from the same buffered stream, right
        // after the funId byte. End of stream raises EOFException, which leaves the loop.
        intSizePayload = di.readInt();
      }
      catch (Exception e) {
        e.printStackTrace();
        break;
      }

      // A length over 8192 is logged and the loop left before any payload is read.
      if (intSizePayload > MAX_PAYLOAD_SIZE) {
        displayWebUIMsg(dataId, funId, intSizePayload, new char[0]);
        App.d_println("****** ERROR *****  PAYLOAD SIZE IS MORE THAN 8KB");
        break;
      }
      if (intSizePayload > 0) {
        if (readSocket(m1_is, intSizePayload, payload) != intSizePayload) {
          App.d_println(
              "\n\t !!!!! readSocket failed to get 'payload' with the size as " +
              intSizePayload);
          break;
        }
        // Only the first intSizePayload bytes are converted. The payload buffer is reused across
        // frames in this call, so later bytes may belong to earlier messages.
        char[] cPayload = WVRUtils.byte2uchar(payload, intSizePayload);
        if (App.compareIds(webUI_tags.OID_presetLoadProgress, cDataId,
                           7) == 1) {
          int progressStat = WVRUtils.char2int(cPayload, cPayload.length);
          // A progress value of 100 or 200 ends the wait: App state is reset, the glass pane
          // hidden and the status text cleared. Any other value shows the pane once.
          if (100 == progressStat || 200 == progressStat) {
            aApp.resetVariablesOnPresetLoad();
            aApp.setGlassPaneVisible(false, "");
            this.waitForPresetFlag = false;
            aApp.getStatusPanelObject().setMessage("");
          }
          else {
            if (this.waitForPresetFlag == false) {
              aApp.setGlassPaneVisible(true,
                                       "Restoring Preset...");
              this.waitForPresetFlag = true;
            }
          }
        }
        /*****************************************************************************
         *           Disconnect for User Limit Exceeded.
         *                 Access Denied Messages
         *****************************************************************************/
        if (App.compareIds(webUI_tags_Special.OID_errorStatus, cDataId,
                           7) ==
            1) {
          // The flag is cleared first, so returning here also ends run's loop. Payload code 0 or 1
          // selects the warning text, and any other code shows no dialog.
          aApp.isConnected = false;
          if (0 == App.char2int(cPayload, 4)) {
            JOptionPane.showMessageDialog(aApp.getFrameForDialog(),
                                          "Cannot connect to Server.\n " +
                                          "All available connections are in use.",
                                          "Warning", JOptionPane.WARNING_MESSAGE);
          }
          else if (1 == App.char2int(cPayload, 4)) {
            JOptionPane.showMessageDialog(aApp.getFrameForDialog(),
                                          "Cannot connect to Server.\n " +
                                          "Access Denied.",
                                          "Warning", JOptionPane.WARNING_MESSAGE);
          }
          stopWaiting();
          return;
        }

        /*****************************************************************************
         *           PNG / Preset File Handling Read
         *****************************************************************************/
        if (App.compareIds(cDataId,
                           webUI_tags_Special.OID_pngFileHandlingRead,
                           7) ==
            1 ||
            App.compareIds(cDataId,
                           webUI_tags_Special.OID_presetFileHandlingRead,
                           7) == 1
            ) {
          // Handlers get the raw byte buffer together with the length, since only that many bytes
          // belong to this frame.
          aApp.handleSpecialMsg(cDataId, payload, intSizePayload);
          stopWaiting();
          return;
        }

        if (App.compareIds(cDataId,
                           webUI_tags_Special.OID_presetNumData,
                           7) == 1) {
          aApp.handleSaveFileToPreset(cDataId, funId, payload, intSizePayload);
          stopWaiting();
          return;
        }
        /************************************************************************************
         *         If the funId is '1' or '\n', store the received payload;
         *         otherwise re-set the value currently held in the database.
         *************************************************************************************/
        if (funId[0] ==
            '1' || funId[0] == '\n') {
          // The database path is built from all 8 id characters, while the id comparisons above
          // pass 7.
          m_database.set(this, aApp.getPathString(cDataId, 8), cPayload);
        }
        else {
          Object currVal = m_database.get(aApp.getPathString(cDataId, 8));
          if (currVal != null) {
            m_database.set(this, aApp.getPathString(cDataId, 8), currVal);
          }
        }
      } //End of intSizePayload > 0
      else { //(intSizePayload <= 0)
        // Zero or negative lengths are only logged here; the id checks below still run, and the
        // block after them re-applies the stored value.
        displayWebUIMsg(dataId, funId, intSizePayload, new char[0]);
      }

      /* Authentication for user.
       */
      if (App.compareIds(webUI_tags_Special.OID_webPassword, cDataId,
                         7) == 1) {
        // Matched regardless of payload size; the return skips the message counter and ends this
        // socketRun call.
        aApp.setPasswordFlag(true); //Give authentication for user

        stopWaiting();
        return;
      }

      // Function id '3' or '5' on a preset file write or preset load is reported as a failed load.
      if ( (App.compareIds(cDataId,
                           webUI_tags_Special.OID_presetFileHandlingWrite,
                           7) == 1 ||
            App.compareIds(webUI_tags.OID_presetLoad, cDataId,
                           7) ==
            1) &&
          (funId[0] ==
           '3' ||
           funId[0] == '5')) {
        JOptionPane.showMessageDialog(aApp.getFrameForDialog(),
                                      "Preset Load Failed...", "Error",
                                      JOptionPane.WARNING_MESSAGE);
        stopWaiting();
        return;
      }

      if (intSizePayload < 1) {
        Object currVal = m_database.get(aApp.getPathString(cDataId, 8));
        if (currVal != null) {
          m_database.set(this, aApp.getPathString(cDataId, 8), currVal);
        }
      }
      /* Garbage Collect
       */
      if (iMessageCount >= 200) {
        System.gc();
        iMessageCount = 0;
      }
      iMessageCount++;
    } //End of while
    // Reached after any break or disconnect, so a thread waiting on a response is released even
    // when no response arrived.
    stopWaiting();
  }

  private void showConnectionLostDialog() { //!!!! Not used anymore
    stopWaiting();
    aApp.isConnected = false;
    // Swing components must be used on the event dispatch thread, so off that thread the dialog is
    // queued with invokeLater instead.
    if (SwingUtilities.isEventDispatchThread()) {
      JOptionPane.showMessageDialog(aApp.getFrameForDialog(),
                                    "Connection to Server Lost", "ERROR",
                                    JOptionPane.ERROR_MESSAGE);
    }
    else {
      Runnable invokeThread = new Runnable() {
        public void run() {
          JOptionPane.showMessageDialog(aApp.getFrameForDialog(),
                                        "Connection to Server Lost",
                                        "ERROR",
                                        JOptionPane.ERROR_MESSAGE);
        }
      };
      SwingUtilities.invokeLater(invokeThread);
      Thread.yield();
    }
  }

  /**
   * Sets the App's response-received flag and notifies its thread; called at each handled reply,
   * on errors and at shutdown.
   */
  public void stopWaiting() {
    aApp.setRespRecieved(true);
    aApp.notifyAppThread();
  }

  /**
   * Waiters are released and pending PrintWriter characters flushed before closing. An exception
   * from one close skips the remaining closes in the block.
   */
  public void closeConnections() {
    stopWaiting();
    App.d_println("App Shutdown : Closing all active connections");
    m_os.flush();
    try {
      dos.close();
      m_os.close();
      di.close();
      m1_is.close();
      m_socket.close();
    }
    catch (Exception e) {
      e.printStackTrace();
      App.d_println(" Exception in SocketInterface : closeConnections :  " + e);
    }
  }

  /**
   * Writes the int as four big-endian bytes straight to the socket; returns 0 on success and -1 if
   * an exception was caught.
   */
  public int writeMsg(int message) {
    try {
      dos.writeInt(message);
    } //Writes 4 bytes
    catch (Exception e) {
      e.printStackTrace();
      return -1;
    }
    return 0;
  }

  /**
   * PrintWriter buffers and encodes the characters, while dos writes straight through. The flush
   * puts these characters on the socket before any later dos write.
   */
  public int writeMsg(char[] message, int len) {
    try {
      m_os.write(message, 0, len);
      m_os.flush();
    }
    catch (Exception e) {
      e.printStackTrace();
      return -1;
    }
    return 0;
  }

  /**
   * println adds a line separator after the explicit "\n", so the message goes out followed by
   * both. The PrintWriter's auto-flush sends it at once.
   */
  public int writeMsg(String message) {
    try {
      m_os.println(message + "\n");
    }
    catch (Exception e) {
      e.printStackTrace();
      return -1;
    }
    return 0;
  }

  /**
   * Raw bytes go out unchanged through the DataOutputStream, with no character encoding.
   */
  public int sendBytes(byte[] bytes) {
    try {
      dos.write(bytes);
    }
    catch (Exception e) {
      e.printStackTrace();
      return -1;
    }
    return 0;
  }
}
