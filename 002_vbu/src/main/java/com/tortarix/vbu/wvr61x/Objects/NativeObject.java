/*
 * Serializable tree node holding a path, two numeric parameters, a version and a Vector of child
 * NativeObject nodes. copy builds a fresh node for each child and fills it recursively, and
 * toString walks the same tree.
 */
package com.tortarix.vbu.wvr61x.Objects;

import java.io.IOException;
import java.io.Serializable;
import java.util.Vector;

public class NativeObject implements Serializable {

    public void copy(Object o) {
        NativeObject obj = (NativeObject) o;
        if (null == obj) {
            return;
        }
        // version is not assigned here, so it keeps this node's current value.
        this.path = obj.path;
        this.param1 = obj.param1;
        this.param2 = obj.param2;
        // New child copies are appended after any children this node already holds, so copying
        // into a non-empty node keeps its old children.
        for (int i = 0; i < obj.objectVector.size(); i++) {
            NativeObject nativeObj = new NativeObject();
            nativeObj.copy((NativeObject) obj.objectVector.elementAt(i));
            this.objectVector.addElement(nativeObj);
        }
    }

    public String toString() {
        String res = "\n";
        res += "\tpath: " + this.path + "\n";
        res += "\tparam1: " + this.param1 + "\n";
        res += "\tparam2: " + this.param2 + "\n";
        // Every node's text starts with a newline, so each child's block follows a blank line;
        // version is not printed.
        for (int i = 0; i < objectVector.size(); i++) {
            NativeObject nativeObj = (NativeObject) objectVector.elementAt(i);
            res += nativeObj.toString();
        }
        return res;
    }
    public String path = "";
    public long param1;
    public int param2;
    public float version = 0;
    public Vector objectVector = new Vector();

    private void writeObject(java.io.ObjectOutputStream out)
            throws IOException {
        out.defaultWriteObject();
    }

    private void readObject(java.io.ObjectInputStream in)
            throws IOException, ClassNotFoundException {
        in.defaultReadObject();

    }
}
