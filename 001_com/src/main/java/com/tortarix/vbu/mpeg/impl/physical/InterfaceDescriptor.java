/*
 * Immutable description of one interface: its kind, its name, its id and the id of the card it
 * sits on.
 */
package com.tortarix.vbu.mpeg.impl.physical;

public class InterfaceDescriptor
{

	public enum Type
	{
		BASIC,
		CIP,
		IP,
		SERIALIZERQAMA,
		SERIALIZERQAMB,
		SERIALIZERQAMC,
		SERIALIZERLBAND,
		TIMESTAMPED
	}

	public final Type type;
	public final String name;
	public final int id, cardId;

	public InterfaceDescriptor(Type type, String name, int id, int cardId)
	{
		super();
		this.type = type;
		this.name = name;
		this.id = id;
		this.cardId = cardId;
	}

	/**
	 * Only id, name and type decide equality, and `hashCode` mixes the same three fields, so two
	 * descriptors that differ only in `cardId` are equal and hash alike.
	 */
	public boolean equals(Object o)
	{
		if(o == this) return true;
		if(! (o instanceof InterfaceDescriptor)) return false;
		InterfaceDescriptor other = (InterfaceDescriptor) o;
		if(this.id != other.id) return false;
		if(!this.name.equals(other.name)) return false;
		if(this.type != other.type) return false;
		return true;
	}

	public int hashCode()
	{
		int hash = 17;
		hash = 37 * hash + id;
		hash = 37 * hash + name.hashCode();
		hash = 37 * hash + type.hashCode();
		return hash;
	}
}
