/*
 * Updateable source of a text string that reports each change through the callback registered with
 * setCallback.
 */
package com.tortarix.vbu.mpeg.client.ui.buttonbar;

import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;

public interface TextSource extends Updateable {
    public String getText();

    public void setCallback(Callback cb);

    public interface Callback {
        public void textChanged(String newText);
    }
}
