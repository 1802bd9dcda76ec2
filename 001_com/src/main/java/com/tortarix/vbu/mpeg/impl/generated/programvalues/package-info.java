/**
 * Namespace of the ProgramValues root; its Program and child element annotations name the same one
 * explicitly.
 */
@XmlSchema(namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/programvalues")
package com.tortarix.vbu.mpeg.impl.generated.programvalues;

import javax.xml.bind.annotation.XmlSchema;
