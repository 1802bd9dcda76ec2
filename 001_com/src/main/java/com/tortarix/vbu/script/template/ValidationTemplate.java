/*
 * Validation template whose behaviour all comes from NamedExpression.
 */
package com.tortarix.vbu.script.template;

public class ValidationTemplate extends NamedExpression {
   public String getTypeName() { return "Validation"; }

   public ValidationTemplate() {
      super(VALIDATION);
   }
}
