/**
 * Makes the reserveport namespace the default for every element bound in this package.
 */
@XmlSchema(namespace = "http://tortarix.com/vbu/mpeg/core/reserveport")
package com.tortarix.vbu.mpeg.impl.generated.reserveport;

import javax.xml.bind.annotation.XmlSchema;
