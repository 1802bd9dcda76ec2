/*
 * Builds and drives a Swing dialog for 32 presets laid out as four groups of eight, in a Save,
 * Recall or Rename mode chosen by a type string. The widget helpers each call updatePresetNames,
 * which writes the slot number into element 7 of a shared OID char array and reads the stored name
 * and validity through App. It then fills the widget, or reports that a default label such as "B3"
 * is needed. Listeners on text fields and radio buttons route clicks, focus and typing so that
 * only one field is editable at a time, restore unsaved names when the selection changes, and
 * record edits in the changed-index arrays. initFlags must reset those arrays to -1 first. Name
 * checks allow at most eight letters, digits or underscores and reject duplicates regardless of
 * case.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class PresetsDialogForWFM extends WVRDialog
{
    public static final long serialVersionUID = 100L;
    private App aApp = null;

    /**
     * One column panel per group A to D; the array index equals groupNum in every helper below.
     */
    public JPanel[] groupPanel = {new JPanel(),new JPanel(),new JPanel(),new JPanel()};
    /**
     * Indexed by slot number minus one (0 to 31). Entries stay null until addRadioButton fills
     * them, which is why the listeners check for null.
     */
    public JRadioButton[] radioButtons = new JRadioButton[32];
    public JRadioButton jRadioButtonPreset;
    public JRadioButton jRadioButtonNone;
    public ButtonGroup buttonGroupPresets = new ButtonGroup();
    public JLabel[] jLabelGroupArr = new JLabel[4];
    public String [] groupTextName = {"A","B","C","D"};
    /**
     * Snapshot of the group field texts taken by getExistingTextGrps, used as the list for the
     * duplicate check in validateName.
     */
    public String [] strGroupNames = new String[4];
    /**
     * Snapshot taken by getExistingTextPresets; invalid slots hold null, so validateName skips
     * them when looking for duplicates.
     */
    public String [] strPresetNames = new String[32];
    public JButton jButtonCancel;
    public JButton jButtonOK;
    public JButton jButtonApply;
    public JButton[] buttonPresets = new JButton[32];
    public JTextField[] textFieldsGrp = new JTextField[4];
    public JTextField[] textFields = new JTextField[32];
    public TitledBorder titledBorderMain;
    public GridLayout gridLayoutGroups = new GridLayout();

    /**
     * These assignments refer to the webUI_tags arrays themselves, so writing element 7 below also
     * changes those arrays for any other code that uses them.
     */
    public char[] presetName = webUI_tags.OID_presetName;
    public char[] groupName = webUI_tags.OID_presetGroupName;
    public char[] presetValid = webUI_tags.OID_presetValid;
    public static final int MIN_WIDTH = 250;
    public static final int MIN_HEIGHT = 180;
    /**
     * A value of -1 means no edit is recorded for that slot, and an edited slot holds its own
     * index. Java starts these arrays at 0, so every slot counts as edited until initFlags runs.
     */
    public int[] changedTextListPreset = new int[32];
    public int[] changedTextListGroup = new int[4];
    /**
     * Holds the last result of updatePresetNames from the add helpers: true when the stored name
     * was empty and a default label must be written.
     */
    public boolean flag=false;
    /**
     * Set once a clicked field has become editable; the focus handler uses it when no None radio
     * button exists.
     */
    public boolean onClick = false;
    /**
     * One-shot switch: when true, the next radio change skips restoring the stored text, and the
     * handler then resets it to false.
     */
    public boolean isSaved = false;

    public PresetsDialogForWFM(App ap, Frame frame, String title, boolean modal)
    {
        super(frame, title, modal);
        aApp = ap;
    }
    /**
     * Marks every slot as unedited by setting it to -1; the check inside the loop only skips slots
     * that already hold -1.
     */
    public void initFlags(int array[])
    {
        for(int i=0;i<array.length;i++)
            if(array[i] != -1)
                array[i] = -1;
    }
    public JPanel getNorthPanel(String strLabel)
    {
        JPanel northPanel = new JPanel();
        northPanel.setLayout(new BorderLayout());
        JLabel jLabel = new JLabel();
        jLabel.setFont(new Font("Dialog", Font.PLAIN, 14));
        jLabel.setText(strLabel);
        northPanel.add(jLabel, BorderLayout.WEST);
        return northPanel;
    }
    /**
     * Places the four group panels side by side, because a no-argument GridLayout gives one row
     * with as many columns as components.
     */
    public JPanel getCenterPanel(JPanel jPanelMain)
    {
        JPanel centerPanel = new JPanel();
        JPanel jPanelGroups = new JPanel();
        jPanelGroups.setLayout(new GridLayout());
        for(int i=0;i<groupPanel.length;i++)
        {
            jPanelGroups.add(groupPanel[i],null);
        }
        jPanelMain.setLayout(new BorderLayout());
        jPanelMain.add(jPanelGroups,BorderLayout.CENTER);
        centerPanel.setLayout(new GridLayout());
        centerPanel.add(jPanelMain,null);
        return centerPanel;
    }
    public JPanel addbuttons(JPanel buttonPanel)
    {
        JPanel southPanel = new JPanel();
        southPanel.setLayout(new BorderLayout());
        southPanel.add(buttonPanel,BorderLayout.EAST);
        return southPanel;
    }
    public JPanel addButtonsToPanel(JButton[] buttons)
    {
        JPanel buttonPanel = new JPanel();
        for(int i=0;i<buttons.length;i++)
        {
            buttonPanel.add(buttons[i],null);
        }
        return buttonPanel;
    }
    /**
     * Fixed 73x27 preferred size, so the dialog buttons match in size whatever their labels.
     */
    public JButton getButtons(String strButton)
    {
        JButton button = new JButton();
        button.setDoubleBuffered(true);
        button.setPreferredSize(new Dimension(73, 27));
        button.setText(strButton);
        return button;
    }
    public void getExistingTextGrps()
    {
        for(int i=0;i<4;i++)
        {
            strGroupNames[i] = textFieldsGrp[i].getText();
        }
    }
    /**
     * Queries validity for slots 1 to 32 one at a time, by writing each slot number into element 7
     * of the shared validity OID. A reply of 1 means valid.
     */
    public void getExistingTextPresets()
    {
        for(int i=0;i<32;i++)
        {
            presetValid[7] = (char) (i+1);
            int isvalid = aApp.queryDbTileNonSpecific(presetValid);
            if(isvalid==1)
                strPresetNames[i] = textFields[i].getText();
            else
                strPresetNames[i] = null;
        }
    }
    /**
     * The local border shadows the titledBorderMain field, which stays unset. One GridLayout
     * instance with rowCount rows and one column is shared by all four group panels.
     */
    public JPanel getTitledBorder(String strTitledBorder,int rowCount)
    {
        TitledBorder titledBorderMain = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148,145,140)),strTitledBorder);
        JPanel jPanelMain = new JPanel();
        jPanelMain.setBorder(titledBorderMain);
        GridLayout gridLayout = new GridLayout(rowCount,1);
        for(int i=0;i<groupPanel.length;i++)
        {
            groupPanel[i].setLayout(gridLayout);
        }
        return jPanelMain;
    }
    /**
     * Appends one centred row to the group's column; rows appear in the order of the calls, and
     * null components are skipped.
     */
    public JPanel getPanelForPresets(int groupNum,Component comp1,Component comp2)
    {
        JPanel jPanelPresetName = new JPanel();
        jPanelPresetName.setLayout(new FlowLayout(FlowLayout.CENTER));
        if(comp1!=null)
            jPanelPresetName.add(comp1,null);
        if(comp2!=null)
            jPanelPresetName.add(comp2,null);
        groupPanel[groupNum].add(jPanelPresetName,null);
        return groupPanel[groupNum];
    }
    public JTextField addTextField(int groupNum,int presetNum,String type,char ch)
    {
        // Slot number is presetNum + 8*groupNum; for example groupNum 2 and presetNum 3 give 19,
        // stored at index 18 with the name "18". For 'g', the arguments must give a value from 1
        // to 4.
        int value = (presetNum)+(7*groupNum)+(groupNum);
        JTextField jTextField = new JTextField();
        // The length-limiting document caps typed names at 8 characters, not counting an "<empty>"
        // marker.
        jTextField.setDocument(new WFMPresetJTextField (8));
        jTextField.setEditable(false);
        jTextField.setFocusable(true);
        jTextField.setPreferredSize(new Dimension(105,25));
        jTextField.setCaretPosition(0);
        jTextField.setName(new Integer((value-1)).toString());
        // For a ch other than 'p' or 'g' the field is stored nowhere, and the flag field keeps its
        // earlier value.
        if(ch=='p')
        {
            textFields[value-1]=jTextField;
            flag = updatePresetNames((char)value,ch,type);
        }
        else if(ch=='g')
        {
            textFieldsGrp[value-1]=jTextField;
            flag = updatePresetNames((char)value,ch,type);
        }
        // Default text when no name is stored: the group letter plus the preset number, such as
        // "C3", or only the letter for a group field.
        if(flag)
            jTextField.setText(groupTextName[groupNum]+(ch=='g' ? "" : String.valueOf(presetNum)));
        return jTextField;
    }
    public JButton addJButton(int groupNum,int presetNum, String type)
    {
        int value = (presetNum)+(7*groupNum)+(groupNum);
        JButton jButton = new JButton();
        jButton.setMargin(new Insets(1,1,1,1));
        jButton.setPreferredSize(new Dimension(100,28));
        buttonPresets[value-1] = jButton;
        jButton.setFont(BHConstants.FONT_DIALOG_PLAIN_12);
        // Named with the slot number itself, while text fields and radio buttons carry the slot
        // number minus one.
        jButton.setName(new Integer(value).toString());
        flag = updatePresetNames((char)value,'p',type);
        if(flag)
        {
            jButton.setText(groupTextName[groupNum]+presetNum);
            jButton.setToolTipText(groupTextName[groupNum]+presetNum);
        }
        return jButton;
    }
    public void addMouseListenerForTextField(JTextField jtextField)
    {
        jtextField.addMouseListener(new java.awt.event.MouseListener()
        {
            public void mouseReleased(MouseEvent e)
            {
            }
            public void mousePressed(MouseEvent e)
            {
            }
            public void mouseEntered(MouseEvent e)
            {
            }
            public void mouseExited(MouseEvent e)
            {
            }
            public void mouseClicked(MouseEvent e)
            {
                jTextField_actionPerformedOnClick(e);
            }
        });
    }
    public void addKeyListenerForTextField(JTextField jTextField)
    {
        jTextField.addKeyListener(new java.awt.event.KeyListener()
        {
            public void keyTyped(KeyEvent e)
            {
                jTextField_actionPerformedOnKeyTyped(e);
            }
            public void keyPressed(KeyEvent e)
            {
            }
            public void keyReleased(KeyEvent e)
            {
            }
        });
    }
    public void addFocusListenerForTextField(JTextField jTextField)
    {
        jTextField.addFocusListener(new java.awt.event.FocusListener()
        {
            public void focusLost(FocusEvent e)
            {
                jTextField_actionPerformedOnFocus(e);
            }
            public void focusGained(FocusEvent e)
            {
                jTextField_actionPerformedOnFocus(e);
            }
        });
    }
    public void addDocumentListenerForTextField(JTextField jTextField)
    {
        jTextField.getDocument().addDocumentListener(new javax.swing.event.DocumentListener()
        {
            public void insertUpdate(DocumentEvent e)
            {
                jTextField_insertUpdate(e);
            }
            public void changedUpdate(DocumentEvent e)
            {
            }
            public void removeUpdate(DocumentEvent e)
            {
            }
        });
    }
    public void addListenersForRadioButton(JRadioButton radioButton)
    {
        radioButton.addItemListener(new java.awt.event.ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                jRadioButtonPreset_itemStateChanged(e);
            }
        });
    }
    /**
     * Returns true only when the stored name is empty. Otherwise it writes the trimmed name into
     * the widget for the mode: a group label for Save or Recall, a group field for Rename, a
     * button for Recall, or else a text field. For presets it also sets enabled state and markers
     * from validity.
     */
    public boolean updatePresetNames(char preset,char val,String type)
    {
        String text = null;
        boolean flag = false;
        int isvalid = -1;
        if(val=='g')
        {
            // preset is a char used as a number from 1 to 32, and it also indexes the widget
            // arrays as preset-1.
            groupName[7] = preset; //setting preset # in oid's
            text = aApp.queryStringDb(groupName);

            if(text.length()!=0)
            {
                if(type.equals("Save")||type.equals("Recall"))
                {
                    jLabelGroupArr[preset-1].setText("Group "+text.trim());
                }
                else if(type.equals("Rename"))
                    textFieldsGrp[preset-1].setText(text.trim());
            }
            else
                flag=true;
        }
        else if(val=='p')
        {
            // Both preset OIDs must point at the same slot before the two queries, since the
            // validity reply decides the enabled state below.
            presetName[7] = preset;
            presetValid[7] = preset;
            isvalid = aApp.queryDbTileNonSpecific(presetValid);
            text = aApp.queryStringDb(presetName);

            if(text.length()!=0)
            {
                if(type.equals("Recall"))
                {
                    buttonPresets[preset-1].setText(text.trim());
                    buttonPresets[preset-1].setToolTipText(text.trim());
                }
                else
                {
                    textFields[preset-1].setFont(new Font("Dialog",Font.PLAIN, 12));//If it has valid param tile-if valid, Plain & text alone.
                    textFields[preset-1].setText(text.trim());
                }
            }
            else
                flag=true;
            // In Rename mode, only slots that the validity query reports as valid (1) can be
            // clicked into for editing.
            if(type.equals("Rename"))
            {
                if(isvalid==1)
                {
                    textFields[preset-1].setEnabled(true);
                }
                else
                {
                    textFields[preset-1].setEnabled(false);
                }
            }
            // In Recall mode an invalid slot, named or not, keeps its button disabled.
            if(type.equals("Recall"))
                buttonPresets[preset-1].setEnabled(isvalid==1);
            // In Save mode, an invalid slot gets bold text with an "<empty>" suffix;
            // setEditableTextField later strips the suffix when the slot is chosen.
            if(type.equals("Save"))
            {
                if(isvalid!=1)
                {
                    textFields[preset-1].setFont(new Font("Dialog",Font.BOLD, 12));
                    textFields[preset-1].setText(text.trim()+"<empty>");
                }
            }
        }
        return flag;
    }
    /**
     * Not focusable, so keyboard focus goes to the text fields. The button shares the slot's index
     * as its name so the handlers can find its text field.
     */
    public JRadioButton addRadioButton(int groupNum,int presetNum)
    {
        int value = (presetNum)+(7*groupNum)+(groupNum);
        JRadioButton jRadioButtonPreset = new JRadioButton();
        jRadioButtonPreset.setFocusable(false);
        radioButtons[value-1]=jRadioButtonPreset;
        buttonGroupPresets.add(jRadioButtonPreset);
        jRadioButtonPreset.setName(new Integer((value-1)).toString());
        return jRadioButtonPreset;
    }
    public JPanel  addGroupLabels(int groupNum, String type)
    {
        JLabel jLabelGroup = new JLabel();
        jLabelGroupArr[groupNum] = jLabelGroup;
        jLabelGroup.setHorizontalAlignment(SwingConstants.CENTER);
        // The group number is passed as slot 1 to 4; a default "Group A" style label is used only
        // when no name is stored.
        flag = updatePresetNames((char)(groupNum+1),'g',type);
        if(flag)
            jLabelGroup.setText("Group "+groupTextName[groupNum]);
        groupPanel[groupNum].add(jLabelGroup,null);
        return groupPanel[groupNum];
    }
    public JPanel getGroupPanelForRename(int groupNum,JTextField jTextField)
    {
        JPanel jPanelGroupName = new JPanel();
        jPanelGroupName.setLayout(new FlowLayout(FlowLayout.CENTER));
        JLabel jLabelGroup = new JLabel();
        jLabelGroup.setText("Group ");
        jPanelGroupName.add(jLabelGroup,null);
        jPanelGroupName.add(jTextField,null);
        groupPanel[groupNum].add(jPanelGroupName,null);
        return groupPanel[groupNum];
    }
    /**
     * Focus returns to the offending field after the modal dialog closes.
     */
    public void showErrorMessage(JTextField textField,String message,Component comp)
    {
        JOptionPane.showMessageDialog(comp,message,"Error",JOptionPane.ERROR_MESSAGE);
        textField.requestFocus();
    }
    /**
     * Runs on both focus gain and loss, but acts only while the field holds focus. With a None
     * radio button present, focusing selects the matching preset unless None is chosen; otherwise
     * editing depends on an earlier click.
     */
    void jTextField_actionPerformedOnFocus(FocusEvent e)
    {
        JTextField textField = (JTextField) e.getSource();
        int val = Integer.parseInt(textField.getName());
        if(textField.hasFocus())
        {
            if(jRadioButtonNone!=null){
                if(!jRadioButtonNone.isSelected()) {
                    if(!radioButtons[val].isSelected())
                        radioButtons[val].setSelected(true);
                    enableTextFields(textField,true);
                }
            }
            else
                enableTextFields(textField,onClick);
        }
    }
    /**
     * Only the array lengths are used: the entries are slot numbers 1 to n, re-read from the
     * database in the given mode.
     */
    public void refresh(Component[] presetArr, Component[] groupsArr,String type)
    {
        for(int j=0;j<presetArr.length;j++)
        {
            updatePresetNames((char)(j+1),'p',type);
        }
        for(int i=0;i<groupsArr.length;i++)
        {
            updatePresetNames((char)(i+1),'g',type);
        }
    }
    /**
     * Selecting the radio button triggers jRadioButtonPreset_itemStateChanged, which makes the
     * field editable; without a radio button the field is enabled directly.
     */
    void jTextField_actionPerformedOnClick(MouseEvent e)
    {
        JTextField textField = (JTextField) e.getSource();
        int val = Integer.parseInt(textField.getName());
        if(radioButtons[val] != null)
            radioButtons[val].setSelected(true);
        else if(textField.isEnabled())
            enableTextFields(textField,true);
        if(textField.isEditable())
            onClick = true;
    }
    /**
     * With true, the field takes focus and selects its text, and every other editable preset or
     * group field is locked, so only one field is edited at a time. With false, only this field is
     * locked.
     */
    public void enableTextFields(JTextField textField, boolean flag)
    {
        textField.setEditable(flag);
        textField.getCaret().setVisible(flag);
        if(flag)
        {
            textField.setRequestFocusEnabled(true);
            textField.requestFocus();
            textField.selectAll();
            int val = Integer.parseInt(textField.getName());
            if(radioButtons[val] != null && !radioButtons[val].isSelected())
                radioButtons[val].setSelected(true);
            // Expects all 32 preset fields to exist, because the loop does not check for null,
            // unlike the group loop below.
            for(int i=0;i<textFields.length;i++)
            {
                if(textField!=textFields[i]&& textFields[i].isEditable()){
                    textFields[i].setEditable(false);
                    textFields[i].getCaret().setVisible(false);
                    textFields[i].setRequestFocusEnabled(false);
                }
            }

            for(int i=0;i<textFieldsGrp.length;i++)
            {
                if(textFieldsGrp[i]!=null&&textField!=textFieldsGrp[i]&&textFieldsGrp[i].isEditable())
                {
                    textFieldsGrp[i].setEditable(false);
                    textFieldsGrp[i].getCaret().setVisible(false);
                    textFieldsGrp[i].setRequestFocusEnabled(false);
                }
            }
        }
    }
    public void setEditableTextFields(JTextField[] textFields,boolean flag)
    {
        for(int i=0;i<textFields.length;i++)
        {
            textFields[i].setEditable(flag);
            textFields[i].requestFocus(flag);
            textFields[i].getCaret().setVisible(flag);
        }
    }
    /**
     * Returns true if another index holds the same name ignoring case; for example "Cam1" against
     * "CAM1" returns true. The field's own index and null entries are skipped.
     */
    public boolean validateName(String[] strnames, int txtFldindex,JTextField[] textfields)
    {
        boolean flag = false;
        String currName = textfields[txtFldindex].getText().toLowerCase();
        String otherName = null;
        for(int i=0;i<strnames.length;i++)
        {
            if(i!=txtFldindex)
            {
                otherName = strnames[i];
                if(otherName != null)
                {
                    otherName = otherName.toLowerCase();
                    if(currName.equals(otherName))
                    {
                        flag = true;
                        return flag;
                    }
                }
            }
        }
        return flag;
    }
    /**
     * Returns 0 or -1 and shows the error itself. Longer than 8 characters fails; otherwise each
     * character must be a letter, a digit, '_' or the control codes 127 and 8. An empty string
     * returns 0.
     */
    public int validateName(Component comp,String str)
    {
        char[] c = str.toCharArray();
        int retVal = 0;
        String message = null;
        if(str.length()<=8)
        {
            for(int i=0;i<c.length;i++)
                if(!(Character.isDigit(c[i]) || Character.isLetter(c[i])) && c[i]!=127 && c[i]!=8 && c[i]!='_')
                {
                    retVal = -1;
                    message = "Invalid name. Valid name entry consists of either A-Z or a-z or 0-9 or '_'";
                    JOptionPane.showMessageDialog(comp,message,"Error", JOptionPane.ERROR_MESSAGE);
                    return retVal;
                }
        }
        else
        {
            message = "Invalid name. Valid name entry consists of only 8 characters (A-Z or a-z or 0-9 or '_').";
            JOptionPane.showMessageDialog(comp,message,"Error", JOptionPane.ERROR_MESSAGE);
            retVal = -1;
        }
        return retVal;
    }
    public void setButtonStatus(boolean flag)
    {
        jButtonApply.setEnabled(flag);
        jButtonOK.setEnabled(flag);
    }
    /**
     * Fires for both the newly selected and the deselected radio button. An edited slot is reset
     * to its stored text, with a bold "<empty>" suffix if invalid, unless isSaved suppresses this
     * once.
     */
    void jRadioButtonPreset_itemStateChanged(ItemEvent e)
    {
        jRadioButtonPreset = (JRadioButton) e.getSource();
        int val = Integer.parseInt(jRadioButtonPreset.getName());
        if(!isSaved)
            if(changedTextListPreset[val] != -1)
            {
                presetName[7] = (char) (val+1);
                presetValid[7] = (char) (val+1);
                int isvalid = aApp.queryDbTileNonSpecific(presetValid);
                if(isvalid!=1)
                {
                    textFields[val].setFont(new Font("Dialog",Font.BOLD, 12));
                    textFields[val].setText(aApp.queryStringDb(presetName)+"<empty>");
                }
                else
                    textFields[val].setText(aApp.queryStringDb(presetName));
            }
        // Cleared after every event, so the suppression applies to only one state change.
        isSaved = false;
        if(jRadioButtonPreset.isSelected())
            setEditableTextField(textFields[val]);
        // Any selection change marks the values as changed in the file menu.
        setValueChangedFlag(true);
    }
    /**
     * Does nothing if the field is already editable. Otherwise it switches to plain font, keeps
     * only the text before "<empty>" (so "AB<empty>" becomes "AB"), and enables Apply and OK.
     */
    public void setEditableTextField(JTextField textField)
    {
        String[] txtArr = new String[2];
        if(!textField.isEditable())
        {
            textField.setEditable(true);
            textField.setFont(new Font("Dialog",Font.PLAIN, 12));
            if(textField.getText().indexOf("<empty>")!=-1)
            {
                txtArr =  textField.getText().split("<empty>", -1);
                textField.setText(txtArr[0]);
            }
            textField.setRequestFocusEnabled(true);
            textField.requestFocus();
            textField.getCaret().setVisible(true);
            textField.selectAll();
            //Set the button status
            if(!(jButtonApply.isEnabled()&&jButtonOK.isEnabled()))
                setButtonStatus(true);
        }
    }
    public void setValueChangedFlag(boolean flag)
    {
        aApp.getController().getJBHFileMenu().isValuesChanged = flag;
    }
    /**
     * Delete, backspace and Ctrl-V are recorded here because the document listener only handles
     * inserts.
     */
    void jTextField_actionPerformedOnKeyTyped(KeyEvent e)
    {
        JTextField textField = (JTextField) e.getSource();
        Document doc = textField.getDocument();
        char c = e.getKeyChar();
        if(c==127 || c==8 || c==22) //Delete, Backspace, Paste
        {
            updateChangedTextFlags(doc);
        }
        if(!(jButtonApply.isEnabled()&&jButtonOK.isEnabled()))
        {
            setValueChangedFlag(true);
            setButtonStatus(true);
        }
    }
    void jTextField_insertUpdate(DocumentEvent e)
    {
        Document doc = e.getDocument();
        updateChangedTextFlags(doc);
    }
    /**
     * Records an edit by storing the index of the field that owns the document; group and preset
     * edits are kept in separate arrays.
     */
    public void updateChangedTextFlags(Document doc)
    {
        for(int i=0;i<textFieldsGrp.length;i++)
        {
            if(textFieldsGrp[i]!= null)
                if(doc==textFieldsGrp[i].getDocument())
                {
                    changedTextListGroup[i]= i;
                }
        }
        for(int i=0;i<textFields.length;i++)
        {
            if(doc== textFields[i].getDocument())
            {
                changedTextListPreset[i]= i;
            }
        }
    }
    /**
     * Grows only the dimensions below the minimum; for example 200 by 300 becomes 250 by 300, and
     * no resize happens when both are large enough.
     */
    public void setToMinimumSize()
    {
        int currWidth = getWidth();
        int currHeight = getHeight();
        boolean resize = false;
        if(currWidth<MIN_WIDTH)
        {
            currWidth = MIN_WIDTH;
            resize = true;
        }
        if(currHeight<MIN_HEIGHT)
        {
            currHeight = MIN_HEIGHT;
            resize = true;
        }
        if(resize)
        {
            setSize(currWidth,currHeight);
        }
    }
    /**
     * Document that rejects any insert that would push the text past len characters.
     */
    class WFMPresetJTextField extends PlainDocument
    {
        public static final long serialVersionUID = 100L;
        int len;
        String[] strArr= new String[2];
        WFMPresetJTextField(int len)
        {
            super();
            this.len=len;
        }
        public void insertString(int offs, String str, AttributeSet a)
        throws BadLocationException
        {
            if ( str == null ) return;
            // Only the part before "<empty>" counts toward the limit, so text with the marker can
            // still be inserted. An insert that is too long is dropped whole, not cut short.
            strArr = str.split("<empty>", -1);
            if( getLength()+strArr[0].length() <= len )
                super.insertString(offs, str, a);
        }
    }
}
