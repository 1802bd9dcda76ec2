/**
 * Declares the package's XML namespace, which the root PidValues element takes.
 */
@XmlSchema(namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/pidvalues")
package com.tortarix.vbu.mpeg.impl.generated.pidvalues;

import javax.xml.bind.annotation.XmlSchema;
