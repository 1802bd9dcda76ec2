/*
 * Builds a Swing dialog with one check box per Licensing.Keys value, so each licensed feature can
 * be switched on or off through Licensing.restoreFeature and removeFeature. Each call to open
 * creates a new dialog. The constructor fills two maps, so a check box can be found from its key
 * and a key from its check box. Every handler changes the licensing state first and then sets each
 * affected box from isAvailable, so the boxes show what Licensing reports rather than what was
 * clicked. Two buttons apply the change to all keys at once, and the third button only hides the
 * dialog.
 */
package com.tortarix.vbu.mpeg.client.app;

import com.tortarix.vbu.mpeg.api.system.Licensing;
import com.tortarix.vbu.mpeg.api.system.Licensing.Keys;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class LicensingDebugDialog {
    private final JDialog    dlg;
    private final Licensing  licensing;
    /**
     * Key-to-box lookup used by the All on and All off handlers to refresh every box; checkMap
     * below is the reverse lookup, used by the shared check box listener.
     */
    private final Map<Licensing.Keys, JCheckBox>  keyMap   = new HashMap<Licensing.Keys, JCheckBox>();    
    private final Map<JCheckBox, Licensing.Keys>  checkMap = new HashMap<JCheckBox, Licensing.Keys>();    
    /**
     * One listener is shared by every check box; it reads the licensing field only when an event
     * arrives, after the constructor has assigned it.
     */
    private final ActionListener  al = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            final Object  src = e.getSource();
            
            assert src instanceof JCheckBox;
            
            final JCheckBox  cb = (JCheckBox)src;
            final Keys       key = checkMap.get(cb);
            
            if (cb.isSelected()) {
                licensing.restoreFeature(key);
            }
            else {
                licensing.removeFeature(key);
            }
            
            // Re-read the real state: if Licensing does not honour the request, the box flips
            // back, so unticking a key that stays available leaves it ticked.
            cb.setSelected(licensing.isAvailable(key));
        }
    };
    
    private LicensingDebugDialog(final Frame owner, final Licensing licensing) {
        dlg = new JDialog(owner,"License options");
        
        dlg.setLayout(new BorderLayout());
        this.licensing = licensing;
        
        final JPanel    center = new JPanel();
        
        center.setLayout(new BoxLayout(center,BoxLayout.Y_AXIS));
        
        for (Keys item : Keys.values()) {
            final JCheckBox cb = new JCheckBox(item.name());

            cb.setSelected(licensing.isAvailable(item));
            cb.addActionListener(al);
            checkMap.put(cb,item);
            keyMap.put(item,cb);
            center.add(cb);
        }
        
        final JPanel    south = new JPanel();
        
        south.setLayout(new BoxLayout(south,BoxLayout.X_AXIS));
        
        final JButton   onButton = new JButton("All on");
        
        onButton.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {
                for (Keys item : Keys.values()) {
                    licensing.restoreFeature(item);
                    keyMap.get(item).setSelected(licensing.isAvailable(item));
                }
            }
        });
        
        final JButton   offButton = new JButton("All off");
        
        offButton.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {
                for (Keys item : Keys.values()) {
                    licensing.removeFeature(item);
                    keyMap.get(item).setSelected(licensing.isAvailable(item));
                }
            }
        });
        
        final JButton   closeButton = new JButton("Close");
        
        closeButton.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {
                // This only hides the dialog; it is not disposed.
                dlg.setVisible(false);
            }
        });
        south.add(onButton);
        south.add(offButton);
        south.add(closeButton);
        
        dlg.add(new JScrollPane(center),BorderLayout.CENTER);
        dlg.add(south,BorderLayout.SOUTH);
        dlg.setLocationByPlatform(true);
        dlg.pack();
    }

    public static void open(final Frame owner, final Licensing licensing) {
        final LicensingDebugDialog  item = new LicensingDebugDialog(owner,licensing);
    
        item.dlg.setVisible(true);
    }

}
