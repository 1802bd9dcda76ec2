/*
 * Wraps a FlexVu host panel with its own title-bar buttons and arrow-key bindings, all of which
 * drive the shared FlexVuMode. Left and Right rotate which panel is maximised, Up maximises this
 * host's location and Down restores. MaximiseAction works as a toggle: it listens for the host's
 * "maximised" property so its selected state, icon and tooltip follow the host. CloseAction
 * restores a maximised layout before it empties the host. The owner must call dispose so that
 * MaximiseAction's listener is removed from the host.
 */
package com.tortarix.vbu.mpeg.client.ui.floating;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.theme.ThemeManager;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanel;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationManager;
import com.tortarix.vbu.mpeg.ui.images.Images.ImagesEnum;
import com.tortarix.vbu.mpeg.uicomponents.CustomRolloverButton;
import com.tortarix.vbu.mpeg.uicomponents.SelectableAction;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Panel UI for a FlexVu host, adding maximise and close buttons and arrow key bindings.
 */
class FlexVuPanelUi extends FloatingPanelUi {

	/**
	 * Action-map keys that link the input-map key strokes set up in the constructor to their
	 * actions.
	 */
	private static final String ROTATE_CLOCKWISE = "rotateClockwise";

	private static final String ROTATE_ANTI = "rotateAnti";

	private static final String MAXIMISE = "maximise";

	private static final String MINIMISE = "minimise";

	private final CloseAction closeAction;

	private final MaximiseAction maximiseAction;

	/**
	 * Guards configureButtons so that the maximise and close buttons are added only once, even if
	 * it is called again.
	 */
	private boolean buttonsAdded = false;

	public FlexVuPanelUi(final NavigationManager navManager, ThemeManager themeManager, final FlexVuMode flexVuManager, final FlexVuHostPanel host) {
		super(navManager, themeManager);

		maximiseAction = new MaximiseAction(flexVuManager, host);
		closeAction = new CloseAction(flexVuManager, host);
		
		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes the arrow keys work while focus is anywhere
		// inside this panel, not only on the panel itself.
		InputMap inputMap = getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), ROTATE_ANTI);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), ROTATE_CLOCKWISE);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), MAXIMISE);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), MINIMISE);
		
		ActionMap actionMap = getActionMap();
		actionMap.put(ROTATE_ANTI, new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				flexVuManager.nextMaximisedFlexVuPanel(false);
			}
		});
		actionMap.put(ROTATE_CLOCKWISE, new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				flexVuManager.nextMaximisedFlexVuPanel(true);
			}
		});
		actionMap.put(MAXIMISE, new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				flexVuManager.setMaximisedLocation(host.getFlexVuLocation());
			}
		});
		actionMap.put(MINIMISE, new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				// Passing null clears the maximised location, which restores the normal layout.
				flexVuManager.setMaximisedLocation(null);
			}
		});
	}

	@Override
	protected void configureButtons(BasePanel panel, Container container) {
		// Base buttons are configured first, so the FlexVu buttons end up after them, maximise
		// before close.
		super.configureButtons(panel, container);
		if (!buttonsAdded) {
			buttonsAdded = true;
	        CustomRolloverButton buttonMaximise = new CustomRolloverButton(maximiseAction);
	        buttonMaximise.setName("FlexVu_Maximise");
	        container.add(buttonMaximise);
	        CustomRolloverButton buttonClose = new CustomRolloverButton(closeAction, ImagesEnum.FlexVu_Close);
	        buttonClose.setName("FlexVu_Close");
	        container.add(buttonClose);
		}
	}

	protected boolean showTearOffButton() {
		return true;
	}

	/**
	 * Empties the host it was built for.
	 */
	static private class CloseAction extends AbstractAction {
		
		private final FlexVuHostPanel host;
		private final FlexVuMode flexVuManager;

		public CloseAction(FlexVuMode flexVuManager, FlexVuHostPanel host) {
			super("FlexVu_Close");

			this.host = host;
			this.flexVuManager = flexVuManager;
		}

		public void actionPerformed(ActionEvent e) {
			// Restores the layout before the host is emptied, so an empty panel is not left
			// maximised.
			if (host.isMaximised())
				flexVuManager.setMaximisedLocation(null);
			host.setHostedPanel(null);
		}

	}

	/**
	 * Toggle whose selected state means "host is maximised". Selected shows a restore icon that
	 * depends on the host's corner; unselected shows the maximise icon.
	 */
	static private class MaximiseAction extends SelectableAction implements PropertyChangeListener {

		private final FlexVuHostPanel host;
		private final FlexVuMode flexVuManager;

		private static final String TT_RESTORE = UiString.getString("tt_FlexVu_Restore"); //$NON-NLS-1$

		private static final String TT_MAXIMISE = UiString.getString("tt_FlexVu_Maximise"); //$NON-NLS-1$

		public static final String RESTORE_IMAGES_ENUM_KEY = "RestoreImagesEnum"; //$NON-NLS-1$
		
		public MaximiseAction(final FlexVuMode flexVuManager, final FlexVuHostPanel host) {
			// The initial selected state comes from the host, so the button is correct before any
			// property change arrives.
			super("FlexVu_Maximise", null, host.isMaximised()); //$NON-NLS-1$
			this.host = host;
			this.flexVuManager = flexVuManager;

			host.addPropertyChangeListener("maximised", this); //$NON-NLS-1$

			ImagesEnum ie = null;
			switch (host.getFlexVuLocation()) {
			case TopLeft:
				ie = ImagesEnum.FlexVu_Restore_TopLeft;
				break;
			case TopRight:
				ie = ImagesEnum.FlexVu_Restore_TopRight;
				break;
			case BottomLeft:
				ie = ImagesEnum.FlexVu_Restore_BottomLeft;
				break;
			case BottomRight:
				ie = ImagesEnum.FlexVu_Restore_BottomRight;
				break;
			// Any other location leaves the selected icon null.
			default:
				break;
			}
			putValue("selImagesEnum", ie); //$NON-NLS-1$
			putValue("imagesEnum", ImagesEnum.FlexVu_Maximise); //$NON-NLS-1$
		}

		/**
		 * A TRUE value gives the restore tooltip; false or null gives the maximise tooltip.
		 */
		public void putValue(String s, Object o) {
			// Keep the tooltip in step with the selected (maximised) state
			if (s == "Selected") { //$NON-NLS-1$
				super.putValue(SHORT_DESCRIPTION, Boolean.TRUE.equals(o) ? TT_RESTORE : TT_MAXIMISE);
			}
			super.putValue(s, o);
		}

		/**
		 * Removes the listener added in the constructor; without this the host keeps a reference
		 * to this action.
		 */
		public void dispose() {
			host.removePropertyChangeListener("maximised", this); //$NON-NLS-1$
		}

		public void propertyChange(PropertyChangeEvent evt) {
			if (evt.getPropertyName().equals("maximised")) { //$NON-NLS-1$
				// A null new value counts as not maximised.
				setSelected(Boolean.TRUE.equals(evt.getNewValue()));
			}
		}

		public void actionPerformed(ActionEvent e) {
			if (isSelected()) {
				// Shift rotates the maximised panel; Ctrl reverses the direction
				if ((e.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
					// For example, Shift alone passes true and rotates clockwise, while Shift+Ctrl
					// passes false and rotates anti-clockwise.
					flexVuManager.nextMaximisedFlexVuPanel((e.getModifiers() & ActionEvent.CTRL_MASK) == 0);
				}
				else {
					flexVuManager.setMaximisedLocation(null);
				}
			}
			else {
				// Not selected means no maximised panel for this host, so its location is
				// maximised.
				flexVuManager.setMaximisedLocation(host.getFlexVuLocation());
			}
		}

	}

	@Override
	public void dispose() {
		super.dispose();
		maximiseAction.dispose();
	}

}
