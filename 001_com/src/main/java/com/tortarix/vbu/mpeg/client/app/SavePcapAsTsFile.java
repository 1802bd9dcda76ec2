/*
 * Writes a user-chosen file through the API's SavePcapAsTs object and shows its progress.
 * attemptSaveTSFile asks for a file and starts the save without overwrite, restarting it with
 * overwrite if the target exists and the user agrees. It then builds a SaveProgressModel, whose
 * UpdateThread polls the saver's state every 500 ms and notifies listeners. A modal progress
 * dialog is shown until the state reaches one of its two end values. A cancelled chooser or a null
 * saver ends the call before any save starts.
 */
package com.tortarix.vbu.mpeg.client.app;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.MPEGAPI;
import com.tortarix.vbu.mpeg.api.SavePcapAsTs;
import com.tortarix.vbu.mpeg.client.ui.framework.MainFrame;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.FileExtensionFilter;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ModalProgressDialog;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ProgressModel;

import java.awt.Frame;
import java.awt.HeadlessException;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class SavePcapAsTsFile {

    public static void attemptSaveTSFile(MpegSession mpegSession) {
        MainFrame mainFrame = mpegSession.getMainFrame();
        File f = showSaveDialog(mpegSession, mainFrame);
        if (f == null) {return;}
        MPEGAPI api = mpegSession.getApi();
        SavePcapAsTs saver = api.getSavePcapAsTs();
        if (saver == null) {return;}
        // The first call passes overwrite false, and its result says whether the target already
        // exists; a declined prompt leaves the save without a second start.
        if (saver.saveToFile(f, false).destFileExists()) {
            if (promptOverwrite(mainFrame))
                saver.saveToFile(f, true);
        }

        // short pause before the save state is polled
        try {Thread.sleep(1000);} catch (InterruptedException ex) {}

        // The model starts its polling thread at once, but the first poll comes after a 500 ms
        // sleep. So m_saveState is normally still null here and isComplete is false, which shows
        // the dialog.
        ProgressModel itm = new SaveProgressModel(saver);

        if(!itm.isComplete()) {
            ModalProgressDialog dlg = new ModalProgressDialog(
            mainFrame, itm,
            UiString.getString("FileAnalysis"));
            dlg.setVisible(true);
        }
    }

    /**
     * Returns the chosen file, or null when the user cancels. A directory default opens there, an
     * existing file is preselected, and otherwise its parent opens.
     */
    private static File showSaveDialog(MpegSession mpegSession, Frame parent) {
        JFileChooser jfc = new JFileChooser();
        jfc.setDialogTitle(UiString.getString("SaveTSPackets"));
        File defaultFile = new File(mpegSession.getGlobalPreferences().getDefaultLocation());
        if (defaultFile.isDirectory())
           jfc.setCurrentDirectory(defaultFile);
        else if (defaultFile.isFile())
           jfc.setSelectedFile(defaultFile);
        else
           jfc.setCurrentDirectory(defaultFile.getParentFile());
        jfc.addChoosableFileFilter(FileExtensionFilter.MPEG_FILE_FILTER_NO_LNK);

        int r = JFileChooser.APPROVE_OPTION;
        try {
            r = jfc.showSaveDialog(parent);
        }
        catch(HeadlessException ex) {
			ex.printStackTrace();
        }

        if(r == JFileChooser.APPROVE_OPTION) {
            return jfc.getSelectedFile();
        }
        else
            return null;
    }

    private static boolean promptOverwrite(Frame parent)
    {
        int opt = JOptionPane.showConfirmDialog(parent, UiString.getString("SaveFileOverwriteQuery"),
                UiString.getString("SaveFileOverwriteTitle"), JOptionPane.YES_NO_OPTION);
        return (opt == JOptionPane.YES_OPTION);
    }

    /**
     * Reports progress over 0 to 100 from the last polled SaveState; it cannot be cancelled and
     * reports no exception.
     */
    private static class SaveProgressModel implements ProgressModel {
        private SavePcapAsTs savePcap;
        private SavePcapAsTs.SaveState m_saveState;
        private Set<Listener> m_listeners;
        private UpdateThread m_updateThread;

        public SaveProgressModel(SavePcapAsTs save) {
            m_listeners = new HashSet<Listener>();
            savePcap = save;
            m_updateThread = new UpdateThread(this);
            m_updateThread.start();
        }

        public int getMinValue() {
            return 0;
        }

        public int getMaxValue() {
            return 100;
        }

        void updateState() {
            m_saveState = savePcap.getSaveState();
        }

        public int getValue() {
            // Before the first poll the value is 0.
            return (m_saveState != null) ? m_saveState.getProgress() : 0;
        }

        public boolean isComplete() {
            // states 2 and 3 end the save
            return (m_saveState != null) ? ((m_saveState.getState() == 2) || (m_saveState.getState() == 3)) : false;
        }

        public boolean isIndeterminate() {
            return false;
        }

        public String getMainText() {
            return UiString.getString("SaveFileProgress");
        }

        public String getNoteText() {
            return UiString.getString("SaveFileDescription");
        }

        public void cancel() {
        }

        public boolean cancelable() {
            return false;
        }

        public boolean wasCancelled() {
            return false;
        }

        public void addProgressModelListener(Listener l) {
            m_listeners.add(l);
        }

        public void removeProgressModelListener(Listener l) {
            m_listeners.remove(l);
        }

        /**
         * Sends completed once the polled state has ended and valueChanged otherwise; it is called
         * from UpdateThread, not the event thread.
         */
        public void updateAllListeners() {
            for (Listener listener : m_listeners) {
                if (isComplete())
                    listener.completed();
                else
                    listener.valueChanged(this);
            }
        }

        public Exception getThrownException() {
            return null;
        }
    }

    /**
     * Loops while running and while the save has not ended: sleep 500 ms, poll, notify. Completion
     * is tested before each sleep, so the final pass delivers completed to listeners and then
     * exits. stopThread clears the flag, so the loop ends after its current pass.
     */
    private static class UpdateThread extends Thread {
        private SaveProgressModel m_progressModel;
        private boolean m_isRunning;

        UpdateThread(SaveProgressModel parent) {
            m_progressModel = parent;
            m_isRunning = true;
        }

        public void run() {
            while (m_isRunning && !m_progressModel.isComplete()) {
                // An interrupt only cuts the sleep short; the loop keeps polling.
                try {sleep(500);} catch (InterruptedException ex) {}
                m_progressModel.updateState();
                m_progressModel.updateAllListeners();
            }
        }

        public void stopThread() {
            m_isRunning = false;
        }
    }

}
