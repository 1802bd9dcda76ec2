<?xml version="1.0" encoding="UTF-8"?>
<!-- Stands in for the analysis core's parsed-section stylesheet (stylesheets/si2xhtml.xsl): the
     parse tree the hex view exports as XML (ParseNodeExporter) as plain nested HTML lists, one
     item a visible node: its display text as the tree shows it, errors marked. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:t="http://www.analyser-vendor.example/Measurement/video_audio/mts/si/tree" exclude-result-prefixes="t">
  <xsl:output method="html" encoding="UTF-8"/>

  <xsl:template match="/t:tree">
    <html>
      <head>
        <title><xsl:value-of select="t:node/@name"/></title>
        <link rel="stylesheet" type="text/css" href="si.css"/>
      </head>
      <body>
        <p>Generated <xsl:value-of select="@generated"/></p>
        <ul><xsl:apply-templates select="t:node"/></ul>
      </body>
    </html>
  </xsl:template>

  <xsl:template match="t:node">
    <xsl:choose>
      <xsl:when test="@visible = 'false'"><xsl:apply-templates select="t:node"/></xsl:when>
      <xsl:otherwise>
        <li>
          <xsl:if test="@errored = 'true' or @valid = 'false'"><xsl:attribute name="class">error</xsl:attribute></xsl:if>
          <xsl:value-of select="normalize-space(text())"/>
          <xsl:if test="not(normalize-space(text()))"><xsl:value-of select="@name"/></xsl:if>
          <xsl:if test="t:node"><ul><xsl:apply-templates select="t:node"/></ul></xsl:if>
        </li>
      </xsl:otherwise>
    </xsl:choose>
  </xsl:template>
</xsl:stylesheet>
