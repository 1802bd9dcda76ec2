/**
 * Sets the default XML namespace for this package's bindings, so root elements like Themes are
 * read and written in the theme namespace.
 */
@XmlSchema(namespace = "http://tortarix.com/vbu/mpeg/client/theme")
package com.tortarix.vbu.mpeg.impl.generated.theme;

import javax.xml.bind.annotation.XmlSchema;
