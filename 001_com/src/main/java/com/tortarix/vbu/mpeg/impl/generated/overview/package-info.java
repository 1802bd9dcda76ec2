/**
 * Puts the OverviewStatus and Records root elements in the overview namespace.
 */
@XmlSchema(namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/overview.xml")
package com.tortarix.vbu.mpeg.impl.generated.overview;

import javax.xml.bind.annotation.XmlSchema;
