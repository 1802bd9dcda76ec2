/**
 * Namespace shared by this package's root element and its IndicatorValue and ParameterValue
 * elements.
 */
@XmlSchema(namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/pollstatus")
package com.tortarix.vbu.mpeg.impl.generated.pollstatus;

import javax.xml.bind.annotation.XmlSchema;
