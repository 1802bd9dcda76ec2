package com.tortarix.vbu.mpeg.impl.analysis.es;

import com.tortarix.vbu.mpeg.api.analysis.es.AtscAttributes;
import com.tortarix.vbu.mpeg.api.analysis.es.VideoAttributes;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Video attributes of one PID as read by VideoAttributesHandler. Attribute names are text
 * dictionary ids; the compact map holds the subset shown in short displays. Both maps keep the
 * order of the reply.
 */
public class VideoAttributesImpl implements VideoAttributes {

	private final int streamId;
	private final Map<String, String> fullAttributes = new LinkedHashMap<String, String>();
	private final Map<String, String> compactAttributes = new LinkedHashMap<String, String>();
	private final AtscAttributesImpl atscAttributes = new AtscAttributesImpl();

	public VideoAttributesImpl(int streamId) {
		this.streamId = streamId;
	}

	/**
	 * Every attribute goes into the full map; a compact one goes into the compact map as well.
	 */
	public void addAttribute(String name, String value, boolean compact) {
		fullAttributes.put(name, value);
		if (compact) {
			compactAttributes.put(name, value);
		}
	}

	public int GetStreamId() {
		return streamId;
	}

	public Map<String, String> GetFullAttributes() {
		return Collections.unmodifiableMap(fullAttributes);
	}

	public Map<String, String> GetCompactAttributes() {
		return Collections.unmodifiableMap(compactAttributes);
	}

	/**
	 * Filled by the handler; getAtscAttributes reports it only once something was set.
	 */
	AtscAttributesImpl getAtscAttributesImpl() {
		return atscAttributes;
	}

	/**
	 * Null when the reply carried no ATSC attributes.
	 */
	public AtscAttributes getAtscAttributes() {
		return atscAttributes.isSet() ? atscAttributes : null;
	}
}
