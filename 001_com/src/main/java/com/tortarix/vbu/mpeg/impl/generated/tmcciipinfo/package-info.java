/**
 * Gives JAXB one default XML namespace for the TMCC and IIP classes in this package.
 */
@XmlSchema(namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/tmcciipinfo")
package com.tortarix.vbu.mpeg.impl.generated.tmcciipinfo;

import javax.xml.bind.annotation.XmlSchema;
