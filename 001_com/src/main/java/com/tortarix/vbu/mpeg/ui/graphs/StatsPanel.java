/*
 * Shows the minimum, maximum, mean and standard deviation of one data set as four caption and
 * value label pairs in a two-row grid. The constructor colours the labels, styles them and adds
 * them, then forwards mouse presses to the owning graph. update reads the Statistics from a data
 * set, multiplies each value by the set's Y scale factor and formats it. If there is no data set,
 * it shows a no-points message instead. Formatting switches between a plain and a scientific
 * DecimalFormat pattern by magnitude, and each value label's tooltip is reset to match its text.
 */
package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.theme.GraphScheme;
import com.tortarix.vbu.mpeg.graphlib.data.AbstractDataSet;
import com.tortarix.vbu.mpeg.graphlib.graphs.AbstractGraph;
import com.tortarix.vbu.mpeg.graphlib.graphs.frippery.Statistics;
import com.tortarix.vbu.mpeg.ui.resource.FontUpdater;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

class StatsPanel extends JPanel {

	private static final String RESOURCESTRING_NO_POINTS = "NoPoints"; //$NON-NLS-1$
	/**
	 * Plain pattern with no grouping and up to two fraction digits, so 1234.567 is shown as
	 * 1234.57.
	 */
	private String nonScientificPattern = "###0.##"; //$NON-NLS-1$
	/**
	 * Scientific pattern with up to three integer digits, so exponents come in multiples of three
	 * and 250000 is shown as 250E03.
	 */
	private String scientificPattern = "##0.##E00"; //$NON-NLS-1$

	/**
	 * The colour scheme used for the panel and its fields.
	 */
	GraphScheme colourScheme;

	/**
	 * The decimalFormat is used for formatting the statistics values.
	 * @see DecimalFormat
	 */
	DecimalFormat decimalFormat = new DecimalFormat();

	/**
	 * Value labels whose text and tooltips are rewritten on every update, while the caption labels
	 * below keep their fixed text.
	 */
	JLabel maxText = new JLabel( "" ); //$NON-NLS-1$
	JLabel meanText = new JLabel( "" ); //$NON-NLS-1$
	JLabel minText = new JLabel( "" ); //$NON-NLS-1$
	JLabel stdText = new JLabel( "" ); //$NON-NLS-1$
	/**
	 * Any scaled magnitude at or above this value is formatted with the scientific pattern instead
	 * of the plain one.
	 */
	private static final int UPPER_SCIENTIFIC_NOTATION_LIMIT = 100000;

	private JLabel minlabel = new JLabel(""); //$NON-NLS-1$
	private JLabel maxlabel = new JLabel(""); //$NON-NLS-1$
	private JLabel meanlabel = new JLabel(""); //$NON-NLS-1$
	private JLabel stddevlabel = new JLabel(""); //$NON-NLS-1$

	GridBagConstraints gbc;

    AbstractGraph parent;

	public StatsPanel( AbstractGraph parent, GraphScheme scheme) {
            this.parent = parent;
		setAppearance( scheme );
		gbc = new GridBagConstraints();
		gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.BOTH;
		gbc.ipadx = 4;

		// Two rows and as many columns as needed, so the eight labels added in order put the min
		// and max pairs in row one and the mean and std-dev pairs in row two.
		setLayout(new GridLayout(2, 0, 2, 0));
		addStatsFields( this );
		// Presses on the panel or on any value label are passed to the owning graph when there is
		// one; the caption labels get no listener.
		MouseAdapter listener = new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				if(StatsPanel.this.parent != null) {
					StatsPanel.this.parent.mousePressed( e );
				}
			}
		};

		this.addMouseListener(listener);

		minText.addMouseListener(listener);
		maxText.addMouseListener(listener);
		meanText.addMouseListener(listener);
		stdText.addMouseListener(listener);
	}

	/**
	 * Patterns are applied on each format call, so new patterns take effect at the next update.
	 */
	public void setDecimalPatterns(String nonScient,String scient) {
		nonScientificPattern = nonScient;
		scientificPattern = scient;
	}


        /** Sets the colours for the stats field.
         * @param scheme
         */
        public void setAppearance( GraphScheme scheme ) {

            // The scheme must be non-null because its colours are read at once; values use the
            // axis colour and captions use the title colour.
            this.colourScheme = scheme;

            setBackground(colourScheme.getColour( GraphScheme.GraphColour.UNZOOMED_CHART_AREA ));
            setForeground(colourScheme.getColour( GraphScheme.GraphColour.TITLE ));

            Color titlecol = colourScheme.getColour( GraphScheme.GraphColour.TITLE );

            // set the colour for the values
            Color paramcol = colourScheme.getColour( GraphScheme.GraphColour.AXIS );
            maxText.setForeground( paramcol );
                    maxlabel.setForeground( titlecol );
            minText.setForeground( paramcol );
                    minlabel.setForeground( titlecol );
            meanText.setForeground( paramcol );
                    meanlabel.setForeground( titlecol );
            stdText.setForeground( paramcol );
                    stddevlabel.setForeground( titlecol );
        }

        /** Updates the stats field.
         * @param dataSet
         */
		public void update( AbstractDataSet dataSet ) {
			// A null data set means nothing is plotted, so all four fields show the no-points text
			// instead of numbers.
			if (dataSet != null) {
				// Each statistic is scaled before formatting, so a mean of 2.5 with a Y scale
				// factor of 1000 is shown as 2500.
				Statistics stats = (Statistics) dataSet.getStatistics();
				minText.setText(formatDoubleNumber(stats.min, dataSet
						.getYScaleFactor(), UPPER_SCIENTIFIC_NOTATION_LIMIT));
				maxText.setText(formatDoubleNumber(stats.max, dataSet
						.getYScaleFactor(), UPPER_SCIENTIFIC_NOTATION_LIMIT));
				meanText.setText(formatDoubleNumber(stats.mean, dataSet
						.getYScaleFactor(), UPPER_SCIENTIFIC_NOTATION_LIMIT));
				stdText.setText(formatDoubleNumber(stats.std, dataSet
						.getYScaleFactor(), UPPER_SCIENTIFIC_NOTATION_LIMIT));
			} else {
				String string = UiString.getString(RESOURCESTRING_NO_POINTS);
				minText.setText(string);
				maxText.setText(string);
				meanText.setText(string);
				stdText.setText(string);
			}
			// Tooltips copy the final text, so a value cut off by the layout can still be read in
			// full.
			updateStatsTooltips();
		}

		/**
		 * The caption gets the bold standard font and the value field a plain one; both are
		 * top-aligned and transparent so the panel background shows through.
		 */
		protected void setParameterAttributes(JLabel label, JLabel paramField, boolean emph) {
			label.setOpaque(false);
			label.setAlignmentY(Component.TOP_ALIGNMENT);
			new FontUpdater("_STANDARD_FONT", label, 1.0F, Font.BOLD); //$NON-NLS-1$
			paramField.setAlignmentY(Component.TOP_ALIGNMENT);

			setValueFieldProperties(paramField, emph);

			paramField.setOpaque(false);
			paramField.setHorizontalTextPosition(SwingConstants.RIGHT);
		  new FontUpdater("_STANDARD_FONT", paramField, 1.0F, Font.PLAIN); //$NON-NLS-1$
		}

		/**
		 * Chooses a bold or plain standard font for a value field; every caller in this class
		 * passes false.
		 */
		protected void setValueFieldProperties(JComponent paramField, boolean emph) {
			if (!emph) {
				new FontUpdater("_STANDARD_FONT", paramField, 1.0F, Font.PLAIN); //$NON-NLS-1$
		   } else {
		   	new FontUpdater("_STANDARD_FONT", paramField, 1.0F, Font.BOLD); //$NON-NLS-1$
		   }
		}

		/**
		 * Placement follows the order of adding under the panel's GridLayout, so each caption
		 * lands directly before its value.
		 */
		protected void addParametersToGrid(
			JComponent label, JComponent text, JPanel parent, int gridx, int gridy)
		{

				  gbc.gridx = gridx;
				  gbc.gridy = gridy;
					gbc.weightx = 0;
					gbc.anchor = GridBagConstraints.EAST;
					parent.add(label);

					gbc.gridx = gridx+1;
					gbc.weightx = 1;
					gbc.anchor = GridBagConstraints.CENTER;
					parent.add(text);
		}

		/**
		 * Builds the four pairs in a fixed order (min, max, mean, std dev), moving two columns per
		 * pair; this order decides where each pair appears in the grid.
		 */
		private void addStatsFields(JPanel parent) {
			int gridx = 0;
			int gridy = 0;

			minlabel.setText(UiString.getString("Min")); //$NON-NLS-1$
			setParameterAttributes(minlabel, minText, false);
			addParametersToGrid(minlabel,minText,parent,gridx,gridy);
		  gridx += 2;

			maxlabel.setText(UiString.getString("Max")); //$NON-NLS-1$
			setParameterAttributes(maxlabel, maxText, false);
			addParametersToGrid(maxlabel,maxText,parent,gridx,gridy);
			gridx += 2;

			meanlabel.setText(UiString.getString("Mean")); //$NON-NLS-1$
			setParameterAttributes(meanlabel, meanText, false);
			addParametersToGrid(meanlabel,meanText,parent,gridx,gridy);
			gridx += 2;

			stddevlabel.setText(UiString.getString("StdDev")); //$NON-NLS-1$
			setParameterAttributes(stddevlabel, stdText, false);
			addParametersToGrid(stddevlabel,stdText,parent,gridx,gridy);
		}


		/**
		 * Format a double using either the default pattern, or if the number is too
		 * big, using the scientific pattern.
		 * Returns the string NO_POINTS if either Long.MAX_VALUE
	   * or Long.MIN_VALUE is input.
		 */
		protected String formatDoubleNumber(
			double number, 
			double scale, 
			double upperLimit) 
		{
			String numberString;

			// Long.MAX_VALUE and Long.MIN_VALUE mark statistics that have no points, and they are
			// compared after widening to double.
			if (number == Long.MAX_VALUE || number == Long.MIN_VALUE) {
				numberString = UiString.getString(RESOURCESTRING_NO_POINTS);
			} else if (Math.abs(number) * scale < upperLimit) {
				// The one formatter is shared across calls, so each branch must apply its own
				// pattern before it formats.
				decimalFormat.applyPattern(nonScientificPattern);
				numberString = decimalFormat.format(number * scale);
			} else {
				decimalFormat.applyPattern(scientificPattern);
				numberString = decimalFormat.format(number * scale);
			}
			return numberString;
		}

		/**
		 * Updates tooltips for the statistical fields
		 */
		private void updateStatsTooltips() {
			minText.setToolTipText(minText.getText());
			maxText.setToolTipText(maxText.getText());
			meanText.setToolTipText(meanText.getText());
			stdText.setToolTipText(stdText.getText());
		}
}
