/*
 * Open-file task whose chooser browses a fixed two-file demo tree held in memory instead of the
 * disk. DemoFileSystemView hands the chooser DemoFile objects for its roots, its default and home
 * directory and any typed name. DemoFile answers File queries from its own fields and refuses
 * every change to the file system. The accessory pane offers only advanced settings; the
 * favourites tab is present but disabled.
 */
package com.tortarix.vbu.mpeg.ui.task;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.standard.StreamInterpretation;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.panel.AdvancedAccessory;

import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.filechooser.FileSystemView;

public class DemoOpenFileTask extends OpenFileTask {
	/**
	 * Path used by the root and as the parent of each child, so a child's getParent matches the
	 * root's path.
	 */
	private static final String DEMO_ROOT = "\\\\" + "(Demo)";
	
	public DemoOpenFileTask(MpegSession target, StreamInterpretation interpretation) {
		super(target, new DemoFileChooser(), interpretation);
		// Only files can be chosen, and the accept-all filter lists both demo entries whatever
		// their extension.
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setFileFilter(fileChooser.getAcceptAllFileFilter());
	}

	protected JTabbedPane constructAccessoryPanel(MpegSession target) {
		JTabbedPane advancedPane = new JTabbedPane();

		advancedAccessory = new AdvancedAccessory(target);
		// The demo has no shortcut accessory; the favourites tab added below is an empty panel and
		// is disabled.
		shortcutAccessory = null;

		advancedPane.add(UiString.getString("AdvancedSettings"), advancedAccessory);

		fileChooser.addPropertyChangeListener(advancedAccessory);

		advancedPane.add(UiString.getString("FavouriteFiles"), new JPanel());

		// Mnemonic indices follow the add order: 0 is advanced settings, 1 is favourites.
		advancedPane.setMnemonicAt(0, KeyEvent.VK_A);
		advancedPane.setMnemonicAt(1, KeyEvent.VK_F);
		advancedPane.setEnabledAt(1, false);

		return advancedPane;
	}

	public String getDescriptionText() {
		return UiString.getString("DemoOpenFileDescription");
	}

	@SuppressWarnings("serial")
	static class DemoFile extends File {
		/**
		 * Single shared root with two children; its length is their sum, 89520912 + 47064642 =
		 * 136585554.
		 */
		public static final DemoFile demoRoot = new DemoFile(new DemoFile("Sample Transport Stream.mpg", 89520912), new DemoFile("Sample IP Packet Capture.pcap", 47064642));

		private final long size;
		private final File[] children;

		/**
		 * Directory form: a non-null children array makes isDirectory true.
		 */
		private DemoFile(DemoFile... children) {
			super(DEMO_ROOT);
			this.children = children;
			long size = 0;
			for (File child : this.children)
				size += child.length();
			this.size = size;
		}

		/**
		 * Leaf form with a given length and null children, placed under DEMO_ROOT.
		 */
		private DemoFile(String fileName, long size) {
			super(DEMO_ROOT, fileName);
			this.size = size;
			children = null;
		}

		public boolean canExecute() {
			return false;
		}

		public boolean canRead() {
			return exists();
		}

		public boolean canWrite() {
			return false;
		}

		@Override
		public boolean exists() {
			// File.equals compares paths, so only the root and its two listed children exist; a
			// DemoFile made for any other typed name reports false here and in canRead.
			return equals(demoRoot) || Arrays.asList(demoRoot.children).contains(this);
		}

		@Override
		public File getParentFile() {
			// Maps a child back to the shared root instance.
			return getParent().equals(demoRoot.getAbsolutePath()) ? demoRoot : null;
		}

		@Override
		public boolean isAbsolute() {
			return true;
		}

		@Override
		public String getAbsolutePath() {
			// Returns the path unchanged so nothing is resolved against the working directory.
			return getPath();
		}

		@Override
		public File getAbsoluteFile() {
			return this;
		}

		@Override
		public File getCanonicalFile() throws IOException {
			return this;
		}

		@Override
		public String getCanonicalPath() throws IOException {
			return getPath();
		}

		@Override
		public boolean isDirectory() {
			return children != null;
		}

		@Override
		public boolean isFile() {
			return !isDirectory();
		}

		@Override
		public boolean isHidden() {
			return false;
		}

		@Override
		public long lastModified() {
			// Every entry reports the same fixed timestamp.
			return 1230508800000L;
		}

		@Override
		public long length() {
			return size;
		}

		@Override
		public boolean createNewFile() throws IOException {
			return false;
		}

		@Override
		public boolean delete() {
			return false;
		}

		@Override
		public void deleteOnExit() { }

		@Override
		public String[] list() {
			if (children == null)
				return null;

			String[] childNames = new String[children.length];
			for (int i = 0; i < children.length; i++)
				childNames[i] = children[i].getName();
			return childNames;
		}

		@Override
		public File[] listFiles() {
			if (children == null)
				return null;

			// Hands out a copy so callers cannot change the children array.
			File[] copy = new File[children.length];
			System.arraycopy(children, 0, copy, 0, children.length);
			return copy;
		}

		@Override
		public File[] listFiles(FileFilter filter) {
			final File[] files = listFiles();
			List<File> list = new ArrayList<File>(files.length);
			for (File file : files)
				if (filter.accept(file))
					list.add(file);

			return list.toArray(new File[list.size()]);
		}

		@Override
		public File[] listFiles(FilenameFilter filter) {
			final File[] files = listFiles();
			// The filter receives this entry's parent file as its directory argument.
			final File parent = getParentFile();

			List<File> list = new ArrayList<File>(files.length);
			for (File file : files)
				if (filter.accept(parent, file.getName()))
					list.add(file);

			return list.toArray(new File[list.size()]);
		}

		@Override
		public boolean mkdir() {
			return false;
		}

		@Override
		public boolean mkdirs() {
			return false;
		}

		@Override
		public boolean renameTo(File dest) {
			return false;
		}

		@Override
		public boolean setExecutable(boolean executable, boolean ownerOnly) {
			return false;
		}

		@Override
		public boolean setLastModified(long time) {
			return false;
		}

		@Override
		public boolean setReadable(boolean readable, boolean ownerOnly) {
			return false;
		}

		@Override
		public boolean setReadOnly() {
			return false;
		}

		@Override
		public boolean setWritable(boolean writable, boolean ownerOnly) {
			return false;
		}

		@Override
		public long getFreeSpace() {
			return 0;
		}

		@Override
		public long getTotalSpace() {
			return 0;
		}

		@Override
		public long getUsableSpace() {
			return 0;
		}
	}

	private static class DemoFileChooser extends JFileChooser {
		public DemoFileChooser() {
			super(new DemoFileSystemView());
			// Turns off native shell folders so the chooser keeps using the File objects the demo
			// view supplies.
			putClientProperty("FileChooser.useShellFolder", Boolean.FALSE);
		}
	}

	private static class DemoFileSystemView extends FileSystemView {
		@Override
		public File[] getRoots() {
			return new File[] {DemoFile.demoRoot};
		}

		@Override
		public File createNewFolder(File parent) throws IOException {
			throw new IOException(UiString.getString("DemoCannotCreateDirectoryError"));
		}

		@Override
		public File createFileObject(final File dir, final String filename) {
			// Matches names among dir's children without regard to case: "sample ip packet
			// capture.PCAP" finds the capture file.
			File[] files = dir.listFiles(new FilenameFilter() {
				public boolean accept(File dir, String name) {
					return name.equalsIgnoreCase(filename);
				}});

			// With no match, or when dir is a file and listFiles gives null, a zero-length
			// DemoFile under DEMO_ROOT is returned, which exists reports as false.
			return files != null && files.length > 0 ? files[0] : new DemoFile(filename, 0);
		}

		@Override
		public File createFileObject(String path) {
			// The root path matches without regard to case. Any other path is cut to the text
			// after its last separator and looked up under the root, so a full path ending in a
			// demo file name still finds that file.
			return path.equalsIgnoreCase(DemoFile.demoRoot.getAbsolutePath()) ? DemoFile.demoRoot :
				createFileObject(DemoFile.demoRoot, path.substring(path.lastIndexOf(File.separatorChar) + 1));
		}

		@Override
		protected File createFileSystemRoot(File f) {
			return f;
		}

		@Override
		public File getChild(File parent, String fileName) {
			return createFileObject(parent, fileName);
		}

		@Override
		public File getDefaultDirectory() {
			return DemoFile.demoRoot;
		}

		@Override
		public File[] getFiles(File dir, boolean useFileHiding) {
			// useFileHiding has no effect here, since no DemoFile is hidden.
			return dir.listFiles();
		}

		@Override
		public File getHomeDirectory() {
			return getDefaultDirectory();
		}

		@Override
		public File getParentDirectory(File dir) {
			return dir.getParentFile();
		}

		@Override
		public String getSystemDisplayName(File f) {
			return f.equals(DemoFile.demoRoot) ? UiString.getString("DemoFileSystemRoot") : f.getName();
		}

		@Override
		public Icon getSystemIcon(File f) {
			// Drive icon for the root, then the look and feel's directory or file icon.
			return UIManager.getIcon(isDrive(f) ? "FileView.hardDriveIcon" : f.isDirectory() ? "FileView.directoryIcon" : "FileView.fileIcon");
		}

		@Override
		public boolean isComputerNode(File dir) {
			return false;
		}

		@Override
		public boolean isDrive(File dir) {
			return dir.equals(DemoFile.demoRoot);
		}

		@Override
		public boolean isFileSystem(File f) {
			// Only the root is outside the file system, and only the root counts as a drive and as
			// a file-system root.
			return !f.equals(DemoFile.demoRoot);
		}

		@Override
		public boolean isFileSystemRoot(File dir) {
			return isDrive(dir);
		}

		@Override
		public boolean isFloppyDrive(File path) {
			return false;
		}
	}
}
