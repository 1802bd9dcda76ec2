/*
 * Holds ATSC event and caption information for a video stream in plain fields, plus a set flag
 * that records whether any value has been written. Each setter stores its value and raises the
 * flag, so isSet is false on a fresh instance and true after any setter call, even one that writes
 * false or null.
 */
package com.tortarix.vbu.mpeg.impl.analysis.es;

import com.tortarix.vbu.mpeg.api.analysis.es.AtscAttributes;

public class AtscAttributesImpl implements AtscAttributes {

	/**
	 * Once raised, this flag is never cleared by this class.
	 */
	private boolean set = false;
	
	private String rating = null;
	/**
	 * Boxed so that getEitEventId returns null until setEitEventId has been called.
	 */
	private Integer eventId = null;
	
	private boolean cc608Signalled = false;
	private boolean cc608Present = false;
	private boolean cc708Signalled = false;
	private boolean cc708Present = false;
	
	public AtscAttributesImpl() {
		
	}
	
	public boolean isSet() {
		return this.set;
	}
	
	public Integer getEitEventId() {
		return eventId;
	}

	public void setEitEventId(int eventId) {
		this.eventId = eventId;
		this.set = true;
	}

	public String getEitRating() {
		return rating;
	}

	public void setEitRating(String rating) {
		this.rating = rating;
		this.set = true;
	}

	public boolean is608Present() {
		return cc608Present;
	}

	public void set608Present(boolean cc608Present) {
		this.cc608Present = cc608Present;
		this.set = true;
	}

	public boolean is608Signalled() {
		return cc608Signalled;
	}

	public void set608Signalled(boolean cc608Signalled) {
		this.cc608Signalled = cc608Signalled;
		this.set = true;
	}

	public boolean is708Present() {
		return cc708Present;
	}

	public void set708Present(boolean cc708Present) {
		this.cc708Present = cc708Present;
		this.set = true;
	}

	public boolean is708Signalled() {
		return cc708Signalled;
	}

	public void set708Signalled(boolean cc708Signalled) {
		this.cc708Signalled = cc708Signalled;
		this.set = true;
	}

}
