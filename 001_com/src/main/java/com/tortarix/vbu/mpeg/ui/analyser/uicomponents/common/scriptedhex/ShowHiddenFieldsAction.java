package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.scriptedhex;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.GeneralPreferences;
import com.tortarix.vbu.mpeg.uicomponents.SelectableAction;

import java.awt.event.ActionEvent;

/**
 * The Class ShowHiddenFieldsAction.
 *
 */
public class ShowHiddenFieldsAction extends SelectableAction
{

    /** The target model. */
    private LinkedDataModel targetModel;

    /** The session. */
    private final MpegSession session;

    /**
     * Instantiates a new show hidden fields action.
     *
     * @param targetModel the target model
     * @param session the session
     */
    public ShowHiddenFieldsAction(LinkedDataModel targetModel, MpegSession session)
    {
        // The initial checked state is taken from the model.
        super(UiString.getString("ShowHiddenFields"), null, targetModel.getShowHiddenFields());
        this.targetModel = targetModel;
        this.session = session;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        // The action toggles its own state instead of reading the event source.
        setSelected(!isSelected());
        targetModel.setShowHiddenFields(isSelected());
        GeneralPreferences pref = session.getGeneralPreferences();
        // The preference is stored so that panels built later start with the same setting. It is
        // skipped when there are no preferences.
        if(pref != null)
        {
            pref.setShowHiddenFields(isSelected());
        }
    }
}
