/*
 * Reads rating definitions from an XML file into a map from rating value to entry. It serves an
 * icon and a label for each rating, falling back to the file's default entry for values it doesn't
 * list. Labels come from a script enum when one is named, otherwise from the entry's own string.
 * Icons are loaded on first request and cached by name, with relative paths resolved against
 * basePath.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.xsi;

import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.api.analysis.si.xsi.RatingsTable;
import com.tortarix.vbu.mpeg.impl.JaxbParser;
import com.tortarix.vbu.mpeg.impl.generated.xsi.JaxbRatings;
import com.tortarix.vbu.mpeg.impl.generated.xsi.RatingBase;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class XmlRatingsTable implements RatingsTable 
{
	//
	// Interface methods
	//
	
	public synchronized Icon getIconForRating(final int rating) 
	{
		final RatingBase instance = getRatingInfo(rating);
		final String iconName = instance.getIcon();
		
		if (iconName == null)
		{
			return null;
		}
		
		final Icon result;
		
		// Failed loads are cached as null as well, so a bad name is logged once and later calls
		// return null without retrying.
		if (iconMap.containsKey(iconName))
		{
			result = iconMap.get(iconName);
		}
		else
		{
			Icon newIcon = null;
			
			try
			{
				final URI uri = new URI(iconName);
				
				// A "resource" URI loads through Images.loadIcon with its scheme-specific part, so
				// "resource:u.png" passes "u.png". Any other name, including a plain relative
				// path, resolves against the URI of basePath.
				if ("resource".equals(uri.getScheme()))
				{
					newIcon = Images.loadIcon(uri.getSchemeSpecificPart());
				}
				else
				{
					final URI absoluteUri = basePath.toURI().resolve(uri);
					newIcon = new ImageIcon(absoluteUri.toURL());
				}
			}
			catch (final Exception ex)
			{
				Logger.getLogger("global").log(
						Level.WARNING,
						"Invalid URL '" + iconName + "' specified in icon field for rating value " + rating,
						ex);
			}
			
			iconMap.put(iconName, newIcon);
			result = newIcon;
		}
		
		return result;
	}

	public String getStringForRating(final int rating) 
	{
		final RatingBase instance = getRatingInfo(rating);
		String multimediaEnum = instance.getScript();
		
		// The rating's own script name wins, and the table-level name applies only when the entry
		// has none. An empty name skips the enum lookup entirely.
		if (multimediaEnum == null)
		{
			multimediaEnum = defaultEnumName;
		}
		
		if ((multimediaEnum != null) && !multimediaEnum.isEmpty())
		{
			try
			{
				return scriptParser.getStringForEnum(multimediaEnum, rating);
			}
			catch (ParseException e)
			{
				Logger.getLogger("global").log(Level.WARNING, "Could not get string value for rating " + rating + " from enum '" + multimediaEnum + "'");
			}
		}

		// Reached when no enum is named or the enum lookup failed.
		return instance.getString();
	}

	//
	// Constructor
	//
	
	public XmlRatingsTable(final File file, final ScriptParser scriptParser) throws IOException, ParseException
	{
		// Uses the file's directory as basePath for relative icon paths.
		this(new FileInputStream(file), file.getAbsolutePath(), file.getParentFile(), scriptParser);
	}

	public XmlRatingsTable(final InputStream in, final String name, final File basePath, final ScriptParser scriptParser) throws ParseException, IOException
	{
		try
		{
			this.scriptParser = scriptParser;
			this.basePath = basePath;		
			
			// Parses with the generated JAXB classes; a document that fails validation becomes a
			// ParseException carrying the source name.
			final Validated table = JaxbParser.instance("com.tortarix.vbu.mpeg.impl.generated.xsi").parse(in);

			if (!table.isValid())
			{
				throw new ParseException("Invalid Ratings definition XML file", name);
			}
			
			final JaxbRatings xmlTable = (JaxbRatings) table.getValue();
			
			this.defaultEnumName = xmlTable.getScript();
			
			// Build the rating map
			
			final Map<Integer, RatingBase> newMap = new HashMap<Integer, RatingBase>();
			
			// HashMap accepts a null key, which here holds the default entry that getRatingInfo
			// falls back to.
			newMap.put(null, xmlTable.getDefault());
			
			for (final JaxbRatings.Rating rating : xmlTable.getRating())
			{
				// When rating values repeat, the last entry is kept.
				newMap.put((int) rating.getValue(), rating);
			}
			
			ratingMap = Collections.unmodifiableMap(newMap);
		}
		finally
		{
			// The stream is closed whether parsing succeeds or throws, including the stream opened
			// by the File constructor.
			in.close();
		}
	}
	
	//
	// Own non-public methods
	//
	
	protected RatingBase getRatingInfo(final int rating)
	{
		final RatingBase instance = ratingMap.get(rating);
		return instance != null ? instance : ratingMap.get(null);
	}
	
	//
	// Private data
	//
	
private final Map<Integer, RatingBase> ratingMap;
private final String defaultEnumName;
/**
 * This HashMap is mutable and not synchronized itself, which is why getIconForRating is
 * synchronized.
 */
private final Map<String, Icon> iconMap = new HashMap<String, Icon>();
private final ScriptParser scriptParser;
private final File basePath;
	
}
