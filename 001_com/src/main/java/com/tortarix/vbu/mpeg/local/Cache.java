package com.tortarix.vbu.mpeg.local;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Utility class to manage a cache of information. The cache is tied to the
 * application version; a cache written by a different version is deleted and
 * started from scratch.
 */
public class Cache {

	/**
	 * A cache whose recorded version equals this text always counts as stale, so with this as
	 * appVersion the cache is wiped on every construction.
	 */
	public static final String VERSION_PLACEHOLDER = "@VERSION@";

	/**
	 * The version information will written to this file.
	 */
	private static final String VERSION_FILE_NAME = "version.properties";
	/**
	 * Fixed at construction, but initCache may delete and recreate the directory itself.
	 */
	private final File          cacheRoot;
	private final File          versionFile;

	/**
	 * Initialize the cache by deleting it if necessary (stale) and creating it
	 * if missing.
	 * 
	 * @param appName
	 *            The name of the application. This, along with the user home
	 *            directory, determines the location where the cache is stored.
	 * @param appVersion
	 *            The version of the application. This is compared with the
	 *            version that was in effect when the cache was created.
	 */
	public Cache(final String appName, final String appVersion) {
		this.cacheRoot = FileUtilities.getVersionCacheRoot(appName);
		this.versionFile = new File(this.cacheRoot, Cache.VERSION_FILE_NAME);

		// This runs from the constructor, so a subclass override runs before that subclass's
		// fields are set. It may delete everything under cacheRoot.
		initCache(appVersion);
	}

	/**
	 * Get the root of the cache directory. This is where cached files are
	 * stored.
	 * 
	 * @return The cache directory. This will not be null, but will not
	 *         necessarily exist yet. If data is added to the cache, it will be
	 *         created.
	 */
	public File getCacheDir() {
		return this.cacheRoot;
	}

	/**
	 * Check the cache for a file.
	 * 
	 * @param fileName
	 *            The name of the file to be looked for (relative to the
	 *            versionCacheRoot)
	 * @return If fileName exists in the cache, the file. Otherwise null.
	 */
	public File getCachedFile(final String fileName) {
		File f = new File(this.cacheRoot, fileName);
		// fileName may include subdirectories. An unreadable file counts as absent.
		f = f.exists() && f.canRead() ? f : null;

		return f;
	}

	/**
	 * Remove a file from the cache if it exists. If it doesn't exist, do
	 * nothing.
	 * 
	 * @param fileName
	 *            The file's name (relative to the versionCacheRoot)
	 */
	public void removeFromCache(final String fileName) {
		final File f = new File(this.cacheRoot, fileName);
		// File.delete fails on a non-empty directory, and its result is ignored here.
		if (f.exists())
			f.delete();
	}
	
	/**
	 * The source is opened only when the file actually has to be written, so an entry that is
	 * already cached costs no open.
	 */
	public interface DataSource {
		public InputStream open() throws IOException, InterruptedException; 
	}

	/**
	 * Creates a new cached file. An existing file by the same name is only
	 * replaced if deleteExisting is true.
	 * 
	 * @param fileName
	 *            The name (relative to the version cache root)
	 * @param input
	 *            The input stream serving as the source for the file
	 * @param deleteExisting
	 *            True to delete an existing file of the same name first
	 * @return The cached file, or null if it could not be read
	 * @throws IOException
	 *             if there is any file I/O problem
	 */
	public File cacheFile(final String fileName, final InputStream input, final boolean deleteExisting)
			throws IOException {
		try {
			// If the file is already cached the source is never opened. In that case input is left
			// open and unread, and closing it stays with the caller.
			return cacheFile(fileName, new DataSource() {
				
				@Override
				public InputStream open() throws IOException {
					return input;
				}
			}, deleteExisting);
		} catch (final InterruptedException e) {
			// Restore the interrupt flag so callers further up still see it.
			Thread.currentThread().interrupt();
			Logger.getLogger("global").log(Level.WARNING, "Interrupted while cacheing", e);
			return null;
		}
	}

	/**
	 * Creates a new cached file. An existing file by the same name is only
	 * replaced if deleteExisting is true.
	 * 
	 * @param fileName
	 *            The name (relative to the version cache root)
	 * @param dataSource
	 *            Supplies the input stream serving as the source for the file.
	 *            The stream is closed when this method returns.
	 * @param deleteExisting
	 *            True to delete an existing file of the same name first
	 * @return The cached file, or null if it could not be read
	 * @throws IOException
	 *             if there is any file I/O problem
	 * @throws InterruptedException
	 *             if opening the data source is interrupted
	 */
	public File cacheFile(final String fileName, final DataSource dataSource, final boolean deleteExisting)
			throws IOException, InterruptedException {
		final File file = new File(this.cacheRoot, fileName);

		// With deleteExisting false, an existing file is returned as is, whatever its contents.
		if (deleteExisting && file.exists())
			file.delete();

		// If the file doesn't already exist, go ahead and write it.
		if (!file.exists()) {
			final File parent = file.getParentFile();
			// Creates the folders for nested names such as "a/b.bin".
			if (parent != null)
				parent.mkdirs();

			BufferedInputStream bis = null;
			OutputStream fos = null;
			boolean complete = false;
			try {
				bis = new BufferedInputStream(dataSource.open());
				fos = new BufferedOutputStream(new FileOutputStream(file));
				FileUtilities.copy(bis, fos);
				complete = true;
			}

			finally {
				try {
					if (fos != null)
						fos.close();
					if (bis != null)
						bis.close();
				} catch (final IOException ex) {
					// Don't worry about it
				}
				if (!complete)
					file.delete();
			}
		}
		// Null also covers a write that left no readable file.
		return file.exists() && file.canRead() ? file : null;
	}

	/**
	 * Initialize the cache. This determines if the cache is up-to-date. If it
	 * is not, it is wiped out. If it is, it is left untouched. Afterward, the
	 * version cache root is created if necessary.
	 */
	protected void initCache(final String appVersion) {
		final Properties properties = new Properties();
		try {
			// A missing or unreadable version file leaves properties empty, so version is null and
			// the cache counts as stale.
			final FileInputStream fis = new FileInputStream(this.versionFile);
			properties.load(fis);
			fis.close();
		} catch (final IOException io) {
			// Properties will be empty
		}

		// Check whether the file version is up-to-date. If it is, just leave
		// the existing one alone. Otherwise delete it.
		final String version = properties.getProperty("version");
		if (version == null || !version.equals(appVersion) || version.equals("@" + "VERSION" + "@")) {
			Logger.getLogger("global").log(Level.INFO, "Cache at '" + this.cacheRoot.getAbsolutePath() + "' is stale: "
					+ "deleting. (App version = " + appVersion + ", cache version = " + version + ")");
			// Stored now, but written only once cacheRoot has been recreated below.
			properties.setProperty("version", appVersion);

			// If deletion fails the root still exists, so the new version is not written below.
			if (!FileUtilities.deleteFileAndChildren(this.cacheRoot))
				Logger.getLogger("global").log(Level.WARNING, "Unable to delete stale cache at '"
						+ this.cacheRoot.getAbsolutePath() + "' (app version = " + appVersion + ", cache version = "
						+ version + ")");
		}

		else
			Logger.getLogger("global").log(Level.INFO, "Cache at '" + this.cacheRoot.getAbsolutePath()
					+ "' is up to date. (cache version = " + version + ")");

		// The version file is written only for a freshly created root; an up-to-date cache is left
		// untouched.
		if (!this.cacheRoot.exists()) {
			this.cacheRoot.mkdirs();

			// Write out the version information
			try {
				final FileOutputStream fos = new FileOutputStream(this.versionFile);
				properties.store(fos, "");
				fos.close();
			} catch (final IOException ex) {
				Logger.getLogger("global").log(Level.WARNING,
						"Unable to write cache version to " + this.versionFile.getAbsolutePath(), ex);
			}

		}
	}
}
