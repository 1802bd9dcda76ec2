/**
 * Puts the Parameters and Parameter root elements in this XML namespace for JAXB.
 */
@XmlSchema(namespace = "http://tortarix.com/vbu/mpeg/core/parametersfile")
package com.tortarix.vbu.mpeg.impl.generated.parametersfile;

import javax.xml.bind.annotation.XmlSchema;
