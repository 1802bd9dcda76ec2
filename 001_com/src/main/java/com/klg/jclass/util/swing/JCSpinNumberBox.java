/*
 * Holds a Number in a spin box whose arithmetic and text conversion follow the operation mode:
 * INTEGER works on longValue, FLOATING_POINT on doubleValue. The nested NumberEditor turns text
 * into numbers and back through this class's format and parse. spinUp and spinDown add or subtract
 * step from the model value, and checkArrowButtons disables an arrow once that next value would
 * pass max or min. setValue drops values that are out of range or equal to the current one.
 * processValueChanged pushes each new value to the editor and renderer.
 */
package com.klg.jclass.util.swing;

import com.klg.jclass.util.JCEnvironment;
import com.klg.jclass.util.JCVersion;
import com.klg.jclass.util.value.AbstractValueModel;
import com.klg.jclass.util.value.JCValueEvent;
import com.klg.jclass.util.value.JCValueModel;

import java.awt.Component;
import java.io.Serializable;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JTextField;

public class JCSpinNumberBox extends AbstractSpinBox
{
  static Class numberClass;

  /**
   * Text field editor that relies on its owner for formatting and parsing.
   */
  static class NumberEditor extends JTextField
    implements JCSpinBoxEditor
  {
    private final JCSpinNumberBox owner;

    NumberEditor(JCSpinNumberBox owner)
    {
      this.owner = owner;
    }
    public Component getEditorComponent() {
      return this;
    }
    public void setItem(Object o) {
      if (o == null)
        setText("");
      else
        setText(this.owner.format((Number)o));
    }
    public Object getItem() {
      Number n = this.owner.parse(getText());
      // Unparseable text is replaced by the model's current value, so bad input is thrown away;
      // the caller still gets null.
      if (n == null)
        setItem(this.owner.valueModel.getValue());
      return n;
    }
  }

  /**
   * Either INTEGER (1) or FLOATING_POINT (2); it picks long or double arithmetic in compare,
   * spinUp, spinDown, format and parse.
   */
  protected int operation = 1;

  protected NumberFormat format = NumberFormat.getNumberInstance();
  protected Number step = new Integer(1);
  /**
   * By default the range is the full long range.
   */
  protected Number max = new Long(9223372036854775807L);
  protected Number min = new Long(-9223372036854775808L);

  public static final int INTEGER = 1;
  public static final int FLOATING_POINT = 2;

  public JCSpinNumberBox()
  {
    setEditor(new NumberEditor(this));

    setValueModel(new NumberModel());
  }

  public void setOperation(int operation)
  {
    if ((operation != 1) && (operation != 2)) {
      throw new IllegalArgumentException("operation must be one of INTEGER or FLOATING_POINT");
    }

    if (this.operation == operation) {
      return;
    }

    int oldValue = this.operation;
    this.operation = operation;
    firePropertyChange("operation", oldValue, operation);
  }

  public int getOperation()
  {
    return this.operation;
  }

  public void setAbout(String about)
  {
  }

  public String getAbout()
  {
    return JCVersion.getVersionString();
  }

  public void setSpinStep(Number step)
  {
    this.step = step;
  }

  public Number getSpinStep()
  {
    return this.step;
  }

  public void setValue(Object value)
  {
    if (!(value instanceof Number)) {
      throw new IllegalArgumentException("Value for JCSpinNumberBox must be of type Number");
    }

    setValue((Number)value);
  }

  public void setValue(Number value)
  {
    // A null value skips the range check, and an out-of-range value is ignored without error. In
    // INTEGER mode compare truncates, so with max 10 the value 10.9 passes.
    if ((value != null) && ((compare(value, this.max) > 0) || (compare(value, this.min) < 0)))
    {
      return;
    }

    Number oldValue = (Number)this.valueModel.getValue();
    // A value that compares equal to the current one never reaches the model.
    if ((oldValue != null) && (compare(value, oldValue) == 0)) {
      return;
    }

    this.valueModel.setValue(value);
  }

  public Number getValue()
  {
    return (Number)this.valueModel.getValue();
  }

  public void setValueRange(Number min, Number max)
  {
    // Only the order of the bounds is checked here; the current value is not moved into the new
    // range.
    if (compare(min, max) > 0) {
      throw new IllegalArgumentException("Min must be less than Max");
    }

    this.max = max;
    this.min = min;
  }

  public void setValueRange(Range range)
  {
    setValueRange(range.min, range.max);
  }

  public Number getMaximumValue()
  {
    return this.max;
  }

  public Number getMinimumValue()
  {
    return this.min;
  }

  public void setNumberFormat(NumberFormat format)
  {
    if (format == null) {
      throw new NullPointerException("NumberFormat must be non-null");
    }
    this.format = format;
  }

  public NumberFormat getNumberFormat()
  {
    return this.format;
  }

  protected void checkArrowButtons()
  {
    // Tests the value one step away. With value 9, step 1 and max 10, spinUp gives 10 and the up
    // arrow stays enabled; at value 10 it gives 11 and the arrow is disabled.
    Number topValue = (Number)spinUp();
    if (compare(topValue, this.max) > 0)
    {
      setArrowEnabled(this.upArrow, false);
    }
    else
    {
      setArrowEnabled(this.upArrow, true);
    }

    Number bottomValue = (Number)spinDown();
    if (compare(bottomValue, this.min) < 0)
    {
      setArrowEnabled(this.downArrow, false);
    }
    else
    {
      setArrowEnabled(this.downArrow, true);
    }
  }

  protected String format(Number n)
  {
    if (n == null) {
      return "";
    }

    String result = "";
    // In INTEGER mode the fraction is dropped before formatting, so 3.7 shows as "3".
    if (this.operation == 1)
      result = this.format.format(n.longValue());
    else {
      result = this.format.format(n.doubleValue());
    }

    return result;
  }

  protected Number parse(String text) {
    Number n = null;
    // The mode is set on the shared format before every parse, so in INTEGER mode "3.7" parses to
    // 3. A ParseException leaves n null.
    if (this.operation == 1)
      this.format.setParseIntegerOnly(true);
    else
      this.format.setParseIntegerOnly(false);
    try
    {
      n = this.format.parse(text);
    }
    catch (ParseException localParseException)
    {
    }

    return n;
  }

  protected int preferredWidthOfView()
  {
    // Loads the bounds into the editor or renderer and keeps the widest preferred width. In
    // FLOATING_POINT mode it also measures min+step and max-step, whose fractional digits can be
    // wider than the bounds themselves.
    int maxWidth = 0;
    if (isEditable()) {
      Component c = this.editor.getEditorComponent();
      this.editor.setItem(this.max);
      maxWidth = c.getPreferredSize().width;
      this.editor.setItem(this.min);
      maxWidth = Math.max(maxWidth, c.getPreferredSize().width);
      if (this.operation == 2) {
        this.editor.setItem(new Double(this.min.doubleValue() + this.step.doubleValue()));

        maxWidth = Math.max(maxWidth, c.getPreferredSize().width);

        this.editor.setItem(new Double(this.max.doubleValue() - this.step.doubleValue()));

        maxWidth = Math.max(maxWidth, c.getPreferredSize().width);
      }

      // The measuring overwrote the shown text, so the current value is put back.
      this.editor.setItem(getValue());
    } else {
      Component c = this.renderer.getComponent(this, this.max);
      maxWidth = c.getPreferredSize().width;
      this.renderer.getComponent(this, this.min);
      maxWidth = Math.max(maxWidth, c.getPreferredSize().width);
      if (this.operation == 2) {
        this.renderer.getComponent(this, new Double(this.min.doubleValue() + this.step.doubleValue()));

        maxWidth = Math.max(maxWidth, c.getPreferredSize().width);

        this.renderer.getComponent(this, new Double(this.max.doubleValue() - this.step.doubleValue()));

        maxWidth = Math.max(maxWidth, c.getPreferredSize().width);
      }

      this.renderer.getComponent(this, getValue());
    }

    return maxWidth + JCEnvironment.isWorking("MotifPreferedWidthAjustment");
  }

  protected Object spinUp()
  {
    Number next = null;
    Number value = (Number)this.valueModel.getValue();

    // When the model is empty, both spinUp and spinDown return step itself.
    if (value == null) {
      next = this.step;
    }
    else if (this.operation == 1) {
      // For example, value 5 and step 2 give 7 as a Long. A step of 0.5 truncates to 0 here, so
      // the value stays put.
      next = new Long(value.longValue() + this.step.longValue());
    }
    else {
      next = new Double(value.doubleValue() + this.step.doubleValue());
    }

    return next;
  }

  protected Object spinDown()
  {
    Number next = null;
    Number value = (Number)this.valueModel.getValue();
    if (value == null) {
      next = this.step;
    }
    else if (this.operation == 1) {
      next = new Long(value.longValue() - this.step.longValue());
    }
    else {
      next = new Double(value.doubleValue() - this.step.doubleValue());
    }

    return next;
  }

  protected void processValueChanged(JCValueEvent event)
  {
    // The editor and renderer receive the new value before the superclass handles the event.
    this.editor.setItem(event.getNewValue());
    this.renderer.getComponent(this, event.getNewValue());
    super.processValueChanged(event);
  }

  protected int compare(Number left, Number right)
  {
    int result = 0;
    // null sorts below any number, and two nulls count as equal.
    if (left == null) {
      return right == null ? 0 : -1;
    }
    if (right == null) {
      return 1;
    }
    if (this.operation == 1) {
      long l = left.longValue();
      long r = right.longValue();
      // Both sides are truncated, so 2.7 and 2.2 compare as equal.
      result = l < r ? -1 : l == r ? 0 : 1;
    }
    else {
      double l = left.doubleValue();
      double r = right.doubleValue();
      // If either side is NaN, neither test holds and the result is 1.
      result = l < r ? -1 : l == r ? 0 : 1;
    }

    return result;
  }

  /**
   * Turns a ClassNotFoundException into a NoClassDefFoundError; NumberModel uses it to look up
   * Number the first time it is needed.
   */
  static Class classForName(String name)
  {
    try
    {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  static class NumberModel extends AbstractValueModel implements JCValueModel, Serializable
  {
    public Class getValueClass()
    {
      // The class is resolved on first call and cached in the shared static numberClass.
      return JCSpinNumberBox.numberClass == null ? 
        JCSpinNumberBox.numberClass = JCSpinNumberBox.classForName("java.lang.Number") : 
        JCSpinNumberBox.numberClass;
    }
  }

  /**
   * A plain pair of bounds; their order is checked only when the Range is passed to setValueRange.
   */
  public static class Range
    implements Serializable
  {
    public Number min;
    public Number max;

    public Range(Number min, Number max)
    {
      this.max = max;
      this.min = min;
    }
  }
}
