/*
 * A Structure with an id and pid that derives an access key and a section id from templates looked
 * up in the Context by the component's name, falling back to default template names. The key
 * combines the pid with bitfield values among this section's items; the id is formatted against a
 * fresh stack frame rooted at this section.
 */
package com.tortarix.vbu.script;

import com.tortarix.vbu.script.template.AccessKeyTemplate;
import com.tortarix.vbu.script.template.ScriptComponent;
import com.tortarix.vbu.script.template.SectionIdTemplate;
import com.tortarix.vbu.script.template.Template;

public class Section extends Structure.Identified {
	public static final String DEFAULTSECTIONID = "__SectionID";
	public static final String DEFAULTTABLEKEY = "__AccessKeyTable";
	
	AccessKeyTemplate getAccessKeyTemplate() {
		
		AccessKeyTemplate t;
		t=(AccessKeyTemplate)(context.getTemplate(component.getName(),Template.ACCESS_KEY));
		if (t==null)
			t=(AccessKeyTemplate)(context.getTemplate(DEFAULTTABLEKEY,Template.ACCESS_KEY));
		return(t);
	}

	public AccessKey getAccessKey() throws ScriptException {
		return(getAccessKey(getAccessKeyTemplate()));
	}

	AccessKey getAccessKey(AccessKeyTemplate t) throws ScriptException {
		if (t==null)
			throw(new ScriptException("No access key defined for "+component.getName()));
		long[] elements = new long[t.size()];	// all elements initialised to zero
		Object p;
		for (int i=0;i<elements.length;i++) {
			// An element named pid takes the section's pid; every other element must resolve to a
			// BitfieldPart among this section's items, otherwise a ScriptException is thrown.
			if (t.get(i).toString().equals("pid")) {
				elements[i] = pid;
			} else {
				p=get(t.getFieldNumber(i,this));
				if (p instanceof BitfieldPart)
					elements[i] = ((BitfieldPart)p).longValue();
				else
					throw(new ScriptException("inappropriate field used in access_key"));
			}
		}
		return(new AccessKey(t,elements));
	}
	
	public String getSectionId() throws ScriptException {
		
    	SectionIdTemplate t = (SectionIdTemplate)context.getTemplate(component.getName(),Template.SECTIONID);
		if (t==null)
			t = (SectionIdTemplate)context.getTemplate(DEFAULTSECTIONID,Template.SECTIONID);
		if (t==null)
			throw(new ScriptException("No section_id defined for "+component.getName()));
		// Fresh frame with no callback and validation off, whose parts list is this section, so
		// the template resolves field names against its items.
		RuntimeContext.StackFrame c=RuntimeContext.createNewStack(context);
        c.setPartsList(this);
        c.setFThis(0);
    	return(t.format(c));
	}

	public Section(Context ctx,ScriptComponent p,int id,int pid) {
		super(ctx,p,id,pid);
	}
}
