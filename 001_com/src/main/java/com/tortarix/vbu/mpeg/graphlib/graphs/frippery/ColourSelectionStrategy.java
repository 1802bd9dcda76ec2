package com.tortarix.vbu.mpeg.graphlib.graphs.frippery;

import java.awt.Color;

/**
 * Implements basic base colour selection strategy.  This just starts with a
 * base colour and then generates related colours from that as data sets are
 * added and removed.
 */
public class ColourSelectionStrategy {

    // === Instance Data: ===========================================
    protected Color[] colours; // pre-selected colours we use in sequence
    protected int blue = 255, green = 128, numberOfColours = 512, red = 255; // initial base colour and number
    private Color startingColor = new Color(255, 50, 128);

    // === Interface: ===============================================
    public ColourSelectionStrategy() {this.createColours(numberOfColours, startingColor);}

    // --- Colours:
    public void setColor(Color[] newColours) {colours = newColours;}

    /**
     * Sets a particular colour (will wrap) index must be non-negative
     */
    public void setColor(int colourNumber, Color newColour) {
        // The modulo wraps any non-negative number onto the array, so 515 with 512 colours writes
        // slot 3. A negative number gives a negative index and throws, and an empty array throws
        // ArithmeticException.
        int index = colourNumber % colours.length;
        colours[index] = newColour;
    }

    public Color[] getColor() {return colours;}

    /**
     * Gets a particular colour (will wrap) index must be non-negative
     */
    public Color getColor(int colourNumber) {
        int index = colourNumber % colours.length;
        // A slot cleared to null falls back to red instead of returning null.
        if (colours[index] != null) {return colours[index];}
        return Color.red;
    }

    /**
     * Create numberOfColours colors starting at baseColour.  numberOfColors determines how many colors will be
     * generated and then cycled through numberOfColour is recreated, regardless of the previous value.
     *
     * @param numberOfColours number of colors
     * @param baseColour      base colour (updates immediately)
     */
    public void createColours(int numberOfColours, Color baseColour) {
        // These overwrite the field initialisers, so red, green and blue always match the last
        // base colour.
        blue = baseColour.getBlue();
        green = baseColour.getGreen();
        red = baseColour.getRed();

        // update colours array
        float[] hsv = Color.RGBtoHSB(baseColour.getRed(), baseColour.getGreen(), baseColour.getBlue(), null);
        // The array is rebuilt on every call, discarding colours stored through setColor.
        this.numberOfColours = numberOfColours;
        colours = new Color[this.numberOfColours];
        float hue = hsv[0];
        float sat = hsv[1];
        float bri = 0.8f;
        float hue_delta = 0.127f;
        // With 512 colours, brightness drops 0.8 / 512 = 0.0015625 per step, from 0.8 to about
        // 0.0016 at the last colour. Hue grows past 1, and HSBtoRGB uses only its fractional part.
        float bri_delta = 0.8f / colours.length;
        float sat_delta = 0.8f / colours.length;
        for (int i = 0; i < colours.length; ++i) {
            colours[i] = new Color(Color.HSBtoRGB(hue, sat, bri));
            hue += hue_delta;
            bri -= bri_delta;
            sat -= sat_delta;
        }
    }
}
