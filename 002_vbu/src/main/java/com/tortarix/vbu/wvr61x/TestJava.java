/*
 * Declares one public class that has no fields, constructors or methods.
 */
package com.tortarix.vbu.wvr61x;

public class TestJava
{
}
