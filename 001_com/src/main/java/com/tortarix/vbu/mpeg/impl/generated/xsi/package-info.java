/**
 * Sets the default XML namespace for the JAXB classes in this package.
 */
@XmlSchema(namespace = "http://tortarix.com/vbu/mpeg/client/xsi")
package com.tortarix.vbu.mpeg.impl.generated.xsi;

import javax.xml.bind.annotation.XmlSchema;
