package com.tortarix.vbu.mpeg.api.analysis.si;

/**
 * Anything that can provide a ScriptParser
 */
public interface ScriptParserSource
{
  /**
   * Returns the ScriptParser capable of parsing sections.
   * @return The script parser.
   */
  ScriptParser getScriptParser();
}
