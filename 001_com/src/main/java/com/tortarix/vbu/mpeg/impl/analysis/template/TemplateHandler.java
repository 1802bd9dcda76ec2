package com.tortarix.vbu.mpeg.impl.analysis.template;

import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.template.Template;
import com.tortarix.vbu.mpeg.api.analysis.template.TemplateListener;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

/**
 * Tracks the current template through a remote variable and notifies
 * template listeners when a new one arrives.
 */

public class TemplateHandler implements MonitorListener {

	/**
	 * Template RV
	 */
	private RemoteVar<Template> templateRV;
	private SimpleListenerSupport<TemplateListener> templateListenerSupport  = new SimpleListenerSupport<TemplateListener>();;
	private Template currentTemplate = null;

	public TemplateHandler(CoreComm comm) {
		templateRV = new RemoteVar<Template>(comm, "Template", CoreComm.RelativeTime.SLOW, 
				new TemplateGetter(comm), null, MpegEvent.TEMPLATE_INFO_CHANGED);
	}
	
	public void dispose() {
		templateRV.dispose();
	}

	public void scheduleUpdate() {
		templateRV.scheduleGet();
	}

	/**
	 * @see com.tortarix.vbu.mpeg.impl.monitor.MonitorListener#valueChanged(com.tortarix.vbu.mpeg.impl.monitor.MpegEvent)
	 */
	@Override
	public void valueChanged(MpegEvent event) {
		Validated<Template> template = templateRV.getCached(false);
		// an invalid value keeps the previous template
		if (template.isValid()) {
			currentTemplate = template.getValue();
			assert(currentTemplate != null);
			// Listeners run on whichever thread calls valueChanged.
			for (final TemplateListener listener: templateListenerSupport.getListenerCollection()) {
				listener.updateTemplate(currentTemplate);
			}
		}
	}

	/**
	 * Add a listener for changes to the template in the template RV.
	 * @param listener
	 */
	public void addTemplateChangeListener(TemplateListener listener) {
		// The handler is registered with the remote variable only while it has listeners. The
		// first add subscribes it and the last remove unsubscribes it.
		if (!templateListenerSupport.hasListeners()) {
			templateRV.addListener(this);
		}
		templateListenerSupport .addListener(listener);
	}

	/**
	 * Remove a listener added with {@link #addTemplateChangeListener(TemplateListener)}.
	 * @param listener
	 */
	public void removeTemplateChangeListener(TemplateListener listener) {
		templateListenerSupport .removeListener(listener);
		if (!templateListenerSupport .hasListeners()) {
			templateRV.removeListener(this);
		}
	}
	
	/**
	 * Null until the first valid template arrives, then the last valid one.
	 */
	public Template getTemplate() {
		return currentTemplate;
	}

}
