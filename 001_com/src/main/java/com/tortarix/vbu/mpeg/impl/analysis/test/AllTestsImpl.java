/*
 * Holds the analyser's test tree: a root group, stream-test and stream-info groups, an optional
 * device-test group, and pid and program test collections that stay null until addPidEmbeddedTests
 * or addProgramEmbeddedTests install them. updateTestGroups clears and re-reads each group's
 * structure through TestGroupsReader objects that are created once per HTTP command and then
 * reused. On its first call it attaches the groups to the root. The root's pid and program change
 * listeners and the two TestLookup objects forward to whichever collections are current, and give
 * empty lists or false before they exist. dispose tears down the collections, groups and readers.
 */
package com.tortarix.vbu.mpeg.impl.analysis.test;

import com.tortarix.vbu.mpeg.api.MpegHostType;
import com.tortarix.vbu.mpeg.api.analysis.test.AllTests;
import com.tortarix.vbu.mpeg.api.analysis.test.DeviceTestGroup;
import com.tortarix.vbu.mpeg.api.analysis.test.PIDTest;
import com.tortarix.vbu.mpeg.api.analysis.test.PidChangeListener;
import com.tortarix.vbu.mpeg.api.analysis.test.ProgramChangeListener;
import com.tortarix.vbu.mpeg.api.analysis.test.ProgramTest;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamInfoGroup;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamTestGroup;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.avail.Available;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class AllTestsImpl implements AllTests {

    private final TestApiAccess apiAccess;
    private PidTests pidTests;
    private ProgramTests programTests;
    private final TestGroupImpl rootTestGroup;
    private final StreamInfoGroupImpl streamInfoGroup;
    private final StreamTestGroupImpl streamTestGroup;
    private final DeviceTestGroupImpl deviceTestGroup;

    // Readers are created once and reused across updates
    private TestGroupsReader streamTestGroupsReader;
    private TestGroupsReader infoTestGroupsReader;
    private TestGroupsReader boxTestGroupsReader;

    /**
     * Delegates by event id to the current PidTests. Its synchronized method locks this anonymous
     * object, not the enclosing AllTestsImpl.
     */
    private final TestLookup pidTestLookup = new TestLookup() {

        public synchronized List<? extends Test> getTestsByEventId(int eventId) {
            if (pidTests != null) {
                return pidTests.getByEventId(eventId);
            } else {
                // null until the embedded tests are added
                return Collections.emptyList();
            }
        }

    };

    private final TestLookup programTestLookup = new TestLookup() {

        public synchronized List<? extends Test> getTestsByEventId(int eventId) {
            if (programTests != null) {
                return programTests.getByEventId(eventId);
            } else {
                // null until the embedded tests are added
                return Collections.emptyList();
            }
        }

    };

    /**
     * Set by the first updateTestGroups call so the groups are attached to the root only once.
     */
    private boolean testGroupsAdded;

    /**
     * Registered on the root group in the constructor; reports true only when programTests exists
     * and its update reports a change.
     */
    private final ProgramChangeListener progListener = new ProgramChangeListener() {
        public synchronized boolean notifyProgramsChanged() {
            boolean changed = false;
            if (programTests != null) {
                changed = programTests.update();
            }
            return changed;
        }
    };

    /**
     * Same pattern as progListener, driven by PidTests.update.
     */
    private final PidChangeListener pidListener = new PidChangeListener() {
        public synchronized boolean notifyPidsChanged() {
            boolean changed = false;
            if (pidTests != null) {
                changed = pidTests.update();
            }
            return changed;
        }
    };

    /**
     * The device group exists only when the host type reports device tests. Every group starts
     * with null description, event id and parent and instance 0, and only the root receives the
     * change listeners.
     */
    public AllTestsImpl(MpegHostType hostType, TestApiAccess access) {
        this.apiAccess = access;
        this.pidTests = null;
        this.programTests = null;
        rootTestGroup = new TestGroupImpl(access, null, null, null, 0);

        streamTestGroup = new StreamTestGroupImpl(access, null, null, null, 0);
        streamInfoGroup = new StreamInfoGroupImpl(access, null, null, null, 0);
        if (hostType.hasDeviceTests()) {
            deviceTestGroup = new DeviceTestGroupImpl(access, null, null, null, 0);
        } else {
            deviceTestGroup = null;
        }

        rootTestGroup.addPidChangeListener(pidListener);
        rootTestGroup.addProgramChangeListener(progListener);
        testGroupsAdded = false;
    }

    /**
     * The collections are disposed under this object's lock; the groups and any readers already
     * created by updateTestGroups are disposed afterwards.
     */
    public void dispose() {
        // dispose tests, groups and readers
        synchronized (this) {
            if (programTests != null) {
                programTests.dispose();
            }
            if (pidTests != null) {
                pidTests.dispose();
            }
        }
        rootTestGroup.dispose();
        streamTestGroup.dispose();
        streamInfoGroup.dispose();
        if (deviceTestGroup != null) {
            deviceTestGroup.dispose();
        }
        if (streamTestGroupsReader != null) {
            streamTestGroupsReader.dispose();
        }
        if (infoTestGroupsReader != null) {
            infoTestGroupsReader.dispose();
        }
        if (boxTestGroupsReader != null) {
            boxTestGroupsReader.dispose();
        }
    }

    public TestGroupImpl getRootTestGroup() {
        return rootTestGroup;
    }

    public StreamInfoGroup getStreamInfoGroup() {
        return streamInfoGroup;
    }

    public StreamTestGroup getStreamTestGroup() {
        return streamTestGroup;
    }

    /**
     * A new wrapper on each call, or Available.UNSUPPORTED when the host type has no device tests.
     */
    public Available<DeviceTestGroup> getDeviceTestGroup() {
        return deviceTestGroup != null ? new Available<DeviceTestGroup>(deviceTestGroup) :
               Available.UNSUPPORTED;
    }

    /**
     * Reads stream tests, then info, then device structure, then attaches the groups on the first
     * call only. An info or device group with no event ids at that first call is never added to
     * the root, even if later updates fill it.
     */
    public synchronized void updateTestGroups() {
        updateStreamTestsStructure();
        updateInfoStructure();
        if (deviceTestGroup != null) {
            updateDeviceTestStructure();
        }
        if (!testGroupsAdded) {
            rootTestGroup.addTestGroup(streamTestGroup);
            if (streamInfoGroup.getAllEventIds().size() != 0) {
                rootTestGroup.addTestGroup(streamInfoGroup);
            }
            if (deviceTestGroup != null && deviceTestGroup.getAllEventIds().size() != 0) {
                rootTestGroup.addTestGroup(deviceTestGroup);
            }
            testGroupsAdded = true;
        }
    }

    /**
     * Holds the group's monitor while clearing and reading, so code locking the group never sees a
     * half-built structure; listeners are notified after the lock is released.
     */
    private void updateStreamTestsStructure() {
        synchronized (streamTestGroup) {
            // clear for new structure
            streamTestGroup.clearTestStructure();

            if (streamTestGroupsReader == null) {
                streamTestGroupsReader = new TestGroupsReader(apiAccess, HttpCommand.TestStructure);
            }
            try {
                streamTestGroupsReader.readStreamTests(apiAccess, this, streamTestGroup);
            } catch (InterruptedException ignore) {
                // Restores the interrupt flag; the group keeps whatever was read before the
                // interruption.
                Thread.currentThread().interrupt();
            }
        }
        streamTestGroup.notifyStreamTestGroupUpdate();
    }

    private void updateInfoStructure() {
        synchronized (streamInfoGroup) {
            // clear for new structure
            streamInfoGroup.clearTestStructure();

            if (infoTestGroupsReader == null) {
                infoTestGroupsReader = new TestGroupsReader(apiAccess, HttpCommand.InfoStructure);
            }
            try {
                infoTestGroupsReader.readInfoTests(apiAccess, streamInfoGroup);
            } catch (InterruptedException ignore) {
                Thread.currentThread().interrupt();
            }
        }
        streamInfoGroup.notifyStreamTestGroupUpdate();
    }

    /**
     * Unlike the stream and info updates, this sends no update notification after reading.
     */
    private void updateDeviceTestStructure() {
        assert deviceTestGroup != null;

        synchronized (deviceTestGroup) {
            // clear for new structure
            deviceTestGroup.clearTestStructure();

            if (boxTestGroupsReader == null) {
                boxTestGroupsReader = new TestGroupsReader(apiAccess, HttpCommand.BoxTestStructure);
            }
            try {
                boxTestGroupsReader.readBoxTests(apiAccess, deviceTestGroup);
            } catch (InterruptedException ignore) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Empty until addPidEmbeddedTests has run.
     */
    public synchronized List<PIDTest> getTestsByPid(int pid) {
        if (pidTests != null) {
            return pidTests.getByPID(pid);
        } else {
            // null until the embedded tests are added
            return Collections.emptyList();
        }
    }

    public List<ProgramTest> getTestsByProgram(int programNumber) {
        if (programTests != null) {
            return programTests.getByProgram(programNumber);
        } else {
            // null until the embedded tests are added
            return Collections.emptyList();
        }
    }

    public synchronized void updatePidTests() {
        if (pidTests != null) {
            pidTests.update();
        }
    }

    public void updateProgramTests() {
        if (programTests != null) {
            programTests.update();
        }
    }

    /**
     * Replaces the collection that getTestsByPid, pidTestLookup and pidListener use.
     */
    public synchronized void addPidEmbeddedTests(TestApiAccess access,
            Set<EmbeddedTest> tests) {
        pidTests = new PidTests(access, tests);
    }

    public synchronized void addProgramEmbeddedTests(TestApiAccess access,
            Set<EmbeddedTest> tests) {
        programTests = new ProgramTests(access, tests);
    }

    /**
     * The same instance on every call, so callers can hold it across addPidEmbeddedTests calls.
     */
    public TestLookup getPidTestLookup() {
        return pidTestLookup;
    }

    public TestLookup getProgramTestLookup() {
        return programTestLookup;
    }

}
