package com.tortarix.vbu.script;

import antlr.collections.AST;

import com.tortarix.vbu.script.parser.ParserController;
import com.tortarix.vbu.script.parser.ScriptLexerTokenTypes;
import com.tortarix.vbu.script.template.AccessKeyTemplate;
import com.tortarix.vbu.script.template.AssociationTemplate;
import com.tortarix.vbu.script.template.CalculationTemplate;
import com.tortarix.vbu.script.template.DescriptorTemplate;
import com.tortarix.vbu.script.template.FormatOrEnumTemplate;
import com.tortarix.vbu.script.template.ObjectTemplate;
import com.tortarix.vbu.script.template.SectionIdTemplate;
import com.tortarix.vbu.script.template.TableTemplate;
import com.tortarix.vbu.script.template.Template;
import com.tortarix.vbu.script.template.TemplateMap;
import com.tortarix.vbu.script.template.ValidDescriptorsTemplate;
import com.tortarix.vbu.script.template.ValidationTemplate;

import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Responsible for compilation, interpretation and containing templates of a single dsl script  
 */
public class Context {
	
	/**
	 * These name global variables that override field widths in bits. Where the id and tag widths
	 * are read, the default is 8 and any value over 32 or not a multiple of 8 is replaced by 8.
	 */
	public static final String TABLEIDWIDTH = "__tableidwidth";
	public static final String TABLELENWIDTH = "__tablelenwidth";
	public static final String DESCRIDWIDTH = "__descridwidth";
	public static final String DESCRLENWIDTH = "__descrlenwidth";

	private Hashtable externalFunctions = new Hashtable(); // map from String to Calculator
	private Hashtable globalVariables = new Hashtable(); // map from String to value
	/**
	 * The array is indexed by template type: 0 tables, 1 descriptors, 2 objects, 3 enums, 4
	 * valid-descriptor lists and 8 associations, as the lookups below use them.
	 */
	private TemplateMap[] templateMaps = new TemplateMap[11]; // Array of template Map indexed by type

	/**
	 * Parse a section, Interpret it and return a parsed Structure
	 * 
	 * @param data The raw binary data, in order, to be parsed
	 * @param pid The "source" of the section
	 * @param callback A Callback that will be called on informational errors (eg. conformance warnings)
	 * @param validate If Validation checks also should be performed, or just the parsing? 
	 */
	public Section processSection(byte[] data,int pid,Callback callback,boolean validate) throws ScriptException {
		
		if (data == null) {
			ScriptException.fail("No data supplied to processSection","",10,callback);
		}

		BitParser parser = new BitParser(data);
		// The id is only peeked at, so the template parses the section from its first bit.
		int id = readTableId(parser,callback);
		Template template = templateMaps[Template.TABLE].getById(id);
		if (template == null) {
			ScriptException.fail("Invalid table id (" + id +
					") on PID " + pid,
				"",5,callback);
		}

		Section section = new Section(this,template,id,pid);
		// A ScriptException during parsing is dropped and the section filled so far is returned.
		// Failures before this point still propagate.
		try {
			template.parse(
				parser,
				section,
				RuntimeContext.createNewStack(this, callback, validate));
			// Leftover bits are kept as an UnusedBitsPart and reported as a conformance issue.
			int extraBits = parser.remains();
			if (extraBits != 0) {
				section.add(new UnusedBitsPart(template,parser));
				if ( callback != null ) {
					callback.confCallback(template.getName(),
						extraBits + " bits of data remain at end of section");
				}
			}
		}
		catch (ScriptException e) {
		}

		return section;
	}

	/**
	 * Creates empty instance of section template, given the tableId 
	 */
	public Section createSectionInstance(int tableId,int pid,Callback callback) throws ScriptException {
		
		Template template = templateMaps[Template.TABLE].getById(tableId);
		if (template == null) {
			ScriptException.fail("Invalid table id (" + tableId + ")","",5,callback);
		}

		return new Section(this,template,tableId,pid);
	}

	/**
	 * Creates empty instance of section template, given the template name
	 */
	public Section createSectionInstance(String sectionName,int pid,Callback callback) throws ScriptException {
		TableTemplate t = (TableTemplate)templateMaps[Template.TABLE].get(sectionName);
		if ( t == null) {
			ScriptException.fail("Unrecognised table name (" + sectionName + ")","",7,callback);
		}
		// A section created by name takes the template's default id as its table id.
		return new Section(this,t,t.defaultId(),pid);
	}

	/**
	 * Parses a descriptor, Interpret it and return a parsed Structure
	 * 
	 * @param data The raw binary data, in order, to be parsed
	 * @param pid The "source" of the Descriptor
	 * @param section The instance into which the descriptor is being parsed. 
	 * @param contextTag The descriptor tag of the descriptor expected here
	 * @param callback A callback that will be called on informational errors (eg. conformance warnings)
	 * @param validate If Validation checks also should be performed, or just the parsing? 
	 */
	public Descriptor processDescriptor(byte[] data,int pid,Section section,int contextTag,Callback callback,boolean validate) throws ScriptException {
		if (data == null) {
			ScriptException.fail("No data supplied to processDescriptor","",10,callback);
		}
		BitParser parser = new BitParser(data);
		// Descriptor.create reads the tag and length itself and parses from a buffer holding only
		// this descriptor.
		Descriptor d = Descriptor.create(parser,section,RuntimeContext.createNewStack(this,callback,validate));
		int extraBits = parser.remains();
		if (extraBits != 0) {
			if (callback != null) {
				section.add(new UnusedBitsPart(section.getComponent(),parser));
                callback.confCallback("",
                	extraBits + " bits of data remain at end of descriptor");
			}
		}
		return d;
	}

	/**
	 * Creates a descriptor based on the template
	 */
	private Descriptor createDescriptor(Template template,Callback callback) throws ScriptException {
		if ( template == null ) {
			ScriptException.fail("Unrecognised descriptor in createDescriptorInstance","",10,callback);
		}
		ScriptException.fail("createDescriptorInstance is not implemented","",20,callback);
		return null;
	}

	/**
	 * Creates a descriptor based on the tag
	 */
	public Descriptor createDescriptorInstance(int tag,Callback callback) throws ScriptException {
		Template t = getTemplate(tag,Template.DESCRIPTOR);
		return createDescriptor(t,callback);
	}

	/**
	 * Creates a descriptor based on a name
	 */
	public Descriptor createDescriptorInstance(String name,Callback callback)
		throws ScriptException {
		Template t = getTemplate(name,Template.DESCRIPTOR);
		return createDescriptor(t,callback);
	}


	/**
	 * Parses a object, interpret it and return a parsed Structure
	 * 
	 * @param name The name of the object to be parsed
	 * @param data The raw binary data, in order, to be parsed
	 * @param id The id of the instance (which could be anything) 
	 * @param callback A Callback that will be called on informational errors (eg. conformance warnings)
	 * @param validate If Validation checks also should be performed, or just the parsing? 
	 */
	public Structure.SObject processObject(String name,byte[] data,int id,Callback callback,boolean validate) throws ScriptException {

		if (name == null) {
			ScriptException.fail("No name supplied to processObject","",10,callback);
		}

		if (data == null) {
			ScriptException.fail("No data supplied to processObject","",10,callback);
		}

		BitParser parser = new BitParser(data);
		Template template = (Template) templateMaps[Template.OBJECT].get(name);
		if ( template == null ) {
			ScriptException.fail("Unknown object name \"" + name + "\"","",7,callback);
		}

		Structure.SObject object = new Structure.SObject(this,template,id);
		template.parse(parser,object,RuntimeContext.createNewStack(this,callback,validate));
		int extraBits = parser.remains();
		if (extraBits != 0) {
			object.add(new UnusedBitsPart(template,parser));
			if ( callback != null ) {
				callback.confCallback(template.getName(),
					extraBits + " bits of data remain at end of table");
			}
		}
		return object;
	}

	/**
	 * Creates an empty object from the template 
	 */
	public Structure.SObject createObjectInstance(String name,Callback callback) throws ScriptException {
		ScriptException.fail("createObjectInstance is not implemented","",20,callback);
		return null;
	}

	/**
	 * Returns the id of the template given by name (or by id if no name is given).
	 * Fails if the template is not known.
	 */
	public int isKnownTemplate(int type,int id,String name) throws ScriptException {
		// An empty name counts as absent, so the lookup falls back to the id.
		boolean nameGiven = (name != null) && (name.length() > 0);
		Template template = (Template)(nameGiven ? templateMaps[type].get(name) : templateMaps[type].getById(id));
		if (template == null) {
			ScriptException.fail("Template not found, templateType=" + type + " name=" + name,null);
		}
		// When the lookup is by name, the template's default id is returned instead of the id
		// argument.
		return nameGiven ? template.defaultId() : id;
	}

	/**
	 * Does an enum template of the name exist and does it contain the value? 
	 */
	public boolean isValidEnum(String name,int value) {
		FormatOrEnumTemplate.Enum enumTemplate = (FormatOrEnumTemplate.Enum)templateMaps[Template.ENUM].get(name);
		return enumTemplate != null && enumTemplate.knownValue(value); 
	}

	/**
	 * Is a descriptor (with the tableid and tag)  valid ?  
	 */
	public boolean isValidDescriptor(int tableId,int tag) {
		Template t = templateMaps[Template.TABLE].getById(tableId);
		// An unknown table, or a table with no valid-descriptor list, accepts every tag.
		return ( t == null ) ? true : isValidDescriptor(t.getName(),tag);
	}

	public boolean isValidDescriptor(String tableName,int tag) {
		ValidDescriptorsTemplate vdt = (ValidDescriptorsTemplate)templateMaps[Template.VALID_DESCRIPTORS].get(tableName);
		return ( vdt == null ) ? true : vdt.isValidDescriptor(tag);
	}

	/**
	 * An access key is used to index the section
	 */
	public AccessKey getSectionAccessKey(byte[] data,Callback callback) throws ScriptException {
		if (data == null) {
			ScriptException.fail("No data supplied to getSectionAccessKey","",10,callback);
		}
		BitParser parser = new BitParser(data);
		int id = readTableId(parser,callback);
		Template template = templateMaps[Template.TABLE].getById(id);
		if (template == null) {
			ScriptException.fail("Invalid table id (" + id +
					") ",
				"",5,callback);
		}
		// The pid is 0 because this section exists only to collect the key fields.
		Section section = new Section(this,template,id,0);
		AccessKeyTemplate akt = section.getAccessKeyTemplate();
		if (akt == null) {
			ScriptException.fail("No access key defined for " + template.getName(),callback);
		}
		// Only the fields the access key needs are parsed, and validation is off.
		template.parse(
			parser,
			section,
			RuntimeContext.createNewStack(this,callback,false),
			akt.getFieldsNeeded((TableTemplate)template));
		return section.getAccessKey(akt);
	}

	/**
	 * Get the possible values of an association.
	 */
	public Enumeration getAssociationValues(String containerName,String objectValue,int pid,Callback callback) {
		Template template = getTemplate(containerName,Template.ASSOCIATION);
		if (template == null) {
			// An unknown container yields an empty enumeration rather than null.
			return new Vector().elements();
		}
		return ((AssociationTemplate)template).getValues(objectValue,pid,callback);
	}

	/**
	 * Set/Get external functions
	 * 
	 * These functions handle calculations done outside the script
	 */
	public void setExternalFunction(String functionName, Calculator f) {
		externalFunctions.put(functionName,f);
	}
	public Calculator getExternalFunction(String functionName) {
		return(Calculator)externalFunctions.get(functionName);
	}

	/**
	 * set/get global variables
	 */
	public Object setVariable(String name,Object value) {
		return globalVariables.put(name,value);
	}
	public Object setVariable(String name,long value) {
		// The value is boxed as a Long so that fetchGVParam sees a Number.
		return setVariable(name,new Long(value));
	}
	public Object getVariable(String name) {
		return globalVariables.get(name);
	}

	/**
	 * get template by name / by id, of the given type
	 */
	public Template getTemplate(String name,int type) {
		return (Template)templateMaps[type].get(name);
	}
	public Template getTemplate(int id,int type) {
		return templateMaps[type].getById(id);
	}

	/**
	 * Add a template to the contexts
	 */
	private static void putTemplate(Template t,Callback callback,Vector contexts) throws ScriptException {
		 // for each context, add template
		for (Enumeration e = contexts.elements(); e.hasMoreElements(); ) {
			 ((Context)e.nextElement()).addTemplate(t,callback);
		}
	}
	

	/**
	 * Fetch a parameter from the global variables.
	 * If not there, return the default
	 */
	int fetchGVParam(String name,int defaultValue) {
		// A missing or non-numeric value falls back to the default. A fractional Number is
		// truncated by intValue.
		Object nameValue = getVariable(name);
		if ( nameValue instanceof Number ) {
			return ((Number)nameValue).intValue();
		}
		return defaultValue;
	}

	// returns a table id. reads from parser but does not
	// skip past the bits. 
	private int readTableId(BitParser parser,Callback callback) throws ScriptException {
		int width = fetchGVParam(TABLEIDWIDTH,8);
		// Widths over 32 or not a multiple of 8 are reported and replaced by 8.
		if ((width > 32) || ((width % 8) != 0)) {
			if (callback != null) {
				callback.confCallback("",
					"Table id width must be 8,16 or 32 bits - assuming 8");
			}
			width = 8;
		}
		int id = (int)parser.getBits(width);
		// Rewinding by the width just read leaves the parser at the start of the table id.
		parser.skip(0 - width);
		return id;
	}

	
	// Adds a template to this context, merging with any existing template of the same name
	private void addTemplate(Template t,Callback callback) throws ScriptException {
		// The type selects the map and the name is the key, so the same name may appear under
		// different types.
		Template olditem = getTemplate(t.getName(),t.getType());
		if ( olditem == null ) {
			templateMaps[t.getType()].put(t.getName(),t);
		}
		else {
			// need to combine
			Template newItem = olditem.merge(t,callback);
			// A null from merge means the two definitions cannot be combined, which is reported as
			// error 8.
			if (newItem == null) {
				throw new ScriptException(
						8,
						t.getTypeName() + " '" + t.getName() + "' has already been defined"
					);
			}
			templateMaps[t.getType()].put(t.getName(),newItem);
		}
	}

	// Walks the top level nodes of the syntax tree produced by the
	// parser, building a template for each declaration and adding
	// it to the contexts.
	private static void walkAST(AST ast,Callback callback,Vector contexts) {
		Template t;

		// Each top-level sibling is one declaration, dispatched on its node type.
		for (AST script = ast; script != null; script = script.getNextSibling()) {

			try {
				t = null;
				switch(script.getType()) {
					case ScriptLexerTokenTypes.TABLE:
						t = new TableTemplate().walkAST(script,callback);
						break;
					case ScriptLexerTokenTypes.DESCRIPTOR:
						t = new DescriptorTemplate().walkAST(script,callback);
						break;
					case ScriptLexerTokenTypes.OBJECT:
						t= new ObjectTemplate().walkAST(script,callback);
						break;
					case ScriptLexerTokenTypes.ENUM:
						t= new FormatOrEnumTemplate.Enum().walkAST(script,callback);
						break;
					case ScriptLexerTokenTypes.VALIDDESCRIPTORS:
						t= new ValidDescriptorsTemplate().walkAST(script,callback);
						break;
					case ScriptLexerTokenTypes.CALCULATION:
						t= new CalculationTemplate().walkAST(script,callback);
						break;
					case ScriptLexerTokenTypes.ASSOCIATION:
						t= new AssociationTemplate().walkAST(script,callback);
						break;
					case ScriptLexerTokenTypes.FORMAT:
						t= new FormatOrEnumTemplate.Format().walkAST(script,callback);
						break;
					case ScriptLexerTokenTypes.SECTIONID:
						t= new SectionIdTemplate().walkAST(script,callback);
						break;
					case ScriptLexerTokenTypes.ACCESSKEY:
						t= new AccessKeyTemplate().walkAST(script,callback);
						break;
					case ScriptLexerTokenTypes.VALIDATION:
						t= new ValidationTemplate().walkAST(script,callback);
						break;
					// #protect is accepted with a warning and adds no template.
					case ScriptLexerTokenTypes.PROTECT:
						ScriptException.warning("#protect does nothing","",1,callback);
						break;
					default:
						ScriptException.fail(
							"Unexpected top level node: text=" + script.getText(),callback);
				}
				// Now add those templates to the contexts
				if (t != null) {
					putTemplate(t,callback,contexts);
				}
			}
			catch (ScriptException e) {
				// Errors are printed for each node and the walk continues, so one bad declaration
				// does not stop the rest.
				System.out.println("Context.walkAST " + e);
			}
		}
	}

	/**
	 * Parses script files and adds their templates to contexts
	 */
	public static class Parser {
		/**
		 * Macros and included files persist across parseScript calls on the same Parser, so later
		 * scripts share them.
		 */
		private Hashtable macros = new Hashtable();
		private Hashtable includedFiles = new Hashtable();
		
		 public void parseScript(URL url, Callback callback,Vector contexts) throws ScriptException, IllegalAccessException {			
			ParserController controller = new ParserController(url,callback,macros,includedFiles);
			// The tree is walked once, and each resulting template goes into every Context in
			// contexts.
			walkAST(controller.parse(),callback,contexts);
		}
	}
	
	/**
	 * Create and initialise the context
	 */
	public Context() {
		// Every type index gets a map, so lookups never hit a null slot.
		for (int i = 0; i < templateMaps.length; ++i) {
			templateMaps[i] = new TemplateMap(i);
		}
	}
}
