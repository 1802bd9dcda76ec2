/*
 * Shows a dialog of radio buttons for choosing which stream of each input (1A, 1B, 2A, 2B) feeds
 * the current channel, in one of two layouts picked by the multiInputDisplay value in the
 * application database. The constructor builds every component through jbInit, registers the
 * dialog as a database observer and sizes the window. updateStreamDialog then swaps in one of two
 * panels: the single-SDI panel, holding only the three buttons of the input now in use, or the
 * multi-SDI panel, holding all sixteen buttons. Button handlers write a choice back either as a
 * videoIn set message or as a multiInputSelect message assembled from BhControlPanel's static
 * fields. setCurrentStream and setCurrentStreamMulti work the other way, marking the button that
 * matches the stored value.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

/**
 * Dialog whose components are all created in field initialisers and jbInit, and whose visible
 * content is decided later by updateStreamDialog; it also receives database change notifications
 * through update.
 */
public class StreamDialog extends WVRDialog
{
	/**
	 * Application object used for every database query and every set message; assigned once in the
	 * constructor and never replaced.
	 */
	private App aApp = null;
	private JPanel jPanelInputs = new JPanel();
	private JPanel northPanel = new JPanel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private JLabel jLabel1 = new JLabel();
 	/**
 	 * Static, like the buttons and groups below, so every StreamDialog instance shares the same
 	 * panel objects and the same selection state.
 	 */
 	private static JPanel jPanelInputsSDI = new JPanel();
	private static JPanel jPanelInputsSDICB = new JPanel();
	private BorderLayout borderLayout2 = new BorderLayout();
	/**
	 * Configured in jbInit with three rows, one for each button of the single input that the SDI
	 * layout shows at a time.
	 */
	private GridLayout sdiGrid = new GridLayout();
    /**
     * Configured in jbInit with four rows for the sixteen multi-SDI buttons.
     */
    private GridLayout sdiGridCB = new GridLayout();	
	private TitledBorder titledBordersdi;
	private TitledBorder titledBordersdiCB;
   private static JRadioButton jRadioButtonInputs601A = new JRadioButton();
   private static JRadioButton jRadioButtonInputs601B = new JRadioButton();
   private static JRadioButton jRadioButtonInputs601Adot1 = new JRadioButton();
   private static JRadioButton jRadioButtonInputs601Adot2 = new JRadioButton();
   private static JRadioButton jRadioButtonInputs601Bdot1 = new JRadioButton();
   private static JRadioButton jRadioButtonInputs601Bdot2 = new JRadioButton();
   private static JRadioButton jRadioButtonInputs6012A = new JRadioButton();
   private static JRadioButton jRadioButtonInputs6012B = new JRadioButton();
   private static JRadioButton jRadioButtonInputs6012Adot1 = new JRadioButton();
   private static JRadioButton jRadioButtonInputs6012Adot2 = new JRadioButton();
   private static JRadioButton jRadioButtonInputs6012Bdot1 = new JRadioButton();
   private static JRadioButton jRadioButtonInputs6012Bdot2 = new JRadioButton();
   /**
    * Each SDI group makes the three buttons of one input mutually exclusive. The four groups are
    * independent, so a selection in 1A never clears one in 2B.
    */
   private static ButtonGroup buttonGroupInputs1A = new ButtonGroup();
   private static ButtonGroup buttonGroupInputs1B = new ButtonGroup();
   private static ButtonGroup buttonGroupInputs2A = new ButtonGroup();
   private static ButtonGroup buttonGroupInputs2B = new ButtonGroup();
   
   /**
    * Multi-SDI groups of four buttons each: the plain input, its .1 and .2 streams, and the
    * combined .1+2 choice.
    */
   private static ButtonGroup buttonGroupInputsCB1A = new ButtonGroup();
   private static ButtonGroup buttonGroupInputsCB1B = new ButtonGroup();
   private static ButtonGroup buttonGroupInputsCB2A = new ButtonGroup();
   private static ButtonGroup buttonGroupInputsCB2B = new ButtonGroup();
   
   /**
    * Multi-SDI buttons; their handlers record a numeric code in BhControlPanel (for example 15 for
    * 1A.1+2) that setCurrentStreamMulti later maps back to the same button.
    */
   private static JRadioButton jRadioButtonInputs601Acb = new JRadioButton();
   private static JRadioButton jRadioButtonInputs601Adot1cb = new JRadioButton();
   private static JRadioButton jRadioButtonInputs601Adot2cb = new JRadioButton();
   private static JRadioButton jRadioButtonInputs601Adot12cb = new JRadioButton();
   private static JRadioButton jRadioButtonInputs601Bcb = new JRadioButton();
   private static JRadioButton jRadioButtonInputs601Bdot1cb = new JRadioButton();
   private static JRadioButton jRadioButtonInputs601Bdot2cb = new JRadioButton();
   private static JRadioButton jRadioButtonInputs601Bdot12cb = new JRadioButton();
   private static JRadioButton jRadioButtonInputs6012Acb = new JRadioButton();
   private static JRadioButton jRadioButtonInputs6012Adot1cb = new JRadioButton();
   private static JRadioButton jRadioButtonInputs6012Adot2cb = new JRadioButton();
   private static JRadioButton jRadioButtonInputs6012Adot12cb = new JRadioButton();
   private static JRadioButton jRadioButtonInputs6012Bcb = new JRadioButton();
   private static JRadioButton jRadioButtonInputs6012Bdot1cb = new JRadioButton();
   private static JRadioButton jRadioButtonInputs6012Bdot2cb = new JRadioButton();
   private static JRadioButton jRadioButtonInputs6012Bdot12cb = new JRadioButton();
	
	/**
	 * Builds the dialog for the given owner frame and sizes it for the layout that the current
	 * tile's multiInputDisplay value selects.
	 */
	public StreamDialog(App ap, Frame frame, String title, boolean modal)
	{
		super(frame, title, modal);
		aApp = ap;
		try {
			// jbInit runs before pack so that pack measures the components it creates. Any
			// exception is printed and construction continues with whatever was built.
			jbInit();
			pack();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Registration happens only after jbInit, so update cannot be called on a dialog whose
		// components do not exist yet.
		aApp.getDatabase().addObserver(this);
		
     // The same multiInputDisplay query is repeated in updateStreamDialog, which uses it to pick
     // the panel; here it only picks the window size.
     int value = aApp.queryDb(webUI_tags.OID_multiInputDisplay, aApp.getCurrTile());
     
	  if(value == 0){
		   // Value 0 gives the small 210x230 window for the three-button SDI panel. Any other
		   // value, for example 1, gives 305x400 to fit the 4x4 multi-SDI grid. setSize after pack
		   // overrides the packed size.
		   setSize(new Dimension(210, 230)); //width and height
	  }
	  else{
		  setSize(new Dimension(305, 400));
	  }
		setTitle("Stream Selection Dialog");
		setResizable(true);
	    setLocation (75, 75);
	}
	
	/**
	 * Creates the borders, layouts, label, button texts and groups, and wires every button to its
	 * handler. It does not put any button into a panel; updateStreamDialog does that each time it
	 * runs.
	 */
	private void jbInit() throws Exception
	{	
		
	    // Both panels get an etched titled border with the same colours; only the titles differ.
	    titledBordersdi = new TitledBorder(
                BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),
                "SDI");
        
        titledBordersdiCB = new TitledBorder(
                BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),
                "Multi SDI");
		
		
		getContentPane().setLayout(new BorderLayout());
		jPanelInputs.setLayout(borderLayout2);
		northPanel.setLayout(borderLayout3);
		// Three rows match the three buttons that updateStreamDialog adds for one input.
		sdiGrid.setRows(3);
		sdiGrid.setVgap(10);
		jLabel1.setText("Stream Selection for 2xHD Signals");
		
		
		
		jPanelInputsSDI.setMinimumSize(new Dimension(120, 165));
		jPanelInputsSDI.setPreferredSize(new Dimension(120, 165));
		
		jPanelInputs.setMinimumSize(new Dimension(130, 180));
        
        sdiGridCB.setColumns(1);
        sdiGridCB.setHgap(10);
        // Because the row count is nonzero, GridLayout ignores the column count of 1 and derives
        // columns from the component count. Sixteen buttons in 4 rows give 4 columns, so each
        // input's four choices fill one row in the order they are added.
        sdiGridCB.setRows(4);
        sdiGridCB.setVgap(10);
		
		// The header label sits at the top of the inputs panel, above whichever stream panel
		// occupies the WEST slot.
		jPanelInputs.add(northPanel, BorderLayout.NORTH);
		northPanel.add(jLabel1, BorderLayout.NORTH);
		
		// The SDI panel takes the WEST slot first. updateStreamDialog later swaps it with the
		// multi-SDI panel in the same slot.
		jPanelInputs.add(jPanelInputsSDI, BorderLayout.WEST);
		jPanelInputsSDI.setLayout(sdiGrid);
		jPanelInputsSDI.setBorder(titledBordersdi);
		
		jPanelInputs.setLayout(borderLayout2);
		jPanelInputs.setPreferredSize(new Dimension(135, 180));
		// Button texts are the labels the user sees; the numeric codes each button sends are
		// chosen in its handler, not derived from these texts.
		jRadioButtonInputs601A.setText("1A");
		jRadioButtonInputs601B.setText("1B");
		jRadioButtonInputs601Adot1.setText("1A.1");
		jRadioButtonInputs601Adot2.setText("1A.2");
		jRadioButtonInputs601Bdot1.setText("1B.1");
		jRadioButtonInputs601Bdot2.setText("1B.2");
		jRadioButtonInputs6012A.setText("2A");
		jRadioButtonInputs6012B.setText("2B");
		jRadioButtonInputs6012Adot1.setText("2A.1");
		jRadioButtonInputs6012Adot2.setText("2A.2");
		jRadioButtonInputs6012Bdot1.setText("2B.1");
		jRadioButtonInputs6012Bdot2.setText("2B.2");
		// Grouping makes a click on 1A.1 deselect 1A and 1A.2. Without the groups several streams
		// of one input could appear selected at once.
		buttonGroupInputs1A.add(jRadioButtonInputs601A);
		buttonGroupInputs1A.add(jRadioButtonInputs601Adot1);
		buttonGroupInputs1A.add(jRadioButtonInputs601Adot2);
		buttonGroupInputs1B.add(jRadioButtonInputs601B);
		buttonGroupInputs1B.add(jRadioButtonInputs601Bdot1);
		buttonGroupInputs1B.add(jRadioButtonInputs601Bdot2);
		buttonGroupInputs2A.add(jRadioButtonInputs6012A);
		buttonGroupInputs2A.add(jRadioButtonInputs6012Adot1);
		buttonGroupInputs2A.add(jRadioButtonInputs6012Adot2);
		buttonGroupInputs2B.add(jRadioButtonInputs6012B);
		buttonGroupInputs2B.add(jRadioButtonInputs6012Bdot1);
		buttonGroupInputs2B.add(jRadioButtonInputs6012Bdot2);
		
        
        // The multi-SDI panel is configured here but only placed into the dialog when
        // updateStreamDialog takes its multi branch.
        jPanelInputsSDICB.setLayout(sdiGridCB);
        jPanelInputsSDICB.setBorder(titledBordersdiCB);
        jRadioButtonInputs601Acb.setText("1A");
        jRadioButtonInputs601Bcb.setText("1B");
        jRadioButtonInputs601Adot1cb.setText("1A.1");
        jRadioButtonInputs601Adot2cb.setText("1A.2");
        jRadioButtonInputs601Adot12cb.setText("1A.1+2");
        jRadioButtonInputs601Bdot1cb.setText("1B.1");
        jRadioButtonInputs601Bdot2cb.setText("1B.2");
        jRadioButtonInputs601Bdot12cb.setText("1B.1+2");
        jRadioButtonInputs6012Acb.setText("2A");
        jRadioButtonInputs6012Bcb.setText("2B");
        jRadioButtonInputs6012Adot1cb.setText("2A.1");
        jRadioButtonInputs6012Adot2cb.setText("2A.2");
        jRadioButtonInputs6012Adot12cb.setText("2A.1+2");
        jRadioButtonInputs6012Bdot1cb.setText("2B.1");
        jRadioButtonInputs6012Bdot2cb.setText("2B.2");
        jRadioButtonInputs6012Bdot12cb.setText("2B.1+2");
        // Each multi-SDI group holds four buttons, so exactly one of the four choices for an input
        // stays selected after a click.
        buttonGroupInputsCB1A.add(jRadioButtonInputs601Acb);
        buttonGroupInputsCB1A.add(jRadioButtonInputs601Adot1cb);
        buttonGroupInputsCB1A.add(jRadioButtonInputs601Adot2cb);
        buttonGroupInputsCB1A.add(jRadioButtonInputs601Adot12cb);
        buttonGroupInputsCB1B.add(jRadioButtonInputs601Bcb);
        buttonGroupInputsCB1B.add(jRadioButtonInputs601Bdot1cb);
        buttonGroupInputsCB1B.add(jRadioButtonInputs601Bdot2cb);
        buttonGroupInputsCB1B.add(jRadioButtonInputs601Bdot12cb);
        buttonGroupInputsCB2A.add(jRadioButtonInputs6012Acb);
        buttonGroupInputsCB2A.add(jRadioButtonInputs6012Adot1cb);
        buttonGroupInputsCB2A.add(jRadioButtonInputs6012Adot2cb);
        buttonGroupInputsCB2A.add(jRadioButtonInputs6012Adot12cb);
        buttonGroupInputsCB2B.add(jRadioButtonInputs6012Bcb);
        buttonGroupInputsCB2B.add(jRadioButtonInputs6012Bdot1cb);
        buttonGroupInputsCB2B.add(jRadioButtonInputs6012Bdot2cb);
        buttonGroupInputsCB2B.add(jRadioButtonInputs6012Bdot12cb);
		
		
		// The inputs panel fills the centre of the dialog; the header label and the stream panel
		// are arranged inside it.
		getContentPane().add(jPanelInputs, BorderLayout.CENTER);
		
		
		
		//add button listeners for jRadioButtonInputs1A, 1B, 2A and 2B
		jRadioButtonInputs601A.addActionListener(new ActionListener(){
			public void actionPerformed (ActionEvent e){
				jRadioButtonInputs601A_actionPerformed(e);
			}
		});
		
		// Every SDI listener forwards to a handler that sends one fixed videoIn value for its
		// button.
		jRadioButtonInputs601Adot1.addActionListener(new ActionListener(){
			public void actionPerformed (ActionEvent e){
				jRadioButtonInputs601Adot1_actionPerformed(e);
			}
		});
		
		jRadioButtonInputs601Adot2.addActionListener(new ActionListener(){
			public void actionPerformed (ActionEvent e){
				jRadioButtonInputs601Adot2_actionPerformed(e);
			}
		});
		
		jRadioButtonInputs601B.addActionListener(new ActionListener(){
			public void actionPerformed (ActionEvent e){
				jRadioButtonInputs601B_actionPerformed(e);
			}
		});
		
		jRadioButtonInputs601Bdot1.addActionListener(new ActionListener(){
			public void actionPerformed (ActionEvent e){
				jRadioButtonInputs601Bdot1_actionPerformed(e);
			}
			});
		
		jRadioButtonInputs601Bdot2.addActionListener(new ActionListener(){
			public void actionPerformed (ActionEvent e){
				jRadioButtonInputs601Bdot2_actionPerformed(e);
			}
		});
		
		jRadioButtonInputs6012A.addActionListener(new ActionListener(){
			public void actionPerformed (ActionEvent e){
				jRadioButtonInputs6012A_actionPerformed(e);
			}
		});
			
		jRadioButtonInputs6012Adot1.addActionListener(new ActionListener(){
			public void actionPerformed (ActionEvent e){
				jRadioButtonInputs6012Adot1_actionPerformed(e);
			}
			});
		jRadioButtonInputs6012Adot2.addActionListener(new ActionListener(){
			public void actionPerformed (ActionEvent e){
				jRadioButtonInputs6012Adot2_actionPerformed(e);
			}
			});
		jRadioButtonInputs6012B.addActionListener(new ActionListener(){
			public void actionPerformed (ActionEvent e){
				jRadioButtonInputs6012B_actionPerformed(e);
			}
			});
		jRadioButtonInputs6012Bdot1.addActionListener(new ActionListener(){
			public void actionPerformed (ActionEvent e){
				jRadioButtonInputs6012Bdot1_actionPerformed(e);
			}
			});
		jRadioButtonInputs6012Bdot2.addActionListener(new ActionListener(){
			public void actionPerformed (ActionEvent e){
				jRadioButtonInputs6012Bdot2_actionPerformed(e);
			}
			});
		
		  // Multi-SDI listeners forward to handlers that update BhControlPanel's shared stream and
		  // input fields before any message is sent.
		  jRadioButtonInputs601Acb.addActionListener(new java.awt.event.ActionListener() {
		      public void actionPerformed(ActionEvent e) {
		        jRadioButtonInputs601Acb_actionPerformed(e);
		      }
		    });
		    jRadioButtonInputs601Adot1cb.addActionListener(new java.awt.event.ActionListener() {
		      public void actionPerformed(ActionEvent e) {
		        jRadioButtonInputs601Adot1cb_actionPerformed(e);
		      }
		    });
		    jRadioButtonInputs601Adot2cb.addActionListener(new java.awt.event.ActionListener() {
		      public void actionPerformed(ActionEvent e) {
		        jRadioButtonInputs601Adot2cb_actionPerformed(e);
		      }
		    });
		    jRadioButtonInputs601Adot12cb.addActionListener(new java.awt.event.ActionListener() {
		      public void actionPerformed(ActionEvent e) {
		        jRadioButtonInputs601Adot12cb_actionPerformed(e);
		      }
		    });
		    jRadioButtonInputs601Bcb.addActionListener(new java.awt.event.ActionListener() {
		      public void actionPerformed(ActionEvent e) {
		        jRadioButtonInputs601Bcb_actionPerformed(e);
		      }
		    });
		    jRadioButtonInputs601Bdot1cb.addActionListener(new java.awt.event.ActionListener() {
		      public void actionPerformed(ActionEvent e) {
		        jRadioButtonInputs601Bdot1cb_actionPerformed(e);
		      }
		    });
		    jRadioButtonInputs601Bdot2cb.addActionListener(new java.awt.event.ActionListener() {
		      public void actionPerformed(ActionEvent e) {
		        jRadioButtonInputs601Bdot2cb_actionPerformed(e);
		      }
		    });
		    jRadioButtonInputs601Bdot12cb.addActionListener(new java.awt.event.ActionListener() {
		      public void actionPerformed(ActionEvent e) {
		        jRadioButtonInputs601Bdot12cb_actionPerformed(e);
		      }
		    });
		    jRadioButtonInputs6012Acb.addActionListener(new java.awt.event.ActionListener() {
		      public void actionPerformed(ActionEvent e) {
		        jRadioButtonInputs6012Acb_actionPerformed(e);
		      }
		    });
		    jRadioButtonInputs6012Adot1cb.addActionListener(new java.awt.event.ActionListener() {
		      public void actionPerformed(ActionEvent e) {
		        jRadioButtonInputs6012Adot1cb_actionPerformed(e);
		      }
		    });
		    jRadioButtonInputs6012Adot2cb.addActionListener(new java.awt.event.ActionListener() {
		      public void actionPerformed(ActionEvent e) {
		        jRadioButtonInputs6012Adot2cb_actionPerformed(e);
		      }
		    });
		    jRadioButtonInputs6012Adot12cb.addActionListener(new java.awt.event.ActionListener() {
		      public void actionPerformed(ActionEvent e) {
		        jRadioButtonInputs6012Adot12cb_actionPerformed(e);
		      }
		    });
		    jRadioButtonInputs6012Bcb.addActionListener(new java.awt.event.ActionListener() {
		      public void actionPerformed(ActionEvent e) {
		        jRadioButtonInputs6012Bcb_actionPerformed(e);
		      }
		    });
		    jRadioButtonInputs6012Bdot1cb.addActionListener(new java.awt.event.ActionListener() {
		      public void actionPerformed(ActionEvent e) {
		        jRadioButtonInputs6012Bdot1cb_actionPerformed(e);
		      }
		    });
		    jRadioButtonInputs6012Bdot2cb.addActionListener(new java.awt.event.ActionListener() {
		      public void actionPerformed(ActionEvent e) {
		        jRadioButtonInputs6012Bdot2cb_actionPerformed(e);
		      }
		    });
		    jRadioButtonInputs6012Bdot12cb.addActionListener(new java.awt.event.ActionListener() {
		      public void actionPerformed(ActionEvent e) {
		        jRadioButtonInputs6012Bdot12cb_actionPerformed(e);
		      }
		    });
		
		
		
	}
	
	/**
	 * Sends videoIn value 1 to the tiles in the channel tile map. The other SDI handlers follow
	 * the same pattern: 7 and 8 for 1A.1 and 1A.2, then 2, 9 and 10 for the 1B buttons, 5, 11 and
	 * 12 for 2A, and 6, 13 and 14 for 2B. These are the values setCurrentStream maps back to
	 * buttons.
	 */
	void jRadioButtonInputs601A_actionPerformed(ActionEvent e){
		// A radio button in a group cannot be deselected by clicking it, so a click on it is sent
		// even when it was already selected.
		if (jRadioButtonInputs601A.isSelected()){
			aApp.sendSetMsgWithNoCheck(  webUI_tags.OID_videoIn, 1, WVRUtils.getChannelTileMap(aApp) );
		}
	}
	
	/**
	 * Value 7: setCurrentStream maps 7 back to this button, and updateStreamDialog keeps showing
	 * the 1A set for it.
	 */
	void jRadioButtonInputs601Adot1_actionPerformed(ActionEvent e){
		if (jRadioButtonInputs601Adot1.isSelected()){
			aApp.sendSetMsgWithNoCheck(  webUI_tags.OID_videoIn, 7, WVRUtils.getChannelTileMap(aApp) );
		}
	}
		
	void jRadioButtonInputs601Adot2_actionPerformed(ActionEvent e){
		if (jRadioButtonInputs601Adot2.isSelected()){
			aApp.sendSetMsgWithNoCheck(  webUI_tags.OID_videoIn, 8, WVRUtils.getChannelTileMap(aApp) );
		}
	}

	/**
	 * Value 2 selects the plain 1B stream; updateStreamDialog shows the 1B set for 2, 9 and 10.
	 */
	void jRadioButtonInputs601B_actionPerformed(ActionEvent e){
		if (jRadioButtonInputs601B.isSelected()){
			aApp.sendSetMsgWithNoCheck(  webUI_tags.OID_videoIn, 2, WVRUtils.getChannelTileMap(aApp) );
		}
	}

	void jRadioButtonInputs601Bdot1_actionPerformed(ActionEvent e){
		if (jRadioButtonInputs601Bdot1.isSelected()){
			aApp.sendSetMsgWithNoCheck(  webUI_tags.OID_videoIn, 9, WVRUtils.getChannelTileMap(aApp) );
		}
	}
	
	void jRadioButtonInputs601Bdot2_actionPerformed(ActionEvent e){
		if (jRadioButtonInputs601Bdot2.isSelected()){
			aApp.sendSetMsgWithNoCheck(  webUI_tags.OID_videoIn, 10, WVRUtils.getChannelTileMap(aApp) );
		}
	}
		
	/**
	 * Value 5 selects the plain 2A stream; the 2A set covers 5, 11 and 12.
	 */
	void jRadioButtonInputs6012A_actionPerformed(ActionEvent e){
		if (jRadioButtonInputs6012A.isSelected()){
			aApp.sendSetMsgWithNoCheck(  webUI_tags.OID_videoIn, 5, WVRUtils.getChannelTileMap(aApp) );
		}
	}
	
	void jRadioButtonInputs6012Adot1_actionPerformed(ActionEvent e){
		if (jRadioButtonInputs6012Adot1.isSelected()) 
		{
			aApp.sendSetMsgWithNoCheck(  webUI_tags.OID_videoIn, 11, WVRUtils.getChannelTileMap(aApp) );
		}
	}

	void jRadioButtonInputs6012Adot2_actionPerformed(ActionEvent e){
		if (jRadioButtonInputs6012Adot2.isSelected()){
			aApp.sendSetMsgWithNoCheck(  webUI_tags.OID_videoIn, 12, WVRUtils.getChannelTileMap(aApp) );
		}
	}

	/**
	 * Value 6 selects the plain 2B stream; the 2B set covers 6, 13 and 14.
	 */
	void jRadioButtonInputs6012B_actionPerformed(ActionEvent e){
		if (jRadioButtonInputs6012B.isSelected()){
			aApp.sendSetMsgWithNoCheck(  webUI_tags.OID_videoIn, 6, WVRUtils.getChannelTileMap(aApp) );
		}
	}
	void jRadioButtonInputs6012Bdot1_actionPerformed(ActionEvent e){
		if (jRadioButtonInputs6012Bdot1.isSelected()){
			aApp.sendSetMsgWithNoCheck(  webUI_tags.OID_videoIn, 13, WVRUtils.getChannelTileMap(aApp) );
		}
	}
	void jRadioButtonInputs6012Bdot2_actionPerformed(ActionEvent e){
		if (jRadioButtonInputs6012Bdot2.isSelected()){
			aApp.sendSetMsgWithNoCheck(  webUI_tags.OID_videoIn, 14, WVRUtils.getChannelTileMap(aApp) );
		}
	}
  /**
   * Records code 1 in BhControlPanel.stream_1A before looking at the checkbox, so
   * setCurrentStreamMulti can show this button again even when nothing is sent. A message goes out
   * only when BhControlPanel's 1A checkbox is ticked.
   */
  void jRadioButtonInputs601Acb_actionPerformed(ActionEvent e) {

    BhControlPanel.stream_1A = 1;

    // As written, input1A is assigned first, then the shared message is built, and only then is
    // BhControlPanel.message sent as multiInputSelect.
    if (BhControlPanel.jCheckBoxCB1A.isSelected()) {
      BhControlPanel.input1A = 'a';
      BhControlPanel.build_inputMultiSelect_message();
      aApp.sendSetMsg( webUI_tags.OID_multiInputSelect , BhControlPanel.message);
    }

    if (BhControlPanel.jCheckBoxCB1A.isSelected() == false) {

    }
  }

  /**
   * Code 7 for 1A.1, with input character 'e'; otherwise the same steps as the 1A handler.
   */
  void jRadioButtonInputs601Adot1cb_actionPerformed(ActionEvent e) {

    BhControlPanel.stream_1A = 7;

    if (BhControlPanel.jCheckBoxCB1A.isSelected()) {
      BhControlPanel.input1A = 'e';
      BhControlPanel.build_inputMultiSelect_message();
      aApp.sendSetMsg( webUI_tags.OID_multiInputSelect , BhControlPanel.message);

    }
    if (BhControlPanel.jCheckBoxCB1A.isSelected() == false) {

    }
  }

  /**
   * Code 8 for 1A.2, with input character 'i'.
   */
  void jRadioButtonInputs601Adot2cb_actionPerformed(ActionEvent e) {

    BhControlPanel.stream_1A = 8;

    if (BhControlPanel.jCheckBoxCB1A.isSelected()) {
      BhControlPanel.input1A = 'i'; //1A.2
      BhControlPanel.build_inputMultiSelect_message();
      aApp.sendSetMsg( webUI_tags.OID_multiInputSelect , BhControlPanel.message);
      BhControlPanel.stream_1A = 8;
    }
    if (BhControlPanel.jCheckBoxCB1A.isSelected() == false) {
    }
  }

  /**
   * Code 15 for the combined 1A.1+2 choice; setCurrentStreamMulti maps 15 back to this button.
   */
  void jRadioButtonInputs601Adot12cb_actionPerformed(ActionEvent e) {

    BhControlPanel.stream_1A = 15;

    if (BhControlPanel.jCheckBoxCB1A.isSelected()) {
      BhControlPanel.input1A = 'm'; //1A.1 + 1A.2
      BhControlPanel.build_inputMultiSelect_message();
      aApp.sendSetMsg( webUI_tags.OID_multiInputSelect , BhControlPanel.message);
    }
    if (BhControlPanel.jCheckBoxCB1A.isSelected() == false) {
    }
  }

  /**
   * Input 1B uses its own stream_1B field and jCheckBoxCB1B, so 1B choices leave the 1A state
   * untouched. Code 2 is recorded here.
   */
  void jRadioButtonInputs601Bcb_actionPerformed(ActionEvent e) {

    BhControlPanel.stream_1B = 2;

    if (BhControlPanel.jCheckBoxCB1B.isSelected()) {

      BhControlPanel.input1B = 'b';
      BhControlPanel.build_inputMultiSelect_message();
      aApp.sendSetMsg( webUI_tags.OID_multiInputSelect , BhControlPanel.message);
    }
    if (BhControlPanel.jCheckBoxCB1B.isSelected() == false) {
    }
  }

  /**
   * Code 9 for 1B.1; the message is sent only when the 1B checkbox is ticked.
   */
  void jRadioButtonInputs601Bdot1cb_actionPerformed(ActionEvent e) {

    BhControlPanel.stream_1B = 9;

    if (BhControlPanel.jCheckBoxCB1B.isSelected()) {

      BhControlPanel.input1B = 'f';
      BhControlPanel.build_inputMultiSelect_message();
      aApp.sendSetMsg( webUI_tags.OID_multiInputSelect , BhControlPanel.message);
    }
    if (BhControlPanel.jCheckBoxCB1B.isSelected() == false) {

    }
  }

  void jRadioButtonInputs601Bdot2cb_actionPerformed(ActionEvent e) {

    BhControlPanel.stream_1B = 10;

    if (BhControlPanel.jCheckBoxCB1B.isSelected()) {
      BhControlPanel.input1B = 'j'; //1B.2
      BhControlPanel.build_inputMultiSelect_message();
      aApp.sendSetMsg( webUI_tags.OID_multiInputSelect , BhControlPanel.message);
    }
    if (BhControlPanel.jCheckBoxCB1B.isSelected() == false) {
    }
  }

  /**
   * Code 17 for the combined 1B.1+2 choice, matching the check in setCurrentStreamMulti.
   */
  void jRadioButtonInputs601Bdot12cb_actionPerformed(ActionEvent e) {

    BhControlPanel.stream_1B = 17;

    if (BhControlPanel.jCheckBoxCB1B.isSelected()) {
      BhControlPanel.input1B = 'o'; //1B.1 + 1B.2
      BhControlPanel.build_inputMultiSelect_message();
      aApp.sendSetMsg( webUI_tags.OID_multiInputSelect , BhControlPanel.message);
    }
    if (BhControlPanel.jCheckBoxCB1B.isSelected() == false) {
    }
  }

  /**
   * Input 2A records codes 5, 11, 12 and 16 in stream_2A for its four buttons, gated by
   * jCheckBoxCB2A.
   */
  void jRadioButtonInputs6012Acb_actionPerformed(ActionEvent e) {

    BhControlPanel.stream_2A = 5;

    if (BhControlPanel.jCheckBoxCB2A.isSelected()) {
      BhControlPanel.input2A = 'c';
      BhControlPanel.build_inputMultiSelect_message();
      aApp.sendSetMsg( webUI_tags.OID_multiInputSelect , BhControlPanel.message);

    }
    if (BhControlPanel.jCheckBoxCB2A.isSelected() == false) {

    }
  }

  void jRadioButtonInputs6012Adot1cb_actionPerformed(ActionEvent e) {

    BhControlPanel.stream_2A = 11;

    if (BhControlPanel.jCheckBoxCB2A.isSelected()) {
      BhControlPanel.input2A = 'g';
      BhControlPanel.build_inputMultiSelect_message();
      aApp.sendSetMsg( webUI_tags.OID_multiInputSelect , BhControlPanel.message);

    }
    if (BhControlPanel.jCheckBoxCB2A.isSelected() == false) {

    }
  }

  void jRadioButtonInputs6012Adot2cb_actionPerformed(ActionEvent e) {

    BhControlPanel.stream_2A = 12;

    if (BhControlPanel.jCheckBoxCB2A.isSelected()) {
      BhControlPanel.input2A = 'k'; //2A.2
      BhControlPanel.build_inputMultiSelect_message();
      aApp.sendSetMsg( webUI_tags.OID_multiInputSelect , BhControlPanel.message);
    }
    if (BhControlPanel.jCheckBoxCB2A.isSelected() == false) {
    }
  }

  /**
   * Code 16 for the combined 2A.1+2 choice.
   */
  void jRadioButtonInputs6012Adot12cb_actionPerformed(ActionEvent e) {

    BhControlPanel.stream_2A = 16;

    if (BhControlPanel.jCheckBoxCB2A.isSelected()) {
      BhControlPanel.input2A = 'p'; //2A.1 + 2A.2
      BhControlPanel.build_inputMultiSelect_message();
      aApp.sendSetMsg( webUI_tags.OID_multiInputSelect , BhControlPanel.message);
    }
    if (BhControlPanel.jCheckBoxCB2A.isSelected() == false) {
    }
  }

  /**
   * Input 2B records codes 6, 13, 14 and 18 in stream_2B for its four buttons.
   */
  void jRadioButtonInputs6012Bcb_actionPerformed(ActionEvent e) {

    BhControlPanel.stream_2B = 6;

    if (BhControlPanel.jCheckBoxCB2B.isSelected()) {
      BhControlPanel.input2B = 'd';
      BhControlPanel.build_inputMultiSelect_message();
      aApp.sendSetMsg( webUI_tags.OID_multiInputSelect , BhControlPanel.message);
    }
    if (BhControlPanel.jCheckBoxCB2B.isSelected() == false) {

    }
  }

  /**
   * Code 13 for 2B.1; the send depends on jCheckBoxCB2B being ticked.
   */
  void jRadioButtonInputs6012Bdot1cb_actionPerformed(ActionEvent e) {

    BhControlPanel.stream_2B = 13;

    if (BhControlPanel.jCheckBoxCB2B.isSelected()) {

      BhControlPanel.input2B = 'h';
      BhControlPanel.build_inputMultiSelect_message();
      aApp.sendSetMsg( webUI_tags.OID_multiInputSelect , BhControlPanel.message);
    }
    if (BhControlPanel.jCheckBoxCB1B.isSelected() == false) {

    }
  }

  void jRadioButtonInputs6012Bdot2cb_actionPerformed(ActionEvent e) {

    BhControlPanel.stream_2B = 14;

    if (BhControlPanel.jCheckBoxCB2B.isSelected()) {
      BhControlPanel.input2B = 'l'; //2B.2
      BhControlPanel.build_inputMultiSelect_message();
      aApp.sendSetMsg( webUI_tags.OID_multiInputSelect , BhControlPanel.message);
    }
    if (BhControlPanel.jCheckBoxCB1B.isSelected() == false) {
    }
  }

  /**
   * Code 18 for the combined 2B.1+2 choice.
   */
  void jRadioButtonInputs6012Bdot12cb_actionPerformed(ActionEvent e) {

    BhControlPanel.stream_2B = 18;

    if (BhControlPanel.jCheckBoxCB2B.isSelected()) {
      BhControlPanel.input2B = 'q'; //2B.1 + 2B.2
      BhControlPanel.build_inputMultiSelect_message();
      aApp.sendSetMsg( webUI_tags.OID_multiInputSelect , BhControlPanel.message);
    }
    if (BhControlPanel.jCheckBoxCB2B.isSelected() == false) {
    }
  }

  /**
   * Marks the multi-SDI buttons from the codes stored in BhControlPanel, using four independent
   * if-chains, one per input. For example, stream_2B equal to 18 selects 2B.1+2. A code outside a
   * chain's list leaves that group's selection unchanged. setSelected does not fire action
   * listeners, so no message is sent from here.
   */
  public void setCurrentStreamMulti(){
    if (BhControlPanel.stream_1A == 1) {
        jRadioButtonInputs601Acb.setSelected(true);
      }
      else if (BhControlPanel.stream_1A == 7) {
        jRadioButtonInputs601Adot1cb.setSelected(true);
      }
      else if (BhControlPanel.stream_1A == 8) {
        jRadioButtonInputs601Adot2cb.setSelected(true);
      }
      else if (BhControlPanel.stream_1A == 15) {
        jRadioButtonInputs601Adot12cb.setSelected(true);
      }
      else if (BhControlPanel.stream_1A == 0) {
        jRadioButtonInputs601A.setSelected(true);
      }
      
      if (BhControlPanel.stream_1B == 2) {
        jRadioButtonInputs601Bcb.setSelected(true);
      }
      else if (BhControlPanel.stream_1B == 9) {
        jRadioButtonInputs601Bdot1cb.setSelected(true);
      }
      else if (BhControlPanel.stream_1B == 10) {
        jRadioButtonInputs601Bdot2cb.setSelected(true);
      }
      else if (BhControlPanel.stream_1B == 17) {
        jRadioButtonInputs601Bdot12cb.setSelected(true);
      }
      else if (BhControlPanel.stream_1B == 0) {
        jRadioButtonInputs601B.setSelected(true);
      }
      
      if (BhControlPanel.stream_2A == 5) {
        jRadioButtonInputs6012Acb.setSelected(true);
      }
      else if (BhControlPanel.stream_2A == 11) {
        jRadioButtonInputs6012Adot1cb.setSelected(true);
      }
      else if (BhControlPanel.stream_2A == 12) {
        jRadioButtonInputs6012Adot2cb.setSelected(true);
      }
      else if (BhControlPanel.stream_2A == 16) {
        jRadioButtonInputs6012Adot12cb.setSelected(true);
      }
      else if (BhControlPanel.stream_2A == 0) {
        jRadioButtonInputs6012A.setSelected(true);
      }
      if (BhControlPanel.stream_2B == 6) {
        jRadioButtonInputs6012Bcb.setSelected(true);
      }
      else if (BhControlPanel.stream_2B == 13) {
        jRadioButtonInputs6012Bdot1cb.setSelected(true);
      }
      else if (BhControlPanel.stream_2B == 14) {
        jRadioButtonInputs6012Bdot2cb.setSelected(true);
      }
      else if (BhControlPanel.stream_2B == 18) {
        jRadioButtonInputs6012Bdot12cb.setSelected(true);
      }
      else if (BhControlPanel.stream_2B == 0) {
        jRadioButtonInputs6012B.setSelected(true);
      }
      
      
  }
  
    /**
     * Sends the stored 1A code as a tile-specific multiInputSelect value, passing 1 as the last
     * argument; it reads the code as it stands, without checking any checkbox.
     */
    public void sendCameraBalanceStream()
    {
    	aApp.sendSetMsgTileSpecificNoWait( webUI_tags.OID_multiInputSelect , BhControlPanel.stream_1A, 1 );
    }
    
    
    /**
     * Reads the videoIn value for the channel tile map and marks the matching SDI button; for
     * example, a value of 12 selects 2A.2. Values not in the chain leave the groups unchanged.
     * setSelected does not trigger the action listeners, so this does not send the value back.
     */
    public void setCurrentStream(){
    	int chTileMap = WVRUtils.getChannelTileMap(aApp);
        int val = aApp.queryDb(webUI_tags.OID_videoIn, chTileMap);

        if (val == 1) {
            jRadioButtonInputs601A.setSelected(true);
         }
         else if (val == 7) {
             jRadioButtonInputs601Adot1.setSelected(true);
          }
          else if (val == 8) {
             jRadioButtonInputs601Adot2.setSelected(true);
          }
          else if (val == 2) {
              jRadioButtonInputs601B.setSelected(true);
          }
          else if (val == 9) {
              jRadioButtonInputs601Bdot1.setSelected(true);
          }
          else if (val == 10) {
              jRadioButtonInputs601Bdot2.setSelected(true);
          }

         else if (val == 5) {
            jRadioButtonInputs6012A.setSelected(true);
         }
         else if (val == 11) {
             jRadioButtonInputs6012Adot1.setSelected(true);
         }
         else if (val == 12) {
            jRadioButtonInputs6012Adot2.setSelected(true);
         }
         else if (val == 6) {
             jRadioButtonInputs6012B.setSelected(true);
          }
         else if (val == 13) {
             jRadioButtonInputs6012Bdot1.setSelected(true);
          }
         else if (val == 14) {
             jRadioButtonInputs6012Bdot2.setSelected(true);
          }
    }
    
    /**
     * Rebuilds the dialog's stream panel from the database. The multiInputDisplay value picks the
     * layout, videoIn picks which SDI buttons appear, and alarm status decides whether any SDI
     * buttons appear at all.
     */
    public void updateStreamDialog(){
      int chTileMap = WVRUtils.getChannelTileMap(aApp);
      int videoIn  = aApp.queryDb( webUI_tags.OID_videoIn , chTileMap);
      int value  = aApp.queryDb( webUI_tags.OID_multiInputDisplay, aApp.getCurrTile());
      // The alarm status object is fetched once and checked twice below for the same channel tile
      // map.
      Object alarmObj = aApp.queryObjectDb( webUI_tags.OID_alarmStatusStr, chTileMap);
      boolean signalState = true;
      // If either of the two alarm checks (ids 79 and 78) reports true, signalState becomes false
      // and the SDI branch shows no buttons.
      if(StatusPanel.getAlarmState(alarmObj, 79, chTileMap)
    		|| StatusPanel.getAlarmState(alarmObj, 78, chTileMap))
      {
    	  signalState = false;
      }

      if(value == 0)
      {//sdi
    	  // The other panel is removed first so that only the SDI panel occupies the WEST slot.
    	  jPanelInputs.remove(jPanelInputsSDICB);
    	  jPanelInputs.add(jPanelInputsSDI, BorderLayout.WEST);
    	  
    	  // All twelve SDI buttons are removed before three are added back. Removing a component
    	  // that is not in the panel changes nothing, so this is safe to run on every call.
    	  jPanelInputsSDI.remove(jRadioButtonInputs601A);
    	  jPanelInputsSDI.remove(jRadioButtonInputs601Adot1);
          jPanelInputsSDI.remove(jRadioButtonInputs601Adot2);
    	  jPanelInputsSDI.remove(jRadioButtonInputs601B);
    	  jPanelInputsSDI.remove(jRadioButtonInputs601Bdot1);
          jPanelInputsSDI.remove(jRadioButtonInputs601Bdot2);
    	  jPanelInputsSDI.remove(jRadioButtonInputs6012A);
    	  jPanelInputsSDI.remove(jRadioButtonInputs6012Adot1);
          jPanelInputsSDI.remove(jRadioButtonInputs6012Adot2);
    	  jPanelInputsSDI.remove(jRadioButtonInputs6012B);
    	  jPanelInputsSDI.remove(jRadioButtonInputs6012Bdot1);
          jPanelInputsSDI.remove(jRadioButtonInputs6012Bdot2);
          
          // without a 2xHD signal the panel is left empty
          if (!WVRUtils.is2Xhd(aApp) || !signalState)
              return;
          
          //1A
	      if(videoIn == 1 || videoIn == 7 || videoIn ==8)
	      {
	    	 // videoIn decides which input's set is shown: 1, 7 or 8 give the 1A set, 2, 9 or 10
	    	 // the 1B set, 5, 11 or 12 the 2A set, and 6, 13 or 14 the 2B set. For example, 10
	    	 // adds only 1B, 1B.1 and 1B.2. A value outside all four sets leaves the panel empty.
	    	 jPanelInputsSDI.add(jRadioButtonInputs601A, null);
			 jPanelInputsSDI.add(jRadioButtonInputs601Adot1, null);
             jPanelInputsSDI.add(jRadioButtonInputs601Adot2, null);
		  }
		  else if(videoIn == 2 || videoIn == 9 || videoIn==10)
		  {//1B
			 jPanelInputsSDI.add(jRadioButtonInputs601B, null);
		     jPanelInputsSDI.add(jRadioButtonInputs601Bdot1, null);
		     jPanelInputsSDI.add(jRadioButtonInputs601Bdot2, null);
		  }
		  else if (videoIn == 5 || videoIn == 11 || videoIn == 12)
		  {//2A
			 jPanelInputsSDI.add(jRadioButtonInputs6012A, null);
			 jPanelInputsSDI.add(jRadioButtonInputs6012Adot1, null);
		     jPanelInputsSDI.add(jRadioButtonInputs6012Adot2, null);
		  }
		  else if (videoIn == 6 || videoIn == 13 || videoIn == 14)
		  {//2B
			 jPanelInputsSDI.add(jRadioButtonInputs6012B, null);
			 jPanelInputsSDI.add(jRadioButtonInputs6012Bdot1, null);
		     jPanelInputsSDI.add(jRadioButtonInputs6012Bdot2, null);
		  }
		  
		  // Repaints after the buttons change so the panel shows the new set.
		  jPanelInputsSDI.repaint();
		  
		  // Selection is applied after the buttons are back in the panel, using a second read of
		  // the same videoIn value.
		  setCurrentStream();
		  
      }
      else
      {//sdi-cb 
    	  // The multi branch mirrors the SDI branch: it removes the SDI panel and places the
    	  // multi-SDI panel in the WEST slot.
    	  jPanelInputs.remove(jPanelInputsSDI);
    	  jPanelInputs.add(jPanelInputsSDICB, BorderLayout.WEST);
    	  
    	      // All sixteen buttons are added on every call. Adding a component that already
    	      // belongs to this panel moves it rather than duplicating it, so the grid keeps
    	      // sixteen cells in this add order.
    	      jPanelInputsSDICB.add(jRadioButtonInputs601Acb, null);
    	      jPanelInputsSDICB.add(jRadioButtonInputs601Adot1cb, null);
    	      jPanelInputsSDICB.add(jRadioButtonInputs601Adot2cb, null);
              jPanelInputsSDICB.add(jRadioButtonInputs601Adot12cb, null);
              
              jPanelInputsSDICB.add(jRadioButtonInputs601Bcb, null);
              jPanelInputsSDICB.add(jRadioButtonInputs601Bdot1cb, null);
              jPanelInputsSDICB.add(jRadioButtonInputs601Bdot2cb, null);
              jPanelInputsSDICB.add(jRadioButtonInputs601Bdot12cb, null);
        
              jPanelInputsSDICB.add(jRadioButtonInputs6012Acb, null);
              jPanelInputsSDICB.add(jRadioButtonInputs6012Adot1cb, null);
              jPanelInputsSDICB.add(jRadioButtonInputs6012Adot2cb, null);
              jPanelInputsSDICB.add(jRadioButtonInputs6012Adot12cb, null);
        
              jPanelInputsSDICB.add(jRadioButtonInputs6012Bcb, null);
              jPanelInputsSDICB.add(jRadioButtonInputs6012Bdot1cb, null);
              jPanelInputsSDICB.add(jRadioButtonInputs6012Bdot2cb, null);
              jPanelInputsSDICB.add(jRadioButtonInputs6012Bdot12cb, null);
          
          // Selection comes from BhControlPanel's stored codes, not from a database query.
          setCurrentStreamMulti();
    	  
    	  
      }
    }
    

	/**
	 * Database observer callback. It returns early unless the app is initialised, the observable
	 * is a Database, the change did not come from this dialog, and the dialog is showing.
	 */
	public void update(Observable db, Object obj)
	{
		// Notifications that arrive before the application finishes initialising are ignored.
		if( ! aApp.isAppInitialized() )
			return;
		
		try {
			if (! (db instanceof Database) )
				return;
			
			Database database = (Database)db;
			// Skips changes that this dialog sent itself.
			if (database.getSender() == this)
				return;
			
			// Path and payload are read only while the dialog is on screen.
			if (this.isShowing())
			{
				String path = database.getPath();
				database.extractCharPath(path);
				
				// If the payload is not a char array, this cast throws ClassCastException; the
				// catch below prints it and the update is dropped.
				char payLoadArray[] = (char[])obj;
				App.char2int(payLoadArray, payLoadArray.length);
				
			} //if showing
		} // try 
		catch(Exception e) {
			e.printStackTrace();
		}

	}
}
