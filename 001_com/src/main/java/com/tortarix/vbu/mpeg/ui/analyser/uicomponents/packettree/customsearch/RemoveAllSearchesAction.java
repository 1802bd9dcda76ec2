/*
 * Swing action that clears every search held by the CustomSearchManager, using the shared
 * RemoveAll label and icon.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree.customsearch;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
public class RemoveAllSearchesAction extends AbstractAction
{
    private final CustomSearchManager csm;

    public RemoveAllSearchesAction(CustomSearchManager csm)
    {
        super(UiString.getString("RemoveAll"), Images.ImagesEnum.RemoveAllPackets.getIcon());
        this.csm = csm;
    }

    @Override
    public boolean isEnabled()
    {
        // Enablement is worked out on each call instead of through setEnabled, so this class fires
        // no enabled property change.
        return csm.size() > 0;
    }

    @Override
    public void actionPerformed(ActionEvent ev)
    {
        csm.removeAll();
    }
}
