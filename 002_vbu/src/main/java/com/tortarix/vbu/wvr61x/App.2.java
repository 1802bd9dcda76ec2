package com.tortarix.vbu.wvr61x;

import java.applet.AppletContext;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.io.IOException;
import java.net.Socket;
import java.net.URL;
import java.util.Observer;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

public class App extends JPanel implements  Observer, Printable, Pageable, WVRConnectionCheckListener {
    public boolean isConnected = false;
    private Applet m_applet = null;
    private JPanel dpanel = new JPanel();
	private BhControlPanel bhControlPanel = null;
    private SocketInterface m_socket = null;
    private boolean m_disposed = false;
    private PageFormat m_pageFormat = null;
    private StatusPanel statusPanel = null;
	private JInternalFrame internalFrameController = new JInternalFrame();
	private JInternalFrame internalFrameControllerIP = new JInternalFrame();
	private JPanel internalFrameContentPane = new JPanel();
	private JPanel internalFrameContentPaneIP = new JPanel();
    private JDesktopPane desktopPane = new JDesktopPane();
	private JMenuBar m_menuBar = new JMenuBar();
    private String m_address = "0.0.0.0"; // Initiallly IPaddress
	int wfmDispWidth =  900 ,
				wfmDispHeight =  700 , wfmDispX = 1, wfmDispY = 10;
	int controlPanelX = 1,controlPanelY = 250, controlPanelHeight = 230,controlPanelWidth =1050  ;

	int appWidth = BHConstants.APP_WIDTH, appHeight=BHConstants.APP_HEIGHT;
    private Component[] menu_comps = null;

    /**
     * prepares the application to exit and shows the exit page
     * through the AppletContext
     */
    public void exitFromApplet() {

        prepareApplicationToExit();

        if( m_applet != null ) {
            AppletContext appContext = m_applet.getAppletContext();
            // The exit page comes from the server the app is connected to. A malformed URL or a
            // failed showDocument is only printed.
            String urlName = "http://" + m_address + "/exit.htm";
            try {
                URL url = new URL( urlName );
                appContext.showDocument( url );
            }
            catch( Exception e ) {
                e.printStackTrace();
            }
        }
    }

    /**
     * close all active socket connections
     */
    public void closeSocketConnections() {
        // m_disposed is set once and never cleared here, so only the first call closes the socket
        // and later calls return at once.
        if( m_disposed )
            return;
        m_disposed = true;
        closeSocket();
    }

    /**
     * close socket connections
     */
    public void closeSocket() {
        if ( m_socket != null ) {
			d_println( "Socket connection Close" );
            // isConnected is cleared before the connections are closed. If m_socket is null, the
            // flag is left as it is.
            isConnected = false;
            m_socket.closeConnections();
        }
    }

    public String getServerAddress() {
        return m_address;
    }

    /**
     * return applet object
     */
    public Applet getApplet() {
        return m_applet;
    }

    /**
     * return database object
     */
    public Database getDatabase() {
        return getController().getDatabase();
    }

    public int getNumberOfPages() {
        // Always a single page; getPageFormat and getPrintable ignore pageIndex.
        return 1;
    }

    public PageFormat getPageFormat( int pageIndex ) {
        // May be null if no page format has been set.
        return m_pageFormat;
    }

    public Printable getPrintable( int pageIndex ) {
        return this;
    }


    /**
     * user interface initialization
     */
	private void jbInit() {

		variableInitialize( );

		internalFrameController.setVisible(true);
		desktopPane.setVisible(true);

		// Sized so both internal frames fit at their initial bounds. With the defaults, width is
		// max(1+1050, 1+900) = 1051 and height is max(250+230, 10+700) = 710.
		int dPanelWidth = Math.max(controlPanelX + controlPanelWidth, wfmDispX + wfmDispWidth);
		int dPanelHeight = Math.max(controlPanelY + controlPanelHeight, wfmDispY + wfmDispHeight);
		dpanel.setPreferredSize(new Dimension(dPanelWidth, dPanelHeight));
		dpanel.setLayout(new BorderLayout());
		dpanel.add(desktopPane);
		dpanel.setVisible(true);
		/**
		 * Using Scroll pane in case the internal frames are
		 * dragged and moved outside the bounds
		 * of the application
		 */
		JScrollPane jscroll = new JScrollPane(dpanel);

		add(jscroll);

		/**
		 * Size specified for this application
		 */
		setSize(appWidth, appHeight);

		setVisible(true);
		/**
		 * Keeps the component from being resized
		 * below a minimum size of 640 x 100.
		 */
		addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				int width = e.getComponent().getWidth();
				int height = e.getComponent().getHeight();
				// The new size is clamped to at least 640 x 100 and written back. When no clamp
				// applies, the same size is set again.
				if (height < 100)
					height = 100;
				if (width < 640)
					width = 640;
				e.getComponent().setSize(width, height);
				d_println(width + " : " + height);
			}
		});

        // The menu bar's components are captured once, after variableInitialize() has added every
        // menu.
        if ( null == menu_comps && null != m_menuBar )
			menu_comps = m_menuBar.getComponents();
    }

    /**
     * socket initialize
     * @return 0 on success, -1 on failure
     */
    public int socketInitialize() {
        d_println("Socket Initialize Called ");
        Socket s;
		// Cleared first so a failed attempt never leaves an older SocketInterface in place.
		m_socket = null;
        try {
			// Fixed port 81 on the server address. Any failure here returns -1 without touching
			// isConnected and leaves m_socket null, so a later closeSocket() does nothing.
			s = new Socket(m_address, 81);
			
        }
        catch( Exception e ) {
            e.printStackTrace();
            d_println("Socket Initialize: Connection to Server failed ");
            return -1;
        }
        try {
            // isConnected turns true only once the SocketInterface has been built. If that fails,
            // the user is told and the app exits, either through the applet's exit page or as an
            // application.
            m_socket = new SocketInterface( this, s, getController().getDatabase() );
            isConnected = true;
            return 0;
        }
        catch( IOException e ) {
            e.printStackTrace();
			d_println("Exception from SocketInterface +++++++++++2+2");
            JOptionPane.showMessageDialog( this, "Unable to Initialize socket object, Exiting application", "Error", JOptionPane.ERROR_MESSAGE );
            if ( isApplet() )
                exitFromApplet();
            else
                exitFromApplication();
			return -1;
		}
    }

    /**
     * @return StatusPanel object
     */
    public StatusPanel getStatusPanelObject() {
        if ( statusPanel == null )
            statusPanel = new StatusPanel( this );
        return statusPanel;
    }

    /**
     * variables are initalized
     */
	private void variableInitialize( ) {
        // Always replaces any StatusPanel that getStatusPanelObject() may have created lazily.
        statusPanel = new StatusPanel(this);
		bhControlPanel = new BhControlPanel(this);
		setBackground(Color.white );
		setLayout(new BorderLayout( ));
		bhControlPanel.setName("aBlackHawkPanel");

		// The menus appear in the order they are added, left to right.
		m_menuBar.add(getController().getJBHFileMenu());
		m_menuBar.add(getController().getJBHViewMenu());
		m_menuBar.add(getController().getJBHMeasureMenu());
		m_menuBar.add(getController().getJBHScalingMenu());
		m_menuBar.add(getController().getJBHInputMenu());
		m_menuBar.add(getController().getJBHOptionsMenu());
		m_menuBar.add(getController().getJBHConfigMenu());
		m_menuBar.add(getController().getJBHWindowMenu());
		m_menuBar.add(getController().getJBHHelpMenu());
		add(m_menuBar, BorderLayout.NORTH);
		internalFrameContentPane.add(getGlassPanel());
		internalFrameContentPane.setName("JInternalFrameContentPane");
		internalFrameContentPane.setLayout(new BorderLayout());
		internalFrameContentPane.add(bhControlPanel,BorderLayout.CENTER);

		internalFrameController.setName("INFrameController");
		internalFrameController.setIconifiable(true);
		internalFrameController.setBounds( controlPanelX, controlPanelY, controlPanelWidth, controlPanelHeight);
		internalFrameController.setTitle("WVR Series Control Panel");
		internalFrameController.setContentPane(internalFrameContentPane);
		internalFrameController.setResizable(true);

		internalFrameController.addInternalFrameListener(new InternalFrameAdapter() {
			public void internalFrameActivated(InternalFrameEvent e) {
			}
		});

        //Calls for first Time and at frame Size changed
        internalFrameController.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				internalFrameController_componentResized(e);
                // Each resize of the control panel frame passes its new bounds to
                // adjustScrollBarPolicy. Moves do the same in the listener below, so the scroll
                // bars follow the frame either way.
                adjustScrollBarPolicy(internalFrameController.getBounds());
			}
		});

        //Calls when the Frame is moved.
        internalFrameController.addComponentListener(new ComponentAdapter() {
        	public void componentMoved(ComponentEvent e) {

				refreshComps();
                adjustScrollBarPolicy( internalFrameController.getBounds() );
			}
		});

        //Calls when the Frame is moved.
        internalFrameControllerIP.addComponentListener(new ComponentAdapter() {
            public void componentMoved(ComponentEvent e) {
              refreshComps();
              adjustScrollBarPolicy( internalFrameControllerIP.getBounds() );
            }
        });

        //Calls for first Time and at frame Size changed
        internalFrameControllerIP.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                internalFrameControllerIP_componentResized(e);
                adjustScrollBarPolicy(internalFrameControllerIP.getBounds());
            }
        });
       //for iconifying the controlPanel disabling the window
        //menu and view Menu.
		internalFrameController.addInternalFrameListener(new InternalFrameAdapter(){
			public void internalFrameIconified(InternalFrameEvent e) {
				// While the control panel is iconified, its View item is deselected and its Window
				// item is disabled. Deiconifying restores both.
				getController().getJBHViewMenu().setSelectControlMenuItem(false);
				getController().getJBHWindowMenu().setEnabledContolPanelMenu(false);
			}
			public void internalFrameDeiconified(InternalFrameEvent e) {
				getController().getJBHViewMenu().setSelectControlMenuItem(true);
				getController().getJBHWindowMenu().setEnabledContolPanelMenu(true);
			}
		});

		//for iconifying the displayFrame, it disables the window
                //menu and view Menu.

		internalFrameControllerIP.addInternalFrameListener(new InternalFrameAdapter(){
			public void internalFrameIconified(InternalFrameEvent e) {
				getController().getJBHViewMenu().setVisibleWaveFormDisplay(false);
				getController().getJBHWindowMenu().setEnabledWaveFormDisplayMenu(false);
			}
			public void internalFrameDeiconified(InternalFrameEvent e) {
				getController().getJBHViewMenu().setVisibleWaveFormDisplay(true);
				getController().getJBHWindowMenu().setEnabledWaveFormDisplayMenu(true);
				//To refresh the image when internalFrame is deiconified
                if(!isAutoRefreshEnabled())
                controlImageclientThread (true,true);
			}
		});

		internalFrameContentPaneIP.setLayout(new BorderLayout());
	    internalFrameContentPaneIP.add(getController().
          getVGADispPane(),BorderLayout.CENTER);

		internalFrameControllerIP.setName("INFrameControllerIP");
                internalFrameControllerIP.setIconifiable(true);
                // Only the control panel starts visible; the screen capture frame stays hidden
                // until shown elsewhere.
                internalFrameControllerIP.setVisible(false);
                internalFrameControllerIP.setResizable(true);
                internalFrameControllerIP.setTitle("WVR Series Screen Capture Display");
                internalFrameControllerIP.setMaximizable(true);
	           	// Placed at (1, 10) with size 900 x 700, the same values used above to size
	           	// dpanel.
	           	internalFrameControllerIP.setBounds( wfmDispX, wfmDispY, wfmDispWidth, wfmDispHeight);
		        internalFrameControllerIP.setContentPane(internalFrameContentPaneIP);

		desktopPane.setName("JDesktopPane");
		desktopPane.add(internalFrameController,internalFrameController.getName());
		desktopPane.add(internalFrameControllerIP,internalFrameControllerIP.getName());
		// The controller's dialogs are internal frames of the same desktop pane as the two main
		// frames.
		desktopPane.add(getController().getLineSelectDialog(), getController().getLineSelectDialog().getName());
		desktopPane.add(getController().getGridLineSelectDialog(), getController().getGridLineSelectDialog().getName());
		desktopPane.add(getController().getGridSampleSelectDialog(), getController().getGridSampleSelectDialog().getName());
		desktopPane.add(getController().getGridSample2SelectDialog(), getController().getGridSample2SelectDialog().getName());
		desktopPane.add(getController().getGainDialog(), getController().getGainDialog().getName());
		desktopPane.add(getController().getGainHorizontalDialog(), getController().getGainHorizontalDialog().getName());
		desktopPane.add(getController().getHorzSliderDialog(), getController().getHorzSliderDialog().getName());
		desktopPane.add(getController().getVerticalSliderDialog(), getController().getVerticalSliderDialog().getName());
		desktopPane.add(getController().getGridPercentDialog(), getController().getGridPercentDialog().getName());
		desktopPane.add(getController().getCursorDialog(), getController().getCursorDialog().getName());

		//Code implementation to refresh the dispplay areas
		//while moving the internal frames.
		addMovedListener(getController().getLineSelectDialog());
		addMovedListener(getController().getGainDialog());
		addMovedListener(getController().getGainHorizontalDialog());
		addMovedListener(getController().getHorzSliderDialog());
		addMovedListener(getController().getVerticalSliderDialog());
		addMovedListener(getController().getGridPercentDialog());
		addMovedListener(getController().getCursorDialog());

		// A fixed preferred height of 78 keeps the status bar the same height when the panel is
		// resized.
		statusPanel.setPreferredSize(new Dimension(1000, 78));
		add(statusPanel, BorderLayout.SOUTH);
	}

    /**
     * Any move of the given frame repaints the desktop it sits in.
     */
    private void addMovedListener(JInternalFrame internalFrame) {
        internalFrame.addComponentListener(new ComponentAdapter() {
         public void componentMoved(ComponentEvent e) {
            refreshComps();
         }
        });
    }
    
    /**
     * Refreshes the View Componets.
     */
    private void refreshComps() {
    	// Returns only when both frames are null. If just one is null, the getParent() call on it
    	// below throws.
    	if( internalFrameController==null && internalFrameControllerIP==null ) return;
    	// Both frames normally share desktopPane as parent, so the same container may be updated
    	// twice. A frame not yet added has no parent and is skipped.
    	JComponent comp = (JComponent)internalFrameController.getParent();
        if( comp!=null ) {
            comp.updateUI();
        }
    	comp = (JComponent)internalFrameControllerIP.getParent();
        if( comp!=null ) {
            comp.updateUI();
        }
    }        

    /**
     * @return true when running as an applet
    */
    public boolean isApplet() {    
		return m_applet != null;    
	}
}
