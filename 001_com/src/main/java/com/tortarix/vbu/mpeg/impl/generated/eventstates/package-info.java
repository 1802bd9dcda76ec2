/**
 * Sets the default XML namespace for the elements mapped in this package.
 */
@XmlSchema(namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/eventstates")
package com.tortarix.vbu.mpeg.impl.generated.eventstates;

import javax.xml.bind.annotation.XmlSchema;
