/*
 * Puts a JFileChooser, with its own buttons hidden, beside a tabbed accessory panel holding
 * advanced settings and favourite files. When an initial interpretation is given, a summary of it
 * sits on a row above both. The owning TaskContainer is held weakly through setOwnerDialog.
 * Chooser approve and cancel actions are forwarded to its triggerOk and triggerCancel, and
 * selected-file changes ask it to refresh its buttons. On OK, validateContents commits any typed
 * name, checks the file and a manual bitrate, and saves accessory state. The analysis options are
 * then read through getters that delegate to advancedAccessory, and dispose unhooks the listeners.
 */
package com.tortarix.vbu.mpeg.ui.task;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.AnalyseToPacketParams;
import com.tortarix.vbu.mpeg.api.analysis.standard.StreamInterpretation;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.FileExtensionFilter;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs.StreamInterpretationController;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs.StreamInterpretationTask;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.panel.AdvancedAccessory;
import com.tortarix.vbu.mpeg.ui.panel.ShortcutAccessory;
import com.tortarix.vbu.mpeg.uicomponents.InfoPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.lang.ref.WeakReference;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicFileChooserUI;

public class OpenFileTask implements OpenTask, PropertyChangeListener, ActionListener, IOpenFileTask {
	protected JFileChooser fileChooser;
	private JPanel mainPanel;
	/**
	 * Held weakly so this task does not keep its container alive; it stays null until
	 * setOwnerDialog, so every read checks for both null and a cleared reference.
	 */
	private WeakReference<Task.TaskContainer> parentRef;
	private JButton minimiseButton;
	protected AdvancedAccessory advancedAccessory;
	protected ShortcutAccessory shortcutAccessory;
	protected JTabbedPane accessoryPanel;
	/**
	 * Replaced from preferences in constructMinimisePanel before the accessory visibility is
	 * applied at the end of the constructor.
	 */
	private boolean accessoryVisible=true;
	/**
	 * Null when no initial interpretation was given, and again after dispose.
	 */
	private StreamInterpretationTask.StreamInterpretationSummary interpSummary=null;
	private MpegSession mpegSession;
	
	/**
	 * startFile must not be null, because isFile is called on it; only a regular file is also
	 * preselected.
	 */
	public OpenFileTask (MpegSession mpegSession, File startFile, StreamInterpretation initialInterp) {
		this(mpegSession,new JFileChooser(startFile),initialInterp);
		if (startFile.isFile())
			fileChooser.setSelectedFile(startFile);
	}
	
	protected OpenFileTask (MpegSession mpegSession, JFileChooser theFileChooser,
			StreamInterpretation initialInterp) {
		super ();
		this.mpegSession=mpegSession;
		fileChooser=theFileChooser;
		fileChooser.addPropertyChangeListener(this);
		// The chooser's own approve and cancel buttons are hidden, so OK and Cancel come from the
		// owning container.
		fileChooser.setControlButtonsAreShown(false);
		fileChooser.addChoosableFileFilter(FileExtensionFilter.MPEG_FILE_FILTER);
		fileChooser.addChoosableFileFilter(FileExtensionFilter.PCAP_FILE_FILTER);
		fileChooser.setFileFilter(FileExtensionFilter.MPEG_FILE_FILTER);
		// An approval inside the chooser, such as pressing Enter in its name field, reaches
		// actionPerformed and becomes fireOK.
		fileChooser.addActionListener(this);
		fileChooser.setFileSelectionMode (JFileChooser.FILES_AND_DIRECTORIES);
		mainPanel=new JPanel(new GridBagLayout());
		GridBagConstraints layoutConstraints=new GridBagConstraints();
		// Grid plan: with a summary, it takes row 0 across both columns, the chooser fills column
		// 0 over rows 1–2, the toolbar goes at column 1 row 1 and the accessory tabs at column 1
		// row 2; without a summary, everything moves up one row.
		layoutConstraints.gridy=0;
		//first show the interpretation mode
		if (initialInterp!=null) {
			interpSummary=new StreamInterpretationTask.StreamInterpretationSummary(mpegSession,initialInterp);
			layoutConstraints.gridx=0;
			layoutConstraints.gridy=0;
			layoutConstraints.gridwidth=2;
			layoutConstraints.gridheight=1;
			layoutConstraints.anchor=GridBagConstraints.CENTER;
			layoutConstraints.fill=GridBagConstraints.BOTH;
			layoutConstraints.weightx=0.0d;
			layoutConstraints.weighty=0.1d;
			mainPanel.add(interpSummary, layoutConstraints);	
			layoutConstraints.gridy++;
		}
		
		
		layoutConstraints.gridx=0;
		layoutConstraints.gridwidth=1;
		layoutConstraints.gridheight=2;
		layoutConstraints.anchor=GridBagConstraints.CENTER;
		layoutConstraints.fill=GridBagConstraints.BOTH;
		layoutConstraints.weightx=0.75;
		layoutConstraints.weighty=1.0d;
		mainPanel.add (fileChooser,layoutConstraints);
		
		layoutConstraints.gridx=1;
		layoutConstraints.gridheight=1;
		layoutConstraints.anchor=GridBagConstraints.WEST;
		layoutConstraints.weightx=0.0;
		layoutConstraints.weighty=0.0d;
		// This must run before the final setVisible call, because it loads accessoryVisible and
		// creates minimiseButton.
		mainPanel.add(constructMinimisePanel(), layoutConstraints);
		layoutConstraints.gridy++;
		layoutConstraints.weightx=0.25d;
		layoutConstraints.weighty=1.0d;
		accessoryPanel=constructAccessoryPanel(mpegSession);
		mainPanel.add(accessoryPanel,layoutConstraints);
		// Fixes the chooser's preferred height at 350. The accessory is then sized at least 3/7 of
		// the chooser's width and at least its height: a 700-wide chooser gives at least 300×350,
		// unless the tabs' minimum size is larger.
		fileChooser.setPreferredSize (new Dimension (fileChooser.getPreferredSize().width,350));
		Dimension accessorySize=accessoryPanel.getMinimumSize();
		Dimension fileChooserSize=fileChooser.getPreferredSize();
		Dimension newAccessorySize=new Dimension (Math.max(accessorySize.width,fileChooserSize.width*3/7),Math.max(accessorySize.height,fileChooserSize.height));
		accessoryPanel.setPreferredSize(newAccessorySize);
		accessoryPanel.setVisible(accessoryVisible);
	}
	
	private JComponent constructMinimisePanel () {
		accessoryVisible=mpegSession.getGeneralPreferences().getAccessoryPanelVisible();
		JToolBar myPanel=new JToolBar ();
		myPanel.setFloatable(false);
		myPanel.setBorder(BorderFactory.createEmptyBorder(5,0,5,0));
		Icon theIcon=Images.ImagesEnum.HideAccessory.getIcon();
		minimiseButton=new JButton (theIcon);
		minimiseButton.setName("HideAccessoryButton");
		minimiseButton.addActionListener(this);
		myPanel.add(minimiseButton);
		myPanel.add(Box.createHorizontalGlue());
		// Swaps the initial hide icon and tooltip for those that match the visibility loaded from
		// preferences.
		setDynamicMinimiseButtonProperties();
		return myPanel;
	}
	
	/**
	 * Subclasses may override this, but they must assign advancedAccessory, because
	 * validateContents and the option getters dereference it.
	 */
	protected JTabbedPane constructAccessoryPanel (MpegSession mpegSession) {
		JTabbedPane tabPanel=new JTabbedPane();
				
		advancedAccessory = new AdvancedAccessory(mpegSession);
		shortcutAccessory=new ShortcutAccessory(mpegSession,fileChooser,"TSCA");
 		tabPanel.add(UiString.getString("AdvancedSettings"), advancedAccessory);
		fileChooser.addPropertyChangeListener(advancedAccessory);
		tabPanel.add(UiString.getString("FavouriteFiles"), shortcutAccessory);
		// The mnemonics follow the order in which tabs were added: A selects the advanced tab
		// (index 0) and F the favourites tab (index 1).
		tabPanel.setMnemonicAt(0,KeyEvent.VK_A);
		tabPanel.setMnemonicAt(1,KeyEvent.VK_F);
		// The stored index must be -1, 0 or 1, because JTabbedPane throws for any other value.
		tabPanel.setSelectedIndex(mpegSession.getGlobalPreferences().getGeneralPreferences().getLastSelectedAccessoryTab());
		// Added after the saved tab is restored, so restoring it is not written back; each later
		// switch is saved.
		tabPanel.addChangeListener (new ChangeListener () {
			public void stateChanged (ChangeEvent e) {
				if (e.getSource() instanceof JTabbedPane) {
					mpegSession
							.getGlobalPreferences()
							.getGeneralPreferences()
							.setLastSelectedAccessoryTab(((JTabbedPane)e.getSource()).getSelectedIndex());
				}
			}
		});
		return tabPanel;
	}
	
	public void requestFocus() {
		fileChooser.requestFocusInWindow();
	}
	
	public String getName() {
		return getOpenFileName();
	}
	
	public String getDescriptionText () {
		return null;
	}
	
	/**
	 * Static so a caller can get the same localised label and icons without creating the task.
	 */
	public static String getOpenFileName() {
		return UiString.getString("FileAnalysis");
	}
	
	public static Icon getOpenFileSelectedIcon() {
		return Images.ImagesEnum.OpenFileSelected.getIcon();
	}
	
	public static Icon getOpenFileUnselectedIcon() {
		return Images.ImagesEnum.OpenFileUnselected.getIcon();			
	}
	
	public void setOwnerDialog(Task.TaskContainer theParent) {
		parentRef=new WeakReference<Task.TaskContainer>(theParent);
	}
	
	/**
	 * Returns null when nothing is selected.
	 */
	public String getSelectedFileName() {
		File selectedFile=fileChooser.getSelectedFile();
		return selectedFile!=null ? selectedFile.getAbsolutePath() : null; 
	}
	
	public Icon getSelectedIcon() {
		return getOpenFileSelectedIcon();
	}
	
	public JComponent getTaskComponent () {
		return mainPanel;
	}
	
	public Icon getUnselectedIcon() {
		return getOpenFileUnselectedIcon();
	}
	
	/**
	 * Does nothing if no owner has been set or the owner has been garbage-collected; fireCancel
	 * behaves the same way.
	 */
	public void fireOK() {
		Task.TaskContainer myOwner=parentRef != null ? parentRef.get() : null; 
		if (myOwner!=null) {
			myOwner.triggerOk();
		}
	}
	
	public void fireCancel () {
		Task.TaskContainer myOwner=parentRef != null ? parentRef.get() : null; 
		if (myOwner!=null) {
			myOwner.triggerCancel();
		}
	}
	
	/**
	 * Two sources are handled: chooser approve/cancel commands, and the minimise button, which
	 * toggles the accessory tabs and saves the new visibility to preferences.
	 */
	public void actionPerformed (ActionEvent ae) {
		if (ae.getSource()==fileChooser) {
			if (ae.getActionCommand().equals(JFileChooser.APPROVE_SELECTION)) {
				fireOK();
			} else if (ae.getActionCommand().equals(JFileChooser.CANCEL_SELECTION)) { 
				fireCancel();
			}
		} else if (ae.getSource()==minimiseButton) { 
			accessoryVisible=!accessoryVisible;
			accessoryPanel.setVisible(accessoryVisible);
			mpegSession.getGeneralPreferences().setAccessoryPanelVisible(accessoryVisible);
			setDynamicMinimiseButtonProperties();
			if (accessoryVisible && parentRef.get()!=null) {
            }
		}
	}
	
	/**
	 * Null when no initial interpretation was given.
	 */
	public StreamInterpretationController getStreamInterpretation () {
		return interpSummary;
	}
	
	private void setDynamicMinimiseButtonProperties () {
		Icon theIcon = accessoryVisible ? Images.ImagesEnum.HideAccessory.getIcon() : Images.ImagesEnum.ShowAccessory.getIcon();
		minimiseButton.setIcon(theIcon);
		minimiseButton.setToolTipText(UiString.getString(accessoryVisible?"tt_HideAccessory":"tt_ShowAccessory"));
	}	
	
	/**
	 * After this, validateContents and the option getters must not be called, because
	 * advancedAccessory is null.
	 */
	public void dispose() {
		fileChooser.removePropertyChangeListener(this);
		fileChooser.removeActionListener(this);
		minimiseButton.removeActionListener(this);
		advancedAccessory = null;
		shortcutAccessory=null;
		if (interpSummary != null)
			interpSummary.dispose();
		interpSummary=null;
	}
	
	/**
	 * Always true: checking the file is left to validateContents.
	 */
	public boolean enableOK() {
		return true;
	}
	
	public void propertyChange (PropertyChangeEvent pe) {
		// Only selected-file changes are handled; every other chooser property is ignored.
		if (JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(pe.getPropertyName())) {
			final Task.TaskContainer myOwner=parentRef != null ? parentRef.get() : null;
			if (myOwner!=null) { 
				myOwner.updateButtons();
			}
		}
	}
	
	public boolean shouldShowButton (int whichButton) {
		return (whichButton!= Task.APPLY_BUTTON);
	}
	
	public boolean validateContents () {
		// With the chooser's own buttons hidden, a name typed in its File Name field is committed
		// here, taken relative to the chooser's folder unless absolute.
		String typedName=fileChooser.getUI() instanceof BasicFileChooserUI ? ((BasicFileChooserUI)fileChooser.getUI()).getFileName() : null;
		// For example, typing "clip.ts" while the chooser shows /data selects /data/clip.ts.
		if (typedName!=null && typedName.trim().length()>0) {
			File typedFile=new File(typedName.trim());
			fileChooser.setSelectedFile(typedFile.isAbsolute() ? typedFile : new File(fileChooser.getCurrentDirectory(), typedName.trim()));
		}
		final File selectedFile=fileChooser.getSelectedFile();
		// The selection must be an existing, readable, regular file, so a directory fails here
		// with the CannotReadFile message.
		if ((selectedFile != null && selectedFile.isFile() && selectedFile.canRead())) {
			String fileName=selectedFile.getAbsolutePath().toLowerCase();
			// A ".lnk" suffix is dropped before the type tests, so "x.pcap.lnk" is treated as
			// pcap.
			if (fileName.endsWith(".lnk"))
				fileName=fileName.substring(0,fileName.length()-4);
			//if not pcap, then user can manually enter bitrate
			if (!(fileName.endsWith(".pcap")||fileName.endsWith(".cap"))&&isManualBitrateSelected()&&getManualBitrate()<=0.0) {
				final Task.TaskContainer myOwner=parentRef != null ? parentRef.get() : null;
				// With no live owner, the dialog gets a null parent component.
				JOptionPane.showMessageDialog(myOwner!=null?myOwner.getContainerComponent() : null,UiString.getString("InvalidManualBitrate"),UiString.getString("OpenFileAnalysisTitle"),JOptionPane.ERROR_MESSAGE);
				return false;
			}
			// Accessory state is saved only once every check has passed, and the lower-cased path
			// is the one moved to the top of the favourites.
			advancedAccessory.storeState();
			if (shortcutAccessory!=null) {
				shortcutAccessory.storeState();
				shortcutAccessory.moveToTopOfList(fileName);
			}
			return true;
		} else {
			final Task.TaskContainer myOwner=parentRef != null ? parentRef.get() : null;
			// A null selection gives NoFileSpecified; any other failure gives CannotReadFile.
			JOptionPane.showMessageDialog(myOwner!=null?myOwner.getContainerComponent() : null,selectedFile==null? UiString.getString("NoFileSpecified"):UiString.getString("CannotReadFile"),UiString.getString("OpenFileAnalysisTitle"),JOptionPane.ERROR_MESSAGE);
		}
		return false;
	}
	
	/**
	 * This getter and the ones below read the advanced-settings tab's current values.
	 */
	public boolean isManualBitrateSelected() {
		return advancedAccessory.isManualBitrateSelected();
	}
	
	public int getPrescanCount () {
		return advancedAccessory.getPrescanCount();
	}
	
	public boolean useTimestamps() {
		return advancedAccessory.useTimestamps();
	}
	
	public boolean useTTSTimestamps() {
		return advancedAccessory.useTTSTimestamps();
	}
	
	public double getManualBitrate () {
		return advancedAccessory.getManualBitrate();
	}
	
	public AnalyseToPacketParams getAnalyseToPacketParams () {
		return advancedAccessory.getAnalyseToPacketParams();
	}

	public JFileChooser getFileChooser() {
		return fileChooser;
	}

	public void cancelTask() {}

	public void updateInfoPanel(InfoPanel infoPanel) {}	
}
