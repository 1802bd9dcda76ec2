/*
 * Looks up an analyser executable path in two registry App Paths entries and starts it as a
 * separate process on a chosen stream file. The constructor resolves the analyser once, setFile
 * records the target, and launchESAnalysis joins both into a quoted command line and executes it.
 */
package com.tortarix.vbu.mpeg.impl.analysis.es.mts;

import com.tortarix.vbu.mpeg.api.analysis.es.ElementaryStreamAnalysis;
import com.tortarix.vbu.mpeg.local.WinRegistry;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import sun.awt.shell.ShellFolder;

/**
 * The {@code MTSElementaryStreamAnalysis} class is an implementation of the {@code ElementaryStreamAnalysis} interface
 * providing methods to start an ES analysis either by input or pid in the target process
 */
public class MTSElementaryStreamAnalysis implements ElementaryStreamAnalysis {

	/**
	 * Null when neither registry entry yields a non-empty path; esAnalyserInstalled then reports
	 * false.
	 */
	private final File analyser;
	private File targetFile;

	public MTSElementaryStreamAnalysis() {
		// initial value for the analyser
		String analyserPath = WinRegistry.getKey(true, "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\App Paths\\mts4ea.exe", "");
		// The second entry is consulted only when the first lookup returns null or an empty
		// string.
		if(analyserPath == null || analyserPath.isEmpty()) {
			analyserPath = WinRegistry.getKey(true, "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\App Paths\\mts4cc.exe", "");
		}
		if(analyserPath == null || analyserPath.isEmpty()) {
			analyser = null;
		} else {
			analyser = new File(analyserPath);
		}
	}

	public void setFile(File file) {
		// Shortcut files are resolved to their link location; a FileNotFoundException falls back
		// to the shortcut itself.
		if(file.getName().endsWith(".lnk")) {
			try {
				targetFile = ShellFolder.getShellFolder(file).getLinkLocation();
			} catch (FileNotFoundException e) {
				targetFile = file;
			}
		} else {
			targetFile = file;
		}
	}

	@Override
	public void launchESAnalysis(int inputValue, int pidValue, boolean byInput) {
		String commandLineOption = "";
		if(byInput) {
			if(pidValue != 0 && inputValue != 0) {
				// Input and pid are written in hex joined by a dot, e.g. input 2 and pid 256 give
				// -i 0x2.0x100; a zero in either leaves the option empty.
				commandLineOption = "-i " + String.format("0x%x.0x%x", inputValue, pidValue);
			}
			if(analyser.getAbsolutePath().toLowerCase().contains("mts4ea.exe")) {
				commandLineOption += " -j none";
			}
		} else {
			// In pid mode the input selector is disabled and the pair goes to -j instead.
			commandLineOption = "-i none -j " + String.format("0x%x.0x%x", inputValue, pidValue);
		}
		String command = '\"'+analyser.getAbsolutePath()+'\"' + " "+  commandLineOption +' '+'\"'+targetFile.getAbsolutePath()+'\"';
		try {
			Runtime.getRuntime().exec(command);
			System.out.println("calling mts4ea command line : " + command);
		} catch (IOException e) {
			Logger.getLogger("global").log(Level.WARNING, "ES Analysis launch failed", e);
		}
	}

	public boolean esAnalyserInstalled() {
		return analyser != null && analyser.exists();
	}
}
