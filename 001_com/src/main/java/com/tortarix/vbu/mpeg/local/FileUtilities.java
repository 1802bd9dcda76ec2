package com.tortarix.vbu.mpeg.local;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class FileUtilities {

	/**
	 * The cache resides in the user's profile directory.
	 */
	private static final String WINDOWS_CACHE_ROOT      = "Local Settings\\Application Data\\Tektronix";
	/**
	 * Both the cache and settings roots sit below user.home.
	 */
	private static final String NONWINDOWS_CACHE_ROOT   = ".tektronix";

	private static final String CACHE_DIR_NAME          = "Cache";

	private static final String WINDOWS_SETTINGS_ROOT   = "Application Data\\Tektronix";
	private static final String NONWINDOWS_SETTINGS_ROOT = ".tektronix";

	/**
	 * Deletes a file or a directory, including directory contents.
	 * 
	 * @param file
	 *            The root of the file or directory.
	 * @return true if the delete operation was successful.
	 */
	public static boolean deleteFileAndChildren(final File file) {
		// A missing file counts as deleted.
		if (!file.exists())
			return true;

		boolean success = true;
		final File[] files = file.listFiles();
		// listFiles gives null for a plain file, so then only the file itself is deleted. Children
		// go first because File.delete fails on a non-empty directory. The first failure stops the
		// walk and leaves the rest in place.
		if (files != null)
			for (final File child : files) {
				success = FileUtilities.deleteFileAndChildren(child);
				if (!success)
					break;
			}
		if (success)
			success = file.delete();

		return success;
	}

	/**
	 * Copies one byte at a time until end of stream, so callers should pass buffered streams.
	 * Neither stream is flushed or closed here.
	 */
	public static void copy(final InputStream in, final OutputStream out) throws IOException {
		while (true) {
			final int c = in.read();
			if (c == -1)
				break;
			out.write(c);
		}
	}

	/**
	 * Get the settings root. In case of Windows, this is typically
	 * c:/Documents&#32;and&#32;Settings/NAME/Application&#32;Data/Tektronix/SETTINGSNAME/
	 * In case of other OSs, this is typically ~/.tektronix/SETTINGSNAME
	 * 
	 * @param settingsName
	 *            The name of the settings directory below the settings root.
	 * @return The settings root File object.
	 */
	public static File getSettingsRoot(final String settingsName) {
		final StringBuilder settingsDir = new StringBuilder();
		settingsDir.append(System.getProperty("user.home"));
		settingsDir.append(File.separatorChar);
		// Case-insensitive prefix test, so any os.name starting with "Windows" takes the Windows
		// layout.
		if (System.getProperty("os.name").toLowerCase().startsWith("windows"))
			settingsDir.append(FileUtilities.WINDOWS_SETTINGS_ROOT);
		else
			settingsDir.append(FileUtilities.NONWINDOWS_SETTINGS_ROOT);
		settingsDir.append(File.separatorChar);
		settingsDir.append(settingsName);
		settingsDir.append(File.separatorChar);

		// File drops the trailing separator. With user.home "/home/u" and settingsName "x" on a
		// non-Windows system, this is "/home/u/.tektronix/x".
		return new File(settingsDir.toString());
	}

	public static File getAndMakeSettingsRoot(final String version) {
		final File settingsRoot = FileUtilities.getSettingsRoot(version);
		// The mkdirs result is ignored, so the returned directory may still not exist.
		if (!settingsRoot.exists())
			settingsRoot.mkdirs();

		return settingsRoot;
	}

	/**
	 * Get the location to store log files. In Windows environments, this is
	 * typically c:/Documents&#32;and&#32;Settings/NAME/<br/>
	 * In non-Windows environments it is typically ~<br/>
	 * 
	 * @return The log root File object.
	 */
	public static File getLogRoot() {
		final StringBuilder logDir = new StringBuilder();
		logDir.append(System.getProperty("user.home"));
		logDir.append(File.separatorChar);

		return new File(logDir.toString());
	}

	public static File getAndMakeLogRoot() {
		final File logRoot = FileUtilities.getLogRoot();
		if (!logRoot.exists())
			logRoot.mkdirs();

		return logRoot;
	}

	/**
	 * Get the version cache root. In case of Windows, this is typically
	 * c:/Documents&#32;and&#32;Settings/NAME/Local&#32;Settings/Application&#32;Data/Tektronix/VERSION/Cache/
	 * In case of other OSs, this is typically ~/.tektronix/VERSION/Cache
	 * 
	 * @param version
	 *            The name of the directory below the cache root.
	 * @return The versionCacheRoot File object.
	 */
	public static File getVersionCacheRoot(final String version) {
		final StringBuilder cacheDir = new StringBuilder();
		cacheDir.append(System.getProperty("user.home"));
		cacheDir.append(File.separatorChar);
		if (System.getProperty("os.name").toLowerCase().startsWith("windows"))
			cacheDir.append(FileUtilities.WINDOWS_CACHE_ROOT);
		else
			cacheDir.append(FileUtilities.NONWINDOWS_CACHE_ROOT);
		cacheDir.append(File.separatorChar);
		cacheDir.append(version);
		cacheDir.append(File.separatorChar);
		cacheDir.append(FileUtilities.CACHE_DIR_NAME);
		cacheDir.append(File.separatorChar);

		// For example "/home/u/.tektronix/v1/Cache" for version "v1" on a non-Windows system.
		return new File(cacheDir.toString());
	}

	/**
	 * Loads the entire contents of a binary file.
	 * 
	 * @param file
	 *            The file to load
	 * @return the contents of the file
	 * @throws IllegalArgumentException
	 *             if the file is larger than Max Integer bytes
	 * @throws IOException
	 *             if there is any file IO problem
	 */
	public static byte[] loadBinaryFile(final File file) throws IOException {
		final long fileSize = file.length();
		// Guards the int cast below, which larger sizes would overflow.
		if (fileSize > Integer.MAX_VALUE)
			throw new IllegalArgumentException("File too big. Max file size is " + Integer.MAX_VALUE + "bytes, but "
					+ file.getAbsolutePath() + " is " + fileSize + " bytes");
		return FileUtilities.loadBinaryFile(file, (int) file.length());
	}

	/**
	 * Loads part or all of a binary file. If the file is not as long as
	 * maxLength, then the entire file's contents are returned. Otherwise the
	 * first maxLength bytes of the file are returned.
	 * 
	 * @param file
	 *            The file to load
	 * @param maxLength
	 *            The maximum number of bytes to load
	 * @return the contents of the file
	 * @throws IOException
	 *             if there is any file IO problem
	 */
	public static byte[] loadBinaryFile(final File file, final int maxLength) throws IOException {
		// The buffer holds exactly min(length, maxLength) bytes. A negative maxLength makes
		// allocate throw IllegalArgumentException.
		final ByteBuffer bb = ByteBuffer.allocate((int) Math.min(file.length(), maxLength));
		final FileInputStream fis = new FileInputStream(file);
		try {
			// read returns -1 at end of file. A zero-size buffer stops after the first read
			// because nothing remains.
			final FileChannel fc = fis.getChannel();

			// loop until the buffer is full or there is nothing left to read
			while (fc.read(bb) > -1)
				if (bb.remaining() <= 0)
					break;
		} finally {
			fis.close();
		}

		// The whole backing array is returned. If the file shrank after its length was taken, the
		// tail stays zero.
		return bb.array();
	}
}
