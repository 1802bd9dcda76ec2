/*
 * Split pane with an 8-pixel divider, one-touch arrows and always the custom divider UI. A "form"
 * code picks which preference entry stores the divider position. Every constructor ends in `init`,
 * which records the form and applies divider settings. The form later steers
 * `loadSizeFromPreferences` and `storeSizeInPreferences`.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.GeneralPreferences;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.border.Border;

public class SplitViewPane extends JSplitPane
{

	public static final int DEFAULT_DIVIDER_SIZE = 8;
	/**
	 * Form codes: each of `VIEW`, `MAIN` and `RF` maps to its own preference entry, while `NONE`
	 * makes loading and storing do nothing.
	 */
	public static final int VIEW = 0;
	public static final int MAIN = 1;
	public static final int RF = 2;
	public static final int NONE = -1;

	/**
	 * Set only through `init`; read by the preference load and store methods.
	 */
	public int form;


	public SplitViewPane()
	{
		this(VIEW);
	}

	/**
	 * Empty placeholder panels fill both sides until real components are set.
	 */
	public SplitViewPane( int form )
	{
		super();
		this.setLeftComponent(new JPanel());
		this.setRightComponent(new JPanel());
		init(form);
	}

	public SplitViewPane( int newOrientation,
			Component newLeftComponent, Component newRightComponent )
	{
		super(newOrientation, newLeftComponent, newRightComponent);
		init(VIEW);
	}

	public SplitViewPane( int newOrientation,
			Component newLeftComponent, Component newRightComponent, int form )
	{
		super(newOrientation, newLeftComponent, newRightComponent);
		init(form);
	}

	public SplitViewPane( int newOrientation, boolean newContinuousLayout,
			Component newLeftComponent, Component newRightComponent )
	{
		this(newOrientation, newContinuousLayout, newLeftComponent, newRightComponent, VIEW);
	}

	public SplitViewPane( int newOrientation, boolean newContinuousLayout,
			Component newLeftComponent, Component newRightComponent, int form )
	{
		super(newOrientation, newContinuousLayout, newLeftComponent, newRightComponent);
		init(form);
	}

	/**
	 * Only the `VIEW` and `RF` forms get the border from `getViewBorder`; a null result leaves the
	 * current border in place.
	 */
	public void init(int form)
	{
		this.form = form;
		this.setDividerSize(DEFAULT_DIVIDER_SIZE);
		setOneTouchExpandable(true);
		if(form==VIEW || form==RF) {
			Border b = getViewBorder();
			if (b != null) setBorder(b);
		}
	}

	/**
	 * Installs `SplitViewUI` whatever the look and feel is, replacing the UI the look-and-feel
	 * manager would choose.
	 */
	public void updateUI()
	{
		setUI(new SplitViewUI());
		revalidate();
	}

	/**
	 * Unknown form values match no case and leave the divider where it is.
	 */
	public void loadSizeFromPreferences(GeneralPreferences pref) {
		switch(form) {
		case VIEW:
			setDividerLocation(pref.getViewSplitSize());
			break;
		case MAIN:
			setDividerLocation(pref.getAppSplitWidth());
			break;
		case RF:
			setDividerLocation(pref.getRFSplitSize());
			break;
		case NONE:
			break;
		}
	}
	/**
	 * Mirrors the load: the current divider location is written to the entry chosen by the form.
	 */
	public void storeSizeInPreferences(GeneralPreferences pref) {
		switch(form) {
		case VIEW:
			pref.setViewSplitSize(getDividerLocation());
			break;
		case MAIN:
			pref.setAppSplitSize(getDividerLocation());
			break;
		case RF:
			pref.setRFSplitSize(getDividerLocation());
			break;
		case NONE:
			break;
		}
	}

	/**
	 * Overridable hook that returns the border used by `init`.
	 */
	protected Border getViewBorder() {
		return BorderFactory.createEmptyBorder();
	}
}
