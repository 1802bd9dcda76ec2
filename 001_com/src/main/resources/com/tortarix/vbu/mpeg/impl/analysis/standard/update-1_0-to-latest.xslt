<?xml version="1.0" encoding="UTF-8"?>
<!-- Brings a custom scripts settings document older than 1.09 up to the current form: every node
     is copied as it is and the StandardList root is marked with the current version, 1.1 (the
     version ScriptSettingsImpl writes into a new document). -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
    <xsl:template match="@*|node()">
        <xsl:copy>
            <xsl:apply-templates select="@*|node()"/>
        </xsl:copy>
    </xsl:template>
    <xsl:template match="/StandardList">
        <xsl:copy>
            <xsl:apply-templates select="@*"/>
            <xsl:attribute name="version">1.1</xsl:attribute>
            <xsl:apply-templates select="node()"/>
        </xsl:copy>
    </xsl:template>
</xsl:stylesheet>
