/*
 * Shows component-inspection output while a key is held: pressing F12 or SPACE in the frame makes
 * this component visible, and releasing the key hides it. On each mouse move it reports the
 * pointer position and an HTML table of the components stacked under the pointer to the
 * DebugPanel. The constructor wires the mouse listener first and then the key bindings.
 */
package com.tortarix.vbu.mpeg.debug;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.KeyStroke;

public class DebugGlassPane extends JComponent
{
	private void installKeyHandler(JFrame frame)
	{
		// WHEN_IN_FOCUSED_WINDOW bindings on the root pane fire whichever child has focus, so the
		// keys work without this pane owning focus.
		final InputMap inputMap = frame.getRootPane().getInputMap(WHEN_IN_FOCUSED_WINDOW);
		final ActionMap actionMap = frame.getRootPane().getActionMap();

		// Press and release map to separate actions, so the pane stays visible only while the key
		// is held.
		inputMap.put(KeyStroke.getKeyStroke("F12"), "debugPaneActivate");
		inputMap.put(KeyStroke.getKeyStroke("released F12"), "debugPaneDeactivate");

		inputMap.put(KeyStroke.getKeyStroke("SPACE"), "debugPaneActivate");
		inputMap.put(KeyStroke.getKeyStroke("released SPACE"), "debugPaneDeactivate");

		actionMap.put("debugPaneActivate", new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				setVisible(true);
			}
		});

		actionMap.put("debugPaneDeactivate", new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				setVisible(false);
			}
		});
	}

	public DebugGlassPane(final JFrame frame, final DebugPanel debugPanel)
	{
		addMouseMotionListener(new MouseMotionAdapter()
		{
			public void mouseMoved(MouseEvent e)
			{
				Point point = e.getPoint();
				debugPanel.setPosText("x: " + point.x + " y: " + point.y);

				List<AnnotatedComponent> list = new ArrayList<AnnotatedComponent>();
				Component comp = frame.getComponentAt(point);
				addComponentsToList(comp, point, list, 0);

				StringBuffer sb = new StringBuffer("<html><head></head><body><table>");
				for(AnnotatedComponent ac : list)
				{
					sb.append("<tr><td>").append(ac).append("</td></tr>");
				}

				sb.append("</table></body></html>");
				debugPanel.setCompText(sb.toString());
			}
		});

		installKeyHandler(frame);
	}

	/**
	 * Depth-first: each component is added before its children, and a child is followed only if it
	 * is visible and contains the point after translation into its own coordinates; a child at
	 * (10,20) sees pointer (15,25) as (5,5).
	 */
	private void addComponentsToList(Component comp, Point adjusted, List<AnnotatedComponent> list, int depth)
	{
		list.add(new AnnotatedComponent(comp, depth));

		if(comp instanceof Container)
			for(Component c : ((Container)comp).getComponents())
			{
				Point p = c.getLocation();
				// The point is cloned so that translating it for one child does not shift it for
				// the next sibling.
				Point adj = (Point)adjusted.clone();
				adj.translate(-p.x, -p.y);

				if(c.isVisible() && c.getComponentAt(adj) != null)
					addComponentsToList(c, adj, list, depth + 1);
			}
	}


	private static class AnnotatedComponent
	{
		public final Component comp;
		public final int depth;

		AnnotatedComponent(Component comp, int depth)
		{
			this.comp = comp;
			this.depth = depth;
		}

		/**
		 * Example: a visible JLabel with text Hi, at depth 2 and z-order 0, gives "..<b>JLabel
		 * (Hi) Z:0</b>"; a component without a parent shows Z:-1.
		 */
		public String toString()
		{
			StringBuffer sb = new StringBuffer();

			for(int i = 0; i < depth; i++)
				sb.append(".");

			int zIndex = comp.getParent() == null ? -1 : comp.getParent().getComponentZOrder(comp);
			boolean visible = comp.isVisible();
			if(visible) sb.append("<b>");

			sb.append(comp.getClass().getSimpleName());
			if(comp instanceof JLabel)
				sb.append(" (").append(((JLabel)comp).getText()).append(")");
			if(comp instanceof JButton)
				sb.append(" (").append(((JButton)comp).getText()).append(")");
			sb.append(" Z:").append(zIndex);

			if(visible) sb.append("</b>");

			return sb.toString();
		}
	}
}
