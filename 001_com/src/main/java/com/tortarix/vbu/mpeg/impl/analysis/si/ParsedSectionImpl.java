/*
 * Wraps a script Section as a parsed section, reading its section id and access key once at
 * construction; either value stays null when the section throws ScriptException while computing
 * it.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si;

import com.tortarix.vbu.mpeg.api.analysis.si.ParsedSection;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.script.AccessKey;
import com.tortarix.vbu.script.RuntimeContext;
import com.tortarix.vbu.script.ScriptException;
import com.tortarix.vbu.script.Section;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ParsedSectionImpl extends ParsedPartImpl implements ParsedSection {
    private String sectionId = null;
    private AccessKey accessKey = null;

    public ParsedSectionImpl(Section section, RuntimeContext.StackFrame frameReference, ScriptParser.ParseErrorCallback errorCallback) {
        super(section, frameReference, errorCallback);

        // Each lookup has its own try block, so a failure computing the id still lets the access
        // key be read, and each error is only logged as a warning.
        try {
            this.sectionId = section.getSectionId();
        } catch (ScriptException e) {
            Logger.getLogger("global").log(Level.WARNING, "ScriptParser returned an error while calculating sectionId: " + e.getMessage());
        }

        try {
            this.accessKey = section.getAccessKey();
        } catch (ScriptException e) {
            Logger.getLogger("global").log(Level.WARNING, "ScriptParser returned an error while obtaining access key: " + e.getMessage());
        }
    }

    public String getSectionIdString() {
        return this.sectionId;
    }

    public AccessKey getAccessKey() {
        return this.accessKey;
    }
}
