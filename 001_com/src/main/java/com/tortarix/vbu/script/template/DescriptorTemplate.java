package com.tortarix.vbu.script.template;

import com.tortarix.vbu.script.ScriptException;

/**
 *  A descriptor 
 */
public class DescriptorTemplate extends Template.StructureWithId
{
    /** This is what we use when an unrecognised descriptor is seen */
    private static final DescriptorTemplate unknownDescriptor = createUnknownDescriptor();

    /**
     *  A structure has an id of table_id, a descriptor has
     * an id of descriptor_tag.
     */
    String idFieldName() { return "descriptor_tag"; }

    public String getTypeName() {
	return "Descriptor";
    }

    /**
     * Every call returns the same shared instance, built once when the class loads.
     */
    public static DescriptorTemplate getUnknownDescriptorTemplate() {
	return unknownDescriptor;
    }

    private static DescriptorTemplate createUnknownDescriptor() {
	DescriptorTemplate result = new DescriptorTemplate();
	result.buildUnknown();
	return result;
    }

    /**
     * Fallback layout: an 8-bit tag and an 8-bit length, then raw bytes tied to descriptor_length.
     */
    private void buildUnknown() {
	setName("unknown descriptor");
	try {
	  add(new Bitfield.Named("descriptor_tag", 8, 30));
	  add(new Bitfield.Named("descriptor_length", 8, 30));
	  add(new Item.Rawbytes("descriptor_length", null));
	} catch (ScriptException e) {
	   // Failure is only printed, and the template keeps whatever fields were added before it.
	   System.out.println("Unable to build unknown descriptor: "+e);
	}
  }

    public DescriptorTemplate() {
	super(1);
    }
}
