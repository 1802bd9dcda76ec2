/*
 * Callback handed a Template through updateTemplate, registered via
 * TemplateApi.addTemplateListener.
 */
package com.tortarix.vbu.mpeg.api.analysis.template;

public interface TemplateListener {
	public void updateTemplate(Template template);
}
