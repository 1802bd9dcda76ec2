package com.tortarix.vbu.mpeg.client.ui.buttonbar;

import com.tortarix.vbu.mpeg.api.analysis.si.ProgramList;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramMapsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramsValuesChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.TransportStream;

/**
 * Unlike the {@link AllPidsStatusSource}, this source needs to manage three
 * different events. These are changes in the {@link ProgramList} when programs
 * are added or removed, changes in the programs themselves (when a program is
 * renamed for example) and changes in the underlying transport stream when
 * PIDs are registered and unregistered.
 */
public class AllProgramsStatusSource extends AllPidsStatusSource
implements ProgramMapsChangedListener, ProgramsChangedListener, ProgramsValuesChangedListener {

    private final ProgramList programs;
    
    /**
     * Create a new source for the specify {@link ProgramList} and
     * {@link TransportStream} objects.
     * 
     * @param programs The list of all ProgramList objects which will be
     *             mapped to this Transport Stream.
     * @param stream The stream that supplies PID information to this source.
     */
    public AllProgramsStatusSource(ProgramList programs, TransportStream stream)
    {
        // The stream is used only for PID registration events. The status value itself comes from
        // the program list.
        super(stream);
        this.programs = programs;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public int getTestStatus()
    {
        // Replaces the PID status. The inherited pidsChanged calls this override, so every event
        // here reports the worst program and element status.
        return programs.getWorstProgramAndElementStatus();
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void startUpdating() {
        // When looking at all programs, most of the information comes from
        // the program list object.
        programs.addProgramMapsChangedListener(this);
        programs.addProgramsChangedListener(this);
        programs.addProgramsValuesChangedListener(this);
        
        // Program listeners are added first and the PID listener last. stopUpdating removes them
        // in exactly the reverse order.
        super.startUpdating();
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void stopUpdating() {
        super.stopUpdating();
        programs.removeProgramsValuesChangedListener(this);
        programs.removeProgramsChangedListener(this);
        programs.removeProgramMapsChangedListener(this);
    }

    /**
     * Notified when a program map changes. This does not need handling
     * differently to any other notification event and simply passes the
     * call onto the appropriate callback method.
     */
    @Override
    public void programMapsChanged() {
        // All three program events reuse pidsChanged. It reads the callback safely and reports via
        // the overridden getTestStatus.
        pidsChanged();
    }

    /**
     * Notified when the program list changes. This does not need
     * handling differently to any other notification event and simply passes
     * the call onto the appropriate callback method.
     */
    @Override
    public void programsChanged() {
        pidsChanged();
    }

    /**
     * Notified when a program changes (ie when a program's name changes). This
     * does not need handling differently to any other notification event and
     * simply passes the call onto the appropriate callback method.
     */
    @Override
    public void programsValuesChanged() {
        pidsChanged();
    }
    
}
