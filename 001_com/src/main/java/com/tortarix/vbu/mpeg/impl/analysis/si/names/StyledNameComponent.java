/*
 * Wraps another name component and puts the start and end text of a named style around its name.
 * Empty names are left unwrapped. Styles live in a static table shared by all instances, preset
 * with "table" for parentheses and "square" for square brackets. More styles can be registered
 * with addStyle before components are built. Listener calls pass through to the wrapped component.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.names;

import com.tortarix.vbu.mpeg.api.analysis.si.NameChangedListener;
import com.tortarix.vbu.mpeg.impl.analysis.si.IdentifierList;

import java.util.HashMap;
import java.util.Map;

public class StyledNameComponent implements NameComponent {

	/**
	 * Maps a style name to an array of start text, end text and HTML flag.
	 */
	private static Map styleTextMap = new HashMap();
	
	private static final Object[][] STYLES = new Object[][]
	{
		{"table", "(", ")", false},
		{"square", "[", "]", false}
	};
	
	static
	{
		//
		// Add the default styles
		//
		for (int i = 0; i < STYLES.length; i ++)
			addStyle(STYLES[i][0], STYLES[i][1], STYLES[i][2], STYLES[i][3]);
	}
	
	/**
	 * The constructor casts these values to String, String and Boolean, so other types fail with
	 * ClassCastException when a component using the style is built. Registering a name again
	 * replaces its entry.
	 */
	public static void addStyle(Object style, Object startText, Object endText, Object isHTML)
	{
		styleTextMap.put(style, new Object[]{startText, endText, isHTML});
	}
	
	private final NameComponent child;
	
	private final String startText, endText;
	private final boolean isHtmlStyle;
	
	public StyledNameComponent(String styleName, NameComponent child)
	{
		this.child = child;
		
		// An unknown style name gives empty start and end text and no HTML, so only the trimmed
		// child name remains.
		Object[] texts = (Object[])styleTextMap.get(styleName);
		
		if (texts != null)
		{
			this.startText = (String)texts[0];
			this.endText = (String)texts[1];
			this.isHtmlStyle = ((Boolean)texts[2]).booleanValue();
		}
		else
		{
			this.startText = "";
			this.endText = "";
			this.isHtmlStyle = false;
		}
	}
	
	@Override
	public String getNameFor(IdentifierList identifierList)
	{
		// Trimming removes spaces that a child such as a string component may keep, so " 5 " in
		// the "square" style becomes "[5]".
		String childName = child.getNameFor(identifierList).trim();
		
		if (!childName.isEmpty())
		{
			StringBuilder result = new StringBuilder(getStyleStartText());
			result.append(childName);
			result.append(getStyleEndText());
			
			return result.toString();
		}
		else
			return childName;
	}
	
	protected String getStyleStartText()
	{
		return this.startText;
	}
	
	protected String getStyleEndText()
	{
		return this.endText;
	}

	@Override
	public boolean nameContainsHTML()
	{
		// Reflects only the style, not whether the wrapped component's name contains HTML.
		return this.isHtmlStyle;
	}

	@Override
	public void addNameChangedListener(NameChangedListener listener)
	{
		this.child.addNameChangedListener(listener);
	}

	@Override
	public void removeNameChangedListener(NameChangedListener listener)
	{
		this.child.removeNameChangedListener(listener);
	}
}
