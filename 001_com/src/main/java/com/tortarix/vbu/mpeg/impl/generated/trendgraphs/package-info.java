/**
 * Puts the TrendGraphs, TrendGraph and GraphScale root elements, which name no namespace
 * themselves, into this XML namespace.
 */
@XmlSchema(namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/trendgraphs")
package com.tortarix.vbu.mpeg.impl.generated.trendgraphs;

import javax.xml.bind.annotation.XmlSchema;
