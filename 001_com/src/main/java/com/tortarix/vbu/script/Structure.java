/*
 * Base for composite parts: a Structure keeps its child parts in a Vector and exposes them through
 * SCPList, so a StackFrame can use it as its parts list. Its length is the sum of the children's
 * lengths, and by default it validates, has no display value and rejects getAccessKey. The nested
 * classes specialise display: loop bodies and multilingual text bodies show a chosen BitfieldPart
 * child evaluated in a child frame over the body, while a multilingual text loop concatenates its
 * children's values.
 */
package com.tortarix.vbu.script;

import com.tortarix.vbu.script.template.ScriptComponent;

import java.util.Enumeration;
import java.util.Vector;

public abstract class Structure extends SCPPart implements SCPList {
	Vector items;
 	Context context;
	public static final String DEFAULTDESCKEY = "__AccessKeyDesc";
 

	public boolean add(Object o) {
		items.addElement(o);
		return(true);
	}

	public boolean contains(Object o) {
		return(items.contains(o));
	}

	public int indexOf(Object o) {
		return(items.indexOf(o));
	}

	public boolean isEmpty() {
		return(items.isEmpty());
	}

	public int lastIndexOf(Object o) {
		return(items.lastIndexOf(o));
	}

	public int size() {
		return(items.size());
	}

	public Enumeration elements() {
		return(items.elements());
	}

	public Object get(int index) {
		return(items.elementAt(index));
	}

	public boolean doValidate(RuntimeContext.StackFrame context,StringBuffer buf) {
		return(true);
	}


    /**
     * Only subclasses that override it, such as Section, can produce a key.
     */
    public AccessKey getAccessKey() throws ScriptException {
        throw(new ScriptException(ScriptException.SCP_FAIL,"getAccessKey() cannot be used on an object of type "+getClass().getName()));
    }

	/**
	 * Recurses through nested structures; for example a 3-byte RawbytesPart and an UnusedBitsPart
	 * of 4 bits sum to 28.
	 */
	public int getLength() throws ScriptException {
		int length=0;
		Enumeration en;
		en = items.elements();
		while (en.hasMoreElements()) {
			length += ((SCPPart)en.nextElement()).getLength();
		}
		return(length);
	}

    public String getDisplayValue(RuntimeContext.StackFrame context) throws ScriptException {
        return(null);
    }

	Structure(Context ctx,ScriptComponent p) {
		super(p);
		context = ctx;
		items = new Vector();
	}


	/**
	 * Adds the id and pid that Section uses; SObject always passes id 0.
	 */
	public static abstract class Identified extends Structure {
		protected int id,pid;
		
		public int getPid() {
			return(pid);
		}
		
		public int getId() {
			return(id);
		}

		Identified(Context ctx,ScriptComponent p,int id,int pid) {
			super(ctx,p);
			this.id = id;
			this.pid = pid;
		}

	}



	public static class Loop extends Structure {
		public Loop(Context ctx,ScriptComponent p) {
			super(ctx,p);
		}
	}

	public static class LoopBody extends Structure {
		public LoopBody(Context ctx,ScriptComponent p) {
			super(ctx,p);
		}

		// the first named BitfieldPart
		protected BitfieldPart displayPart() {
			BitfieldPart bp;
			SCPPart p;
			Enumeration en = elements();
			while (en.hasMoreElements()) {
				p = (SCPPart)en.nextElement();
				if (p instanceof BitfieldPart && p.getDisplayName()!=null) {
					bp = (BitfieldPart)p;
					return(bp);
				}
			}
			return(null);
		}

		public String getDisplayValue(RuntimeContext.StackFrame current) throws ScriptException {
			BitfieldPart bp=displayPart();
			if (bp==null)
				return(null);
			// Evaluated in a child frame whose parts list is this body, so the field is read among
			// its sibling parts.
			return(bp.getDisplayValue(current.createStackFrame(this)));
		}

		/**
		 * Final, yet it goes through displayPart, so subclasses that override displayPart change
		 * the name shown as well.
		 */
		public final String getDisplayName() {
			BitfieldPart bp=displayPart();
			return(bp==null?null:bp.getDisplayName());

		}

	}



	// a loop body displayed through its "compressed_string" member
	public static class MultiStringSegmentBody extends LoopBody {
		public MultiStringSegmentBody(Context ctx,ScriptComponent p) {
			super(ctx,p);
		}

		/**
		 * Picks the member displayed as compressed_string instead of the first named one; the
		 * inherited getDisplayName and getDisplayValue follow this choice.
		 */
		protected BitfieldPart displayPart() {
			BitfieldPart bp;
			SCPPart p;
			Enumeration en = elements();
			while (en.hasMoreElements()) {
				p = (SCPPart)en.nextElement();
				if (p instanceof BitfieldPart && "compressed_string".equals(p.getDisplayName())) {
					bp = (BitfieldPart)p;
					return(bp);
				}
			}
			return(null);
		}

	}

	public static class MultiStringStructBody extends Structure {
		public MultiStringStructBody(Context ctx,ScriptComponent p) {
			super(ctx,p);
		}
	}

	// displayed through its "string" member, or its "mode" member if there is no string
	public static class MultilingualTextBody extends Structure {
		public MultilingualTextBody(Context ctx,ScriptComponent p) {
			super(ctx,p);
		}

		protected BitfieldPart stringDisplayPart() {
			BitfieldPart bp;
			SCPPart p;
			Enumeration en = elements();
			while (en.hasMoreElements()) {
				p = (SCPPart)en.nextElement();
				if (p instanceof BitfieldPart && "string".equals(p.getDisplayName())) {
					bp = (BitfieldPart)p;
					return(bp);
				}
			}
			return(null);
		}

		private BitfieldPart modeDisplayPart() {
			BitfieldPart bp;
			SCPPart p;
			Enumeration en = elements();
			while (en.hasMoreElements()) {
				p = (SCPPart)en.nextElement();
				if (p instanceof BitfieldPart && "mode".equals(p.getDisplayName())) {
					bp = (BitfieldPart)p;
					return(bp);
				}
			}
			return(null);
		}

		/**
		 * A string member wins; without one, the mode value is shown wrapped in brackets, and with
		 * neither the result is null.
		 */
		public String getDisplayValue(RuntimeContext.StackFrame current) throws ScriptException {
			BitfieldPart bp=stringDisplayPart();
			if (bp==null) {
				bp = modeDisplayPart();
				return(bp==null?null:("["+bp.getDisplayValue(current.createStackFrame(this))+"]"));
			}
			return(bp.getDisplayValue(current.createStackFrame(this)));
		}

		/**
		 * Follows the same string-then-mode preference as getDisplayValue.
		 */
		public String getDisplayName() {
			BitfieldPart bp=stringDisplayPart();
			if (bp==null)
				bp = modeDisplayPart();
			return(bp==null?null:bp.getDisplayName());
		}

	}



	public static class MultilingualTextLoop extends Structure {
		public MultilingualTextLoop(Context ctx,ScriptComponent p) {
			super(ctx,p);
		}

		/**
		 * Each child is evaluated with the caller's frame, not a child frame; null values are
		 * skipped, so children showing ab and null give ab.
		 */
		public String getDisplayValue(RuntimeContext.StackFrame current) throws ScriptException {
			String s;
			StringBuffer sb=new StringBuffer();
			Enumeration en = items.elements();
			while (en.hasMoreElements()) {
				s = ((SCPPart)en.nextElement()).getDisplayValue(current);
				if (s!=null)
					sb.append(s);
			}
			// An empty result, including a loop with no children, is reported as null rather than
			// an empty string.
			return(sb.length()>0?sb.toString():null);
		}

	}

	public static class SObject extends Identified {
		public SObject(Context ctx,ScriptComponent p,int pid) {
			super(ctx,p,0,pid);
		}
	}
}
