/**
 * Declares the XML namespace of the schema this package's classes bind.
 */
@XmlSchema(namespace = "http://tortarix.com/vbu/mpeg/core/ping")
package com.tortarix.vbu.mpeg.impl.generated.ping;

import javax.xml.bind.annotation.XmlSchema;
