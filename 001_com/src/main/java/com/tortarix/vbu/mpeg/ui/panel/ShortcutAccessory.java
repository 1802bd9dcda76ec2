/*
 * Adds a favourites panel to a file chooser, listing saved files and folders the user can jump
 * back to. The list is read from a settings file when the panel is built, falling back to an older
 * file in the home folder. It is written back to the settings file when the panel leaves the
 * component tree, if anything changed. Chooser property events update the add prompt and the list
 * selection, and picking a list entry moves the chooser to that file or folder. One list model of
 * Shortcut objects is shared by the list, renderer, tooltip, find and insertShortcut, and
 * insertShortcut keeps folders ahead of files.
 */
package com.tortarix.vbu.mpeg.ui.panel;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.avail.AppAvailability;
import com.tortarix.vbu.mpeg.local.FileUtilities;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.GeneralPreferences;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.resource.FontUpdater;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ShortcutAccessory extends JPanel implements PropertyChangeListener, ShortcutIconStore.LoadListener {
	private JFileChooser chooser;

	/**
	 * Dialog title read from the chooser's UI on the first updateTitle call and kept, so each
	 * later call appends the current directory to the same base rather than to a title that
	 * already has a suffix.
	 */
	private String initialTitle;

	private String applicationName;

	private JButton addButton;
	private JButton deleteButton;
	private JCheckBox autoadd;
	private JList list;
	private JScrollPane listScrollPane;
	private JTextField aliasField;
	private DefaultListModel model;
	/**
	 * Dirty flag set by add, remove and alias edits; removeNotify only rewrites the favourites
	 * file when it is true.
	 */
	private boolean shortcutsChanged;

	private JLabel addLabel;
	private JLabel deleteLabel;
	private final MpegSession mpegSession;
	private JPanel addPanel;
	private JPanel deletePanel;
	private JPanel removeHelpPanel;
	private JPanel optionsPanel;
	private JLabel addHelpLabel;
	private ShortcutIconStore iconStore;

	/**
	 * Order matters: updateTitle needs the chooser, setGUI builds the model and list that the
	 * listeners use, and the icon store is created after setGUI, so getShortcutIcon falls back to
	 * a default icon for any cell painted before then.
	 */
	public ShortcutAccessory(MpegSession mpegSession, JFileChooser chooser, String applicationName)
	{
		this.mpegSession = mpegSession;
		this.chooser = chooser;
		this.applicationName = applicationName;
		updateTitle();
		setGUI();
		iconStore = new ShortcutIconStore(this);
		addListeners();
	}

	@Override
	public void removeNotify()
	{
		// Saving happens here because leaving the component tree is when the chooser dialog goes
		// away; the icon store is disposed after that.
		super.removeNotify();
		if (shortcutsChanged) {
			saveShortcuts();
		}
		iconStore.dispose();
	}

	private File getShortcutFile()
	{
		// Current location of the favourites list; createModel reads it and saveShortcuts writes
		// it.
		return new File(FileUtilities.getAndMakeSettingsRoot(AppAvailability.getAppName()), "Favourites.properties");
	}

	private File getOldShortcutFile()
	{
		// Read only when the current file does not exist, and never written, so the first save
		// moves the list to the new location.
		return new File(System.getProperty("user.home"), "MTS400Favourites.properties");
	}

	@SuppressWarnings("unchecked")
	private void setGUI()
	{
		Color c = UIConstants.getColor(UIConstants.Colours.FadedPurple);
		Color mb = UIConstants.getColor(UIConstants.Colours.MilkyBlue);

		Color lcl = new Color(240, 238, 248);
		Color lcz = new Color(218, 212, 235);
		Color lca = new Color(229, 226, 242);
		EmptyBorder e = new EmptyBorder(1, 4, 1, 4);
		EmptyBorder p0 = new EmptyBorder(1, 0, 1, 0);

		setBorder(new LineBorder(c, 5));
		setLayout(new BorderLayout());
		model = createModel();
		list = new ShortcutList(model);
		list.setCellRenderer(new ShortcutListCellRenderer());
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		listScrollPane = new JScrollPane(list);

		JPanel lsp = new JPanel();
		lsp.setLayout(new BorderLayout());
		JLabel l = new JLabel(UiString.getString("ShortcutAccessory.FavouriteList"));
		l.setBorder(e);
		l.setOpaque(true);
		l.setBackground(lcl);
		lsp.add(l, BorderLayout.NORTH);
		lsp.add(listScrollPane, BorderLayout.CENTER);
		ToolTipManager.sharedInstance().registerComponent(list);
		add(lsp, BorderLayout.CENTER);

		JPanel bp = new JPanel();
		bp.setBackground(c);
		setBackground(c);
		list.setBackground(mb);
		// The list's own preferred height is not used; the scroll pane asks for only one label's
		// height and the centre slot of the BorderLayout stretches it to fill the space.
		listScrollPane.setPreferredSize(new Dimension(listScrollPane.getPreferredSize().width, l.getPreferredSize().height));

		bp.setLayout(new BoxLayout(bp, BoxLayout.Y_AXIS));
		addButton = new JButton(Images.ImagesEnum.Plus.getIcon());
		addButton.setBackground(lcz);
		// Both buttons get a fixed size so BoxLayout does not stretch them; for a 16 pixel wide
		// icon the width is 16 * 9 / 5 = 28 pixels with integer division.
		Dimension d = new Dimension(addButton.getIcon().getIconWidth() * 9 / 5, addButton.getPreferredSize().height);
		addButton.setPreferredSize(d);
		addButton.setMaximumSize(d);
		addButton.setMinimumSize(d);
		addButton.setToolTipText(UiString.getString("ShortcutAccessory.AddCurrentToFavouriteList"));
		addLabel = new JLabel();
		addLabel.setBackground(lcz);
		addPanel = new JPanel();
		addPanel.setLayout(new BoxLayout(addPanel, BoxLayout.X_AXIS));
		addPanel.add(addButton);
		addPanel.add(Box.createHorizontalStrut(5));
		addPanel.add(addLabel);
		addPanel.add(Box.createHorizontalGlue());
		addPanel.setBackground(lcz);
		addPanel.setBorder(p0);

		deleteButton = new JButton(Images.ImagesEnum.Subtract.getIcon());
		deleteButton.setBackground(lca);
		deleteButton.setPreferredSize(d);
		deleteButton.setMaximumSize(d);
		deleteButton.setMinimumSize(d);
		deleteLabel = new JLabel();
		deleteLabel.setBackground(lca);
		deletePanel = new JPanel();
		deletePanel.setLayout(new BoxLayout(deletePanel, BoxLayout.X_AXIS));
		deletePanel.add(deleteButton);
		deletePanel.add(Box.createHorizontalStrut(5));
		deletePanel.add(deleteLabel);
		deletePanel.setBackground(lca);
		deletePanel.setBorder(p0);

		deleteButton.setToolTipText(UiString.getString("ShortcutAccessory.RemoveFromFavoriteList"));

		GeneralPreferences g = mpegSession.getGlobalPreferences().getGeneralPreferences();
		autoadd = new JCheckBox(UiString.getString("AddAnalysedFilesToFavorites"));
		autoadd.setBackground(lcz);
		autoadd.setAlignmentX(Component.RIGHT_ALIGNMENT);
		autoadd.setSelected(g.getAutoAddShortcuts());
		autoadd.setToolTipText(UiString.getString("tt_AddFilesToFavorites"));
		optionsPanel = new JPanel();
		optionsPanel.setLayout(new BoxLayout(optionsPanel, BoxLayout.X_AXIS));
		optionsPanel.add(autoadd);
		optionsPanel.add(Box.createHorizontalGlue());
		optionsPanel.setBackground(lcz);

		JPanel svp = new JPanel();
		svp.setLayout(new BoxLayout(svp, BoxLayout.Y_AXIS));
		JLabel optionsLabel = new JLabel(UiString.getString("ShortcutAccessory.FavoriteFilesHelp"));
		optionsLabel.setBorder(e);
		optionsLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		optionsPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		svp.setBackground(c);
		svp.setBorder(p0);
		svp.add(optionsLabel);
		svp.add(optionsPanel);
		add(svp, BorderLayout.NORTH);

		JPanel addHelpPanel = new JPanel();
		addHelpPanel.setLayout(new BoxLayout(addHelpPanel, BoxLayout.X_AXIS));
		addHelpLabel = new JLabel(UiString.getString("ShortcutAccessory.AddFavoriteHelp"));
		addHelpLabel.setBorder(e);
		addHelpPanel.add(addHelpLabel);
		addHelpPanel.setBackground(lcz);
		addHelpPanel.setBorder(p0);

		JLabel deleteHelpLabel = new JLabel(UiString.getString("ShortcutAccessory.RemoveFavoriteHelp"));
		deleteHelpLabel.setBorder(e);
		removeHelpPanel = new JPanel();
		removeHelpPanel.setLayout(new BoxLayout(removeHelpPanel, BoxLayout.X_AXIS));
		removeHelpPanel.add(deleteHelpLabel);
		removeHelpPanel.setBackground(lca);

		bp.add(addHelpPanel);
		bp.add(addPanel);
		bp.add(removeHelpPanel);
		bp.add(deletePanel);
		new FontUpdater("_STANDARD_FONT", l, 0.9f, Font.PLAIN);
		new FontUpdater("_STANDARD_FONT", addHelpLabel, 0.9f, Font.PLAIN);
		new FontUpdater("_STANDARD_FONT", addLabel, 0.9f, Font.PLAIN);
		new FontUpdater("_STANDARD_FONT", deleteLabel, 0.9f, Font.PLAIN);
		new FontUpdater("_STANDARD_FONT", autoadd, 0.9f, Font.PLAIN);
		new FontUpdater("_STANDARD_FONT", optionsLabel, 0.9f, Font.PLAIN);
		new FontUpdater("_STANDARD_FONT", deleteHelpLabel, 0.9f, Font.PLAIN);

		aliasField = new JTextField(10);

		add(bp, BorderLayout.SOUTH);
		// Starts in add mode: the add prompt reflects the chooser's current selection, the delete
		// button is disabled, and the delete row is hidden.
		updateAddButton();
		updateDeleteButton(null);
		updateButtons(false);
	}

	private void updateDeleteButton(File file)
	{
		// A null file is the "nothing selected" state, which disables the button and shows a
		// prompt instead of a name.
		if (file == null) {
			deleteButton.setEnabled(false);
			deleteLabel.setText(UiString.getString("ShortcutAccessory.PleaseSelectRemove"));
		} else {
			String msg = UiString.getString("ShortcutAccessory.RemoveFileFromFavourites");
			String type = file.isDirectory() ? UiString.getString("ShortcutAccessory.folder") : UiString.getString("ShortcutAccessory.file");
			// Folders are named through getFolderName, so a root folder shows its full path rather
			// than an empty name.
			msg = MessageFormat.format(msg, type, file.isDirectory() ? getFolderName(file) : file.getName());
			deleteButton.setEnabled(true);
			deleteLabel.setText(msg);
		}
	}

	private String getFolderName(File f)
	{
		String path = f.getName();
		// File.getName is empty for a root such as "/", so the full path is used instead.
		if (path.length() == 0) {
			path = f.getPath();
		}
		return path;
	}

	private void addListeners()
	{
		chooser.addPropertyChangeListener(this);
		list.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e)
			{
				// Writes the entry back to the alias field in the same "color#alias" form that
				// setAlias parses, leaving off the colour when it is black.
				int index = list.getSelectedIndex();
				if (index == -1) {
					updateDeleteButton(null);
					return;
				}
				Shortcut shortcut = (Shortcut)model.get(index);
				String alias = shortcut.getAlias();
				String path = shortcut.getPath();
				String color = shortcut.getColorString();
				String fullName = alias;
				if (!color.equals("black")) {
					fullName = color + '#' + alias;
				}
				aliasField.setText(fullName);
				File temp = new File(path);
				updateDeleteButton(temp);
				// A file becomes the chooser's selection; for a folder the chooser moves into it
				// and its selected file is set to an empty file and then to null, which leaves no
				// file selected.
				if (temp.isFile()) {
					chooser.setSelectedFile(temp);
				} else {
					chooser.setCurrentDirectory(temp);
					chooser.setSelectedFile(new File(""));
					chooser.setSelectedFile(null);
				}
				// Switching to delete mode hides the add row until the chooser's selected file
				// changes again.
				updateButtons(true);
			}
		});

		MouseAdapter mouseAdapter = new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt)
			{
				int index = list.locationToIndex(evt.getPoint());
				if (index == -1) {
					return;
				}
				// Clearing and reselecting an already selected row fires the selection listener
				// again, so the chooser goes back to that entry even if the user has browsed
				// elsewhere in the meantime.
				if (list.getSelectedIndex() == index) {
					list.clearSelection();
					list.setSelectedIndex(index);
				}
				// A double-click on a file entry approves the chooser as if the user confirmed it;
				// a folder entry has already been opened by the first click.
				if (evt.getClickCount() == 2) {
					Shortcut shortcut = (Shortcut)model.get(index);
					String path = shortcut.getPath();
					File temp = new File(path);
					if (temp.isFile()) {
						chooser.approveSelection();
					}
				}
			}

		};
		list.addMouseListener(mouseAdapter);
		addButton.addActionListener(new AddActionListener());

		deleteButton.addActionListener(new RemoveActionListener());

	}

	//Changes a color Or name for a shortcut entry
	private void setAlias()
	{
		// Needs a selected entry; with none it only moves focus to the list.
		int index = list.getSelectedIndex();
		if (index == -1) {
			list.requestFocus();
			return;
		}
		Shortcut shortcut = (Shortcut)model.get(index);
		String name = aliasField.getText().trim();
		// An empty alias field resets the entry to a plain black entry with no alias.
		if (name.length() == 0) {
			shortcut.setAlias("");
			shortcut.setColor("black");
			model.remove(index);
			insertShortcut(new Shortcut("", shortcut.getPath(), ""));
			return;
		}
		String alias = name;
		String color = "black";

		// Only the first '#' splits, so the colour cannot contain '#' but the alias can; for
		// example "red#My#Clips" gives colour "red" and alias "My#Clips".
		int split = name.indexOf("#");
		if (split != -1) {
			alias = name.substring(split + 1);
			color = name.substring(0, split);
		}
		shortcut.setAlias(alias);
		shortcut.setColor(color);
		aliasField.setText("");
		// The old entry is removed before reinsertion so insertShortcut's duplicate-path check
		// does not reject it, and the entry may end up at a new position among the folders.
		model.remove(index);
		insertShortcut(new Shortcut(alias, shortcut.getPath(), color));
	}

	// Insert a shortcut into the Model, ahead of the first entry that is not a directory
	// (or at the top if every entry is a directory).
	// @return position shortcut was inserted at, or -1 if shortcut was already present.
	private int insertShortcut(Shortcut shortcut)
	{
		if (model.getSize() == 0) {
			model.addElement(shortcut);
			return 0;
		}
		// Paths are compared ignoring case, so "C:\Video" and "c:\video" count as the same entry.
		for (int i = 0; i < model.getSize(); i++) {
			if (((Shortcut)model.get(i)).getPath().equalsIgnoreCase(shortcut.getPath())) {
				return -1; // Already present
			}
		}

		// Example: for [folderA, folderB, file1] the new entry goes in at 2, and for [file1,
		// folderA] it goes in at 0. The isDirectory check reads the file system, so entries whose
		// paths no longer exist count as files.
		int firstFileIndex = 0;
		for (int i = 0; i < model.getSize(); i++) {
			Shortcut element = (Shortcut)model.get(i);
			if (!new File(element.getPath()).isDirectory()) {
				firstFileIndex = i;
				break;
			}
		}
		model.insertElementAt(shortcut, firstFileIndex);
		return firstFileIndex;
	}

	private DefaultListModel createModel()
	{
		DefaultListModel model = new DefaultListModel();
		try {
			File shortcutFile = getShortcutFile();
			// Backwards compatibility
			if (!shortcutFile.exists()) {
				shortcutFile = getOldShortcutFile();
			}

			if (!shortcutFile.exists()) {
				return model; // In case of no shortcuts
			}

			BufferedReader r = new BufferedReader(new FileReader(shortcutFile));

			String line = null;
			// Each line is "name,path", where name is "color#alias" or a bare alias that gets the
			// colour black. Only the first comma splits, so a path may contain commas but an alias
			// may not. Example: "red#Clips,C:\media" gives colour "red", alias "Clips", path
			// "C:\media".
			while ((line = r.readLine()) != null) {
				if (line.startsWith("//")) {
					continue; // Comment lines
				}
				int index = line.indexOf(",");
				if (index != -1) {
					String name = line.substring(0, index).trim();
					String alias;
					String color;
					int splitIndex = name.indexOf("#");
					if (splitIndex != -1) {
						alias = name.substring(splitIndex + 1);
						color = name.substring(0, splitIndex);
					} else {
						alias = name;
						color = "black";
					}
					String path = line.substring(index + 1).trim();
					model.addElement(new Shortcut(alias, path, color));
				} else {
					// One badly formed line makes the catch below discard every entry read so far,
					// leaving the list empty.
					throw new IOException("Incorrect format of a " + shortcutFile.getPath() + " file");
				}
			}
			r.close();
		} catch (IOException e) {
			e.printStackTrace();
			model = new DefaultListModel();
		}

		return model;
	}

	private void saveShortcuts()
	{
		try {
			Logger.getLogger("global").log(Level.INFO, "Saving shortcuts");
			PrintWriter w = new PrintWriter(new BufferedWriter(new FileWriter(getShortcutFile())));
			String date = new Date().toString();

			// The header starts with "//", so createModel skips it on the next load.
			w.println("//Directory Shortcuts for " + applicationName + " [" + date + ']');
			for (int i = 0; i < model.size(); i++) {
				Shortcut shortcut = (Shortcut)model.get(i);
				String alias = shortcut.getAlias();
				String path = shortcut.getPath();

				String color = shortcut.getColorString();
				// Every entry is written with an explicit colour and '#', even for black, which
				// createModel reads back to the same colour and alias.
				w.println(color + '#' + alias + ',' + path);
			}
			w.close();

		} catch (IOException e) {
			Logger.getLogger("global").log(Level.SEVERE, "Error saving shortcuts", e);
		}

	}

	// Remove the matched item and re-insert it through insertShortcut
	public void moveToTopOfList(String folderName)
	{
		// Matching lower-cases only the stored path, so folderName must already be lower case to
		// match. The entry is re-placed by insertShortcut's rule, ahead of the first non-folder
		// entry.
		for (Enumeration en = model.elements(); en.hasMoreElements(); ) {
			Shortcut shortcut = (Shortcut)en.nextElement();
			if (shortcut.getPath().toLowerCase().equals(folderName)) {
				model.removeElement(shortcut);
				insertShortcut(shortcut);
				return;
			}
		}
	}

	private void updateTitle()
	{
		if (initialTitle == null) {
			initialTitle = chooser.getUI().getDialogTitle(chooser);
		}
		// For example, base title "Open" and current directory "/data" give "Open (/data)".
		chooser.setDialogTitle(initialTitle + " (" + chooser.getCurrentDirectory().getPath() + ")");
	}

	public void propertyChange(PropertyChangeEvent event)
	{
		// The literal is the value of JFileChooser.SELECTED_FILE_CHANGED_PROPERTY; a new selection
		// refreshes the add prompt and switches the panel back to add mode.
		if ("SelectedFileChangedProperty".equals(event.getPropertyName())) {
			updateAddButton();
			updateButtons(false);
		} else if (JFileChooser.DIRECTORY_CHANGED_PROPERTY.equals(event.getPropertyName())) {
			// When the new directory is itself a favourite, the list selection is left unchanged.
			if (find(chooser.getCurrentDirectory().getPath()) != -1) {
			} else {// keep the list selection in step with the chooser's selected file
				File temp = chooser.getSelectedFile();

				if (temp == null) {
					list.clearSelection();
				} else {
					// The absolute path is matched, so the list only highlights a file whose
					// stored name equals it, ignoring case.
					int index = find(temp.getAbsolutePath());

					if (index == -1) {
						list.clearSelection();
					} else {
						list.setSelectedIndex(index);
					}
				}
			}
		}
	}

	private void updateButtons(boolean setDeleteVisible)
	{
		// Shows either the add controls or the delete controls, never both; true means an entry is
		// selected.
		deletePanel.setVisible(setDeleteVisible);
		removeHelpPanel.setVisible(setDeleteVisible);
		addPanel.setVisible(!setDeleteVisible);
		addHelpLabel.setVisible(!setDeleteVisible);
	}

	private void updateAddButton()
	{
		File sf = chooser.getSelectedFile();
		if (sf != null) {
			// Three states: no selection disables the button with a prompt, an already-listed path
			// disables it with an "already present" message, and anything else enables it with the
			// item's name.
			if (find(sf.getPath()) == -1) {
				addButton.setEnabled(true);
				String msg = UiString.getString("ShortcutAccessory.AddHelp");
				String type = sf.isDirectory() ? UiString.getString("ShortcutAccessory.folder") : UiString.getString("ShortcutAccessory.file");
				msg = MessageFormat.format(msg, type, sf.isDirectory() ? getFolderName(sf) : sf.getName());
				addLabel.setText(msg);
			} else {
				addButton.setEnabled(false);
				String msg = UiString.getString("ShortcutAccessory.AlreadyPresent");
				String type = sf.isDirectory() ? UiString.getString("ShortcutAccessory.folder") : UiString.getString("ShortcutAccessory.file");
				msg = MessageFormat.format(msg, type, getFolderName(sf));
				addLabel.setText(msg);
			}
		} else {
			addButton.setEnabled(false);
			addLabel.setText(UiString.getString("ShortcutAccessory.PleaseSelectAdd"));
		}
	}

	private int find(String name)
	{
		for (int i = 0; i < model.getSize(); i++) {
			Shortcut shortcut = (Shortcut)model.get(i);
			// Compares the Shortcut's name, not its path, ignoring case, and returns the first
			// match or -1.
			if (shortcut.getName().equalsIgnoreCase(name)) {
				return i;
			}
		}
		return -1;
	}

	private Icon getShortcutIcon(Shortcut shortcut)
	{
		// iconStore is still null while setGUI builds the list, so any early lookup gets the
		// Unknown image.
		return iconStore != null ? iconStore.getFileIcon(shortcut.getPath()) : Images.ImagesEnum.Unknown.getIcon();
	}

	private void addShortcut()
	{
		// With nothing selected in the chooser, the current directory is added instead.
		File f = chooser.getSelectedFile();
		String path;
		if (f != null) {
			path = f.getAbsolutePath();
		} else {
			path = chooser.getCurrentDirectory().getAbsolutePath();
		}
		int pos = insertShortcut(new Shortcut("", path, "black"));

		// The new entry is selected only when it is a file placed at index 1 or later; a folder, a
		// duplicate (-1) or index 0 leaves the list with nothing selected.
		if (f == null || !f.isFile() || pos <= 0) { //If not a file, i.e. a directory, default to no item selected
			list.clearSelection();
		} else {
			list.setSelectedIndex(pos);
		}

		// Set even when insertShortcut rejected a duplicate, so removeNotify will still rewrite
		// the file.
		shortcutsChanged = true;
		updateAddButton();
	}

	public void storeState()
	{
		// When the checkbox is ticked, the chooser's current selection is added to favourites; the
		// checkbox state is then saved into the general preferences whether or not it is ticked.
		if (autoadd.isSelected()) {
			addShortcut();
		}
		mpegSession.getGlobalPreferences().getGeneralPreferences().setAutoAddShortcuts(autoadd.isSelected());
	}

	private class SetAliasActionListener implements ActionListener {
		public void actionPerformed(ActionEvent evt)
		{
			// The alias is applied first; shortcutsChanged is set even when setAlias returned
			// early because no entry was selected.
			setAlias();
			shortcutsChanged = true;
		}
	}

	private final class ShortcutListCellRenderer implements ListCellRenderer {
		public Component getListCellRendererComponent(JList list, Object value, int index,
													  boolean isSelected, boolean cellHasFocus)
		{
			Shortcut shortcut = (Shortcut)value;
			String shortcutPath = shortcut.getPath();
			// A new label is built for every cell. Unselected entries are drawn in their own
			// colour, and selected ones use the list's selection colours.
			JLabel label = new JLabel();
			label.setToolTipText(shortcut.getName());
			int extraIconWidth = 0;
			Icon icon = getShortcutIcon(shortcut);
			int iconWidth = icon.getIconWidth();
			label.setIcon(icon);

			label.setText(trimName(list, shortcutPath, iconWidth));

			label.setBorder(new EmptyBorder(0, 3, 0, 3));
			label.setOpaque(true);
			if (!isSelected) {
				label.setBackground(list.getBackground());
				label.setForeground(shortcut.getColor());
			} else {
				label.setBackground(list.getSelectionBackground());
				label.setForeground(list.getSelectionForeground());
			}
			return label;
		}

		/**
		 * Possibly trim text of label to guarantee no horizontal scrolling
		 * @param list the list
		 * @param shortcutPath the text to be trimmed
		 * @param extraIconWidth width reserved for the icon
		 * @return shortcutPath or trimmed down modification of it that will appear on a single line with labels icon
		 * and without horizontal scrolling
		 */
		private String trimName(JList list, String shortcutPath, int extraIconWidth)
		{
			FontMetrics fm = list.getFontMetrics(list.getFont());
			int extraIconWidth1 = 0;
			int margin = SwingUtilities.computeStringWidth(fm, "...");
			String text = shortcutPath;
			// The width left for text is the viewport width minus the icon width. Before the
			// viewport has been laid out its width is 0, so every path with a backslash after its
			// first character is cut down to its last segment.
			int maxWidth = listScrollPane.getViewport().getWidth() - extraIconWidth;
			String trim = text;
			if (SwingUtilities.computeStringWidth(fm, text) > maxWidth) {
				int toMax = maxWidth - margin; // Move up a little from maximum width to allow for the '...'
				int slashIndex;
				// Each pass drops the text up to the next backslash after position 0 and keeps
				// that backslash. For example "C:\media\clips\a.ts" becomes "\media\clips\a.ts",
				// then "\clips\a.ts", until it fits. Once no backslash is left it stops, even if
				// the text is still too wide.
				while (SwingUtilities.computeStringWidth(fm, text) > toMax) {
					slashIndex = text.indexOf('\\', 1);
					if (slashIndex == -1) {
						break;
					}
					text = text.substring(slashIndex);
				}
				trim = "..." + text;
			}
			return trim;
		}

	}

	private final class ShortcutList extends JList {
		private ShortcutList(ListModel model)
		{
			super(model);
		}

		/**
		 * Shows the full path for an aliased, missing or too wide shortcut.
		 * @param event mouse moved event
		 * @return the tooltip text or null
		 */
		@Override
		public String getToolTipText(MouseEvent event)
		{
			if (model.size() == 0) {
				return null;
			}

			Point location = event.getPoint();
			// locationToIndex returns the nearest cell even below the last row, so a pointer past
			// the last cell's bottom edge gets no tooltip.
			Rectangle bounds = list.getCellBounds(model.size() - 1, model.size() - 1);
			if (bounds.y + bounds.height < location.y) {
				return null;
			}

			int index = list.locationToIndex(location);
			if (index == -1) {
				return null;
			}
			Shortcut shortcut = (Shortcut)model.get(index);
			String shortcutPath = shortcut.getPath();
			// An aliased entry always shows its path, and a path that no longer exists gets the
			// missing-favourite prefix. Otherwise the path is shown only when its text plus icon
			// is wider than the scroll pane.
			if (shortcut.hasAlias()) {
				return shortcutPath;
			} else if (!new File(shortcutPath).exists()) {
				return UiString.getString("MissingFavorite") + " " + shortcutPath;
			} else {
				FontMetrics fm = list.getFontMetrics(list.getFont());
				int width = SwingUtilities.computeStringWidth(fm, shortcutPath);
				width += getShortcutIcon(shortcut).getIconWidth();
				return width <= listScrollPane.getSize().width ? null : shortcutPath;
			}
		}
	}

	private class AddActionListener implements ActionListener {
		public void actionPerformed(ActionEvent evt)
		{
			addShortcut();
		}
	}

	private class RemoveActionListener implements ActionListener {

		public void actionPerformed(ActionEvent evt)
		{
			int index = list.getSelectedIndex();
			if (index == -1) {
				return;
			}
			aliasField.setText("");
			Shortcut shortcut = (Shortcut)model.remove(index);
			// Select next item after deleted item, but if none then select previous item
			if (index >= model.getSize()) {
				index = model.getSize() - 1;
			}
			if (index >= 0) {
				list.setSelectedIndex(index);
			}
			shortcutsChanged = true;
			updateAddButton();
			// The cached icon for the removed path is dropped from the icon store.
			iconStore.remove(shortcut.getPath());
		}
	}

	public void iconLoaded(String path, Icon icon)
	{
		// Called by the icon store when an icon finishes loading; the repaint makes the renderer
		// fetch the loaded icon through getShortcutIcon.
		list.repaint();
	}
}
