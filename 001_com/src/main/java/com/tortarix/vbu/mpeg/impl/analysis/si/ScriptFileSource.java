/*
 * A script source backed by a local file that reports itself as local and editable. Its name, URL
 * and input stream all come from the wrapped File.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si;

import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class ScriptFileSource implements ScriptSource
{
	private final File scriptFile;
	
	public ScriptFileSource(final File scriptFile)
    {
	    this.scriptFile = scriptFile;
    }
	
	@Override
	public boolean isLocalFile()
	{
		return true;
	}

	@Override
	public boolean canEdit()
	{
		return true;
	}

	@Override
	public Validated<File> getFile()
	{
		return new Validated<>(scriptFile);
	}

	@Override
    public Validated<URL> getURL() throws MalformedURLException
    {
	    URL url = scriptFile.toURI().toURL();
		return new Validated<>(url);
    }

	@Override
	public String getName()
	{
		return scriptFile.getName();
	}

	@Override
	public InputStream getScript() throws FileNotFoundException
	{
		// Each call opens a new stream that the caller must close, and a missing file surfaces as
		// FileNotFoundException.
		return new FileInputStream(scriptFile);
	}
}
