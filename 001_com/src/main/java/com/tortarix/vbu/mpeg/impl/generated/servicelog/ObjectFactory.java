/*
 * JAXB registry for the service log package that returns empty instances of the four bound classes
 * and also declares PIDS as a global element. createPIDS wraps a string in a JAXBElement named by
 * the shared QName, so a bare PIDS element can be marshalled on its own.
 */
package com.tortarix.vbu.mpeg.impl.generated.servicelog;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {
    private static final QName _PIDS_QNAME = new QName("http://tortarix.com/vbu/mpeg/core/service/current.xml", "PIDS");

    public ObjectFactory() {
    }

    public JaxbStream createJaxbStream() {
        return new JaxbStream();
    }

    public JaxbServiceLog createJaxbServiceLog() {
        return new JaxbServiceLog();
    }

    public JaxbMTM400Configuration createJaxbMTM400Configuration() {
        return new JaxbMTM400Configuration();
    }

    public JaxbStreams createJaxbStreams() {
        return new JaxbStreams();
    }

    @XmlElementDecl(namespace = "http://tortarix.com/vbu/mpeg/core/service/current.xml", name = "PIDS")
    public JAXBElement<String> createPIDS(String value) {
        // A null scope marks this as a global element declaration rather than one local to a
        // class.
        return new JAXBElement<>(_PIDS_QNAME, String.class, null, value);
    }
}
