/*
 * Builds the dialog content for naming a packet search and editing its query tree, and reports
 * validity back to the dialog framework. The name field and the query row editor both send
 * "errored" property changes to propertyChange, which calls updateButtons. enableOK,
 * updateInfoPanel and validateContents all ask getFirstErrored, which checks the name before the
 * query. After confirmation the caller uses makeCustomSearch to turn the current state into a new
 * search through the stream's factory, then calls dispose to detach the theme listener added in
 * the constructor.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree.customsearch;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.transport.TransportStream;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.CustomPacketSearch;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.CustomSearchFactory;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.QueryElement;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.QueryElementContainer;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.theme.Theme;
import com.tortarix.vbu.mpeg.client.theme.ThemeListener;
import com.tortarix.vbu.mpeg.client.theme.ThemeManager;
import com.tortarix.vbu.mpeg.ui.task.AbstractTask;
import com.tortarix.vbu.mpeg.ui.task.Task;
import com.tortarix.vbu.mpeg.uicomponents.InfoPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Editor for Custom Searches
 */
public class CustomSearchEditTask extends AbstractTask
    implements Task, PropertyChangeListener, ThemeListener {

  private final TransportStream ts;
  private final CustomSearchFactory factory;
  private final NameValidator nameValidator;
  private final TextFieldParameterEditor<String> nameEditor;
  /**
   * Always a container, so the row editor always edits a list of children.
   */
  private final QueryElementContainer queryRoot;
  private final QueryElementContainerRow queryEditor;
  /**
   * Name the task started with; NameEditValidator accepts it unchanged, so an existing search that
   * keeps its name is not reported as a duplicate of itself.
   */
  private final String originalName;
  private final JPanel mainPanel;
  private final ThemeManager themeManager;

  /**
   * Starts from the existing search's query and name, keeping that name as originalName.
   */
  public CustomSearchEditTask(MpegSession session, CustomPacketSearch element, NameValidator csm) {
    this(UiString.getString("CustomPacketSearch_EditExisting"),
        session, element.getQueryCopy(), element.getName(), csm);
  }

  /**
   * Starts with no query and the first free default name from the validator.
   */
  public CustomSearchEditTask(MpegSession session, NameValidator csm) {
    this(UiString.getString("CustomPacketSearch_AddNew"),
        session, null, csm.generateValidName(), csm);
  }

  protected CustomSearchEditTask(String taskName, MpegSession session,
      QueryElement queryCopy, String originalName, NameValidator csm) {
    super(taskName);
    this.themeManager = session.getThemeManager();
    // This listener stays registered until dispose is called.
    themeManager.addThemeListener(this);
    this.ts = session.getTransportStream();
    this.factory = ts.getCustomPacketSearch();
    // Failing here means no task exists without a factory.
    if (factory == null) {
      throw new NullPointerException("CustomPacketSearch support not available");
    }

    this.originalName = originalName;
    this.nameValidator = csm;

    // A root that is already a container is edited directly; a single non-container element
    // becomes the only child of a new container; a null query gives an empty container.
    if (queryCopy instanceof QueryElementContainer) {
      this.queryRoot = (QueryElementContainer) queryCopy;
    }
    else {
      this.queryRoot = factory.newQueryElementContainer();
      if (queryCopy != null)
      this.queryRoot.addChild(queryCopy);
    }

    mainPanel = new JPanel(new BorderLayout(5,5));

    JPanel namePanel = new JPanel(new BorderLayout(5, 5));
    JLabel nameLabel = new JLabel(UiString.getString("Name"));
    namePanel.add(nameLabel, BorderLayout.WEST);

    nameEditor = new TextFieldParameterEditor<String>(new NameEditValidator());
    nameEditor.setValue(this.originalName);
    // Both editors report "errored" changes here so the OK button and info bar refresh whenever
    // either error state flips.
    nameEditor.addPropertyChangeListener("errored", this);
    namePanel.add(nameEditor, BorderLayout.CENTER);

    nameLabel.setLabelFor(nameEditor);

    mainPanel.add(namePanel, BorderLayout.NORTH);

    queryEditor = new QueryElementContainerRow(queryRoot, factory,
        new DefaultEditorFactory(session.getScriptParser()));
    // Sets the starting theme; later changes arrive through themeChanged.
    queryEditor.setTheme(themeManager.getCurrentTheme());
    queryEditor.addPropertyChangeListener("errored", this);
    // The size is the scroll pane's, so the rows keep their own width and scroll when wider.
    JScrollPane sp = new JScrollPane(queryEditor);
    sp.setPreferredSize(new Dimension(640, 480));
    mainPanel.add(sp, BorderLayout.CENTER);
  }

  @Override
  public void dispose() {
    super.dispose();
    themeManager.removeThemeListener(this);
  }

  @SuppressWarnings("unchecked")
  public CustomPacketSearch makeCustomSearch() {
    if (factory == null) {
      return null;
    }

    // An invalid name yields null instead of a search.
    Validated<String> result = nameEditor.getValue();
    if (!result.isValid()) {
      return null;
    }
    QueryElement rootElement;
    // One child is unwrapped and becomes the root, so a single-element query is not saved inside
    // an extra container; with zero or two or more children the container itself is the root.
    if (queryRoot.getChildCount() == 1) {
      rootElement = queryRoot.getChildAt(0);
    }
    else {
      rootElement = queryRoot;
    }

    return factory.newCustomSearch(result.getValue(), rootElement, ts);
  }

  @Override
  public JComponent getTaskComponent() {
    return mainPanel;
  }

  @Override
  public boolean enableOK() {
    // OK is enabled only while neither editor reports an error.
    return getFirstErrored() == null;
  }

  @Override
  public void updateInfoPanel(InfoPanel panel) {
    ErroredState firstErroredObject = getFirstErrored();
    // The bar shows the first error message, name before query, and is cleared with an empty
    // message when there is none.
    if (firstErroredObject != null) {
      panel.updateBar(InfoPanel.Severity.ERROR, firstErroredObject.getFirstErrorMessage());
    }
    else {
      panel.updateBar(InfoPanel.Severity.NONE, "");
    }
  }

  @Override
  public boolean validateContents() {
    ErroredState firstErroredObject = getFirstErrored();
    if (firstErroredObject != null) {
      // On failure focus moves to the first errored component when one is given, and false keeps
      // the dialog from accepting.
      JComponent firstErroredComponent = firstErroredObject.getFirstErroredComponent();
      if (firstErroredComponent != null) {
        firstErroredComponent.requestFocusInWindow();
      }
      return false;
    }
    return true;
  }

  /**
   * Order decides priority: when both are invalid only the name error is shown and focused.
   */
  private ErroredState getFirstErrored() {
    if (nameEditor.isErrored()) {
      return nameEditor;
    }
    if (queryEditor.isErrored()) {
      return queryEditor;
    }
    return null;
  }

  @Override
  public void propertyChange(PropertyChangeEvent ev) {
    // The event's details are not used; every "errored" change recomputes the button state.
    updateButtons();
  }

  @Override
  public void themeChanged(Theme newTheme) {
    queryEditor.setTheme(newTheme);
  }

  /**
   * Conversion is identity for strings; only isValidValue does real work.
   */
  private class NameEditValidator implements TextFieldParameterEditor.ValueConverter<String> {

    @Override
    public boolean isValidValue(String toTest, StringBuilder error) {
      // The unchanged original name is accepted without asking the validator.
      if (!toTest.equals(originalName)) {
        NameValidator.Result result = nameValidator.validate(toTest);
        if (!result.isValid()) {
          // The error builder may be null when the caller only needs the yes/no answer.
          if (error != null) {
            String messageId = null;
            // Duplicate gets its own message; every other invalid result gets the generic
            // "InvalidValue" text, placed into the ParameterErrorMessageFormat pattern together
            // with the Name label.
            switch (result) {
              case Duplicate:
                messageId = "InvalidDuplicateName";
                break;
              default:
                messageId = "InvalidValue";
            }
            error.append(MessageFormat.format(UiString.getString("ParameterErrorMessageFormat"),
                UiString.getString("Name"), UiString.getString(messageId)));
          }
          return false;
        }
      }
      return true;
    }

    @Override
    public String stringFromValue(String value) {
      return value;
    }

    @Override
    public String valueFromString(String value) {
      return value;
    }
  }
}
