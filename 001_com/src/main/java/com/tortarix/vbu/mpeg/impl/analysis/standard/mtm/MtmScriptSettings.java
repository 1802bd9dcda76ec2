package com.tortarix.vbu.mpeg.impl.analysis.standard.mtm;

import com.tortarix.vbu.mpeg.api.system.Licensing;
import com.tortarix.vbu.mpeg.impl.analysis.standard.ScriptSettingsImpl;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;

import java.io.IOException;

/**
 * ScriptSettings implementation for the MTM ScriptsManager
 */
public class MtmScriptSettings extends ScriptSettingsImpl {

	/**
	 * Constructor
	 * @param comm CoreComm instance.
	 * @param licensing
	 * @throws IOException 
	 */
	public MtmScriptSettings(CoreComm comm, Licensing licensing) throws IOException {
		super(comm, licensing);
	}
	
	/**
	 * Copy constructor used by clone(), so the copy carries over the state held by
	 * ScriptSettingsImpl.
	 */
	public MtmScriptSettings(MtmScriptSettings other) {
		super(other);
	}

	/**
	 * Copies through the constructor instead of Object.clone, so this never throws
	 * CloneNotSupportedException.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return new MtmScriptSettings(this);
	}

}
