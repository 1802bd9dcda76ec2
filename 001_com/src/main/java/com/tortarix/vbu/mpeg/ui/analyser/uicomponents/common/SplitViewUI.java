/*
 * Windows split-pane UI whose divider paints its own look. Before the normal painting the divider
 * fills its background and draws a grip of paired light and dark lines. Its one-touch buttons are
 * borderless 4x4 widgets that draw small triangles. A custom layout places those buttons near the
 * top or left end of the divider and moves them off-screen when one-touch expansion is off.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.sun.java.swing.plaf.windows.WindowsSplitPaneUI;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.JButton;
import javax.swing.JSplitPane;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicSplitPaneDivider;

public class SplitViewUI extends WindowsSplitPaneUI
{
	/**
	 * Called by the basic UI while installing, so every pane using this UI gets the custom
	 * divider.
	 */
	public BasicSplitPaneDivider createDefaultDivider()
	{
		return new SplitViewDivider();
	}

	/**
	 * Shared by the one-touch buttons so they show an arrow pointer rather than the divider's
	 * resize cursor.
	 */
	static final Cursor defaultCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);

	/**
	 * Divider that paints the grip and supplies its own arrow buttons and layout.
	 */
	public class SplitViewDivider extends BasicSplitPaneDivider
	{
		public SplitViewDivider()
		{
			super(SplitViewUI.this);
			setLayout(new SplitViewDividerLayout());
		}

		/**
		 * Paints background and grip first, then calls `super.paint`, which draws the child
		 * buttons on top.
		 */
		public void paint(Graphics g)
		{
			// Fill the background and draw a grip of ridged lines before the default painting.
			Color bgColor = splitPane.getBackground();
			Dimension size = getSize();
			Insets insets = getInsets();

			if (bgColor != null)
			{
				g.setColor(bgColor);
				g.fillRect(0, 0, size.width, size.height);
			}

			Color sControlShadow = SystemColor.controlShadow;
			Color sControlLtHighlight = SystemColor.controlLtHighlight;
			Color gColor = g.getColor();

			int count = 30;
			int gap = 2;

			if (orientation == JSplitPane.HORIZONTAL_SPLIT)
			{
				insets.top += 20;
				insets.bottom += 3;
				// The first pair of lines lands two pixels below this start: height 200 gives a
				// start of 85, pairs at 87 through 145.
				int y = (size.height / 2) - (count / gap);
				for (int i = 0; i < count; i++)
				{
					y += gap;
					g.setColor(sControlLtHighlight);
					g.drawLine(insets.left + 1, y, size.width - insets.right - 3, y);
					g.setColor(sControlShadow);
					g.drawLine(insets.left + 1, y + 1, size.width - insets.right - 3, y + 1);
				}
			} else
			{
				insets.left += 20;
				insets.right += 3;
				// Same stepping across the width: width 200 gives columns 87 through 145.
				int x = (size.width / 2) - (count / gap);
				for (int i = 0; i < count; i++)
				{
					x += gap;
					g.setColor(sControlLtHighlight);
					g.drawLine(x, insets.top + 1, x, size.height - insets.bottom - 2);
					g.setColor(sControlShadow);
					g.drawLine(x + 1, insets.top + 1, x + 1, size.height - insets.bottom - 2);
				}
			}
			// Restores the caller's colour before the default painting runs.
			g.setColor(gColor);
			super.paint(g);
		}

		/**
		 * Arrow for collapsing toward the left or top; its size is capped at 6 pixels.
		 */
		protected JButton createLeftOneTouchButton()
		{
			JButton jb = new JButton() {
				// Ignores borders so look-and-feel updates cannot add one.
				public void setBorder(Border border) {}
				public void paint(Graphics g)
				{
					if (splitPane != null)
					{
						int[] xs = new int[3];
						int[] ys = new int[3];
						int blockSize;

						// Fill the background first ...
						g.setColor(this.getBackground());
						g.fillRect(0, 0, this.getWidth(), this.getHeight());
						// ... then draw the arrow.
						g.setColor(SystemColor.controlDkShadow);
						// With `blockSize` 6 the points are (6,0), (0,6) and (12,6), an upward
						// triangle that is outlined and then filled.
						if (orientation == JSplitPane.VERTICAL_SPLIT)
						{
							blockSize = Math.min(getHeight(), 6);
							xs[0] = blockSize;
							xs[1] = 0;
							xs[2] = blockSize << 1;
							ys[0] = 0;
							ys[1] = ys[2] = blockSize;
							g.drawPolygon(xs, ys, 3);
						} else
						{
							// Horizontal case: (6,0), (0,6) and (6,12) form a left-pointing
							// triangle.
							blockSize = Math.min(getWidth(), 6);
							xs[0] = xs[2] = blockSize;
							xs[1] = 0;
							ys[0] = 0;
							ys[1] = blockSize;
							ys[2] = blockSize << 1;
						}
						g.fillPolygon(xs, ys, 3);
					}
				}
				// The button never takes keyboard focus.
				public boolean isFocusTraversable()
				{
					return false;
				}
			};
			jb.setCursor(defaultCursor);
			jb.setFocusPainted(false);
			jb.setBorderPainted(false);
			jb.setRequestFocusEnabled(false);
			// The fixed 4x4 size matters: the layout reads the maximum height as its block size.
			jb.setMinimumSize(new Dimension(4, 4));
			jb.setPreferredSize(jb.getMinimumSize());
			jb.setMaximumSize(jb.getMinimumSize());
			return jb;
		}

		/**
		 * Mirror of the left button, with the same size cap.
		 */
		protected JButton createRightOneTouchButton()
		{
			JButton jb = new JButton() {
				public void setBorder(Border border) {}
				public void paint(Graphics g)
				{
					if (splitPane != null)
					{
						int[] xs = new int[3];
						int[] ys = new int[3];
						int blockSize;

						// Fill the background first ...
						g.setColor(this.getBackground());
						g.fillRect(0, 0, this.getWidth(), this.getHeight());

						// ... then draw the arrow.
						if (orientation == JSplitPane.VERTICAL_SPLIT)
						{
							// With 6 the points are (6,6), (12,0) and (0,0), a downward triangle.
							blockSize = Math.min(getHeight(), 6);
							xs[0] = blockSize;
							xs[1] = blockSize << 1;
							xs[2] = 0;
							ys[0] = blockSize;
							ys[1] = ys[2] = 0;
						} else
						{
							// Horizontal case: (0,0), (6,6) and (0,12) form a right-pointing
							// triangle.
							blockSize = Math.min(getWidth(), 6);
							xs[0] = xs[2] = 0;
							xs[1] = blockSize;
							ys[0] = 0;
							ys[1] = blockSize;
							ys[2] = blockSize << 1;
						}
						g.setColor(SystemColor.controlDkShadow);
						g.fillPolygon(xs, ys, 3);
					}
				}
				// The button never takes keyboard focus.
				public boolean isFocusTraversable()
				{
					return false;
				}
			};
			jb.setCursor(defaultCursor);
			jb.setFocusPainted(false);
			jb.setBorderPainted(false);
			jb.setRequestFocusEnabled(false);
			jb.setMinimumSize(new Dimension(4, 4));
			jb.setPreferredSize(jb.getMinimumSize());
			jb.setMaximumSize(jb.getMinimumSize());
			return jb;
		}

		/**
		 * Places the two buttons at the leading end of the divider.
		 */
		public class SplitViewDividerLayout extends BasicSplitPaneDivider.DividerLayout
		{
			public SplitViewDividerLayout()
			{
				super();
			}

			public void layoutContainer(Container c)
			{
				// Skips layout until both buttons exist, and for any container other than this
				// divider.
				if (leftButton == null || rightButton == null || c != SplitViewDivider.this)
					return;

				if (splitPane.isOneTouchExpandable())
				{
					// Comes from the fixed maximum size set on the buttons, so it is 4.
					int blockSize = leftButton.getMaximumSize().height;
					Insets insets = getInsets();

					if (orientation == JSplitPane.VERTICAL_SPLIT)
					{
						int inset = (insets != null) ? insets.left : 0;
						// The inner height is clamped to between 0 and the block size. For height
						// 8 with no insets, `extraSize` is 4 and `offset` is (8-4)/2 = 2. Left
						// then gets width 8 at x=inset+2, and right starts 8 pixels further along.
						int extraSize = getHeight();

						if (insets != null)
						{
							extraSize -= (insets.top + insets.bottom);
							extraSize = Math.max(extraSize, 0);
						}
						extraSize = Math.min(extraSize, blockSize);
						int offset = (c.getSize().height - extraSize) / 2;
						leftButton.setBounds(inset + 2, offset, extraSize * 2, extraSize);
						rightButton.setBounds(inset + 2 + blockSize * 2, offset, extraSize * 2, extraSize);
					} else
					{
						int inset = (insets != null) ? insets.top : 0;
						int extraSize = getWidth();

						if (insets != null)
						{
							extraSize -= (insets.left + insets.right);
							extraSize = Math.max(extraSize, 0);
						}
						extraSize = Math.min(extraSize, blockSize);
						int offset = (c.getSize().width - extraSize) / 2;
						leftButton.setBounds(offset, inset + 2, extraSize, extraSize * 2);
						// The extra pixel separates the buttons vertically in this orientation.
						rightButton.setBounds(offset, inset + 2 + blockSize * 2 + 1, extraSize, extraSize * 2);
					}
				} else
				{
					// Parks the buttons off-screen at 1x1 so they cannot be seen or clicked.
					leftButton.setBounds(-5, -5, 1, 1);
					rightButton.setBounds(-5, -5, 1, 1);
				}
			}
		}
	}
}
