/**
 * Sets the default XML namespace JAXB applies to the time-scales elements mapped here.
 */
@XmlSchema(namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/getprogrambitratesscales")
package com.tortarix.vbu.mpeg.impl.generated.MultipleBitrateHistoriesScales;

import javax.xml.bind.annotation.XmlSchema;
