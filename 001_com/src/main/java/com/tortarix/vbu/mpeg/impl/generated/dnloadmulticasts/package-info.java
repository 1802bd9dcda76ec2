/**
 * Places the MulticastDB, MLD and IGMP root elements and their types in this namespace.
 */
@XmlSchema(namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/dnloadmulticasts")
package com.tortarix.vbu.mpeg.impl.generated.dnloadmulticasts;

import javax.xml.bind.annotation.XmlSchema;
