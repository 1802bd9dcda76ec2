package com.tortarix.vbu.mpeg.api.physical;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Snapshot of an indicator value and its child values. The fields are final, but value, test and
 * the caller's children list are not copied.
 */
public final class ImmutableParameter<T> {
	
	/**
	 * Status of ther prameter.
	 * @see {@link TestStatus}
	 */
	public final int status; 

	/**
	 * Metric ID, if any, associated with this value.
	 */
	public final int metricID;
	
	/**
	 * The typed value for the parameter.
	 */
	public final T value; 
	
	/**
	 * The systemwide unique ID for this parameter.
	 */
	public final String ID; 


	/**
	 * The units for value, if provided. Some parameters (like enums) do not have such data.
	 * 
	 */
	public final String units; 
	
	/**
	 * For test repesent the graph values as line objects. For indicator items this is usually graph values as doubles.
	 * 
	 */
	public final Object test;
	
	/**
	 * Children values if any. May not be null -- use Empty List instead.
	 */
	public final List<ImmutableParameter<T>> children; 

	/**
	 * class constructor
	 * 
	 */	
	public ImmutableParameter(int status, int metricID, T value, String id, String units, Object test, List<ImmutableParameter<T>> children) {
		this.status= status;
		this.metricID= metricID;
		this.value= value;
		this.ID= id;
		this.units= units;
		this.test= test;
		// A read-only view over the given list, not a copy, so later changes by the caller show
		// through. A null list throws NullPointerException.
		this.children= Collections.unmodifiableList(children);
	}

	
	/**
	 * Two values are equal if all fields are the same including for children.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj==null) return false;
		// units and test take no part in equality or hashing. ID must be non-null here.
		if (!(obj instanceof ImmutableParameter<?>)) return false;
		ImmutableParameter<?>  o= (ImmutableParameter<?> )obj;
		if (status!=o.status) return false;
		if (metricID!=o.metricID) return false;
		if (value==null && o.value!=null) return false;
		if (value!=null && !value.equals(o.value)) return false;
		if (!ID.equals(o.ID)) return false;
		if (metricID!=o.metricID) return false;
		// now check children if any
		if (children.size()!=o.children.size()) return false;
		// Children are compared in order; the sizes were already checked to be equal.
		Iterator<ImmutableParameter<T>> iter1= children.iterator();
		Iterator<?> iter2= ((List<?>)o.children).iterator();
		while (iter1.hasNext() && iter2.hasNext()) {
			if (!iter1.next().equals(iter2.next())) return false;
		}
		return true;
	}

	
	/**
	 * Hash is calculated based on all fields.
	 */
	@Override
	public int hashCode() {
		int result= 17;
		result+= 37*status;
		result+= 37*metricID;
		result+= 37*(value!=null?value.hashCode():0);
		result+= 37*ID.hashCode();
		// Child hashes are summed, so the hash ignores child order while equals does not. Equal
		// instances still get the same hash.
		for (ImmutableParameter<T> c:children) result+= c.hashCode();
		return result;
	}
	
	
	@Override
	public String toString() {
		StringBuilder sb= new StringBuilder();
		sb.append(this.getClass().getName());
		sb.append(" stat:").append(status);
		sb.append(" metric:").append(metricID);
		sb.append(" val:").append(value);
		sb.append(" ID:").append(ID);
		if (!children.isEmpty()) {
			sb.append(" children:\n");
			for (ImmutableParameter<?> c:children) {
				sb.append(c);
				sb.append('\n');
			}
		}
		return sb.toString();
	}
	
	
	/**
	 * Routine to facilitate easy debugging of problem when two otherwise equals {@link ImmutableParameter} instances do not evaluate to equal.
	 * This creates a descriptive string with any differences found. If no differences are found, the returned string will be zero length
	 * (but not null). 
	 */
	public String diffToString(ImmutableParameter<?> other) {
		StringBuilder sb= new StringBuilder();
		if (status!=other.status) sb.append(" stat:").append(status).append(" != ").append(other.status);
		if (metricID!=other.metricID) sb.append(" metric:").append(metricID).append(" != ").append(other.metricID);
		if (value==null && other.value!=null || value!=null && !value.equals(other.value)) {
			sb.append(" val:").append(value).append(" != ").append(other.value);
		}
		if (!ID.equals(other.ID)) sb.append(" ID:").append(ID).append(" != ").append(other.ID);

		// do children individually
		if (!children.isEmpty()) {
			// Children are paired by position up to the shorter list. Extra children on either
			// side produce no text.
			Iterator<ImmutableParameter<T>> iter1= children.iterator();
			Iterator<?> iter2= other.children.iterator();
			while (iter1.hasNext() && iter2.hasNext()) {
				ImmutableParameter<T> p1= iter1.next();
				ImmutableParameter<?> p2= (ImmutableParameter<?>)iter2.next();
				if (!p1.equals(p2)) {
					sb.append(p1.diffToString(p2));
					sb.append('\n');
				}
			}
		}
		return sb.toString();
	}

	

}
