/**
 * Sets the XML namespace that JAXB applies by default to this package's root elements and types.
 */
@XmlSchema(namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcardgraphdata")
package com.tortarix.vbu.mpeg.impl.generated.genericcardgraphdata;

import javax.xml.bind.annotation.XmlSchema;
