/**
 * Sets the default XML namespace JAXB applies to the ratings elements mapped here.
 */
@XmlSchema(namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/atscratings")
package com.tortarix.vbu.mpeg.impl.generated.atscratings;

import javax.xml.bind.annotation.XmlSchema;
