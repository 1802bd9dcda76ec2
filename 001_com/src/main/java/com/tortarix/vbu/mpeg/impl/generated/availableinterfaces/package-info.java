/**
 * Places the Interfaces root element and this package's schema types in this namespace.
 */
@XmlSchema(namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/getavailableinterfaces")
package com.tortarix.vbu.mpeg.impl.generated.availableinterfaces;

import javax.xml.bind.annotation.XmlSchema;
