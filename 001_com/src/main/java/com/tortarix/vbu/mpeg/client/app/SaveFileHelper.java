/*
 * Saves the current realtime analysis to a user-chosen file through the analysis's
 * SaveFileMediator. showSaveDialog picks the file, then runs CallableMediator under a modal wait
 * dialog to start the save and read the response string. An exists answer leads to an overwrite
 * prompt and a second start with overwrite set. An ok answer leads to a progress dialog fed by
 * SaveFileProgressAdapter, and any other string is shown as an error. The adapter turns the
 * mediator's callbacks into progress over 0 to 100.
 */
package com.tortarix.vbu.mpeg.client.app;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.RealtimeAnalysis;
import com.tortarix.vbu.mpeg.api.analysis.SaveFileMediator;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.AbstractProgressModel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.FileExtensionFilter;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ModalProgressDialog;

import java.awt.HeadlessException;
import java.io.File;
import java.text.MessageFormat;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class SaveFileHelper {
    static void showSaveDialog(MpegSession mpegSession) {
        Analysis analysis = mpegSession.getAnalysis();
        String host = "";
		String file = "";
        File f;
        // Expects the session's analysis to be a RealtimeAnalysis; when it has no mediator,
        // nothing is shown and the method returns.
        SaveFileMediator sfMediate = ((RealtimeAnalysis)analysis).getSaveFileMediator();
        if(sfMediate == null) {
            return;
        }
        JFileChooser jfc = new JFileChooser();
        jfc.setDialogTitle(UiString.getString("SaveDialogTitle"));
        File defaultFile = new File(mpegSession.getGlobalPreferences().getDefaultLocation());
        // A default location that names a directory opens there, an existing file is preselected,
        // and anything else opens its parent directory.
        if (defaultFile.isDirectory())
           jfc.setCurrentDirectory(defaultFile);
        else if (defaultFile.isFile())
           jfc.setSelectedFile(defaultFile);
        else
           jfc.setCurrentDirectory(defaultFile.getParentFile());
        jfc.addChoosableFileFilter(FileExtensionFilter.MPEG_FILE_FILTER_NO_LNK);

		// r starts as approved, so a HeadlessException from showing the chooser still leads on to
		// the save.
		int r = JFileChooser.APPROVE_OPTION;
        try {
            r = jfc.showSaveDialog(mpegSession.getMainFrame());
        }
        catch(HeadlessException ex) {
            ex.printStackTrace();
        }
        if(r == JFileChooser.APPROVE_OPTION) {
            f = jfc.getSelectedFile();
            String s;
            try {
                // Blocks until CallableMediator.call returns the mediator's response; a failure
                // inside it arrives wrapped in ExecutionException, and its cause is shown to the
                // user.
                s = ModalProgressDialog.waitWithDialog(
                    new CallableMediator(sfMediate, f, false, host, file), 
                    UiString.getString("SaveFileProgress"), 
                    null,
					UiString.getString("SaveDialogTitle"),
					mpegSession.getMainFrame()
                );
            } catch(ExecutionException ex) {
				JOptionPane.showMessageDialog(mpegSession.getMainFrame(),
					MessageFormat.format(UiString.getString("SaveFileStartException"),
					ex.getCause().toString()), 
					UiString.getString("SaveFailTitle"),
				    JOptionPane.ERROR_MESSAGE);
                return;
            }

                //If file exists ask if it can be overwritten.
				if(s.equalsIgnoreCase("exists") || s.equalsIgnoreCase("FileExists")) {
					int opt = JOptionPane.showConfirmDialog(mpegSession.getMainFrame(), UiString.getString("SaveFileOverwriteQuery"),
							UiString.getString("SaveFileOverwriteTitle"), JOptionPane.YES_NO_OPTION);
					if(opt == JOptionPane.YES_OPTION) {
						try {
							s = ModalProgressDialog.waitWithDialog(
								new CallableMediator(sfMediate, f, true, host, file), 
                                UiString.getString("SaveFileProgress"), null,
                                UiString.getString("SaveDialogTitle"), 
								mpegSession.getMainFrame());
						}
						catch(ExecutionException ex) {
							JOptionPane.showMessageDialog(mpegSession.getMainFrame(),
								MessageFormat.format(UiString.getString("SaveFileStartException"),
								ex.getCause().toString()), 
								UiString.getString("SaveFailTitle"),
							    JOptionPane.ERROR_MESSAGE);
							return;
                    }
				}
				else {
					return;
				}
            }

            if(s.equalsIgnoreCase("ok"))
            {
                ModalProgressDialog dlg = 
                        new ModalProgressDialog(mpegSession.getMainFrame(), new SaveFileProgressAdapter(sfMediate), UiString.getString("SaveFileProgress"));
                dlg.setVisible(true);
                dlg.dispose();
					
					// Checked once the progress dialog has closed; a failed state is reported with
					// the size-error message.
					if(sfMediate.getState().equalsIgnoreCase("failed")) {
						JOptionPane.showMessageDialog(mpegSession.getMainFrame(), UiString.getString("SaveSizeError"), UiString.getString("SaveFailTitle"), JOptionPane.ERROR_MESSAGE);
						return;
					}
            }
            else {
                // Any other response string is used as the message key for the error text.
                JOptionPane.showMessageDialog(mpegSession.getMainFrame(), UiString.getString(s), UiString.getString("SaveFailTitle"), JOptionPane.ERROR_MESSAGE);
						return;
					}
		}	
	}

    /**
     * Starts the mediator for the wait dialog and returns its save response; path and params
     * receive the empty host and file strings from showSaveDialog.
     */
    private static class CallableMediator implements Callable<String> {
        private final SaveFileMediator mediator;
        private final File f;
        private final boolean overwrite;
        private final String path;
        private final String params;

        public CallableMediator(SaveFileMediator m, File f, boolean overwrite, String vca, String params) {
            mediator = m;
            this.f = f;
            this.overwrite = overwrite;
            path = vca;
            this.params = params;
        }

        public String call() throws Exception {
        mediator.start(f, overwrite, path, params);
        return mediator.getSaveResponse();
    }
    }

    /**
     * Progress model for the save over 0 to 100, advanced by the mediator's Progress callback and
     * completed by Complete.
     */
    private static class SaveFileProgressAdapter extends AbstractProgressModel 
	implements SaveFileMediator.Callback {
		
        public SaveFileProgressAdapter(SaveFileMediator sfm) {
            super(0,100,UiString.getString("SaveFileProgress"),UiString.getString("SaveFileDescription"));
			sfm.setCallback(this);
			// Covers a save that already finished before the callback was registered, so the
			// dialog does not wait for a Complete call that has already happened.
			if(sfm.getState().equalsIgnoreCase("complete") || sfm.getState().equalsIgnoreCase("failed")) {
				Complete();
            }
        }

		public void Complete() {
			setComplete();
        }
		
		public void Progress(int wp) {
			setValue(wp);
        }
    }
}
