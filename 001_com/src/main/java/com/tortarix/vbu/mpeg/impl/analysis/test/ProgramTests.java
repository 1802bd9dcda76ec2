/*
 * Builds one test object per program for every embedded event and indexes those same objects two
 * ways, by program and by event. The constructor records each event's description, parent test and
 * position. update() compares the program monitor's current programs with the known ones: it
 * creates a full row of tests for each new program and drops the rows of programs that have gone.
 * Every map access goes through the single lock, and the getters return copies, so a caller never
 * sees a list while it is being rebuilt. Until update() has run, both getters return empty lists.
 */
package com.tortarix.vbu.mpeg.impl.analysis.test;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.api.analysis.test.ProgramTest;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamTest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ProgramTests implements Disposable {

    private final TestApiAccess apiAccess;
    private final ProgramMonitor programMonitor;
    /**
     * Event ids in the order the set was iterated. A test's index in each per-program list equals
     * its event's index here, and update() depends on this when it rebuilds the per-event lists.
     */
    private final List<Integer> eventOrdering;
    private final Map<Integer,String> programTestDescriptions;
    private final Map<Integer,StreamTest> programTestParents;
    private final Object lock = new Object();
    
    /**
     * Map session programIDs to lists of tests for each program.
     */
    private final Map<Integer,List<ProgramTest> > programTestsByProgram;
    
    /**
     * Map session eventIDs to lists of tests for each program.
     */
    private final Map<Integer,List<ProgramTest> > programTestsByEventId;
    
    public ProgramTests(TestApiAccess apiAccess, Set<EmbeddedTest> programTestSet) {
        this.apiAccess = apiAccess;
        this.programMonitor = apiAccess.streamMonitors.getProgramMonitor();
        programTestsByProgram = new TreeMap<Integer, List<ProgramTest> >();
        programTestsByEventId = new TreeMap<Integer, List<ProgramTest> >();
        programTestDescriptions = new HashMap<Integer, String>();
        programTestParents = new HashMap<Integer, StreamTest>();
        eventOrdering = new ArrayList<Integer>();
        
        // remember the program test descriptions
        for (EmbeddedTest pt : programTestSet) {
            // This is checked only when assertions are enabled. Otherwise a repeated id overwrites
            // the earlier description and parent, and the id appears twice in eventOrdering.
            assert ! programTestDescriptions.containsKey(pt.eventId); 
            programTestDescriptions.put(pt.eventId, pt.description);
            
            // remember the order of the event and parent test
            eventOrdering.add(pt.eventId);
            programTestParents.put(pt.eventId, pt.parentTest);
            
            // make an empty list of programs for each event
            programTestsByEventId.put(pt.eventId, new ArrayList<ProgramTest>());
        }
    }

    @Override
    public void dispose() {
        // After this, a later update() finds no events, so any program it adds gets an empty test
        // list.
        synchronized(lock) {
            programTestsByProgram.clear();
            programTestsByEventId.clear();
            programTestDescriptions.clear();
            programTestParents.clear();
            eventOrdering.clear();
        }
    }
    
    public List<ProgramTest> getByEventId(Integer eventId) {
        // The copy is made under the lock, so the caller can keep or modify it safely. An unknown
        // id gives an empty list.
        List<ProgramTest> result = new ArrayList<ProgramTest>();
        synchronized (lock) {
            List<ProgramTest> entry = programTestsByEventId.get(eventId);
            if (entry != null) {
                result.addAll(entry);
            }
        }
        return result;
    }

    public List<ProgramTest> getByProgram(Integer programId) {
        List<ProgramTest> result = new ArrayList<ProgramTest>();
        synchronized (lock) {
            List<ProgramTest> entry = programTestsByProgram.get(programId);
            if (entry != null) {
                result.addAll(entry);
            }
        }
        return result;
    }
    
    public boolean update() {
        synchronized (lock) {
            boolean changed = false;
            Map<Integer,?> programs = programMonitor.getPrograms();
            
            // add any new programs
            for (Integer programId : programs.keySet()) {
                if (! programTestsByProgram.containsKey(programId)) {
                    // Tests are built in eventOrdering order, with eventIndex as their position,
                    // so index i of this list always belongs to eventOrdering.get(i).
                    List<ProgramTest> programTests = new ArrayList<ProgramTest>(eventOrdering.size());
                    programTestsByProgram.put(programId, programTests);
                    int eventIndex = 0;
                    for (Integer eventId : eventOrdering) {
                        String description = programTestDescriptions.get(eventId);
                        StreamTest parentTest = programTestParents.get(eventId);
                        ProgramTestImpl newTest = new ProgramTestImpl(
                                apiAccess,
                                description,
                                eventId,
                                programId,
                                parentTest,
                                eventIndex
                        );
                        ++ eventIndex;
                        // Status is read once, at creation. update() never refreshes the tests of
                        // programs that already exist.
                        newTest.updateStatus();
                        programTests.add(newTest);
                    }
                    changed = true;
                }
            }
            
            // remove any program tests for no longer present programs
            Set<Integer> pidsToRemove = new HashSet<Integer>();
            for (Integer programId : programTestsByProgram.keySet()) {
                if (! programs.containsKey(programId)) {
                    pidsToRemove.add(programId);
                    changed = true;
                }
            }
            for (Integer remove : pidsToRemove) {
                programTestsByProgram.remove(remove);
            }
            
            // refresh the entries by eventId if anything has changed
            if (changed) {
                // Each per-event list is rebuilt from scratch by taking the same index from every
                // program's list, in ascending program id because the map is a TreeMap. For
                // example, with events [7, 9] and programs 1 and 4, the list for event 9 becomes
                // [program 1's test at index 1, program 4's test at index 1].
                for (Map.Entry<Integer,List<ProgramTest> > entry : programTestsByEventId.entrySet()) {
                    List<ProgramTest> list = entry.getValue();
                    list.clear();
                    int index = eventOrdering.indexOf(entry.getKey());
                    assert index > -1;
                    for (List<ProgramTest> pidTests : programTestsByProgram.values()) {
                        ProgramTest pidTest = pidTests.get(index);
                        assert pidTest.getId().equals(entry.getKey());
                        list.add(pidTest);
                    }
                }
            }
            // This is true only when a program was added or removed. Status changes in existing
            // tests do not set it.
            return changed;
        }
    }
}
