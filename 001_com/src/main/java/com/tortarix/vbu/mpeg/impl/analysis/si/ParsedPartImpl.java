/*
 * Turns an evaluated script part into a display tree node that captures its name, bit position,
 * length, display text, value and error level when it is built. A list part becomes a node whose
 * children are built recursively, each starting where the previous child ended. Children that
 * belong to a script group go under container nodes that mirror the group hierarchy. Error levels
 * rise from children to parents, and visibility, which depends on an error or a display name,
 * decides which children the visible-index accessors count.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si;

import com.tortarix.vbu.mpeg.api.analysis.si.ParsedPart;
import com.tortarix.vbu.mpeg.api.analysis.si.ParsedPartContainer;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.script.BitfieldPart;
import com.tortarix.vbu.script.ErrorPart;
import com.tortarix.vbu.script.Numeric;
import com.tortarix.vbu.script.RawbytesPart;
import com.tortarix.vbu.script.RuntimeContext;
import com.tortarix.vbu.script.SCPList;
import com.tortarix.vbu.script.SCPPart;
import com.tortarix.vbu.script.ScriptException;
import com.tortarix.vbu.script.template.Group;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ParsedPartImpl implements ParsedPart {
	private ArrayList children;
	private int visibleCount = 0;
	private String display;
	private String value;
	/**
	 * The level is 0 for a clean part, 1 when validation failed, and 2 for an ErrorPart or a value
	 * that could not be read; a list takes the maximum over its children.
	 */
	private int errorLevel = 0;
	private boolean isLoop = false;
	private String name;
	private int length = 0;
	private int startBit = -1;
    /**
     * Holds the validation failure reason, or the field value when reading the display value
     * failed.
     */
    private String extendedText = null;

	ParsedPartImpl(SCPPart part, RuntimeContext.StackFrame stackFrame,
			ScriptParser.ParseErrorCallback callback) {
		this(part, stackFrame, 0, callback);
	}

	/**
	 * Create a ParsedPart instance capturing the state of the given SCPPart at
	 * the time of its invocation.
	 * 
	 * @param part
	 *            an SCPPart instance that has been parsed correctly.
	 * @param stackFrame
	 *            the stack frame from which to extract a part value
	 * @param startBitIndex
	 *            the absolute bit offset into the MPEG stream from which this
	 *            part instance starts
	 * @param callback
	 *            a ParseErrorCallback to report semantic errors in the part
	 *            definition to.
	 */
	private ParsedPartImpl(SCPPart part, RuntimeContext.StackFrame stackFrame,
			int startBitIndex, ScriptParser.ParseErrorCallback callback) {
		errorLevel = 0;
		if (part.didValidationFail()) {
			errorLevel = 1;
            extendedText = part.getValidationFailureReason();
		}
		if (part instanceof ErrorPart) {
			errorLevel = 2;
		}
		isLoop = part instanceof SCPList;
		try {
			name = part.getName();
			startBit = startBitIndex;
			length = part.getLength();
			display = part.getDisplayName();
			try {
				// A display value joins the display text as "name = value"; with no display value,
				// a bitfield falls back to its number, so 255 reads "255 (0xFF)".
				value = part.getDisplayValue(stackFrame);
				if (value != null) {
					if (display != null)
						display += " = " + value;
				} else if (part instanceof BitfieldPart) {
					long intValue = ((BitfieldPart) part).longValue();
					value = Long.toString(intValue) + " (0x"
							+ Long.toHexString(intValue).toUpperCase() + ")";
				}
				// Raw bytes always override the value with two-digit uppercase hex separated by
				// spaces, so bytes 0x0A and 0xFF give "0A FF".
				if (part instanceof RawbytesPart) {
					StringBuilder buf = new StringBuilder();
					byte[] bytes = ((RawbytesPart) part).arrayValue();
					for (int i = 0; i < bytes.length; i++) {
						if (i > 0)
							buf.append(' ');
						int byteValue = Numeric.intUnsigned(bytes[i]);
						if (byteValue < 16)
							buf.append('0');
						buf.append(Integer.toHexString(byteValue).toUpperCase());
					}
					value = buf.toString();
				}
			} catch (ScriptException ex) {
				// this implies that we were not able to retrieve the value of
				// the part
				Logger.getLogger("global").log(Level.INFO,
						"ScriptException while trying to display field "+display, ex);
				if (display != null)
					display += " = " + ex.getMessage();
				// we may still have a bitfield part giving us the value
				if (part instanceof BitfieldPart) {
					long intValue = ((BitfieldPart) part).longValue();
					value = Long.toString(intValue) + " (0x"
							+ Long.toHexString(intValue).toUpperCase() + ")";
				}
				// A failed read marks the part as an error. When a bitfield value was still
				// obtained, it goes into extendedText, replacing any validation reason.
				errorLevel = 2;
                if (value != null)
                {
                    extendedText = "Field value = "+value;
                }
			}
			// A list without a display name shows its name, so a named list stays visible.
			if (part instanceof SCPList) {
				if (display == null) {
					display = name;
				}
				SCPList list = (SCPList) part;
				children = new ArrayList(list.size());
				Enumeration components = list.elements();
				// Seeding the map with the list's own group sends children of that group straight
				// to this node; other groups get containers on first use.
				Map containerMap = new HashMap();
				if (part.getGroup() != null)
					containerMap.put(part.getGroup(), this);
				RuntimeContext.StackFrame frame = stackFrame.createStackFrame(list);
				while (components.hasMoreElements()) {
					SCPPart child = (SCPPart) components.nextElement();
					ParsedPartImpl childEntry = new ParsedPartImpl(child, frame,
							startBitIndex, callback);
					if (child.getGroup() != null) {
						ParsedPart container = getOrCreateGroupContainer(child
								.getGroup(), containerMap, startBitIndex);
						container.addChild(childEntry);
					} else
						addChild(childEntry);
					errorLevel = Math.max(errorLevel, childEntry.getErrorLevel());
					// Each child starts where the previous one ended: with lengths 8 and 16 from a
					// start of 0, the children start at bits 0 and 8, and the next one at 24.
					startBitIndex += child.getLength();
					frame.setFThis(frame.getFNext());
				}
			}
		} catch (ScriptException ex) {
			if (callback != null)
				callback.displayError(ex.getCode(), ex.getSeverity(), ex
						.getMessage());
			else
				Logger.getLogger("global").logp(Level.WARNING, "ParsedPartImpl",
						"ParsedPartImpl(SCPPart)",
						"Script exception " + ex);
		}
	}

	/**
	 * Each group gets one container, cached in the map. A group without a parent is attached to
	 * this node; otherwise the parent's container is found or created first, so a chain of nested
	 * groups starts at the offset of the first child that needs it.
	 */
	private ParsedPart getOrCreateGroupContainer(Group group, Map containerMap,
			int startOffset) {
		if (containerMap.containsKey(group))
			return (ParsedPart) containerMap.get(group);
		ParsedPartContainer created = new ParsedPartContainer(group.getName(),
				startOffset);
		containerMap.put(group, created);
		if (group.getParent() == null)
			addChild(created);
		else {
			getOrCreateGroupContainer(group.getParent(), containerMap,
					startOffset).addChild(created);
		}
		return created;
	}

	public ParsedPart getChild(int index) {
		if (children == null)
			throw new ArrayIndexOutOfBoundsException(index);
		return ((ParsedPart) children.get(index));
	}

	/**
	 * Indices count only visible children: with children visible A, hidden B and visible C, index
	 * 1 gives C.
	 */
	public ParsedPart getVisibleChild(int index) {
		if (index >= visibleCount) {
			throw new ArrayIndexOutOfBoundsException(index);
		}
		for (int i = 0; i < getChildCount(); i++) {
			ParsedPart child = getChild(i);
			if (child.isVisible()) {
				if (index == 0)
					return child;
				else
					--index;
			}
		}
		assert (false);
		return null;
	}

	public int getChildCount() {
		return children != null ? children.size() : 0;
	}

	public int getVisibleChildCount() {
		return visibleCount;
	}

	public int indexOf(ParsedPart node) {
		return children != null ? children.indexOf(node) : -1;
	}

	/**
	 * Returns -1 for a hidden node or for one that is not among the children.
	 */
	public int visibleIndexOf(ParsedPart node) {
		if (!node.isVisible())
			return -1;
		int index = 0;
		for (int i = 0; i < getChildCount(); i++) {
			ParsedPart child = getChild(i);
			if (child.isVisible()) {
				if (child.equals(node))
					return index;
				++index;
			}
		}
		return -1;
	}

	public String getDisplay() {
		return display != null ? display : getName() + " = " + getValue();
	}

	public String getValue() {
		return value;
	}

	/**
	 * Parses only the text before the first space with Long.decode, so "255 (0xFF)" gives 255,
	 * while byte text such as "0A FF" or any unparsable value gives null.
	 */
	public Long getIntegerValue() {
		if (value == null)
			return null;
		String displayValue = value.trim();
		int space = displayValue.indexOf(' ');
		if (space > -1)
			displayValue = displayValue.substring(0, space);
		Long longValue = null;
		try {
			longValue = Long.decode(displayValue);
		} catch (NumberFormatException ex) {
		}
		return longValue;
	}

	public String getName() {
		return name;
	}

	public int getLength() {
		return length;
	}

	public int getStartBitIndex() {
		return startBit;
	}

	/**
	 * Shifts this node and its whole subtree by the same bit offset.
	 */
	public void adjustStartBitIndex(int offset) {
		if (children != null) {
			for (ParsedPart child : (ArrayList<ParsedPart>) children)
				child.adjustStartBitIndex(offset);
		}
		startBit += offset;
	}

	/**
	 * visibleCount uses the child's visibility at the moment it is added.
	 */
	public void addChild(ParsedPart part) {
		children.add(part);
		if (part.isVisible()) {
			++visibleCount;
		}
	}

	public int getErrorLevel() {
		return errorLevel;
	}

	public boolean isVisible() {
		return getErrorLevel() > 0 || display != null;
	}

	public boolean isLoop() {
		return isLoop;
	}

    public String getExtendedText()
    {
        return extendedText;
    }
}
