/*
 * Lets the user pick a saved preset file and replays its contents to the device. Browse fills the
 * read-only path field, OK validates it, closes the dialog and opens the file, and reloadPresets
 * reads the file record by record. Each record is a "number:length" text header line followed by
 * that many raw bytes. Each record is sent through the App's socket object as an OID carrying the
 * preset number, then a function id, the length and the bytes.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;

/**
 *  This class help to restore saved presets from file
 */
public class LoadPresetsFromFileDlg extends WVRDialog implements
        ActionListener {

	private JPanel panel1 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel centerPanel = new JPanel();
	private JPanel southPanel = new JPanel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JPanel buttonPanel = new JPanel();
	private JButton cancelBtn = new JButton();
	private JButton okBtn = new JButton();
	private JPanel centerSouthPanel = new JPanel();
	private JTextField filenameTxtFld = new JTextField();
	private JButton browseBtn = new JButton();
	private Border border1;
	private TitledBorder titledBorder1;
	private App aApp;
	public static final String PREFILE_EXTENSION="";

         private BorderLayout borderLayout3 = new BorderLayout();
         private GridBagLayout gridBagLayout1 = new GridBagLayout();
	public final static int MIN_WIDTH = 250;
	public final static int MIN_HEIGHT = 140;
	/**
	 * Any exception while building the UI is printed and the dialog is still constructed; pack
	 * sizes it to the components' preferred sizes.
	 */
	public LoadPresetsFromFileDlg(App ap,Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		try {
			this.aApp = ap;
			jbInit();
			pack();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Construct the UI of the dialog.
	 *
	 */
	private void jbInit() throws Exception {
		this.border1 = BorderFactory.createEmptyBorder();
		this.titledBorder1 = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,
				Color.white, new Color(148, 145, 140)), "Select Saved Preset File");
		this.panel1.setLayout(this.borderLayout1);

		this.southPanel.setLayout(this.borderLayout2);

		this.cancelBtn.setText("Cancel");
                this.cancelBtn.addActionListener(this);
		this.okBtn.setMaximumSize(new Dimension(73, 27));
		this.okBtn.setPreferredSize(new Dimension(73, 27));
		this.okBtn.setText("");
		this.okBtn.addActionListener(this);

		this.centerPanel.setLayout(this.borderLayout3);
		this.centerSouthPanel.setLayout(this.gridBagLayout1);


		this.browseBtn.setText("Browse");
		this.browseBtn.addActionListener(this);
		// Disabled so the path can only be filled from the Browse chooser; setText from
		// browseAction still works on a disabled field.
		this.filenameTxtFld.setEnabled(false);
		this.centerPanel.setBorder(this.titledBorder1);
		getContentPane().add(this.panel1);

		this.panel1.add(this.centerPanel, BorderLayout.CENTER);
		this.panel1.add(this.southPanel, BorderLayout.SOUTH);
		this.southPanel.add(this.buttonPanel,BorderLayout.EAST);

		this.buttonPanel.add(this.okBtn, null);
		this.buttonPanel.add(this.cancelBtn, null);

		this.centerPanel.add(this.centerSouthPanel, BorderLayout.CENTER);
		this.centerSouthPanel.add(this.browseBtn,
	    			  new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
	    			  GridBagConstraints.CENTER, GridBagConstraints.NONE,
	    			new Insets(101, 0, 108, 13), 0, -1));

		this.centerSouthPanel.add(this.filenameTxtFld,
	    			  new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
	    			  GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
	    			new Insets(101, 3, 108, 0), 0, 0));

		this.setTitle("Load Presets from File...");
	}

	/**
	 * Display the dialog.
	 */
	public void displayDialog() {
		// This fixed position and size replace whatever pack chose in the constructor.
		this.setLocation(75,75);
		this.setSize(400,150);

		this.setVisible(true);
	}


	/**
	 * ActionPerformed  the handler for the dialog buttons
	 */
	public void actionPerformed(ActionEvent e) {
		// Each button is matched by identity against the event source; one event has one source,
		// so at most one handler runs.
		if (e.getSource() == okBtn) {
			okAction();
		}
		if (e.getSource() == cancelBtn) {
			cancelAction();
		}
		if (e.getSource() == browseBtn) {
			browseAction();
		}
	}


	private void okAction() {
		if(!validateUIFields()) {
			return;
		}
		// The dialog is closed before the file is read. A path that cannot be opened is only
		// logged, while failures inside reloadPresets are reported through showErrorMesssage.
		this.hide();
		this.dispose();

		String fileName = filenameTxtFld.getText().trim();

		try {
			// Opened read-only; RandomAccessFile lets reloadPresets mix readLine for headers with
			// read for raw bytes from the same file position.
			RandomAccessFile inpStream = new RandomAccessFile(fileName,"r");
			reloadPresets(inpStream);

			inpStream.close();
		} catch (Exception readError)
		{
			App.d_println("Read failed ....");
		}
	}

	private void cancelAction() {
		this.hide();
		this.dispose();
	}

	private void browseAction() {
		// show file dialog
		JFileChooser aJFileChooser = new JFileChooser();

		aJFileChooser.setFileFilter( createFileFilter() );

		int state = aJFileChooser.showOpenDialog(this);

		// A cancelled or closed chooser leaves the path field unchanged, because the text is set
		// only when the state is APPROVE_OPTION and a file was selected.
		File file     = aJFileChooser.getSelectedFile();

		// if user selection valid file
		if ((file != null) && (state == JFileChooser.APPROVE_OPTION))
			filenameTxtFld.setText(file.getPath());
	}

	/**
	 *  Validate dialog input fields.
	 *
	 *@return    boolean
	 */
	private boolean validateUIFields() {
		// Whitespace-only input counts as empty. The trimmed name needs at least one character,
		// otherwise an error box appears and the dialog stays open for another try.
		String fileName = this.filenameTxtFld.getText().trim();
		if ((fileName == null) || (fileName.length() <= 0)) {
			JOptionPane.showMessageDialog(this,
 					"Please select a preset file", "Error",
					JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}


	/**
	 * Create and return a pre file filter
	 *
	 *@return    FileFilter
	 */
	protected FileFilter createFileFilter() {
		return (new FileFilter() {
			public boolean accept(File checkFile) {
				// Directories are always accepted so the user can navigate into them.
				if (checkFile.isDirectory()) return true;
				return checkFile.getName().endsWith(PREFILE_EXTENSION);
			}
			public String getDescription() {
				return "Preset Files ( *.pre )";
			}
		});
	}



	/**
	 *  Restore presets in recurive manner.
	 *
	 *@param  inpStream        Input stream
	 */
	public void reloadPresets(RandomAccessFile inpStream) {

		try {
			// Null means end of file, which is how the recursion normally stops after the last
			// record.
			String headerInfo = inpStream.readLine();
			if (headerInfo == null) return;

			// A header such as "3:512" yields presetNum 3 and presetBufferLength 512. A missing
			// colon or a non-numeric part throws and lands in the catch below.
			StringTokenizer st = new StringTokenizer(headerInfo, ":");

			String num = st.nextToken();
			String len =  st.nextToken();
			// parseInt accepts negative values; a negative length passes the 8192 check but makes
			// the array allocation throw, which is reported as a load failure.
			int presetNum = Integer.parseInt(num);
			int presetBufferLength = Integer.parseInt(len);

			// largest preset buffer accepted
			if (presetBufferLength > 8192) {
				showErrorMesssage("Preset Load Failed ");
				return;
			}

			/* Stored as a byte stream */
			byte barr[] = new byte[presetBufferLength];
			char arr [] = new char[presetBufferLength];
			// Reads the record's bytes into barr, leaving the file position at the next header
			// line.
			inpStream.read(barr);
			App.d_println("Preset at read " + presetNum + "  Size = " + presetBufferLength);

			// The last byte carries the preset number; the cast keeps only its low 8 bits, so
			// preset 300 is sent as 44.
			byte[] OID_presetNumData = { 1, 13, 30, 7, 1, 1, 1, (byte) presetNum };
			// function id of the load preset request
			byte[] fxnId = new byte[1];
			fxnId[0] = (byte)49;
			// Send order for each record: OID, function id, payload length via writeMsg, then the
			// payload bytes.
			aApp.getSocketObject().sendBytes(OID_presetNumData);
			aApp.getSocketObject().sendBytes(fxnId);

			aApp.getSocketObject().writeMsg(barr.length);
			aApp.getSocketObject().sendBytes(barr);
			App.d_println("Preset " + presetNum + " read done ");
			// Recurses once per record, so a file with N presets nests N+1 calls, and the last
			// call returns on end of file.
			reloadPresets(inpStream);
		}catch (Exception e) {
			// A failure in any record ends the whole load at that point. Records already sent stay
			// sent, and the error is shown once, from the failing level.
			App.d_println("Preset Load Failed ");           
			showErrorMesssage("Preset Load Failed ");
		}
	}

	public void showErrorMesssage(String message) {
		// Parented to the application's frame, since okAction has already disposed this dialog by
		// the time reloadPresets runs.
		JOptionPane.showMessageDialog(aApp.getFrameForDialog(),
				message, "Error", JOptionPane.WARNING_MESSAGE);
	}

       /**
        * Grows each side independently up to MIN_WIDTH by MIN_HEIGHT: a 200x160 dialog becomes
        * 250x160, and one already at least 250x140 is left untouched.
        */
       public void setToMinimumSize() {
                int currWidth = getWidth();
                int currHeight = getHeight();
                boolean resize = false;

                if (currWidth < MIN_WIDTH) {
                    currWidth = MIN_WIDTH;
                    resize = true;
                }
                if (currHeight < MIN_HEIGHT) {
                    currHeight = MIN_HEIGHT;
                    resize = true;
                }
                if (resize) {
                        setSize(currWidth, currHeight);
                }
         }
}
