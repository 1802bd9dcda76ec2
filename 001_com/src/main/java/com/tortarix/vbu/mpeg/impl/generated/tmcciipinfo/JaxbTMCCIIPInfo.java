package com.tortarix.vbu.mpeg.impl.generated.tmcciipinfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root of the info document. Both children are required by the schema but stay null if absent
 * after unmarshalling, so check isSetTMCC and isSetIIPSummary before use.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "tmcc", "iipSummary" })
@XmlRootElement(name="TMCCIIPInfo")
public class JaxbTMCCIIPInfo {

	@XmlElement(name = "TMCC", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/tmcciipinfo", required = true)
	protected JaxbTMCC tmcc;
	@XmlElement(name = "IIPSummary", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/tmcciipinfo", required = true)
	protected JaxbIIPSummary iipSummary;
	// Attributes get no namespace from @XmlSchema here, so InfoValid is unqualified, unlike the
	// child elements.
	@XmlAttribute(name = "InfoValid", required = true)
	protected int infoValid;

	/**
	 * Gets the value of the tmcc property.
	 * 
	 * @return possible object is {@link JaxbTMCC }
	 * 
	 */
	public JaxbTMCC getTMCC() {
		return tmcc;
	}

	/**
	 * Sets the value of the tmcc property.
	 * 
	 * @param value
	 *            allowed object is {@link JaxbTMCC }
	 * 
	 */
	public void setTMCC(JaxbTMCC value) {
		this.tmcc = value;
	}

	/**
	 * Checks whether the tmcc property is set.
	 * 
	 */
	public boolean isSetTMCC() {
		return tmcc != null;
	}

	/**
	 * Gets the value of the iipSummary property.
	 * 
	 * @return possible object is {@link JaxbIIPSummary }
	 * 
	 */
	public JaxbIIPSummary getIIPSummary() {
		return iipSummary;
	}

	/**
	 * Sets the value of the iipSummary property.
	 * 
	 * @param value
	 *            allowed object is {@link JaxbIIPSummary }
	 * 
	 */
	public void setIIPSummary(JaxbIIPSummary value) {
		this.iipSummary = value;
	}

	/**
	 * Checks whether the iipSummary property is set.
	 * 
	 */
	public boolean isSetIIPSummary() {
		return iipSummary != null;
	}

	/**
	 * Gets the value of the infoValid property.
	 * 
	 */
	public int getInfoValid() {
		return infoValid;
	}

	/**
	 * Sets the value of the infoValid property.
	 * 
	 */
	public void setInfoValid(int value) {
		this.infoValid = value;
	}

	/**
	 * Checks whether the infoValid property is set.
	 * 
	 */
	public boolean isSetInfoValid() {
		// Always true for the primitive; a missing InfoValid reads as 0.
		return true;
	}
}
