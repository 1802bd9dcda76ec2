/*
 * Shows the cursor's time in two labels: the raw UTC value as a number and, beside it, either a
 * local date-time (online) or an elapsed stream time h:mm:ss.mmm (offline). update converts the
 * cursor x to UTC through the active dataset, and only a MpegXYDataSet can do this; otherwise both
 * labels show "-". Each text change is followed by copying the text into the tooltip.
 */
package com.tortarix.vbu.mpeg.ui.graphs.widgets;

import com.tortarix.vbu.mpeg.graphlib.data.DataSet;
import com.tortarix.vbu.mpeg.ui.graphs.MpegXYDataSet;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Date;

import javax.swing.JLabel;

public class TimeDateParametersComposer implements GraphParamDisplayComposer
{
    protected JLabel UTCtimeValueText = new JLabel();
    protected JLabel datetimeValueText = new JLabel();
    /**
     * Null until setActiveDataset, so update blanks until a dataset is set.
     */
    private DataSet activeDataset = null;
    private boolean offline = false;
    private int xPlotType;
    public int addParameterFields(GenericGraphParamDisplay display)
    {
        int result = 0;

        display.addParameterPair(display.getPanel(), "UTC",  UTCtimeValueText );
        result +=2;
        display.addParameterPair(display.getPanel(), "DateTime",  datetimeValueText );
        result +=2;
        return result;
    }
    public void blankFields()
    {
        datetimeValueText.setText("-");
        UTCtimeValueText.setText("-");
        updateTooltips();

    }
    /**
     * Divides by 1000 with +500 to round, e.g. 1234567 becomes 1235, whose last three digits 235
     * become the millisecond part.
     */
    private void setDateTimeText(boolean onlineMode, long currentTime)
    {
        // rounded to milliseconds
        long timeMillis = (currentTime + 500)/1000;
        int millis = (int) (timeMillis % 1000);

        UTCtimeValueText.setText(
                new GenericGraphParamDisplay.SpecialNumberFormat().format(currentTime));

        if (onlineMode)
        {
            // Display date and time
            String dateTime = DateFormat.getDateTimeInstance(
                    DateFormat.SHORT, DateFormat.MEDIUM).format(
                    new Date(timeMillis));

            // add milliseconds
            DecimalFormat formatter = new DecimalFormat();
            // Pads the milliseconds to three digits, e.g. 5 becomes "005".
            formatter.applyPattern("000");
            // The medium time format ends at whole seconds, so the milliseconds are appended after
            // the locale's decimal separator.
            dateTime += getNumberSeparator() + formatter.format(millis);

            // display to UI
            datetimeValueText.setText(dateTime);
        }
        else
        {
            // Display stream time
            // breakdown time into seconds, minutes, hours
            datetimeValueText.setText(formatTimeString(timeMillis));
        }
    }
    /* (non-Javadoc)
     * @see com.tortarix.vbu.mpeg.ui.graphs.widgets.GraphParamDisplayComposer#enableFields(boolean)
     */
    public void enableFields(boolean enable)
    {
        datetimeValueText.setEnabled(enable);
        UTCtimeValueText.setEnabled(enable);
    }
    public void initialise()
    {
        blankFields();
    }
    protected char getNumberSeparator()
    {
      return new DecimalFormatSymbols().getDecimalSeparator();
    }
    /**
     * Example: 3723045 ms is 3723 s, giving 3 s, 62 min, then 2 min and 1 h, so "1:02:03.045".
     * Hours are neither padded nor wrapped at 24.
     */
    private String formatTimeString(long totalMillis)
    {
        String text;

        int millis = (int) (totalMillis % 1000);
        long totalSeconds = totalMillis / 1000;

        long second = totalSeconds % 60;
        totalSeconds /= 60;

        long minute = totalSeconds % 60;
        totalSeconds /= 60;

        long hour = totalSeconds;

        NumberFormat formatter = new DecimalFormat("00");
        NumberFormat formatterMillis = new DecimalFormat("000");

        text = Long.toString(hour) + ":" + formatter.format(minute) + ":" + formatter.format(second)+"."+formatterMillis.format(millis);

        return text;
    }
    protected void updateTooltips()
    {
        datetimeValueText.setToolTipText(datetimeValueText.getText());
        UTCtimeValueText.setToolTipText(UTCtimeValueText.getText());
    }
    public void update(double x, long offset)
    {


        long currentTime = -1;
        // Any other dataset type, or none, leaves currentTime at -1.
        if (activeDataset instanceof MpegXYDataSet) {
            currentTime = ((MpegXYDataSet) activeDataset).convertXValueToUTC(x);
        }


        // -1 marks no usable time, whether from the dataset's conversion or the dataset type, and
        // blanks both fields.
        if (currentTime == -1) {
            blankFields();
        } else {

            setDateTimeText(!offline, currentTime);

            updateTooltips();
        }
    
    }
    public void setActiveDataset(DataSet activeDataset)
    {
        this.activeDataset = activeDataset;
    }
    public void setOffline(boolean offline)
    {
        this.offline = offline;
    }

    /**
     * No field of this composer is ever highlighted.
     */
    public void highlightSelectedField(GenericGraphParamDisplay display, int xAxisValue)
    {
    }
    public void setXPlotType(int xPlotType)
    {
        this.xPlotType=xPlotType;

    }

}
