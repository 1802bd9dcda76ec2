/*
 * Serializable holder for one public address string, with copy taking another instance's value and
 * toString rendering it as a tab-indented line.
 */
package com.tortarix.vbu.wvr61x.Objects;

import java.io.IOException;
import java.io.Serializable;

public class AddressObject implements Serializable {

    /**
     * A null argument leaves this object unchanged, and any non-AddressObject argument throws
     * ClassCastException at the cast.
     */
    public void copy(Object o) {
        AddressObject obj = (AddressObject) o;
        if (null == obj) {
            return;
        }
        this.address = obj.address;
    }

    public String toString() {
        String s = "";
        s += "\taddress: " + this.address + "\n";
        return s;
    }
    public String address;

    private void writeObject(java.io.ObjectOutputStream out)
            throws IOException {
        out.defaultWriteObject();
    }

    private void readObject(java.io.ObjectInputStream in)
            throws IOException, ClassNotFoundException {
        in.defaultReadObject();

    }
}
