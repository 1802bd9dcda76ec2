package com.tortarix.vbu.mpeg.client.ui.framework;

import java.awt.Component;

/**
 * Interface for all classes which can be used as the main layout managers
 * of panels in the MainFrame.
 */
public interface ViewLayout
{
    /**
     * Returns the <code>Component</code> corresponding to this view.
     * We cannot simply use a generic type here as we have no way
     * of ensuring that a subclass of ViewLayout overrides getViewComponent
     * and specifies its own concrete return value.
     */
    public Component getViewComponent();

    /**
     * Allow child classes to store appropriate state to the displayed object
     * so the view can be restored.
     *
     * Subclasses should override this and throw out non-displayable commands.
     *
     * @return The <code>BasePanel</code> to be displayed in a torn-off window.
     */
    public BasePanel floatTarget(TreeNavigationCommand node);


    /**
     * Initialise the view according to the specified state.
     *
     * After initalisation the view should remove any dependency on, and
     * strong reference to, the <code>commandMode</code>, which may now
     * go out of scope and be subject to garbage collection.
     */
    public void initialise(TreeNavigationCommand commandMode);

    /**
     * Release the view, removing dependency on the model's data.
     * This method is called when context switching out.
     * release() should also be used to remove strong references to the originating
     * {@link TreeNavigationCommand}:, so that it may go out of scope, (e.g. nodes, and
     * parent interfaces).
     * After release(), reference to the original <code>TreeNavigationCommand</code> should
     * be removed (on the assumption that it is already scheduled for garbage collection).
     *
     */
    public void release();
}
