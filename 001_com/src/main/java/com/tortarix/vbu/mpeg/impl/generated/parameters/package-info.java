/**
 * Sets the XML namespace JAXB applies to this package's schema-bound classes.
 */
@XmlSchema(namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/getparameters")
package com.tortarix.vbu.mpeg.impl.generated.parameters;

import javax.xml.bind.annotation.XmlSchema;
