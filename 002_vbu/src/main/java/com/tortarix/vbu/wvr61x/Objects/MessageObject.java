/*
 * Serializable record of a title, message text and two integer fields, buttons and responce. copy
 * overwrites all four fields from another instance, toString renders each one as a tab-indented
 * line, and serialization uses the default field format.
 */
package com.tortarix.vbu.wvr61x.Objects;

import java.io.IOException;
import java.io.Serializable;

public class MessageObject implements Serializable {

    /**
     * Null leaves this object unchanged; the ints are copied by value and the String references
     * are shared.
     */
    public void copy(Object o) {
        MessageObject obj = (MessageObject) o;
        if (null == obj) {
            return;
        }
        this.title = obj.title;
        this.message = obj.message;
        this.buttons = obj.buttons;
        this.responce = obj.responce;
    }

    public String toString() {
        String s = "";
        s += "\ttitle: " + this.title + "\n";
        s += "\tmessage: " + this.message + "\n";
        s += "\tbuttons: " + this.buttons + "\n";
        s += "\tresponce: " + this.responce + "\n";
        return s;
    }
    public String title;
    public String message;
    public int buttons;
    public int responce;

    private void writeObject(java.io.ObjectOutputStream out)
            throws IOException {
        out.defaultWriteObject();
    }

    private void readObject(java.io.ObjectInputStream in)
            throws IOException, ClassNotFoundException {
        in.defaultReadObject();

    }
}
