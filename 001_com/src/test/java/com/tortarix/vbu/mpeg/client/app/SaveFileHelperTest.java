/*
 * Checks, through reflection, how SaveFileHelper's nested progress adapter starts when the save it
 * watches already reports the complete state.
 */
package com.tortarix.vbu.mpeg.client.app;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.SaveFileMediator;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ProgressModel;

import java.io.File;
import java.lang.reflect.Constructor;

import org.junit.jupiter.api.Test;

class SaveFileHelperTest {

    /** A save that ended before the progress dialog came up: the dialog's model starts complete. */
    @Test
    void saveAlreadyCompleteGivesACompleteProgressModel() throws Exception {
        // A mediator fixed in the complete state; start and setCallback do nothing, so only the
        // state it reports when the adapter is built can make the model complete.
        SaveFileMediator done = new SaveFileMediator() {
            public String getState() { return "complete"; }
            public String getSaveResponse() { return "ok"; }
            public void start(File f, boolean overwrite, String trigPrefix, String description) { }
            public void setCallback(Callback callback) { }
        };
        // A string provider is installed for the test, and the one it replaces is put back in
        // finally so later tests see it unchanged.
        UiString.StringProvider old = UiString.setStringProvider(new MpegApp.MpegAppStrings());
        try {
            // The nested class is found by its binary name, outer name plus "$", and made
            // accessible before its constructor is called with the mediator.
            Constructor<?> adapter = Class.forName(SaveFileHelper.class.getName() + "$SaveFileProgressAdapter")
                .getDeclaredConstructor(SaveFileMediator.class);
            adapter.setAccessible(true);
            ProgressModel model = (ProgressModel) adapter.newInstance(done);
            assertTrue(model.isComplete());
        } finally {
            UiString.setStringProvider(old);
        }
    }
}
