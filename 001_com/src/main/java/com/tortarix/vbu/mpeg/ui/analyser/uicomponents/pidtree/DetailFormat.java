package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.ui.images.Images;

import javax.swing.Icon;

/**
 * A list of the choices of format of the PID details node.
 */
public enum DetailFormat {
	/** Only the PID thumbnail is shown. */
	NoDetails(UiString.getString("FormatThumbnailsOnly"),
			Images.ImagesEnum.ThumbnailsFormat.getIcon()),
	/** Only a brief summary of the PID's attributes shown. */
	ShortDetails(UiString.getString("FormatShortDetails"),
			Images.ImagesEnum.ShortFormat.getIcon()),
	/** All the PID's attributes are shown. */
	FullDetails(UiString.getString("FormatFullDetails"),
			Images.ImagesEnum.DetailsFormat.getIcon());

	final String text;
	final Icon icon;

	private DetailFormat(String text, Icon icon) {
		this.text = text;
		this.icon = icon;
	}

	public final String getText() { return text; }
	public final Icon getIcon() { return icon; }
}
