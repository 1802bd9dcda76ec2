package com.tortarix.vbu.mpeg.client.ui.export;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Object that represents optional settings for export. The object can be created and its default values set by
 * {@link ExportableNodeFactory}, and then customised by a user interface. The {@link ExportableNode} objects within the
 * export will obtain parameters that they require from the final state of the ExportFlags object.
 *
 * This object is effectively a type-safe map.
 */

public class ExportFlags
{
    /** Mode for transforming the XML with a supplied transformation. */
    public enum TransformModes
    {
        /** No transformation on export */
        NoTransform,

        /**
         * An output transformation is to be performed by a stylesheet that is referenced from the exported XML file
         * (that is, the user may apply a stylesheet to the output, but no action is performed on export by this
         * application)
         */
        Attach,

        /** An output transformation is to be performed by this application on export. */
        Run
    };

    /**
     * Object to act as a key for setting or getting a value. Since the key has an associated value type, putValue and
     * getValue operations can be type-safe.
     */

    public static class Key<ValueType>
    {
        /**
         * Construct a new key. The type of value is determined by the static context in which the key is declared. Note
         * that this constructor is protected to prevent the object from being constructed elsewhere, but objects of
         * this class may be derived in the unlikely event of needing to create specific key objects.
         */

        protected Key()
        {
        }
    }

    /**
     * XML namespace to use on export to XML. Settable as a key in {@code ExportFlags}, and returned with
     * {@code getValue(Namespace)}
     */
    public static final Key<String> Namespace = new Key<String>();

    /**
     * Namespace prefix to use on export to XML. Settable as a key in {@code ExportFlags}, and returned with
     * {@code getValue(NamespacePrefix)}
     */
    public static final Key<String> NamespacePrefix = new Key<String>();

    /**
     * Name of the root element. Settable as a key in {@code ExportFlags}, and returned with
     * {@code getValue(RootElementName)}
     */
    public static final Key<String> RootElementName = new Key<String>();

    /**
     * Name to use for the date and time attribute. Settable as a key in {@code ExportFlags}, and returned with
     * {@code getValue(TimestampAttributeName)}
     */
    public static final Key<String> TimestampAttributeName = new Key<String>();

    /**
     * Name to use for the source file name. Settable as a key in {@code ExportFlags}, and returned with
     * {@code getValue(SourceAttributeName)}
     */
    public static final Key<String> SourceAttributeName = new Key<String>();

    /** XML transform to apply on export. An instance of SupportFile must be supplied, or none will be applied */
    public static final Key<SupportFile> Transform = new Key<SupportFile>();

    /**
     * Transform mode, indicating how the transform is to be applied.
     */
    public static final Key<TransformModes> TransformMode = new Key<TransformModes>();

    /**
     * Support files belonging to the selected output format
     */
    public static final Key<List<SupportFile>> SupportFiles = new Key<List<SupportFile>>();

    /**
     * Schema for the files
     */
    public static final Key<SupportFile> Schema = new Key<SupportFile>();

    /**
     * Indicate to validate the exported XML file.
     */
    public static final Key<Boolean> Validate = new Key<Boolean>();

    /** Values set for this flags object */
    private final Map<Key<?>, Object> values = new HashMap<Key<?>, Object>();

    /**
     * Construct a default-initialised export flags object
     */

    public ExportFlags()
    {
        // Certain default values

        putValue(TimestampAttributeName, "generated");
        // Namespace, NamespacePrefix, Transform, SupportFiles, Schema and Validate get no default,
        // so getValue returns null for them until a caller puts a value.
        putValue(SourceAttributeName, "source");
        // TransformMode always starts at NoTransform, so getValue(TransformMode) is non-null
        // unless a caller puts null.
        putValue(TransformMode, TransformModes.NoTransform);

        // Default root element name

        putValue(RootElementName, "Export");
    }

    /**
     * Get the value corresponding to the specified key.
     *
     * @param key
     *            key from which to retrieve a value
     *
     * @return currently set value for the specified key, or {@code null} if no value has been set
     */

    public final <T> T getValue(final Key<T> key)
    {
        // Key does not override equals or hashCode, so entries are matched by key identity: two
        // keys with the same value type are still distinct. The cast matches because putValue ties
        // each stored value to its key's type.
        @SuppressWarnings("unchecked")
        final T value = (T)values.get(key);
        return value;
    }

    /**
     * Set the value corresponding to the specified key.
     *
     * @param key
     *            key for which to give a value
     * @param value
     *            value to set
     *
     * @return previously set value for the key, or {@code null} if none was set
     */

    public final <T> T putValue(final Key<T> key, final T value)
    {
        // Putting null stores a null mapping, which getValue cannot tell apart from an unset key.
        @SuppressWarnings("unchecked")
        final T oldValue = (T)values.put(key, value);
        return oldValue;
    }
}
