/*
 * Browser applet that hosts one App at a time and talks to the page's script through JSObject: it
 * reads the password and saved user settings from window members and calls page functions to
 * close, retitle or resize the window. start runs startApplication, which first polls up to about
 * 10 seconds for getPassword to set isCookieRead and then builds a new App. stop and destroy both
 * go through exitWebInterface, which disposes the App once and empties the content pane until the
 * next start. retriveCookieValueFromApp turns the App's current or default settings into
 * Properties text, and getPropertiesFromCookie parses the page's userProp member back into
 * Properties.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.Container;
import java.awt.Frame;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.Properties;

import javax.swing.JApplet;

import netscape.javascript.JSException;
import netscape.javascript.JSObject;

public class Applet extends JApplet
{
    public static final long serialVersionUID = 100L;
        
    /**
     * Set by startApplication; cleared to null by exitWebInterface and by appDisposed.
     */
    private App m_app = null;	
    /**
     * Host of the code base, set in init; empty until then.
     */
    private String m_address = "";
    /**
     * True once exitWebInterface has run for the current App; startApplication clears it again.
     */
    private boolean isWebUIExited = false;
    /**
     * Frame found by getFrameForDialog, cached after the first parent walk.
     */
    private Frame frameforDialog = null;
    private Container parent = null;
    /**
     * Set by getPassword and polled by waitForCookie, so reading the password ends the startup
     * wait.
     */
    private boolean isCookieRead = false;

    /* The method shows the help page of the server in a new browser window */
    public void showHelp()
    {
    String urlString = null;
	URL helpURL = null;
	
    try
    { 	
    
        urlString = "http://"+ m_app.getServerAddress()+"/help/us/frameset.htm";
        helpURL  = new URL(urlString);
         
    }
    catch(Exception e)
    {
       e.printStackTrace();
    }
    // The help page opens in a new browser window through the _blank target; the URL is the App's
    // server address plus a fixed help path.
    getAppletContext().showDocument(helpURL,"_blank");

    }

    public String retriveCookieValueFromApp()
    {
	Properties userProp = null;

	// Without an App there are no settings, so an empty string is returned.
	if (m_app == null)
	    return "";
	// Uses the current settings once the App is initialized, otherwise its defaults.
	if (m_app.isAppInitialized())
	    userProp = m_app.getCurrentUserSettings();
	else
	    userProp = m_app.getDefaultUserSettings();
    
	try
	{
	    ByteArrayOutputStream outStream = new ByteArrayOutputStream();
	    // Properties.store writes a comment line with the given header, a timestamp comment line
	    // and one key=value line per entry; toString decodes with the platform default charset.
	    userProp.store(outStream,"UserSettings");
	    return outStream.toString();
	}
	catch(Exception e)
	{
	    e.printStackTrace();
	}
	
	// Reached only when storing the settings throws.
	return "";

    }
    
    public void init()
    {
	// Only a LOG value of "true", in any letter case, turns App logging on; a missing or other
	// value leaves the flag as it was.
	String log = getParameter("LOG");
	if(log != null)
	{
	    if(log.equalsIgnoreCase("true"))
	    {
		App.isLogEnabled = true;
	    }
	}
	
	App.d_println("Applet Init Called #");

	// The host that served the applet is used as the server address.
	m_address = getCodeBase().getHost();
	
	App.d_println("Server IP address is "+m_address);
    }
    
    public void startApplication()
    {
    	// Blocks the caller for up to about 10 seconds before the App exists.
    	waitForCookie();
	App.d_println("Applet Run Called");
	// A fresh App is built on every start, and clearing the flag lets the next stop or destroy
	// shut it down.
	m_app = new App(this, null);
	isWebUIExited = false;
    }
    
    public String getAddress()
    {
	return m_address;
    }

    public void start()
    {	App.d_println("Applet: start Called -----------");

	startApplication();
    }

    public void destroy()
    {
	App.d_println("Applet: destroy Called -----------");
	exitWebInterface();
    }

    /**
     * stop and destroy both reach exitWebInterface; whichever comes second returns at the guard.
     */
    public void stop()
    {
	App.d_println("Applet: stop Called -----------");
	exitWebInterface();
    }

    /**
     * Called from destroy and stop; shuts the web interface down only once.
     */
    private synchronized void exitWebInterface()
    { 
        // stop and destroy both come here; the flag makes every later call do nothing until
        // start creates a new App and clears it.
        if(isWebUIExited)
        {
                return;
        }

       // m_app is already null here if appDisposed ran first, so exitFromApplet is then skipped.
       if (m_app != null)
        {	
			m_app.exitFromApplet();
            m_app = null;
        }   

        // The content pane is emptied even when there was no App to dispose.
        getContentPane().removeAll();
        isWebUIExited = true;
        
    }
    
    
	/**
	 * Asks the page script to close the browser window.
	 */
	public void closeBrowserWindow()
	{
		try
        {
			// The page function is called with no arguments.
			String[] str = new String [0];
		    JSObject jObj = JSObject.getWindow(this);
            jObj.call("closeBrowserWindow",str);            
        }
        catch (JSException ex)
        {
            // A script failure is only logged; the window stays open.
            ex.printStackTrace();
            App.d_println("Error while calling java script method, to close browser window");
        }
	}
	
	/**
	 * Called when the App has been disposed, so remove the components from the Applet.
	 */
	public void appDisposed()
	{
		// Drops the App without calling exitFromApplet and leaves isWebUIExited false, so a later
		// stop or destroy still clears the pane but skips the App.
		m_app = null;
		getContentPane().removeAll();
		App.d_println("App Panel ,All removed from Applet");
	}
public void readCookie(String cookieValue, String pswd)
{
 }

	public Frame getFrameForDialog()
	{if(null == frameforDialog)
		{
			// Walks up the container chain to the first Frame ancestor; the result is cached so
			// the walk runs once.
			parent = getParent();
			while(!(parent instanceof Frame))
			{
				parent = parent.getParent();
			}
			frameforDialog = (Frame)parent;
		}
		return frameforDialog;
	}

		public Properties getPropertiesFromCookie()
		{
	         JSObject jObj = JSObject.getWindow(this);
			 // Reads the page's userProp member; a null or empty value yields an empty Properties
			 // object.
			 String userProp = (String)jObj.getMember("userProp");
			 Properties prop = new Properties();
			 if(userProp != null && userProp.length() >= 1)
			 {
			try
			{
				ByteArrayInputStream inStream = new ByteArrayInputStream(userProp.getBytes());
				// The string is encoded with the platform default charset and parsed as key=value
				// lines; on a parse error the exception is logged and prop is returned as it
				// stands.
				prop.load(inStream);
			}
			catch(Exception e)
			{
				e.printStackTrace();
				App.d_println("Error while putting user settings into Property object");
			}
				return prop;
			 }
			 return prop;
		}
    public String getPassword()
    {
       JSObject jObj = JSObject.getWindow(this);
       // The flag is set before the member is read, which releases the wait loop in waitForCookie.
       isCookieRead = true;
       return (String)jObj.getMember("password");
    }
	/*
	 *This method can be called when instrument type is known, so that the browser title is set appropriately.
	 */
	public void setBrowserTitle(String title)
	{
	    try
        {
            // The title is passed as the only argument to the page function setTitle.
            String[] msg = {title};
            JSObject jObj = JSObject.getWindow(this);
            jObj.call("setTitle",msg);
        }
        catch (JSException ex)
        {
            ex.printStackTrace();
            App.d_println("Error while calling java script method, to set the browser title");
        }

	}

        public boolean getCookieFlag()
        {
        return isCookieRead;
        }

        // Waits up to about 10 seconds for the password to be read from the page
        public void waitForCookie()
        {
        int counter = 0;

                try
{
                   // Ends when the flag is set or after 100 sleeps of 100 ms; either way it
                   // returns without a result, and an interrupt ends the wait early.
                   while((counter<100)&&!isCookieRead)
                   {
                   counter++;
                   Thread.sleep(100);
                   }

                }
                catch(Exception e)
			 {
		                 e.printStackTrace();
                 }
        }

	public void resizeBrowserWindow(int width, int height)
	{
        try
        {
             // The sizes go to the script as strings, e.g. 800 and 600 become "800" and "600".
             String[] msg = {""+width, ""+height};
             JSObject jObj = JSObject.getWindow(this);
             jObj.call("resizeBrowserWindow",msg);

        }
        catch (JSException ex)
        {
                ex.printStackTrace();
                App.d_println("Error while calling java script method, to resize the browser");
        }
	}

}
