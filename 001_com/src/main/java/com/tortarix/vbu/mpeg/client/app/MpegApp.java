package com.tortarix.vbu.mpeg.client.app;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.avail.AppAvailability;
import com.tortarix.vbu.mpeg.graphlib.graphs.frippery.ResourceBundleAdapter;
import com.tortarix.vbu.mpeg.local.Cache;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.SplashScreen;

import java.awt.EventQueue;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.UIManager;

/**
 * Application entry class. main keeps the single instance in mainApp.
 */
public class MpegApp 
{

    private static MpegApp mainApp = null;


	/**
	 * Creates a new MpegApp-object for the application and performs the necessary initialisation.
	 * 
	 * @param args Command-line arguments
	 */
	private MpegApp(String[] args)
	{
        // set the default string-provider before anything else uses the strings
        UiString.setStringProvider(new MpegAppStrings());

        // Set up the availability stuff.
        AppAvailability.initialise(new CommandLineParameters(args));

		// The cache is keyed by app name and version string. Both need AppAvailability and the
		// string provider, which are set up just above.
		Cache cache = new Cache(AppAvailability.getAppName(), UiString.getString("AppVersionString"));

		if(AppAvailability.showSplashScreen()) {
			// The splash is shown on the event thread. The short sleep gives it a chance to paint
			// before session setup continues; an interrupt only cuts the wait short.
			EventQueue.invokeLater(new Runnable() {
					public void run() {
						SplashScreen.showSplash(null);
					}
			});

			try {
                Thread.sleep(200);
            }
            catch(InterruptedException ex) {
			}
		}
        // mpegSession is assigned last, so getMpegSession() returns null until the constructor
        // finishes.
        mpegSession = new MpegSessionImpl(this,cache);
	}

   private MpegSession mpegSession;

   public MpegSession getMpegSession()
   {
      return mpegSession;
   }

   void endSession()
   {
   }


    /**
	 * The main entry point for the MPEG application.
	 *
	 * @param args Command-line arguments.
	 */
	public static void main(String[] args)
	{
		try {
			// The look and feel is set before any Swing component is created, including the
			// splash.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception ex) {
            // failing to set the look-and-feel is not fatal
            ex.printStackTrace();
		}

        // mainApp stays null until the constructor returns, so getMainApp() returns null for
        // anything it calls during startup.
        mainApp = new MpegApp(args);
	}

    public static MpegApp getMainApp()
   {
      return mainApp;
   }

    public static class MpegAppStrings implements UiString.StringProvider {
        /**
         * The bundle is loaded when the provider is created. A missing bundle throws
         * MissingResourceException here, before any string is looked up.
         */
        private ResourceBundle res = ResourceBundle.getBundle("com.tortarix.vbu.mpeg.ui.resource.Res");
        public MpegAppStrings() {
            ResourceBundleAdapter.setResourceBundle(res);
        }
        /**
         * Returns the string from string localisation file that is associated with the id, passed
         * in as a parameter.
         */
        public String getDisplayString(String id) {
            try {
                return res.getString(id);
            } catch(MissingResourceException mre) {
                Logger.getLogger("global").log(Level.WARNING, mre.getMessage(), mre);
                // A missing key is logged and yields a visible placeholder instead of an
                // exception. Id Foo gives: Missing: "Foo".
                return "Missing: \"" + id + "\"";
            }
        }
    }
}
