/*
 * Pairs a numeric table ID with a text description, both held in public mutable fields.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.tables;

/**
 * Contains information about a table.
 *
 */
public
class TableDescription
{
	public TableDescription(int tableId, String description)
	{
		this.tableId = tableId;
		this.description = description;
	}

	public int tableId;
	public String description;
}
