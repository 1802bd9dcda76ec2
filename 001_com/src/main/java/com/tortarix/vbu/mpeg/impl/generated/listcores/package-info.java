/**
 * Puts root elements declared in this package, such as Cores, in the listcores namespace.
 */
@XmlSchema(namespace = "http://tortarix.com/vbu/mpeg/core/listcores")
package com.tortarix.vbu.mpeg.impl.generated.listcores;

import javax.xml.bind.annotation.XmlSchema;
