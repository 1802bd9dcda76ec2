<?xml version="1.0" encoding="UTF-8"?>
<!-- Turns an SI export (root SI in the SI export namespace) into an XHTML page: the SI tree as
     nested lists, each node with its grouping, subtables, versions and sections; parsed section
     fields as nested lists. Elements written a second time appear as ...Ref with a refid and are
     shown as a link to the first one. si.css styles the page and si.js folds the lists. -->
<xsl:stylesheet version="1.0"
    xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:si="http://www.vendor.example/video_test/mpeg/si"
    xmlns="http://www.w3.org/1999/xhtml"
    exclude-result-prefixes="si">

    <xsl:output method="xml" encoding="UTF-8" indent="yes"
        doctype-public="-//W3C//DTD XHTML 1.0 Strict//EN"
        doctype-system="http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd"/>

    <xsl:template match="/si:SI">
        <html>
            <head>
                <title>SI/PSI export: <xsl:value-of select="@source"/></title>
                <link rel="stylesheet" type="text/css" href="si.css"/>
                <script type="text/javascript" src="si.js"><xsl:text> </xsl:text></script>
            </head>
            <body>
                <h1>SI/PSI export</h1>
                <p class="info">
                    <xsl:if test="@source">Source: <xsl:value-of select="@source"/><br/></xsl:if>
                    <xsl:if test="@generated">Generated: <xsl:value-of select="@generated"/></xsl:if>
                </p>
                <ul class="tree">
                    <xsl:apply-templates select="*"/>
                </ul>
            </body>
        </html>
    </xsl:template>

    <xsl:template match="si:SiNode">
        <li class="node" id="{@id}">
            <img class="toggle" src="collapse.png" alt="-" onclick="toggle(this)"/>
            <span class="name"><xsl:value-of select="si:Name"/></span>
            <xsl:apply-templates select="si:GroupBy"/>
            <ul>
                <xsl:apply-templates select="*[not(self::si:Name or self::si:GroupBy)]"/>
            </ul>
        </li>
    </xsl:template>

    <xsl:template match="si:GroupBy">
        <span class="groupby"> (<xsl:for-each select="si:Id">
            <xsl:if test="position() &gt; 1">, </xsl:if>
            <xsl:value-of select="@field"/> = <xsl:value-of select="@value"/>
        </xsl:for-each>)</span>
    </xsl:template>

    <xsl:template match="si:Subtables | si:Sections">
        <xsl:apply-templates select="*"/>
    </xsl:template>

    <xsl:template match="si:Subtable">
        <li class="subtable" id="{@id}">
            <img class="toggle" src="collapse.png" alt="-" onclick="toggle(this)"/>
            <span class="name">Subtable <xsl:value-of select="@subtableId"/></span>
            <span class="detail"> PID <xsl:value-of select="@pid"/>
                <xsl:if test="@obsolete = 'true'"> (obsolete)</xsl:if>
                <xsl:for-each select="si:Identifiers/si:Id">, <xsl:value-of select="@field"/> = <xsl:value-of select="@value"/></xsl:for-each>
            </span>
            <ul>
                <xsl:apply-templates select="si:Version | si:Sections"/>
            </ul>
        </li>
    </xsl:template>

    <xsl:template match="si:Version">
        <li class="version">
            <span class="name">Version <xsl:value-of select="@version"/></span>
            <span class="detail">
                <xsl:if test="@arrivalTime">, arrived <xsl:value-of select="@arrivalTime"/></xsl:if>
                <xsl:text>, </xsl:text><xsl:value-of select="@sectionCount"/> sections
                <xsl:if test="@complete = 'false'"> (incomplete)</xsl:if>
            </span>
            <xsl:if test="si:Sections">
                <ul>
                    <xsl:apply-templates select="si:Sections"/>
                </ul>
            </xsl:if>
        </li>
    </xsl:template>

    <xsl:template match="si:Section">
        <li class="section" id="{@id}">
            <xsl:if test="si:node">
                <img class="toggle" src="collapse.png" alt="-" onclick="toggle(this)"/>
            </xsl:if>
            <span class="name">Section <xsl:value-of select="@number"/></span>
            <xsl:if test="@sectionId"><span class="detail"> <xsl:value-of select="@sectionId"/></span></xsl:if>
            <xsl:apply-templates select="si:ParseError"/>
            <xsl:if test="si:node">
                <ul class="fields">
                    <xsl:apply-templates select="si:node"/>
                </ul>
            </xsl:if>
        </li>
    </xsl:template>

    <xsl:template match="si:ParseError">
        <span class="error"> Parse error: <xsl:value-of select="."/></span>
    </xsl:template>

    <xsl:template match="si:node">
        <xsl:if test="not(@visible = 'false')">
            <li>
                <xsl:attribute name="class">
                    <xsl:text>field</xsl:text>
                    <xsl:if test="@errored = 'true' or @valid = 'false'"> error</xsl:if>
                </xsl:attribute>
                <span class="name"><xsl:value-of select="@name"/></span>
                <xsl:if test="@value"> = <span class="value"><xsl:value-of select="@value"/></span></xsl:if>
                <xsl:if test="normalize-space(text())"> <span class="display"><xsl:value-of select="normalize-space(text())"/></span></xsl:if>
                <xsl:if test="si:node">
                    <ul>
                        <xsl:apply-templates select="si:node"/>
                    </ul>
                </xsl:if>
            </li>
        </xsl:if>
    </xsl:template>

    <xsl:template match="si:SiNodeRef | si:SubtableRef | si:SectionRef">
        <li class="ref"><a href="#{@refid}">See <xsl:value-of select="@refid"/></a></li>
    </xsl:template>

    <xsl:template match="text()"/>
</xsl:stylesheet>
