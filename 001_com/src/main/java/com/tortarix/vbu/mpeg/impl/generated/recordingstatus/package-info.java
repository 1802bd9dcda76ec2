/**
 * Gives root elements bound in this package their default XML namespace.
 */
@XmlSchema(namespace = "http://tortarix.com/vbu/mpeg/core/recording/status")
package com.tortarix.vbu.mpeg.impl.generated.recordingstatus;

import javax.xml.bind.annotation.XmlSchema;
