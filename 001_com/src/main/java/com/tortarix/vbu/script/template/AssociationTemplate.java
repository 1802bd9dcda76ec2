package com.tortarix.vbu.script.template;

import antlr.collections.AST;

import com.tortarix.vbu.script.Callback;
import com.tortarix.vbu.script.ScriptException;

import java.util.Enumeration;
import java.util.Vector;

/**
 *  Represents an 'association' element containing one or more
 * 'assoc_entry'. The entries are comprised of an assoc_type (the
 * 'entry name' here),
 * assoc_value_range (the 'idlist' here),
 * assoc_id_extension_range (the 'range' here), and the
 * order of their occurrence is irrelevant.
 */
public class AssociationTemplate extends Template
{
    private static class AssociationEntry extends Range
    {
	private String name;
	private Range.List idlist;
	
	String getName() { return name; }
	Enumeration getValues() { return idlist.getValues(); }

	AssociationEntry(AST t, Callback cb) throws ScriptException {
	    // The node text is the assoc_type. Lookups in getValues compare it with equals.
	    name = t.getText().intern();
	    AST kid = t.getFirstChild();
	    // The entry is itself a Range built from the first child, which holds the id extension
	    // range. The next sibling holds the value id list.
	    setFromAST(kid, cb);
	    idlist = new Range.List();
	    idlist.setFromIdList(kid.getNextSibling(), cb);
	}

    }

    private Vector entries = new Vector();

    /**
     *  Get the values range of the entry that corresponds to name and is
     * valid for id.
     */ 
    public Enumeration getValues(String name, int id, Callback cb) {
	// Entries are searched in insertion order and the first with a matching name whose range holds
	// id wins. Returns null when none matches.
	Enumeration e = entries.elements();
	while (e.hasMoreElements()) {
	    AssociationEntry entry = (AssociationEntry)e.nextElement();
	    if (name.equals(entry.getName()) && entry.inRange(id)) {
		return entry.getValues();
	    }
	}
	return null;
    }

    public Template walkAST(AST t, Callback cb) throws ScriptException {
	entries.removeAllElements();
	AST child=t.getFirstChild();
	setName(child.getText());
	child=child.getNextSibling();
	while(child!=null) {
	    entries.addElement(new AssociationEntry(child,cb));
	    child=child.getNextSibling();
	}
	return this;
    }

    public String getTypeName() {
	return "Association";
    }

    public AssociationTemplate() {
	super(8);
    }

    /**
     * The other template's entry objects are appended after this one's, so for overlapping name
     * and range this template's own entries still win. Returns null for any other kind of
     * template.
     */
    public Template merge(Template template, Callback cb) throws ScriptException {
	if (template instanceof AssociationTemplate) {
	  Enumeration e = ((AssociationTemplate)template).entries.elements();
	  while (e.hasMoreElements()) {
	      AssociationEntry entry = (AssociationEntry)e.nextElement();
	      entries.addElement(entry);
	  }
	  return this;
      }
      return null;
   }
}
