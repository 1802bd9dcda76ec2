/*
 * Holds the settings for one analysis run (context, callback, validate flag, decimal-format
 * default) and an error count, and hands out StackFrame objects that read them. A root frame comes
 * from createNewStack, and createStackFrame on an existing frame makes a child that keeps a parent
 * link, so findSection can climb outward. Because StackFrame is an inner class, every frame
 * descended from one RuntimeContext shares the same settings and the same error counter.
 */
package com.tortarix.vbu.script;

import java.util.Enumeration;

public class RuntimeContext {
	/**
	 * Number of errorReport calls tolerated; the next one makes the run fail.
	 */
	public static final int MAXIMUM_EXCEPTIONS = 64;

	private Context context;
	private Callback callback;
	private boolean validate;
	private int exceptionCount;
	private boolean defaultFormatIsDecimal = true;

	public Context getContext() {
		return context;
	}

	public Callback getCallback() {
		return callback;
	}

	public boolean getValidate() {
		return validate;
	}

	public StackFrame createStackFrame() {
		return(new StackFrame(null));
	}

	RuntimeContext(Context ctx,Callback cb,boolean v) {
		context = ctx;
		callback = cb;
		validate = v;
		exceptionCount=0;
	}

	public static StackFrame createNewStack(Context ctx,Callback cb,boolean validate) {
		return(new RuntimeContext(ctx,cb,validate).createStackFrame());
	}

	static StackFrame createNewStack(Context ctx) {
		return(createNewStack(ctx,null,false));
	}

	public class StackFrame {
		private SCPList parts;	// this stack frame's part list; initially null
	    private int fThis;	// index of current list part
		private StackFrame parent;

		public Context getContext() {
	    	if (context==null) {
	    		System.out.println("no context");
	    		return null;
	    	}

			return(context);
		}

		public Callback getCallback() {
			return(callback);
		}

		public boolean getValidate() {
			return(validate);
		}
	    
	   	public boolean getDefaultFormatIsDecimal() {
	   		return(defaultFormatIsDecimal);
	   	}

		public void setPartsList(SCPList list) {
			parts = list;
		}

		public SCPList getPartsList() {
			return(parts);
		}

		public Enumeration getParts() {
			return(parts==null?null:parts.elements());
		}

		public int findPart(String s) {
			if (parts==null)
				return(-1);
			// Searches from the end, so when two parts share a name the later-added one is found.
			for (int i=parts.size()-1;i>=0;i--)
				if (s.equals(((SCPPart)(parts.get(i))).getName()))
					return(i);
			return(-1);
		}

		public SCPPart getPartAt(int n) {
			// A negative index, such as -1 from findPart, gives null, so getPart returns null for
			// an unknown name.
			return(parts!=null && n>=0?(SCPPart)(parts.get(n)):null);
		}

		public SCPPart getPart(String s) {
			return(getPartAt(findPart(s)));
		}

		public void setFThis(int newThis) {
			fThis = newThis;
		}

		public int getFThis() {
			return(fThis);
		}

		public int getFNext() {
			return(fThis+1);
		}

		public void errorReport(ScriptException se) throws ScriptException {
			if (callback!=null) {
				callback.errorCallback(ScriptException.SCP_FAIL,"",se.toString());
			}
			// The counter lives in the enclosing RuntimeContext and is shared by all its frames;
			// with the limit of 64 the 65th report throws through ScriptException.fail, after the
			// callback has already been told of the error.
			exceptionCount++;
			if (exceptionCount>MAXIMUM_EXCEPTIONS) {
				ScriptException.fail("Analysis terminated due to previous errors",callback);
			}
		}

		public void conformanceReport(String fieldname,String fieldvalue) {
			if (callback!=null) {
				callback.confCallback(fieldname,fieldvalue);
			}
		}

		public StackFrame getParent() {
			return(parent);
		}

		public StackFrame createStackFrame(SCPList list) {
			return(new StackFrame(this,list));
		}

		/**
		 * Walks up the parent chain and returns the nearest parts list that is a Section, or null
		 * if there is none.
		 */
		public Section findSection() {
			if (parts instanceof Section)
				return(((Section)parts));
			if (parent!=null)
				return(parent.findSection());
			return(null);
		}

		public StackFrame(StackFrame g) {
			parent = g;
			parts = null;
			fThis = 0;
		}

		private StackFrame(StackFrame g,SCPList list) {
			parent = g;
			parts = list;
			fThis = 0;
		}
	}

}
