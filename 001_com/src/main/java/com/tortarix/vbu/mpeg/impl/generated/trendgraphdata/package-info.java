/**
 * Puts the GraphScale and TrendGraphData root elements, which name no namespace themselves, into
 * this XML namespace.
 */
@XmlSchema(namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/trendgraphdata")
package com.tortarix.vbu.mpeg.impl.generated.trendgraphdata;

import javax.xml.bind.annotation.XmlSchema;
