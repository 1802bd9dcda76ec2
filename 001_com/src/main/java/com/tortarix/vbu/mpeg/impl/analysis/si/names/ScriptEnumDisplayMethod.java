/*
 * Turns a numeric identifier into the name of an enum entry held by a script parser. It tells its
 * name-change listeners whenever the parser it uses is replaced or finishes loading. The parser
 * comes from the source given at construction and is fetched again on each standard change. Until
 * a parser is set, or when the lookup fails, identifier values are joined with full stops.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.names;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.api.analysis.si.DisplayMethod;
import com.tortarix.vbu.mpeg.api.analysis.si.NameChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParserSource;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableIdentifier;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.api.analysis.standard.StandardChangeListener;

/**
 * Display method that resolves names from enums using the current {@link ScriptParser}.
 */
public class ScriptEnumDisplayMethod implements DisplayMethod, ScriptParser.LoadCompletionListener, StandardChangeListener, Disposable {

	private ScriptParserSource scriptParserSrc;
	/**
	 * Replaced only through setScriptParser, which keeps this object registered for load
	 * completion while the held parser is still loading.
	 */
	private ScriptParser scriptParser;
	private final SimpleListenerSupport<NameChangedListener> listeners = new SimpleListenerSupport<NameChangedListener>();
	
	public ScriptEnumDisplayMethod(ScriptParserSource standard) {
		this.scriptParserSrc = standard;
	}
	
	@Override
	public void dispose() {
		// Clearing the parser notifies listeners as a failed load, unless no parser was set.
		setScriptParser(null);
	}

	@Override
	public void standardChanged(Standard newStandard) {
		setScriptParser(scriptParserSrc.getScriptParser());
	}
	
	/**
	 * Set the {@link ScriptParser}
	 * @param parser
	 */
	protected void setScriptParser(ScriptParser parser) {
		
		boolean firecallback = false;
		// Handle the state of a loaded parser

		synchronized (this) {
			// Setting the same parser again does nothing and sends no notification.
			if (parser == this.scriptParser)
				return;

			firecallback = true;
			if (this.scriptParser != null)
				this.scriptParser.removeLoadCompletionListener(this);
			this.scriptParser = parser;
			if (this.scriptParser != null) {
				// If the parser has not finished loading yet, wait for its completion callback
				synchronized(scriptParser) {
					// The check and the registration are done while holding the parser's monitor,
					// so that anything else synchronizing on the same parser sees them as one
					// step.
					if (!scriptParser.hasLoadCompleted()) {
						scriptParser.addLoadCompletionListener(this);
						firecallback = false;
					}
				}
			}
		}
		
		// Fired outside both locks, so listeners run without this object's monitor held. A parser
		// that has already loaded, or a null one, gets its notification right away.
		if (firecallback)
			loadCompleted(parser != null);
	}
	
	@Override
	public String display(SubtableIdentifier[] subtableIdentifiers, String params) {
		
		// Read once so that a concurrent setScriptParser cannot change the parser between the null
		// check and the lookup.
		ScriptParser localParser = this.scriptParser;
		if ((subtableIdentifiers.length > 0) && (localParser != null)) {
			// Only the first identifier's value is looked up, in the enum named by params. A
			// ParseException falls through to the joined form, so values 1 and 2 show as "1.2".
			if (subtableIdentifiers[0].getValue() instanceof Number) {
				Number num = (Number)subtableIdentifiers[0].getValue();
				long keyVal = num.longValue();
				try {
					return localParser.getStringForEnum(params, keyVal);
				} catch (ParseException e) {
				}
			}
		}
		
		// Default to a full stop separator between the values
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < subtableIdentifiers.length; i++) {
			if (i > 0)
				builder.append(".");
			builder.append(subtableIdentifiers[i].getValue().toString());
		}
		return builder.toString();
	}

	@Override
	public void addNameChangedListener(NameChangedListener listener) {
		listeners.addListener(listener);
	}

	@Override
	public void removeNameChangedListener(NameChangedListener listener) {
		listeners.removeListener(listener);
	}

	@Override
	public void loadCompleted(boolean success) {
		// Removing itself here stops further callbacks from the held parser. Listeners are told on
		// success and on failure alike.
		synchronized(this) {
			if (this.scriptParser != null)
				this.scriptParser.removeLoadCompletionListener(this);
		}
		
		for (NameChangedListener lstr : listeners.getListenerCollection())
			lstr.nameChanged();
	}

}
