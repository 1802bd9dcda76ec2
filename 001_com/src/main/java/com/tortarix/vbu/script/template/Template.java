/*
 * Abstract base for script templates, each tagged at construction with one of the integer type
 * codes declared here. By default a template cannot be parsed: both parse overloads report failure
 * through ScriptException.fail. It also cannot be merged, since merge returns null. Structure
 * builds its name and item list from an AST node and serves as an SCPList over those items. Its
 * parse records the target list on the stack frame and then hands the items to parseItems.
 * StructureWithId, after the normal AST walk, searches its items for the field named by
 * idFieldName() and keeps that field's fixed Range.List as the set of ids the template answers to.
 */
package com.tortarix.vbu.script.template;

import antlr.collections.AST;

import com.tortarix.vbu.script.BitParser;
import com.tortarix.vbu.script.Callback;
import com.tortarix.vbu.script.RuntimeContext;
import com.tortarix.vbu.script.SCPList;
import com.tortarix.vbu.script.ScriptException;

import java.util.Enumeration;
import java.util.Vector;

public abstract class Template extends ScriptComponent {
   // type constants
   public static final int TABLE = 0;
   public static final int DESCRIPTOR = 1;
   public static final int OBJECT = 2;
   public static final int ENUM = 3;
   public static final int VALID_DESCRIPTORS = 4;
   public static final int CALCULATION = 5;
   public static final int SECTIONID = 6;
   public static final int FORMAT = 7;
   public static final int ASSOCIATION = 8;
   public static final int VALIDATION = 9;
   public static final int ACCESS_KEY = 10;

   public abstract String getTypeName();
   
   // type code defines template type
   private int type;
   public int getType() { return type; }
   
   protected Template(int type) {
      this.type = type;
   }

   String name;
   public String getName() { return name; }
   /**
    * Interning means equal names share one String instance.
    */
   void setName(String name) { this.name = name.intern(); }

   /**
    * Zero unless a subclass supplies an id, as StructureWithId does.
    */
   public int defaultId() { return 0; }

   public void parse(BitParser p, SCPList list, RuntimeContext.StackFrame f)
      throws ScriptException
   {
      ScriptException.fail(name, "parse cannot be applied to this template", f.getCallback());
   }
   public void parse(BitParser p, SCPList list, RuntimeContext.StackFrame f, int maxParts)
      throws ScriptException
   {
      ScriptException.fail(name, "parse cannot be applied to this template", f.getCallback());
   }

   // build a template’s structure from the AST representation
   public abstract Template walkAST(AST node, Callback cb) throws ScriptException;

   // templates cannot be merged unless a subclass says otherwise
   public Template merge(Template t, Callback cb) throws ScriptException {
      return null;
   }

   public Group getGroup() { return null; }

   public abstract static class Structure extends Template implements SCPList {
      protected Structure(int type) {
         super(type);
      }

      private Vector items = new Vector();

      /**
       * The first child holds the template name. Its following siblings describe the items.
       */
      public Template walkAST(AST node, Callback cb) throws ScriptException {
         // collect all contained items
         AST nameNode = node.getFirstChild();
         setName(nameNode.getText());
         // This replaces the whole item vector, so anything added earlier through add is dropped.
         items = Item.createList(nameNode.getNextSibling(), cb, null);
         return this; 
      }
      
      public void parse(BitParser p, SCPList list, RuntimeContext.StackFrame f) throws ScriptException {
         // Uses the item count as the limit, so every item is eligible to be parsed.
         parse(p, list, f, items.size());
      }
      
      public void parse(BitParser p, SCPList list, RuntimeContext.StackFrame f, int maxParts) throws ScriptException {
         // The target list is stored on the frame before parseItems runs. The bounds passed are 0
         // and maxParts - 1; for example, maxParts 3 gives bounds 0 and 2.
         f.setPartsList(list);
         parseItems(p, list, f, items, 0, maxParts - 1, false);
      }

      // SCPList implementation
      public boolean add(Object o) { items.addElement(o); return true; }
      public boolean contains(Object o) { return items.contains(o); }
      public int indexOf(Object o) { return items.indexOf(o); }
      public boolean isEmpty() { return items.isEmpty(); }
      public int lastIndexOf(Object o) { return items.lastIndexOf(o); }
      public int size() { return items.size(); }
      public Enumeration elements() { return items.elements(); }
      public Object get(int i) { return items.elementAt(i); }
   }

   public abstract static class StructureWithId extends Structure {
      protected StructureWithId(int type) {
         super(type);
      }

      /**
       * Stays null until walkAST finds an id field whose fixed value is a Range.List.
       */
      private Range.List idList = null;

      public boolean idInRange(int id) {
         // Without an id list no id matches, so this returns false.
         return idList!=null && idList.contains(id);
      }

      public Template walkAST(AST node, Callback cb) throws ScriptException {
         // inherit inherited behaviour
         super.walkAST(node, cb);
         // identify the ID field
         Enumeration e = elements();
         while (e.hasMoreElements()) {
            Object t = e.nextElement();
            if (t instanceof Bitfield.Named) {
               Bitfield.Named ns = (Bitfield.Named)t;
               // The loop does not stop at the first match. If several named fields match, the
               // last one whose fixed value is a Range.List supplies idList. A match with any
               // other kind of value leaves idList as it was.
               if (ns.getName().equals(idFieldName())) {
                  // we have found the ID field
                  Object idDesc = ns.getFixedValue();
                  if (idDesc instanceof Range.List)
                     idList = (Range.List)idDesc;
               }
            }
         }
         if (idList==null) {
            ScriptException.fail("Unable to find valid " + idFieldName() + " field", name, cb);
         }
         return this;
      }
      abstract String idFieldName();
      /**
       * The first value of the id range, narrowed to int, or 0 when no list was found.
       */
      public int defaultId() { return (idList==null ? 0 : (int)idList.first()); }
   }
}
