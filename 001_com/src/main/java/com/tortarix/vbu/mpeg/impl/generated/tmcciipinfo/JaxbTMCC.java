package com.tortarix.vbu.mpeg.impl.generated.tmcciipinfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Binds fields, not getters, so XML names come from the field annotations and the upper-case
 * getter names such as getTMCCIdentifier have no effect on the document.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "tmccIdentifier", "bufferResetControlFlag", "switchOnControlFlag", "initializationTimingHeadPacketFlag", "frameHeadPacketFlag", "frameIndicator", "layerIndicator", "countDownIndex", "acDataInvalidFlag", "acDataEffectiveBytes", "tspCounter", "acData", "tmccRawBytes" })
@XmlRootElement(name = "TMCC")
public class JaxbTMCC {

	// The namespace is repeated on every element because @XmlSchema here leaves elementFormDefault
	// unset. Without it, child elements would be in no namespace and would not match on unmarshal.
	@XmlElement(name = "TMCCIdentifier", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/tmcciipinfo")
	protected int tmccIdentifier;
	@XmlElement(name = "BufferResetControlFlag", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/tmcciipinfo")
	protected int bufferResetControlFlag;
	@XmlElement(name = "SwitchOnControlFlag", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/tmcciipinfo")
	protected int switchOnControlFlag;
	@XmlElement(name = "InitializationTimingHeadPacketFlag", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/tmcciipinfo")
	protected int initializationTimingHeadPacketFlag;
	@XmlElement(name = "FrameHeadPacketFlag", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/tmcciipinfo")
	protected int frameHeadPacketFlag;
	@XmlElement(name = "FrameIndicator", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/tmcciipinfo")
	protected int frameIndicator;
	@XmlElement(name = "LayerIndicator", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/tmcciipinfo")
	protected int layerIndicator;
	@XmlElement(name = "CountDownIndex", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/tmcciipinfo")
	protected int countDownIndex;
	@XmlElement(name = "ACDataInvalidFlag", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/tmcciipinfo")
	protected int acDataInvalidFlag;
	@XmlElement(name = "ACDataEffectiveBytes", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/tmcciipinfo")
	protected int acDataEffectiveBytes;
	@XmlElement(name = "TSPCounter", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/tmcciipinfo")
	protected int tspCounter;
	// required is not checked during unmarshalling unless a schema is attached, so a missing
	// ACData leaves this null.
	@XmlElement(name = "ACData", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/tmcciipinfo", required = true)
	protected String acData;
	@XmlElement(name = "TMCCRawBytes", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/tmcciipinfo", required = true)
	protected String tmccRawBytes;

	/**
	 * Gets the value of the tmccIdentifier property.
	 * 
	 */
	public int getTMCCIdentifier() {
		return tmccIdentifier;
	}

	/**
	 * Sets the value of the tmccIdentifier property.
	 * 
	 */
	public void setTMCCIdentifier(int value) {
		// Any int is accepted; no flag or range check is made here or on unmarshal.
		this.tmccIdentifier = value;
	}

	/**
	 * Checks whether the tmccIdentifier property is set.
	 * 
	 */
	public boolean isSetTMCCIdentifier() {
		// A primitive int cannot be absent. A missing element leaves 0, and this check cannot tell
		// that from an explicit 0.
		return true;
	}

	/**
	 * Gets the value of the bufferResetControlFlag property.
	 * 
	 */
	public int getBufferResetControlFlag() {
		return bufferResetControlFlag;
	}

	/**
	 * Sets the value of the bufferResetControlFlag property.
	 * 
	 */
	public void setBufferResetControlFlag(int value) {
		this.bufferResetControlFlag = value;
	}

	/**
	 * Checks whether the bufferResetControlFlag property is set.
	 * 
	 */
	public boolean isSetBufferResetControlFlag() {
		return true;
	}

	/**
	 * Gets the value of the switchOnControlFlag property.
	 * 
	 */
	public int getSwitchOnControlFlag() {
		return switchOnControlFlag;
	}

	/**
	 * Sets the value of the switchOnControlFlag property.
	 * 
	 */
	public void setSwitchOnControlFlag(int value) {
		this.switchOnControlFlag = value;
	}

	/**
	 * Checks whether the switchOnControlFlag property is set.
	 * 
	 */
	public boolean isSetSwitchOnControlFlag() {
		return true;
	}

	/**
	 * Gets the value of the initializationTimingHeadPacketFlag property.
	 * 
	 */
	public int getInitializationTimingHeadPacketFlag() {
		return initializationTimingHeadPacketFlag;
	}

	/**
	 * Sets the value of the initializationTimingHeadPacketFlag property.
	 * 
	 */
	public void setInitializationTimingHeadPacketFlag(int value) {
		this.initializationTimingHeadPacketFlag = value;
	}

	/**
	 * Checks whether the initializationTimingHeadPacketFlag property is set.
	 * 
	 */
	public boolean isSetInitializationTimingHeadPacketFlag() {
		return true;
	}

	/**
	 * Gets the value of the frameHeadPacketFlag property.
	 * 
	 */
	public int getFrameHeadPacketFlag() {
		return frameHeadPacketFlag;
	}

	/**
	 * Sets the value of the frameHeadPacketFlag property.
	 * 
	 */
	public void setFrameHeadPacketFlag(int value) {
		this.frameHeadPacketFlag = value;
	}

	/**
	 * Checks whether the frameHeadPacketFlag property is set.
	 * 
	 */
	public boolean isSetFrameHeadPacketFlag() {
		return true;
	}

	/**
	 * Gets the value of the frameIndicator property.
	 * 
	 */
	public int getFrameIndicator() {
		return frameIndicator;
	}

	/**
	 * Sets the value of the frameIndicator property.
	 * 
	 */
	public void setFrameIndicator(int value) {
		this.frameIndicator = value;
	}

	/**
	 * Checks whether the frameIndicator property is set.
	 * 
	 */
	public boolean isSetFrameIndicator() {
		return true;
	}

	/**
	 * Gets the value of the layerIndicator property.
	 * 
	 */
	public int getLayerIndicator() {
		return layerIndicator;
	}

	/**
	 * Sets the value of the layerIndicator property.
	 * 
	 */
	public void setLayerIndicator(int value) {
		this.layerIndicator = value;
	}

	/**
	 * Checks whether the layerIndicator property is set.
	 * 
	 */
	public boolean isSetLayerIndicator() {
		return true;
	}

	/**
	 * Gets the value of the countDownIndex property.
	 * 
	 */
	public int getCountDownIndex() {
		return countDownIndex;
	}

	/**
	 * Sets the value of the countDownIndex property.
	 * 
	 */
	public void setCountDownIndex(int value) {
		this.countDownIndex = value;
	}

	/**
	 * Checks whether the countDownIndex property is set.
	 * 
	 */
	public boolean isSetCountDownIndex() {
		return true;
	}

	/**
	 * Gets the value of the acDataInvalidFlag property.
	 * 
	 */
	public int getACDataInvalidFlag() {
		return acDataInvalidFlag;
	}

	/**
	 * Sets the value of the acDataInvalidFlag property.
	 * 
	 */
	public void setACDataInvalidFlag(int value) {
		this.acDataInvalidFlag = value;
	}

	/**
	 * Checks whether the acDataInvalidFlag property is set.
	 * 
	 */
	public boolean isSetACDataInvalidFlag() {
		return true;
	}

	/**
	 * Gets the value of the acDataEffectiveBytes property.
	 * 
	 */
	public int getACDataEffectiveBytes() {
		return acDataEffectiveBytes;
	}

	/**
	 * Sets the value of the acDataEffectiveBytes property.
	 * 
	 */
	public void setACDataEffectiveBytes(int value) {
		this.acDataEffectiveBytes = value;
	}

	/**
	 * Checks whether the acDataEffectiveBytes property is set.
	 * 
	 */
	public boolean isSetACDataEffectiveBytes() {
		return true;
	}

	/**
	 * Gets the value of the tspCounter property.
	 * 
	 */
	public int getTSPCounter() {
		return tspCounter;
	}

	/**
	 * Sets the value of the tspCounter property.
	 * 
	 */
	public void setTSPCounter(int value) {
		this.tspCounter = value;
	}

	/**
	 * Checks whether the tspCounter property is set.
	 * 
	 */
	public boolean isSetTSPCounter() {
		return true;
	}

	/**
	 * Gets the value of the acData property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getACData() {
		return acData;
	}

	/**
	 * Sets the value of the acData property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setACData(String value) {
		this.acData = value;
	}

	/**
	 * Checks whether the acData property is set.
	 * 
	 */
	public boolean isSetACData() {
		// Unlike the int properties, this reports whether a value was actually unmarshalled or
		// set; a null value is left out when marshalling.
		return acData != null;
	}

	/**
	 * Gets the value of the tmccRawBytes property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTMCCRawBytes() {
		return tmccRawBytes;
	}

	/**
	 * Sets the value of the tmccRawBytes property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setTMCCRawBytes(String value) {
		this.tmccRawBytes = value;
	}

	/**
	 * Checks whether the tmccRawBytes property is set.
	 * 
	 */
	public boolean isSetTMCCRawBytes() {
		// Same null rule as isSetACData; getTMCCRawBytes returns null whenever this is false.
		return tmccRawBytes != null;
	}

}
