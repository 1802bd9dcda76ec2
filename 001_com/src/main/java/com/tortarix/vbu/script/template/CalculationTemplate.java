/*
 * A named expression whose template type reports itself as Calculation.
 */
package com.tortarix.vbu.script.template;

public class CalculationTemplate extends NamedExpression
{
    public String getTypeName() {
	return "Calculation";
    }

    public CalculationTemplate() {
	super(5);
    }
}
