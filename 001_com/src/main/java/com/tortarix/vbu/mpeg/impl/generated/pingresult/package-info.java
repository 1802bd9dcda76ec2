/**
 * Namespace of the schema that the PingResult binding in this package belongs to.
 */
@XmlSchema(namespace = "http://tortarix.com/vbu/mpeg/core/pingresult")
package com.tortarix.vbu.mpeg.impl.generated.pingresult;

import javax.xml.bind.annotation.XmlSchema;
