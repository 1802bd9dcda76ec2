package com.tortarix.vbu.mpeg.client.ui.buttonbar;

import com.tortarix.vbu.mpeg.api.analysis.test.InterfaceCardTest;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamTest;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.api.analysis.test.TestChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.test.TestGroup;
import com.tortarix.vbu.mpeg.api.analysis.test.TestStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;

/**
 * A source of test status for availability tests.
 */
public class TestStatusSource implements StatusSource, TestChangedListener {

    private final Test[] tests;
    private Callback callback = null;

    /**
     * Also the value used when there are no tests to combine.
     */
    private int currentStatus = 0;

    public TestStatusSource(Test test) {
        this(new Test[]{test});
    }

    public TestStatusSource(Test[] test) {
        this.tests = test;
        // No callback can be set yet, so this only sets the initial status.
        updateStatus();
    }

    /**
     * Creates a test status source, based on a start set of integer test IDs.
     * The relevant tests are found by descending from the given test group.
     */
    public TestStatusSource(TestGroup tg,
                            int[] testId) {
        List<Test> searchList = new ArrayList<Test>(testId.length);
        // The TreeSet drops duplicate IDs, so each ID is matched at most once. IDs that are never
        // found are dropped silently, so tests can be shorter than testId.
        Collection<Integer> ids = new TreeSet<Integer>();
        for (int id : testId) {
            ids.add(id);
        }
        findTests(tg, ids, searchList);
        tests = searchList.toArray(new Test[searchList.size()]);
        updateStatus();
    }

    /**
     * Search a test group and it's children for a collection of IDs.
     * <p/>
     * The ID list is modified (any ID found is removed).
     */
    protected void findTests(TestGroup startPoint, Collection<Integer> targets,
                             List<Test> results) {
        // Every early return ends the whole walk once all IDs are found.
        if (targets.isEmpty()) return;
        // Nodes with a null ID are never matched, but their children are still searched.
        if (startPoint.getId() != null && targets.contains(startPoint.getId())) {
            results.add(startPoint);
            targets.remove(startPoint.getId());
        }

        if (targets.isEmpty()) return;
        for (TestGroup child : startPoint.getTestGroups()) {
            findTests(child, targets, results);
            if (targets.isEmpty()) return;
        }

        for (Test t : startPoint.getTests()) {
            findTests(t, targets, results);
            if (targets.isEmpty()) return;
        }

    }

    /**
     * Search a test and it's children (if any) for a collection of IDs.
     * <p/>
     * The ID list is modified (any ID found is removed).
     */
    protected void findTests(Test startPoint, Collection<Integer> targets,
                             List<Test> results) {
        if (startPoint.getId() != null && targets.contains(startPoint.getId())) {
            results.add(startPoint);
            targets.remove(startPoint.getId());
        }
        if (targets.isEmpty()) return;

        List<Test> children = new LinkedList<Test>();
        // Only StreamTest and InterfaceCardTest have children. Any other test is a leaf.
        if (startPoint instanceof StreamTest) {
            StreamTest st = (StreamTest) startPoint;
            children.addAll(st.getSubTests());
            children.addAll(st.getPIDTests());
            children.addAll(st.getProgramTests());
        } else if (startPoint instanceof InterfaceCardTest) {
            children.addAll(((InterfaceCardTest) startPoint).getSubTests());
        }
        for (Test t : children) {
            findTests(t, targets, results);
            if (targets.isEmpty()) return;
        }
    }

    protected void updateStatus() {
        // -1 means no test has been seen yet. An empty tests array ends up as 0.
        int newStatus = -1;
        for (Test test : tests) {
            newStatus = (newStatus == -1) ? test.getStatus() :
                    TestStatus.determineWorstStatus(newStatus, test.getStatus());
            // Once the worst possible status is reached, no other test can change the result.
            if (TestStatus.isWorstStatus(newStatus)) break;
        }
        if (newStatus == -1) newStatus = 0;
        setCurrentStatus(newStatus);
    }

    protected void setCurrentStatus(int newStatus) {
        Callback c = null;
        // The compare and set are locked, and the callback runs outside the lock. It only runs
        // when the value actually changes.
        synchronized (this) {
            if (newStatus != currentStatus) {
                currentStatus = newStatus;
                c = callback;
            }
        }
        if (c != null) c.statusChanged(newStatus);
    }

    public int getTestStatus() {
        return currentStatus;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void startUpdating() {
        for (Test test : tests) {
            test.addTestChangedListener(this);
        }
        // Recomputed after registering, so changes made while stopped are picked up.
        updateStatus();
    }

    public void stopUpdating() {
        for (Test test : tests) {
            test.removeTestChangedListener(this);
        }
    }

    public void testChanged(Test test) {
        int thisStatus = test.getStatus();
        int res = TestStatus.compareStatus(thisStatus, currentStatus);
        // An equal status cannot change the aggregate, since currentStatus is already the worst.
        if (res == 0) return;
        // If there is only one test or the new status is worse, we can use its' value
        // Otherwise, we need to resolve again
        if (tests.length == 1 || res > 0) {
            setCurrentStatus(thisStatus);
        } else {
            updateStatus();
        }
    }
}
