package com.tortarix.vbu.mpeg.impl.generated.dnloadmulticasts;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/**
 * <p>Java class for protocol-version-enum.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="protocol-version-enum">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="auto"/>
 *     &lt;enumeration value="off"/>
 *     &lt;enumeration value="v1"/>
 *     &lt;enumeration value="v2"/>
 *     &lt;enumeration value="v3"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlEnum
public enum ProtocolVersionEnum {

    @XmlEnumValue("auto")
    AUTO("auto"),
    @XmlEnumValue("off")
    OFF("off"),
    @XmlEnumValue("v1")
    V_1("v1"),
    @XmlEnumValue("v2")
    V_2("v2"),
    @XmlEnumValue("v3")
    V_3("v3");
    private final String value;

    ProtocolVersionEnum(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The match is exact and case-sensitive: "v1" gives V_1, while "V1" or "Auto" throws
     * IllegalArgumentException. A null argument matches nothing and then fails in v.toString()
     * with NullPointerException.
     */
    public static ProtocolVersionEnum fromValue(String v) {
        for (ProtocolVersionEnum c: ProtocolVersionEnum.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v.toString());
    }

}
