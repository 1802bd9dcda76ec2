/*
 * Setting base that holds a fixed description text, which getDescription returns and subclasses
 * cannot override.
 */
package com.tortarix.vbu.mpeg.impl.physical;

abstract class SerializerInterfaceSetting<T> extends InterfaceSettingImpl<T> {
	
	public SerializerInterfaceSetting(String description) {
		super();
		this.description = description;
	}

	@Override
	public final String getDescription() {
		return this.description;
	}
	
	private final String description;
}
