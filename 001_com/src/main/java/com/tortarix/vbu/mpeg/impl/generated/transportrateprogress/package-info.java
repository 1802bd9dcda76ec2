/**
 * Sets the default XML namespace that JAXB uses for this package's transport-rate progress
 * classes.
 */
@XmlSchema(namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/transportrateprogress")
package com.tortarix.vbu.mpeg.impl.generated.transportrateprogress;

import javax.xml.bind.annotation.XmlSchema;
