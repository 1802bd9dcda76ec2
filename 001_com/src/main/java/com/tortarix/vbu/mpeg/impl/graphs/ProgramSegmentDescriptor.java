package com.tortarix.vbu.mpeg.impl.graphs;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGProgram;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramList;
import com.tortarix.vbu.mpeg.api.graphs.SegmentDescriptor;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ProgramStringRenderer;

import java.text.MessageFormat;

/**
* <code>ProgramSegmentDescriptor</code> is a {@link SegmentDescriptor}
* implementation that provides descriptor functionality for 
* {@link ProgramBitrateHistoryStackSegment}.
* 
*/
public class ProgramSegmentDescriptor implements SegmentDescriptor.LedStatusSegmentDescriptor, SegmentDescriptor.TestStatusSegmentDescriptor, SegmentDescriptor.UserObjectSegmentDescriptor {
    private final MPEGSI mpegSi;
    /**
     * Program ID taken from the measurement. Lookups narrow it to an int.
     */
    private final Long id;

    /**
    * Constructs a <code>ProgramSegmentDescriptor</code> with the specified
    * SI service and program ID.
    * 
    * @param mpegSi The SI service.
    * @param id The program ID.
    */
    public ProgramSegmentDescriptor(MPEGSI mpegSi, long id) {
        this.mpegSi = mpegSi;
        this.id = id;
    }

    /**
    * Retrieve the MPEG program from the program list.
    * 
    * @return Found program or <code>null</code>.
    */
    private MPEGProgram getProgram() {
        // The program is looked up on every call, so the name and status follow the current
        // program list.
        ProgramList list = mpegSi.getProgramList();
        if (list != null) {
            return list.getProgram(id.intValue());
        } else {
            return null;
        }
    }

    /**
    * @see SegmentDescriptor#getName()
    */
    public String getName() {
        MPEGProgram program = getProgram();
        if (program != null) {
            return ProgramStringRenderer.getText(program, false, true, true, 2, true, false, false);
        } else {
            // Make up the appearance of a segment name by using the program ID.
            int shortId = (int) (id & 0xffff);
            return new MessageFormat("<html>{0} ({1}) <i>{2}</i>").format(new Object[] { id.toString(), ProgramStringRenderer.formatPaddedHexString(shortId, 2), UiString.getString("UnknownProgram") });
        }
    }

    /**
    * Return the ID as provided by the constructor.
    * 
    * @see SegmentDescriptor#getId()
    */
    public Object getId() {
        return id;
    }

    /**
    * @see SegmentDescriptor.LedStatusSegmentDescriptor#getLedStatus()
    */
    public int getLedStatus() {
        // When the program is not in the list, both this and getTestStatus report 1.
        return (getProgram() != null ? getProgram().getStatus() : 1);
    }

    /**
    * @see SegmentDescriptor.TestStatusSegmentDescriptor#getTestStatus()
    */
    public int getTestStatus() {
        return (getProgram() != null ? getProgram().getBitRateState() : 1);
    }

    /**
    * Retrieve the MPEG program found in the program list.
    * 
    * @see SegmentDescriptor.UserObjectSegmentDescriptor#getUserObject()
    */
    public Object getUserObject() {
        return getProgram();
    }
}
