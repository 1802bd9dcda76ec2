/*
 * Binds an empty Failure root element to an instance that holds no content.
 */
package com.tortarix.vbu.mpeg.impl.generated.nonamespace;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The class declares no fields, so only the element name is matched.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "Failure")
public class JaxbFailure {

}
