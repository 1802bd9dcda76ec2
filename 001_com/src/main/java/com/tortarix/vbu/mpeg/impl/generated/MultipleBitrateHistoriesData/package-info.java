/**
 * Sets the default XML namespace JAXB applies to elements mapped in this package.
 */
@XmlSchema(namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/getprogrambitrateshistories")
package com.tortarix.vbu.mpeg.impl.generated.MultipleBitrateHistoriesData;

import javax.xml.bind.annotation.XmlSchema;
