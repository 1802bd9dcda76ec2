/*
 * Table structure template whose identifier field is named table_id.
 */
package com.tortarix.vbu.script.template;

public class TableTemplate extends Template.StructureWithId
{
	String idFieldName()
	{ return "table_id" ; }
	
	public String getTypeName()
	{ return "Table" ;}
	
	public TableTemplate()
	{ super (0) ; }
}
