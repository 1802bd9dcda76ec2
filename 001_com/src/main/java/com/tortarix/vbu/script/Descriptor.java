/*
 * Parses one descriptor from a bit stream. It reads the tag and length, using widths taken from
 * global variables, and looks up the descriptor template by tag, falling back to a built-in
 * unknown-descriptor template. It then rewinds so that the template re-reads the header, and
 * parses only the descriptor's bytes through a separate BitParser. When validating inside a
 * section, it marks descriptors that are not listed as valid for that table. Leftover bits become
 * an UnusedBitsPart and a conformance report.
 */
package com.tortarix.vbu.script;

import com.tortarix.vbu.script.template.DescriptorTemplate;
import com.tortarix.vbu.script.template.ScriptComponent;
import com.tortarix.vbu.script.template.Template;
import com.tortarix.vbu.script.template.ValidDescriptorsTemplate;

public class Descriptor extends Structure.Identified {
	private boolean validInTable = true;

	boolean getValidInTable() {
		return validInTable;
	}
	private void setValidInTable(boolean b) {
		validInTable = b;
	}
	public String getDisplayName() {
		// A descriptor found invalid for its table gets an "invalid_descriptor_" prefix on its
		// display name.
		return validInTable ? getName() : ("invalid_descriptor_" + getName());
	}

	// check in the context of the table for validity
	void checkValidDescriptor(String contextTable,RuntimeContext.StackFrame rc) {
		ValidDescriptorsTemplate v = (ValidDescriptorsTemplate)rc.getContext().getTemplate(
			contextTable,Template.VALID_DESCRIPTORS);
		// With no valid-descriptor list for the table, only a report is made and the descriptor
		// stays marked valid.
		if (v == null) {
			rc.conformanceReport(contextTable,"no valid descriptors defined");
		}
		else {
			if (!v.isValidDescriptor(id)) {
				rc.conformanceReport(
					contextTable,					
					"descriptor \"" + this.getComponent().getName() +
					"\" [tag 0x" + Integer.toHexString(id).toUpperCase() +
					"] is not valid");
				setValidInTable(false);
			}
		}
	}

	/**
	 * return a Descriptor structure
	 */
	public static Descriptor create(BitParser parser,Section section,RuntimeContext.StackFrame rc) throws ScriptException {

		int descTagWidth = rc.getContext().fetchGVParam(Context.DESCRIDWIDTH,8);
		// A width that is over 32 or not a multiple of 8 falls back to 8; for example, 12 and 40
		// both become 8.
		if ((descTagWidth > 32) || ((descTagWidth % 8) != 0)) {
			rc.conformanceReport("",
				"Descriptor tag width must be 8,16 or 32 bits - assuming 8");
			descTagWidth = 8;
		}
		int tag = (int)parser.getBits(descTagWidth);
		int descLenWidth = rc.getContext().fetchGVParam(Context.DESCRLENWIDTH,8);
		if ((descLenWidth > 32) || ((descLenWidth % 8) != 0)) {
			rc.conformanceReport("",
				"Descriptor length width must be 8,16 or 32 bits - assuming 8");
			descLenWidth = 8;
		}
		int length = (int)parser.getBits(descLenWidth);

		// find the descriptor.
		Template template = rc.getContext().getTemplate(tag,Template.DESCRIPTOR);

		// The end position in bits includes the header; for example, a length of 5 with 8-bit tag
		// and 8-bit length gives 40 + 8 + 8 = 56.
		int descEnd = length * 8 + descTagWidth + descLenWidth;

		if ( template == null ) {
			template = DescriptorTemplate.getUnknownDescriptorTemplate(); // builtin template
		}

		// rewind so the template reads the tag & length again
		parser.skip(0 - descTagWidth - descLenWidth);

		Descriptor descriptor = new Descriptor(rc.getContext(),template,tag,
			section != null ? section.getPid() : -1);
		// The validity check runs only when there is a containing section and validation is
		// switched on.
		if ( section != null && rc.getValidate()) { // do checkvalidity
			descriptor.checkValidDescriptor(((Template)section.getComponent()).getName(),rc);
		}

		// get descLength bytes & put into new parser
		int extraData = Math.min(parser.remains(),descEnd);
		// The extent is capped at the remaining bits, so a short buffer yields fewer bytes instead
		// of a getBytes failure. For example, with descEnd at 56 and 40 bits remaining, 5 bytes
		// are copied. This call also advances the outer parser past the descriptor.
		BitParser dparser = new BitParser(parser.getBytes(extraData/8));
		// The template reads from its own parser, so it cannot run past the end of this descriptor
		// into the outer data.
		template.parse(dparser,descriptor,rc);
		int extraBits = dparser.remains();
		if (extraBits != 0) {
			descriptor.add(new UnusedBitsPart(descriptor.getComponent(),dparser));
			rc.conformanceReport("",
				extraBits + " bits of data remain at end of descriptor");
		}
		return descriptor;
	}
	private Descriptor(Context context,ScriptComponent t,int i, int pid) {
		super(context,t,i,pid);
	}
}
