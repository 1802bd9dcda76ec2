/**
 * Places the ColorSchemes and ColorScheme root elements in the colourscheme namespace.
 */
@XmlSchema(namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/colourscheme")
package com.tortarix.vbu.mpeg.impl.generated.colourscheme;

import javax.xml.bind.annotation.XmlSchema;
