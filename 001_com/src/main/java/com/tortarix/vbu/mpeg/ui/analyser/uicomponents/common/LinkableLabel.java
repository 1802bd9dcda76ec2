/*
 * An HTML editor pane made to look and size like a plain JLabel, whose link tags become clickable.
 * Text goes through process, which rewrites each link element into an anchor; a click passes the
 * link's id to every registered LinkListener. A hidden JLabel mirrors the text and border and sets
 * the lowest height reported by the size methods.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import java.awt.Dimension;
import java.awt.Font;
import java.io.IOException;
import java.io.StringReader;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.border.Border;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;

public class LinkableLabel extends JEditorPane implements HyperlinkListener {
  public static interface LinkListener {
    public void linkClicked(String id);
  }

  /**
   * Members
   */
  public Vector<LinkListener> listeners = new Vector<LinkListener>();

  /**
   * Never shown; it is kept only for its border, font and size.
   */
  private JLabel label = new JLabel();

  /**
   * Local Methods
   */
  public LinkableLabel() {
    this("");
  }

  public LinkableLabel(String s) {
    super("text/html", s);

    this.setEditable(false);
    this.setFocusable(false);
    this.addHyperlinkListener(this);
    this.setOpaque(false);

    // Take the border and font from a plain JLabel so this looks like one
    label.setText(this.getText());
    this.setBorder(label.getBorder());
    this.updateFont(label.getFont());
  }

  public static String process(String s) {
    if (s == null)
      return null;

    Pattern p = Pattern.compile("<link\\s+id=\"([^\"]*)\"\\s*>([^<]*)</link>", Pattern.CASE_INSENSITIVE);

    return p.matcher(s).replaceAll("<A HREF=\"http://localhost/$1\">$2</A>");
  }

  public void addLinkListener(LinkListener l) {
    listeners.add(l);
  }

  public void removeLinkListener(LinkListener l) {
    listeners.remove(l);
  }

  public void hyperlinkUpdate(HyperlinkEvent e) {
    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
      for (LinkListener l : listeners) {
        l.linkClicked(e.getURL().getFile().substring(1));
      }
    }
  }

  public void setText(String s) {
    super.setText(process(s));

    // The label is null when this runs from the superclass constructor, before field initialisers.
    if (label != null)
      label.setText(this.getText());
  }

  public void setBorder(Border b) {
    super.setBorder(b);

    if (label != null)
      label.setBorder(b);
  }

  public Dimension getMinimumSize() {
    Dimension d1 = super.getMinimumSize();
    Dimension d2 = label.getMinimumSize();

    // Returns the whole dimension with the larger height, width included.
    if (d1.height < d2.height)
      return d2;
    else
      return d1;
  }

  public Dimension getMaximumSize() {
    // Never report less height than a plain label needs
    Dimension d1 = super.getMaximumSize();
    Dimension d2 = label.getMinimumSize();

    if (d1.height < d2.height)
      return d2;
    else
      return d1;
  }

  public Dimension getPreferredSize() {
    // Never report less height than a plain label needs
    Dimension d1 = super.getPreferredSize();
    Dimension d2 = label.getMinimumSize();

    if (d1.height < d2.height)
      return d2;
    else
      return d1;
  }

  public void updateFont(Font f) {
    // A 12pt Dialog font gives the rule body { font: 12pt Dialog }.
    String css = "body { font: " + f.getSize() + "pt " + f.getFamily() + " }";

    if (getDocument() instanceof HTMLDocument) {
      try {
        ((HTMLDocument)getDocument()).getStyleSheet().loadRules(new StringReader(css), null);
      } catch (IOException ignore) {
      }
    }
  }
}
