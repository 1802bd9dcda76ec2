<?xml version="1.0" encoding="UTF-8"?>
<!-- Stands in for the analysis core's event log stylesheet (stylesheets/mts400log.xsl): the log the
     program exports as XML (EventLogXMLExporter) as a plain HTML table, one row an entry, with the
     LED icon the program copies next to it for the entry's state. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:log="http://www.tektronix.com/Measurement/video_audio/mts" exclude-result-prefixes="log">
  <xsl:output method="html" encoding="UTF-8"/>

  <xsl:template match="/log:log">
    <html>
      <head>
        <title><xsl:value-of select="log:title"/></title>
        <link rel="stylesheet" type="text/css" href="mts400log.css"/>
      </head>
      <body>
        <h1><xsl:value-of select="log:title"/></h1>
        <p>
          <xsl:value-of select="@source"/> (<xsl:value-of select="@analysis_mode"/>)
          <xsl:if test="@transport_stream">, transport stream <xsl:value-of select="@transport_stream"/>
            <xsl:if test="string(@network_name)">, network <xsl:value-of select="@network_name"/></xsl:if>
          </xsl:if>
          <br/>Generated <xsl:value-of select="@generated"/>
        </p>
        <table>
          <tr><th>State</th><th>Event</th><th>Time</th><th>Packet</th><th>Message</th></tr>
          <xsl:apply-templates select="log:entries/log:entry"/>
        </table>
      </body>
    </html>
  </xsl:template>

  <!-- the state's top hex digit: 1 no error, 2 past error, 3 error, 4 disabled, 5 maintenance -->
  <xsl:template match="log:entry">
    <xsl:variable name="s" select="floor(@state div 4096)"/>
    <tr>
      <xsl:if test="@color"><xsl:attribute name="style">color: <xsl:value-of select="@color"/></xsl:attribute></xsl:if>
      <td><img alt="{@state}">
        <xsl:attribute name="src">
          <xsl:choose>
            <xsl:when test="$s = 1">greenled.png</xsl:when>
            <xsl:when test="$s = 2">amberled.png</xsl:when>
            <xsl:when test="$s = 3">redled.png</xsl:when>
            <xsl:when test="$s = 4">greyled.png</xsl:when>
            <xsl:when test="$s = 5">blueled.png</xsl:when>
            <xsl:otherwise>whiteled.png</xsl:otherwise>
          </xsl:choose>
        </xsl:attribute>
      </img></td>
      <td><xsl:value-of select="@eid"/></td>
      <td><xsl:value-of select="@time"/></td>
      <td><xsl:value-of select="@packet"/></td>
      <td><xsl:value-of select="."/></td>
    </tr>
  </xsl:template>
</xsl:stylesheet>
