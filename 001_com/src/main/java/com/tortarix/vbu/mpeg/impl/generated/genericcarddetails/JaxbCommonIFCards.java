/*
 * Binds the CommonIFCards root element: a list of JaxbCommonIFCard children, then optional
 * CIPInteractionInfo and CIPFirmwareInfo blocks, plus a Selected attribute. The card list is
 * created only when first needed and is returned live. The two info blocks are plain references
 * that stay null when absent. JAXB fills all fields directly.
 */
package com.tortarix.vbu.mpeg.impl.generated.genericcarddetails;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "commonIFCard",
    "cipInteractionInfo",
    "cipFirmwareInfo"
})
@XmlRootElement(name = "CommonIFCards")
public class JaxbCommonIFCards {

    @XmlElement(name = "CommonIFCard", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails", required = true)
    protected List<JaxbCommonIFCard> commonIFCard;
    @XmlElement(name = "CIPInteractionInfo", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails")
    protected JaxbCIPInteractionInfo cipInteractionInfo;
    @XmlElement(name = "CIPFirmwareInfo", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails")
    protected JaxbCIPFirmwareInfo cipFirmwareInfo;
    // Selected is independent of the list. Nothing here limits it by the number of cards, and an
    // absent attribute leaves it at 0.
    @XmlAttribute(name = "Selected", required = true)
    protected int selected;

    public List<JaxbCommonIFCard> getCommonIFCard() {
        if (commonIFCard == null) {
            commonIFCard = new ArrayList<>();
        }
        return this.commonIFCard;
    }

    // False when the list is null or empty, so a list that callers emptied counts as unset, just
    // like one never created.
    public boolean isSetCommonIFCard() {
        return ((this.commonIFCard!= null)&&(!this.commonIFCard.isEmpty()));
    }

    public void unsetCommonIFCard() {
        this.commonIFCard = null;
    }

    public JaxbCIPInteractionInfo getCIPInteractionInfo() {
        return cipInteractionInfo;
    }

    public void setCIPInteractionInfo(JaxbCIPInteractionInfo value) {
        this.cipInteractionInfo = value;
    }

    public boolean isSetCIPInteractionInfo() {
        return (this.cipInteractionInfo!= null);
    }

    public JaxbCIPFirmwareInfo getCIPFirmwareInfo() {
        return cipFirmwareInfo;
    }

    public void setCIPFirmwareInfo(JaxbCIPFirmwareInfo value) {
        this.cipFirmwareInfo = value;
    }

    public boolean isSetCIPFirmwareInfo() {
        return (this.cipFirmwareInfo!= null);
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int value) {
        this.selected = value;
    }

    public boolean isSetSelected() {
        return true;
    }

}
