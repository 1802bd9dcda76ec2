/*
 * Keeps a Range.List of descriptor values read from an AST range list and answers whether a given
 * descriptor is in it. Merging two of these produces a new template built from this one's ranges
 * with the other's ranges merged in.
 */
package com.tortarix.vbu.script.template;

import antlr.collections.AST;

import com.tortarix.vbu.script.Callback;
import com.tortarix.vbu.script.ScriptException;

public class ValidDescriptorsTemplate extends Template {
   private Range.List items;

   public boolean isValidDescriptor(int desc) { return items.contains(desc); }

   /**
    * Any other template type cannot be merged, so the result is null.
    */
   public Template merge(Template t, Callback cb) throws ScriptException {
      if (t instanceof ValidDescriptorsTemplate) {
         ValidDescriptorsTemplate newdt = new ValidDescriptorsTemplate(items);
         newdt.items.merge(((ValidDescriptorsTemplate)t).items);
         return newdt;
      }
      return null;
   }

   public Template walkAST(AST node, Callback cb) throws ScriptException {
      // collect all contained items
      AST nameNode = node.getFirstChild();
      setName(nameNode.getText());
      // The node after the name holds the ranges, which are loaded into the list created by the
      // public constructor.
      items.setFromRangeList(nameNode.getNextSibling(), cb);
      return this; 
   }

   public String getTypeName() { return "Valid descriptors"; }

   public ValidDescriptorsTemplate() {
      super(VALID_DESCRIPTORS);
      items = new Range.List();
   }
   /**
    * Used only by merge. It starts from a new Range.List built from the given list.
    */
   private ValidDescriptorsTemplate(Range.List items) {
      super(VALID_DESCRIPTORS);
      this.items = new Range.List(items);
   }
}
