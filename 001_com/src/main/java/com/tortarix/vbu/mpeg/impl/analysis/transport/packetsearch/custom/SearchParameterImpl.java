/*
 * One named, typed parameter of a search operation, holding a value that is checked against its
 * field type every time it is set.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport.packetsearch.custom;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.FieldType;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.SearchParameter;

class SearchParameterImpl<T> implements SearchParameter<T>
{
    private final Role role;
    private final String id;
    private final String nameKey;
    private final String descriptionKey;
    private final FieldType<T> type;
    private final boolean optional;
    private T value;

    SearchParameterImpl(Role role, String id, String nameKey, String descriptionKey, FieldType<T> type, boolean optional, T initial)
    {
        this.role = role;
        this.id = id;
        this.nameKey = nameKey;
        this.descriptionKey = descriptionKey;
        this.type = type;
        this.optional = optional;
        // The initial value must pass the same check as setValue, so a required parameter cannot
        // start as null.
        if (!setValue(initial)) {
            throw new IllegalArgumentException("Invalid initial value "+initial);
        }
    }

    @Override
    public Role getParameterRole()
    {
        return role;
    }

    @Override
    public String getParameterId()
    {
        return id;
    }

    @Override
    public String getParameterName()
    {
        // Name and description are looked up through UiString by key on every call.
        return UiString.getString(nameKey);
    }

    @Override
    public String getParameterDescription()
    {
        return UiString.getString(descriptionKey);
    }

    @Override
    public FieldType<T> getParameterType()
    {
        return type;
    }

    @Override
    public boolean isOptional()
    {
        return optional;
    }

    @Override
    public boolean setValue(T obj)
    {
        // Null is accepted only for optional parameters; otherwise the field type decides. On
        // rejection the previous value is kept and false is returned.
        if ((obj==null && optional) || type.isValidValue(obj)) {
            this.value = obj;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public T getValue()
    {
        return value;
    }
}
