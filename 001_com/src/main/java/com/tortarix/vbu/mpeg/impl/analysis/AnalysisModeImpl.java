/*
 * Keeps a synchronized map of named analysis mode values and tells registered change listeners
 * when a value is added, changed or removed. addValue and removeValue update the map first and
 * then pass the field name with its old and new values to fireModeChange, which calls each
 * listener in the array returned by the listener support. checkFlag and getValue read the same
 * map. dispose empties the map without firing events and then disposes the listener support.
 */
package com.tortarix.vbu.mpeg.impl.analysis;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisModeChangeListener;
import com.tortarix.vbu.mpeg.api.play.PlayControlStatus;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Implementation of the AnalysisMode interface, holding named mode values and flags
 * and notifying listeners when they change.
 */
public class AnalysisModeImpl implements AnalysisMode, Disposable {
    private SimpleListenerSupport<AnalysisModeChangeListener> m_listeners = new SimpleListenerSupport<AnalysisModeChangeListener>();
    /** Map of the currently set fields. */
    private Map m_fields = Collections.synchronizedMap(new HashMap());

    protected AnalysisModeImpl() {
    }

    public void addValue(String s, Object object) {
        Object oldValue = m_fields.get(s);
        m_fields.put(s, object);

        // Fire a change event if the value has been changed.
        if (object != oldValue) {
            // Identity is tested before equals, so storing an equal but distinct object, such as
            // another String with the same text, fires no event.
            if (!object.equals(oldValue)) {
                fireModeChange(s, oldValue, object);
            }
        }
    }

    public void removeValue(String s) {
        Object oldValue = m_fields.remove(s);
        // Removing an absent key fires nothing, and a removal event always carries null as the new
        // value.
        if (oldValue != null) {
            fireModeChange(s, oldValue, null);
        }
    }

    protected void fireModeChange(String field, Object oldValue, Object newValue) {
        Object[] listeners = m_listeners.getListeners();
        for (int i=0; i < listeners.length; ++i) {
            ((AnalysisModeChangeListener) listeners[i]).analysisModeChanged(this, field, oldValue, newValue);
        }
    }

    public boolean checkFlag(String s) {
        Object obj = m_fields.get(s);
        // A stored Boolean gives its own value, any other stored object counts as set, and an
        // absent key yields false.
        return obj instanceof Boolean ? (Boolean) obj : obj != null;
    }

    public Object getValue(String s) {
        return m_fields.get(s);
    }

    public void addAnalysisModeListener(AnalysisModeChangeListener listener) {
        m_listeners.addListener(listener);
    }

    public void removeAnalysisModeListener(AnalysisModeChangeListener listener) {
        m_listeners.removeListener(listener);
    }

    public void UpdatePlayControlStatus(PlayControlStatus status) {
        // Not implemented in this class.
    }

    public void dispose() {
        m_fields.clear();
        m_listeners.dispose();
    }
}
