package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree.customsearch;

import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.SearchParameter;

/**
 * A factory for constructing editors for different types of search field.
 *
 */
public interface EditorFactory
{
    /**
     * Constructs a parameter editor for the given search parameter.
     *
     * @param parameter
     *            The search parameter being edited. This must not be null.
     * @return A newly constructed editor that is capable of editing the type
     *         of value for the given parameter.
     * @throws NullPointerException
     *             If the given parameter is null.
     */
    ValidatingEditor constructEditor(SearchParameter parameter);
}
