// Stands in for the JDK's Windows look-and-feel class of the same name, absent from this JDK.
// Only the members the project uses; the Windows look and feel is never active here.
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicComboBoxUI;

public class WindowsComboBoxUI extends BasicComboBoxUI {
}
