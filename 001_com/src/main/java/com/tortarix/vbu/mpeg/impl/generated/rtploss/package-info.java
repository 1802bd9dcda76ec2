/**
 * Makes the RtpLossAnalysis namespace the default for elements bound in this package.
 */
@XmlSchema(namespace = "http://tortarix.com/vbu/mpeg/core/RtpLossAnalysis")
package com.tortarix.vbu.mpeg.impl.generated.rtploss;

import javax.xml.bind.annotation.XmlSchema;
