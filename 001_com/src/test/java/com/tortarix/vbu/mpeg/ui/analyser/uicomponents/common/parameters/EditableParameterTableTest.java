/*
 * Checks that editParameter opens the editor on the row of the parameter it is given, both with no
 * selection and with another row selected. The test points user.home at a temporary folder and
 * sets up strings, images and themes. It then builds a table over two stub parameters on the event
 * thread, records the editing row of each attempt, and asserts on the test thread.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.parameters;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.test.Parameter;
import com.tortarix.vbu.mpeg.client.app.MpegApp;
import com.tortarix.vbu.mpeg.client.theme.ThemeManager;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EditableParameterTableTest {

    /**
     * Fixed stub with range 0–100 ms and value and nominal both 10; setValue does nothing, so the
     * two rows differ only in description and short name.
     */
    private static Parameter parameter(String description) {
        return new Parameter() {
            public String getDescription() { return description; }
            public String getMinimum() { return "0"; }
            public String getMaximum() { return "100"; }
            public String getNominal() { return "10"; }
            public String getUnits() { return "ms"; }
            public Validated<String> getValue() { return new Validated<String>("10"); }
            public void setValue(String newValue) { }
            public boolean updateValue() { return true; }
            public boolean changedFromNominal() { return false; }
            public boolean isForRFCard() { return false; }
            public boolean isHidden() { return false; }
            public String getParameterShortName() { return description; }
        };
    }

    /** Editing a parameter opens the editor on that parameter's row, whatever row is selected. */
    @Test
    void editParameterEditsTheGivenParametersRow(@TempDir Path home) throws Exception {
        // Setup runs against the temporary home; the finally block puts the old value back even
        // when an assertion fails.
        String oldHome = System.getProperty("user.home");
        System.setProperty("user.home", home.toString());
        try {
            UiString.setStringProvider(new MpegApp.MpegAppStrings());
            Images.construct();
            ThemeManager themes = new ThemeManager();
            Parameter first = parameter("First");
            Parameter second = parameter("Second");
            List<Parameter> parameters = Arrays.asList(first, second);
            // An array is used because the lambda cannot assign to local variables; it is read
            // only after invokeAndWait has returned.
            int[] editing = new int[2];
            SwingUtilities.invokeAndWait(() -> {
                // The root is the list itself and children are matched by identity with it, so any
                // other parent has no children and "second" sits at row 1.
                EditableParametersTableModel model = new EditableParametersTableModel(false, null) {
                    public Object getRoot() { return parameters; }
                    public Object getChild(Object parent, int index) { return parent == parameters ? parameters.get(index) : null; }
                    public int getChildCount(Object parent) { return parent == parameters ? parameters.size() : 0; }
                };
                EditableParameterTable table = new EditableParameterTable(themes, model) { };
                // nothing selected
                table.editParameter(second);
                editing[0] = table.getEditingRow();
                // Ends the first edit so that the second call starts with no editor open.
                table.removeEditor();
                // the other row selected
                table.changeSelection(0, 1, false, false);
                table.editParameter(second);
                editing[1] = table.getEditingRow();
            });
            assertEquals(1, editing[0]);
            assertEquals(1, editing[1]);
        } finally {
            System.setProperty("user.home", oldHome);
        }
    }
}
