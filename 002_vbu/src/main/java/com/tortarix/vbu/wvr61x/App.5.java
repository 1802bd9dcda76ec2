package com.tortarix.vbu.wvr61x;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Date;
import java.util.Observer;
import java.util.Properties;
import java.util.Vector;
import java.util.prefs.Preferences;
import javax.swing.DefaultDesktopManager;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;

public class App extends JPanel implements Observer, Printable, Pageable , WVRConnectionCheckListener{

  private boolean appInitialized = false;

  public boolean isConnected = false;

  /**
   * Enables debug logging of sent and received messages.
   */
  public static boolean isLogEnabled = false;

  public static final int MIN_WIDTH = 400;
  public static final int MIN_HEIGHT = 300;

  private JFrame aJFrame = null;
  private GlassPanel aGlassPanel = null;

  private Cursor WAIT_CURSOR = new Cursor(Cursor.WAIT_CURSOR);
  private Cursor DEFAULT_CURSOR = new Cursor(Cursor.DEFAULT_CURSOR);

  private boolean offline = false;

  private BhControlPanel bhControlPanel = null;
  private StatusPanel statusPanel = null;

  private JInternalFrame internalFrameController = new JInternalFrame();
  private JInternalFrame internalFrameControllerIP = new JInternalFrame();
  private int waitDlgDispTime = 30;

  private DefaultDesktopManager defaultDeskTopManager = new DefaultDesktopManager();
  private boolean fullScreenSelected = false;
  private RequestCancelDialog cancelGlassPaneDialog = new RequestCancelDialog (this , getFrameForDialog() , "Waiting for Response", true);

  private boolean respRecieved = false;
  private char[] waitingForDataId = new char[8];

  public int waitForFlag = 0;
  private boolean wfmWindowOpen = true;
  private Component[] menu_comps = null;

  public JFrame getJFrame(){
      if(aJFrame == null){
          aJFrame = new JFrame();
      }
      return aJFrame;
  }

  /**
   * This method is used to set message id(tile specific) without waiting
   * for the response.
   */
  public void sendSetMsgTileSpecificNoWait(char[] dataIdPtr, int val, int tile) {
    char[] dataId = new char[dataIdPtr.length];
    for (int i = 0; i < 8; i++) {
        dataId[i] = dataIdPtr[i];
    }
    dataId[7] = (char) tile;

    char[] funId = {'1'};
    if (offline) {
      sendSetMsgToDb(dataId, val, tile);
    }
    else
      sendMsg(dataId, funId, val, 1);
  }

  public void sendSetMsgToDb(char[] dataId, String val, int tileNum){

      char[] chVal = null;
      char[] tmpId = new char[dataId.length];
      for(int i=0; i<dataId.length-1;i++){
          tmpId[i] = dataId[i];
      }

      chVal =new char[val.length()];
      for(int i=0; i<val.length();i++){
          chVal[i] = val.charAt(i);
      }
      tmpId[dataId.length - 1] = (char)tileNum;
      getController().getDatabase().set(this, getPathString(tmpId, 8), chVal);

  }

  public void sendSetMsgToDb(char[] dataId, int val, int tileNum){

      char[] chVal = {};
      char[] tmpId = new char[dataId.length];
      for(int i=0; i<dataId.length-1;i++){
          tmpId[i] = dataId[i];
      }

      chVal = int2char(val, 4);
      tmpId[dataId.length - 1] = (char)tileNum;
      getController().getDatabase().set(this, getPathString(tmpId, 8), chVal);

  }

  /**
   * Used by applications
   * @param dataId - ObjectID of attribute
   * @param str - a string to be send to database server
   */
  public void sendSetMsg(char[] dataId, String str) {
    char[] funId = {'1'};
    char[] arr = new char[str.length()];
    String dbString = queryStringDb(dataId);
    if(dbString == str){
        // no change in value sent - so return
        return;
    }

    if( dbString.equals(str) )
    {
    //no change in value sent , so return
         return;
    }
    for (int i = 0; i < str.length(); i++) {
      arr[i] = str.charAt(i);
    }

    sendSetMsg(dataId, funId, arr, 2);
  }

  /**
   * Used by applications
   * @param dataIdPtr - ObjectID of attribute
   * @param str - a string to be send to database server
   * @param tile - tile number stored in the last byte of the ObjectID
   */
  public void sendSetMsg(char[] dataIdPtr, String str, int tile) {
     char[] dataId = new char[dataIdPtr.length];
     for (int i = 0; i < 8; i++) {
         dataId[i] = dataIdPtr[i];
     }
     dataId[7] = (char) tile;

     char[] funId = {'1'};
    char[] arr = new char[str.length()];
    String dbString = queryStringDb(dataId);
    if(dbString == str){
        // no change in value sent - so return
        return;
    }

    for (int i = 0; i < str.length(); i++) {
      arr[i] = str.charAt(i);
    }

    sendSetMsg(dataId, funId, arr, 2);
  }

  public int sendSetMsg(char[] dataId, char[] funId, char[] val) {
    return sendSetMsg(dataId, funId, val, 2);
  }

  private char[] currentDataId;
  public char[] getCurrentDataId() {
    return currentDataId;
  }

  /**
   * Sends a message with an int payload to the server.
   * With flag 2 the response is awaited and the glass pane is shown.
   * @return 0 on success, -1 if there is no socket or sending failed
   */
  public int sendMsg(char[] dataId, char[] funId, int payload, int flag) {
    currentDataId = dataId;

    setRespRecieved(false);
    if (2 == flag) {
      waitForFlag = 2;
      if (compareIds(webUI_tags.OID_presetLoad, dataId, 7) == 1 ||
        compareIds(webUI_tags_Special.OID_presetFileHandlingWrite, dataId, 7) == 1) {
        setWaitForDataId(webUI_tags.OID_presetLoadProgress);
      }
      else {
        setWaitForDataId(dataId);
      }
    }
    else {
      waitForFlag = 1;
    }
    int payloadLength = 4;
    if ('0' == funId[0]) {
      payloadLength = 0;
    }
    displyMsgToSend(dataId, funId, payloadLength, payload);
    if(null == getSocketObject()) return -1;
    if (waitForFlag == 2) {
      setGlassPaneVisible(true, "Waiting for response from " + getInstrumentType());

    }
    int xu = sendMsgToServer(dataId, funId, payload);
    if (xu < 0) return -1;
    return 0;
  }

  /**
   * Sends a message with a character payload to the server.
   * With flag 2 the response is awaited and the glass pane is shown.
   * @return 0 on success, -1 if sending failed
   */
  public int sendSetMsg(char[] dataId, char[] funId, char[] val, int flag) {
    currentDataId = dataId;

    setRespRecieved(false);
    if (2 == flag) {
      waitForFlag = 2;
      setWaitForDataId(dataId);
    }
    else {
      waitForFlag = 1;
    }
    if (waitForFlag == 2) {
      setGlassPaneVisible(true , "");

    }
    displyMsgToSend(dataId, funId, val.length, val);
    int status = 0;
    status = sendMsgToServer(dataId, funId, val);
    if(status < 0){
        return -1;
    }
    return 0;
  }

  /**
   * Records whether the response for the awaited data id has arrived.
   */
  private static long waitStartTime = 0;
  public synchronized void setRespRecieved(boolean b) {
    if (b) {
      if (isLogEnabled)
        d_print("\n\t\t *** RESPONSE recvd for waiting dataId" +
                WVRUtils.printCharLine(" < ", waitingForDataId) +
                " > " + "" +
                (System.currentTimeMillis() - waitStartTime) + " > " + "");
    }
    respRecieved = b;
  }

  public boolean isRespRecieved() {
      return respRecieved;
  }

  // Logs an outgoing message with an int payload, skipping frequently polled ids.
  private synchronized void displyMsgToSend(char[] dataId, char[] funId, int payloadLength, int payload) {
    if (!isLogEnabled) {
      return;
    }
    if (compareIds(webUI_tags.OID_webAccess, dataId, 7) != 1 &&
        compareIds(webUI_tags.OID_alarmStatusStr, dataId, 7) != 1 &&
        compareIds(webUI_tags.OID_timingH, dataId, 7) != 1 &&
        compareIds(webUI_tags.OID_timingV, dataId, 7) != 1) {
      Date dt = new Date();
      StringBuffer sb = new StringBuffer("");
      sb.append("\n SEND MSG (" + dt.toString() + "  <" + System.currentTimeMillis() + ">){ ");
      sb.append(WVRUtils.printCharLine("DataId[ ", dataId) + " ]   ");
      sb.append("FuncId[ " + WVRUtils.getFunctionString(funId) + " ]   ");
      sb.append("PayloadLen[ " + payloadLength + " ]   ");
      sb.append("Payload[ " + payload + " ]");
      sb.append(" } \n");
      d_print(sb.toString());
    }
  }

  // Logs an outgoing message with a character payload, skipping frequently polled ids.
  private synchronized void displyMsgToSend(char[] dataId, char[] funId, int payloadLength, char[] payload) {
    if (!isLogEnabled) {
      return;
    }
    if (compareIds(webUI_tags.OID_webAccess, dataId, 7) != 1 &&
        compareIds(webUI_tags.OID_alarmStatusStr, dataId, 7) != 1 &&
        compareIds(webUI_tags.OID_timingH, dataId, 7) != 1 &&
        compareIds(webUI_tags.OID_timingV, dataId, 7) != 1) {
      Date dt = new Date();
      StringBuffer sb = new StringBuffer("");
      sb.append("\n SEND MSG (" + dt.toString() + "  <" + System.currentTimeMillis() + ">){ ");
      sb.append(WVRUtils.printCharLine("DataId[ ", dataId) + " ]   ");
      sb.append("FuncId[ " + WVRUtils.getFunctionString(funId) + " ]   ");
      sb.append("PayloadLen[ " + payloadLength + " ]   ");
      sb.append(WVRUtils.printCharLine("Payload[ ", payload) + " ]");
      sb.append(" } \n");
      d_print(sb.toString());
    }
  }

  public void setWaitForDataId(char[] dataId) {
    setGetWaitForDataId(1, dataId);
  }

  public boolean isWaitingForDataId(char[] dataId) {
    return setGetWaitForDataId(2, dataId);
  }

  /**
   * flag 1 stores the awaited data id; any other flag checks whether
   * the given data id matches the awaited one.
   */
  private synchronized boolean setGetWaitForDataId(int flag, char[] dataId) {
    if (1 == flag) {
      System.arraycopy(dataId, 0, waitingForDataId, 0, 8);
      if (isLogEnabled) {
        waitStartTime = System.currentTimeMillis();
        d_print(WVRUtils.printCharLine("\n\t\t *** WAITING for message DataId[ ", dataId) + " ]\n");
      }
    }
    else if (compareIds(dataId, waitingForDataId, 8) == 0) {
      return false;
    }
    return true;
  }

  /**
   * Hides the glass pane and wakes up a thread waiting on this object.
   */
  public synchronized void notifyAppThread() {
       setGlassPaneVisible(false , "");
    notify();
  }

    public int queryDbTileNonSpecific(char[] dataID) {
    int value = -1;
     DatabaseInterface databaseInterface = getController().getDatabaseInterface();

     value = databaseInterface.UiInterface(dataID);

    return value;
  }


  /**
   * App sub-classes should call this method to get the
   * string value from the database of object-id param passed.
   * @param dataIDPtr char[] - Object Id.
   */

  public String queryStringDb(char[] dataIDPtr) {
    String s=null;
    DatabaseInterface databaseInterface = getController().getDatabaseInterface();
    s = databaseInterface.getStringValueFromDb(dataIDPtr);

    return s;
  }

  /**
     * @param dataIDPtr
     * @return the object stored in the database for the id
     */
    public Object queryObjectDb(char[] dataIDPtr) {
    	Database db = getController().getDatabase();
    	String path = getPathString(dataIDPtr, dataIDPtr.length);
		return db.get(path);
	}

    public Object queryObjectDb(char[] dataIDPtr, int tile){
    	Database db = getController().getDatabase();
    	dataIDPtr[7] = (char)tile;
    	String path = getPathString(dataIDPtr, dataIDPtr.length);
		return db.get(path);
    }
  /**
   * App sub-classes should call this method to get the
   * string value from the database of object-id param passed,
   * for the current tile.
   * @param dataIDPtr char[] - Object Id.
   */

  public String queryStringDbWithTile(char[] dataIDPtr) {
    char[] dataID = new char[dataIDPtr.length];
    for (int i = 0; i < dataIDPtr.length; i++) {
      dataID[i] = dataIDPtr[i];
    }
    dataID[7] = (char) getCurrTile();
    String s=null;
    DatabaseInterface databaseInterface = getController().getDatabaseInterface();
    s = databaseInterface.getStringValueFromDb(dataID);


    return s;
  }
  public String queryStringDbWithTile(char[] dataIDPtr, int tile) {
      char[] dataID = new char[dataIDPtr.length];
      for (int i = 0; i < dataIDPtr.length; i++) {
        dataID[i] = dataIDPtr[i];
      }
      dataID[7] = (char) tile;
      String s=null;
      DatabaseInterface databaseInterface = getController().getDatabaseInterface();
      s = databaseInterface.getStringValueFromDb(dataID);


      return s;
    }

  /**
   * App sub-classes should call this method to get the
   * value from the database for the given object ID and tile.
   * @param dataIDPtr char[] - Object ID
   * @param tile int - tile number
   */
  public int queryDb(char[] dataIDPtr, int tile) {
    int value = -1;
    char[] dataID = new char[dataIDPtr.length];
    for (int i = 0; i < dataIDPtr.length; i++) {
      dataID[i] = dataIDPtr[i];
    }
    dataID[7] = (char) tile;
    DatabaseInterface databaseInterface = getController().getDatabaseInterface();
    value = UiInterface(dataID, value, databaseInterface);
    return value;
  }

  public int queryDb(char[] dataIDPtr) {
    int value = -1;
    char[] dataID = new char[dataIDPtr.length];
    for (int i = 0; i < dataIDPtr.length; i++) {
      dataID[i] = dataIDPtr[i];
    }
    dataID[7] = (char) getCurrTile();
    DatabaseInterface databaseInterface = getController().getDatabaseInterface();
    value = UiInterface(dataID, value, databaseInterface);
    return value;
  }

  private int UiInterface(char[] dataID, int value, DatabaseInterface
                          databaseInterface) {
    value = databaseInterface.UiInterface(dataID);
    return value;
  }

  /**
  * Display state for workflow
  * <br> _state == true  - to display window
  * <br> _state == false - to hide window
  * @param _state boolean
  * */
  public boolean openWfmWindow(boolean _state){
      d_println(">App:openWfmWindow set to"+wfmWindowOpen);
      wfmWindowOpen = _state;
      return _state;
  }
  public boolean isWfmWindowOpen(){
      return wfmWindowOpen;
  }
  /**
   * This method resizes the VGA display.
   * @param maximizeWindow_boolean boolean value, if <i>true</i>
   * brings up the VGA window else iconifies the window
   */

  public void resizeVGADisplay(boolean maximizeWindow_boolean) {
    try {


      if (false == maximizeWindow_boolean) {
        wfmWindowOpen = false;
        d_println(">set to false from App:resizeVGADisplay");
        internalFrameControllerIP.setIcon(true);
      }
      else {
        wfmWindowOpen = true;
        internalFrameControllerIP.setVisible(true);
        defaultDeskTopManager.activateFrame(internalFrameControllerIP);

        internalFrameControllerIP.setIcon(false);
        internalFrameControllerIP.setSelected(true);

        if (maximizeWindow_boolean)
          adjustScrollBarPolicy(internalFrameControllerIP.getBounds());
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void resizeControlPanel(boolean maximizeWindow_boolean) {
    try {

      if(false == maximizeWindow_boolean)
           internalFrameController.setIcon(true);
        else {
           internalFrameController.setVisible(true);
           defaultDeskTopManager.activateFrame(internalFrameController);
           internalFrameController.setIcon(false);
           internalFrameController.setSelected(true);
           if(maximizeWindow_boolean)
             adjustScrollBarPolicy(internalFrameController.getBounds());
        }

    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

    public int getCurrTile(){
         int currTile = queryDbTileNonSpecific(webUI_tags.OID_currTile) + 1;
         return currTile;
    }

  public void setFullScreenValue(boolean val) {
    fullScreenSelected = val;
  }

  public boolean isFullSelected(int tileNo) {
      return fullScreenSelected;
  }


  /**
   * Updates menus, the control panel and frame titles after the instrument options change.
   */
  public void updateUiForInstrumentOptions() {

    getController().getJBHFileMenu().updateFileMenu();
    getController().getJBHViewMenu().updateViewMenu();
    getController().getJBHConfigMenu().updateConfigureMenu();
    bhControlPanel.handleInstrumentOption();
    getController().getJBHInputMenu().handleInstrumentOption();
    getController().getJBHMeasureMenu().updateMenusForInstrumentOptions();
    internalFrameController.setTitle(getInstrumentType() + " Control Panel");
    internalFrameControllerIP.setTitle(getInstrumentType() +" Screen Capture Display");


  }

  private GlassPanel getGlassPanel(){
      if(aGlassPanel == null){
          aGlassPanel = new GlassPanel();
          aGlassPanel.setSize(1050, 230);
          aGlassPanel.setOpaque(false);
          aGlassPanel.setVisible(false);
      }
      return aGlassPanel;
  }
  public void setGlassPaneVisible(boolean flag , String waitingMsg){
      if(null == menu_comps){
          return;
      }

      getGlassPanel().setVisible(flag);

      //Obtain menuBar components;
      for(int i= 0; i < menu_comps.length; i++){
          menu_comps[i].setEnabled(!flag);
      }//for
      if(flag){
          setCursor(this, WAIT_CURSOR);
          statusPanel.setMessage(waitingMsg);
          if(isConnected){
          setVisibleCancelDialog(true);
        }
      }
      else{
        setCursor(this, DEFAULT_CURSOR);
        statusPanel.setMessage("");
        setVisibleCancelDialog(false);
      }

  }

  private CancelDialogThread aCancelDialogThread = null;
  private boolean isCancelDialogThreadAlreadyStarted = false;

  private synchronized void setVisibleCancelDialog(boolean flag){
      if(!appInitialized) {
          return;
      }
      if(flag){
          if(isCancelDialogThreadAlreadyStarted) return;

          isCancelDialogThreadAlreadyStarted = true;

          if(null ==aCancelDialogThread || !aCancelDialogThread.isAlive()){
            aCancelDialogThread = new CancelDialogThread();
            aCancelDialogThread.start();
          }

      }//if
      else if(!flag){
          isCancelDialogThreadAlreadyStarted = false;
      }
  }//setVisCancelDialog

  class CancelDialogThread extends Thread{
      public void run(){



          int i=0;
          try {

            while(!isRespRecieved() && i < waitDlgDispTime*10){//to 30sec
                Thread.sleep(100);
                i++;
            }
        }
        catch (InterruptedException e) {
            e.printStackTrace();
        }
        boolean b =isRespRecieved();
        if(!b){
            Database db = getController().getDatabase();
            char[] dataId = getCurrentDataId();
            String path = getPathString(dataId, dataId.length);
            Object currentObj = queryObjectDb(dataId);
            db.set(this ,path , currentObj);
            statusPanel.setMessage("Response Timeout");
            notifyAppThread();

        }

      }
  }//CancelDialogThread inner class


  public RequestCancelDialog getCancelWaitingDialog(){
      return cancelGlassPaneDialog;
  }

  public Frame getFrameForDialog() {
    if (isApplet()) {
      return getApplet().getFrameForDialog();
    }
    return getJFrame();
  }

  /**
   * Returns the input standard of the current input: the detected video
   * format for SDI inputs, otherwise the composite input standard.
   */
  public int getCurrentInputStandard() {
    int chTileMap = WVRUtils.getChannelTileMap(this);
    System.out.println("chTileMap"+chTileMap);
      int videoIn = queryDb(webUI_tags.OID_videoIn, chTileMap);
    System.out.println("video in"+videoIn);
      int selectedChannel = 2 == videoIn && WVRUtils.isDualInput(this) ? 1 : 0;
      System.out.println("defChannel"+selectedChannel);
      int inputStandard = -1;
      if(3 != videoIn && 4 != videoIn)
        inputStandard = queryDb(webUI_tags_Special.OID_videoDetFormat, selectedChannel);
      else
        inputStandard = queryDbTileNonSpecific(webUI_tags.OID_compInStd)& 0xFFF;
 return inputStandard;
  }

    public void addMsg(Vector queue,char[] oid,int payload) {
        MsgStruct m = new MsgStruct(oid,payload);
        queue.addElement(m);
    }



 public void sendMsgsFromVect(Vector queue){

        for (int i =0; i < queue.size();i++){
            MsgStruct m = (MsgStruct)queue.elementAt(i);
            if (m.getMsgType() == 1)
                sendSetMsgTileNonSpecific(m.getOid() , m.getIntPayload() , m.getOid()[7]);
            else
                sendSetMsg(m.getOid() , String.copyValueOf(m.getCharPayload()));
        }

    }

  public int getLastTile(){
      return lastSelectedTile;
  }

  private int lastSelectedTile = -1;

  private void saveSettingsAndWriteIntoFile(Properties _userProp) {
        Preferences myPreferences;

        String wvrNodeName = "";
        try{

                myPreferences = Preferences.userRoot().node(wvrNodeName);

                ByteArrayOutputStream outStream =  new ByteArrayOutputStream();
                _userProp.store(outStream, "UserProp");
                myPreferences.putByteArray("USERVALUE", outStream.toByteArray());

        }catch(Exception sExcep){
                d_println("Error while saving user properties");
                sExcep.printStackTrace();
        }
    }



  private void retrieveSavedSettings() {
                Preferences myPreferences;


                String wvrNodeName = "";
                try{

                        myPreferences = Preferences.userRoot().node(wvrNodeName);
                        Properties defaultUserSettings = getDefaultUserSettings();
                        ByteArrayOutputStream defaultOutStream =  new ByteArrayOutputStream();
                        defaultUserSettings.store(defaultOutStream, "DefaultProp");

                        // stored settings, or the defaults when nothing was stored yet
                        byte[] propByteArray = myPreferences.getByteArray("USERVALUE", defaultOutStream.toByteArray());
                        ByteArrayInputStream inputStream = new ByteArrayInputStream(propByteArray);

                        Properties userSettings = new Properties ();

                        userSettings.load(inputStream);
                        retrieveSettingsfromProperty(userSettings);
                }catch(Exception sDnsExcep){
                        d_println("Error while reading user properties");
                        sDnsExcep.printStackTrace();
                }

              }

}
