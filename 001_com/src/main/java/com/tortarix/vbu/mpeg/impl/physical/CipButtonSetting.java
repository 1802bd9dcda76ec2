/*
 * Models a card parameter shown as a push button. The constructor takes the button text from the
 * matching enumeration description, and pressing the button writes "1" through the inherited
 * string setter.
 */
package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.api.physical.ButtonInterfaceSetting;
import com.tortarix.vbu.mpeg.api.system.UserType;
import com.tortarix.vbu.mpeg.impl.generated.genericcarddetails.JaxbEnumerationDescription;
import com.tortarix.vbu.mpeg.impl.generated.genericcarddetails.JaxbParameterDescription;
import com.tortarix.vbu.mpeg.impl.util.StringUtils;

import java.util.List;

public class CipButtonSetting extends CipSetting<Object> implements ButtonInterfaceSetting {

    private String buttonName = null;
    private int graph = -1;

    public CipButtonSetting(CipSetting.CipSettingData data, JaxbParameterDescription paramData, List<JaxbEnumerationDescription> enums, UserType userType, boolean readOnlySuffix) {
        super(data, paramData, userType, readOnlySuffix);

        // Takes the first enumeration whose ID equals the parameter's enumeration ID. The label is
        // the second entry of that enumeration's parsed value list, so the list needs at least two
        // entries.
        for (JaxbEnumerationDescription jDesc : enums) {
            if (jDesc.getID() == paramData.getEnumerationID()) {
                buttonName = StringUtils.getValues(jDesc.getValue()).get(1);
                break;
            }
        }
        // The related graph ID comes straight from the parameter description, replacing the
        // initial -1.
        graph = paramData.getRelatedGraph();

        // if we didnt find an buttonName, then ERROR
        if (buttonName == null)
            buttonName = "ERROR";
    }

    public Object getValue() {
        return null;
    }

    public boolean setValue(Object value) {
        return true;
    }

    public String getButtonString() {
        return buttonName;
    }


    /**
     * Pressing the button always sends the string "1"; the typed getValue/setValue pair plays no
     * part in this.
     */
    public void performAction() {
        setStringValue("1");
    }

    public Class getValueType() {
        return Boolean.class;
    }

    public boolean isValidValue(Object value, StringBuilder failReason) {
        return true;
    }

    public int getRelatedGraphId() {
        return graph;
    }
}
