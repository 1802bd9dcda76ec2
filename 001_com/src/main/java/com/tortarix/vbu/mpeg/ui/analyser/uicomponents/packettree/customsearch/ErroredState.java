package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree.customsearch;

import javax.swing.JComponent;

/**
 * Rows that have erroneous fields implement this.
 */
public interface ErroredState
{
    /**
     * Retrieves the name of the bound property that is updated when the errored
     * state of this component changes.
     */
    String ERRORED_PROPERTY_NAME = "errored";

    /**
     * @return True if this item or its children has an error in it; false
     *         otherwise.
     */
    boolean isErrored();

    /**
     * @return The first component with an error within this component, or the
     *         component that is the error if this is a leaf component. Null
     *         will be returned if this component is not erroneous.
     */
    JComponent getFirstErroredComponent();

    /**
     * @return The first error message from an erroneous sub component, or from
     *         this component if it is a leaf.
     */
    String getFirstErrorMessage();
}
