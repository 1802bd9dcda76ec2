package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree;

import com.tortarix.vbu.mpeg.ProgressCallback;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.AvailablePacketsChangeListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.Packet;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.PacketSearch;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.AnalyserDialog;
import com.tortarix.vbu.mpeg.impl.util.LongRange;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.CallableWithProgress;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.CounterProgressEventListener;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.CounterProgressPanel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ModalProgressDialog;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Extends the mini navigation component to support the deferred.
 * 
 */
public class DeferredPacketNavComponent extends PacketNavigationComponent implements AvailablePacketsChangeListener, CounterProgressEventListener {

	private final CounterProgressPanel counter;
	private final JButton firstButton;
	private final JButton lastButton;
	private final JButton nextButton;
	private final JButton prevButton;
	private final JButton gotoButton;
	
	private Packet currentPacket = null;
	private PacketTreeNode lastSelectedNode = null;
	private PacketSearch allPackets = null;
	private LongRange currentPacketRange = null;
	/**
	 * The last counter value for each node packet type, restored when the selection moves back to
	 * that type.
	 */
	private final HashMap<PacketSearchNode.NodePacketType, Long> currentPacketIndexPerType = new HashMap<PacketSearchNode.NodePacketType, Long>();
	
	/**
	 * Creates the navigation component.
	 * @param session The session on which this is being used.
	 */
	public DeferredPacketNavComponent(MpegSession session) {
		super("DeferredPacketNav", new JPanel(), session.getNavigationManager(), session.getThemeManager());
		
		this.counter = new CounterProgressPanel(0, true);
		this.counter.getCounterComponent().setToolTipText(UiString.getString("tt_DblClickGotoPacket"));
		this.counter.addEventListener(this);
		
		// set up all the UI
		createActions();
		final ActionMap map = getUiComponent().getActionMap();
		
		this.firstButton = new JButton(map.get(NavDirections.FIRST));
		// Unlimited height lets BoxLayout stretch the buttons to the full row height, while every
		// button shares the first button's maximum width.
		final Dimension size = this.firstButton.getMaximumSize();
		size.height = Integer.MAX_VALUE;
		this.firstButton.setMaximumSize(size);

		this.prevButton = new JButton(map.get(NavDirections.PREVIOUS));
		this.prevButton.setMaximumSize(size);
		
		this.nextButton = new JButton(map.get(NavDirections.NEXT));
		this.nextButton.setMaximumSize(size);

		this.lastButton = new JButton(map.get(NavDirections.LAST));
		this.lastButton.setMaximumSize(size);

		this.gotoButton = new JButton(map.get(NavDirections.GOTO));
		this.gotoButton.setMaximumSize(size);
		
		// set up our internal navigation too
		this.prevButton.setName(UiString.getString("PreviousPacket"));
		this.nextButton.setName(UiString.getString("NextPacket"));
		this.firstButton.setName(UiString.getString("FirstPacket"));
		this.lastButton.setName(UiString.getString("LastPacket"));
		this.gotoButton.setName(UiString.getString("JumpToPacket"));
		
		getUiComponent().setLayout(new BoxLayout(getUiComponent(), BoxLayout.X_AXIS));
		
		// add the components to the layout
		final Dimension gap = new Dimension(5, 0);
		getUiComponent().add(this.firstButton);
		getUiComponent().add(Box.createRigidArea(gap));		
		getUiComponent().add(this.prevButton);		
		getUiComponent().add(this.nextButton);
		getUiComponent().add(Box.createRigidArea(gap));
		getUiComponent().add(this.lastButton);
		getUiComponent().add(Box.createRigidArea(gap));
		getUiComponent().add(this.counter);
		getUiComponent().add(Box.createRigidArea(gap));
		getUiComponent().add(this.gotoButton);
		
		// make sure the button states are valid
		updateNavigationActions();
	}
	
	/**
	 * Set the current packet of this component.
	 * @param packet The new packet.
	 */
	public void setCurrentPacket(final Packet packet) {
		// Compared by identity, so an equal but distinct packet object still counts as a change.
		if (this.currentPacket != packet) {
			this.currentPacket = packet;
			// Shows 0 when the packet is cleared.
			this.counter.setValue(packet != null ? packet.getIndex() : 0);
			updatePacketTypeIndex();
			updateNavigationActions();
			firePacketChanged();
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree.PacketNavigationComponent#getCurrentPacket()
	 */
	@Override
	public Packet getCurrentPacket() {
		return this.currentPacket;
	}

	/**
	 * Gets the current tree node, which will be a deferred node
	 * @return The current node
	 */
	public PacketSearchNode getCurrentSearchNode() {
		final PacketTreeNode node = getCurrentNode();
		return node instanceof PacketSearchNode ? (PacketSearchNode) node : null;
	}

	/**
	 * Sets the current packet within the current node based on its index within the current node, rather than
	 * in the basic packets.
	 * @param index The index of the packet to select.
	 */
	public void setCurrentPacketIndex(long index) {
		Packet newPacket;
		boolean isChanged = false;
		final Packet oldPacket = this.currentPacket;
		final PacketSearchNode searchNode = getCurrentSearchNode();
		if (searchNode != null) {
			try {
				final PacketSearch packets = searchNode.getPacketSearch();
				this.currentPacketRange = getPacketRange(packets);

				if (packets != null && this.currentPacketRange != null) {
					
					//
					// make sure index is in range.
					//
					if (index > this.currentPacketRange.getMax()) {
						index = this.currentPacketRange.getMax();
						
					} else if (index < this.currentPacketRange.getMin()) {
						index = this.currentPacketRange.getMin();
					}
					
					//
					// Find the packet that really matches. This will
					// (should) manipulate the packet index rather than
					// the internal packet index, until the internal
					// packet changes.
					//
					if (this.currentPacketRange.contains(index)) {
						newPacket = getPacket(packets, NavDirections.GOTO, index);
						if (newPacket == null) {
							// A GOTO lookup that finds nothing keeps the current packet, so the
							// counter snaps back to it.
							newPacket = this.currentPacket;
						}
						
					} else {
						newPacket = null;
					}
					
				} else {
					newPacket = null;
				}
				
			} catch (CancellationException e) {
				// A cancelled search leaves the current packet unchanged.
				newPacket = this.currentPacket;
			}
			
			// The counter shows the index of the packet actually found, or 0 when there is none,
			// rather than the requested index.
			index = newPacket != null ? newPacket.getIndex() : 0;
			// A change is counted when the packet index differs, not when the object differs. It
			// is also counted when the packet goes to or from null, but not when both old and new
			// are null.
			if ((newPacket != null || this.currentPacket != null) && (this.currentPacket == null || index != this.currentPacket.getIndex())) {
				this.currentPacket = newPacket;
				isChanged = true;
			}
		}
		
		// Runs even without a search node, and then shows the raw requested index.
		this.counter.setValue(index);
		updatePacketTypeIndex();
		updateNavigationActions();
		
		if (isChanged) {
			firePacketChanged();
		}
	}

	/**
	 * Updates the map of packet position per node type
	 */
	private void updatePacketTypeIndex() {
		final PacketSearchNode searchNode = getCurrentSearchNode();
		if (searchNode != null) {
			// Records the counter value under the current node's packet type.
			this.currentPacketIndexPerType.put(searchNode.getPacketType(), getCurrentPacketIndex());
		}
	}
	
	/**
	 * Gets the packet index for a packet type.
	 * @param node The node for which an index is required.
	 * @return The index last read from the node's packet type.
	 */
	private long getPacketTypeIndex(final PacketSearchNode node) {
		final Long val = this.currentPacketIndexPerType.get(node.getPacketType());
		// A type not yet visited starts at index 0.
		return val != null ? val.longValue() : 0;
	}
	
	/**
	 * Get the index of the current packet in the result of the current search
	 * @return The index in search.
	 */
	public long getCurrentPacketIndex() {
		// The counter is the store for the current index within the search.
		return this.counter.getValue();
	}
	
	@Override
	protected void setSelectedPacketTreeNode(final PacketTreeNode lastSelectedNode) {
		if (lastSelectedNode != this.lastSelectedNode) {
			if (lastSelectedNode == null || lastSelectedNode instanceof PacketSearchNode) {
				// maintain the index
				boolean isTypeChange = false;
				long newIndex = 0;
				PacketSearchNode newSearchNode = null;
				if (lastSelectedNode != null && this.lastSelectedNode != null && lastSelectedNode instanceof PacketSearchNode && this.lastSelectedNode instanceof PacketSearchNode) {
					newSearchNode = (PacketSearchNode) lastSelectedNode;
					final PacketSearchNode oldSearchNode = (PacketSearchNode) this.lastSelectedNode;
					// Switching to a node of another packet type restores the index last used for
					// that type. Staying within one type keeps the counter value.
					if (newSearchNode.getPacketType() != oldSearchNode.getPacketType()) {
						// changes type, maintain counter nodewise.
						isTypeChange = true;
						newIndex = getPacketTypeIndex(newSearchNode);
					}
					
				} else if (this.lastSelectedNode == null && lastSelectedNode != null && lastSelectedNode instanceof PacketSearchNode) {
					isTypeChange = true;
					newSearchNode = (PacketSearchNode) lastSelectedNode;
					newIndex = getPacketTypeIndex(newSearchNode);
				}
				
				this.lastSelectedNode = lastSelectedNode;
				// Clears the old node's packet and range before switching source. The range
				// notification that follows can call setCurrentPacketIndex, which would otherwise
				// see stale state.
				this.currentPacket = null;
				this.currentPacketRange = null;
				setPacketRangeSource(newSearchNode != null ? newSearchNode.getAllPacketsSearch() : null);
				if (isTypeChange) {
					setCurrentPacketIndex(newIndex);
				} else {
					// search may need to change based on all packets.
					setCurrentPacketIndex(getCurrentPacketIndex());
				}
				// Fires even when setCurrentPacketIndex found no change, because the selected node
				// itself changed.
				firePacketChanged();
				
			} else {
				// Only PacketSearchNodes or null are accepted as the selection.
				throw new IllegalArgumentException("DeferredPacketNavComponent requires PacketSearchNodes");
			}
		}
	}

	/**
	 * Set the source for all packets within the stream/range
	 * @param packetSearch The search object
	 */
	private void setPacketRangeSource(final PacketSearch packetSearch) {
		if (packetSearch == this.allPackets) {
			return;
		}
		
		// The listener is only registered while updating. This keeps additions and removals paired
		// with startUpdatingImpl and stopUpdatingImpl.
		if (this.allPackets != null && isUpdating()) {
			this.allPackets.removeListener(this);
		}
		
		this.allPackets = packetSearch;
		
		if (this.allPackets != null) {
			if (isUpdating()) {
				this.allPackets.addListener(this);
			}
			try {
				final LongRange range = getPacketRange(this.allPackets);
				// A missing range is passed on as 0..-1, an empty range with max below min.
				availablePacketsChanged(this.allPackets, range != null ? range.getMin() : 0, range != null ? range.getMax() : -1);
				
			} catch (CancellationException ignore) { /**/ }
			
		} else {
			availablePacketsChanged(null, 0, -1);
		}
	}

	/**
	 * New range from the search result
	 * @param src The search that changed
	 * @param firstIndex The first available packet index
	 * @param lastIndex The last available packet index.
	 */
	public void availablePacketsChanged(final PacketSearch src, final long firstIndex, final long lastIndex) {
		final Runnable doit = new Runnable() {
			public void run() {
				boolean isUpdated = false;
				// Only the all-packets search sets the counter's range. Changes in the current
				// node's own search just trigger a re-read of the current packet.
				if (src == DeferredPacketNavComponent.this.allPackets) {
					isUpdated = DeferredPacketNavComponent.this.counter.setRange(firstIndex, lastIndex);
				}
				
				final PacketSearchNode searchNode = getCurrentSearchNode();
				if (searchNode != null && src == searchNode.getPacketSearch()) {
					isUpdated = true;
				}
				
				// Re-reads the packet at the counter's value so that it follows the new range.
				// This is skipped until the component is initialised.
				if (isUpdated && isInitialised()) {
					// change to new result.
					setCurrentPacketIndex(DeferredPacketNavComponent.this.counter.getValue());
				}
				
				updateNavigationActions();
			}
		};
		
		// Listener calls may come from other threads. The work always runs on the event dispatch
		// thread, either at once or queued.
		if (SwingUtilities.isEventDispatchThread()) {
			doit.run();
		} else {
			SwingUtilities.invokeLater(doit);
		}
	}
	
	/**
	 * Process double click on packet number to activate change.
	 * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.CounterProgressEventListener#counterMouseClicked(com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.CounterProgressPanel, java.awt.event.MouseEvent)
	 */
	public void counterMouseClicked(final CounterProgressPanel source, final MouseEvent e) {
		// A left double click on the counter opens the same dialog as the Go To button.
		if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2) {
			this.gotoButton.doClick();
		}
	}

	/**
	 * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.CounterProgressEventListener#counterValueChanged(com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.CounterProgressPanel, long)
	 */
	public void counterValueChanged(final CounterProgressPanel source, final long newValue) {
		// nothing to do here.
	}

	/**
	 * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.CounterProgressEventListener#progressMouseClicked(com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.CounterProgressPanel, java.awt.event.MouseEvent, boolean, long)
	 */
	public void progressMouseClicked(final CounterProgressPanel source, final MouseEvent e, final boolean inBounds, final long newValue) {
		// A left click inside the progress bar jumps to the index under the pointer.
		if (SwingUtilities.isLeftMouseButton(e) && inBounds) {
			setCurrentPacketIndex(newValue);
		}
	}

	/**
	 * Start listening to events for packets that arrive.
	 */
	public void startUpdatingImpl() {
		if (this.allPackets != null) {
			this.allPackets.addListener(this);
			try {
				final LongRange range = getPacketRange(this.allPackets);
				availablePacketsChanged(this.allPackets, range != null ? range.getMin() : 0, range != null ? range.getMax() : -1);
				
			} catch (CancellationException ignore) {
				availablePacketsChanged(null, 0, -1);
			}
		}
		
		final PacketSearchNode node = getCurrentSearchNode();
		final PacketSearch packetSearch = node != null ? node.getPacketSearch() : null;
		if (packetSearch != null && packetSearch != this.allPackets) {
			packetSearch.addListener(this);
			try {
				final LongRange range = getPacketRange(packetSearch);
				// Notifies only when the search's range differs from the cached
				// currentPacketRange, with null on both sides counting as equal.
				if (range == null ? currentPacketRange != null : !range.equals(currentPacketRange)) {
					availablePacketsChanged(packetSearch, range != null ? range.getMin() : 0, range != null ? range.getMax() : -1);
				}
				
			} catch (CancellationException ignore) {
				availablePacketsChanged(null, 0, -1);
			}
		}
		
		// Listeners and ranges are set up before the superclass starts updating.
		super.startUpdatingImpl();
	}

	/**
	 * Stop listening to packet events
	 * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree.PacketNavigationComponent#stopUpdatingImpl()
	 */
	public void stopUpdatingImpl() {
		// Reverse order of startUpdatingImpl: the superclass stops first, then listeners are
		// removed.
		super.stopUpdatingImpl();
		final PacketSearchNode node = getCurrentSearchNode();
		final PacketSearch packetSearch = node != null ? node.getPacketSearch() : null;
		if (packetSearch != null && packetSearch != this.allPackets) {
			packetSearch.removeListener(this);
		}
		
		if (this.allPackets != null) {
			this.allPackets.removeListener(this);
		}
	}

	/**
	 * Creates the actions for the navigation controls.
	 */
	protected void createActions() {
		final InputMap inputMap = getUiComponent().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes the arrow keys work while any child has focus.
		// Ctrl moves to the first or last packet. GOTO has no key binding.
		inputMap.put(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.CTRL_MASK), NavDirections.FIRST);
		inputMap.put(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), NavDirections.PREVIOUS);
		inputMap.put(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), NavDirections.NEXT);
		inputMap.put(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.CTRL_MASK), NavDirections.LAST);
		
		final ActionMap actionMap = getUiComponent().getActionMap();
		actionMap.put(NavDirections.FIRST, new NavAction(NavDirections.FIRST));
		actionMap.put(NavDirections.PREVIOUS, new NavAction(NavDirections.PREVIOUS));
		actionMap.put(NavDirections.NEXT, new NavAction(NavDirections.NEXT));
		actionMap.put(NavDirections.LAST, new NavAction(NavDirections.LAST));
		actionMap.put(NavDirections.GOTO, new GotoAction());
	}

	/**
	 * Updates the navigation actions for the current packet range.
	 */
	protected void updateNavigationActions() {
		boolean isPreviousAvailable = false;
		boolean isNextAvailable = false;
		final LongRange range = this.currentPacketRange;
		if (range != null) {
			// First and Previous are enabled together, and so are Next and Last. Without a range,
			// all four are disabled.
			isPreviousAvailable = getCurrentPacketIndex() > range.getMin();
			isNextAvailable = getCurrentPacketIndex() < range.getMax();
		}
		final ActionMap actions = getUiComponent().getActionMap();
		actions.get(NavDirections.FIRST).setEnabled(isPreviousAvailable);
		actions.get(NavDirections.PREVIOUS).setEnabled(isPreviousAvailable);
		actions.get(NavDirections.NEXT).setEnabled(isNextAvailable);
		actions.get(NavDirections.LAST).setEnabled(isNextAvailable);
		
		final PacketSearchNode node = getCurrentSearchNode();
		final PacketSearch packetSearch = node != null ? node.getPacketSearch() : null;
		
		// can't set the current packet unless all packets are known.
		this.counter.setEnabled(this.allPackets != null && packetSearch != null && this.currentPacket != null);
	}

	/**
	 * After the buttons state has been set, sets the focus to the best UI component to
	 * allow repeated keyboard entry.
	 * @param direction The direction of the last move.
	 */
	private void requestButtonFocus(final NavDirections direction) {
		// Moves focus to a button that is still enabled, so the keyboard can keep navigating.
		// After FIRST, Previous is disabled, so focus goes to Next.
		switch (direction) {
			case FIRST:
				this.nextButton.requestFocusInWindow();
				break;
				
			case PREVIOUS:
				if (this.prevButton.isEnabled()) {
					this.prevButton.requestFocusInWindow();
				} else {
					this.nextButton.requestFocusInWindow();
				}
				break;
				
			case NEXT:
				if (this.nextButton.isEnabled()) {
					this.nextButton.requestFocusInWindow();
				} else {
					this.prevButton.requestFocusInWindow();
				}
				break;
				
			case LAST:
				this.prevButton.requestFocusInWindow();
				break;
				
			default:
				break;
		}
	}

	/**
	 * Gets the packet specified in the according to the given navigation direction
	 * @param searchNode The node to search in
	 * @param direction The direction to navigate
	 * @param index The currently selected packet index.
	 * @return The packet
	 */
	private Packet getPacket(final PacketSearch searchNode, final NavDirections direction, final long index) throws CancellationException {
		// Runs the lookup under a modal progress dialog. A failure is shown and logged and gives
		// null. A cancellation is passed on to the caller.
		if (searchNode != null) {
			try {
				return ModalProgressDialog.waitWithDialog(new FindPacket(searchNode, direction, index),
						UiString.getString("SearchingPackets"), null, UiString.getString("Searching"), true, getUiComponent());
				
			} catch (ExecutionException e) {
				final String message = MessageFormat.format(UiString.getString("ObtainingPacketDataException"), e.toString());
				JOptionPane.showMessageDialog(getDisplayComponent(), message, UiString.getString("Searching"), JOptionPane.ERROR_MESSAGE);
				Logger.getLogger("global").log(Level.SEVERE, message, e);
			}
		}
		return null;
	}

	/**
	 * Gets the range of packets. Null if there are no packets.
	 * @param searchNode The search object to get the range for.
	 * @return The packet range
	 */
	private LongRange getPacketRange(final PacketSearch searchNode) throws CancellationException {
		// Same pattern as getPacket. Null means there is no search or the lookup failed.
		if (searchNode != null) {
			try {
				return ModalProgressDialog.waitWithDialog(new FindRange(searchNode), UiString.getString("SearchingPackets"),
						null, UiString.getString("Searching"), true, getUiComponent());

			} catch (ExecutionException e) {
				final String message = MessageFormat.format(UiString.getString("ObtainingPacketDataException"), e.toString());
				JOptionPane.showMessageDialog(getDisplayComponent(), message, UiString.getString("Searching"), JOptionPane.ERROR_MESSAGE);
				Logger.getLogger("global").log(Level.SEVERE, message, e);
			}
		}
		return null;
	}

	/** Finds a packet in the context of a search. */
	private static class FindPacket implements CallableWithProgress<Packet> {
		private final PacketSearch ps;
		private final NavDirections dir;
		private final long currentIndex;
		private ProgressCallback progress;
		
		public FindPacket(final PacketSearch ps, final NavDirections dir, final long currentIndex) {
			this.ps = ps;
			this.dir = dir;
			this.currentIndex = currentIndex;
		}
		
		/**
		 * Sets the progress metre
		 * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.CallableWithProgress#setProgressCallback(com.tortarix.vbu.mpeg.ProgressCallback)
		 */
		public void setProgressCallback(final ProgressCallback progress) {
			this.progress = progress;
		}
		/**
		 * Gets the packet
		 * @see java.util.concurrent.Callable#call()
		 */
		public Packet call() throws Exception {
			Packet packet = null;
			switch (this.dir) {
				case FIRST:
					// Asks for the packet after first minus one, so a packet sitting exactly at
					// the first available index can itself be returned. For example, with a first
					// index of 10 the search starts after 9.
					packet = this.ps.getPacketAfter(this.ps.getFirstAvailablePacketIndex(this.progress) - 1, this.progress);
					break;
					
				case PREVIOUS:
					packet = this.ps.getPacketBefore(this.currentIndex, this.progress);
					break;
					
				case NEXT:
					packet = this.ps.getPacketAfter(this.currentIndex, this.progress);
					break;
					
				case LAST:
					// Mirrors FIRST: asks for the packet before last plus one, so the last
					// available index itself can be returned.
					packet = this.ps.getPacketBefore(this.ps.getLastAvailablePacketIndex(this.progress) + 1, this.progress);
					break;
					
				default:
					packet = this.ps.getPacket(this.currentIndex, this.progress);
					break;
			}
			return packet;
		}
	}
	
	/** Finds a range */
	private static class FindRange implements CallableWithProgress<LongRange> {
		private final PacketSearch ps;
		private ProgressCallback callback;
		
		public FindRange(final PacketSearch ps) {
			this.ps = ps;
		}
		
		/**
		 * Sets the progress metre
		 * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.CallableWithProgress#setProgressCallback(com.tortarix.vbu.mpeg.ProgressCallback)
		 */
		public void setProgressCallback(final ProgressCallback callback) {
			this.callback = callback;
		}
		
		/**
		 * @see java.util.concurrent.Callable#call()
		 */
		public LongRange call() throws Exception {
			// The range runs from the first to the last available packet index of the search.
			final LongRange range = new LongRange(this.ps.getFirstAvailablePacketIndex(this.callback),
					this.ps.getLastAvailablePacketIndex(this.callback));
			return range;
		}
	}

	/** Used for the navigation options on the packet list */
	private enum NavDirections {
		FIRST(Images.ImagesEnum.FirstArrow.getIcon(), "tt_FirstPacket"),
		PREVIOUS(Images.ImagesEnum.PreviousArrow.getIcon(), "tt_PreviousPacket"),
		NEXT(Images.ImagesEnum.NextArrowSelected.getIcon(), "tt_NextPacket"),
		LAST(Images.ImagesEnum.LastArrow.getIcon(), "tt_LastPacket"),
		GOTO(Images.ImagesEnum.GoToArrow.getIcon(), "tt_GotoPacket");
		
		final Icon icon;
		final String tt; 
		NavDirections(final Icon icon, final String tt) {
			this.icon = icon;
			this.tt = tt;
		}
	}
	
	/** Does the navigation */
	private class NavAction extends AbstractAction {
		/**
		 * Creates the navigation action.
		 */
		public NavAction(final NavDirections direction) {
			// The buttons are icon only and take their tooltip from the direction.
			super("", direction.icon);
			putValue(Action.ACTION_COMMAND_KEY, direction.toString());
			putValue(Action.SHORT_DESCRIPTION, UiString.getString(direction.tt));
		}
		
		/**
		 * Updates the current packet
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(final ActionEvent event) {
			// The direction is carried in the action command as the enum name and restored with
			// valueOf.
			final NavDirections direction = NavDirections.valueOf(getValue(Action.ACTION_COMMAND_KEY).toString());
			
			final PacketSearchNode node = getCurrentSearchNode();
			final PacketSearch packetSearch = node != null ? node.getPacketSearch() : null;
			
			try {
				final Packet packet = getPacket(packetSearch, direction, getCurrentPacketIndex());
				if (packet != null) {
					setCurrentPacket(packet);
				}
				
				// finish by setting the new default focus to enable rapid repeated clicks.
				requestButtonFocus(direction);
			
			// just no change on cancel.
			} catch (CancellationException e) {
				// no-op
			}
		}
	}
	
	/** Navigation action to go to a given packet index. */
	private class GotoAction extends NavAction {
		/**
		 * Goto action
		 */
		public GotoAction() {
			super(NavDirections.GOTO);
		}

		/**
		 * Requests a new packet index to go to.
		 * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree.DeferredPacketNavComponent.NavAction#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(final ActionEvent event) {
			final JOptionPane optionPane = new JOptionPane(UiString.getString("EnterPacketNumber"), 
			        JOptionPane.QUESTION_MESSAGE, 
			        JOptionPane.OK_CANCEL_OPTION,
			        null, null, new Integer(JOptionPane.OK_OPTION));
			optionPane.setWantsInput(true);
			optionPane.setInitialSelectionValue(new Long(getCurrentPacketIndex()));
			final JDialog dialog = new AnalyserDialog(getDisplayComponent(), UiString.getString("SelectPacket"), true);
			dialog.setContentPane(optionPane);
			
			optionPane.addPropertyChangeListener(new PropertyChangeListener() {
				public void propertyChange(final PropertyChangeEvent e) {
					if (dialog.isVisible() && e.getSource() == optionPane && e.getPropertyName().equals(JOptionPane.VALUE_PROPERTY) &&
							e.getNewValue() instanceof Number) {
						// The value is the option index set by JOptionPane.
						final int value = ((Number)e.getNewValue()).intValue();
						switch (value) {
							case JOptionPane.OK_OPTION:
								// check the value before the dialog closes.
								try {
									// Only checks that the text parses; the dialog stays open on
									// bad input. The parsed value is read again after the dialog
									// closes.
									Long.decode(optionPane.getInputValue().toString());
									dialog.setVisible(false);
									break;
									
								} catch (NumberFormatException ignore) {
									JOptionPane.showMessageDialog(dialog,
										UiString.getString("InvalidPacketNumber"),
										dialog.getTitle(),
										JOptionPane.ERROR_MESSAGE);
									// Resets the value so that pressing OK again is reported. A
									// property change is only fired when the value actually
									// changes, so leaving it at OK would make later OK presses do
									// nothing.
									optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);
									break;
								}
							case JOptionPane.CANCEL_OPTION:
								dialog.setVisible(false);
								break;
								
							default:
								break;
						}
					}
				}
			});
			dialog.pack();
			dialog.setLocationRelativeTo(getDisplayComponent());
			dialog.setVisible(true);
			dialog.dispose();

			// Only an OK close applies the input. Cancel or any other close leaves the packet as
			// it is.
			if (optionPane.getValue().equals(new Integer(JOptionPane.OK_OPTION))) {
				try {
					// Long.decode also accepts hex and octal forms, so "0x1F" goes to 31 and "010"
					// goes to 8. The index is clamped to the current range by
					// setCurrentPacketIndex.
					setCurrentPacketIndex(Long.decode(optionPane.getInputValue().toString()));
					
				} catch (NumberFormatException e) {
					Logger.getLogger("global").log(Level.WARNING, "Invalid packet number", e);
				}
			}
		}
	}
}
