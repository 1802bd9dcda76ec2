/*
 * Settings for the script manager that, on load, first ask the monitor over HTTP where the user
 * scripts and the default scripts live, keep both as files, and then run the base class load. The
 * overridden file getters return these queried paths and fall back on the base class values when a
 * path is unset or unusable. The copy constructor, and clone through it, carry both paths over.
 */
package com.tortarix.vbu.mpeg.impl.analysis.standard.mts;

import com.tortarix.vbu.mpeg.api.system.Licensing;
import com.tortarix.vbu.mpeg.impl.analysis.standard.ScriptSettingsImpl;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * ScriptSettings implementation for the MTS ScriptsManager
 */
public class MtsScriptSettings extends ScriptSettingsImpl {
	
	/**
	 * Path of scripts.xml inside the user scripts folder reported by the monitor; it stays null
	 * until loadFromXML has resolved it.
	 */
	private File customScriptsXML;
	/**
	 * Folder from the default script location query, set in loadFromXML.
	 */
	private File defaultScriptsDir;

	/**
	 * Constructor
	 * @param comm CoreComm instance.
	 * @param licensing
	 * @throws IOException
	 */
	public MtsScriptSettings(CoreComm comm, Licensing licensing)
			throws IOException {
		super(comm, licensing);
	}
	
	/**
	 * Both File references are copied as they are; File is immutable, so sharing them is fine.
	 */
	public MtsScriptSettings(MtsScriptSettings other) {
		super(other);
		customScriptsXML = other.customScriptsXML;
		defaultScriptsDir = other.defaultScriptsDir;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Uses the copy constructor rather than Object.clone, so the two resolved paths come
		// along.
		return new MtsScriptSettings(this);
	}
	
	/**
	 * Interrogate mpegmon to find where user and default scripts are held,
	 * then load via the super class method.
	 */
	@Override
	protected void loadFromXML(CoreComm comm) throws IOException {
		// Both locations are set before super.loadFromXML runs; a null from either query aborts
		// the load with FileNotFoundException, so the base load never runs with a path missing.
		String userScriptsLocation = readUserScriptsXMLFileLocation(comm);
		if (userScriptsLocation != null) {
			// The file name is appended to the reported folder, for example "/data/user" gives
			// "/data/user/scripts.xml".
			customScriptsXML = new File(userScriptsLocation, "scripts.xml");
		}
		else {
			throw new FileNotFoundException("user scripts file location missing");
		}
		
		String defaultScriptsLocation = readDefaultScriptsLocation(comm);
		if (defaultScriptsLocation != null) {
			defaultScriptsDir = new File(defaultScriptsLocation);
		}
		else {
			throw new FileNotFoundException("default scripts file location missing");
		}
		super.loadFromXML(comm);
	}

	@Override
	protected File getCustomScriptsXMLFile() {
		// Before loadFromXML has set a path, the base class file is used.
		if (customScriptsXML != null) {
			return customScriptsXML;
		}
		else {
			return super.getCustomScriptsXMLFile();
		}
	}
	
	@Override
	protected File getDefaultScriptsDirectory() {
		// The reported folder is used only if it exists locally as a directory; otherwise the base
		// class default applies.
		if (defaultScriptsDir.exists() && defaultScriptsDir.isDirectory()) {
			return defaultScriptsDir;
		}
		else {
			return super.getDefaultScriptsDirectory();
		}
	}

	/**
	 * Returns null instead of throwing when comm is null, when the query gives no stream, or when
	 * any exception occurs (logged as a warning); loadFromXML turns that null into
	 * FileNotFoundException.
	 */
	private String readDefaultScriptsLocation(CoreComm comm) {
		String defaultScriptLocation = null;
		try {
			if (comm != null) {
				// DefaultScriptLocationReader takes the path attribute of the
				// defaultscriptlocation element in the response.
				InputStream scriptsQueryStream = comm.callHttpQuery(HttpCommand.GetDefaultScriptLocation);
				if (scriptsQueryStream != null) {
					defaultScriptLocation = 
						new DefaultScriptLocationReader().readLocation(scriptsQueryStream);
				}
			}
		}
		catch (Exception e) {
			Logger.getLogger("global").log(Level.WARNING, "Error while reading default scripts location", e);
		}

		return defaultScriptLocation;
	}
	
	/**
	 * Follows the same pattern with the GetScriptLocation query and the scriptlocation element; it
	 * returns a folder, and loadFromXML appends scripts.xml to it.
	 */
	private String readUserScriptsXMLFileLocation(CoreComm comm) {
		String userScriptsXMLFileLocation = null;
		try {
			if (comm != null) {
				InputStream scriptsQueryStream = comm.callHttpQuery(HttpCommand.GetScriptLocation);
				if (scriptsQueryStream != null) {
					userScriptsXMLFileLocation = 
						new ScriptLocationReader().readLocation(scriptsQueryStream);
				}
			}
		}
		catch (Exception e) {
			Logger.getLogger("global").log(Level.WARNING, "Error while reading default scripts location", e);
		}

		return userScriptsXMLFileLocation;
	}

}
