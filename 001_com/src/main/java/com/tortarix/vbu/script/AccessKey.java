/*
 * Pairs a template with an array of key field values so that sections can be hashed and compared
 * by key. Two keys are equal only when they refer to the same template object and every field of
 * this key matches the other's field at the same index.
 */
package com.tortarix.vbu.script;

import com.tortarix.vbu.script.template.AccessKeyTemplate;

/**
 * Used for indexing Sections
 */
public class AccessKey {
	private AccessKeyTemplate template;
	private long[] keyFields;
	public AccessKey(AccessKeyTemplate template, long[] keyFields) {
		this.template = template;
		this.keyFields = keyFields;
	}
	public int hashCode() {
		long t = 0;
		for (int i = 0; i < keyFields.length; ++i) {
			t *= keyFields[i];
		}
		return (int)(t ^ (t >>> 32));
	}
	public boolean equals(Object o) {
		if (!(o instanceof AccessKey)) {
			return false;
		}
		AccessKey ak = (AccessKey)o;
		// The templates are compared by reference, so two separately built templates with the same
		// name never match.
		if (this.template != ak.template) {
			return false;
		}
		for (int i = 0; i < keyFields.length; ++i) {
			if (this.keyFields[i] != ak.keyFields[i]) {
				return false;
			}
		}
		return true;
	}
	/**
	 * Produces the template name followed by the fields in order; for example, a template named T
	 * with fields {3,7} gives "AccessKey[T/3,7]".
	 */
	public String toString() {
		int i;
		StringBuffer s = new StringBuffer("AccessKey[");
		s.append(template.getName()).append("/");
		for (i = 0; i < keyFields.length; ++i) {
			if (i != 0) {
				s.append(",");
			}
			s.append(keyFields[i]);
		}
		s.append("]");
		return s.toString();
	}
}
