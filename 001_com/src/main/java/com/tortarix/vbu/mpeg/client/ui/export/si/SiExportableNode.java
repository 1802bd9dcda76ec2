/*
 * Writes one SI tree node to XML through a StAX writer, in a shape chosen by the flags. With the
 * tree flag it writes a SiNode element holding the name, the group-by identifiers and nested
 * subtables or sections. Without it, only bare subtable or section elements are written. Subtables
 * expand into versions and versions into sections. Each section can be run through the script
 * parser and written as parsed output or as a ParseError. A SiNode element stays open after
 * exportXml, and afterExportChildren closes it, so the caller must call the two in that order
 * around the node's children. getProgressWeight counts work using the same version selection.
 */
package com.tortarix.vbu.mpeg.client.ui.export.si;

import com.tortarix.vbu.mpeg.api.analysis.TimeStamp;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSection;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGVersionInfo;
import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.ParsedSection;
import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableIdentifier;
import com.tortarix.vbu.mpeg.client.ui.export.ExportFlags;
import com.tortarix.vbu.mpeg.client.ui.export.ExportableNode;
import com.tortarix.vbu.mpeg.client.ui.export.XmlExportHelper;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.scriptedhex.ParseNodeExporter;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.SITreeNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

public class SiExportableNode implements ExportableNode
{
    private final SITreeNode           treeNode;
    private final ScriptParser         scriptParser;
    /**
     * Set only when exportXml opens the SiNode element, and cleared once it is closed. A second
     * afterExportChildren call therefore writes nothing.
     */
    private       boolean              closeElementAfterChildren = false;
    
    private static final String TREE_ELEMENT              = "SiNode";
    private static final String NAME_ELEMENT              = "Name";
    private static final String GROUP_BY_ELEMENT          = "GroupBy";
    private static final String SUBTABLE_ID_ELEMENT       = "Id";
    private static final String FIELD_ATTRIBUTE           = "field";
    private static final String VALUE_ATTRIBUTE           = "value";
    private static final String SUBTABLES_ELEMENT         = "Subtables";
    private static final String SUBTABLE_ELEMENT          = "Subtable";
    private static final String SUBTABLE_ID_ATTRIBUTE     = "subtableId";
    private static final String SUBTABLE_PID_ATTRIBUTE    = "pid";
    private static final String SUBTABLE_OBSOLETE_ATTRIBUTE    = "obsolete";
    private static final String SUBTABLE_IDENTIFIERS_ELEMENT = "Identifiers";
    private static final String VERSION_ELEMENT           = "Version";
    private static final String VERSION_NUMBER_ATTRIBUTE  = "version";
    private static final String ARRIVAL_TIME_ATTRIBUTE    = "arrivalTime";
    private static final String VERSION_COMPLETE_ATTRIBUTE= "complete";
    private static final String SECTION_COUNT_ATTRIBUTE   = "sectionCount";
    private static final String SECTIONS_ELEMENT          = "Sections";
    private static final String SECTION_ELEMENT           = "Section";
    private static final String GENERIC_FORMAT_ATTRIBUTE  = "isGenericFormat";
    private static final String SECTION_NUMBER_ATTRIBUTE  = "number";
    private static final String SECTION_ID_ATTRIBUTE      = "sectionId";
    private static final String PARSE_ERROR_ELEMENT       = "ParseError";
    
    public SiExportableNode( SITreeNode treeNode, ScriptParser scriptParser )
    {
        this.treeNode = treeNode;
        this.scriptParser = scriptParser;
    }
    
    protected SINode getSiNode()
    {
        // The context object must be an SINode or null; a null makes exportXml write nothing and
        // getProgressWeight return 0.
        return (SINode)treeNode.getApiContextObject();
    }
    
    @Override
    public void exportXml( XMLStreamWriter writer, XmlExportHelper helper, ExportFlags flags ) throws InterruptedException, XMLStreamException
    {
        SINode node = getSiNode();
        
        if( node != null )
        {
            boolean   includeTree = flags.getValue( SiExportFlags.IncludeTreeStructure );
            
            if( includeTree )
            {
                closeElementAfterChildren = true;
                exportTreeElement( node, writer, helper, flags );
            }
            else
            {
                // Subtable info takes precedence; sections then appear nested inside each Version
                // rather than as one flat list.
                if( flags.getValue( SiExportFlags.IncludeSubtableInfo ) )
                {
                    exportSubtables( node, writer, includeTree, helper, flags );
                }
                else if( flags.getValue( SiExportFlags.IncludeSections ) )
                {
                    // Without subtable info, the sections of every applicable version of every
                    // subtable are written as one flat sequence.
                    List<MPEGSubtableVersion> versions = getApplicableVersions( flags );
                    exportSections( versions, writer, includeTree, helper, flags );                
                }
            }
        }
    }
    
    @Override
    public void afterExportChildren( XMLStreamWriter writer, XmlExportHelper helper, ExportFlags flags ) throws InterruptedException, XMLStreamException
    {
        if( closeElementAfterChildren )
        {
            writer.writeEndElement();
            closeElementAfterChildren = false;
        }
    }
    
    protected void exportTreeElement( SINode node, XMLStreamWriter writer, XmlExportHelper helper, ExportFlags flags ) throws XMLStreamException, InterruptedException
    {
        // When this returns true the body is skipped, but the element is still left open for
        // afterExportChildren to close.
        if( !helper.startCrossReferencedElement( writer, TREE_ELEMENT, node ) )
        {
            helper.startElement( writer, NAME_ELEMENT );
            
            SINode.Name name = node.getName();
            if( name != null )
            {
                // HTML names go out as CDATA so their markup is not escaped; plain names are
                // escaped by writeCharacters. A null name still yields an empty Name element.
                if( name.containsHtml() )
                {
                    writer.writeCData( node.getName().getText() );
                }
                else
                {
                    writer.writeCharacters( node.getName().getText() );
                }
            }
            writer.writeEndElement();
            
            SubtableIdentifier[] groupIdentifiers = node.getGroupIdentifiers();
            
            // GroupBy is written only when at least one identifier exists.
            if( groupIdentifiers != null && groupIdentifiers.length > 0 )
            {
                helper.startElement( writer, GROUP_BY_ELEMENT );
                
                SubtableIdentifier[] identifiers = node.getGroupIdentifiers();
                
                for( SubtableIdentifier identifier : identifiers )
                {            
                    exportSubtableIdentifier( identifier, writer, helper );
                }
                
                writer.writeEndElement();
            }
            
            if( flags.getValue( SiExportFlags.IncludeSubtableInfo ) )
            {
                exportSubtables( node, writer, true, helper, flags );
            }
            else if( flags.getValue( SiExportFlags.IncludeSections ) )
            {
                List<MPEGSubtableVersion> versions = getApplicableVersions( flags );
                exportSections( versions, writer, true, helper, flags );
            }
        }
    }
    
    protected void exportSubtableIdentifier( SubtableIdentifier identifier, XMLStreamWriter writer, XmlExportHelper helper ) throws XMLStreamException
    {
        helper.startElement( writer, SUBTABLE_ID_ELEMENT );
        writer.writeAttribute( FIELD_ATTRIBUTE, identifier.getFieldName() );
        writer.writeAttribute( VALUE_ATTRIBUTE, String.valueOf( identifier.getValue() ) );
        writer.writeEndElement();
    }
    
    protected void exportSubtables( SINode node, XMLStreamWriter writer, boolean wrapSubtables, XmlExportHelper helper, ExportFlags flags ) throws InterruptedException, XMLStreamException
    {
        List<MPEGSubtable> subtables = node.getSubtables();
        
        // An empty subtable list writes nothing, not even an empty Subtables wrapper.
        if( !subtables.isEmpty() )
        {  
            if( wrapSubtables )
            {
                helper.startElement( writer, SUBTABLES_ELEMENT );
            }
            
            for( MPEGSubtable subtable : subtables )
            {
                exportSubtable( subtable, writer, helper, flags );
            }
            
            if( wrapSubtables )
            {
                writer.writeEndElement();
            }
        }
    }
    
    protected void exportSubtable( MPEGSubtable subtable, XMLStreamWriter writer, XmlExportHelper helper, ExportFlags flags ) throws InterruptedException, XMLStreamException
    {
        if( !helper.startCrossReferencedElement( writer, SUBTABLE_ELEMENT, subtable ) )
        {
            writer.writeAttribute( SUBTABLE_ID_ATTRIBUTE, subtable.getId() );
            writer.writeAttribute( SUBTABLE_PID_ATTRIBUTE, Integer.toString( subtable.getPid() ) );
            // The obsolete attribute appears only when true, so its absence means false.
            if( subtable.getObsolete() )
            {
                writer.writeAttribute( SUBTABLE_OBSOLETE_ATTRIBUTE, Boolean.toString( subtable.getObsolete() ) );
            }
    
            helper.startElement( writer, SUBTABLE_IDENTIFIERS_ELEMENT );
    
            for( SubtableIdentifier identifier : subtable.getIdentifiers() )
            {
                exportSubtableIdentifier( identifier, writer, helper );
            }
    
            writer.writeEndElement();
    
            List<MPEGSubtableVersion> versions = new ArrayList<MPEGSubtableVersion>();
            // With LatestVersionOnly, the current version may be null; such a null is skipped in
            // the loop below.
            if( flags.getValue( SiExportFlags.LatestVersionOnly ) )
            {
                versions.add( subtable.getCurrentVersion() );
            }
            else
            {
                versions.addAll( subtable.getSubtableVersions() );
            }
    
            for( MPEGSubtableVersion version : versions )
            {
                if( version != null )
                {
                    exportVersion( version, writer, helper, flags );
                }
            }
        }
        
        // Sits outside the if, so it closes the Subtable element whether or not its body was
        // written.
        writer.writeEndElement();
    }
    
    protected void exportVersion( MPEGSubtableVersion version, XMLStreamWriter writer, XmlExportHelper helper, ExportFlags flags ) throws InterruptedException, XMLStreamException
    {
        helper.startElement( writer, VERSION_ELEMENT );
        MPEGVersionInfo versionInfo = version.getVersionInfo();
        int versionNumber = versionInfo.getVersionNumber();
        // Any negative version number omits the attribute, while complete and sectionCount below
        // are always written.
        if( versionNumber > -1 )
        {
            writer.writeAttribute( VERSION_NUMBER_ATTRIBUTE, Integer.toString( versionNumber ) );
        }
        
        TimeStamp arrivalTime = versionInfo.getArrivalTime();
        if( arrivalTime != null )
        {
            Date arrivalDate = arrivalTime.getDate( false);
            // Uses whichever formatter the flags hold: the default date-time pattern, or the
            // time-of-day one that the dialog sets for file analyses.
            writer.writeAttribute( ARRIVAL_TIME_ATTRIBUTE, flags.getValue( SiExportFlags.TimestampFormatter ).format( arrivalDate ) );
        }
        
        writer.writeAttribute( VERSION_COMPLETE_ATTRIBUTE, Boolean.toString( versionInfo.isComplete() ) );
        writer.writeAttribute( SECTION_COUNT_ATTRIBUTE, Integer.toString( versionInfo.getSectionCount() ) );
        
        if( flags.getValue( SiExportFlags.IncludeSections ) )
        {
            // Wraps the single version in a list so each Version gets its own Sections element.
            exportSections( Collections.singletonList( version ), writer, true, helper, flags );
        }
        writer.writeEndElement();
    }
    
    protected void exportSections( List<MPEGSubtableVersion> versions, XMLStreamWriter writer, boolean wrapSections, XmlExportHelper helper, ExportFlags flags ) throws InterruptedException, XMLStreamException
    {
        if( wrapSections )
        {
            helper.startElement( writer, SECTIONS_ELEMENT );
        }
        
        for( MPEGSubtableVersion version : versions )
        {
            MPEGSection[] sections = version.getSections();
            
            for( MPEGSection section : sections )
            {
                // The parser needs the PID, which is taken from the section's owning subtable.
                exportSection( section, version.getSubtable().getPid(), writer, helper, flags );
            }
        }
        
        if( wrapSections )
        {
            writer.writeEndElement();
        }
    }
    
    protected void exportSection( MPEGSection section, int pid, XMLStreamWriter writer, XmlExportHelper helper, ExportFlags flags ) throws XMLStreamException
    {
        if( !helper.startCrossReferencedElement( writer, SECTION_ELEMENT, section ) )
        {
            writer.writeAttribute( GENERIC_FORMAT_ATTRIBUTE, Boolean.toString( section.isGenericSectionSyntax() ) );
            // The number attribute is written only for generic section syntax, while
            // isGenericFormat is always written.
            if( section.isGenericSectionSyntax() )
            {
                writer.writeAttribute( SECTION_NUMBER_ATTRIBUTE, Integer.toString( section.section_number() ) );
            }
            if( flags.getValue( SiExportFlags.ParseSections ) )
            {
                try
                {
                    // The sectionId attribute must be written before ParseNodeExporter adds child
                    // content, because StAX accepts attributes only directly after a start
                    // element.
                    ParsedSection parsedSection = this.scriptParser.parseSection( section, pid, flags.getValue( SiExportFlags.ValidateSections ), null );
                    writer.writeAttribute( SECTION_ID_ATTRIBUTE, parsedSection.getSectionIdString() );
                    ParseNodeExporter.writeElement( writer, parsedSection, flags.getValue( ExportFlags.Namespace ) );
                }
                catch( ParseException e )
                {
                    // A ParseException is written as a ParseError element holding the message, and
                    // the export carries on; other exceptions propagate.
                    helper.startElement( writer, PARSE_ERROR_ELEMENT );
                    writer.writeCData(  e.getLocalizedMessage() );
                    writer.writeEndElement();
                }
            }
        }
        writer.writeEndElement();
    }

    @Override
    public int getProgressWeight( ExportFlags flags )
    {
        // Weight is 1 for the tree, plus the number of applicable versions when subtable info is
        // on, plus the sum of their section counts when sections are on. For example, with all
        // three flags on, latest-only set, and two subtables whose current versions hold 3 and 1
        // sections, the weight is 1 + 2 + 4 = 7.
        int weight = 0;
        if( getSiNode() != null )
        {
            if( flags.getValue( SiExportFlags.IncludeTreeStructure ) )
            {
                ++weight;
            }
            
            if( flags.getValue( SiExportFlags.IncludeSubtableInfo ) || flags.getValue( SiExportFlags.IncludeSections ) )
            {
                List<MPEGSubtableVersion> versions = getApplicableVersions( flags );
                if( flags.getValue( SiExportFlags.IncludeSubtableInfo ) )
                {
                    weight += versions.size();
                }
                if( flags.getValue( SiExportFlags.IncludeSections ) )
                {
                    for( MPEGSubtableVersion version : versions )
                    {
                        weight += version.getVersionInfo().getSectionCount();
                    }
                }
            }
        }
        return weight;
    }
    
    private List<MPEGSubtableVersion> getApplicableVersions( ExportFlags flags )
    {
        // Callers check getSiNode for null first, which this method relies on. Unlike
        // exportSubtable, it drops null current versions here, so sizes and counts never see a
        // null.
        List<MPEGSubtableVersion> versions = new ArrayList<MPEGSubtableVersion>();
        for( MPEGSubtable subtable : getSiNode().getSubtables() )
        {
            if( flags.getValue( SiExportFlags.LatestVersionOnly ) )
            {
                MPEGSubtableVersion currentVersion = subtable.getCurrentVersion();
                if( currentVersion != null )
                {
                    versions.add( currentVersion );
                }
            }
            else
            {
                versions.addAll( subtable.getSubtableVersions() );
            }
        }
        return versions;
    }
}
