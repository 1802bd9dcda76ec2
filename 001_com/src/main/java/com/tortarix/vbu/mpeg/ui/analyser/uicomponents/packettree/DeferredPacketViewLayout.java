package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree;

import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanel;
import com.tortarix.vbu.mpeg.client.ui.framework.TreeNavigationCommand;

import javax.swing.JPanel;

/**
 * The top-level layout view for the packet nodes.
 */
public class DeferredPacketViewLayout extends PacketViewLayout
{
	public DeferredPacketViewLayout(MpegSession session)
	{
		super(session);
	} //ctor


	/**
	 * This returns a fresh layout bound to the same session.
	 */
	public BasePanel<JPanel> newInstance()
	{
		return new DeferredPacketViewLayout(mpegSession);
	} //newInstance()


	/**
	 * Construct an instance of {@code PacketNavigationComponent}.
	 */
	protected PacketNavigationComponent constructNavigationComponent(MpegSession session)
	{
		return new DeferredPacketNavComponent(session);
	} //constructNavigationComponent()

	/**
	 * Initialises this layout from {@code navCommand}. A packet navigation
	 * command also sets the current packet index, and an SI packet
	 * navigation command shows the SI packet sections view.
	 */
	public void initialise(TreeNavigationCommand navCommand)
	{
		// The cast holds because constructNavigationComponent always builds a
		// DeferredPacketNavComponent. The superclass is initialised first.
		super.initialise(navCommand);

		if (navCommand instanceof PacketNavigationCommand) {
			((DeferredPacketNavComponent)getNavigationComponent()).setCurrentPacketIndex(((PacketNavigationCommand)navCommand).getPacketIndex());
		}

		// This check is separate from the one above, so one command can both set the packet index
		// and switch the view.
		if (navCommand instanceof SiPacketNavigationCommand){
				setView(SIPacketSectionsView.class);
		}

	} //initialise()
} //class DeferredPacketViewLayout
