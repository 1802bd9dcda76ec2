/**
 * Gives JAXB the default XML namespace for root elements and types declared in this package.
 */
@XmlSchema(namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails")
package com.tortarix.vbu.mpeg.impl.generated.genericcarddetails;

import javax.xml.bind.annotation.XmlSchema;
