package com.tortarix.vbu.wvr61x;

import com.tortarix.vbu.spyder.bridge.WVRBridge;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Observer;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.crypto.Cipher;
import javax.crypto.SealedObject;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class App
	extends JPanel implements Observer, Printable, Pageable, WVRConnectionCheckListener
{
    public boolean isConnected = false;
    private Applet m_applet = null;
    private JPanel dpanel = new JPanel();
    private BhControlPanel bhControlPanel = null;
    private SocketInterface	m_socket = null;
	private JInternalFrame	internalFrameController = new JInternalFrame();
	private JInternalFrame	internalFrameControllerIP = new JInternalFrame();
	private JPanel internalFrameContentPane = new JPanel();
	private JPanel internalFrameContentPaneIP = new JPanel();
	private JDesktopPane desktopPane = new JDesktopPane();

    private int refreshRate = 10;
    private int waitDlgDispTime = 30;
    private boolean timeOffsetRefreshMode = false;
	private int timeOffsetRefreshRate = 10;
    private boolean autoRefreshEnabled = true;

    private char[] passwordArray = new char[0];
    public static String strIpAddress = null;
    private String m_address = "0.0.0.0";
    int wfmDispWidth = 900;
    int wfmDispHeight = 700;
    int wfmDispX = 1;
    int wfmDispY = 10;
	int controlPanelX = 1;
	int controlPanelY = 250;
	int controlPanelHeight = 230;
	int controlPanelWidth = 1050;

	private boolean isRefreshAction = false;
    private String imageType = "BMP";
    private String lookAndFeelClassName = "javax.swing.plaf.metal.MetalLookAndFeel";
	int appWidth = BHConstants.APP_WIDTH;
	int appHeight = BHConstants.APP_HEIGHT;

	private boolean wfmWindowOpen = true;

    private boolean isLoginInValid = false;

	private File	presetFile	= null;
	private WVRBridge	m_wvrBridge = null;

	private boolean autoSaveScreenEnable = false;
	private int     autoSavePeriod = 60;
    private boolean isTriggerSave = false;
    private String  autoSaveFolder = "";
	private boolean isCircularSave = false;
	private int     totalFiles = 100;
	private boolean isDiskFull = false;
	private String  instrDateString = " ";

	/**
	 * Get setting attributes from the properties file
	 */
	public void retrieveSettingsfromProperty(Properties usersettings)
	{
		try
		{
			if(usersettings == null) return ;
			m_address = usersettings.getProperty("IPADDRESS", m_address);

			String propObject = usersettings.getProperty("REFRESHRATE", ""+refreshRate);
			refreshRate = Integer.parseInt(propObject);

			propObject = usersettings.getProperty("REFRESHMODE", ""+autoRefreshEnabled);
			autoRefreshEnabled  = new Boolean(propObject).booleanValue();

			propObject = usersettings.getProperty("WAVEFORMMODE", ""+wfmWindowOpen);
			wfmWindowOpen  = new Boolean(propObject).booleanValue();

            propObject = usersettings.getProperty("WAVEFORMDISPW", ""+wfmDispWidth);
            wfmDispWidth = Integer.parseInt(propObject);

            propObject = usersettings.getProperty("WAVEFORMDISPH", ""+wfmDispHeight);
            wfmDispHeight = Integer.parseInt(propObject);

			propObject = usersettings.getProperty("WAVEFORMDISPX", ""+wfmDispX);
            wfmDispX  = Integer.parseInt(propObject);

            propObject = usersettings.getProperty("WAVEFORMDISPY", ""+wfmDispY);
            wfmDispY  = Integer.parseInt(propObject);

            propObject = usersettings.getProperty("CONTROLPANELY", ""+controlPanelY);
            controlPanelY  = Integer.parseInt(propObject);

            propObject = usersettings.getProperty("CONTROLPANELX", ""+controlPanelX);
            controlPanelX  = Integer.parseInt(propObject);

            propObject = usersettings.getProperty("CONTROLPANELH", ""+controlPanelHeight);
            controlPanelHeight  = Integer.parseInt(propObject);

            propObject = usersettings.getProperty("CONTROLPANELW", ""+controlPanelWidth);
            controlPanelWidth  = Integer.parseInt(propObject);

			propObject = usersettings.getProperty("APPHEIGHT", ""+appHeight);
            appHeight = Integer.parseInt(propObject);

			propObject = usersettings.getProperty("APPWIDTH", ""+appWidth);
            appWidth = Integer.parseInt(propObject);

			propObject = usersettings.getProperty("WAITTIMER", ""+waitDlgDispTime);
			waitDlgDispTime = Integer.parseInt(propObject);

			propObject = usersettings.getProperty("TIMEOFFSETREFRESHRATE", ""+timeOffsetRefreshRate);
			timeOffsetRefreshRate = Integer.parseInt(propObject);

			propObject = usersettings.getProperty("TIMEOFFSETREFRESHMODE", ""+timeOffsetRefreshMode);
			timeOffsetRefreshMode  = new Boolean(propObject).booleanValue();

            imageType = usersettings.getProperty("IMAGETYPE", imageType);

            lookAndFeelClassName = usersettings.getProperty("LOOKNFEL", lookAndFeelClassName);

			propObject = usersettings.getProperty("AUTOSAVEFLAG", ""+autoSaveScreenEnable);
			autoSaveScreenEnable  = new Boolean(propObject).booleanValue();

			propObject = usersettings.getProperty("TRIGGERSAVEFLAG", ""+isTriggerSave);
			isTriggerSave  = new Boolean(propObject).booleanValue();

			autoSaveFolder = usersettings.getProperty("IMAGEFOLDER", autoSaveFolder);

			propObject = usersettings.getProperty("AUTOSAVEPERIOD", ""+autoSavePeriod);
			autoSavePeriod = Integer.parseInt(propObject);

            // to set "isCircularSave" flag in "App" object
            propObject = usersettings.getProperty("AUTOSAVEMODE", ""+isCircularSave);
            isCircularSave  = new Boolean(propObject).booleanValue();

			propObject = usersettings.getProperty("AUTOSAVEIMAGENO", ""+totalFiles);
			totalFiles = Integer.parseInt(propObject);

			propObject = usersettings.getProperty("AUTOSAVEDISKFULL", ""+isDiskFull);
			isDiskFull = new Boolean(propObject).booleanValue();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			d_println("App:retrieveSettingsfromProperty(). Error while reading property file, setting to defaults.");
		}
	}

	public void setWfmWindowOpen()
	{
	    boolean wfmWinOpen = getController().getJBHViewMenu().isWfmWindowSelected();
	
	    if(wfmWinOpen)
	        wfmWindowOpen = true;
	    else
	        wfmWindowOpen = false;
	}

	/**
     * Set Host Address
     * @param hostAddress
     */
    public void setHostAddress(String hostAddress)
    {
        m_address = hostAddress;
    }

    public synchronized void setPasswordFlag(boolean flag)
    {
        isLoginInValid = flag;
    }

    public boolean getPasswordFlag()
    {
        return isLoginInValid;
    }

	public void setPrestFile(File preFile)
	{
		presetFile = preFile;
	}

    /**
	 * Sends the known password to the server and tells whether the
	 * password dialog still has to be shown.
	 *
	 * @return boolean.
	 */
	private boolean isDisplayPasswordDlg()
	{
		char[] password = {};
		char[] funcId = { '\u000b' };
		char[] dataId = webUI_tags_Special.OID_webPassword;

		if (m_applet != null)
		{
			// Browser
			String pswdString = m_applet.getPassword();
			if(pswdString != null && pswdString.length() > 0)
			{
				try
				{
					int endIndex = pswdString.lastIndexOf("Falcon");
					if(endIndex != -1)
					{
						String psdString = pswdString.substring(0,endIndex);
						password = psdString.toCharArray();
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
					password = (new String()).toCharArray();
				}
			}
		}
		else
		{
			m_wvrBridge = getMLMBridge();
			if(m_wvrBridge != null)
			{
				strIpAddress = m_wvrBridge.getIpAddress();
				String passString = m_wvrBridge.getPassword();
				if(passString != null)
				{
					password = passString.toCharArray();
				}
			}
			if(strIpAddress == null || strIpAddress.length() < 1)
				return true;

			m_address = strIpAddress;
		}

		socketInitialize();
		sendSetMsg(dataId, funcId, password, 2);

		waitForMsg();

		boolean flag = getPasswordFlag();
		if (flag)
		{
			passwordArray = password;
			return false;
		}
		return true;
	}

	/**
     * Get Instrument Name
     */
    public String getInstrumentName()
    {
        return queryStringDb(webUI_tags.OID_instId);
    }

	public void setFrameTitle(String instrumentName)
    {
        if (!isApplet())
            getJFrame().setTitle(instrumentName);
        else
            m_applet.setBrowserTitle(instrumentName);
    }

	/**
     * Set Wait Dailog Display Time
     * This setting is used to store the time interval in seconds for the wait status
     * dialog display from property file
     * @param time
     */
    public void setWaitDlgDispTime(int time)
    {
        waitDlgDispTime = time;
    }

    /**
     * Get Wait Dailog Display Time
     * This setting is used to store the time interval in seconds for the wait status
     * dialog display from property file
     */
    public int getWaitDlgDispTime()
    {
        return waitDlgDispTime;
    }

	public void setTimeOffsetRefreshRate(int value)
	{
		timeOffsetRefreshRate = value;
	}

	public int getTimeOffsetRefreshRate()
	{
		return timeOffsetRefreshRate;
	}

	public void setTimeOffsetRefreshMode(boolean mode)
	{
		timeOffsetRefreshMode = mode;
	}

	public boolean getTimeOffsetRefreshMode()
	{
		return timeOffsetRefreshMode;
	}

	public String getImageType()
    {
        return imageType;
    }

    public void setImageType(String imType)
    {
        imageType = imType;
    }

	void internalFrameController_componentResized (ComponentEvent e) {
		Component c = e.getComponent();
		int currWidth = c.getSize().width;

		Rectangle miscBounds = bhControlPanel.getMiscPanelBounds();
		c.setSize(currWidth,(int)(miscBounds.getY()+miscBounds.getHeight()+50));
    }

	public void adjustScrollBarPolicy(Rectangle bounds)
	{
		dpanel.setPreferredSize(new Dimension(getXCordinate(bounds), getYCordinate(bounds)));
		dpanel.revalidate();
	}

	private int getYCordinate(Rectangle bounds)
	{
		int y = 0;
		JInternalFrame frames[] = desktopPane.getAllFrames();
		for (int i = 0; i < frames.length; i++)
		{
			Rectangle rect = frames[i].getBounds();
			if ((rect.y + rect.height)> (bounds.y + bounds.height))
			{
				y = (rect.y + rect.height);
				return y;
			}
			else
			{
				y = bounds.y + bounds.height;
			}
		}
		return y;
	}

	private int getXCordinate(Rectangle bounds)
	{
		int x = 0;
		JInternalFrame frames[] = desktopPane.getAllFrames();

		for (int i = 0; i < frames.length; i++)
		{
			Rectangle rect = frames[i].getBounds();
			if ((rect.x + rect.width)> (bounds.x + bounds.width))
			{
				x = (rect.x + rect.width);
				return x;
			}
			else
			{
				x = bounds.x + bounds.width;
			}
		}
		return x;
	}

	public void sendPasswordToServer()
	{
		char[] funcId = { '\u000b' };
		char[] dId = webUI_tags_Special.OID_webPassword;

		setPasswordFlag(false);

		sendSetMsg(dId,funcId,passwordArray,2);
        waitForMsg();

		if (!getPasswordFlag())
		{
			IpAddressDiag ipAdddress = new IpAddressDiag(this);
			ipAdddress.setValues(m_address);
			ipAdddress.setVisible(true);
			if (!ipAdddress.getActionFlag()) return ;
			m_address= ipAdddress.getipString();
			passwordArray =ipAdddress.getPassword();
			ipAdddress = null;
		}
	}

    public String getPasswordString()
    {
        return new String(passwordArray);
    }

	public void resetWindowSettings()
	{
		if (!isApplet())
			getJFrame().setSize(BHConstants.APP_WIDTH,BHConstants.APP_HEIGHT);
		else
			m_applet.resizeBrowserWindow(BHConstants.APP_WIDTH,BHConstants.APP_HEIGHT);

		dpanel.setPreferredSize(new Dimension(BHConstants.APP_WIDTH,BHConstants.APP_HEIGHT));
		setSize(BHConstants.APP_WIDTH,BHConstants.APP_HEIGHT);
		internalFrameController.setBounds(1,250,1050,230);
		internalFrameControllerIP.setBounds(1,10,900,700);
		getJFrame().validate();
		getJFrame().repaint();
	}

	public void internalFrameControllerIP_componentResized (ComponentEvent e)
	{
		int currWidth  = internalFrameControllerIP.getWidth();
		int currHeight = internalFrameControllerIP.getHeight();
		boolean resize = false;
		if (currWidth < 400)
		{
			currWidth = 400;
			resize    = true;
		}

		if (currHeight < 300)
		{
			currHeight = 300;
			resize	   = true;
		}

		if (resize)
			internalFrameControllerIP.setSize(currWidth,currHeight);
	}

	protected void newLookAndFeel(String lookNfeel)
    {
        try
		{
            UIManager.setLookAndFeel(lookNfeel);
            lookAndFeelClassName = lookNfeel;

			Window[]  windows = getFrameForDialog().getOwnedWindows();
			for(int i=0;i<windows.length;i++)
			{
				SwingUtilities.updateComponentTreeUI(windows[i]);
			}

			SwingUtilities.updateComponentTreeUI(internalFrameContentPane);
			SwingUtilities.updateComponentTreeUI(internalFrameController);
			SwingUtilities.updateComponentTreeUI(internalFrameContentPaneIP);
			SwingUtilities.updateComponentTreeUI(internalFrameControllerIP);
			SwingUtilities.updateComponentTreeUI(desktopPane);
            SwingUtilities.updateComponentTreeUI(getFrameForDialog());
        }
		catch (Exception e)
		{
			e.printStackTrace();
            System.err.println(e);
        }
    }

	public boolean getRefreshActionFlag()
	{
		return isRefreshAction;
	}

	public void setRefreshActionFlag(boolean flag)
	{
		isRefreshAction = flag;
	}

	public void showConnectionLostMsg()
	{
		isConnected = false;
		setGlassPaneVisible(false,"");
		if(m_socket != null)
		m_socket.closeConnections();

		showErrorMessage("Unable to connect to Server " + getServerAddress(),"Connection Lost");
	}

	public void showErrorMessage(String msg, String title)
	{
		Object[] options = {"Retry", "Exit"};
    	int option=  JOptionPane.showOptionDialog(
					            getFrameForDialog(),
					            msg,
					            title,
					            JOptionPane.YES_NO_OPTION,
					            JOptionPane.QUESTION_MESSAGE,
					            null,     //no custom icon
					            options,  //the titles of buttons
					            options[0]); //default button title

	 	if(option!=JOptionPane.YES_OPTION)  // user did not choose "Retry"
	 	{
			if (isApplet())
			{
				prepareApplicationToExit();
				if(m_applet != null)
				m_applet.closeBrowserWindow();
			}
			else
			{
				exitFromApplication();
			}
		}
		else
		{
			setGlassPaneVisible(true,"Trying to reconnect...");
			int socketStatus = socketInitialize();
			setGlassPaneVisible(false,"");
			if (socketStatus == 0)
			{
				sendPasswordToServer();
				getController().createNewImageClientThread();
			}
			else
				showErrorMessage("Unable to connect to Server " + getServerAddress(),"Connection Lost");
		}
	}
	
	/**
	 * Used for checking the connection between the client and the server.
	 * The ping command is sent to the server and if no response is received then
	 * the connection lost message is shown.
	 */
	public void checkWVRConnection(WVRConnectionCheckEvent e)
	{
		char[] dataId = webUI_tags.OID_webAccess;
		char[] funcId = {0x30};
		int payloadLength = 0;
		int payLoad = 0;

		int status = sendMsgToServer(dataId,funcId,payLoad);
		if(status == -1)
		{
			//Connection is lost.
			showConnectionLostMsg();
		}
	}
	
    public WVRBridge getMLMBridge()
    {
    	String module = System.getProperty("module");
    	if(module != null && module.compareTo("spyder") == 0)
    	{
			try
			{
				String bridgeFilePath = System.getProperty("bridgeFilePath");
				if(bridgeFilePath == null) return null;

		   		return loadBridge(bridgeFilePath);
			}
			catch(Exception ex)
			{
				System.out.println("Exception while reading the bridge object");
				ex.printStackTrace();
			}
    	}
    	else
    	{
    		//It's not spyder so return null
    		return null;
    	}
    	return null;
    }
	
    private WVRBridge loadBridge(String bridgeFile)
	{
    	WVRBridge bridge = null;
		try
		{
			byte[] key = ("").getBytes();
			DESKeySpec desKeySpec = new DESKeySpec(key);

			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey secretKey = keyFactory.generateSecret(desKeySpec);

			byte[] iv = {};
			AlgorithmParameterSpec paramSpec = new IvParameterSpec(iv);

			//Open a file with name 'bridgeFile' for reading input from it.
			FileInputStream file =  new FileInputStream (bridgeFile);

			//Create an input stream which will read from file through which we will read data.
			ObjectInputStream input = new ObjectInputStream (file);

			SealedObject tempSealedObj = (SealedObject)input.readObject();

			Cipher desCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			desCipher.init(Cipher.DECRYPT_MODE, secretKey,paramSpec);

			//Get the actual data which is sealed in tempSealedObj
			Object tempObject =  tempSealedObj.getObject(secretKey);

			if (tempObject instanceof WVRBridge)
			{
				bridge = (WVRBridge)tempObject;
			}

			//Close the file and input stream.
			file.close();
			input.close();
		}
		catch(Exception ex)
		{
			System.out.println("Exception while reading the bridge object");
			ex.printStackTrace();
		}
		return bridge;
	}
	
	public String getInstrumentType()
	{
		String instrumentType = "instrument";
		String versionStr = queryStringDb(webUI_tags.OID_swVersion);

		try
		{
			int startIndex = versionStr.indexOf("Tektronix");
			int endIndex = versionStr.indexOf("", startIndex + 1);
			if (startIndex != -1 && endIndex != -1)
			{
				instrumentType = versionStr.substring(startIndex + 10, endIndex);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			d_println("From getInstrumentType : Invaid version string");
		}

		return instrumentType;
	}

	public int getRefreshRate()
	{
		return refreshRate;
	}

	public void setRefreshRate(int refRate)
	{
		refreshRate = refRate;
	}

	public int getAutoSavePeriod()
	{
		return autoSavePeriod;
	}

	public void setAutoSavePeriod(int period)
	{
		autoSavePeriod = period;
	}

	public boolean isAutoSaveScreenEnable()
	{
		return autoSaveScreenEnable;
	}

	public void setAutoSaveScreenEnable(boolean flag)
	{
		autoSaveScreenEnable = flag;
		controlAutoSaveTimer();
	}

	public void setSaveTriggerFlag(boolean flag)
	{
	    isTriggerSave = flag;	
	}

	public boolean isSaveTriggerEnable()
	{
	    return isTriggerSave;	
	}
	
	public void controlAutoSaveTimer()
	{
		// This method will start/stop the timer used for image saving
		if(isAutoSaveScreenEnable() && isAutoRefreshEnabled())
		{
			getController().createNewAutoSaveTimerThread();
			getController().getAutoSaveTimer().startThread();
		}
		else
		{
			getController().getAutoSaveTimer().stopThread();
		}
		//Reset the image counter;
		getController().getVGADispPane().resetImageCounter();
	}

	public String getAutoSaveFolderName()
	{
		return autoSaveFolder;
	}

	public void setAutoSaveFolderName(String folder)
	{
		autoSaveFolder = folder;
	}

	public boolean isCircularSave()
	{
		return isCircularSave;
	}

	public void setCircularSave(boolean value)
	{
		isCircularSave = value;
	}

	public int getFileCount()
	{
		return totalFiles;
	}

	public void setFileCount(int value)
	{
		totalFiles = value;
	}

	public boolean isDiskFull()
	{
		return isDiskFull;
	}

	public void setDiskFull(boolean value)
	{
		isDiskFull = value;
	}

	public String getInstrTimeStr()
	{
		return instrDateString;
	}

	public boolean isFeatureDefined(String feature)
	{
		String featuresSupported = queryStringDb(webUI_tags.OID_featuresSupported);
		StringTokenizer sToken = new StringTokenizer(featuresSupported, " ");
		while(sToken.hasMoreTokens())
		{
			String token = sToken.nextToken();
			if(token.equalsIgnoreCase(feature))
			{
				return true;	
			}
		}
		return false;

	}

}
