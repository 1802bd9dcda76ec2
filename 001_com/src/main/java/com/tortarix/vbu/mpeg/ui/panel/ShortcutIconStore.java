/*
 * Loads file system icons for paths on one background thread and caches one Future per path.
 * getFileIcon starts a load on first request and returns a placeholder until the Future is done,
 * after which it returns the loaded icon. When a real icon is found, the loader calls the
 * LoadListener on the loader thread, so the caller can ask for it again. remove cancels a pending
 * load for one path, and dispose stops the thread and empties the cache; all three methods
 * synchronize on the store.
 */
package com.tortarix.vbu.mpeg.ui.panel;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

import javax.swing.Icon;
import javax.swing.filechooser.FileSystemView;

/**
 * Asynchronous icon loader.
 */
class ShortcutIconStore implements Disposable
{
	private final Map<String, Future<Icon>> iconCache  = new HashMap<String, Future<Icon>>();
	private final ExecutorService           loader      = Executors.newSingleThreadExecutor();
	private final LoadListener              loadListener;

	// load listener

	public interface LoadListener
	{
		public void iconLoaded(String path, Icon icon);
	}

	// icon loader

	private static class IconLoader implements Callable<Icon>
	{
		private final String       path;
		private final LoadListener callback;

		IconLoader(String path, LoadListener callback)
		{
			this.path = path;
			this.callback = callback;
		}

		/* (non-Javadoc)
		 * @see java.util.concurrent.Callable#call()
		 */
		@Override
		public Icon call() throws Exception
		{
			// A missing file or a null system icon yields the Unknown image, and the callback is
			// then not called.
			Icon icon = null;
			File file = new File(path);
			if(file.exists() == true)
			{
				icon = FileSystemView.getFileSystemView().getSystemIcon(file);
			}

			if (icon != null)
			{
				// An interrupt from cancel(true) or shutdownNow suppresses the callback, so a
				// removed or disposed entry does not report back.
				if (this.callback != null && Thread.currentThread().isInterrupted() == false)
				{
					this.callback.iconLoaded(path, icon);
				}
			}
			else
			{
				icon = Images.ImagesEnum.Unknown.getIcon();
			}

			return icon;
		}
	}

	// shortcut icon store

	public ShortcutIconStore(LoadListener callback)
	{
		this.loadListener = callback;
	}

	public synchronized Icon getFileIcon(String path)
	{
		Future<Icon> future = this.iconCache.get(path);
		Icon result = null;
		try
		{
			// After dispose, submit throws RejectedExecutionException before put runs, so nothing
			// is cached and the placeholder is returned.
			if (future == null)
			{
				// start loading the icon
				future = this.loader.submit(new IconLoader(path, this.loadListener));
				this.iconCache.put(path, future);
			}
			if (future.isDone() == false)
			{
				// return a placeholder while the real one loads
				result  = Images.ImagesEnum.Unknown.getIcon();
			}
			else
			{
				// return the loaded icon
				result  = future.get();
			}
		}
		catch (CancellationException e1)
		{
		}
		catch (InterruptedException e1)
		{
			Thread.currentThread().interrupt();
		}
		catch (ExecutionException e1)
		{
		}
		catch (RejectedExecutionException e1)
		{
		}

		if (result == null)
			result = Images.ImagesEnum.Unknown.getIcon();

		return result;
	}

	public synchronized void remove(String path)
	{
		Future<Icon> icon = iconCache.remove(path);
		if (icon != null)
			icon.cancel(true);
	}

	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.Disposable#dispose()
	 */
	@Override
	public synchronized void dispose()
	{
		this.loader.shutdownNow();
		this.iconCache.clear();
	}
}
