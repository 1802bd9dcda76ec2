/*
 * Builds the editor for one search parameter, choosing it by the parameter's field type. Integer
 * fields get a script enumeration combo box when a script parser is set and the field names an
 * enumeration; otherwise they get a text field. Byte-array fields get a text field of spaced hex
 * bytes. Any other type gets a text field that builds values through the value type's String
 * constructor. Each text field is driven by a converter that turns text into a value and back, and
 * that validates the value. A null value passes validation only for optional parameters.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree.customsearch;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.ByteArrayFieldType;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.FieldType;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.IntegerFieldType;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.SearchParameter;
import com.tortarix.vbu.mpeg.impl.util.ByteSubArray;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

import java.lang.reflect.Constructor;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTextField;

/**
 * The default implementation of {@link EditorFactory}.
 */
public class DefaultEditorFactory implements EditorFactory
{
    /**
     * Converts integer text to a Long and checks it against the field type's range, or reports why
     * it fails.
     */
    private static class IntegerValueConverter implements TextFieldParameterEditor.ValueConverter<Long>
    {
        private final IntegerFieldType type;
        private final boolean optional;

        private IntegerValueConverter(IntegerFieldType type, boolean isOptional)
        {
            this.type = type;
            this.optional = isOptional;
        }

        @Override
        public String stringFromValue(Long value)
        {
            // A null value shows as null text rather than the string "null".
            if (value == null) {
                return null;
            } else {
                return value.toString();
            }
        }

        @Override
        public Long valueFromString(String string)
        {
            try {
                // Long.decode accepts decimal, "0x" or "#" hex, and leading-zero octal, so "0x1F"
                // gives 31 and "017" gives 15; unparseable text gives null, which isValidValue
                // reports as a number-format error.
                return Long.decode(string);
            } catch (NumberFormatException e) {
                return null;
            }
        }

        @Override
        public boolean isValidValue(Long value, StringBuilder error)
        {
            // A null value passes only when the parameter is optional. Otherwise the type decides,
            // and a null here means the text failed to parse, so it gets the format message rather
            // than the range message.
            if ((value == null && optional) || type.isValidValue(value)) {
                return true;
            } else {
                if (error != null) {
                    if (value == null) {
                        error.append(UiString.getString("InvalidNumber_DecHex"));
                    } else {
                        error.append(MessageFormat.format(UiString.getString("InvalidOutOfRange"),
                                                                     type.getMinValue(),
                                                                     type.getMaxValue()));
                    }
                }
                return false;
            }
        }
    };

    /**
     * Converts between a ByteSubArray and text of two-digit upper-case hex bytes separated by
     * single spaces.
     */
    private static class ByteArrayConverter implements TextFieldParameterEditor.ValueConverter<ByteSubArray>
    {
        private final ByteArrayFieldType type;
        private final boolean optional;

        private ByteArrayConverter(ByteArrayFieldType type, boolean isOptional)
        {
            this.type = type;
            this.optional = isOptional;
        }

        @Override
        public String stringFromValue(ByteSubArray value)
        {
            if (value == null) {
                return null;
            } else {
                StringBuilder builder = new StringBuilder();
                // For bytes 0x0A and 0xFF this builds "0A FF": the single digit "a" is padded to
                // "0A".
                for (int i = 0; i < value.getLen(); i++) {
                    if (i > 0) {
                        builder.append(" ");   // Separate the bytes out
                    }
                    String byteString = Integer.toHexString(Numeric.intUnsigned(value.elementAt(i)));
                    if (byteString.length() == 1) {
                        builder.append("0");  // Highest digit is 0 if only 1 digit
                    }
                    builder.append(byteString.toUpperCase());
                }
                return builder.toString();
            }
        }

        @Override
        public ByteSubArray valueFromString(String string)
        {
            try {
                string = string.trim();
                // Capacity is only a guess of one byte per two characters; the list grows as
                // needed.
                ArrayList<Byte> bytes = new ArrayList<Byte>(string.length() / 2);
                StringTokenizer tokenizer = new StringTokenizer(string);
                while (tokenizer.hasMoreTokens()) {
                    String byteString = tokenizer.nextToken();
                    /*
                     * Split up the token into 2 char chunks
                     */
                    int pos = 0;
                    // Each token is cut into two-character chunks, so "0AFF 1" gives 0x0A, 0xFF
                    // and 0x01, and an odd-length token ends with a one-digit byte. Blank text
                    // gives an empty array, not null.
                    while (pos < byteString.length()) {
                        String subString = byteString.substring(pos, Math.min(byteString.length(), pos + 2));
                        // The cast keeps the low eight bits, so "FF" parses to 255 and is stored
                        // as the byte -1. A non-hex chunk throws and makes the whole result null.
                        byte value = (byte) (Integer.parseInt(subString, 16));
                        bytes.add(value);
                        pos += 2;
                    }
                }
                // Convert from list to correct type
                byte bytesArray[] = new byte[bytes.size()];
                for (int i = 0; i < bytes.size(); i++) {
                    bytesArray[i] = bytes.get(i);
                }
                return new ByteSubArray(bytesArray);
            } catch (NumberFormatException e) {
                return null;
            }
        }

        @Override
        public boolean isValidValue(ByteSubArray value, StringBuilder error)
        {
            // When the value is not null, a failure here is reported against the type's
            // array-length limits.
            if ((value == null && optional) || type.isValidValue(value)) {
                return true;
            }
            if (error != null) {
                if (value == null) {
                    error.append(UiString.getString("InvalidByteArrayFormat"));
                } else {
                    error.append(MessageFormat.format(UiString.getString("InvalidByteArrayLengthOutOfRange"), type.getMinArrayLength(), type.getMaxArrayLength()));
                }
            }
            return false;
        }
    };

    /**
     * Provides a converter from a string to value using reflection. This is
     * used as a last resort, when we don't have any better way of doing the
     * conversion.
     *
     * @param <T>
     *            The type of value being converted.
     */
    private static class ReflectionConverter<T> implements TextFieldParameterEditor.ValueConverter<T>
    {
        /**
         * The field type supplies both the Java class to construct and the validity check.
         */
        private final FieldType<T> type;
        private final boolean optional;

        public ReflectionConverter(FieldType<T> type, boolean isOptional)
        {
            this.type = type;
            this.optional = isOptional;
        }

        @Override
        public String stringFromValue(T value)
        {
            return (value == null) ? null : value.toString();
        }

        @Override
        public T valueFromString(String string)
        {
            try {
                // This needs a public constructor on the value type that takes one String. A
                // missing constructor or one that throws is logged as a warning and yields null,
                // so validation then reports a format error.
                Constructor<T> ctor = type.getValueType().getConstructor(String.class);
                return ctor.newInstance(string);
            } catch (Exception e) {
                Logger.getLogger("global").log(Level.WARNING, "Could not convert string to value", e);
                return null;
            }
        }

        @Override
        public boolean isValidValue(T value, StringBuilder error)
        {
            if ((value == null && optional) || type.isValidValue(value)) {
                return true;
            } else {
                if (error != null) {
                    // The message key depends on whether parsing produced a value: a value that
                    // failed the type check is "InvalidValue", and a null is "InvalidFormat".
                    error.append(UiString.getString((value != null) ? "InvalidValue" : "InvalidFormat"));
                }
                return false;
            }
        }
    }

    /**
     * May be null; then integer fields are always edited as plain text, even when they name a
     * script enumeration.
     */
    private final ScriptParser scriptParser;

    /**
     * Constructs a new factory for constructing editors for search fields. If
     * script parser is null, then enumerated constants will be treated just
     * like normal integer fields.
     *
     * @param scriptParser
     *            The parser that provides access to script enumeration
     *            constants, or null if that access is not available.
     */
    public DefaultEditorFactory(ScriptParser scriptParser)
    {
        this.scriptParser = scriptParser;
    }

    @Override
    public ValidatingEditor constructEditor(SearchParameter parameter)
    {
        // Only the integer branches fill this, and only with parameter.getValue(). Because the
        // final step falls back to the same call, every editor starts with the parameter's current
        // value.
        Object value = null;
        ValidatingEditor editor;
        FieldType valueType = parameter.getParameterType();
        if (valueType instanceof IntegerFieldType) {
            IntegerFieldType integerTypefield = (IntegerFieldType) valueType;
            // Implement enumeration of script constants using a combobox
            if (scriptParser != null && integerTypefield.getScriptEnumName() != null) {
                value = parameter.getValue();
                editor = new ScriptEnumComboEditor(integerTypefield,
                                                   scriptParser,
                                                   parameter.isOptional());
            } else {
                value = parameter.getValue();
                editor = new TextFieldParameterEditor<Long>(new IntegerValueConverter(integerTypefield,
                                                                                      parameter.isOptional()));
                ((JTextField) editor).setColumns(Long.toString(integerTypefield.getMaxValue()).length() + 1);
            }
        } else if (valueType instanceof ByteArrayFieldType) {
            ByteArrayFieldType byteArrayFieldType = (ByteArrayFieldType) valueType;
            editor = new TextFieldParameterEditor<ByteSubArray>(new ByteArrayConverter(byteArrayFieldType,
                                                                                       parameter.isOptional()));
            ((JTextField) editor).setColumns(byteArrayFieldType.getMaxArrayLength() * 3);
        } else {
            // The raw field type is passed on as FieldType<Object>, so values of any class go
            // through the String-constructor path.
            editor = new TextFieldParameterEditor<Object>(new ReflectionConverter<Object>(valueType, parameter.isOptional()));
            ((JTextField) editor).setColumns(20);
        }
        editor.setValue((value != null) ? value : parameter.getValue());
        return editor;
    }
}
