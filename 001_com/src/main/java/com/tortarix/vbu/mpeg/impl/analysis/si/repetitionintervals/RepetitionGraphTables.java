package com.tortarix.vbu.mpeg.impl.analysis.si.repetitionintervals;

/**
 * Describes supported repetition interval graphs (ie. inter-section gap,
 * section repetition interval and subtable repetition interval) via 
 * core-comm for the supported modulation systems.
 */
public class RepetitionGraphTables
{
   // Types of repetition graphs
   public static final int SECTION_REPETITION_INTERVAL = 0;
   /**
    * Graph kind values run 0 to 2. The arrays below come in the same three groups, each with one
    * list per modulation system: DVB, ATSC, ISDB-S and ISDB-T.
    */
   public static final int INTER_SECTION_GAP = 1;
   public static final int SUBTABLE_REPETITION_INTERVAL = 2;


   // Section repetition interval graph tables for each modulation system
   public static int[] sectionReptnIntervalTablesDVB = {
      0x0000, // PAT
      0x0002, // CAT
      0x0040, // NIT-ACTUAL
      0x0042, // SDT-ACTUAL
      0x0073, // TOT
      0x0070, // TDT
      0x00CD,
      0x00CA
   };
   /**
    * Entries for which the ATSC section repetition interval graph applies. The lists follow no
    * sort order, so entries must be found by scanning.
    */
   public static int[] sectionReptnIntervalTablesATSC = {
      0x0000, // PAT
      0x0002, // CAT
      0x0040, // NIT-ACTUAL
      0x0042, // SDT-ACTUAL
      0x0073, // TOT
      0x0070, // TDT
      0x00C7, // MGT
      0x00CD,
      0x00C8,
      0x00C9,
      0x00CA,
      0x00CB
   };
   public static int[] sectionReptnIntervalTablesISDBS = {
      0x0000, // PAT
      0x0002, // CAT
      0x00C7,
      0x00CD,
      0x00CA
   };
   /**
    * The ISDB-S entries plus 0x00C8.
    */
   public static int[] sectionReptnIntervalTablesISDBT = {
      0x0000, // PAT
      0x0002, // CAT
      0x00C7,
      0x00C8,
      0x00CD,
      0x00CA
   };


   // Inter-section repetition gap tables
   public static int[] interSectionGapTablesDVB = {
      0x0040, // NIT
      0x0041, // NIT-OTHER
      0x0042, // SDT
      0x0046, // SDT-OTHER
      0x004A, // BAT
      0x004E, // EIT-ACTUAL-PF
      0x004F, // EIT-OTHER-PF
      0x005F, // EIT-ACTUAL-SCHED
      0x006F, // EIT-OTHER-SCHED
      0x0071, // RST
      0x0070, // TDT
      0x0073  // TOT
   };
   /**
    * Same entries in the same order as the DVB inter-section gap list, but held as its own array.
    */
   public static int[] interSectionGapTablesATSC = {
      0x0040, // NIT-ACTUAL
      0x0041, // NIT-OTHER
      0x0042, // SDT-ACTUAL
      0x0046, // SDT-OTHER
      0x004A, // BAT
      0x004E, // EIT-ACTUAL-PF
      0x004F, // EIT-OTHER-PF
      0x005F, // EIT-ACTUAL-SCHED
      0x006F, // EIT-OTHER-SCHED
      0x0071, // RST
      0x0070, // TDT
      0x0073  // TOT
   };
   /**
    * Every entry here also appears in the DVB inter-section gap list.
    */
   public static int[] interSectionGapTablesISDBS = {
      0x0040, // NIT
      0x0042, // SDT
      0x004E, // EIT-ACTUAL-PF
      0x005F, // EIT-ACTUAL-SCHED
      0x0073  // TOT
   };
   /**
    * Order is not ascending: 0x00C8 sits between the SDT and EIT entries.
    */
   public static int[] interSectionGapTablesISDBT = {
      0x0040, // NIT
      0x0042, // SDT
      0x00C8,
      0x004E, // EIT-ACTUAL-PF
      0x005F, // EIT-ACTUAL-SCHED
      0x0073  // TOT
   };


   // Subtable repetition interval graph tables
   public static int[] subtableRepetitionRateTablesDVB = {
      0x0040, // NIT
      0x0041, // NIT-OTHER
      0x0042, // SDT
      0x0046, // SDT-OTHER
      0x004A, // BAT
      0x004E, // EIT-ACTUAL-PF
      0x004F, // EIT-OTHER-PF
      0x005F, // EIT-ACTUAL-SCHED
      0x006F, // EIT-OTHER-SCHED
      0x0070, // TDT
      0x0073  // TOT
   };
   /**
    * The DVB subtable list with three more entries at the end.
    */
   public static int[] subtableRepetitionRateTablesATSC = {
      0x0040, // NIT-ACTUAL
      0x0041, // NIT-OTHER
      0x0042, // SDT-ACTUAL
      0x0046, // SDT-OTHER
      0x004A, // BAT
      0x004E, // EIT-ACTUAL-PF
      0x004F, // EIT-OTHER-PF
      0x005F, // EIT-ACTUAL-SCHED
      0x006F, // EIT-OTHER-SCHED
      0x0070, // TDT
      0x0073, // TOT
      0x00C8,
      0x00C9,
      0x00CB
   };
   public static int[] subtableRepetitionRateTablesISDBS = {
      0x0040, // NIT
      0x0041, // NIT-OTHER
      0x0042, // SDT
      0x0046, // SDT-OTHER
      0x004E, // EIT-ACTUAL-PF
      0x004F, // EIT-OTHER-PF
      0x005F, // EIT-ACTUAL-SCHED
      0x006F, // EIT-OTHER-SCHED
      0x0073  // TOT
   };
   /**
    * The ISDB-S subtable list plus 0x00C8, placed before TOT.
    */
   public static int[] subtableRepetitionRateTablesISDBT = {
      0x0040, // NIT
      0x0041, // NIT-OTHER
      0x0042, // SDT
      0x0046, // SDT-OTHER
      0x004E, // EIT-ACTUAL-PF
      0x004F, // EIT-OTHER-PF
      0x005F, // EIT-ACTUAL-SCHED
      0x006F, // EIT-OTHER-SCHED
      0x00C8,
      0x0073  // TOT
   };
}
