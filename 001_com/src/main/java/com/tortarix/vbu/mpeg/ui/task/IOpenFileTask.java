/*
 * Read-only view of the choices an open-file dialog collects: the selected file name, the stream
 * interpretation controller, manual bitrate and its value, prescan count, timestamp use and
 * analyse-to-packet parameters.
 */
package com.tortarix.vbu.mpeg.ui.task;

import com.tortarix.vbu.mpeg.api.analysis.AnalyseToPacketParams;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs.StreamInterpretationController;

public interface IOpenFileTask {
	public String getSelectedFileName();
	public StreamInterpretationController getStreamInterpretation();
	public boolean isManualBitrateSelected();
	public int getPrescanCount();
	public boolean useTimestamps();
	public double getManualBitrate();
	public AnalyseToPacketParams getAnalyseToPacketParams();
}
