/*
 * A Task that also supplies a StreamInterpretationController for the stream being opened.
 */
package com.tortarix.vbu.mpeg.ui.task;

import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs.StreamInterpretationController;

public interface OpenTask extends Task{
	public StreamInterpretationController getStreamInterpretation ();
}
