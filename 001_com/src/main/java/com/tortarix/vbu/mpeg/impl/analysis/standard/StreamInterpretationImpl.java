package com.tortarix.vbu.mpeg.impl.analysis.standard;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.dictionary.TextDictionary;
import com.tortarix.vbu.mpeg.api.analysis.event.LogEvent;
import com.tortarix.vbu.mpeg.api.analysis.standard.ScriptSettings;
import com.tortarix.vbu.mpeg.api.analysis.standard.ScriptSettingsMutable;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.api.analysis.standard.StandardChangeListener;
import com.tortarix.vbu.mpeg.api.analysis.standard.StreamInterpretation;
import com.tortarix.vbu.mpeg.api.analysis.standard.StringConverter;
import com.tortarix.vbu.mpeg.impl.analysis.event.LogHandler;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;
import com.tortarix.vbu.mpeg.impl.util.AribString;
import com.tortarix.vbu.mpeg.impl.util.CharsetStringEncoding;
import com.tortarix.vbu.mpeg.impl.util.DvbString;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Represents the standard and region as well as the mapping
 * between standards/regions and string types.
 */
public class StreamInterpretationImpl implements StreamInterpretation, Disposable {

	private final CoreComm coreComm;
    private final TextDictionary dictionary;
	private final RemoteVar<Standard> remoteStandard;
	private final SimpleListenerSupport<StandardChangeListener> listeners = new SimpleListenerSupport<StandardChangeListener>();
	private final MonitorListener standardListener;

	private final Map<Integer, StringConverter> stringConverters = new HashMap<Integer, StringConverter>();
    private ScriptSettings scriptSettings;
	
	public StreamInterpretationImpl(CoreComm coreComm, TextDictionary dictionary, ScriptSettings scriptSettings) throws IOException {
		this.coreComm = coreComm;
        this.dictionary = dictionary;
        this.scriptSettings = scriptSettings;
        assert(this.scriptSettings != null); 
        // 2999: event id signalling a standard change
        remoteStandard = new RemoteVar<Standard>(coreComm, "Standard", 
                CoreComm.RelativeTime.SLOW, 
                new StandardGetter(coreComm, this), 
                new StandardSetter(coreComm), MpegEvent.MPEG_STANDARD_CHANGED);
        
        standardListener = new MonitorListener() {
            
            @Override
            public void valueChanged(MpegEvent event) {
                
                if(event.getEventId() == MpegEvent.MPEG_STANDARD_CHANGED) {
                    Validated<Standard> std = remoteStandard.getCached(true);
                    if(std.isValid()) {
                        for(StandardChangeListener listener : listeners.getListenerCollection()) {
                            listener.standardChanged(std.getValue());
                        }
                    }
                }
            }
        };
        
        remoteStandard.addListener(standardListener);
        remoteStandard.scheduleGet();
	}
    
    @Override
    public void dispose() {
        
        // Change listeners are cleared before the monitor listener is detached and the remote
        // variable is disposed.
        listeners.dispose();
        remoteStandard.removeListener(standardListener);
        remoteStandard.dispose();
    }

	
	/* Standard methods */

	/**
	 * Gets the current standard, from the cache if possible.
	 * 
	 * @return the current standard, never returns null, in 
	 * case of an error the default will be returned.
	 */
	@Override
	public Standard getCurrentStandard() {
		
		Validated<Standard> std = remoteStandard.getCached(false);
		if(!std.isValid()) {
			std = remoteStandard.getQuiet(RemoteVar.GetTimeout.SHORT);
		}
		
        // Never returns null. When both the cache and a short fetch fail, a -1/-1 standard is
        // returned. Its isReservedPid only reserves PIDs below 16 and 8191.
        return std.isValid() ? std.getValue() : new StandardImpl(-1, -1, this); 
	}

	@Override
	public Validated<Standard> getCachedStandard() {
		return remoteStandard.getCached(false);
	}

	/**
	 * Sets the current standard on the Hs.
	 * 
	 * @param standard the new standard on the Hs.
	 * @param region the new region on the Hs.
	 * @return true if the standard has been changed on the Hs, false if the old
	 * setting was equal to the new.
	 */
	@Override
	public boolean setStandard(int standard, int region) {
		final Validated<Standard> cachedValue = remoteStandard.getCached(false);
		// A set is skipped only when a valid cached value matches both ids. With no valid cache,
		// the set is always sent.
		if(cachedValue.isValid()
			&& cachedValue.getValue().getId() == standard
			&& cachedValue.getValue().getRegion().getId() == region) {

			return false;
		}
		// True means the request was passed on, not that the device accepted it.
		// StandardSetter.set never confirms.
		remoteStandard.set(new StandardImpl(standard,region,this));
		Logger.getLogger("global").info("set Standard/Region " + standard + "/" + region);
		return true;
	}

	/**
	 * Returns the available standards.
	 * 
	 * @return the ids of the available standards.
	 */
	@Override
	public int[] getAvailableStandards() {
		return scriptSettings.getAvailableStandards();
	}

	/**
	 * Returns the available regions for a standard.
	 * 
	 * @param standard A Standard id
	 * @return Return al available regions for a standard.
	 */
	@Override
	public int[] getAvailableRegions(int standard) {
		return scriptSettings.getAvailableRegions(standard);
	}

	/**
	 * Returns the name of the given standard.
	 * 
	 * @param standard The id of the standard
	 * @return the name of the given standard.
	 */
	@Override
	public String getStandardName(int standard) {
		final int textId = scriptSettings.getStandardTextId(standard);
		// Returns null when no text id (-1) is configured. StandardImpl.getName passes that null
		// through.
		return (textId != -1) ? dictionary.getText(textId) : null;
	}

	/**
	 * Returns the name of the given region.
	 *
	 * @param standard ID of the standard.
	 * @param region ID of the region.
	 * @return the name of the given region.
	 */
	@Override
	public String getRegionName(int standard, int region) {
		final int textId = scriptSettings.getRegionTextId(standard, region);
		return (textId != -1) ? dictionary.getText(textId) : null;
	}


	/*
	 * String converter methods.
	 */

	/**
	 * Gets a String converter for the given standard / region pair.
	 * 
	 * @param standard ID of the standard.
	 * @param region ID of the region.
	 * @return the cached or newly constructed string converter.
	 */
	@Override
	public StringConverter getStringConverter(int standard, int region) {
		StringConverter converter = null;
		// Lookup and insert share one lock, so concurrent callers for the same pair get the same
		// cached converter.
		synchronized(this) {

			final int key = getKey(standard, region);

			converter = this.stringConverters.get(key);

			if(converter == null) {

				converter = this.constructStringConverter(standard, region);

				// A null from an overriding constructStringConverter is not cached, so the next
				// call tries again.
				if(converter != null) {
					this.stringConverters.put(key, converter);
				}
			}
		}
		return converter;
	}

	@Override
	public synchronized void setStringConverter(int standard, int region, StringConverter converter) {
		int key = getKey(standard, region);
		// Passing null drops the entry, so the next getStringConverter builds a fresh default
		// converter.
		if(converter == null) {
			this.stringConverters.remove(key);
		} else {
			this.stringConverters.put(key, converter);
		}
	}

	protected StringConverter constructStringConverter(final int standard, final int region) {

		// Unlisted standards, and standard 3 with regions other than 0, 1, 3, 4 and 5, fall
		// through to ISO8859_1 for both roles.
		switch(standard) {
			case 1:
				return new StringConverterImpl(DvbString.instance, DvbString.instance);

			case 3:
				switch(region) {
					case 0:
					case 1:
					case 3:
						return new StringConverterImpl(AribString.instance, CharsetStringEncoding.ISO8859_1);
					case 4:
					case 5:
						// A new DvbString is created on each call and fills both the default and
						// ISO-Latin roles.
						DvbString dvbString = new DvbString(CharsetStringEncoding.ISO8859_15);
						return new StringConverterImpl(dvbString, dvbString);
					default:
						break;
				}
				break;

			case 4:
				if (region == 1) {
					return new StringConverterImpl(CharsetStringEncoding.GB2312, CharsetStringEncoding.GB2312);
				}
				return new StringConverterImpl(DvbString.instance, DvbString.instance);

			default:
				break;
		}
		return new StringConverterImpl(CharsetStringEncoding.ISO8859_1, CharsetStringEncoding.ISO8859_1);
	}

	protected int getKey(int standard, int region) {
		// Standard 3 with region 1 gives 3 * 256 + 1 = 769. Keys stay unique only while region is
		// within 0..255; for example, standard 1 with region 256 maps to the same key as standard
		// 2 with region 0.
		return (standard << 8) + region;
	}
    
    
    @Override
    public ScriptSettings getScriptSettings() {

        return scriptSettings.getImmutableInterface();
    }

    @Override
    public ScriptSettingsMutable getScriptSettingsMutableCopy() {

        try {
            // A clone is returned so that changes by the caller do not reach the active settings.
            return (ScriptSettingsMutable) this.scriptSettings.clone();
        } catch (CloneNotSupportedException ex) {
            // should not happen...
            throw new RuntimeException(ex);
        }
    }

    @Override
	public void applyScriptSettings(ScriptSettings scriptSettings) throws IllegalArgumentException, IOException {

        try {
            // The argument is cloned so later changes by the caller do not affect the stored
            // settings. The clone is stored before writeToCustomXML runs, so it stays active even
            // if that write throws IOException.
            this.scriptSettings = (ScriptSettings) scriptSettings.clone();
            assert(this.scriptSettings != null);
            this.scriptSettings.writeToCustomXML(coreComm);
        } catch (CloneNotSupportedException ex) {
            // should not happen...
            throw new RuntimeException(ex);
        }
	}
    
    @Override
    public List<String> checkScripts(int standardID, int regionID) {
        
        try {
            InputStream resultStream = this.coreComm.callHttpQuery(HttpCommand.ParseScripts,
                new HttpAccessor.QueryParameter("standard", standardID), new HttpAccessor.QueryParameter("region", regionID));
            List<LogEvent> logEvents = new LogHandler().getResults(resultStream).results;
            List<String> err = new ArrayList<String>(logEvents.size());
            for(LogEvent logEvent : logEvents) {
                err.add(logEvent.getFormattedString(dictionary));
            }
            return err;
            
        } catch (InterruptedException ex) {
            // The interrupt flag is restored for the caller. Like an IOException, an interrupt
            // yields an empty list, which looks the same as "no errors".
            Thread.currentThread().interrupt();
            return Collections.emptyList();            
        } catch (IOException ex) {
            return Collections.emptyList();
        }
    }

    @Override
    public void addStandardChangeListener(StandardChangeListener listener) {

        this.listeners.addListener(listener);
    }

    @Override
    public void removeStandardChangeListener(StandardChangeListener listener) {

        this.listeners.removeListener(listener);
    }
}
