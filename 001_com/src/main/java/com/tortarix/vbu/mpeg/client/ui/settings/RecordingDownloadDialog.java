/*
 * Lets the user pick a local file and options, then downloads the platform's recording into that
 * file inside a progress dialog. The constructor builds a filename row and an options box; the
 * options are enabled according to flags read from the platform's recording settings. Edits to the
 * filename restart a 500 ms one-shot timer, and the timer firing, focus loss or Enter each re-read
 * the text into targetFile and refresh the buttons. enableOK and updateInfoPanel judge that
 * targetFile, and validateContents does the actual download when OK is pressed.
 */
package com.tortarix.vbu.mpeg.client.ui.settings;

import com.tortarix.vbu.mpeg.ProgressCallback;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.system.RecordingSettings;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BrowseAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.CallableWithProgress;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.FileExtensionFilter;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ModalProgressDialog;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.GeneralPreferences;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs.SingleTaskDialog;
import com.tortarix.vbu.mpeg.ui.task.AbstractTask;
import com.tortarix.vbu.mpeg.uicomponents.InfoPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.text.MessageFormat;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Display a dialog for the the download and local saving of a recording from the
 * platform.
 */
public class RecordingDownloadDialog extends AbstractTask
{
   /** RecordingSettings object for interrogating the platform.	*/
   private RecordingSettings recordingSettings;
   /** the current analyser session. 	*/
   private MpegSession session;
   /** the main panel as displayed within the dialog box.		*/
   private JPanel mainPanel;
   /** the file name entry text box.							*/
   private JTextField recordingFilenameText;
   /** the entire file path entered.									*/
   private File targetFile;
   /** checkbox to remove nulls.										*/
   private JCheckBox chkRemoveNulls;
   /** Browse button.														*/
   private JButton browseButton;
	
   /**
    * Groups the three timestamp radio buttons, so selecting one deselects the others.
    */
   private ButtonGroup tsRadioGroup = new ButtonGroup();
   /** radio button to use the std decode timestamps.				*/
   private JRadioButton rbSTDts;
   /** radio button to use the TTS timestamps.						*/
	private JRadioButton rbTTSts;
	/** radio button to use the RTP timestamps.		*/
	private JRadioButton rbRTPts;


  /**
   * Builds a fresh dialog task and shows it; returns true only when showDialog reports OK_OPTION,
   * so cancelling or closing the dialog yields false.
   */
  public static boolean startRecordingDownload(MpegSession session, Component parent)
  {
     RecordingDownloadDialog ed = new RecordingDownloadDialog(session);
     return SingleTaskDialog.showDialog(parent, ed, true) == JOptionPane.OK_OPTION;
  }
	
	/** Create a RecordingDownloadDialog using the specified session object.
	 * @param session current client session.
	 */
	public RecordingDownloadDialog(MpegSession session)
	{
	   super(UiString.getString("DownloadRecording"));
	   this.session = session;
	   // Fetched once and kept: createOptionsPanel reads its availability flags, and the download
	   // in validateContents goes through the same object.
	   recordingSettings = session.getApi().getSystemInfo().getRecordingSettings();
	   
      mainPanel = new JPanel(new BorderLayout(5, 5));

      JPanel filePanel = new JPanel(new BorderLayout());
      filePanel.add(new JLabel(UiString.getString("Filename") + ": "), BorderLayout.BEFORE_LINE_BEGINS);
      GeneralPreferences genPref = session.getGeneralPreferences();
      // The field is seeded from the last saved recording path, so the text set below starts as
      // that file's absolute path.
      targetFile = new File(genPref.getRecordingPath());
      OutputFileChangeHandler outFileChangeHandler = new OutputFileChangeHandler();
      recordingFilenameText = new JTextField();
      // The same handler serves as focus, document and action listener, so typing, leaving the
      // field and pressing Enter all lead to fileTextChanged.
      recordingFilenameText.addFocusListener(outFileChangeHandler);
      recordingFilenameText.getDocument().addDocumentListener(outFileChangeHandler);
      recordingFilenameText.addActionListener(outFileChangeHandler);
      // Set after the listeners are attached, so this insertion counts as an edit and restarts the
      // delay timer like typed text does.
      recordingFilenameText.setText(targetFile.getAbsolutePath());
      recordingFilenameText.setName("FileName");
      filePanel.add(recordingFilenameText, BorderLayout.CENTER);
      BrowseAction fileBrowseAction = new BrowseAction(recordingFilenameText, FileExtensionFilter.MPEG_FILE_FILTER_NO_LNK);
      fileBrowseAction.setConfirmOverwriteMode(true);
      fileBrowseAction.setIsSaveDialog(true);
      fileBrowseAction.setDialogTitle(getName());
      browseButton = new JButton(fileBrowseAction);
      filePanel.add(browseButton, BorderLayout.AFTER_LINE_ENDS);
      mainPanel.add(filePanel, BorderLayout.NORTH);
      mainPanel.add(createOptionsPanel(), BorderLayout.CENTER);
	}
	
	
   /** Create the panel allowing selection of various options.
    * 
    * @return the component containing various options.
    */   
   private JComponent createOptionsPanel()
   {
      Box mainBox = Box.createVerticalBox();
      mainBox.setBorder(BorderFactory.createTitledBorder("Options"));

      chkRemoveNulls = new JCheckBox(UiString.getString("RemoveInsertedNulls"), false);
      // Enabled and ticked only when the recording reports inserted nulls; otherwise the box is
      // greyed out and unticked, so removeNulls is false.
      chkRemoveNulls.setEnabled(recordingSettings.getRecordingHasNullsInserted().getValue());
      chkRemoveNulls.setSelected(recordingSettings.getRecordingHasNullsInserted().getValue());
      
      rbSTDts = new JRadioButton(UiString.getString("UseSTDtimestamps"));
      rbTTSts = new JRadioButton(UiString.getString("UseTTStimestamps"));
      rbRTPts = new JRadioButton(UiString.getString("UseRTPtimestamps"));
      tsRadioGroup.add(rbSTDts);
      tsRadioGroup.add(rbTTSts);
      tsRadioGroup.add(rbRTPts);
      // Each timestamp option is enabled only when the recording carries that kind of timestamp.
      // STD is selected at the start and the other two are cleared, so exactly one starts
      // selected.
      rbSTDts.setEnabled(recordingSettings.getRecordingHasSTDts().getValue());
      rbTTSts.setEnabled(recordingSettings.getRecordingHasTTSts().getValue());
      rbRTPts.setEnabled(recordingSettings.getRecordingHasRTPts().getValue());
      rbSTDts.setSelected(true);
      rbTTSts.setSelected(false);
      rbRTPts.setSelected(false);
      
      mainBox.add(chkRemoveNulls);
      mainBox.add(rbSTDts);
      mainBox.add(rbTTSts);
      mainBox.add(rbRTPts);
      mainBox.add(Box.createVerticalGlue());
      return mainBox;
   }
   
   /**
    * Handle the focus lost and return event from the filename text box.
    */
   private void fileTextChanged()
   {
      // Trimmed before use, so text of only spaces counts as empty and gives a null targetFile.
      // That makes enableOK false and shows the no-file error. Text such as " rec.ts " becomes
      // File("rec.ts").
      String text = recordingFilenameText.getText().trim();
      if (text.isEmpty())
         targetFile = null;
      else
         targetFile = new File(text);
      updateButtons();
   }

   /**
    * Perform the download when the OK button is pushed.
    * @return true if the data was downloaded and saved successfully.
    */
   @Override
   public boolean validateContents()
   {
      // create the parent folder if needed, then download with a progress dialog.
      if (targetFile != null)
      {
         try
         {
            // A bare filename has no parent, so nothing is created then; otherwise any missing
            // folders on the path are created before the download writes the file.
            File parentFolder = targetFile.getParentFile();
            if (parentFolder != null && !parentFolder.exists())
            {
               parentFolder.mkdirs();
            }
            // Runs the callable while a progress dialog is shown and returns its result. A
            // cancelled wait arrives here as CancellationException, and an exception thrown inside
            // call arrives as ExecutionException.
            boolean isDownloaded = 
            ModalProgressDialog.waitWithDialog(new CallableWithProgress<Boolean>()
            {
               private ProgressCallback progressCallback = null;
            
               @Override
               public void setProgressCallback(ProgressCallback callback)
               {
           	      progressCallback = callback;
            	}
               
               @Override
               public Boolean call() throws Exception
               {
                  boolean removeNulls = chkRemoveNulls.isSelected();
                  // STD maps to Normal: the source stays Normal unless the TTS or RTP button is
                  // selected, in which case it becomes that source.
                  RecordingSettings.TimestampSource repairTimestamp = RecordingSettings.TimestampSource.Normal;
                  if (rbTTSts.isSelected())
                  	repairTimestamp = RecordingSettings.TimestampSource.TTS;
                  else if (rbRTPts.isSelected())
                  	repairTimestamp = RecordingSettings.TimestampSource.RTP;
                  return recordingSettings.downloadRecording(
                  	targetFile, removeNulls, repairTimestamp, progressCallback);
               }
               
            }, 
            UiString.getString("DownloadingRecordingMsg"),
            null,
            this.getName(),
            true,
            getTaskComponent());
            // Saved whenever waitWithDialog returns without throwing, even if it returned false,
            // so the next dialog opens on this path.
            session.getGeneralPreferences().setRecordingPath(targetFile.getAbsolutePath());
            return isDownloaded;
         }
         catch (CancellationException exx)
         {
            // A cancelled download is not an error: no message is shown and false is returned.
            return false;
         }
         catch (ExecutionException ise)
         {
            // Shows the file's name and the message of the exception that made the download fail,
            // then falls through to return false.
            JOptionPane.showMessageDialog(getTaskComponent(),
                  MessageFormat.format(UiString.getString("DownloadingRecording.Error"),
                        targetFile.getName(), ise.getCause().getMessage()),
                  UiString.getString("DownloadRecordingError"),
                  JOptionPane.ERROR_MESSAGE);
         }
      }
      return false;
   }

   /** The OK button enables if we have a filename which is not an existing folder,
    * and, if the file already exists, it is writable.
    */
   @Override
   public boolean enableOK()
   {
      // A missing file is accepted; a folder, or an existing file that cannot be written, is
      // rejected. A null targetFile is rejected by the first test before any file call is made.
      return (targetFile != null && !targetFile.isDirectory()) && (!targetFile.exists() || targetFile.canWrite());
   }

	@Override
	public JComponent getTaskComponent()
	{
		return mainPanel;
	}

	@Override
	public void updateInfoPanel(InfoPanel infoPanel)
	{
	   InfoPanel.Severity severity = InfoPanel.Severity.NONE;
	   // Copied to a local so every check below judges the same File, even if the timer or a
	   // listener replaces the field meanwhile.
	   File targetFile = this.targetFile;
	   StringBuilder msg = new StringBuilder();
	   String filename = targetFile != null ? targetFile.getName() : null;
	   // The checks run in order and only the first matching error is reported: no file, then
	   // folder, then existing file that is not writable.
	   if (filename == null)
	   {
	      msg.append(UiString.getString("ExportError_NoFile"));
	      severity = InfoPanel.Severity.ERROR;
	   }
	   else if (targetFile.isDirectory())
	   {
	      msg.append(MessageFormat.format(UiString.getString("ExportError_DirectorySpecified"), filename));
	      severity = InfoPanel.Severity.ERROR;
	   }
	   else if (targetFile.exists() && !targetFile.canWrite())
	   {
	      msg.append(MessageFormat.format(UiString.getString("ExportError_CannotOverwrite"), targetFile.getAbsolutePath()));
	      severity = InfoPanel.Severity.ERROR;
	   }

	   // The warning is considered only when no error was found. A null file always set ERROR
	   // above, so this exists call never runs on null.
	   if ((severity != InfoPanel.Severity.ERROR) && targetFile.exists())
	   {
	      msg.append(MessageFormat.format(UiString.getString("ExportError_WarnOverwrite"), filename));
	      severity = InfoPanel.Severity.WARNING;
	   }

	   // With no error and no existing file, severity stays NONE and the message is empty.
	   infoPanel.updateBar(severity, msg.toString());
	}

   /**
    * Respond to events of the output filename.
    */
   private class OutputFileChangeHandler implements DocumentListener, FocusListener, ActionListener
   {
      /** timer delaying the update after the text is edited.*/
      private Timer delayUpdate;

      public OutputFileChangeHandler()
      {
         // One-shot timer with the handler itself as its listener: when it expires,
         // actionPerformed re-reads the text. Each edit restarts it, so a burst of typing produces
         // one update 500 ms after the last keystroke.
         delayUpdate = new Timer(500, this);
         delayUpdate.setRepeats(false);
      }
      
      @Override
      public void insertUpdate(DocumentEvent e)
      {
         delayUpdate.restart();
      }

      @Override
      public void removeUpdate(DocumentEvent e)
      {
         delayUpdate.restart();
      }

      @Override
      public void changedUpdate(DocumentEvent e)
      {
         delayUpdate.restart();
      }
      
      @Override
      public void focusGained(FocusEvent e)
      {
      }

      @Override
      public void focusLost(FocusEvent e)
      {
         // Leaving the field applies the text at once, without waiting for the timer.
         fileTextChanged();
      }

      @Override
      public void actionPerformed(ActionEvent e)
      {
         fileTextChanged();
      }
   }
}
