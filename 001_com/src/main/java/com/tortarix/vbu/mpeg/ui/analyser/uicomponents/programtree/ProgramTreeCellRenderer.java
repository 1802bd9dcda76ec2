/*
 * Renders a program node with an icon for its content type, drawn through a border, and an HTML
 * tooltip built from the program's text, logical channel number and service type. One component is
 * reused for every cell, so each call sets or clears the icon and the tooltip.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.programtree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGProgram;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeNode;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeNodeRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.DecHexRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ProgramStringRenderer;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.uicomponents.IconBorder;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;

public class ProgramTreeCellRenderer extends NavigationTreeNodeRenderer {

	/**
	 * Border to paint the program type icon
	 */
	protected IconBorder typeBorder;

	private MpegSession session;
	
	public ProgramTreeCellRenderer(MpegSession session) {
		this.session = session;
		// A single border is kept, and only its icon changes from cell to cell.
		typeBorder = new IconBorder();
		setBorder(typeBorder);
	}
	
	@Override
	public void updateUI() {
		super.updateUI();	
		setBorder(typeBorder); // restore the border after the UI reset
	}
	
	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		// The superclass sets the text and colours first; the icon and tooltip are set afterwards.
		super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		if (value instanceof NavigationTreeNode) {
			// This assumes the user object is an MPEGProgram; ProgramTree routes only ProgramNode
			// values to this renderer.
			MPEGProgram program = (MPEGProgram) ((NavigationTreeNode)value).getUserObject();
			if (program != null) {
				typeBorder.setIcon(getProgramTypeIcon(program));
				setToolTipText(getProgramTooltip(program));
				return this;
			}
		}
		// Both are reset, so a reused component does not keep the previous cell's icon or tooltip.
		typeBorder.setIcon(null);
		setToolTipText(null);
		return this;
	}

	protected Icon getProgramTypeIcon(MPEGProgram program) {
		Icon programTypeIcon = null;
		
		// Type 3 maps to the video icon, 2 to audio and 1 to binary. Any other value gets no icon.
		switch (program.getMajorContentType()) {
		case 3:
			programTypeIcon = Images.ImagesEnum.Video.getIcon();
			break;
		case 2:
			programTypeIcon = Images.ImagesEnum.Audio.getIcon();
			break;
		case 1:
			programTypeIcon = Images.ImagesEnum.Binary.getIcon();
			break;
		default:
			break;
		}
		
		return programTypeIcon;
	}

	
	// Returns the HTML tooltip for the program
		protected String getProgramTooltip(MPEGProgram program) {
			// The first paragraph holds the program text plus the channel number when present. A
			// second paragraph is added only when a service type exists.
			StringBuilder sb = new StringBuilder();
			sb.append("<HTML><BODY><p>");
			sb.append(ProgramStringRenderer.getText(program, true, true, true, 1, false, true, false));
			
			String logicalChannelNumber = program.getLogicalChannelNumber();
			if( logicalChannelNumber!=null){
				sb.append("<br></br>");
				sb.append(UiString.getString("LogicalChannelNumber"));
				sb.append(": <b>");
				sb.append( logicalChannelNumber );
				sb.append("</b>");
			}
			
			sb.append("</p>");
			
			int serviceType = program.getServiceType();
			// A negative service type means there is none, so that paragraph is omitted.
			if (serviceType>-1){
				sb.append("<p>");
				sb.append(UiString.getString("ServiceType"));
				sb.append(": <b>");
				ScriptParser scriptParser = session.getScriptParser();
				try{
					sb.append(scriptParser.getStringForEnum("eServiceType", serviceType));
				}catch(Exception ex){
					sb.append(DecHexRenderer.getDecHexString(serviceType));
				}
				
				sb.append("</b></p>");
			}
			
			
			sb.append("</BODY></HTML>");
			return sb.toString();
			
		}

	
}
