package com.tortarix.vbu.script.template;

import antlr.collections.AST;

import com.tortarix.vbu.script.Callback;
import com.tortarix.vbu.script.SCPList;
import com.tortarix.vbu.script.ScriptException;

import java.util.Enumeration;
import java.util.Vector;

/**
 *  An access key template. This is a named list of FieldName elements
 * (for that reason, it implements SCPList in order to receive the end
 * of the field name list).
 */
public class AccessKeyTemplate extends Template
    implements SCPList
{
    private Vector fields = new Vector();
    private int fieldsNeeded;
    private boolean fieldsNeededCalculated = false;

    public Template walkAST(AST t, Callback cb) throws ScriptException {
	// Clears earlier fields so walking again replaces the list. The first child is the key name
	// and every later sibling is one field name.
	fields.removeAllElements();
	AST child=t.getFirstChild();
	setName(child.getText());
	child=child.getNextSibling();
	while(child!=null) {
	    fields.addElement(new FieldName(child.getText()));
	    child=child.getNextSibling();
	}
	return this;
    }

    // ---------------------------------------- list enumerator ---------

    public boolean add(Object obj) {
	fields.addElement(obj);
	return true;
    }
    public boolean contains(Object obj) {
	return fields.contains(obj);
    }
    public int indexOf(Object obj) {
	return fields.indexOf(obj);
    }
    public boolean isEmpty() {
	return fields.isEmpty();
    }
    public int lastIndexOf(Object obj) {
	return fields.lastIndexOf(obj);
    }
    public int size() {
	return fields.size();
    }
    public Enumeration elements() {
	return fields.elements();
    }

    public Object get(int ix) {
	return fields.elementAt(ix);
    }

    /**
     * Get the field number in a list of parts of the ix'th part of
     * the key 
     */
    public int getFieldNumber(int ix, SCPList parts) 
	throws ScriptException
    {
	FieldName f = (FieldName)get(ix);
	int field = (f.isFieldNumber() ? f.fieldNumber() : f.find(parts));
	// A negative result means the name is not a field number and was not found in parts.
	if (field < 0) {
	    throw new ScriptException("unrecognised field "+f+
				      " in access_key "+getName());
	}
	return field;
    }

    /**
     *  The list length computed as the maximum value of any
     * field number. The list parts are *NOT* (re-)created because a
     * list of parts in available in any case.
     */
    public int getFieldsNeeded(SCPList parts) 
	throws ScriptException
    {
	// Computed on the first call only. Later calls return the stored value whatever parts is
	// passed, and neither walkAST nor add clears the flag.
	if (!fieldsNeededCalculated) {
	    fieldsNeeded = 0;
	    for (int ix=0 ; ix<size() ; ix++) {
		FieldName f = (FieldName)get(ix);
		int field = (f.isFieldNumber() ? f.fieldNumber() : f.find(parts));
		if (field < 0) {
		    throw new ScriptException("unrecognised field "+f+
					      " in access_key");
		}
		// The list must reach the highest field index, so field numbers 2, 0 and 5 give 6.
		if (field >= fieldsNeeded) {
		    fieldsNeeded = field + 1;
		}
	    }
	    fieldsNeededCalculated = true;
	}
	return fieldsNeeded;
    }
    
    public String getTypeName() {
	return "Access key";
    }

    public AccessKeyTemplate() {
	super(10);
    }
}
