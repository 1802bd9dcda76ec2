/*
 * An immutable description of one test parameter: its type, numeric id, text limits, units and two
 * flags. A parameter's short code is a two-letter type prefix followed by the id. getType and
 * getNumber split such a code, and getShortCode builds one. Equality and hashing use all nine
 * fields.
 */
package com.tortarix.vbu.mpeg.impl.analysis.test;

import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;

import java.util.logging.Level;
import java.util.logging.Logger;

class ParameterDefinition {

	/**
	 * Each type maps to a prefix and a stream-level SNMP command; the PID, program and PID-group
	 * types also have a per-item command and an index offset.
	 */
	enum Type {STREAM_PARAMETER ("PS", SnmpCommand.PerStreamParameterValue), 
		PID_PARAMETER ("PP", SnmpCommand.DefaultPidParameterValue, SnmpCommand.PerPidParameterValue, 1),
		PROGRAM_PARAMETER ("PV", SnmpCommand.DefaultProgramParameterValue, SnmpCommand.PerProgramParameterValue, 0),
		PID_GROUP_PARAMETER ("PG", SnmpCommand.DefaultPidGroupParameterValue, SnmpCommand.PerPidGroupParameterValue, 0),
		/**
		 * The operational type has no command, and the unknown type has no prefix, so getType
		 * never matches it by prefix and returns it only as the fallback.
		 */
		OPERATIONAL_PARAMETER ("OP", null),
		UNKNOWN_PARAMETER (null, null)
		;
		
		final String prefix;
		final SnmpCommand streamLevelCommand;
		final SnmpCommand perItemCommand;
		final int itemIndexOffset;
		
		Type(String prefix, SnmpCommand command) {
			this.prefix = prefix;
			this.streamLevelCommand = command;
			this.perItemCommand = null;
			this.itemIndexOffset = 0;
		}
		
		Type(String prefix, SnmpCommand streamCommand, SnmpCommand perItemCommand, int itemIndexOffset) {
			this.prefix = prefix;
			this.streamLevelCommand = streamCommand;
			this.perItemCommand = perItemCommand;
			this.itemIndexOffset = itemIndexOffset;
		}
		
	}
	
	ParameterDefinition(Type type, int id, String desc, String min, String max, String nominal, String units, String isForInterfaceCard, boolean hidden) {
		this.type = type;
		this.id = id;
		this.description = desc;
		this.min = min;
		this.max = max;
		this.nominal = nominal;
		this.units = units;
		this.isForInterfaceCard = isForInterfaceCard(isForInterfaceCard);
		this.hidden = hidden;
	}
	
	private static boolean isForInterfaceCard(String isForInterfaceCard) {
		try {
			// Only text that parses to 1 counts as true; null, empty, non-numeric text or any
			// other number gives false.
			return isForInterfaceCard != null && isForInterfaceCard.length() > 0 && Integer.parseInt(isForInterfaceCard) == 1; //means set for interface card
		} catch (NumberFormatException e4) {
			//default false
		}
		return false;
		
	}
	
	/**
	 * Returns the first type, in declaration order, whose prefix starts the code: "PG4" gives
	 * PID_GROUP_PARAMETER and "XY1" gives UNKNOWN_PARAMETER.
	 */
	static Type getType(String shortCode) {
		for (Type t : Type.values()) {
			if (t.prefix != null && shortCode.startsWith(t.prefix))
				return t;
		}
		return Type.UNKNOWN_PARAMETER;
	}
	
	/**
	 * Assumes a two-character prefix: "PP12" gives 12, while "PP" (too short) and "PPx" (logged as
	 * invalid) give null.
	 */
	static Integer getNumber(String shortCode) {
		if (shortCode.length() < 3)
			return null;
		
		String numberString = shortCode.substring(2); // prefix + number
		Integer num = null;
		try {
			num = Integer.valueOf(numberString);
		} catch (NumberFormatException e) {
			Logger.getLogger("global").log(Level.WARNING, shortCode + " invalid label");
		}
		return num;
	}

	@Override
	public String toString() {
		StringBuilder buff = new StringBuilder();
		buff.append("Type = ");
		buff.append(type.prefix);
		buff.append("\r\n");
		buff.append("ID = ");
		buff.append(id);
		buff.append("\r\n");
		buff.append("Description = ");
		buff.append(description);
		buff.append("\r\n");
		buff.append("Min = ");
		buff.append(min);
		buff.append("\r\n");
		buff.append("Max = ");
		buff.append(max);
		buff.append("\r\n");
		buff.append("Nominal = ");
		buff.append(nominal);
		buff.append("\r\n");
		buff.append("Units = ");
		buff.append(units);
		buff.append("\r\n");
		return buff.toString();
	}
	
	/**
	 * For known types this is the inverse of getType and getNumber: PROGRAM_PARAMETER with id 7
	 * gives "PV7".
	 */
	public String getShortCode() {
		StringBuilder shortCode = new StringBuilder();
		shortCode.append(type.prefix);
		shortCode.append(id);
		return shortCode.toString();
	}
	
	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		
		if (!(o instanceof ParameterDefinition))
			return false;
		
		ParameterDefinition p = (ParameterDefinition) o;
		
		// Every field takes part, so two definitions differing only in units or the hidden flag
		// are not equal.
		if (type != p.type) return false;
		if (id != p.id) return false;
		if (!description.equals(p.description)) return false;
		if (!min.equals(p.min)) return false;
		if (!max.equals(p.max)) return false;
		if (!nominal.equals(p.nominal)) return false;
		if (!units.equals(p.units)) return false;
		if (isForInterfaceCard != p.isForInterfaceCard) return false;
		if (hidden != p.hidden) return false;
		
		// made it this far
		return true;
	}
	
	// consistent with equals: built from the same fields
	@Override
	public int hashCode(){
	    int hash = 17;
	    hash = 37*hash + type.hashCode();
	    hash = 37*hash + id;
	    hash = 37*hash + description.hashCode();
	    hash = 37*hash + min.hashCode();
	    hash = 37*hash + max.hashCode();
	    hash = 37*hash + nominal.hashCode();
	    hash = 37*hash + units.hashCode();
	    
	    // Each boolean adds 0 when true and 1 when false, so the flags change the hash just as
	    // they change equals.
	    hash = 37*hash + (isForInterfaceCard ? 0 : 1);
	    hash = 37*hash + (hidden ? 0 : 1);
	    return hash; 
	}
	
	/**
	 * Parsed once from the constructor's text argument and true only for an interface-card
	 * parameter.
	 */
	final boolean isForInterfaceCard;
	final boolean hidden;
	final Type type;
	final int id;
	final String description;
	final String min;
	final String max;
	final String nominal;
	final String units;
}
