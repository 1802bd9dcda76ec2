/*
 * Object structure template, built by passing 2 to its superclass.
 */
package com.tortarix.vbu.script.template;

public class ObjectTemplate extends Template.Structure
{
	public String getTypeName()
	{ return "Object" ;}
	
	public ObjectTemplate()
	{ super (2) ; }
}
