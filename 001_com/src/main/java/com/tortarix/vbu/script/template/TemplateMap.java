package com.tortarix.vbu.script.template;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A Hashtable that holds only templates whose type code equals this map's type.
 */
public class TemplateMap extends Hashtable {
   // the type of elements held by this collection
   int type;

   public TemplateMap(int type) {
      this.type = type;
   }

   public Template getById(int id) {
      // only works for table and descriptor maps
      // write specialized code because elements are of a specific type
      switch (type) {
         case Template.TABLE:
         case Template.DESCRIPTOR:
            Enumeration e = elements();
            while (e.hasMoreElements()) {
               // This cast expects every TABLE or DESCRIPTOR template to be a StructureWithId,
               // since put checks only the type code.
               Template.StructureWithId t = (Template.StructureWithId)e.nextElement();
               // If id ranges overlap, which template is returned depends on Hashtable enumeration
               // order.
               if (t.idInRange(id))
                  return t;
            }
            return null;
         default:
            return null;
      }
   }

   /**
    * A wrong type or a non-Template is not stored. It returns null, the same result as a new key.
    */
   public synchronized Object put(Object key, Object o) {
      if (o instanceof Template) {
         Template t = (Template)o;
         if (t.getType()==type)
            return super.put(key, o);
      }
      // not a valid object
      System.out.println("Unexpected object added to TemplateMap" + o);
      return null;
   }
}
