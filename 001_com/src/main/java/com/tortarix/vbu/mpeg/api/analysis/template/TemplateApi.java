/*
 * Manages a template that callers can generate, clear, schedule for update or write to a file,
 * read through getTemplate, and watch with TemplateListener callbacks.
 */
package com.tortarix.vbu.mpeg.api.analysis.template;

import com.tortarix.vbu.mpeg.uicomponents.ErrorReporter;

import java.io.File;

public interface TemplateApi {
	public void addTemplateListener(TemplateListener listener);
	public void removeTemplateListener(TemplateListener listener);
	public Template getTemplate();
	public void dispose();
	public void clearTemplate();
	public void generateTemplate();
	public void generateAndDownloadTemplate(File templateFile, ErrorReporter reporter);
	public void scheduleUpdate();
}
