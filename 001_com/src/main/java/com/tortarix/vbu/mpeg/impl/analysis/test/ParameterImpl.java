/*
 * Base for a test parameter. Its fixed attributes (description, limits, nominal, units, hidden, RF
 * flag) come from a ParameterDefinition. The current value is held as a Validated string that
 * starts invalid; subclasses write it through setValue and updateValue. changedFromNominal
 * compares that value with the nominal text, first as text and then as numbers.
 */
package com.tortarix.vbu.mpeg.impl.analysis.test;

import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.test.Parameter;

import java.text.NumberFormat;
import java.text.ParseException;

public abstract class ParameterImpl implements Parameter {

    protected final ParameterDefinition mtmParameterDefinition;

    protected final ParameterMonitor parameterMonitor;
    
    /**
     * Stays INVALID until a subclass assigns a value, so changedFromNominal reports false before
     * the first update.
     */
    protected Validated<String> value = Validated.INVALID;
    
    public ParameterImpl(ParameterDefinition mtmParameterDefinition, ParameterMonitor parameterMonitor) {
        this.mtmParameterDefinition = mtmParameterDefinition;
        this.parameterMonitor = parameterMonitor;
    }

    @Override
    public String getDescription() {
        return mtmParameterDefinition.description;
    }

    public int getId() {
        return mtmParameterDefinition.id;
    }

    @Override
    public String getMaximum() {
        return mtmParameterDefinition.max;
    }

    @Override
    public String getMinimum() {
        return mtmParameterDefinition.min;
    }

    @Override
    public String getNominal() {
        return mtmParameterDefinition.nominal;
    }

    public ParameterDefinition.Type getType() {
        return mtmParameterDefinition.type;
    }

    @Override
    public String getUnits() {
        return mtmParameterDefinition.units;
    }

    @Override
    public boolean isHidden() {
        return mtmParameterDefinition.hidden;
    }

    @Override
    public abstract void setValue(String value);

    @Override
    public abstract boolean updateValue();
    
    @Override
    public synchronized Validated<String> getValue() {
        return value;
    }

    /**
     * False when there is no nominal, the value is invalid, or the texts match; otherwise both are
     * parsed with the default-locale NumberFormat, so "1.0" against nominal "1" both give Long 1
     * and count as unchanged, while an unparseable value counts as changed.
     */
    @Override
    public boolean changedFromNominal() {
        boolean answer= false;

        String nominal = getNominal();
        if (nominal != null && nominal.length() > 0) {
            Validated<String> value = getValue();
            if (value.isValid() == false || value.getValue().equals(nominal)) {
                answer = false;
            } else {
                try {
                    NumberFormat numberFormat = NumberFormat.getInstance();
                    // Number.equals also compares types, so "2" (Long) against "2.5" (Double) is
                    // always reported as changed.
                    answer = !numberFormat.parse(nominal).equals(numberFormat.parse(value.getValue()));
                } catch (ParseException e) {
                    answer = true;
                }
            }
        }
        return answer;
    }

    @Override
    public boolean isForRFCard() {
        return mtmParameterDefinition.isForInterfaceCard;
    }

    @Override
    public String getParameterShortName() {
        return mtmParameterDefinition.getShortCode();
    }

}
