package com.tortarix.vbu.mpeg.ui.panel;

import java.awt.Color;
import java.lang.reflect.Field;

/**
 * A favourite folder or file of the file chooser: its path, an optional alias shown in place of
 * the path, and the name of the colour it is listed in ("red", "blue", or a number such as
 * "0xFF8000"). An unknown or empty colour name lists in black.
 */
class Shortcut
{
	private String alias;
	private final String path;
	private String colorName;

	Shortcut(String alias, String path, String colorName)
	{
		this.alias = alias;
		this.path = path;
		this.colorName = colorName;
	}

	public String getAlias()
	{
		return alias;
	}

	public void setAlias(String alias)
	{
		this.alias = alias;
	}

	public boolean hasAlias()
	{
		return alias != null && alias.length() > 0;
	}

	public String getPath()
	{
		return path;
	}

	/**
	 * The alias when there is one, else the path.
	 */
	public String getName()
	{
		return hasAlias() ? alias : path;
	}

	public String getColorString()
	{
		return colorName;
	}

	public void setColor(String colorName)
	{
		this.colorName = colorName;
	}

	public Color getColor()
	{
		if (colorName == null || colorName.length() == 0)
		{
			return Color.black;
		}
		for (String name : new String[] { colorName, colorName.toLowerCase() })
		{
			try
			{
				Field field = Color.class.getField(name);
				if (field.getType() == Color.class)
				{
					return (Color) field.get(null);
				}
			}
			catch (NoSuchFieldException | IllegalAccessException e)
			{
				// Not a colour name; tried as a number below.
			}
		}
		try
		{
			return Color.decode(colorName);
		}
		catch (NumberFormatException e)
		{
			return Color.black;
		}
	}
}
