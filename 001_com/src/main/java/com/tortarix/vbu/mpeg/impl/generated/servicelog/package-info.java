/**
 * Makes the service namespace the default for elements bound in this package.
 */
@XmlSchema(namespace = "http://tortarix.com/vbu/mpeg/core/service/current.xml")
package com.tortarix.vbu.mpeg.impl.generated.servicelog;

import javax.xml.bind.annotation.XmlSchema;
