/**
 * Gives this package's JAXB-mapped elements the teststructure namespace unless they name another.
 */
@XmlSchema(namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/teststructure")
package com.tortarix.vbu.mpeg.impl.generated.teststructure;

import javax.xml.bind.annotation.XmlSchema;
