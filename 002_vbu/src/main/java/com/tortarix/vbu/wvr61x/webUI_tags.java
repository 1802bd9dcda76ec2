/*
 * Declares the tag arrays and the numeric choice values for a large set of instrument settings,
 * status readings, alarms and traps, with no code that runs. Each setting has a char[] tag named
 * OID_<setting>, and a setting with fixed choices also has a group of int constants named
 * <setting>_<choice> that give the numbers the tag takes or reports. Almost every tag has eight
 * elements starting 1, 13. Most scalar tags are counted by the third and fourth elements.
 * Table-style groups hold the third to fifth elements fixed and count in the sixth or seventh.
 * Callers pair a tag with one of its value constants, and every implementing class and caller
 * shares the same array instances.
 */
package com.tortarix.vbu.wvr61x;

/**
 * Because this is an interface, each field below is implicitly public, static and final, even
 * where a declaration leaves some of those words out. An implementing class can use the names
 * unqualified, and other code can write webUI_tags.OID_diag. The final modifier fixes only the
 * array reference, not the elements, so each tag array is one instance shared by every user and
 * must be treated as read-only. Compare tags with java.util.Arrays.equals, because == on two
 * arrays compares references, not contents.
 */
public interface webUI_tags {
  
  
  /**
   * One-element root. The first element of every eight-element tag here is 1, which equals this
   * array's only element. OID_tvtmibs further down is a separate root whose only element is 2.
   */
  public static final char[] OID_tvtproducts = { 1 };
  
  
  /**
   * Two-element prefix that every eight-element tag in the interface begins with. After it, the
   * third and fourth elements pick a scalar entry: OID_diag is 1, 13, 1, 1 and OID_adjustType is
   * 1, 13, 1, 2. The last four elements of a scalar tag stay 1, 1, 1, 0.
   */
  public static final char[] OID_wvr7100 = { 1, 13 };
  
  
  /**
   * First scalar entry of group 1. Along the run of scalar tags the fourth element counts up to
   * 122, and then the third element steps and the count restarts at 1. For example,
   * OID_extRefStdDet is 1, 13, 1, 122 and the next scalar, OID_inpSigStdDet, is 1, 13, 2, 1. A new
   * scalar tag continues this count rather than reusing a number that is already taken.
   */
  public static final char[] OID_diag = { 1, 13, 1, 1, 1, 1, 1, 0 };
  
  
  /**
   * A scalar tag with no value constants, so a caller supplies its number directly.
   * OID_calChannelNum and OID_adjustTable below are bare tags of the same kind.
   */
  public static final char[] OID_adjustType = { 1, 13, 1, 2, 1, 1, 1, 0 };

  
  public static final char[] OID_calChannelNum = { 1, 13, 1, 3, 1, 1, 1, 0 };

  
  public static final char[] OID_adjustTable = { 1, 13, 1, 4, 1, 1, 1, 0 };
  
  
  public static final char[] OID_adjust = { 1, 13, 1, 5, 1, 1, 1, 0 };

  
  /**
   * Values for OID_adjust: 0 ends an adjustment, 1 is the plain start, 2 and 3 are the with-preset
   * and no-preset starts, and 4 and 5 are save and load. The eyeAdjustControl set further down
   * reuses 0 and 2 to 5 with the same names and numbers but has no 1, so adjust_start has no
   * counterpart there.
   */
  public static final int adjust_end = 0;
  public static final int adjust_start = 1;
  public static final int adjust_start_with_preset = 2;
  public static final int adjust_start_no_preset = 3;

  
  public static final int adjust_save = 4;
  public static final int adjust_load = 5;
  
  
  public static final char[] OID_compAdjZero = { 1, 13, 1, 6, 1, 1, 1, 0 };
  
  
  public static final char[] OID_compAdjWhiteVal = { 1, 13, 1, 7, 1, 1, 1, 0 };

  
  /**
   * The fourth element jumps from 7 (OID_compAdjWhiteVal) to 9 here, and no group 1 tag uses 8.
   * Each group also steps from 33 to 35 and never uses 34, and the third element goes from group 7
   * straight to group 9. A new tag numbered by counting should follow its neighbours rather than
   * assume a plain +1.
   */
  public static final char[] OID_compAdjFreq = { 1, 13, 1, 9, 1, 1, 1, 0 };
  
  
  public static final char[] OID_audInAdjTable = { 1, 13, 1, 10, 1, 1, 1, 0 };
  
  
  public static final char[] OID_audInputAdjAmp = { 1, 13, 1, 11, 1, 1, 1, 0 };
  
  /**
   * Calibration status values in rising order: -1 failed, 0 unknown, 1 busy, 2 done. A completion
   * check should test for 2 exactly. A test for "not negative" would also pass on 0 and 1, neither
   * of which is a finished calibration.
   */
  public static final int audInputAdjAmp_calibration_failed = -1;
  
  public static final int audInputAdjAmp_calibration_unknown = 0;
  
  public static final int audInputAdjAmp_calibration_busy = 1;
  
  public static final int audInputAdjAmp_calibration_done = 2;
  
  
  public static final char[] OID_audSelfTest = { 1, 13, 1, 12, 1, 1, 1, 0 };
  
  /**
   * Self-test result: 0 is ok and -1 is error. This is the reverse of a boolean where 1 means
   * true, so "value != 0" picks out the error case, not the pass.
   */
  public static final int audSelfTest_self_test_error = -1;
  
  public static final int audSelfTest_self_test_ok = 0;
  
  
  public static final char[] OID_audTone = { 1, 13, 1, 13, 1, 1, 1, 0 };
  
  /**
   * Tone choices 0 to 3, where 0 turns the tone off. The numbers are list positions, not hertz: 1
   * selects the 100 Hz tone and 3 the 18 kHz one, as the names give.
   */
  public static final int audTone_tone_off = 0;
  
  public static final int audTone_tone_100hz = 1;
  
  public static final int audTone_tone_1khz = 2;
  
  public static final int audTone_tone_18khz = 3;
  
  
  public static final char[] OID_fpFlash = { 1, 13, 1, 14, 1, 1, 1, 0 };
  
  /**
   * 0 not programmed, 1 programmed, 2 programming, so the in-progress state has the highest
   * number. OID_flashStatus further down uses 0 for in process and 1 for done, so the two tags
   * cannot share one decoding table.
   */
  public static final int fpFlash_not_programmed = 0;
  
  public static final int fpFlash_programmed = 1;
  
  public static final int fpFlash_programming = 2;
  
  
  public static final char[] OID_fpDiags = { 1, 13, 1, 15, 1, 1, 1, 0 };
  
  public static final int fpDiags_off = 0;
  
  public static final int fpDiags_fpLedTestAll = 1;
  
  
  public static final int fpDiags_fpLedWalkingTest = 2;
  
  
  public static final char[] OID_readout = { 1, 13, 1, 16, 1, 1, 1, 0 };
  
  
  /**
   * First of five readout switches in the table-style group 1, 13, 23, 1, 1, 1, k. Only the
   * seventh element differs: 1 waveform, 2 vector, 3 picture, 4 gamut, 5 eye. Unlike the scalar
   * tags, where the fourth element counts, this group counts in the seventh, so another member
   * would take 6 there.
   */
  public static final char[] OID_wfmReadout = { 1, 13, 23, 1, 1, 1, 1, 0 };
  
  /**
   * All five readout switches use the same pair, 0 off and 1 on. Their numbers are interchangeable
   * even though each switch has its own constant names.
   */
  public static final int wfmReadout_off = 0;
  
  public static final int wfmReadout_on = 1;
  
  
  public static final char[] OID_vecReadout = { 1, 13, 23, 1, 1, 1, 2, 0 };
  
  public static final int vecReadout_off = 0;
  
  public static final int vecReadout_on = 1;
  
  
  public static final char[] OID_pictReadout = { 1, 13, 23, 1, 1, 1, 3, 0 };
  
  public static final int pictReadout_off = 0;
  
  public static final int pictReadout_on = 1;
  
  
  public static final char[] OID_gamutReadout = { 1, 13, 23, 1, 1, 1, 4, 0 };
  
  public static final int gamutReadout_off = 0;
  
  public static final int gamutReadout_on = 1;
  
  
  public static final char[] OID_eyeReadout = { 1, 13, 23, 1, 1, 1, 5, 0 };
  
  public static final int eyeReadout_off = 0;
  
  public static final int eyeReadout_on = 1;
  
  
  public static final char[] OID_grats = { 1, 13, 1, 17, 1, 1, 1, 0 };
  
  
  public static final char[] OID_sdiVecIqAxis = { 1, 13, 1, 18, 1, 1, 1, 0 };
  
  /**
   * A two-state value. The later vecIqAxis tag has the same 0 and 1 but adds 2 (onIfSD), so a
   * value read from that tag does not always fit this one.
   */
  public static final int sdiVecIqAxis_off = 0;
  
  public static final int sdiVecIqAxis_on = 1;
  
  
  public static final char[] OID_compWfmGratUnits = { 1, 13, 1, 19, 1, 1, 1, 0 };
  
  /**
   * 0 auto, 1 millivolts. The later wfmGratUnits tag also uses 0 for auto and 1 for millivolts,
   * but it adds 2 and 3, which have no counterpart here.
   */
  public static final int compWfmGratUnits_auto = 0;
  
  public static final int compWfmGratUnits_mv = 1;
  
  
  public static final char[] OID_eyecal = { 1, 13, 1, 20, 1, 1, 1, 0 };
  
  
  public static final char[] OID_eyeAdjustControl = { 1, 13, 1, 21, 1, 1, 1, 0 };
  
  /**
   * Value set for OID_eyeAdjustControl. It has no 1. Its 0, 2, 3, 4 and 5 match the adjust_
   * constants above in both name and number, so eyeAdjustControl_start_with_preset and
   * adjust_start_with_preset are both 2.
   */
  public static final int eyeAdjustControl_end = 0;
  
  public static final int eyeAdjustControl_start_with_preset = 2;
  
  public static final int eyeAdjustControl_start_no_preset = 3;
  
  public static final int eyeAdjustControl_save = 4;
  
  public static final int eyeAdjustControl_load = 5;
  
  
  public static final char[] OID_eyeBWTest = { 1, 13, 1, 22, 1, 1, 1, 0 };
  
  public static final int eyeBWTest_off = 0;
  
  public static final int eyeBWTest_on = 1;
  
  
  public static final char[] OID_eyeRecovClockSineTest = { 1, 13, 1, 23, 1, 1, 1, 0 };
  
  public static final int eyeRecovClockSineTest_off = 0;
  
  public static final int eyeRecovClockSineTest_on = 1;
  
  
  /**
   * Start of a run of eye adjustment tags numbered 24 to 51 in the fourth element, none with value
   * constants. The run steps over 34: OID_eyeAdjPatternNullOvermHd is 33 and
   * OID_eyeAdjVcoCenterOvermHd is 35.
   */
  public static final char[] OID_eyeAdjSineGainSd = { 1, 13, 1, 24, 1, 1, 1, 0 };
  
  
  public static final char[] OID_eyeAdjSineGainHd = { 1, 13, 1, 25, 1, 1, 1, 0 };
  
  
  public static final char[] OID_eyeAdjEyeGainChanA = { 1, 13, 1, 26, 1, 1, 1, 0 };
  
  
  public static final char[] OID_eyeAdjEyeGainChanB = { 1, 13, 1, 27, 1, 1, 1, 0 };
  
  
  public static final char[] OID_eyeAdjPatternDelaySd = { 1, 13, 1, 28, 1, 1, 1, 0 };
  
  
  public static final char[] OID_eyeAdjPatternDelayHd = { 1, 13, 1, 29, 1, 1, 1, 0 };
  
  
  public static final char[] OID_eyeAdjPatternDelayAsi = { 1, 13, 1, 30, 1, 1, 1, 0 };
  
  
  public static final char[] OID_eyeAdjPatternNullNormHd = { 1, 13, 1, 31, 1, 1, 1, 0 };
  
  
  public static final char[] OID_eyeAdjVcoCenterNormHd = { 1, 13, 1, 32, 1, 1, 1, 0 };
  
  
  public static final char[] OID_eyeAdjPatternNullOvermHd = { 1, 13, 1, 33, 1, 1, 1, 0 };
  
  
  public static final char[] OID_eyeAdjVcoCenterOvermHd = { 1, 13, 1, 35, 1, 1, 1, 0 };
  
  
  /**
   * Sixteen cable-adjust tags, 36 to 51, ordered channel A then B, within each SD then HD, within
   * each short then long, each followed by its Hf form. The fourth element is 36 + 8×channel +
   * 4×rate + 2×length + hf, each factor being 0 or 1. For example, channel B, HD, long, Hf gives
   * 36 + 8 + 4 + 2 + 1 = 51, which matches OID_eyeAdjCableBHdLongHf.
   */
  public static final char[] OID_eyeAdjCableASdShort = { 1, 13, 1, 36, 1, 1, 1, 0 };
  
  
  public static final char[] OID_eyeAdjCableASdShortHf = { 1, 13, 1, 37, 1, 1, 1, 0 };
  
  
  public static final char[] OID_eyeAdjCableASdLong = { 1, 13, 1, 38, 1, 1, 1, 0 };
  
  
  public static final char[] OID_eyeAdjCableASdLongHf = { 1, 13, 1, 39, 1, 1, 1, 0 };
  
  
  public static final char[] OID_eyeAdjCableAHdShort = { 1, 13, 1, 40, 1, 1, 1, 0 };
  
  
  public static final char[] OID_eyeAdjCableAHdShortHf = { 1, 13, 1, 41, 1, 1, 1, 0 };
  
  
  public static final char[] OID_eyeAdjCableAHdLong = { 1, 13, 1, 42, 1, 1, 1, 0 };
  
  
  public static final char[] OID_eyeAdjCableAHdLongHf = { 1, 13, 1, 43, 1, 1, 1, 0 };
  
  
  public static final char[] OID_eyeAdjCableBSdShort = { 1, 13, 1, 44, 1, 1, 1, 0 };
  
  
  public static final char[] OID_eyeAdjCableBSdShortHf = { 1, 13, 1, 45, 1, 1, 1, 0 };
  
  
  public static final char[] OID_eyeAdjCableBSdLong = { 1, 13, 1, 46, 1, 1, 1, 0 };
  
  
  public static final char[] OID_eyeAdjCableBSdLongHf = { 1, 13, 1, 47, 1, 1, 1, 0 };
  
  
  public static final char[] OID_eyeAdjCableBHdShort = { 1, 13, 1, 48, 1, 1, 1, 0 };
  
  
  public static final char[] OID_eyeAdjCableBHdShortHf = { 1, 13, 1, 49, 1, 1, 1, 0 };
  
  
  public static final char[] OID_eyeAdjCableBHdLong = { 1, 13, 1, 50, 1, 1, 1, 0 };
  
  
  public static final char[] OID_eyeAdjCableBHdLongHf = { 1, 13, 1, 51, 1, 1, 1, 0 };
  
  
  public static final char[] OID_mfg = { 1, 13, 1, 52, 1, 1, 1, 0 };
  
  
  /**
   * Tag for a front-panel key event. The int values below name each key or knob. The numbers are
   * not contiguous: 15 to 17, 22 to 24, 35, 36 and 40 have no name, and several names share one
   * number.
   */
  public static final char[] OID_fpKeyPress = { 1, 13, 1, 53, 1, 1, 1, 0 };
  
  public static final int fpKeyPress_none = 0;
  public static final int fpKeyPress_tile1 = 1;
  public static final int fpKeyPress_tile2 = 2;
  public static final int fpKeyPress_tile3 = 3;
  public static final int fpKeyPress_tile4 = 4;
  public static final int fpKeyPress_toggleFS = 5;
  public static final int fpKeyPress_waveform = 6;
  public static final int fpKeyPress_picture = 7;
  public static final int fpKeyPress_gamut = 8;
  public static final int fpKeyPress_vector = 9;
  public static final int fpKeyPress_audio = 10;
  public static final int fpKeyPress_status = 11;
  public static final int fpKeyPress_measure = 12;
  public static final int fpKeyPress_other = 13;
  /**
   * Declared among the low numbers, but its value is 52, which falls between fpKeyPress_sweep (51)
   * and fpKeyPress_power (53). The source order of these constants is therefore not their numeric
   * order.
   */
  public static final int fpKeyPress_gain = 52;
  public static final int fpKeyPress_gainX5 = 18;
  public static final int fpKeyPress_var = 19;
  public static final int fpKeyPress_line = 20;
  public static final int fpKeyPress_field = 21;
  /**
   * Has the same value, 20, as fpKeyPress_line two lines up. A received 20 cannot be told apart as
   * line or mag. A Java switch also cannot list both constants as case labels, because duplicate
   * case values do not compile.
   */
  public static final int fpKeyPress_mag = 20;
  /**
   * Preset key numbers are not in preset order: 25 preset1, 26 preset3, 27 preset5, 28 preset2, 29
   * preset4, 30 preset6. Adding a base to a preset number gives the wrong key for presets 2 to 5;
   * for example, 24 + 2 = 26 is preset3. Map through the named constants instead.
   */
  public static final int fpKeyPress_preset1 = 25;
  public static final int fpKeyPress_preset4 = 29;
  public static final int fpKeyPress_preset2 = 28;
  public static final int fpKeyPress_preset5 = 27;
  public static final int fpKeyPress_preset3 = 26;
  public static final int fpKeyPress_preset6 = 30;
  /**
   * The input keys share numbers in pairs: inAcav and inA601 are both 31, and inBcav and inB601
   * are both 32. fpKeyPress_preset7 and preset8 below reuse 31 and 32 as well, so value 31 alone
   * does not say which of three names was meant.
   */
  public static final int fpKeyPress_inAcav = 31;
  public static final int fpKeyPress_inBcav = 32;
  public static final int fpKeyPress_inA601 = 31;
  public static final int fpKeyPress_inB601 = 32;
  public static final int fpKeyPress_inAcomposite = 33;
  public static final int fpKeyPress_inBcomposite = 34;
  public static final int fpKeyPress_freeze = 37;
  public static final int fpKeyPress_ref = 38;
  public static final int fpKeyPress_linesel = 39;
  public static final int fpKeyPress_help = 41;
  public static final int fpKeyPress_config = 42;
  public static final int fpKeyPress_cursor = 43;
  public static final int fpKeyPress_up = 44;
  public static final int fpKeyPress_right = 45;
  public static final int fpKeyPress_left = 46;
  public static final int fpKeyPress_down = 47;
  public static final int fpKeyPress_select = 48;
  /**
   * Knob rotations use 56 to 61, two per knob, clockwise first: general 56 and 57, vertical 58 and
   * 59, horizontal 60 and 61. For each knob the counter-clockwise code is the clockwise code plus
   * 1.
   */
  public static final int fpKeyPress_genknobcw = 56;
  public static final int fpKeyPress_genknobccw = 57;
  public static final int fpKeyPress_vertknobcw = 58;
  public static final int fpKeyPress_vertknobccw = 59;
  public static final int fpKeyPress_horknobcw = 60;
  public static final int fpKeyPress_horknobccw = 61;
  /**
   * These are declared after the knobs but numbered 49 to 51, just below fpKeyPress_gain (52).
   * With power 53, preset 54 and capture 55, the values from 41 (help) up to 61 form an unbroken
   * run.
   */
  public static final int fpKeyPress_display = 49;
  public static final int fpKeyPress_main = 50;
  public static final int fpKeyPress_sweep = 51;
  public static final int fpKeyPress_preset = 54;
  public static final int fpKeyPress_preset7 = 31;
  public static final int fpKeyPress_preset8 = 32;
  /**
   * 14 follows fpKeyPress_other (13), which completes the contiguous run 0 to 14 that begins with
   * fpKeyPress_none.
   */
  public static final int fpKeyPress_eye = 14;
  public static final int fpKeyPress_capture = 55;
  public static final int fpKeyPress_power = 53;
  
  
  /**
   * OID_macAddress further down is a different tag, at 1, 13, 1, 89. The two arrays differ in the
   * fourth element, so the close names do not make them interchangeable.
   */
  public static final char[] OID_macAddr = { 1, 13, 1, 54, 1, 1, 1, 0 };
  
  
  public static final char[] OID_flashStatus = { 1, 13, 1, 55, 1, 1, 1, 0 };
  
  /**
   * -1 failed, 0 in process, 1 done. nvRamStatus below uses the same three numbers and meanings,
   * so one decoder fits both. fpFlash above does not fit, because there 0 is not programmed and 2
   * is in progress.
   */
  public static final int flashStatus_programming_failed = -1;
  
  public static final int flashStatus_programming_inprocess = 0;
  
  public static final int flashStatus_programming_done = 1;
  
  
  public static final char[] OID_nvRamSize = { 1, 13, 1, 56, 1, 1, 1, 0 };
  
  
  public static final char[] OID_flashTest = { 1, 13, 1, 57, 1, 1, 1, 0 };
  
  /**
   * -1 failed, 0 incomplete, 1 passed, and nvRamTest uses the identical scheme. A 0 is a test that
   * has not finished, so it must not be reported as either a pass or a fail.
   */
  public static final int flashTest_test_failed = -1;
  
  public static final int flashTest_test_incomplete = 0;
  
  
  public static final int flashTest_test_passed = 1;
  
  
  public static final char[] OID_nvRamTest = { 1, 13, 1, 58, 1, 1, 1, 0 };
  
  public static final int nvRamTest_test_failed = -1;
  
  public static final int nvRamTest_test_incomplete = 0;
  
  
  public static final int nvRamTest_test_passed = 1;
  
  
  public static final char[] OID_nvRamStatus = { 1, 13, 1, 59, 1, 1, 1, 0 };
  
  public static final int nvRamStatus_programming_failed = -1;
  
  public static final int nvRamStatus_programming_inprocess = 0;
  
  public static final int nvRamStatus_programming_done = 1;
  
  
  public static final char[] OID_product = { 1, 13, 1, 60, 1, 1, 1, 0 };
  
  
  public static final char[] OID_sdiOption = { 1, 13, 1, 61, 1, 1, 1, 0 };
  
  /**
   * 0 none, 1 SD, 2 HD, 3 dual SD, 4 dual HD. The dual forms repeat the single forms in the same
   * SD-then-HD order, so dual = single + 2: 1 + 2 = 3 and 2 + 2 = 4.
   */
  public static final int sdiOption_option_none = 0;
  
  public static final int sdiOption_option_sd = 1;
  
  public static final int sdiOption_option_hd = 2;
  
  public static final int sdiOption_option_dual_sd = 3;
  
  
  public static final int sdiOption_option_dual_hd = 4;
  
  
  public static final char[] OID_analogOption = { 1, 13, 1, 62, 1, 1, 1, 0 };
  
  
  public static final int analogOption_option_none = 0;
  
  public static final int analogOption_option_basic = 1;
  
  
  /**
   * 0 is full screen and 1 to 4 are the tiles, the same numbers used by fpKeyPress_tile1 to tile4
   * and fullScreen_tile_1 to _4. Values 5 to 7 name status areas. currTile further down is
   * zero-based instead, so converting a tile between these sets means adding or subtracting 1.
   */
  public static final char[] OID_tileIndex = { 1, 13, 1, 63, 1, 1, 1, 0 };
  public static final int tileIndex_full_screen = 0;
  public static final int tileIndex_tile1 = 1;
  public static final int tileIndex_tile2 = 2;
  public static final int tileIndex_tile3 = 3;
  public static final int tileIndex_tile4 = 4;
  public static final int tileIndex_status_left = 5;
  public static final int tileIndex_status_right = 6;
  public static final int tileIndex_status_area = 7;
  public static final char[] OID_snapShotTable = { 1, 13, 1, 64, 1, 1, 1, 0 };
  public static final char[] OID_snapShotTileFile = { 1, 13, 1, 65, 1, 1, 1, 0 };
  public static final char[] OID_snapShotTileFilePng = { 1, 13, 1, 66, 1, 1, 1, 0 };
  /**
   * Values 0 to 9 form pairs: each odd value is the even value below it plus the analog option.
   * For example, aes 2 becomes analog_aes 3 and dolbyE 8 becomes analog_dolbyE 9. So (value & 1)
   * == 1 tests for the analog part, and value & ~1 leaves the other part; for analog 1 that gives
   * 0, which is none.
   */
  public static final char[] OID_audioOption = { 1, 13, 1, 67, 1, 1, 1, 0 };
  public static final int audioOption_none = 0;
  public static final int audioOption_analog = 1;
  public static final int audioOption_aes = 2;
  public static final int audioOption_analog_aes = 3;
  public static final int audioOption_aes2 = 4;
  public static final int audioOption_analog_aes2 = 5;
  public static final int audioOption_dolby = 6;
  public static final int audioOption_analog_dolby = 7;
  public static final int audioOption_dolbyE = 8;
  public static final int audioOption_analog_dolbyE = 9;
  public static final char[] OID_fbtAesTest = { 1, 13, 1, 68, 1, 1, 1, 0 };
  public static final int fbtAesTest_disable = 0;
  public static final int fbtAesTest_enable = 1;
  public static final char[] OID_fbtDiagMode = { 1, 13, 1, 69, 1, 1, 1, 0 };
  /**
   * -1 cancel, 0 wait, 1 continue, 2 normal. Cancel is the only negative value, so a range check
   * that admits only 0 and above would refuse it.
   */
  public static final int fbtDiagMode_cancel = -1;
  public static final int fbtDiagMode_wait = 0;
  public static final int fbtDiagMode_continue = 1;
  public static final int fbtDiagMode_normal = 2;
  public static final char[] OID_diagPowerUp = { 1, 13, 1, 70, 1, 1, 1, 0 };
  public static final char[] OID_diagLogErase = { 1, 13, 1, 71, 1, 1, 1, 0 };
  public static final char[] OID_mfgSecureNet = { 1, 13, 1, 72, 1, 1, 1, 0 };
  public static final char[] OID_extRefWfm = { 1, 13, 1, 73, 1, 1, 1, 0 };
  /**
   * Only tiles 1 to 4 are named. There is no 0 here, unlike tileIndex, where 0 is full screen.
   */
  public static final int extRefWfm_tile1 = 1;
  public static final int extRefWfm_tile2 = 2;
  public static final int extRefWfm_tile3 = 3;
  public static final int extRefWfm_tile4 = 4;
  public static final char[] OID_optionKey = { 1, 13, 1, 74, 1, 1, 1, 0 };
  public static final char[] OID_xmitEnable = { 1, 13, 1, 75, 1, 1, 1, 0 };
  public static final int xmitEnable_off = 0;
  public static final int xmitEnable_on = 1;
  /**
   * A second root whose only element is 2, beside OID_tvtproducts ({1}). OID_wfm_mon on the next
   * line extends it to 2, 10. No eight-element tag here starts with 2; all of them start with 1,
   * 13.
   */
  public static final char[] OID_tvtmibs = {2};
  public static final char[] OID_wfm_mon = {2, 10};
  /**
   * The group 1 count resumes at 76, after OID_xmitEnable at 75. The two short root arrays just
   * above sit between them in the source but take no place in the count.
   */
  public static final char[] OID_gen = { 1, 13, 1, 76, 1, 1, 1, 0 };
  public static final char[] OID_ipAddress = { 1, 13, 1, 77, 1, 1, 1, 0 };
  public static final char[] OID_subNetMask = { 1, 13, 1, 78, 1, 1, 1, 0 };
  public static final char[] OID_swVersion = { 1, 13, 1, 79, 1, 1, 1, 0 };
  public static final char[] OID_fpgaVersions = { 1, 13, 1, 80, 1, 1, 1, 0 };
  public static final char[] OID_fpVersion = { 1, 13, 1, 81, 1, 1, 1, 0 };
  public static final char[] OID_instId = { 1, 13, 1, 82, 1, 1, 1, 0 };
  public static final char[] OID_displayModeTable = { 1, 13, 1, 83, 1, 1, 1, 0 };
  /**
   * Display modes run 0 to 40 without gaps, then jump to 42 for diamond_quad_3d, and 41 has no
   * name. A plain array indexed by this value needs 43 slots, with slot 41 left empty.
   */
  public static final char[] OID_displayMode = { 1, 13, 1, 84, 1, 1, 1, 0 };
  public static final int displayMode_none = 0;
  public static final int displayMode_wfm = 1;
  public static final int displayMode_vec = 2;
  public static final int displayMode_lightning = 3;
  public static final int displayMode_picture = 4;
  public static final int displayMode_arrowhead = 5;
  public static final int displayMode_diamond = 6;
  public static final int displayMode_status_log = 7;
  public static final int displayMode_audio_bars = 8;
  public static final int displayMode_ltc = 9;
  public static final int displayMode_timeref = 10;
  public static final int displayMode_status_alarm = 11;
  public static final int displayMode_status_video = 12;
  public static final int displayMode_status_audio = 13;
  public static final int displayMode_split_diamond = 14;
  public static final int displayMode_audio_liss = 15;
  public static final int displayMode_audio_chanstat = 16;
  public static final int displayMode_audio_embStatus = 17;
  public static final int displayMode_multi = 18;
  public static final int displayMode_eye = 19;
  public static final int displayMode_jitter = 20;
  public static final int displayMode_data = 21;
  public static final int displayMode_bowtie = 22;
  public static final int displayMode_sdiStatus = 23;
  public static final int displayMode_ancData = 24;
  public static final int displayMode_status_auxData = 25;
  public static final int displayMode_audio_surround = 26;
  public static final int displayMode_status_dolby = 27;
  public static final int displayMode_status_aribB39 = 28;
  public static final int displayMode_status_aribB37 = 29;
  public static final int displayMode_status_aribB35 = 30;
  public static final int displayMode_status_aribTRB23_2 = 31;
  public static final int displayMode_status_aribTRB23_1 = 32;
  public static final int displayMode_status_aribTRB22 = 33;
  public static final int displayMode_status_aribSummary = 34;
  public static final int displayMode_status_audioCtl = 35;
  public static final int displayMode_status_av_delay = 36;
  public static final int displayMode_spearhead = 37;
  public static final int displayMode_loudness = 38;
  public static final int displayMode_diagMonitor = 39;
  public static final int displayMode_refWfm = 40;
  public static final int displayMode_diamond_quad_3d = 42;
  public static final char[] OID_multiInputDisplay = { 1, 13, 1, 85, 1, 1, 1, 0 };
  public static final int multiInputDisplay_off = 0;
  public static final int multiInputDisplay_on = 1;
  /**
   * Values 0 to 5. pict3dDisplay further down has the same six numbers and names and adds 6 to 8,
   * so a value from this tag is always valid there, but not the other way round.
   */
  public static final char[] OID_trace3dDisplay = { 1, 13, 1, 86, 1, 1, 1, 0 };
  public static final int trace3dDisplay_raw = 0;
  public static final int trace3dDisplay_overlay = 1;
  public static final int trace3dDisplay_left = 2;
  public static final int trace3dDisplay_right = 3;
  public static final int trace3dDisplay_leftMinusRight = 4;
  public static final int trace3dDisplay_rightMinusLeft = 5;
  public static final char[] OID_ipConfigMode = { 1, 13, 1, 87, 1, 1, 1, 0 };
  public static final int ipConfigMode_manual = 0;
  public static final int ipConfigMode_dhcp = 1;
  public static final char[] OID_gatewayAddress = { 1, 13, 1, 88, 1, 1, 1, 0 };
  public static final char[] OID_macAddress = { 1, 13, 1, 89, 1, 1, 1, 0 };
  public static final char[] OID_snmpPublicCommStr = { 1, 13, 1, 90, 1, 1, 1, 0 };
  public static final char[] OID_snmpPrivateCommStr = { 1, 13, 1, 91, 1, 1, 1, 0 };
  public static final char[] OID_webAccess = { 1, 13, 1, 92, 1, 1, 1, 0 };
  public static final int webAccess_off = 0;
  public static final int webAccess_on = 1;
  public static final char[] OID_hwFaultCondition = { 1, 13, 1, 93, 1, 1, 1, 0 };
  public static final char[] OID_viewDiagLog = { 1, 13, 1, 94, 1, 1, 1, 0 };
  public static final int viewDiagLog_off = 0;
  public static final int viewDiagLog_on = 1;
  public static final char[] OID_diagLogClear = { 1, 13, 1, 95, 1, 1, 1, 0 };
  public static final int diagLogClear_false = 0;
  public static final int diagLogClear_true = 1;
  public static final char[] OID_diagLogPage = { 1, 13, 1, 96, 1, 1, 1, 0 };
  public static final char[] OID_timeOfDay = { 1, 13, 1, 97, 1, 1, 1, 0 };
  public static final char[] OID_optionsInstalled = { 1, 13, 1, 98, 1, 1, 1, 0 };

// Constant declarations that map web UI setting names to their OID arrays and integer values.

	// aribDisplay - char[]
	// 0 - off
	// 1 - on

	public final char[] OID_aribDisplay = { 1, 13, 1, 99, 1, 1, 1, 0 };
	/**
	 * Declared without static, but interface fields are static and public anyway, so this is a
	 * class constant read as webUI_tags.aribDisplay_off. The same holds for every field in this
	 * section written as public final.
	 */
	public final int aribDisplay_off   = 0;
	public final int aribDisplay_on    = 1;

	// hwVersions - char[]

	public final char[] OID_hwVersions = { 1, 13, 1, 100, 1, 1, 1, 0 };

	// featuresSupported - char[]

	public final char[] OID_featuresSupported = { 1, 13, 1, 101, 1, 1, 1, 0 };

	// multiInputEnable - char[]
	// 0 - false
	// 1 - true

	public final char[] OID_multiInputEnable = { 1, 13, 1, 102, 1, 1, 1, 0 };
	public final int multiInputEnable_false = 0;
	public final int multiInputEnable_true  = 1;

	// customDiagMode - char[]
	// 1 - once
	// 2 - loopUntilCount
	// 3 - loopUntilPass
	// 4 - loopUntilFail
	// 5 - loopUntilCancel

	public final char[] OID_customDiagMode = { 1, 13, 1, 103, 1, 1, 1, 0 };
	/**
	 * Numbering starts at 1 with no 0 value. A default int of 0 matches none of the five modes, so
	 * a caller must set one explicitly.
	 */
	public final int customDiagMode_once             = 1;
	public final int customDiagMode_loopUntilCount   = 2;
	public final int customDiagMode_loopUntilPass    = 3;
	public final int customDiagMode_loopUntilFail    = 4;
	public final int customDiagMode_loopUntilCancel  = 5;

	// customDiagLoopCount - char[]

	public final char[] OID_customDiagLoopCount = { 1, 13, 1, 104, 1, 1, 1, 0 };

	// customPowerupDiagSuite - char[]
	// 1 - displayFpgaPgm
	// 2 - displayFpgaComm
	// 3 - dspFpgaAPgm
	// 4 - dspFpgaAComm
	// 5 - dspFpgaBPgm
	// 6 - dspFpgaBComm
	// 7 - timecodeDecoderComm
	// 8 - PhysLayerDiag
	// 9 - videoOutDiag
	// 10 - mainBoardDiag
	// 11 - videoInputMgrDiag

	public final char[] OID_customPowerupDiagSuite = { 1, 13, 1, 105, 1, 1, 1, 0 };
	/**
	 * Suite entries 1 to 11 use the short prefix powerupDiag_ rather than the tag's name. The Pgm
	 * and Comm steps for each FPGA take consecutive numbers, Pgm odd and Comm even: display is 1
	 * and 2, dspFpgaA 3 and 4, dspFpgaB 5 and 6.
	 */
	public final int powerupDiag_displayFpgaPgm        = 1;
	public final int powerupDiag_displayFpgaComm       = 2;
	public final int powerupDiag_dspFpgaAPgm           = 3;
	public final int powerupDiag_dspFpgaAComm          = 4;
	public final int powerupDiag_dspFpgaBPgm           = 5;
	public final int powerupDiag_dspFpgaBComm          = 6;
	public final int powerupDiag_timecodeDecoderComm   = 7;
	public final int powerupDiag_PhysLayerDiag         = 8;
	public final int powerupDiag_videoOutDiag          = 9;
	public final int powerupDiag_mainBoardDiag         = 10;
	public final int powerupDiag_videoInputMgrDiag     = 11;

	// customAdvDiagSuite - char[]
	// 1 - dsyFpgaMemoryTest
	// 2 - qdrRamTest

	public final char[] OID_customAdvDiagSuite = { 1, 13, 1, 106, 1, 1, 1, 0 };
	/**
	 * Values for OID_customAdvDiagSuite under the prefix advDiag_. Like the power-up suite, they
	 * start at 1 and have no 0.
	 */
	public final int advDiag_dsyFpgaMemoryTest     = 1;
	public final int advDiag_qdrRamTest            = 2;

	// customDiagRun - char[]
	// 0 - exit
	// 1 - cancel
	// 2 - powerup
	// 3 - adv

	public final char[] OID_customDiagRun = { 1, 13, 1, 107, 1, 1, 1, 0 };
	/**
	 * Here 0 is exit and 1 is cancel, whereas fbtDiagMode uses -1 for cancel. A single shared
	 * cancel number would send the wrong value to one of the two tags.
	 */
	public final int customDiagRun_exit     = 0;
	public final int customDiagRun_cancel   = 1;
	public final int customDiagRun_powerup  = 2;
	public final int customDiagRun_adv      = 3;

	// input - char[]

	public final char[] OID_input = { 1, 13, 1, 108, 1, 1, 1, 0 };

	// videoIn - char[]
	// 0 - none
	// 1 - sdi_1A
	// 2 - sdi_1B
	// 3 - cpst_A
	// 4 - cpst_B
	// 5 - sdi_2A
	// 6 - sdi_2B
	// 7 - sdi_1Adot1
	// 8 - sdi_1Adot2
	// 9 - sdi_1Bdot1
	// 10 - sdi_1Bdot2
	// 11 - sdi_2Adot1
	// 12 - sdi_2Adot2
	// 13 - sdi_2Bdot1
	// 14 - sdi_2Bdot2
	// 15 - sdi_1Adot12
	// 16 - sdi_2Adot12
	// 17 - sdi_1Bdot12
	// 18 - sdi_2Bdot12

	public final char[] OID_videoIn = { 1, 13, 1, 109, 1, 1, 1, 0 };
	/**
	 * 0 is none, and 1 to 6 are the whole inputs: SDI 1A, 1B, composite A, B, SDI 2A, 2B. The dot1
	 * and dot2 forms take 7 to 14 in pairs, in input order 1A, 1B, 2A, 2B. The dot12 forms take 15
	 * to 18 in a different order, 1A, 2A, 1B, 2B, so sdi_2Adot12 is 16 and sdi_1Bdot12 is 17.
	 */
	public final int videoIn_none            = 0;
	public final int videoIn_sdi_1A          = 1;
	public final int videoIn_sdi_1B          = 2;
	public final int videoIn_cpst_A          = 3;
	public final int videoIn_cpst_B          = 4;
	public final int videoIn_sdi_2A          = 5;
	public final int videoIn_sdi_2B          = 6;
	public final int videoIn_sdi_1Adot1      = 7;
	public final int videoIn_sdi_1Adot2      = 8;
	public final int videoIn_sdi_1Bdot1      = 9;
	public final int videoIn_sdi_1Bdot2      = 10;
	public final int videoIn_sdi_2Adot1      = 11;
	public final int videoIn_sdi_2Adot2      = 12;
	public final int videoIn_sdi_2Bdot1      = 13;
	public final int videoIn_sdi_2Bdot2      = 14;
	public final int videoIn_sdi_1Adot12     = 15;
	public final int videoIn_sdi_2Adot12     = 16;
	public final int videoIn_sdi_1Bdot12     = 17;
	public final int videoIn_sdi_2Bdot12     = 18;

	// sdiInStd - char[]
	// 0 - auto
	// 1 - std_525i_59_94
	// 2 - std_625i_50
	// 3 - std_720p_23_98
	// 4 - std_720p_24
	// 5 - std_720p_25
	// 6 - std_720p_29_97
	// 7 - std_720p_30
	// 8 - std_720p_50
	// 9 - std_720p_59_94
	// 10 - std_720p_60
	// 11 - rp_1080sf_23_98
	// 12 - rp_1080sf_24
	// 13 - rp_1080sf_25
	// 14 - rp_1080sf_29_97
	// 15 - rp_1080sf_30
	// 16 - std_1080p_23_98
	// 17 - std_1080p_24
	// 18 - std_1080p_25
	// 19 - std_1080p_2997
	// 20 - std_1080p_30
	// 21 - std_1080p_50
	// 22 - std_1080p_5994
	// 23 - std_1080p_60
	// 24 - std_1035i_59_94
	// 25 - std_1035i_60
	// 26 - std_1080i_50
	// 27 - std_1080i_59_94
	// 28 - std_1080i_60
	// 29 - std_2048p_23_98
	// 30 - std_2048sF_23_98
	// 31 - std_2048p_24
	// 32 - std_2048sF_24
	// 33 - std_2048p_25
	// 34 - std_2048sF_25
	// 35 - std_2048p_29_97
	// 36 - std_2048sF_29_97
	// 37 - std_2048p_30
	// 38 - std_2048sF_30

	public final char[] OID_sdiInStd = { 1, 13, 25, 1, 1, 1, 1, 0 };
	/**
	 * OID_sdiInStd is k = 1 in the table-style group 1, 13, 25, 1, 1, 1, k. sdiChroma, sdiSetup,
	 * sdiStripEavSav, hdColorimetry, input3dType, input3dCameraSetup, sdiTransportType,
	 * sdiSampleStruct and dualLinkThreshold take k = 2 to 11 in that order, skipping 8. Value 0 is
	 * auto, and 1 to 38 name fixed formats.
	 */
	public final int sdiInStd_auto        = 0;
	public final int sdiInStd_std_525i_59_94 = 1;
	public final int sdiInStd_std_625i_50 = 2;
	public final int sdiInStd_std_720p_23_98 = 3;
	public final int sdiInStd_std_720p_24 = 4;
	public final int sdiInStd_std_720p_25 = 5;
	public final int sdiInStd_std_720p_29_97 = 6;
	public final int sdiInStd_std_720p_30 = 7;
	public final int sdiInStd_std_720p_50 = 8;
	public final int sdiInStd_std_720p_59_94 = 9;
	public final int sdiInStd_std_720p_60 = 10;
	public final int sdiInStd_rp_1080sf_23_98 = 11;
	public final int sdiInStd_rp_1080sf_24 = 12;
	public final int sdiInStd_rp_1080sf_25 = 13;
	public final int sdiInStd_rp_1080sf_29_97 = 14;
	public final int sdiInStd_rp_1080sf_30 = 15;
	/**
	 * Progressive 1080 rates take 16 to 23 in rising order. Two names, std_1080p_2997 and
	 * std_1080p_5994, write the rate without the inner underscore, so a search for 29_97 or 59_94
	 * does not find them.
	 */
	public final int sdiInStd_std_1080p_23_98 = 16;
	public final int sdiInStd_std_1080p_24 = 17;
	public final int sdiInStd_std_1080p_25 = 18;
	public final int sdiInStd_std_1080p_2997 = 19;
	public final int sdiInStd_std_1080p_30 = 20;
	public final int sdiInStd_std_1080p_50 = 21;
	public final int sdiInStd_std_1080p_5994 = 22;
	public final int sdiInStd_std_1080p_60 = 23;
	public final int sdiInStd_std_1035i_59_94 = 24;
	public final int sdiInStd_std_1035i_60 = 25;
	public final int sdiInStd_std_1080i_50 = 26;
	public final int sdiInStd_std_1080i_59_94 = 27;
	public final int sdiInStd_std_1080i_60 = 28;
	/**
	 * The 2048 formats alternate p and sF for each rate: p takes the odd number and sF the next
	 * even one. For example, 24 gives std_2048p_24 = 31 and std_2048sF_24 = 32, and the last pair
	 * ends at 38.
	 */
	public final int sdiInStd_std_2048p_23_98 = 29;
	public final int sdiInStd_std_2048sF_23_98 = 30;
	public final int sdiInStd_std_2048p_24 = 31;
	public final int sdiInStd_std_2048sF_24 = 32;
	public final int sdiInStd_std_2048p_25 = 33;
	public final int sdiInStd_std_2048sF_25 = 34;
	public final int sdiInStd_std_2048p_29_97 = 35;
	public final int sdiInStd_std_2048sF_29_97 = 36;
	public final int sdiInStd_std_2048p_30 = 37;
	public final int sdiInStd_std_2048sF_30 = 38;

	// compInStd - char[]
	// 0 - auto
	// 1 - ntsc
	// 2 - ntsc_ns
	// 3 - pal
	// 4 - pal_m
	// 5 - pal_n

	public final char[] OID_compInStd = { 1, 13, 1, 110, 1, 1, 1, 0 };
	/**
	 * 0 auto, then composite standards 1 to 5. refInStd uses 1 for ntsc and 2 for pal, so pal is 3
	 * here but 2 there.
	 */
	public final int compInStd_auto     = 0;
	public final int compInStd_ntsc     = 1;
	public final int compInStd_ntsc_ns  = 2;
	public final int compInStd_pal      = 3;
	public final int compInStd_pal_m    = 4;
	public final int compInStd_pal_n    = 5;

	// refSrc - char[]
	// 0 - internal
	// 1 - external

	public final char[] OID_refSrc = { 1, 13, 1, 111, 1, 1, 1, 0 };
	public final int refSrc_internal  = 0;
	public final int refSrc_external  = 1;

	// refInStd - char[]
	// 0 - auto
	// 1 - ntsc
	// 2 - pal
	// 3 - std_1080i_59_94
	// 4 - std_1080i_60
	// 5 - std_720p_59_94
	// 6 - std_1080p_23_98
	// 7 - std_1080p_24
	// 8 - std_1080p_25
	// 9 - std_1080i_50
	// 10 - std_720p_50
	// 11 - std_720p_60
	// 12 - std_1080_30p
	// 13 - std_1080_2997p
	// 14 - std_720_30p
	// 15 - std_720_2997p
	// 16 - std_720_25p
	// 17 - std_720_24p
	// 18 - std_720_2398p
	// 19 - std_1080sf_23_98
	// 20 - std_1080sf_24

	public final char[] OID_refInStd = { 1, 13, 1, 112, 1, 1, 1, 0 };
	/**
	 * Reference standards have their own numbering, not sdiInStd's. For example, 1080i 59.94 is 3
	 * here but 27 in sdiInStd, and 720p 50 is 10 here but 8 there. Translating an input standard
	 * into a reference setting needs a lookup by name, not a copied number.
	 */
	public final int refInStd_auto       = 0;
	public final int refInStd_ntsc       = 1;
	public final int refInStd_pal        = 2;
	public final int refInStd_std_1080i_59_94  = 3;
	public final int refInStd_std_1080i_60     = 4;
	public final int refInStd_std_720p_59_94   = 5;
	public final int refInStd_std_1080p_23_98  = 6;
	public final int refInStd_std_1080p_24     = 7;
	public final int refInStd_std_1080p_25     = 8;
	public final int refInStd_std_1080i_50     = 9;
	public final int refInStd_std_720p_50      = 10;
	public final int refInStd_std_720p_60      = 11;
	/**
	 * From 12 onward the names put the rate after the line count with a trailing p (std_1080_30p).
	 * Values 6 to 8 use the std_1080p_ form instead, though both kinds name progressive rates in
	 * the same set.
	 */
	public final int refInStd_std_1080_30p     = 12;
	public final int refInStd_std_1080_2997p   = 13;
	public final int refInStd_std_720_30p      = 14;
	public final int refInStd_std_720_2997p    = 15;
	public final int refInStd_std_720_25p      = 16;
	public final int refInStd_std_720_24p      = 17;
	public final int refInStd_std_720_2398p    = 18;
	public final int refInStd_std_1080sf_23_98 = 19;
	public final int refInStd_std_1080sf_24    = 20;

	// refLocked - char[]
	// 0 - locked
	// 1 - unlocked

	public final char[] OID_refLocked = { 1, 13, 1, 113, 1, 1, 1, 0 };
	/**
	 * 0 means locked and 1 unlocked, so the nonzero value is the fault state. This is the reverse
	 * of the many off/on pairs in the interface, where 1 is the active state.
	 */
	public final int refLocked_locked    = 0;
	public final int refLocked_unlocked  = 1;

	// sdiSetup - char[]
	// 0 - off
	// 1 - on

	public final char[] OID_sdiSetup = { 1, 13, 25, 1, 1, 1, 3, 0 };
	public final int sdiSetup_off  = 0;
	public final int sdiSetup_on   = 1;

	// lineSelect - char[]

	public final char[] OID_lineSelect = { 1, 13, 1, 114, 1, 1, 1, 0 };

	// fieldSelect - char[]
	// 0 - all
	// 1 - f1
	// 2 - f2
	// 3 - f3
	// 4 - f4
	// 5 - f5
	// 6 - f6
	// 7 - f7
	// 8 - f8
	// 9 - fields_odd
	// 10 - fields_even
	// 11 - LinkA
	// 12 - LinkB

	public final char[] OID_fieldSelect = { 1, 13, 1, 115, 1, 1, 1, 0 };
	/**
	 * 0 all, 1 to 8 single fields, 9 odd, 10 even, 11 and 12 the two links. Field n from 1 to 8
	 * maps to itself, so field 3 is sent as 3, and any value above 8 is not a single field.
	 */
	public final int fieldSelect_all            = 0;
	public final int fieldSelect_f1             = 1;
	public final int fieldSelect_f2             = 2;
	public final int fieldSelect_f3             = 3;
	public final int fieldSelect_f4             = 4;
	public final int fieldSelect_f5             = 5;
	public final int fieldSelect_f6             = 6;
	public final int fieldSelect_f7             = 7;
	public final int fieldSelect_f8             = 8;
	public final int fieldSelect_fields_odd     = 9;
	public final int fieldSelect_fields_even    = 10;
	public final int fieldSelect_LinkA          = 11;
	public final int fieldSelect_LinkB          = 12;

	// activeTimeCode - char[]

	public final char[] OID_activeTimeCode = { 1, 13, 1, 116, 1, 1, 1, 0 };

	// timeCodeSrc - char[]
	// 0 - off
	// 1 - ltc
	// 2 - vitc
	// 3 - ancvitc
	// 4 - ancltc
	// 5 - auto

	public final char[] OID_timeCodeSrc = { 1, 13, 1, 117, 1, 1, 1, 0 };
	/**
	 * 0 off, 1 ltc, 2 vitc, 3 ancvitc, 4 ancltc, 5 auto. Auto is the last value here, while most
	 * settings in the interface that have an auto choice put it at 0, such as sdiInStd_auto and
	 * hdColorimetry_auto.
	 */
	public final int timeCodeSrc_off      = 0;
	public final int timeCodeSrc_ltc      = 1;
	public final int timeCodeSrc_vitc     = 2;
	public final int timeCodeSrc_ancvitc  = 3;
	public final int timeCodeSrc_ancltc   = 4;
	public final int timeCodeSrc_auto     = 5;

	// ltcPresent - char[]
	// 0 - false
	// 1 - true

	public final char[] OID_ltcPresent = { 1, 13, 1, 118, 1, 1, 1, 0 };
	/**
	 * ltcPresent, vitcPresent and timeCodePresent all use 0 for false and 1 for true, so a plain
	 * "value != 0" test reads any of them.
	 */
	public final int ltcPresent_false  = 0;
	public final int ltcPresent_true   = 1;

	// vitcPresent - char[]
	// 0 - false
	// 1 - true

	public final char[] OID_vitcPresent = { 1, 13, 1, 119, 1, 1, 1, 0 };
	public final int vitcPresent_false  = 0;
	public final int vitcPresent_true   = 1;

	// timeCodePresent - char[]
	// 0 - false
	// 1 - true

	public final char[] OID_timeCodePresent = { 1, 13, 1, 120, 1, 1, 1, 0 };
	public final int timeCodePresent_false  = 0;
	public final int timeCodePresent_true   = 1;

	// lineSelectEnable - char[]
	// 0 - off
	// 1 - tile1
	// 2 - tile2
	// 3 - tile3
	// 4 - tile4

	public final char[] OID_lineSelectEnable = { 1, 13, 1, 121, 1, 1, 1, 0 };
	/**
	 * 0 off and 1 to 4 a tile, the same tile numbers tileIndex uses, so a tileIndex value from 1
	 * to 4 can be passed through unchanged. A tileIndex 0 (full screen) would turn line select off
	 * here instead.
	 */
	public final int lineSelectEnable_off    = 0;
	public final int lineSelectEnable_tile1  = 1;
	public final int lineSelectEnable_tile2  = 2;
	public final int lineSelectEnable_tile3  = 3;
	public final int lineSelectEnable_tile4  = 4;

	// sdiStripEavSav - char[]
	// 0 - off
	// 1 - on

	public final char[] OID_sdiStripEavSav = { 1, 13, 25, 1, 1, 1, 4, 0 };
	public final int sdiStripEavSav_off  = 0;
	public final int sdiStripEavSav_on   = 1;

	// sdiChroma - char[]
	// 0 - offset
	// 1 - align

	public final char[] OID_sdiChroma = { 1, 13, 25, 1, 1, 1, 2, 0 };
	public final int sdiChroma_offset  = 0;
	public final int sdiChroma_align   = 1;

	// extRefStdDet - char[]

	public final char[] OID_extRefStdDet = { 1, 13, 1, 122, 1, 1, 1, 0 };

	// inpSigStdDet - char[]

	public final char[] OID_inpSigStdDet = { 1, 13, 2, 1, 1, 1, 1, 0 };

	// hdColorimetry - char[]
	// 0 - auto
	// 1 - itu709
	// 2 - smpte240m

	public final char[] OID_hdColorimetry = { 1, 13, 25, 1, 1, 1, 5, 0 };
	public final int hdColorimetry_auto          = 0;
	public final int hdColorimetry_itu709        = 1;
	public final int hdColorimetry_smpte240m     = 2;

	// ancTimeCode - char[]

	public final char[] OID_ancTimeCode = { 1, 13, 2, 2, 1, 1, 1, 0 };

	// ancDID - char[]

	public final char[] OID_ancDID = { 1, 13, 2, 3, 1, 1, 1, 0 };

	// ancSDID - char[]

	public final char[] OID_ancSDID = { 1, 13, 2, 4, 1, 1, 1, 0 };

	// ancDataMode - char[]
	// 1 - ancDataRaw
	// 2 - ancDataDecoded

	public final char[] OID_ancDataMode = { 1, 13, 2, 5, 1, 1, 1, 0 };
	/**
	 * Starts at 1 with no 0, so 0 is not a valid mode for OID_ancDataMode.
	 */
	public final int ancDataMode_ancDataRaw      = 1;
	public final int ancDataMode_ancDataDecoded  = 2;

	// ccMissing - char[]
	// 0 - cc_absent
	// 1 - cc_present
	// 2 - cc_status_unknown

	public final char[] OID_ccMissing = { 1, 13, 2, 6, 1, 1, 1, 0 };
	/**
	 * 0 absent, 1 present, 2 status unknown. Despite the tag's name, 1 is the good state. Value 2
	 * must be handled on its own rather than folded into either of the other two.
	 */
	public final int ccMissing_cc_absent          = 0;
	public final int ccMissing_cc_present         = 1;
	public final int ccMissing_cc_status_unknown  = 2;

	// ccTransport - char[]
	// 0 - cc_auto
	// 1 - cc_EIA_608_VBI
	// 2 - cc_EIA_608_ANC
	// 3 - cc_EIA_608_708
	// 4 - cc_EIA_708
	// 5 - teletext_VBI
	// 6 - teletext_OP47_SDP
	// 7 - teletext_OP47_Multi

	public final char[] OID_ccTransport = { 1, 13, 2, 7, 1, 1, 1, 0 };
	/**
	 * 0 auto, 1 to 4 the EIA-608 and 708 carriage choices, 5 to 7 the teletext choices. Every
	 * teletext value is 5 or more, so a single comparison separates the two families.
	 */
	public final int ccTransport_cc_auto            = 0;
	public final int ccTransport_cc_EIA_608_VBI     = 1;
	public final int ccTransport_cc_EIA_608_ANC     = 2;
	public final int ccTransport_cc_EIA_608_708     = 3;
	public final int ccTransport_cc_EIA_708         = 4;
	public final int ccTransport_teletext_VBI       = 5;
	public final int ccTransport_teletext_OP47_SDP  = 6;
	public final int ccTransport_teletext_OP47_Multi  = 7;

	// ccLineDetectMode - char[]
	// 0 - auto
	// 1 - manual

	public final char[] OID_ccLineDetectMode = { 1, 13, 2, 9, 1, 1, 1, 0 };
	public final int ccLineDetectMode_auto    = 0;
	public final int ccLineDetectMode_manual  = 1;

	// ccLineNum - char[]

	public final char[] OID_ccLineNum = { 1, 13, 2, 10, 1, 1, 1, 0 };

	// ccDetected - char[]

	public final char[] OID_ccDetected = { 1, 13, 2, 11, 1, 1, 1, 0 };

	// ccService608 - char[]
	// 1 - cc1
	// 2 - cc2
	// 3 - cc3
	// 4 - cc4
	// 5 - text1
	// 6 - text2
	// 7 - text3
	// 8 - text4

	public final char[] OID_ccService608 = { 1, 13, 2, 12, 1, 1, 1, 0 };
	/**
	 * 1 to 4 are cc1 to cc4 and 5 to 8 are text1 to text4, so text n is n + 4 (text2 is 6). There
	 * is no 0. ccService608Tile further down uses the same numbers.
	 */
	public final int ccService608_cc1   = 1;
	public final int ccService608_cc2   = 2;
	public final int ccService608_cc3   = 3;
	public final int ccService608_cc4   = 4;
	public final int ccService608_text1 = 5;
	public final int ccService608_text2 = 6;
	public final int ccService608_text3 = 7;
	public final int ccService608_text4 = 8;

	// ccService708 - char[]
	// 1 - service1
	// 2 - service2
	// 3 - service3
	// 4 - service4
	// 5 - service5
	// 6 - service6

	public final char[] OID_ccService708 = { 1, 13, 2, 13, 1, 1, 1, 0 };
	/**
	 * Service n is the number n, from 1 to 6 with no 0. ccService708Tile further down is
	 * numerically identical.
	 */
	public final int ccService708_service1  = 1;
	public final int ccService708_service2  = 2;
	public final int ccService708_service3  = 3;
	public final int ccService708_service4  = 4;
	public final int ccService708_service5  = 5;
	public final int ccService708_service6  = 6;

	// gcGndClosurePort - char[]
	// 0 - disable
	// 1 - enable

	public final char[] OID_gcGndClosurePort = { 1, 13, 2, 14, 1, 1, 1, 0 };
	public final int gcGndClosurePort_disable  = 0;
	public final int gcGndClosurePort_enable   = 1;

	// ccRequiredService608 - char[]
	// 0 - text4
	// 1 - text3
	// 2 - text2
	// 3 - text1
	// 4 - cc4
	// 5 - cc3
	// 6 - cc2
	// 7 - cc1

	public final char[] OID_ccRequiredService608 = { 1, 13, 2, 15, 1, 1, 1, 0 };
	/**
	 * The reverse order of ccService608: here cc1 is 7 and text4 is 0, while there cc1 is 1 and
	 * text4 is 8. Converting a service from that set to this one is 8 minus the value; for
	 * example, cc2 is 2 there and 8 - 2 = 6 here, which is ccRequiredService608_cc2.
	 */
	public final int ccRequiredService608_text4  = 0;
	public final int ccRequiredService608_text3  = 1;
	public final int ccRequiredService608_text2  = 2;
	public final int ccRequiredService608_text1  = 3;
	public final int ccRequiredService608_cc4    = 4;
	public final int ccRequiredService608_cc3    = 5;
	public final int ccRequiredService608_cc2    = 6;
	public final int ccRequiredService608_cc1    = 7;

	// ccVBITiming - char[]
	// 0 - normal
	// 1 - early
	// 2 - late

	public final char[] OID_ccVBITiming = { 1, 13, 2, 16, 1, 1, 1, 0 };
	public final int ccVBITiming_normal  = 0;
	public final int ccVBITiming_early   = 1;
	public final int ccVBITiming_late    = 2;

	// audCtl272Grp - char[]
	// 0 - grp4
	// 1 - grp3
	// 2 - grp2
	// 3 - grp1

	public final char[] OID_audCtl272Grp = { 1, 13, 2, 17, 1, 1, 1, 0 };
	/**
	 * Group numbers count down: grp4 is 0 and grp1 is 3, so group n is 4 - n. audCtl299Grp below
	 * uses the same mapping.
	 */
	public final int audCtl272Grp_grp4  = 0;
	public final int audCtl272Grp_grp3  = 1;
	public final int audCtl272Grp_grp2  = 2;
	public final int audCtl272Grp_grp1  = 3;

	// audCtl299Grp - char[]
	// 0 - grp4
	// 1 - grp3
	// 2 - grp2
	// 3 - grp1

	public final char[] OID_audCtl299Grp = { 1, 13, 2, 18, 1, 1, 1, 0 };
	public final int audCtl299Grp_grp4  = 0;
	public final int audCtl299Grp_grp3  = 1;
	public final int audCtl299Grp_grp2  = 2;
	public final int audCtl299Grp_grp1  = 3;

	// ancB37ReqSvc - char[]
	// 0 - hd
	// 1 - sd
	// 2 - analog
	// 3 - mobile

	public final char[] OID_ancB37ReqSvc = { 1, 13, 2, 19, 1, 1, 1, 0 };
	public final int ancB37ReqSvc_hd      = 0;
	public final int ancB37ReqSvc_sd      = 1;
	public final int ancB37ReqSvc_analog  = 2;
	public final int ancB37ReqSvc_mobile  = 3;

	// sampleSelect - char[]

	public final char[] OID_sampleSelect = { 1, 13, 2, 20, 1, 1, 1, 0 };

	// inputMode - char[]
	// 0 - single
	// 1 - simultaneous
	// 2 - mc

	public final char[] OID_inputMode = { 1, 13, 2, 21, 1, 1, 1, 0 };
	public final int inputMode_single   = 0;
	public final int inputMode_simultaneous  = 1;
	public final int inputMode_mc   = 2;

	// sdiTransportType - char[]
	// 0 - auto
	// 1 - single_link
	// 2 - dual_hd
	// 3 - sdi_3g_levelA
	// 4 - sdi_3g_levelB

	public final char[] OID_sdiTransportType = { 1, 13, 25, 1, 1, 1, 9, 0 };
	/**
	 * 0 auto, 1 single link, 2 dual HD, and 3 and 4 for the two 3G levels, which are the two
	 * highest values.
	 */
	public final int sdiTransportType_auto           = 0;
	public final int sdiTransportType_single_link    = 1;
	public final int sdiTransportType_dual_hd        = 2;
	public final int sdiTransportType_sdi_3g_levelA  = 3;
	public final int sdiTransportType_sdi_3g_levelB  = 4;

	// sdiSampleStruct - char[]
	// 0 - auto
	// 1 - hd_sdi_422
	// 2 - ycbcr_422_10b
	// 3 - ycbcr_422_12b
	// 4 - ycbcrA_4224_12b
	// 5 - ycbcr_444_10b
	// 6 - ycbcrA_4444_10b
	// 7 - ycbcr_444_12b
	// 8 - rgb_444_10b
	// 9 - rgbA_4444_10b
	// 10 - rgb_444_12b
	// 11 - xyz_444_10b
	// 12 - xyzA_4444_10b
	// 13 - xyz_444_12b

	public final char[] OID_sdiSampleStruct = { 1, 13, 25, 1, 1, 1, 10, 0 };
	/**
	 * 0 auto, 1 hd_sdi_422, then 2 to 13 by colour family: YCbCr 2 to 7, RGB 8 to 10, XYZ 11 to
	 * 13. The RGB and XYZ families each run 444 10-bit, then 4444 10-bit with alpha, then 444
	 * 12-bit. So a family's first value plus 2 is its 12-bit form: 8 + 2 = 10 and 11 + 2 = 13.
	 */
	public final int sdiSampleStruct_auto               = 0;
	public final int sdiSampleStruct_hd_sdi_422         = 1;
	public final int sdiSampleStruct_ycbcr_422_10b      = 2;
	public final int sdiSampleStruct_ycbcr_422_12b      = 3;
	public final int sdiSampleStruct_ycbcrA_4224_12b    = 4;
	public final int sdiSampleStruct_ycbcr_444_10b      = 5;
	public final int sdiSampleStruct_ycbcrA_4444_10b    = 6;
	public final int sdiSampleStruct_ycbcr_444_12b      = 7;
	public final int sdiSampleStruct_rgb_444_10b        = 8;
	public final int sdiSampleStruct_rgbA_4444_10b      = 9;
	public final int sdiSampleStruct_rgb_444_12b        = 10;
	public final int sdiSampleStruct_xyz_444_10b        = 11;
	public final int sdiSampleStruct_xyzA_4444_10b      = 12;
	public final int sdiSampleStruct_xyz_444_12b        = 13;

	// dualLinkThreshold - char[]

	public final char[] OID_dualLinkThreshold = { 1, 13, 25, 1, 1, 1, 11, 0 };

	// linkSelect - char[]
	// 0 - link_a
	// 1 - link_b

	public final char[] OID_linkSelect = { 1, 13, 2, 22, 1, 1, 1, 0 };
	/**
	 * Links are zero-based here: A is 0 and B is 1. pictDLLinkSelect puts LinkA at 1 and LinkB at
	 * 2, and fieldSelect uses 11 and 12, so link values differ across the three tags.
	 */
	public final int linkSelect_link_a  = 0;
	public final int linkSelect_link_b  = 1;

	// groundClosureMode - char[]
	// 0 - direct
	// 1 - encoded
	// 2 - tally

	public final char[] OID_groundClosureMode = { 1, 13, 2, 23, 1, 1, 1, 0 };
	public final int groundClosureMode_direct   = 0;
	public final int groundClosureMode_encoded  = 1;
	public final int groundClosureMode_tally  = 2;

	// afdData - char[]

	public final char[] OID_afdData = { 1, 13, 2, 24, 1, 1, 1, 0 };

	// bar1Data - char[]

	public final char[] OID_bar1Data = { 1, 13, 2, 25, 1, 1, 1, 0 };

	// bar2Data - char[]

	public final char[] OID_bar2Data = { 1, 13, 2, 26, 1, 1, 1, 0 };

	// wssData - char[]

	public final char[] OID_wssData = { 1, 13, 2, 27, 1, 1, 1, 0 };

	// viData - char[]

	public final char[] OID_viData = { 1, 13, 2, 28, 1, 1, 1, 0 };

	// ccRequiredService708 - char[]
	// 0 - service6
	// 1 - service5
	// 2 - service4
	// 3 - service3
	// 4 - service2
	// 5 - service1

	public final char[] OID_ccRequiredService708 = { 1, 13, 2, 29, 1, 1, 1, 0 };
	/**
	 * Reversed like the 608 set: service6 is 0 and service1 is 5. The value for service n is
	 * therefore 6 - n; for example, service2 gives 4.
	 */
	public final int ccRequiredService708_service6  = 0;
	public final int ccRequiredService708_service5  = 1;
	public final int ccRequiredService708_service4  = 2;
	public final int ccRequiredService708_service3  = 3;
	public final int ccRequiredService708_service2  = 4;
	public final int ccRequiredService708_service1  = 5;

	// ccTeletextBRequiredPages - char[]

	public final char[] OID_ccTeletextBRequiredPages = { 1, 13, 2, 30, 1, 1, 1, 0 };

	// vitcLineMode - char[]
	// 0 - auto
	// 1 - manual

	public final char[] OID_vitcLineMode = { 1, 13, 2, 31, 1, 1, 1, 0 };
	/**
	 * The same pair as ccLineDetectMode: 0 auto, 1 manual.
	 */
	public final int vitcLineMode_auto     = 0;
	public final int vitcLineMode_manual   = 1;

	// vitcLineSelect525 - char[]

	public final char[] OID_vitcLineSelect525 = { 1, 13, 2, 32, 1, 1, 1, 0 };

	// vitcLineSelect625 - char[]

	public final char[] OID_vitcLineSelect625 = { 1, 13, 2, 33, 1, 1, 1, 0 };

	// syncVuEnable - char[]
	// 0 - off
	// 1 - on

	public final char[] OID_syncVuEnable = { 1, 13, 2, 35, 1, 1, 1, 0 };
	/**
	 * The value names use the prefix SyncVu, with a capital S, rather than the tag name
	 * syncVuEnable. A search for syncVuEnable_ finds no values; the numbers are 0 off and 1 on.
	 */
	public final int SyncVu_off   = 0;
	public final int SyncVu_on    = 1;

	// multiInputSelect - char[]

	public final char[] OID_multiInputSelect = { 1, 13, 2, 36, 1, 1, 1, 0 };

	// sdiInputIndex - char[]

	public final char[] OID_sdiInputIndex = { 1, 13, 2, 37, 1, 1, 1, 0 };

	// sdiTable - char[]

	public final char[] OID_sdiTable = { 1, 13, 2, 38, 1, 1, 1, 0 };

	// multiInputLabel - char[]

	public final char[] OID_multiInputLabel = { 1, 13, 2, 39, 1, 1, 1, 0 };

	// multiLabelEnable - char[]

	public final char[] OID_multiLabelEnable = { 1, 13, 2, 40, 1, 1, 1, 0 };

	// sample2Select - char[]

	public final char[] OID_sample2Select = { 1, 13, 2, 41, 1, 1, 1, 0 };

	// input3dType - char[]
	// 0 - auto
	// 1 - sideBySide
	// 2 - topBottom
	// 3 - dualStream
	// 4 - off
	// 5 - fieldInterlaced

	public final char[] OID_input3dType = { 1, 13, 25, 1, 1, 1, 6, 0 };
	/**
	 * Off is 4, not 0, and 0 selects auto. A zero-initialised int therefore sends auto rather than
	 * off.
	 */
	public final int input3dType_auto             = 0;
	public final int input3dType_sideBySide       = 1;
	public final int input3dType_topBottom        = 2;
	public final int input3dType_dualStream       = 3;
	public final int input3dType_off              = 4;
	public final int input3dType_fieldInterlaced  = 5;

	// input3dCameraSetup - char[]
	// 0 - norm
	// 1 - mirrorLeft
	// 2 - mirrorRight

	public final char[] OID_input3dCameraSetup = { 1, 13, 25, 1, 1, 1, 7, 0 };
	public final int input3dCameraSetup_norm            = 0;
	public final int input3dCameraSetup_mirrorLeft      = 1;
	public final int input3dCameraSetup_mirrorRight     = 2;

	// print - char[]

	public final char[] OID_print = { 1, 13, 2, 42, 1, 1, 1, 0 };

	// printIpAddr - char[]

	public final char[] OID_printIpAddr = { 1, 13, 2, 43, 1, 1, 1, 0 };

	// printIfType - char[]
	// 0 - network
	// 1 - usb

	public final char[] OID_printIfType = { 1, 13, 2, 44, 1, 1, 1, 0 };
	public final int printIfType_network  = 0;
	public final int printIfType_usb      = 1;

	// printPaperSz - char[]
	// 0 - a4
	// 1 - letter

	public final char[] OID_printPaperSz = { 1, 13, 2, 45, 1, 1, 1, 0 };
	public final int printPaperSz_a4      = 0;
	public final int printPaperSz_letter  = 1;

	// printOrientn - char[]
	// 0 - landscape
	// 1 - portrait

	public final char[] OID_printOrientn = { 1, 13, 2, 46, 1, 1, 1, 0 };
	public final int printOrientn_landscape  = 0;
	public final int printOrientn_portrait   = 1;

	// printFmt - char[]
	// 0 - postscript
	// 1 - pcl

	public final char[] OID_printFmt = { 1, 13, 2, 47, 1, 1, 1, 0 };
	/**
	 * 0 postscript, 1 pcl. A third value, printFmt_postscript_color = 2, is declared in the next
	 * block, away from these two.
	 */
	public final int printFmt_postscript  = 0;
	public final int printFmt_pcl         = 1;


/**
 * Constants for print, audio metering, Dolby metadata, AV delay, channel status and
 * waveform settings.
 */

	public static final char[] OID_printToFile = { 1, 13, 2, 48, 1, 1, 1, 0 };
	/**
	 * From here many fields spell out public static final. In an interface that is the implied
	 * default, so they behave exactly like the public final fields above and the bare char[]
	 * fields further down.
	 */
	public static final int printToFile_off = 0;
	public static final int printToFile_on = 1;
	public static final char[] OID_printFileName = { 1, 13, 2, 49, 1, 1, 1, 0 };
	public static final char[] OID_printStart = { 1, 13, 2, 50, 1, 1, 1, 0 };
	/**
	 * Extends the printFmt_ values of the previous block with 2, although it sits among the
	 * printStart lines. The full printFmt set is 0, 1, 2.
	 */
	public static final int printFmt_postscript_color = 2;
	/**
	 * The only value named for OID_printStart. No stop or idle constant is declared for that tag.
	 */
	public static final int printStart_start = 1;
	public static final char[] OID_printInkSaver = { 1, 13, 2, 51, 1, 1, 1, 0 };
	public static final int printInkSaver_off = 0;
	public static final int printInkSaver_on = 1;
	public static final char[] OID_printLpdQueueName = { 1, 13, 2, 52, 1, 1, 1, 0 };
	public static final char[] OID_printSource = { 1, 13, 2, 53, 1, 1, 1, 0 };
	public static final int printSource_screen = 0;
	public static final int printSource_event_log = 1;
	public static final int printSource_test_page = 2;
	public static final char[] OID_printColorType = { 1, 13, 2, 54, 1, 1, 1, 0 };
	public static final int printColorType_mono = 0;
	public static final int printColorType_color = 1;
	
	public static final char[] OID_audioDisp = { 1, 13, 2, 55, 1, 1, 1, 0 };

	public static final char[] OID_audCurOutput = { 1, 13, 2, 56, 1, 1, 1, 0 };
	public static final char[] OID_audBallistic = { 1, 13, 2, 57, 1, 1, 1, 0 };
	/**
	 * 0 true peak, 1 and 2 the two PPM forms, 3 VU, 4 and 5 the two loudness forms.
	 * audAnaBallistic further down uses the same six numbers, so a choice can be copied between
	 * the digital and analog meter tags as a number.
	 */
	public static final int audBallistic_truePeak = 0;
	public static final int audBallistic_ppm1 = 1;
	public static final int audBallistic_ppm2 = 2;
	public static final int audBallistic_vu = 3;
	public static final int audBallistic_loudness_F = 4;
	public static final int audBallistic_loudness_S = 5;
	public static final char[] OID_audPkHold = { 1, 13, 2, 58, 1, 1, 1, 0 };
	/**
	 * Scalar meter settings 59 to 69 in group 2 have no value constants, so callers supply their
	 * numbers. The analog copies in group 7, from OID_audAnaErrorHoldTm onward, have no clip or
	 * mute threshold tags.
	 */
	public static final char[] OID_audErrorHoldTm = { 1, 13, 2, 59, 1, 1, 1, 0 };
	public static final char[] OID_audClipTh = { 1, 13, 2, 60, 1, 1, 1, 0 };
	public static final char[] OID_audMuteTh = { 1, 13, 2, 61, 1, 1, 1, 0 };
	public static final char[] OID_audOverLvl = { 1, 13, 2, 62, 1, 1, 1, 0 };
	public static final char[] OID_audOverTm = { 1, 13, 2, 63, 1, 1, 1, 0 };
	public static final char[] OID_audSilenceLvl = { 1, 13, 2, 64, 1, 1, 1, 0 };
	public static final char[] OID_audSilenceTm = { 1, 13, 2, 65, 1, 1, 1, 0 };
	public static final char[] OID_audProgLvl = { 1, 13, 2, 66, 1, 1, 1, 0 };
	public static final char[] OID_audTestLvl = { 1, 13, 2, 67, 1, 1, 1, 0 };
	public static final char[] OID_audCorrMtrSpd = { 1, 13, 2, 68, 1, 1, 1, 0 };
	public static final char[] OID_audAesActBits = { 1, 13, 2, 69, 1, 1, 1, 0 };
	public static final char[] OID_audZeroDbMark = { 1, 13, 2, 70, 1, 1, 1, 0 };
	/**
	 * 0 puts the zero mark at dBFS, 1 at the peak level, 2 at the test level. audAnaZeroDbMark
	 * uses the same 0, 1 and 2, except that its 0 is dBu.
	 */
	public static final int audZeroDbMark_dBFS = 0;
	public static final int audZeroDbMark_peak_level = 1;
	public static final int audZeroDbMark_test_level = 2;
	public static final char[] OID_audMeterNum = { 1, 13, 2, 71, 1, 1, 1, 0 };

	public static final char[] OID_audLvlTable = { 1, 13, 2, 72, 1, 1, 1, 0 };
	public static final char[] OID_audLevel = { 1, 13, 2, 73, 1, 1, 1, 0 };
	public static final char[] OID_audClipCount = { 1, 13, 2, 74, 1, 1, 1, 0 };
	public static final char[] OID_audMuteCount = { 1, 13, 2, 75, 1, 1, 1, 0 };
	public static final char[] OID_audActBits = { 1, 13, 2, 76, 1, 1, 1, 0 };
	public static final char[] OID_audSampleRt = { 1, 13, 2, 77, 1, 1, 1, 0 };
	public static final char[] OID_audSilenceCount = { 1, 13, 2, 78, 1, 1, 1, 0 };
	public static final char[] OID_audOverCount = { 1, 13, 2, 79, 1, 1, 1, 0 };
	public static final char[] OID_audPeakLvl = { 1, 13, 2, 80, 1, 1, 1, 0 };
	public static final char[] OID_audSessionPeak = { 1, 13, 2, 81, 1, 1, 1, 0 };
	public static final char[] OID_audSessionHighLvl = { 1, 13, 2, 82, 1, 1, 1, 0 };
	public static final char[] OID_audLeqAvg = { 1, 13, 2, 83, 1, 1, 1, 0 };
	public static final char[] OID_audLeqSession = { 1, 13, 2, 84, 1, 1, 1, 0 };
	public static final char[] OID_audCurLoudness = { 1, 13, 2, 85, 1, 1, 1, 0 };
	public static final char[] OID_audLeqPairAvg = { 1, 13, 2, 86, 1, 1, 1, 0 };
	public static final char[] OID_audLeqPairSession = { 1, 13, 2, 87, 1, 1, 1, 0 };
	public static final char[] OID_audPairCurLoudness = { 1, 13, 2, 88, 1, 1, 1, 0 };
	public static final char[] OID_audIgnoreValidBit = { 1, 13, 2, 89, 1, 1, 1, 0 };
	public static final int audIgnoreValidBit_off = 0;
	public static final int audIgnoreValidBit_on = 1;
	public static final char[] OID_audPkHoldSeg = { 1, 13, 2, 90, 1, 1, 1, 0 };
	public static final int audPkHoldSeg_off = 0;
	public static final int audPkHoldSeg_on = 1;
	public static final char[] OID_audLvlMtrScale = { 1, 13, 2, 91, 1, 1, 1, 0 };
	public static final int audLvlMtrScale_normal = 0;
	public static final int audLvlMtrScale_custom = 1;
	public static final char[] OID_audLvlMtrHeight = { 1, 13, 2, 92, 1, 1, 1, 0 };
	public static final char[] OID_audLvlMtrOffset = { 1, 13, 2, 93, 1, 1, 1, 0 };
	
	public static final char[] OID_audLissAGC = { 1, 13, 2, 94, 1, 1, 1, 0 };
	public static final int audLissAGC_off = 0;
	public static final int audLissAGC_on = 1;
	
	public static final char[] OID_audSessionCtrl = { 1, 13, 2, 95, 1, 1, 1, 0 };
	/**
	 * 0 reset, 1 stop, 2 run. sdiEdhReset_ and audAnaSessionCtrl_ use the same three numbers and
	 * meanings, so session control values line up across those tags.
	 */
	public static final int	 audSessionCtrl_reset = 0;
	public static final int	 audSessionCtrl_stop = 1;
	public static final int	 audSessionCtrl_run = 2;
	
	public static final char[] OID_audGratStepSize = { 1, 13, 2, 96, 1, 1, 1, 0 };
	public static final char[] OID_audConfigAesBnc = { 1, 13, 2, 97, 1, 1, 1, 0 };
	public static final int audConfigAesBnc_input = 0;
	public static final int audConfigAesBnc_output = 1;
	
	public static final char[] OID_audDominanceSound = { 1, 13, 2, 98, 1, 1, 1, 0 };
	public static final int audDominanceSound_disable = 0;
	public static final int audDominanceSound_enable = 1;
	
	public static final char[] OID_audWeightingFilter = { 1, 13, 2, 99, 1, 1, 1, 0 };
	public static final int audWeightingFilter_linear = 0;
	public static final int audWeightingFilter_a_weighting = 1;
	public static final int audWeightingFilter_rlb_weighting = 2;
	
	public static final char[] OID_audSessionRuntime = { 1, 13, 2, 100, 1, 1, 1, 0 };
	
	public static final char[] OID_dolbyFormatDetected = { 1, 13, 2, 101, 1, 1, 1, 0 };
	public static final char[] OID_dolbySampleRate = { 1, 13, 2, 102, 1, 1, 1, 0 };
	public static final char[] OID_dolbyEFrameRate = { 1, 13, 2, 103, 1, 1, 1, 0 };

	public static final char[] OID_dolbySource = { 1, 13, 2, 104, 1, 1, 1, 0 };
	/**
	 * AES and embedded sources are encoded by place value. AES A pair n is 10 + n, AES B pair n is
	 * 20 + n, and embedded pair n is 100 + n. For example, emb9_10 is the fifth embedded pair, 100
	 * + 5 = 105, and aesB5_6 is the third B pair, 20 + 3 = 23. 0 is reserved for not Dolby.
	 */
	public static final int dolbySource_notDolby = 0;
	public static final int dolbySource_aesA1_2 = 11;
	public static final int dolbySource_aesA3_4 = 12;
	public static final int dolbySource_aesA5_6 = 13;
	public static final int dolbySource_aesA7_8 = 14;
	public static final int dolbySource_aesB1_2 = 21;
	public static final int dolbySource_aesB3_4 = 22;
	public static final int dolbySource_aesB5_6 = 23;
	public static final int dolbySource_aesB7_8 = 24;
	public static final int dolbySource_emb1_2 = 101;
	public static final int dolbySource_emb3_4 = 102;
	public static final int dolbySource_emb5_6 = 103;
	public static final int dolbySource_emb7_8 = 104;
	public static final int dolbySource_emb9_10 = 105;
	public static final int dolbySource_emb11_12 = 106;
	public static final int dolbySource_emb13_14 = 107;
	public static final int dolbySource_emb15_16 = 108;
	
	public static final char[] OID_dolbyTimecode = { 1, 13, 2, 105, 1, 1, 1, 0 };
	public static final char[] OID_dolbyProgram = { 1, 13, 2, 106, 1, 1, 1, 0 };
	/**
	 * Zero-based: prog n is n - 1, so prog3 is 2. dolbyStatusProgNum, audDolbyEPgm and
	 * dolbyEDownmixPgm count from 1 instead (prog3 is 3 there), while dolbyEPgmMask is zero-based
	 * like this set.
	 */
	public static final int dolbyProgram_prog1 = 0;
	public static final int dolbyProgram_prog2 = 1;
	public static final int dolbyProgram_prog3 = 2;
	public static final int dolbyProgram_prog4 = 3;
	public static final int dolbyProgram_prog5 = 4;
	public static final int dolbyProgram_prog6 = 5;
	public static final int dolbyProgram_prog7 = 6;
	public static final int dolbyProgram_prog8 = 7;
	public static final char[] OID_dolbyMetadataTable = { 1, 13, 2, 107, 1, 1, 1, 0 };
	
	public static final char[] OID_dolbyProgramConfig = { 1, 13, 2, 108, 1, 1, 1, 0 };
	/**
	 * 0 none, then configurations 1 to 5. The names skip progCfg3, so progCfg4 is 3, not 4, and
	 * reading the number out of a name gives the wrong value from progCfg4 onward.
	 */
	public static final int dolbyProgramConfig_none = 0;
	public static final int dolbyProgramConfig_progCfg1 = 1;
	public static final int dolbyProgramConfig_progCfg2 = 2;
	public static final int dolbyProgramConfig_progCfg4 = 3;
	public static final int dolbyProgramConfig_progCfg5_1 = 4;
	public static final int dolbyProgramConfig_progCfg7_1 = 5;
	public static final char[] OID_dolbyProgDesc = { 1, 13, 2, 109, 1, 1, 1, 0 };
	
	public static final char[] OID_dolbyChannelMode = { 1, 13, 2, 110, 1, 1, 1, 0 };
	/**
	 * 0 none, 1 dual mono, then 2 to 8 for the channelMode forms in the order 1_0, 2_0, 3_0, 2_1,
	 * 3_1, 2_2, 3_2. The value is a position in this list and is not computed from the digits in
	 * the name.
	 */
	public static final int dolbyChannelMode_none = 0;
	public static final int dolbyChannelMode_dual_mono = 1;
	public static final int dolbyChannelMode_channelMode1_0 = 2;
	public static final int dolbyChannelMode_channelMode2_0 = 3;
	public static final int dolbyChannelMode_channelMode3_0 = 4;
	public static final int dolbyChannelMode_channelMode2_1 = 5;
	public static final int dolbyChannelMode_channelMode3_1 = 6;
	public static final int dolbyChannelMode_channelMode2_2 = 7;
	public static final int dolbyChannelMode_channelMode3_2 = 8;
	
	public static final char[] OID_dolbyLFEChannel = { 1, 13, 2, 111, 1, 1, 1, 0 };
	public static final int dolbyLFEChannel_absent = 0;
	public static final int dolbyLFEChannel_present = 1;
	
	public static final char[] OID_dolbyDialogLevel = { 1, 13, 2, 112, 1, 1, 1, 0 };
	public static final char[] OID_dolbyLineModeProfile = { 1, 13, 2, 113, 1, 1, 1, 0 };
	/**
	 * The line-mode and RF-mode profile sets carry identical numbers, 0 none through 5 speech. A
	 * profile can therefore move between OID_dolbyLineModeProfile and OID_dolbyRFModeProfile
	 * unchanged.
	 */
	public static final int dolbyLineModeProfile_none = 0;
	public static final int dolbyLineModeProfile_filmLight = 1;
	public static final int dolbyLineModeProfile_filmStd = 2;
	public static final int dolbyLineModeProfile_musicLight = 3;
	public static final int dolbyLineModeProfile_musicStd = 4;
	public static final int dolbyLineModeProfile_speech = 5;
	public static final char[] OID_dolbyLineModeCmpr = { 1, 13, 2, 114, 1, 1, 1, 0 };
	public static final char[] OID_dolbyRFModeProfile = { 1, 13, 2, 115, 1, 1, 1, 0 };
	public static final int dolbyRFModeProfile_none = 0;
	public static final int dolbyRFModeProfile_filmLight = 1;
	public static final int dolbyRFModeProfile_filmStd = 2;
	public static final int dolbyRFModeProfile_musicLight = 3;
	public static final int dolbyRFModeProfile_musicStd = 4;
	public static final int dolbyRFModeProfile_speech = 5;
	public static final char[] OID_dolbyRFModeCmpr = { 1, 13, 2, 116, 1, 1, 1, 0 };
	
	public static final char[] OID_dolbyBitstreamMode = { 1, 13, 2, 117, 1, 1, 1, 0 };
	public static final int dolbyBitstreamMode_none = 0;
	public static final int dolbyBitstreamMode_cm = 1;
	public static final int dolbyBitstreamMode_me = 2;
	public static final int dolbyBitstreamMode_vi = 3;
	public static final int dolbyBitstreamMode_hi = 4;
	public static final int dolbyBitstreamMode_d = 5;
	public static final int dolbyBitstreamMode_c = 6;
	public static final int dolbyBitstreamMode_e = 7;
	public static final int dolbyBitstreamMode_vo = 8;
	public static final int dolbyBitstreamMode_k = 9;
	
	public static final char[] OID_dolbyRFOvermodProt = { 1, 13, 2, 118, 1, 1, 1, 0 };
	public static final int dolbyRFOvermodProt_disabled = 0;
	public static final int dolbyRFOvermodProt_enabled = 1;
	
	public static final char[] OID_dolbyCenterDownmixLvl = { 1, 13, 2, 119, 1, 1, 1, 0 };
	public static final char[] OID_dolbySurDownmixLvl = { 1, 13, 2, 120, 1, 1, 1, 0 };
	public static final char[] OID_dolbySurMode = { 1, 13, 2, 121, 1, 1, 1, 0 };
	/**
	 * 0 no, 1 yes, 2 not indicated. dolbySurEXMode and dolbyHeadphoneMode use the same three
	 * numbers. dolbyRoomType and dolbyStereoDmixPref instead put not_indicated at 0, so 0 has
	 * different meanings across these Dolby tags.
	 */
	public static final int dolbySurMode_no = 0;
	public static final int dolbySurMode_yes = 1;
	public static final int dolbySurMode_not_indicated = 2;
	
	public static final char[] OID_dolbyAudioProdnInfo = { 1, 13, 2, 122, 1, 1, 1, 0 };
	public static final int dolbyAudioProdnInfo_absent = 0;
	public static final int dolbyAudioProdnInfo_present = 1;
	
	/**
	 * Group 2 ends at 122 with OID_dolbyAudioProdnInfo, so the count moves to the third element,
	 * and this tag is group 3, entry 1.
	 */
	public static final char[] OID_dolbyMixingLvl = { 1, 13, 3, 1, 1, 1, 1, 0 };
	public static final char[] OID_dolbyRoomType = { 1, 13, 3, 2, 1, 1, 1, 0 };
	public static final int dolbyRoomType_not_indicated = 0;
	public static final int dolbyRoomType_small = 1;
	public static final int dolbyRoomType_large = 2;
	
	public static final char[] OID_dolbyCopyrightBit = { 1, 13, 3, 3, 1, 1, 1, 0 };
	public static final int dolbyCopyrightBit_no = 0;
	public static final int dolbyCopyrightBit_yes = 1;
	
	public static final char[] OID_dolbyBitstreamOriginal = { 1, 13, 3, 4, 1, 1, 1, 0 };
	public static final int dolbyBitstreamOriginal_no = 0;
	public static final int dolbyBitstreamOriginal_yes = 1;
	
	public static final char[] OID_dolbyExtendedBSI = { 1, 13, 3, 5, 1, 1, 1, 0 };
	public static final int dolbyExtendedBSI_absent = 0;
	public static final int dolbyExtendedBSI_present = 1;
	
	public static final char[] OID_dolbyStereoDmixPref = { 1, 13, 3, 6, 1, 1, 1, 0 };
	public static final int dolbyStereoDmixPref_not_indicated = 0;
	public static final int dolbyStereoDmixPref_loro = 1;
	public static final int dolbyStereoDmixPref_ltrt = 2;
	
	public static final char[] OID_dolbyLt_RtCenterMixLvl = { 1, 13, 3, 7, 1, 1, 1, 0 };
	public static final char[] OID_dolbyLt_RtSurDMixLvl = { 1, 13, 3, 9, 1, 1, 1, 0 };
	public static final char[] OID_dolbyLo_RoCenterDmixLvl = { 1, 13, 3, 10, 1, 1, 1, 0 };
	public static final char[] OID_dolbyLo_RoSurDmixLvl = { 1, 13, 3, 11, 1, 1, 1, 0 };
	
	public static final char[] OID_dolbySurEXMode = { 1, 13, 3, 12, 1, 1, 1, 0 };
	public static final int dolbySurEXMode_no = 0;
	public static final int dolbySurEXMode_yes = 1;
	public static final int dolbySurEXMode_not_indicated = 2;
	
	public static final char[] OID_dolbyA_DConverterType = { 1, 13, 3, 13, 1, 1, 1, 0 };
	public static final int dolbyA_DConverterType_standard = 0;
	public static final int dolbyA_DConverterType_hdcd = 1;
	
	public static final char[] OID_dolbyDCFilter = { 1, 13, 3, 14, 1, 1, 1, 0 };
	public static final int dolbyDCFilter_no = 0;
	public static final int dolbyDCFilter_yes = 1;
	
	public static final char[] OID_dolbyLowpassFilter = { 1, 13, 3, 15, 1, 1, 1, 0 };
	public static final int dolbyLowpassFilter_no = 0;
	public static final int dolbyLowpassFilter_yes = 1;
	
	public static final char[] OID_dolbyLFELowpassFilter = { 1, 13, 3, 16, 1, 1, 1, 0 };
	public static final int dolbyLFELowpassFilter_no = 0;
	public static final int dolbyLFELowpassFilter_yes = 1;
	
	public static final char[] OID_dolbySur3dBAtten = { 1, 13, 3, 17, 1, 1, 1, 0 };
	public static final int dolbySur3dBAtten_no = 0;
	public static final int dolbySur3dBAtten_yes = 1;
	
	public static final char[] OID_dolbySurPhaseShift = { 1, 13, 3, 18, 1, 1, 1, 0 };
	public static final int dolbySurPhaseShift_no = 0;
	public static final int dolbySurPhaseShift_yes = 1;
	
	public static final char[] OID_dolbyHeadphoneMode = { 1, 13, 3, 19, 1, 1, 1, 0 };
	public static final int dolbyHeadphoneMode_no = 0;
	public static final int dolbyHeadphoneMode_yes = 1;
	public static final int dolbyHeadphoneMode_not_indicated = 2;
	
	public static final char[] OID_dolbyDataRate = { 1, 13, 3, 20, 1, 1, 1, 0 };
	public static final char[] OID_dolbyPgmAvg = { 1, 13, 3, 21, 1, 1, 1, 0 }; 
	public static final char[] OID_dolbyPgmCurLoudness = { 1, 13, 3, 22, 1, 1, 1, 0 };
	public static final char[] OID_audAesCurOutput = { 1, 13, 3, 23, 1, 1, 1, 0 }; 
	public static final char[] OID_dep_dolbyDataRate = { 1, 13, 3, 24, 1, 1, 1, 0 };
	
	public static final char[] OID_audMeterType = { 1, 13, 3, 25, 1, 1, 1, 0 };
	/**
	 * Values 0 to 6. audAnaMeterType uses 0 to 5 with dbu at 0 in place of dbfs and has no
	 * bbcmscale, so 6 is valid only here.
	 */
	public static final int audMeterType_dbfs = 0;
	public static final int audMeterType_din = 1;
	public static final int audMeterType_nordic = 2;
	public static final int audMeterType_vu = 3;
	public static final int audMeterType_ieee = 4;
	public static final int audMeterType_bbc = 5;
	public static final int audMeterType_bbcmscale = 6;
	 
	public static final char[] OID_audDigChanLoudThreshold = { 1, 13, 3, 26, 1, 1, 1, 0 };
	public static final char[] OID_audDigPgmLoudThreshold = { 1, 13, 3, 27, 1, 1, 1, 0 };
	
	public static final char[] OID_avDelayEnable = { 1, 13, 3, 28, 1, 1, 1, 0 };
	public static final int avDelayEnable_off = 0;
	public static final int avDelayEnable_on = 1;
	public static final char[] OID_avDelayValue = { 1, 13, 3, 29, 1, 1, 1, 0 };
	public static final char[] OID_avDelayOffset = { 1, 13, 3, 30, 1, 1, 1, 0 };
	public static final int avDelayOffset_clear = 0;
	public static final int avDelayOffset_save = 1;
	
	public static final char[] OID_channelStatusTable = { 1, 13, 3, 31, 1, 1, 1, 0 };
	public static final char[] OID_chanStatusPair = { 1, 13, 3, 32, 1, 1, 1, 0 };
	/**
	 * Zero-based pairs: pair1_2 is 0 and pair7_8 is 3. The pair starting at odd channel c is (c -
	 * 1) / 2; for example, channel 5 gives 2, which is pair5_6.
	 */
	public static final int chanStatusPair_pair1_2 = 0;
	public static final int chanStatusPair_pair3_4 = 1;
	public static final int chanStatusPair_pair5_6 = 2;
	public static final int chanStatusPair_pair7_8 = 3;
	public static final char[] OID_chanStatusFmt = { 1, 13, 3, 33, 1, 1, 1, 0 };
	public static final int chanStatusFmt_text = 0;
	public static final int chanStatusFmt_hex = 1;
	public static final int chanStatusFmt_binary = 2;
	public static final int chanStatusFmt_xmsn_binary = 3;

	//----------------------------------------------------------------------------------------------------
	//		webUI support for WVR video waveform
	//----------------------------------------------------------------------------------------------------	


    public static final char[] OID_wfm = { 1, 13, 3, 35, 1, 1, 1, 0 };
	public static final char[] OID_wfmTable = { 1, 13, 3, 36, 1, 1, 1, 0 };
	/**
	 * The waveform table group 1, 13, 20, 1, 1, k, 1, 0 counts in the sixth element, not the
	 * seventh. wfmMode is 1, then the Cpst, Ycbcr, Rgb and Yrgb filters are 2 to 5, wfmMultiFilter
	 * 6, the Xyz filter 7, wfmColorSpace 9, and the channel-enable tags 10 to 13. The seventh
	 * element stays 1 throughout.
	 */
	public static final char[] OID_wfmMode = { 1, 13, 20, 1, 1, 1, 1, 0 };
	public static final int wfmMode_parade = 0;
	public static final int wfmMode_overlay = 1;	

	/**
	 * Declared with no modifiers, but as an interface field it is still public static final. It is
	 * accessible and shared exactly like the public tags, and the OID arrays that follow in this
	 * section are written the same way.
	 */
	char[] OID_wfmFilterCpst = 		{ 1, 13, 20, 1, 1, 2, 1, 0 };	
	
	/**
	 * The composite filter has four choices, while the YCbCr, RGB, YRGB and XYZ filters have only
	 * 0 flat and 1 lowpass. A 2 or 3 is therefore valid only for the composite tag.
	 */
	public static final int wfmFilterCpst_flat = 0;
	public static final int wfmFilterCpst_luma = 1;
	public static final int wfmFilterCpst_chroma = 2;
	public static final int wfmFilterCpst_flat_luma = 3;	
	
	char[] OID_wfmFilterYcbcr = 	{ 1, 13, 20, 1, 1, 3, 1, 0 };
	
	public static final int wfmFilterYcbcr_flat = 0;
	public static final int wfmFilterYcbcr_lowpass = 1;	
	
	char[] OID_wfmFilterRgb = 	{ 1, 13, 20, 1, 1, 4, 1, 0 };

	public static final int wfmFilterRgb_flat = 0;
	public static final int wfmFilterRgb_lowpass = 1;	
	
	char[] OID_wfmFilterYrgb = 	{ 1, 13, 20, 1, 1, 5, 1, 0 };
	
	public static final int wfmFilterYrgb_flat = 0;
	public static final int wfmFilterYrgb_lowpass = 1;	
	
	char[] OID_wfmColorSpace = 	{ 1, 13, 20, 1, 1, 9, 1, 0 };
	/**
	 * 0 none, then 1 composite, 2 YCbCr, 3 RGB, 4 YRGB, 5 XYZ. Each non-composite space has both a
	 * filter tag and a channel-enable tag in group 20. Composite has a filter tag but no
	 * channel-enable tag.
	 */
	public static final int wfmColorSpace_none = 0;
	public static final int wfmColorSpace_composite = 1;
	public static final int wfmColorSpace_ycbcr = 2;
	public static final int wfmColorSpace_rgb = 3;
	public static final int wfmColorSpace_yrgb = 4;
	public static final int wfmColorSpace_xyz = 5;
	
	char[] OID_wfmChromaOffset = 	{ 1, 13, 3, 37, 1, 1, 1, 0 };
	
	public static final int wfmChromaOffset_off = 0;
	public static final int wfmChromaOffset_on = 1;	
	
	char[] OID_wfmYCbCrChanEnable = { 1, 13, 20, 1, 1, 10, 1, 0 };

	char[] OID_wfmYRGBChanEnable = { 1, 13, 20, 1, 1, 11, 1, 0 };

	char[] OID_wfmRGBChanEnable = { 1, 13, 20, 1, 1, 12, 1, 0 };

	char[] OID_wfmSweepMode = 	{ 1, 13, 3, 38, 1, 1, 1, 0 };
	
	/**
	 * Values 1 to 4 with no 0: h1, h2, then f1, f2. eyeSweepMode, jitSweepMode and bowtieSweepMode
	 * repeat these exact numbers, so one decoder covers all four tags.
	 */
	public static final int wfmSweepMode_h1 = 1;
	public static final int wfmSweepMode_h2 = 2;
	public static final int wfmSweepMode_f1 = 3;
	public static final int wfmSweepMode_f2 = 4;	
	
	char[] OID_wfmGainMode = 		{ 1, 13, 3, 39, 1, 1, 1, 0 };
	
	/**
	 * Gains are not numbered by size: x1 is 0, x5 1, x10 2, and x2 comes last at 3. vecGain,
	 * lgtHorGain, lgtVertGain, eyeGainMode, jitGainMode and the bowtie_Vgain_ set use the same
	 * order, so sorting by value does not sort by gain.
	 */
	public static final int wfmGainMode_gain_x1 = 0;
	public static final int wfmGainMode_gain_x5 = 1;
	public static final int wfmGainMode_gain_x10 = 2;
	public static final int wfmGainMode_gain_x2 = 3;	
	
	char[] OID_wfmVarGainEnable = 	{ 1, 13, 3, 40, 1, 1, 1, 0 };
	
	public static final int wfmVarGainEnable_off = 0;
	public static final int wfmVarGainEnable_on = 1;	
	
	char[] OID_wfmVarGain = 		{ 1, 13, 3, 41, 1, 1, 1, 0 };

	char[] OID_wfmCursorMode = 		{ 1, 13, 3, 42, 1, 1, 1, 0 };
	
	/**
	 * 0 voltage, 1 time, 2 both. The eye, jitter and bowtie cursor mode sets use the same numbers.
	 */
	public static final int wfmCursorMode_volt = 0;
	public static final int wfmCursorMode_time = 1;
	public static final int wfmCursorMode_voltAndTime = 2;	
	
	char[] OID_wfmCursorActive = 	{ 1, 13, 3, 43, 1, 1, 1, 0 };
	
	/**
	 * Off is 0 and on is 1. eyeCursorActive further down uses 1 and 2 for the same words, so these
	 * values cannot be passed to the eye tag unchanged.
	 */
	public static final int wfmCursorActive_off = 0;
	public static final int wfmCursorActive_on = 1;	
	
	char[] OID_wfmCursorH1Pos = 	{ 1, 13, 3, 44, 1, 1, 1, 0 };

	char[] OID_wfmCursorH2Pos = 	{ 1, 13, 3, 45, 1, 1, 1, 0 };

	char[] OID_wfmCursorV1Pos = 	{ 1, 13, 3, 46, 1, 1, 1, 0 };

	char[] OID_wfmCursorV2Pos = 	{ 1, 13, 3, 47, 1, 1, 1, 0 };

	char[] OID_wfmCursorHDelta = 	{ 1, 13, 3, 48, 1, 1, 1, 0 };

	char[] OID_wfmCursorVDelta = 	{ 1, 13, 3, 49, 1, 1, 1, 0 };

	char[] OID_wfmHorPos = 		{ 1, 13, 3, 50, 1, 1, 1, 0 };

	char[] OID_wfmVertPos = 		{ 1, 13, 3, 51, 1, 1, 1, 0 };

	char[] OID_wfmHMag = 			{ 1, 13, 3, 52, 1, 1, 1, 0 };
	
	public static final int wfmHMag_off = 0;
	public static final int wfmHMag_on = 1;	
	
	char[] OID_wfmCenter = 		{ 1, 13, 3, 53, 1, 1, 1, 0 };
	
	public static final int wfmCenter_off = 0;
	public static final int wfmCenter_on = 1;	
	
	char[] OID_wfmPercentCurUnits = 	{ 1, 13, 3, 54, 1, 1, 1, 0 };
	
	/**
	 * The same pair, 0 mV and 1 percent, is used by the bowtie, eye and jitter unit tags. Their
	 * one-over-T tags likewise all put seconds at 0.
	 */
	public static final int wfmPercentCurUnits_mv = 0;
	public static final int wfmPercentCurUnits_percent = 1;	
	
	char[] OID_wfmOneOverTCurUnits = 	{ 1, 13, 3, 55, 1, 1, 1, 0 };

	public static final int wfmOneOverTCurUnits_sec = 0;
	public static final int wfmOneOverTCurUnits_oneOverT = 1;	
	
	char[] OID_wfmSetCur100Percent = 	{ 1, 13, 3, 56, 1, 1, 1, 0 };

	char[] OID_bowtiePercentCurUnits = 	{ 1, 13, 3, 57, 1, 1, 1, 0 };
	
	public static final int bowtiePercentCurUnits_mv = 0;
	public static final int bowtiePercentCurUnits_percent = 1;
	
	char[] OID_bowtieOneOverTCurUnits = 	{ 1, 13, 3, 58, 1, 1, 1, 0 };
	
	public static final int bowtieOneOverTCurUnits_sec = 0;
	public static final int bowtieOneOverTCurUnits_oneOverT = 1;	
	
	char[] OID_bowtieSetCur100Percent = 	{ 1, 13, 3, 59, 1, 1, 1, 0 };

	char[] OID_bowtieHMag = 		{ 1, 13, 3, 60, 1, 1, 1, 0 };
	
	public static final int bowtieHMag_off = 0;
	public static final int bowtieHMag_on = 1;	
	
	char[] OID_bowtieFixedHMag = 	{ 1, 13, 3, 61, 1, 1, 1, 0 };
	
	/**
	 * x1 0, x10 1, x20 2, x50 3, bestview 4, then x25 at 5, after bestview. wfmFixedHMag,
	 * jitFixedHMag and the bowtie_hmag_ set use these numbers. eyeFixedHMag does not: there 1 is
	 * x2 and 3 is x10.
	 */
	public static final int bowtieFixedHMag_gain_x1 = 0;
	public static final int bowtieFixedHMag_gain_x10 = 1;
	public static final int bowtieFixedHMag_gain_x20 = 2;	
	public static final int bowtieFixedHMag_gain_x50 = 3;
	public static final int bowtieFixedHMag_gain_bestview = 4;
	public static final int bowtieFixedHMag_gain_x25 = 5;
	
	char[] OID_wfmFixedHMag = 	{ 1, 13, 3, 62, 1, 1, 1, 0 };
	
	public static final int wfmFixedHMag_gain_x1 = 0;
	public static final int wfmFixedHMag_gain_x10 = 1;
	public static final int wfmFixedHMag_gain_x20 = 2;	
	public static final int wfmFixedHMag_gain_x50 = 3;
	public static final int wfmFixedHMag_gain_bestview = 4;
	public static final int wfmFixedHMag_gain_x25 = 5;
	
	char[] OID_wfmXYZChanEnable = { 1, 13, 20, 1, 1, 13, 1, 0 };
	
	char[] OID_wfmFilterXyz = { 1, 13, 20, 1, 1, 7, 1, 0 };
	
	public static final int wfmFilterXyz_flat = 0;
	public static final int wfmFilterXyz_lowpass = 1;
	
	char[] OID_wfmMultiChannel = 	{ 1, 13, 3, 63, 1, 1, 1, 0 };
	
	/**
	 * Values 0 to 11 in threes by family: YCbCr 0 to 2, RGB 3 to 5, CIE XYZ 6 to 8, and composite,
	 * luma, chroma 9 to 11. The family is value / 3 and the channel within it is value % 3; for
	 * example, 7 is family 2 (XYZ), channel 1 (cieY).
	 */
	public static final int wfmMultiChannel_y = 0;
	public static final int wfmMultiChannel_cb = 1;
	public static final int wfmMultiChannel_cr = 2;
	
	public static final int wfmMultiChannel_r = 3;
	public static final int wfmMultiChannel_g = 4;
	public static final int wfmMultiChannel_b = 5;
	
	public static final int wfmMultiChannel_cieX = 6;
	public static final int wfmMultiChannel_cieY = 7;
	public static final int wfmMultiChannel_cieZ = 8;	
	
	public static final int wfmMultiChannel_composite = 9;
	public static final int wfmMultiChannel_luma = 10;
	public static final int wfmMultiChannel_chroma = 11;
	
	char[] OID_wfmMultiFilter = 	{ 1, 13, 20, 1, 1, 6, 1, 0 };
	
	public static final int wfmMultiFilter_flat = 0;
	public static final int wfmMultiFilter_lowpass = 1;
	
	char[] OID_wfm3DMode = 			{ 1, 13, 3, 64, 1, 1, 1, 0 };
	
	public static final int wfm3DMode_off = 0;	
	public static final int wfm3DMode_lminusr = 1;	
	
	char[] OID_displayOverlay = 	{ 1, 13, 3, 65, 1, 1, 1, 0 };
	
	public static final int displayOverlay_none = 0;
	public static final int displayOverlay_wfmVec = 1;	
	
	char[] OID_vec = 				{ 1, 13, 3, 66, 1, 1, 1, 0 };

	char[] OID_vecPhase = 			{ 1, 13, 3, 67, 1, 1, 1, 0 };

	char[] OID_vecTable = 		{ 1, 13, 3, 68, 1, 1, 1, 0 };

	char[] OID_vecMode = 		{ 1, 13, 3, 69, 1, 1, 1, 0 };
	
	public static final int vecMode_normal = 0;
	public static final int vecMode_composite = 1;
	public static final int vecMode_sch = 2;
	
	char[] OID_vecHorPos = 		{ 1, 13, 3, 70, 1, 1, 1, 0 };

	char[] OID_vecVertPos = 		{ 1, 13, 3, 71, 1, 1, 1, 0 };

	char[] OID_vecTargets = 		{ 1, 13, 3, 72, 1, 1, 1, 0 };
	
	/**
	 * 0 is the 75 percent target and 1 the 100 percent one. The numbers are choice positions, not
	 * percents.
	 */
	public static final int vecTargets_bar_75_percent = 0;
	public static final int vecTargets_bar_100_percent = 1;
	
	char[] OID_vecGain = 			{ 1, 13, 3, 73, 1, 1, 1, 0 };
	
	public static final int vecGain_gain_x1 = 0;
	public static final int vecGain_gain_x5 = 1;
	public static final int vecGain_gain_x10 = 2;
	public static final int vecGain_gain_x2 = 3;
	
	char[] OID_vecVarGainEnable = { 1, 13, 3, 74, 1, 1, 1, 0 };
	
	public static final int vecVarGainEnable_off = 0;
	public static final int vecVarGainEnable_on = 1;	
	
	char[] OID_vecVarGain = 		{ 1, 13, 3, 75, 1, 1, 1, 0 };

	char[] OID_vecCenter = 		{ 1, 13, 3, 76, 1, 1, 1, 0 };
	
	public static final int vecCenter_on_black = 0;
	public static final int vecCenter_on_red = 1;
	public static final int vecCenter_on_magenta = 2;
	public static final int vecCenter_on_yellow = 3;
	
	public static final int vecCenter_on_blue = 4;
	public static final int vecCenter_on_green = 5;
	public static final int vecCenter_on_cyan = 6;
	
	char[] OID_vecLqvEnable =  { 1, 13, 3, 77, 1, 1, 1, 0 };
	public static final int vecLqvEnable_off = 0;
	public static final int vecLqvEnable_on = 1;
	
	char[] OID_vecLumaLow = 	{ 1, 13, 3, 78, 1, 1, 1, 0 };

	char[] OID_vecLumaHigh = 		{ 1, 13, 3, 79, 1, 1, 1, 0 };

	char[] OID_arr = 				{ 1, 13, 3, 80, 1, 1, 1, 0 };

	char[] OID_arrTable = 		{ 1, 13, 3, 81, 1, 1, 1, 0 };

	char[] OID_arrMode = 		{ 1, 13, 3, 82, 1, 1, 1, 0 };
	
	public static final int arrMode_normal = 0;
	public static final int arrMode_setup = 1;
	
	char[] OID_arrFmt = 			{ 1, 13, 3, 83, 1, 1, 1, 0 };
	
	/**
	 * 0 ntsc, 1 pal, 2 auto, so auto is last here. compInStd and refInStd put auto at 0, ntsc at 1
	 * and pal at 3 or 2, so a value cannot be copied between those tags and this one.
	 */
	public static final int arrFmt_ntsc = 0;
	public static final int arrFmt_pal = 1;
	public static final int arrFmt_auto = 2;
	
	char[] OID_lgt = 				{ 1, 13, 3, 84, 1, 1, 1, 0 };

	char[] OID_lgtTable = 		{ 1, 13, 3, 85, 1, 1, 1, 0 };

	char[] OID_lgtHorPos = 		{ 1, 13, 3, 86, 1, 1, 1, 0 };

	char[] OID_lgtVertPos = 		{ 1, 13, 3, 87, 1, 1, 1, 0 };

	char[] OID_lgtHorGain = 		{ 1, 13, 3, 88, 1, 1, 1, 0 };
	public static final int lgtHorGain_gain_x1 = 0;
	public static final int lgtHorGain_gain_x5 = 1;
	public static final int lgtHorGain_gain_x10 = 2;
	public static final int lgtHorGain_gain_x2 = 3;
	
	char[] OID_lgtVertGain = 		{ 1, 13, 3, 89, 1, 1, 1, 0 };
	
	public static final int lgtVertGain_gain_x1 = 0;
	public static final int lgtVertGain_gain_x5 = 1;
	public static final int lgtVertGain_gain_x10 = 2;
	public static final int lgtVertGain_gain_x2 = 3;
	
	char[] OID_lgtVarHGainEnable = { 1, 13, 3, 90, 1, 1, 1, 0 };
	
	public static final int lgtVarHGainEnable_off = 0;
	public static final int lgtVarHGainEnable_on = 1;	
	
	char[] OID_lgtVarHorGain = 	{ 1, 13, 3, 91, 1, 1, 1, 0 };

	char[] OID_lgtVarVGainEnable = { 1, 13, 3, 92, 1, 1, 1, 0 };
	
	public static final int lgtVarVGainEnable_off = 0;
	public static final int lgtVarVGainEnable_on = 1;
	
	char[] OID_lgtVarVertGain = { 1, 13, 3, 93, 1, 1, 1, 0 };

	char[] OID_lgtCenter = 		{ 1, 13, 3, 94, 1, 1, 1, 0 };
	
	public static final int lgtCenter_off = 0;
	public static final int lgtCenter_on = 1;
	
	char[] OID_dmd = 				{ 1, 13, 3, 95, 1, 1, 1, 0 };

	char[] OID_dmdTable = 		{ 1, 13, 3, 96, 1, 1, 1, 0 };

	char[] OID_dmdMode = 		{ 1, 13, 3, 97, 1, 1, 1, 0 };
	
	public static final int dmdMode_diamond = 0;
	public static final int dmdMode_split_diamond = 1;
	
	char[] OID_pict = 				{ 1, 13, 3, 98, 1, 1, 1, 0 };

	char[] OID_pictTable = 		{ 1, 13, 3, 99, 1, 1, 1, 0 };

	char[] OID_pictFrame = 		{ 1, 13, 3, 100, 1, 1, 1, 0 };
	
	public static final int pictFrame_off = 0;
	public static final int pictFrame_on = 1;
	
	char[] OID_pictCursorLine = 	{ 1, 13, 3, 101, 1, 1, 1, 0 };
	
	public static final int pictCursorLine_off = 0;
	public static final int pictCursorLine_on = 1;
	
	char[] OID_safeAreaAction1 = 	{ 1, 13, 3, 102, 1, 1, 1, 0 };
	
	/**
	 * Action1, Title1, Action2 and Title2 share one value set: 0 off, 1 auto, 2 to 4 the 4x3, 14x9
	 * and 16x9 aspects, and 5 and 6 the two custom areas. A choice can move between the four tags
	 * as the same number.
	 */
	public static final int safeAreaAction1_off = 0;
	public static final int safeAreaAction1_auto = 1;
	public static final int safeAreaAction1_aspect4X3 = 2;
	public static final int safeAreaAction1_aspect14X9 = 3;
	public static final int safeAreaAction1_aspect16X9 = 4;
	public static final int safeAreaAction1_custom_1 = 5;
	public static final int safeAreaAction1_custom_2 = 6;
	
	char[] OID_safeAreaTitle1 = { 1, 13, 3, 103, 1, 1, 1, 0 };
	public static final int safeAreaTitle1_off = 0;
	public static final int safeAreaTitle1_auto = 1;
	public static final int safeAreaTitle1_aspect4X3 = 2;
	public static final int safeAreaTitle1_aspect14X9 = 3;
	public static final int safeAreaTitle1_aspect16X9 = 4;
	public static final int safeAreaTitle1_custom_1 = 5;
	public static final int safeAreaTitle1_custom_2 = 6;
	
	char[] OID_safeAreaAction2 = { 1, 13, 3, 104, 1, 1, 1, 0 };
	public static final int safeAreaAction2_off = 0;
	public static final int safeAreaAction2_auto = 1;
	public static final int safeAreaAction2_aspect4X3 = 2;
	public static final int safeAreaAction2_aspect14X9 = 3;
	public static final int safeAreaAction2_aspect16X9 = 4;
	public static final int safeAreaAction2_custom_1 = 5;
	public static final int safeAreaAction2_custom_2 = 6;
	
	char[] OID_safeAreaTitle2 = { 1, 13, 3, 105, 1, 1, 1, 0 };
	public static final int safeAreaTitle2_off = 0;
	public static final int safeAreaTitle2_auto = 1;
	public static final int safeAreaTitle2_aspect4X3 = 2;
	public static final int safeAreaTitle2_aspect14X9 = 3;
	public static final int safeAreaTitle2_aspect16X9 = 4;
	public static final int safeAreaTitle2_custom_1 = 5;
	public static final int safeAreaTitle2_custom_2 = 6;	
	
	char[] OID_pictureCenterGrat = { 1, 13, 3, 106, 1, 1, 1, 0 };
	
	public static final int pictureCenterGrat_off = 0;
	public static final int pictureCenterGrat_on = 1;
	
	char[] OID_ccDisplayEnableTile = { 1, 13, 3, 107, 1, 1, 1, 0 };
	
	/**
	 * 0 off, 1 auto, 2 cea608, 3 cea708, 4 wst. The separate ccDisplayEnable tag further down is
	 * only two-state, 0 disable and 1 enable.
	 */
	public static final int ccDisplayEnableTile_off = 0;
	public static final int ccDisplayEnableTile_auto = 1;
	public static final int ccDisplayEnableTile_cea608 = 2;
	public static final int ccDisplayEnableTile_cea708 = 3;
	public static final int ccDisplayEnableTile_wst = 4;
	
	char[] OID_ccService608Tile =  { 1, 13, 3, 108, 1, 1, 1, 0 };
	
	public static final int ccService608Tile_cc1 = 1;
	public static final int ccService608Tile_cc2 = 2;
	public static final int ccService608Tile_cc3 = 3;
	public static final int ccService608Tile_cc4 = 4;
	public static final int ccService608Tile_text1 = 5;
	public static final int ccService608Tile_text2 = 6;
	public static final int ccService608Tile_text3 = 7;
	public static final int ccService608Tile_text4 = 8;
	
	char[] OID_pictLinkSelect =  { 1, 13, 3, 109, 1, 1, 1, 0 };
	
	char[] OID_ccService708Tile =  { 1, 13, 3, 110, 1, 1, 1, 0 };
	
	public static final int ccService708Tile_service1 = 1;
	public static final int ccService708Tile_service2 = 2;
	public static final int ccService708Tile_service3 = 3;
	public static final int ccService708Tile_service4 = 4;
	public static final int ccService708Tile_service5 = 5;
	public static final int ccService708Tile_service6 = 6;

	char[] OID_teletextPage =  { 1, 13, 3, 111, 1, 1, 1, 0 };
	
	char[] OID_pictAFDGrat =  { 1, 13, 3, 112, 1, 1, 1, 0 };
	public static final int pictAFDGrat_off = 0;
	public static final int pictAFDGrat_on = 1;
	
	char[] OID_pictQualGrat =  { 1, 13, 3, 113, 1, 1, 1, 0 };
	public static final int pictQualGrat_off = 0;
	public static final int pictQualGrat_black = 1;
	public static final int pictQualGrat_frozen = 2;
	
	char[] OID_pict3dDisplay =  { 1, 13, 3, 114, 1, 1, 1, 0 };
	public static final int pict3dDisplay_raw = 0;
	public static final int pict3dDisplay_overlay = 1;
	public static final int pict3dDisplay_left = 2;
	public static final int pict3dDisplay_right = 3;
	public static final int pict3dDisplay_leftMinusRight = 4;
	public static final int pict3dDisplay_rightMinusLeft = 5;
	/**
	 * Values 6 to 8 are the ones this set adds beyond trace3dDisplay's 0 to 5. A value above 5
	 * read from here has no meaning for the trace tag.
	 */
	public static final int pict3dDisplay_analglyphRedCy = 6;
	public static final int pict3dDisplay_analglyphGreenMg = 7;
	public static final int pict3dDisplay_checkerBoard = 8;
	
	
	char[] OID_pictDisparityMeas =  { 1, 13, 3, 115, 1, 1, 1, 0 };
	public static final int pictDisparityMeas_off = 0;
	public static final int pictDisparityMeas_grid = 1;
	public static final int pictDisparityMeas_meas = 2;
	
	char[] OID_dispGridHPercent =  { 1, 13, 3, 116, 1, 1, 1, 0 };

	char[] OID_dispGridVOffset =  { 1, 13, 3, 117, 1, 1, 1, 0 };

	char[] OID_dispGridHOffset =  { 1, 13, 3, 118, 1, 1, 1, 0 };

	char[] OID_safeAreaStandard =  { 1, 13, 3, 119, 1, 1, 1, 0 };
	
	public static final int safeAreaStandard_smpte = 0;
	public static final int safeAreaStandard_itu = 1;
	public static final int safeAreaStandard_arib_b4 = 2;

	
	/**
	 * Custom safe-area geometry uses group 1, 13, 24, 1, 1, 1, k, four k values per area: height
	 * first, then width, horizontal offset and vertical offset. Action1 takes 1 to 4, so Width is
	 * 2 although it is declared before Height (1). Title1 takes 5, 6, 7 and 9, Action2 10 to 13,
	 * and Title2 14 to 17.
	 */
	char[] OID_cstmSafeAction1Width =  { 1, 13, 24, 1, 1, 1, 2, 0 };

	char[] OID_cstmSafeAction1Height =  { 1, 13, 24, 1, 1, 1, 1, 0 };

	char[] OID_cstmSafeAction1HOffset =  { 1, 13, 24, 1, 1, 1, 3, 0 };

	char[] OID_cstmSafeAction1VOffset =  { 1, 13, 24, 1, 1, 1, 4, 0 };

	char[] OID_cstmSafeTitle1Width =  { 1, 13, 24, 1, 1, 1, 6, 0 };


	//
	// Row (vrow) tag(s) defined in this table:
	//
	public static final char[] OID_cstmSafeTitle1Height = { 1, 13, 24, 1, 1, 1, 5, 0 };
	public static final char[] OID_cstmSafeTitle1HOffset = { 1, 13, 24, 1, 1, 1, 7, 0 };
	/**
	 * VOffset is 9 because the group never uses 8. Title1's k values are therefore 5, 6, 7 and 9,
	 * and Action2 starts at 10.
	 */
	public static final char[] OID_cstmSafeTitle1VOffset = { 1, 13, 24, 1, 1, 1, 9, 0 };
	public static final char[] OID_cstmSafeAction2Width = { 1, 13, 24, 1, 1, 1, 11, 0 };
	public static final char[] OID_cstmSafeAction2Height = { 1, 13, 24, 1, 1, 1, 10, 0 };
	public static final char[] OID_cstmSafeAction2HOffset = { 1, 13, 24, 1, 1, 1, 12, 0 };
	public static final char[] OID_cstmSafeAction2VOffset = { 1, 13, 24, 1, 1, 1, 13, 0 };
	public static final char[] OID_cstmSafeTitle2Width = { 1, 13, 24, 1, 1, 1, 15, 0 };
	public static final char[] OID_cstmSafeTitle2Height = { 1, 13, 24, 1, 1, 1, 14, 0 };
	public static final char[] OID_cstmSafeTitle2HOffset = { 1, 13, 24, 1, 1, 1, 16, 0 };
	public static final char[] OID_cstmSafeTitle2VOffset = { 1, 13, 24, 1, 1, 1, 17, 0 };
	
	
	public static final char[] OID_pictDLLinkSelect = { 1, 13, 3, 120, 1, 1, 1, 0 };
	/**
	 * 0 combined, 1 link A, 2 link B, 3 alpha. pixMonLinkSelect also uses 0 combined, 1 A, 2 B,
	 * but datalistLink puts combined last at 2 with A at 0.
	 */
	public static final int pictDLLinkSelect_Combined = 0;
	public static final int pictDLLinkSelect_LinkA = 1;
	public static final int pictDLLinkSelect_LinkB = 2;
	public static final int pictDLLinkSelect_Alpha = 3;
	
	//
	// Row (vrow) tag(s) defined in this table:
	//
	public static final char[] OID_dispGridColor = { 1, 13, 3, 121, 1, 1, 1, 0 };
	public static final int dispGridColor_black = 0;
	public static final int dispGridColor_green = 1;
	public static final int dispGridColor_white = 2;
	
	//
	// Row (vrow) tag(s) defined in this table:
	//
	public static final char[] OID_dispGridVPercent = { 1, 13, 3, 122, 1, 1, 1, 0 };
	/**
	 * The numbers are positions in descending percent order: 0 is 50, 1 is 25, 2 is 10. Getting
	 * the percent needs a lookup, because the value is not the percent.
	 */
	public static final int dispGridVPercent_50 = 0;
	public static final int dispGridVPercent_25 = 1;
	public static final int dispGridVPercent_10 = 2;
	
	// SDI Status object IDs
	public static final char[] OID_sdistat = { 1, 13, 4, 1, 1, 1, 1, 0 };
	public static final char[] OID_sdiF1Crc = { 1, 13, 4, 2, 1, 1, 1, 0 };
	public static final char[] OID_sdiF2Crc = { 1, 13, 4, 3, 1, 1, 1, 0 };
	//
	// Row (scalar) tag(s) defined in this table:
	//
	public static final char[] OID_sdiFfEdhErrSecs = { 1, 13, 4, 4, 1, 1, 1, 0 };
	public static final char[] OID_sdiApEdhErrSecs = { 1, 13, 4, 5, 1, 1, 1, 0 };
	public static final char[] OID_sdiEdhReset = { 1, 13, 4, 6, 1, 1, 1, 0 };
	/**
	 * 0 reset, 1 stop, 2 run, the same order as audSessionCtrl and audAnaSessionCtrl.
	 */
	public static final int sdiEdhReset_edh_reset = 0;
	public static final int sdiEdhReset_edh_stop = 1;
	public static final int sdiEdhReset_edh_run = 2;
	
	//
	// Row (vrow) tag(s) defined in this table:
	//
	public static final char[] OID_sdiEdhFfErrField = { 1, 13, 4, 7, 1, 1, 1, 0 };
	/**
	 * Entry 8 is skipped, so the Ap field count is 9, directly after the Ff field count at 7.
	 */
	public static final char[] OID_sdiEdhApErrField = { 1, 13, 4, 9, 1, 1, 1, 0 };
	public static final char[] OID_sdiEdhFfPctErrField = { 1, 13, 4, 10, 1, 1, 1, 0 };
	public static final char[] OID_sdiEdhApPctErrField = { 1, 13, 4, 11, 1, 1, 1, 0 };
	/**
	 * From here the error tags come in threes per check: error seconds, field count, then percent
	 * of fields, on consecutive fourth elements. RGB is 12 to 14, composite 15 to 17, luma 18 to
	 * 20, EDH 21 to 23. A triple starting at s has its field count at s + 1 and its percent at s +
	 * 2.
	 */
	public static final char[] OID_sdiRgbErrSecs = { 1, 13, 4, 12, 1, 1, 1, 0 };
	public static final char[] OID_sdiRgbErrField = { 1, 13, 4, 13, 1, 1, 1, 0 };
	public static final char[] OID_sdiRgbPctErrField = { 1, 13, 4, 14, 1, 1, 1, 0 };
	public static final char[] OID_sdiCpstErrSecs = { 1, 13, 4, 15, 1, 1, 1, 0 };
	public static final char[] OID_sdiCpstErrField = { 1, 13, 4, 16, 1, 1, 1, 0 };
	public static final char[] OID_sdiCpstPctErrField = { 1, 13, 4, 17, 1, 1, 1, 0 };
	public static final char[] OID_sdiLumaErrSecs = { 1, 13, 4, 18, 1, 1, 1, 0 };
	public static final char[] OID_sdiLumaErrField = { 1, 13, 4, 19, 1, 1, 1, 0 };
	public static final char[] OID_sdiLumaPctErrField = { 1, 13, 4, 20, 1, 1, 1, 0 };
	public static final char[] OID_sdiEdhErrSecs = { 1, 13, 4, 21, 1, 1, 1, 0 };
	public static final char[] OID_sdiEdhErrField = { 1, 13, 4, 22, 1, 1, 1, 0 };
	public static final char[] OID_sdiEdhPctErrField = { 1, 13, 4, 23, 1, 1, 1, 0 };
	//
	// Row (scalar) tag(s) defined in this table:
	//
	public static final char[] OID_sdi352Payload = { 1, 13, 4, 24, 1, 1, 1, 0 };
	public static final char[] OID_sdiStuckbits = { 1, 13, 4, 25, 1, 1, 1, 0 };
	public static final char[] OID_sdiYStuckbits = { 1, 13, 4, 26, 1, 1, 1, 0 };
	public static final char[] OID_sdiCStuckbits = { 1, 13, 4, 27, 1, 1, 1, 0 };
	//
	// Row (vrow) tag(s) defined in this table:
	//
	public static final char[] OID_sdiYCrcErrSecs = { 1, 13, 4, 28, 1, 1, 1, 0 };
	/**
	 * The CRC and ancillary checksum triples continue from 28. The C CRC triple ends at 33 and the
	 * Y ancillary triple starts at 35. The s + 1, s + 2 rule holds inside each triple but not
	 * across the skipped 34.
	 */
	public static final char[] OID_sdiYCrcErrField = { 1, 13, 4, 29, 1, 1, 1, 0 };
	public static final char[] OID_sdiYCrcPctErrField = { 1, 13, 4, 30, 1, 1, 1, 0 };
	public static final char[] OID_sdiCCrcErrSecs = { 1, 13, 4, 31, 1, 1, 1, 0 };
	public static final char[] OID_sdiCCrcErrField = { 1, 13, 4, 32, 1, 1, 1, 0 };
	public static final char[] OID_sdiCCrcPctErrField = { 1, 13, 4, 33, 1, 1, 1, 0 };
	public static final char[] OID_sdiYAncCksmErrSecs = { 1, 13, 4, 35, 1, 1, 1, 0 };
	public static final char[] OID_sdiYAncCksmErrField = { 1, 13, 4, 36, 1, 1, 1, 0 };
	public static final char[] OID_sdiYAncCksmPctErrField = { 1, 13, 4, 37, 1, 1, 1, 0 };
	public static final char[] OID_sdiCAncCksmErrSecs = { 1, 13, 4, 38, 1, 1, 1, 0 };
	public static final char[] OID_sdiCAncCksmErrField = { 1, 13, 4, 39, 1, 1, 1, 0 };
	public static final char[] OID_sdiCAncCksmPctErrField = { 1, 13, 4, 40, 1, 1, 1, 0 };
	
	//
	// Video session runtime
	//
	public static final char[] OID_vidSessionRuntime = { 1, 13, 4, 41, 1, 1, 1, 0 };
	//
	// Signal Amplitude
	//
	public static final char[] OID_eyeAmplitude = { 1, 13, 4, 42, 1, 1, 1, 0 };
	//
	// Signal Amplitude
	//
	public static final char[] OID_eyeAmplMaxSD = { 1, 13, 4, 43, 1, 1, 1, 0 };
	//
	// Signal Amplitude
	//
	public static final char[] OID_eyeAmplMinSD = { 1, 13, 4, 44, 1, 1, 1, 0 };
	//
	// Signal Amplitude
	//
	public static final char[] OID_eyeAmplMaxHD = { 1, 13, 4, 45, 1, 1, 1, 0 };
	//
	// Signal Amplitude
	//
	public static final char[] OID_eyeAmplMinHD = { 1, 13, 4, 46, 1, 1, 1, 0 };
	//
	// Rise Time
	//
	public static final char[] OID_eyeRiseTime = { 1, 13, 4, 47, 1, 1, 1, 0 };
	//
	// Rise Time
	//
	public static final char[] OID_eyeRiseMaxSD = { 1, 13, 4, 48, 1, 1, 1, 0 };
	//
	// Rise Time
	//
	public static final char[] OID_eyeRiseMinSD = { 1, 13, 4, 49, 1, 1, 1, 0 };
	//
	// Rise Time
	//
	public static final char[] OID_eyeRiseMaxHD = { 1, 13, 4, 50, 1, 1, 1, 0 };
	//
	// Rise Time
	//
	public static final char[] OID_eyeRiseMinHD = { 1, 13, 4, 51, 1, 1, 1, 0 };
	//
	// Fall Time
	//
	public static final char[] OID_eyeFallTime = { 1, 13, 4, 52, 1, 1, 1, 0 };
	//
	// Fall Time
	//
	public static final char[] OID_eyeFallMaxSD = { 1, 13, 4, 53, 1, 1, 1, 0 };
	//
	// Fall Time
	//
	public static final char[] OID_eyeFallMinSD = { 1, 13, 4, 54, 1, 1, 1, 0 };
	//
	// Fall Time
	//
	public static final char[] OID_eyeFallMaxHD = { 1, 13, 4, 55, 1, 1, 1, 0 };
	//
	// Fall Time
	//
	public static final char[] OID_eyeFallMinHD = { 1, 13, 4, 56, 1, 1, 1, 0 };
	//
	// Rise Fall Delta
	//
	public static final char[] OID_eyeRiseFallDelta = { 1, 13, 4, 57, 1, 1, 1, 0 };
	//
	// Rise Fall Delta
	//
	public static final char[] OID_eyeRiseFallMaxSD = { 1, 13, 4, 58, 1, 1, 1, 0 };
	//
	// Rise Fall Delta
	//
	public static final char[] OID_eyeRiseFallMaxHD = { 1, 13, 4, 59, 1, 1, 1, 0 };
	//
	// Rise Overshoot
	//
	public static final char[] OID_eyeRiseOvershoot = { 1, 13, 4, 60, 1, 1, 1, 0 };
	//
	// Rise Overshoot
	//
	public static final char[] OID_eyeRiseOvrMaxSD = { 1, 13, 4, 61, 1, 1, 1, 0 };
	//
	// Rise Overshoot
	//
	public static final char[] OID_eyeRiseOvrMaxHD = { 1, 13, 4, 62, 1, 1, 1, 0 };
	//
	// Fall Overshoot
	//
	public static final char[] OID_eyeFallOvershoot = { 1, 13, 4, 63, 1, 1, 1, 0 };
	//
	// Fall Overshoot
	//
	public static final char[] OID_eyeFallOvrMaxSD = { 1, 13, 4, 64, 1, 1, 1, 0 };
	//
	// Fall Overshoot
	//
	public static final char[] OID_eyeFallOvrMaxHD = { 1, 13, 4, 65, 1, 1, 1, 0 };
	//
	// Signal Amplitude
	//
	public static final char[] OID_eyeAmplMax3G = { 1, 13, 4, 66, 1, 1, 1, 0 };
	//
	// Signal Amplitude
	//
	public static final char[] OID_eyeAmplMin3G = { 1, 13, 4, 67, 1, 1, 1, 0 };
	//
	// Rise Time
	//
	public static final char[] OID_eyeRiseMax3G = { 1, 13, 4, 68, 1, 1, 1, 0 };
	//
	// Rise Time
	//
	public static final char[] OID_eyeRiseMin3G = { 1, 13, 4, 69, 1, 1, 1, 0 };
	//
	// Fall Time
	//
	public static final char[] OID_eyeFallMax3G = { 1, 13, 4, 70, 1, 1, 1, 0 };
	//
	// Fall Time
	//
	public static final char[] OID_eyeFallMin3G = { 1, 13, 4, 71, 1, 1, 1, 0 };
	//
	// Rise Fall Delta
	//
	public static final char[] OID_eyeRiseFallMax3G = { 1, 13, 4, 72, 1, 1, 1, 0 };
	//
	// Rise Overshoot
	//
	public static final char[] OID_eyeRiseOvrMax3G = { 1, 13, 4, 73, 1, 1, 1, 0 };
	//
	// Fall Overshoot
	//
	public static final char[] OID_eyeFallOvrMax3G = { 1, 13, 4, 74, 1, 1, 1, 0 };
	public static final char[] OID_preset = { 1, 13, 4, 75, 1, 1, 1, 0 };
	public static final char[] OID_presetLoad = { 1, 13, 4, 76, 1, 1, 1, 0 };
	public static final char[] OID_presetSave = { 1, 13, 4, 77, 1, 1, 1, 0 };
	public static final char[] OID_presetLoadProgress = { 1, 13, 4, 78, 1, 1, 1, 0 };
	public static final char[] OID_presetRemove = { 1, 13, 4, 79, 1, 1, 1, 0 };
	
	public static final char[] OID_gamut = { 1, 13, 4, 80, 1, 1, 1, 0 };
	// Filter Thresholds
	public static final char[] OID_arrNtscThrHigh = { 1, 13, 4, 81, 1, 1, 1, 0 };
	/**
	 * The arrowhead thresholds are 81 NTSC high, 82 PAL high, 83 PAL low, 84 area, and then 88
	 * NTSC low. OID_arrNtscThrLow is declared after the luma thresholds because its number follows
	 * theirs (85 to 87).
	 */
	public static final char[] OID_arrPalThrHigh = { 1, 13, 4, 82, 1, 1, 1, 0 };
	public static final char[] OID_arrPalThrLow = { 1, 13, 4, 83, 1, 1, 1, 0 };
	public static final char[] OID_arrThrArea = { 1, 13, 4, 84, 1, 1, 1, 0 };
	// Luma Filter Thresholds
	public static final char[] OID_lumaThrHigh = { 1, 13, 4, 85, 1, 1, 1, 0 };
	public static final char[] OID_lumaThrLow = { 1, 13, 4, 86, 1, 1, 1, 0 };
	public static final char[] OID_lumaThrArea = { 1, 13, 4, 87, 1, 1, 1, 0 };
	public static final char[] OID_arrNtscThrLow = { 1, 13, 4, 88, 1, 1, 1, 0 };
	// Reset to Defaults
	public static final char[] OID_resetLumaDefault = { 1, 13, 4, 89, 1, 1, 1, 0 };
	/**
	 * The reset tags have 1 as their only named value. resetEBU_R103Default and resetTEKDefault
	 * use the same 1.
	 */
	public static final int resetLumaDefault_reset = 1;
	public static final char[] OID_resetEBU_R103Default = { 1, 13, 4, 90, 1, 1, 1, 0 };
	public static final int resetEBU_R103Default_reset = 1;
	// Filter Thresholds
	public static final char[] OID_dmdThrHigh = { 1, 13, 4, 91, 1, 1, 1, 0 };
	public static final char[] OID_dmdThrLow = { 1, 13, 4, 92, 1, 1, 1, 0 };
	public static final char[] OID_dmdThrArea = { 1, 13, 4, 93, 1, 1, 1, 0 };
	// Reset to Defaults
	public static final char[] OID_resetTEKDefault = { 1, 13, 4, 94, 1, 1, 1, 0 };
	public static final int resetTEKDefault_reset = 1;
	// HV Filter Type
	public static final char[] OID_rgbGamutFilter = { 1, 13, 4, 95, 1, 1, 1, 0 };
	/**
	 * The RGB, composite and luma gamut filters share the same pair: 0 horizontal, 1 horizontal
	 * plus vertical.
	 */
	public static final int rgbGamutFilter_horizontal = 0;
	public static final int rgbGamutFilter_horzPlusVert = 1;
	// HV Filter Type
	public static final char[] OID_cpstGamutFilter = { 1, 13, 4, 96, 1, 1, 1, 0 };
	public static final int cpstGamutFilter_horizontal = 0;
	public static final int cpstGamutFilter_horzPlusVert = 1;
	// HV Filter Type
	public static final char[] OID_lumaGamutFilter = { 1, 13, 4, 97, 1, 1, 1, 0 };
	public static final int lumaGamutFilter_horizontal = 0;
	public static final int lumaGamutFilter_horzPlusVert = 1;
	
	//
	// Rows in this table
	//
	public static final char[] OID_eye = { 1, 13, 4, 98, 1, 1, 1, 0 };
	//
	// Complex row
	//
	public static final char[] OID_eyeTable = { 1, 13, 4, 99, 1, 1, 1, 0 };
	//
	// Row (vrow) tag(s) defined in this table:
	//
	public static final char[] OID_eyeHorPos = { 1, 13, 4, 100, 1, 1, 1, 0 };
	//
	// Row (vrow) tag(s) defined in this table:
	//
	public static final char[] OID_eyeVertPos = { 1, 13, 4, 101, 1, 1, 1, 0 };
	//
	// Select UI items for mainframe use
	//
	public static final char[] OID_eyeSweepMode = { 1, 13, 4, 102, 1, 1, 1, 0 };
	public static final int eyeSweepMode_h1 = 1;
	public static final int eyeSweepMode_h2 = 2;
	public static final int eyeSweepMode_f1 = 3;
	public static final int eyeSweepMode_f2 = 4;
	
	//
	// Select UI items for mainframe use
	//
	public static final char[] OID_eyeGainMode = { 1, 13, 4, 103, 1, 1, 1, 0 };
	public static final int eyeGainMode_gain_x1 = 0;
	public static final int eyeGainMode_gain_x5 = 1;
	public static final int eyeGainMode_gain_x10 = 2;
	public static final int eyeGainMode_gain_x2 = 3;
	
	//
	// Select UI items for mainframe use
	//
	public static final char[] OID_eyeVarGainEnable = { 1, 13, 4, 104, 1, 1, 1, 0 };
	public static final int eyeVarGainEnable_off = 0;
	public static final int eyeVarGainEnable_on = 1;
	// Row (scalar) tag(s) defined in this table:
	//
	public static final char[] OID_eyeVarGain = { 1, 13, 4, 105, 1, 1, 1, 0 };
	//
	// Select UI items for mainframe use
	//
	public static final char[] OID_eyeCursorMode = { 1, 13, 4, 106, 1, 1, 1, 0 };
	public static final int eyeCursorMode_volt = 0;
	public static final int eyeCursorMode_time = 1;
	public static final int eyeCursorMode_voltAndTime = 2;
	
	//
	// Select UI items for mainframe use
	//
	public static final char[] OID_eyeCursorActive = { 1, 13, 4, 107, 1, 1, 1, 0 };
	/**
	 * wfmCursorActive, jitCursorActive and bowtieCursorActive use 0 for off and 1 for on, but this
	 * tag uses 1 for off and 2 for on. A 0 has no name here, and sending wfmCursorActive_on (1) to
	 * this tag would select off.
	 */
	public static final int eyeCursorActive_off = 1;
	public static final int eyeCursorActive_on = 2;
	// Row (scalar) tag(s) defined in this table:
	//
	public static final char[] OID_eyeCursorH1Pos = { 1, 13, 4, 108, 1, 1, 1, 0 };
	// Row (scalar) tag(s) defined in this table:
	//
	public static final char[] OID_eyeCursorH2Pos = { 1, 13, 4, 109, 1, 1, 1, 0 };
	// Row (scalar) tag(s) defined in this table:
	//
	public static final char[] OID_eyeCursorV1Pos = { 1, 13, 4, 110, 1, 1, 1, 0 };
	// Row (scalar) tag(s) defined in this table:
	//
	public static final char[] OID_eyeCursorV2Pos = { 1, 13, 4, 111, 1, 1, 1, 0 };
	//
	// Row (vrow) tag(s) defined in this table:
	//
	public static final char[] OID_eyeCursorHDelta = { 1, 13, 4, 112, 1, 1, 1, 0 };
	//
	// Row (vrow) tag(s) defined in this table:
	//
	public static final char[] OID_eyeCursorVDelta = { 1, 13, 4, 113, 1, 1, 1, 0 };
	//
	// Select UI items for mainframe use
	//
	public static final char[] OID_eyeHMag = { 1, 13, 4, 114, 1, 1, 1, 0 };
	public static final int eyeHMag_off = 0;
	public static final int eyeHMag_on = 1;
	
	public static final char[] OID_eyeCenter = { 1, 13, 4, 115, 1, 1, 1, 0 };
	public static final int eyeCenter_off = 0;
	public static final int eyeCenter_on = 1;
	
	//
	// Select UI items for mainframe use
	//
	public static final char[] OID_dep_eyeFilterBw = { 1, 13, 4, 116, 1, 1, 1, 0 };
	/**
	 * Bandwidths 1 to 5 rising from 10 Hz by factors of ten. jitHpf_ uses the same 1 to 5 for the
	 * same bandwidths and adds -1 and -2.
	 */
	public static final int dep_eyeFilterBw_bw10Hz = 1;
	public static final int dep_eyeFilterBw_bw100Hz = 2;
	public static final int dep_eyeFilterBw_bw1KHz = 3;
	public static final int dep_eyeFilterBw_bw10KHz = 4;
	public static final int dep_eyeFilterBw_bw100KHz = 5;
	
	//
	// Select UI items for mainframe use
	//
	public static final char[] OID_eyeNumEyes = { 1, 13, 4, 117, 1, 1, 1, 0 };
	/**
	 * Positions 0 to 2 for 3, 10 and 20 eyes. The count is in the name, not the number, so
	 * eyeNumEyes_eye10 is 1.
	 */
	public static final int eyeNumEyes_eye3 = 0;
	public static final int eyeNumEyes_eye10 = 1;
	public static final int eyeNumEyes_eye20 = 2;
	//
	// Signal Amplitude
	//
	public static final char[] OID_dep_eyeAmplitude = { 1, 13, 4, 118, 1, 1, 1, 0 };
	//
	// Rise Overshoot
	//
	public static final char[] OID_dep_eyeRiseOvershoot = { 1, 13, 4, 119, 1, 1, 1, 0 };
	//
	// Fall Overshoot
	//
	public static final char[] OID_dep_eyeFallOvershoot = { 1, 13, 4, 120, 1, 1, 1, 0 };
	//
	// Rise Time
	//
	public static final char[] OID_dep_eyeRiseTime = { 1, 13, 4, 121, 1, 1, 1, 0 };
	//
	// Fall Time
	//
	public static final char[] OID_dep_eyeFallTime = { 1, 13, 4, 122, 1, 1, 1, 0 };
	//
	// Rise Fall Delta
	//
	public static final char[] OID_dep_eyeRiseFallDelta = { 1, 13, 5, 1, 1, 1, 1, 0 };
	// Row (scalar) tag(s) defined in this table:
	//
	public static final char[] OID_eyeDcOffset = { 1, 13, 5, 2, 1, 1, 1, 0 };
	//
	// Select UI items for mainframe use
	//
	public static final char[] OID_eyePercentCurUnits = { 1, 13, 5, 3, 1, 1, 1, 0 };
	public static final int eyePercentCurUnits_mv = 0;
	public static final int eyePercentCurUnits_percent = 1;
	
	//
	// Select UI items for mainframe use
	//
	public static final char[] OID_eyeOneOverTCurUnits = { 1, 13, 5, 4, 1, 1, 1, 0 };
	public static final int eyeOneOverTCurUnits_sec = 0;
	public static final int eyeOneOverTCurUnits_oneOverT = 1;
	
	//
	// Row (scalar) tag(s) defined in this table:
	//
	public static final char[] OID_eyeSetCur100Percent = { 1, 13, 5, 5, 1, 1, 1, 0 };
	//
	// Select UI items for mainframe use
	//
	public static final char[] OID_eyeType = { 1, 13, 5, 6, 1, 1, 1, 0 };
	public static final int eyeType_eye = 0;
	public static final int eyeType_equalized_eye = 1;
	
	//
	// Select UI items for mainframe use
	//
	public static final char[] OID_eyeEqualizerBypass = { 1, 13, 5, 7, 1, 1, 1, 0 };
	public static final int eyeEqualizerBypass_off = 0;
	public static final int eyeEqualizerBypass_on = 1;
	
	//
	// Rows in this table
	//
	public static final char[] OID_jitter = { 1, 13, 5, 9, 1, 1, 1, 0 };
	//
	// Complex row
	//
	public static final char[] OID_jitTable = { 1, 13, 5, 10, 1, 1, 1, 0 };
	//
	// Row (vrow) tag(s) defined in this table:
	//
	public static final char[] OID_jitHorPos = { 1, 13, 5, 11, 1, 1, 1, 0 };
	

// Web UI tag constants: jitter measurement and display settings, event logging, Dolby status,
// and audio routing, metering and output constants.
    // Jitter Tab
    public static final char OID_jitVertPos[] = { 1, 13, 5, 12, 1, 1, 1, 0 };
    /**
     * In this section the arrays are declared with the brackets after the name, as char OID_x[].
     * Java reads that exactly as char[] OID_x, so these tags have the same type as those above.
     */
    public static final char OID_jitSweepMode[] = { 1, 13, 5, 13, 1, 1, 1, 0 };
    public static final int jitSweepMode_h1 = 1;
    public static final int jitSweepMode_h2 = 2;
    public static final int jitSweepMode_f1 = 3;
    public static final int jitSweepMode_f2 = 4;
    public static final char OID_jitGainMode[] = { 1, 13, 5, 14, 1, 1, 1, 0 };
    public static final int jitGainMode_gain_x1 = 0;
    public static final int jitGainMode_gain_x5 = 1;
    public static final int jitGainMode_gain_x10 = 2;
    public static final int jitGainMode_gain_x2 = 3;      

    public static final char OID_jitVarGainEnable[] = { 1, 13, 5, 15, 1, 1, 1, 0 };
    /**
     * Named disable and enable where the other var-gain switches say off and on, but the numbers
     * are the same 0 and 1.
     */
    public static final int jitVarGainEnable_disable = 0;
    public static final int jitVarGainEnable_enable = 1;

    public static final char OID_jitVarGain[] = { 1, 13, 5, 16, 1, 1, 1, 0 };
    public static final char OID_jitCursorMode[] = { 1, 13, 5, 17, 1, 1, 1, 0 };
    public static final int jitCursorMode_volt = 0;
    public static final int jitCursorMode_time = 1;
    public static final int jitCursorMode_voltAndTime = 2;
    public static final char OID_jitCursorActive[] = { 1, 13, 5, 18, 1, 1, 1, 0 };
    public static final int jitCursorActive_off = 0;
    public static final int jitCursorActive_on = 1;
    public static final char OID_jitCursorH1Pos[] = { 1, 13, 5, 19, 1, 1, 1, 0 };
    public static final char OID_jitCursorH2Pos[] = { 1, 13, 5, 20, 1, 1, 1, 0 };
    public static final char OID_jitCursorV1Pos[] = { 1, 13, 5, 21, 1, 1, 1, 0 };
    public static final char OID_jitCursorV2Pos[] = { 1, 13, 5, 22, 1, 1, 1, 0 };
    public static final char OID_jitCursorHDelta[] = { 1, 13, 5, 23, 1, 1, 1, 0 };
    public static final char OID_jitCursorVDelta[] = { 1, 13, 5, 24, 1, 1, 1, 0 };
    public static final char OID_jitHMag[] = { 1, 13, 5, 25, 1, 1, 1, 0 };
    public static final int jitHMag_off = 0;
    public static final int jitHMag_on = 1;

    public static final char OID_jitCenter[] = { 1, 13, 5, 26, 1, 1, 1, 0 };
    public static final int jitCenter_off = 0;
    public static final int jitCenter_on = 1;

    public static final char OID_dep_jitHpfBw[] = { 1, 13, 5, 27, 1, 1, 1, 0 };
    public static final int dep_jitHpfBw_bw10Hz = 1;
    public static final int dep_jitHpfBw_bw100Hz = 2;
    public static final int dep_jitHpfBw_bw1KHz = 3;
    public static final int dep_jitHpfBw_bw10KHz = 4;
    public static final int dep_jitHpfBw_bw100KHz = 5;
    public static final char OID_dep_jitMeasurement[] = { 1, 13, 5, 28, 1, 1, 1, 0 };

    public static final char OID_jitPercentCurUnits[] = { 1, 13, 5, 29, 1, 1, 1, 0 };
    public static final int jitPercentCurUnits_mv = 0;
    public static final int jitPercentCurUnits_percent = 1;
    public static final char OID_jitOneOverTCurUnits[] = { 1, 13, 5, 30, 1, 1, 1, 0 };
    public static final int jitOneOverTCurUnits_sec = 0;
    public static final int jitOneOverTCurUnits_oneOverT = 1;

    public static final char OID_jitSetCur100Percent[] = { 1, 13, 5, 31, 1, 1, 1, 0 };
    public static final char OID_jitMeasTable[] = { 1, 13, 5, 32, 1, 1, 1, 0 };
    public static final char OID_smpte259ThrJitLvl[] = { 1, 13, 5, 33, 1, 1, 1, 0 };
    public static final char OID_smpte292ThrJitLvl[] = { 1, 13, 5, 35, 1, 1, 1, 0 };
    /**
     * Adds two negative choices, -1 timing and -2 alignment, to the five bandwidths 1 to 5, and 0
     * has no name. Storage that is unsigned or zero-based cannot hold the two negative modes.
     */
    public static final char OID_jitHpf[] = { 1, 13, 5, 36, 1, 1, 1, 0 };
    public static final int jitHpf_timing = -1;
    public static final int jitHpf_alignment = -2;
    public static final int jitHpf_bw10Hz = 1;
    public static final int jitHpf_bw100Hz = 2;
    public static final int jitHpf_bw1KHz = 3;
    public static final int jitHpf_bw10KHz = 4;
    public static final int jitHpf_bw100KHz = 5;
    public static final char OID_jitMeasurement[] = { 1, 13, 5, 37, 1, 1, 1, 0 };
    public static final char OID_smpte425ThrJitLvl[] = { 1, 13, 5, 38, 1, 1, 1, 0 };
    public static final char OID_jitMeasEngine[] = { 1, 13, 5, 39, 1, 1, 1, 0 };
    /**
     * Engines are zero-based: engine1 is 0 and engine2 is 1.
     */
    public static final int jitMeasEngine_engine1 = 0;
    public static final int jitMeasEngine_engine2 = 1;

    public static final char OID_jitShowMeasurements[] = { 1, 13, 5, 40, 1, 1, 1, 0 };
    public static final int jitShowMeasurements_hide = 0;
    public static final int jitShowMeasurements_show = 1;
    
    public static final char OID_smpte424ThrJitLvl[] = { 1, 13, 5, 41, 1, 1, 1, 0 };
    //Log Tab

    public static final char OID_logstat[] = { 1, 13, 5, 42, 1, 1, 1, 0 };
    public static final char OID_logClear[] = { 1, 13, 5, 43, 1, 1, 1, 0 };
    public static final int logClear_clear = 1;
    public static final char OID_logActive[] = { 1, 13, 5, 44, 1, 1, 1, 0 };
    public static final int logActive_off = 0;
    public static final int logActive_on = 1;
    public static final char OID_errorLogInputChannel[] = { 1, 13, 5, 45, 1, 1, 1, 0 };
    /**
     * 0 all events, 1 selected channel, 2 and 3 channels 1 and 2, 4 selected input. Channel n is n
     * + 1 here.
     */
    public static final int errorLogInputChannel_AllEvents = 0;
    public static final int errorLogInputChannel_SelChannel = 1;
    public static final int errorLogInputChannel_Channel1 = 2;
    public static final int errorLogInputChannel_Channel2 = 3;
    public static final int errorLogInputChannel_SelInput = 4;
    public static final char OID_logPageTable[] = { 1, 13, 5, 46, 1, 1, 1, 0 };
    public static final char OID_logPage[] = { 1, 13, 5, 47, 1, 1, 1, 0 };
    /**
     * Page moves start at 1: first 1, last 2, prev 3, next 4. There is no 0, and the numeric order
     * is not first, prev, next, last.
     */
    public static final int logPage_first = 1;
    public static final int logPage_last = 2;
    public static final int logPage_prev = 3;
    public static final int logPage_next = 4;
    public static final char OID_eventLogStorageMode[] = { 1, 13, 5, 48, 1, 1, 1, 0 };
    /**
     * Two storage modes numbered 1 and 2, with no 0. A zero-initialised setting names neither.
     */
    public static final int eventLogStorageMode_logForResolution = 1;
    public static final int eventLogStorageMode_logForDuration = 2;

    // Dolby Status Tab
    public static final char OID_dolbyStatusProgNum[] = { 1, 13, 5, 49, 1, 1, 1, 0 };
    /**
     * One-based: prog n is n. This differs from dolbyProgram_, where prog1 is 0.
     */
    public static final int dolbyStatusProgNum_prog1 = 1;
    public static final int dolbyStatusProgNum_prog2 = 2;
    public static final int dolbyStatusProgNum_prog3 = 3;
    public static final int dolbyStatusProgNum_prog4 = 4;
    public static final int dolbyStatusProgNum_prog5 = 5;
    public static final int dolbyStatusProgNum_prog6 = 6;
    public static final int dolbyStatusProgNum_prog7 = 7;
    public static final int dolbyStatusProgNum_prog8 = 8;
        
    public static final char OID_dolbyStatusMetadataSource[] = { 1, 13, 5, 50, 1, 1, 1, 0 };
    public static final int dolbyStatusMetadataSource_AES = 0;
    public static final int dolbyStatusMetadataSource_VANC = 1;
        
    public static final char OID_dolbyStatusVANCSource[] = { 1, 13, 5, 51, 1, 1, 1, 0 };
    /**
     * 0 unknown and embedded pair n as n, so emb1_2 is 1 and emb15_16 is 8. dolbySource above
     * numbers the same pairs 101 to 108, so for embedded sources a value here is dolbySource -
     * 100.
     */
    public static final int dolbyStatusVANCSource_unknown = 0;
    public static final int dolbyStatusVANCSource_emb1_2 = 1;
    public static final int dolbyStatusVANCSource_emb3_4 = 2;
    public static final int dolbyStatusVANCSource_emb5_6 = 3;
    public static final int dolbyStatusVANCSource_emb7_8 = 4;
    public static final int dolbyStatusVANCSource_emb9_10 = 5;
    public static final int dolbyStatusVANCSource_emb11_12 = 6;
    public static final int dolbyStatusVANCSource_emb13_14 = 7;
    public static final int dolbyStatusVANCSource_emb15_16 = 8;
        
    //Audio Tab
    public static final char OID_audio[] = { 1, 13, 5, 52, 1, 1, 1, 0 };
    public static final char OID_audTable[] = { 1, 13, 5, 53, 1, 1, 1, 0 };
    public static final char OID_audAuxDisplay[] = { 1, 13, 5, 54, 1, 1, 1, 0 };
    public static final int audAuxDisplay_off = 0;
    public static final int audAuxDisplay_phaseDisplay = 1;
    public static final int audAuxDisplay_surroundDisplay = 2;
    public static final int audAuxDisplay_loudness = 3;
    public static final char OID_audPhaseStyle[] = { 1, 13, 5, 55, 1, 1, 1, 0 };
    public static final int audPhaseStyle_sound_stage = 0;
    public static final int audPhaseStyle_xy = 1;
    public static final char OID_audPhasePair[] = { 1, 13, 5, 56, 1, 1, 1, 0 };
    /**
     * Zero-based pairs 0 to 4 for channels 1-2 up to 9-10, plus -1 for custom. Pair p covers
     * channels 2p + 1 and 2p + 2; for example, 2 is channels 5 and 6. The custom channel tags that
     * follow name single channels 1 to 10 directly.
     */
    public static final int audPhasePair_pair1_2 = 0;
    public static final int audPhasePair_pair3_4 = 1;
    public static final int audPhasePair_pair5_6 = 2;
    public static final int audPhasePair_pair7_8 = 3;
    public static final int audPhasePair_pair9_10 = 4;
    public static final int audPhasePair_custom = -1;
    public static final char OID_audInput[] = { 1, 13, 5, 57, 1, 1, 1, 0 };
    /**
     * Starts at 1: analog A 1, analog B 2, AES A 3, AES B 4, embedded 5, follows video 6, dolby1
     * to 4 as 7 to 10, and embedded channel ranges 11 to 13. The audVidMap_ sets reuse 5 and 7 to
     * 13 with these meanings but swap AES and analog: there aesA is 1 and analogA is 3.
     */
    public static final int audInput_analogA = 1;
    public static final int audInput_analogB = 2;
    public static final int audInput_aesA = 3;
    public static final int audInput_aesB = 4;
    public static final int audInput_embedded = 5;
    public static final int audInput_follows_video = 6;
    public static final int audInput_dolby1 = 7;
    public static final int audInput_dolby2 = 8;
    public static final int audInput_dolby3 = 9;
    public static final int audInput_dolby4 = 10;
    public static final int audInput_emb_16Ch = 11;
    public static final int audInput_emb_1to8 = 12;
    public static final int audInput_emb_9to16 = 13;
    public static final char OID_audCustomPhaseA[] = { 1, 13, 5, 58, 1, 1, 1, 0 };
    public static final int audCustomPhaseA_channel1 = 1;
    public static final int audCustomPhaseA_channel2 = 2;
    public static final int audCustomPhaseA_channel3 = 3;
    public static final int audCustomPhaseA_channel4 = 4;
    public static final int audCustomPhaseA_channel5 = 5;
    public static final int audCustomPhaseA_channel6 = 6;
    public static final int audCustomPhaseA_channel7 = 7;
    public static final int audCustomPhaseA_channel8 = 8;
    public static final int audCustomPhaseA_channel9 = 9;
    public static final int audCustomPhaseA_channel10 = 10;
    public static final char OID_audCustomPhaseB[] = { 1, 13, 5, 59, 1, 1, 1, 0 };
    public static final int audCustomPhaseB_channel1 = 1;
    public static final int audCustomPhaseB_channel2 = 2;
    public static final int audCustomPhaseB_channel3 = 3;
    public static final int audCustomPhaseB_channel4 = 4;
    public static final int audCustomPhaseB_channel5 = 5;
    public static final int audCustomPhaseB_channel6 = 6;
    public static final int audCustomPhaseB_channel7 = 7;
    public static final int audCustomPhaseB_channel8 = 8;
    public static final int audCustomPhaseB_channel9 = 9;
    public static final int audCustomPhaseB_channel10 = 10;
    public static final char OID_audDolbyEPgm[] = { 1, 13, 5, 60, 1, 1, 1, 0 };
    public static final int audDolbyEPgm_prog1 = 1;
    public static final int audDolbyEPgm_prog2 = 2;
    public static final int audDolbyEPgm_prog3 = 3;
    public static final int audDolbyEPgm_prog4 = 4;
    public static final int audDolbyEPgm_prog5 = 5;
    public static final int audDolbyEPgm_prog6 = 6;
    public static final int audDolbyEPgm_prog7 = 7;
    public static final int audDolbyEPgm_prog8 = 8;
    public static final char OID_loudnessAvg[] = { 1, 13, 5, 61, 1, 1, 1, 0 };
    public static final int loudnessAvg_short = 0;
    public static final int loudnessAvg_long = 1;
    public static final char OID_audLoudnessMeter[] = { 1, 13, 5, 62, 1, 1, 1, 0 };
    /**
     * 0 none, 1 program, 2 downmix, then pair n as n + 2 for n from 1 to 5 (pair5 is 7), and 8
     * liss.
     */
    public static final int audLoudnessMeter_none = 0;
    public static final int audLoudnessMeter_pgm = 1;
    public static final int audLoudnessMeter_downmix = 2;
    public static final int audLoudnessMeter_pair1 = 3;
    public static final int audLoudnessMeter_pair2 = 4;
    public static final int audLoudnessMeter_pair3 = 5;
    public static final int audLoudnessMeter_pair4 = 6;
    public static final int audLoudnessMeter_pair5 = 7;
    public static final int audLoudnessMeter_liss = 8;

    public static final char OID_loudnessBar[] = { 1, 13, 5, 63, 1, 1, 1, 0 };
    /**
     * 0 off and 1 program, then the channel pairs. Pair k, covering channels 2k - 1 and 2k, is k +
     * 1, so oneAndtwo is 2 and nineAndten is 6.
     */
    public static final int loudnessBar_off = 0;
    public static final int loudnesBar_program = 1;
    public static final int loudnessBar_oneAndtwo = 2;
    public static final int loudnessBar_threeAndfour = 3;
    public static final int loudnessBar_fiveAndsix = 4;
    public static final int loudnessBar_sevenAndeight = 5;
    public static final int loudnessBar_nineAndten = 6;
    public static final char OID_audioIo[] = { 1, 13, 5, 64, 1, 1, 1, 0 };
    public static final char OID_audAESportBout[] = { 1, 13, 5, 65, 1, 1, 1, 0 };
    public static final int audAESportBout_off = 0;
    public static final int audAESportBout_on = 1;
    //----------------------[ "Audio Input Configurations" Menu ]------------------ 
    public static final char OID_audAna_A_Format[] = { 1, 13, 5, 66, 1, 1, 1, 0 };
    /**
     * Every input format tag in this run (analog, AES and embedded, A and B) uses 0 for pairs and
     * 1 for surround. audEmbed_DL_Format and dualAudioFormat further down do the same.
     */
    public static final int audAna_A_Format_pairs = 0;
    public static final int audAna_A_Format_surround = 1;
    public static final char OID_audAna_B_Format[] = { 1, 13, 5, 67, 1, 1, 1, 0 };
    public static final int audAna_B_Format_pairs = 0;
    public static final int audAna_B_Format_surround = 1;
    public static final char OID_audAES_A_Format[] = { 1, 13, 5, 68, 1, 1, 1, 0 };
    public static final int audAES_A_Format_pairs = 0;
    public static final int audAES_A_Format_surround = 1;
    public static final char OID_audAES_B_Format[] = { 1, 13, 5, 69, 1, 1, 1, 0 };
    public static final int audAES_B_Format_pairs = 0;
    public static final int audAES_B_Format_surround = 1;
    public static final char OID_audEmbed_A_Format[] = { 1, 13, 5, 70, 1, 1, 1, 0 };
    public static final int audEmbed_A_Format_pairs = 0;
    public static final int audEmbed_A_Format_surround = 1;
    public static final char OID_audEmbed_B_Format[] = { 1, 13, 5, 71, 1, 1, 1, 0 };
    public static final int audEmbed_B_Format_pairs = 0;
    public static final int audEmbed_B_Format_surround = 1;

    //Level Meters/*Analog,AES Input,Embedded Input, Assign Dual*/
    public static final char OID_levelMeters[] = { 1, 13, 5, 72, 1, 1, 1, 0 };
    /**
     * Zero-based bar slots: barPair n is n - 1. The bar input choices below work the other way,
     * with 0 meaning none and pair n as n.
     */
    public static final int levelMeters_barPair1 = 0;
    public static final int levelMeters_barPair2 = 1;
    public static final int levelMeters_barPair3 = 2;
    public static final int levelMeters_barPair4 = 3;
    public static final char OID_audBarInTable[] = { 1, 13, 5, 73, 1, 1, 1, 0 };
    public static final char OID_audAES_A_BarInput[] = { 1, 13, 5, 74, 1, 1, 1, 0 };
    /**
     * 0 none and pair n as n. The AES inputs name up to 4 pairs, the analog inputs up to 3, and
     * the embedded and dual-link inputs up to 8, so the largest valid value depends on the tag.
     */
    public static final int audAES_A_BarInput_none = 0;
    public static final int audAES_A_BarInput_pair1 = 1;
    public static final int audAES_A_BarInput_pair2 = 2;
    public static final int audAES_A_BarInput_pair3 = 3;
    public static final int audAES_A_BarInput_pair4 = 4;
    public static final char OID_audAES_B_BarInput[] = { 1, 13, 5, 75, 1, 1, 1, 0 };
    public static final int audAES_B_BarInput_none = 0;
    public static final int audAES_B_BarInput_pair1 = 1;
    public static final int audAES_B_BarInput_pair2 = 2;
    public static final int audAES_B_BarInput_pair3 = 3;
    public static final int audAES_B_BarInput_pair4 = 4;
    public static final char OID_audEmbed_A_BarInput[] = { 1, 13, 5, 76, 1, 1, 1, 0 };
    public static final int audEmbed_A_BarInput_none = 0;
    public static final int audEmbed_A_BarInput_pair1 = 1;
    public static final int audEmbed_A_BarInput_pair2 = 2;
    public static final int audEmbed_A_BarInput_pair3 = 3;
    public static final int audEmbed_A_BarInput_pair4 = 4;
    public static final int audEmbed_A_BarInput_pair5 = 5;
    public static final int audEmbed_A_BarInput_pair6 = 6;
    public static final int audEmbed_A_BarInput_pair7 = 7;
    public static final int audEmbed_A_BarInput_pair8 = 8;
    public static final char OID_audEmbed_B_BarInput[] = { 1, 13, 5, 77, 1, 1, 1, 0 };
    public static final int audEmbed_B_BarInput_none = 0;
    public static final int audEmbed_B_BarInput_pair1 = 1;
    public static final int audEmbed_B_BarInput_pair2 = 2;
    public static final int audEmbed_B_BarInput_pair3 = 3;
    public static final int audEmbed_B_BarInput_pair4 = 4;
    public static final int audEmbed_B_BarInput_pair5 = 5;
    public static final int audEmbed_B_BarInput_pair6 = 6;
    public static final int audEmbed_B_BarInput_pair7 = 7;
    public static final int audEmbed_B_BarInput_pair8 = 8;
    public static final char OID_audEmbed_DL_BarInput[] = { 1, 13, 5, 78, 1, 1, 1, 0 };
    public static final int audEmbed_DL_BarInput_none = 0;
    public static final int audEmbed_DL_BarInput_pair1 = 1;
    public static final int audEmbed_DL_BarInput_pair2 = 2;
    public static final int audEmbed_DL_BarInput_pair3 = 3;
    public static final int audEmbed_DL_BarInput_pair4 = 4;
    public static final int audEmbed_DL_BarInput_pair5 = 5;
    public static final int audEmbed_DL_BarInput_pair6 = 6;
    public static final int audEmbed_DL_BarInput_pair7 = 7;
    public static final int audEmbed_DL_BarInput_pair8 = 8;
    public static final char OID_dualAudioBarInput[] = { 1, 13, 5, 79, 1, 1, 1, 0 };
    public static final int dualAudioBarInput_none = 0;
    /**
     * Two sources share one range: a1 pairs 1 to 4 are 1 to 4, and a2 pairs 1 to 4 are 5 to 8. So
     * a2 pair n is n + 4; for example, a2_pair3 is 7.
     */
    public static final int dualAudioBarInput_a1_pair1 = 1;
    public static final int dualAudioBarInput_a1_pair2 = 2;
    public static final int dualAudioBarInput_a1_pair3 = 3;
    public static final int dualAudioBarInput_a1_pair4 = 4;
    public static final int dualAudioBarInput_a2_pair1 = 5;
    public static final int dualAudioBarInput_a2_pair2 = 6;
    public static final int dualAudioBarInput_a2_pair3 = 7;
    public static final int dualAudioBarInput_a2_pair4 = 8;

    public static final char OID_analogLevelMeters[] = { 1, 13, 5, 80, 1, 1, 1, 0 };
    public static final int analogLevelMeters_barPair1 = 0;
    public static final int analogLevelMeters_barPair2 = 1;
    public static final int analogLevelMeters_barPair3 = 2;

    //Input(audio) Analog-A-Bar Input Selection
    public static final char OID_analogBarInTable[] = { 1, 13, 5, 81, 1, 1, 1, 0 };
    public static final char OID_audAna_A_BarInput[] = { 1, 13, 5, 82, 1, 1, 1, 0 };
    public static final int audAna_A_BarInput_none = 0;
    public static final int audAna_A_BarInput_pair1 = 1;
    public static final int audAna_A_BarInput_pair2 = 2;
    public static final int audAna_A_BarInput_pair3 = 3;
    public static final char OID_audAna_B_BarInput[] = { 1, 13, 5, 83, 1, 1, 1, 0 };
    public static final int audAna_B_BarInput_none = 0;
    public static final int audAna_B_BarInput_pair1 = 1;
    public static final int audAna_B_BarInput_pair2 = 2;
    public static final int audAna_B_BarInput_pair3 = 3;

    //Analog Output Assign
    //Analog-A and B Output Channel
    public static final char OID_analogOutputs[] = { 1, 13, 5, 84, 1, 1, 1, 0 };
    /**
     * Outputs are zero-based: output n is n - 1. aesOutputs further down follows the same rule.
     */
    public static final int analogOutputs_output1 = 0;
    public static final int analogOutputs_output2 = 1;
    public static final int analogOutputs_output3 = 2;
    public static final int analogOutputs_output4 = 3;

    //----------------------[ "Input Bar Audio" Menu ] ---------------------
    public static final char OID_audBarOutTable[] = { 1, 13, 5, 85, 1, 1, 1, 0 };
    public static final char OID_audAES_A_BarOutput[] = { 1, 13, 5, 86, 1, 1, 1, 0 };
    /**
     * 0 none, pair n as n, and -1 for the phase pair. Every *_BarOutput set in this section keeps
     * -1 for the phase pair. The *_BarOutputAES sets further down have no phase pair, and their
     * Dolby, dual-link and dual forms use -10 for undecoded audio.
     */
    public static final int audAES_A_BarOutput_none = 0;
    public static final int audAES_A_BarOutput_pair1 = 1;
    public static final int audAES_A_BarOutput_pair2 = 2;
    public static final int audAES_A_BarOutput_pair3 = 3;
    public static final int audAES_A_BarOutput_pair4 = 4;
    public static final int audAES_A_BarOutput_phasePair = -1;
    public static final char OID_audAES_B_BarOutput[] = { 1, 13, 5, 87, 1, 1, 1, 0 };
    public static final int audAES_B_BarOutput_none = 0;
    public static final int audAES_B_BarOutput_pair1 = 1;
    public static final int audAES_B_BarOutput_pair2 = 2;
    public static final int audAES_B_BarOutput_pair3 = 3;
    public static final int audAES_B_BarOutput_pair4 = 4;
    public static final int audAES_B_BarOutput_phasePair = -1;
    public static final char OID_audAna_A_BarOutput[] = { 1, 13, 5, 88, 1, 1, 1, 0 };
    public static final int audAna_A_BarOutput_none = 0;
    public static final int audAna_A_BarOutput_pair1 = 1;
    public static final int audAna_A_BarOutput_pair2 = 2;
    public static final int audAna_A_BarOutput_pair3 = 3;
    public static final int audAna_A_BarOutput_phasePair = -1;
    public static final char OID_audAna_B_BarOutput[] = { 1, 13, 5, 89, 1, 1, 1, 0 };
    public static final int audAna_B_BarOutput_none = 0;
    public static final int audAna_B_BarOutput_pair1 = 1;
    public static final int audAna_B_BarOutput_pair2 = 2;

    /* Audio Bar Output */

    final static int audAna_B_BarOutput_pair3 = 3;
    final static int audAna_B_BarOutput_phasePair = -1;

    /* Audio Bar Output */

    final static char[] OID_audEmbed_A_BarOutput = { 1, 13, 5, 90, 1, 1, 1, 0 };

    final static int audEmbed_A_BarOutput_none = 0;        // No Channel Selected

    final static int audEmbed_A_BarOutput_pair1 = 1;        // Audio Channel Pair 1 Embedded
    final static int audEmbed_A_BarOutput_pair2 = 2;        // Audio Channel Pair 2 Embedded
    final static int audEmbed_A_BarOutput_pair3 = 3;        // Audio Channel Pair 3 Embedded
    final static int audEmbed_A_BarOutput_pair4 = 4;        // Audio Channel Pair 4 Embedded
    final static int audEmbed_A_BarOutput_phasePair = -1;        // Phase Pair

    /* Audio Bar Output */

    final static char[] OID_audEmbed_B_BarOutput = { 1, 13, 5, 91, 1, 1, 1, 0 };

    final static int audEmbed_B_BarOutput_none = 0;        // No Channel Selected

    final static int audEmbed_B_BarOutput_pair1 = 1;        // Audio Channel Pair 1 Embedded
    final static int audEmbed_B_BarOutput_pair2 = 2;        // Audio Channel Pair 2 Embedded
    final static int audEmbed_B_BarOutput_pair3 = 3;        // Audio Channel Pair 3 Embedded
    final static int audEmbed_B_BarOutput_pair4 = 4;        // Audio Channel Pair 4 Embedded
    final static int audEmbed_B_BarOutput_phasePair = -1;        // Phase Pair

    /* Audio Bar Output */

    final static char[] OID_audDolby_1_BarOutput = { 1, 13, 5, 92, 1, 1, 1, 0 };

    /**
     * The Dolby bar outputs name five pairs, one more than the embedded and AES outputs above, and
     * keep -1 for the phase pair.
     */
    final static int audDolby_1_BarOutput_none = 0;        // No Channel Selected

    final static int audDolby_1_BarOutput_pair1 = 1;        // Audio Channel Pair 1
    final static int audDolby_1_BarOutput_pair2 = 2;        // Audio Channel Pair 2
    final static int audDolby_1_BarOutput_pair3 = 3;        // Audio Channel Pair 3
    final static int audDolby_1_BarOutput_pair4 = 4;        // Audio Channel Pair 4
    final static int audDolby_1_BarOutput_pair5 = 5;        // Audio Channel Pair 5
    final static int audDolby_1_BarOutput_phasePair = -1;        // Phase Pair

    /* Audio Bar Output */

    final static char[] OID_audDolby_2_BarOutput = { 1, 13, 5, 93, 1, 1, 1, 0 };

    final static int audDolby_2_BarOutput_none = 0;        // No Channel Selected

    final static int audDolby_2_BarOutput_pair1 = 1;        // Audio Channel Pair 1
    final static int audDolby_2_BarOutput_pair2 = 2;        // Audio Channel Pair 2
    final static int audDolby_2_BarOutput_pair3 = 3;        // Audio Channel Pair 3
    final static int audDolby_2_BarOutput_pair4 = 4;        // Audio Channel Pair 4
    final static int audDolby_2_BarOutput_pair5 = 5;        // Audio Channel Pair 5
    final static int audDolby_2_BarOutput_phasePair = -1;        // Phase Pair

    /* Audio Bar Output */

    final static char[] OID_audDolby_3_BarOutput = { 1, 13, 5, 94, 1, 1, 1, 0 };

    final static int audDolby_3_BarOutput_none = 0;        // No Channel Selected

    final static int audDolby_3_BarOutput_pair1 = 1;        // Audio Channel Pair 1
    final static int audDolby_3_BarOutput_pair2 = 2;        // Audio Channel Pair 2
    final static int audDolby_3_BarOutput_pair3 = 3;        // Audio Channel Pair 3
    final static int audDolby_3_BarOutput_pair4 = 4;        // Audio Channel Pair 4
    final static int audDolby_3_BarOutput_pair5 = 5;        // Audio Channel Pair 5
    final static int audDolby_3_BarOutput_phasePair = -1;        // Phase Pair

    /* Audio Bar Output */

    final static char[] OID_audDolby_4_BarOutput = { 1, 13, 5, 95, 1, 1, 1, 0 };

    final static int audDolby_4_BarOutput_none = 0;        // No Channel Selected

    final static int audDolby_4_BarOutput_pair1 = 1;        // Audio Channel Pair 1
    final static int audDolby_4_BarOutput_pair2 = 2;        // Audio Channel Pair 2
    final static int audDolby_4_BarOutput_pair3 = 3;        // Audio Channel Pair 3
    final static int audDolby_4_BarOutput_pair4 = 4;        // Audio Channel Pair 4
    final static int audDolby_4_BarOutput_pair5 = 5;        // Audio Channel Pair 5
    final static int audDolby_4_BarOutput_phasePair = -1;        // Phase Pair

    /* Audio Bar Output */

    final static char[] OID_audEmbed_DL_BarOutput = { 1, 13, 5, 96, 1, 1, 1, 0 };

    final static int audEmbed_DL_BarOutput_none = 0;        // No Channel Selected

    final static int audEmbed_DL_BarOutput_pair1 = 1;        // Audio Channel Pair 1 Embedded
    final static int audEmbed_DL_BarOutput_pair2 = 2;        // Audio Channel Pair 2 Embedded
    final static int audEmbed_DL_BarOutput_pair3 = 3;        // Audio Channel Pair 3 Embedded
    final static int audEmbed_DL_BarOutput_pair4 = 4;        // Audio Channel Pair 4 Embedded
    final static int audEmbed_DL_BarOutput_phasePair = -1;        // Phase Pair

    /* Audio Bar Output */

    final static char[] OID_dualAudioBarOutput = { 1, 13, 5, 97, 1, 1, 1, 0 };

    /**
     * The phase value here is named phase_pair, with an underscore, where the other sets say
     * phasePair. The number, -1, is the same.
     */
    final static int dualAudioBarOutput_none = 0;        // None Selected
    final static int dualAudioBarOutput_pair1 = 1;        // Audio Channel Pair 1
    final static int dualAudioBarOutput_pair2 = 2;        // Audio Channel Pair 2
    final static int dualAudioBarOutput_pair3 = 3;        // Audio Channel Pair 3
    final static int dualAudioBarOutput_pair4 = 4;        // Audio Channel Pair 4
    final static int dualAudioBarOutput_phase_pair = -1;        // Phase Pair Selected

    /* Audio to Video Mapping, SDI A */

    final static char[] OID_audVidMap_SDI_A = { 1, 13, 26, 1, 1, 1, 1, 0 };

    /**
     * Value 6 is unnamed in every audVidMap set, since the Dolby choices start at 7 right after
     * embedded 5. The composite sets also leave out 5 and 11 to 13, so an embedded choice from an
     * SDI mapping is not valid for OID_audVidMap_Cmpst_A or _B.
     */
    final static int audVidMap_SDI_A_none = 0;        // None is Selected
    final static int audVidMap_SDI_A_aesA = 1;
    final static int audVidMap_SDI_A_aesB = 2;
    final static int audVidMap_SDI_A_analogA = 3;
    final static int audVidMap_SDI_A_analogB = 4;
    final static int audVidMap_SDI_A_embedded = 5;
    final static int audVidMap_SDI_A_dolby1 = 7;
    final static int audVidMap_SDI_A_dolby2 = 8;
    final static int audVidMap_SDI_A_dolby3 = 9;
    final static int audVidMap_SDI_A_dolby4 = 10;
    final static int audVidMap_SDI_A_emb_16Ch = 11;
    final static int audVidMap_SDI_A_emb_1to8 = 12;
    final static int audVidMap_SDI_A_emb_9to16 = 13;

    /* Audio to Video Mapping, SDI B */

    final static char[] OID_audVidMap_SDI_B = { 1, 13, 26, 1, 1, 1, 2, 0 };

    final static int audVidMap_SDI_B_none = 0;        // None is Selected
    final static int audVidMap_SDI_B_aesA = 1;
    final static int audVidMap_SDI_B_aesB = 2;
    final static int audVidMap_SDI_B_analogA = 3;
    final static int audVidMap_SDI_B_analogB = 4;
    final static int audVidMap_SDI_B_embedded = 5;
    final static int audVidMap_SDI_B_dolby1 = 7;
    final static int audVidMap_SDI_B_dolby2 = 8;
    final static int audVidMap_SDI_B_dolby3 = 9;
    final static int audVidMap_SDI_B_dolby4 = 10;
    final static int audVidMap_SDI_B_emb_16Ch = 11;
    final static int audVidMap_SDI_B_emb_1to8 = 12;
    final static int audVidMap_SDI_B_emb_9to16 = 13;


    /* Audio to Video Mapping, Composite A */

    final static char[] OID_audVidMap_Cmpst_A = { 1, 13, 26, 1, 1, 1, 3, 0 };

    final static int audVidMap_Cmpst_A_none = 0;        // None is Selected
    final static int audVidMap_Cmpst_A_aesA = 1;
    final static int audVidMap_Cmpst_A_aesB = 2;
    final static int audVidMap_Cmpst_A_analogA = 3;
    final static int audVidMap_Cmpst_A_analogB = 4;
    final static int audVidMap_Cmpst_A_dolby1 = 7;
    final static int audVidMap_Cmpst_A_dolby2 = 8;
    final static int audVidMap_Cmpst_A_dolby3 = 9;
    final static int audVidMap_Cmpst_A_dolby4 = 10;

    /* Audio to Video Mapping, Composite B */

    final static char[] OID_audVidMap_Cmpst_B = { 1, 13, 26, 1, 1, 1, 4, 0 };

    final static int audVidMap_Cmpst_B_none = 0;        // None is Selected
    final static int audVidMap_Cmpst_B_aesA = 1;
    final static int audVidMap_Cmpst_B_aesB = 2;
    final static int audVidMap_Cmpst_B_analogA = 3;
    final static int audVidMap_Cmpst_B_analogB = 4;
    final static int audVidMap_Cmpst_B_dolby1 = 7;
    final static int audVidMap_Cmpst_B_dolby2 = 8;
    final static int audVidMap_Cmpst_B_dolby3 = 9;
    final static int audVidMap_Cmpst_B_dolby4 = 10;

    /* Audio Output Level */

    final static char[] OID_audOutLvl = { 1, 13, 5, 98, 1, 1, 1, 0 };


    /* Audio AES A Active Channels */

    final static char[] OID_audAES_A_ActvChannels = { 1, 13, 5, 99, 1, 1, 1, 0 };


    /* Audio AES B Active Channels */

    final static char[] OID_audAES_B_ActvChannels = { 1, 13, 5, 100, 1, 1, 1, 0 };


    /* Audio Analog A Active Channels */

    final static char[] OID_audAna_A_ActvChannels = { 1, 13, 5, 101, 1, 1, 1, 0 };


    /* Audio Analog B Active Channels */

    final static char[] OID_audAna_B_ActvChannels = { 1, 13, 5, 102, 1, 1, 1, 0 };


    /* Audio Embedded A Active Channels */

    final static char[] OID_audEmbed_A_ActvChannels = { 1, 13, 5, 103, 1, 1, 1, 0 };


    /* Audio Embedded B Active Channels */

    final static char[] OID_audEmbed_B_ActvChannels = { 1, 13, 5, 104, 1, 1, 1, 0 };


    /* Embedded Audio Input Group Select */

    final static char[] OID_audEmbInputChannelGroup = { 1, 13, 5, 105, 1, 1, 1, 0 };

    /**
     * 0 none, then six two-group combinations numbered 1 to 6. They are not sorted by first group:
     * 1_3 is 3 and 2_4 is 4, both ahead of 1_4 at 5.
     */
    final static int audEmbInputChannelGroup_none = 0;        // None Selected
    final static int audEmbInputChannelGroup_embGroup1_2 = 1;
    final static int audEmbInputChannelGroup_embGroup3_4 = 2;
    final static int audEmbInputChannelGroup_embGroup1_3 = 3;
    final static int audEmbInputChannelGroup_embGroup2_4 = 4;
    final static int audEmbInputChannelGroup_embGroup1_4 = 5;
    final static int audEmbInputChannelGroup_embGroup2_3 = 6;

    /* Embedded Channels Present */

    final static char[] OID_audEmbChannelsPresent = { 1, 13, 5, 106, 1, 1, 1, 0 };


    /* AES Outputs */

    final static char[] OID_aesOutputs = { 1, 13, 5, 107, 1, 1, 1, 0 };

    final static int aesOutputs_output1 = 0;
    final static int aesOutputs_output2 = 1;
    final static int aesOutputs_output3 = 2;
    final static int aesOutputs_output4 = 3;

    /* AES Bar Output Table */

    final static char[] OID_audAESBarOutTable = { 1, 13, 5, 108, 1, 1, 1, 0 };


    /* Audio AES A Bar Output */

    final static char[] OID_audAES_A_BarOutputAES = { 1, 13, 5, 109, 1, 1, 1, 0 };

    final static int audAES_A_BarOutputAES_none = 0;        // No Channel Pair Selected
    final static int audAES_A_BarOutputAES_pair1 = 1;        // AES Pair 1 Selected
    final static int audAES_A_BarOutputAES_pair2 = 2;        // AES Pair 2 Selected
    final static int audAES_A_BarOutputAES_pair3 = 3;        // AES Pair 3 Selected
    final static int audAES_A_BarOutputAES_pair4 = 4;        // AES Pair 4 Selected

    /* Audio Analog A Bar Output */

    final static char[] OID_audAna_A_BarOutputAES = { 1, 13, 5, 110, 1, 1, 1, 0 };

    final static int audAna_A_BarOutputAES_none = 0;        // No Channel Pair Selected
    final static int audAna_A_BarOutputAES_pair1 = 1;        // AES Pair 1 Selected
    final static int audAna_A_BarOutputAES_pair2 = 2;        // AES Pair 2 Selected
    final static int audAna_A_BarOutputAES_pair3 = 3;        // AES Pair 3 Selected
    final static int audAna_A_BarOutputAES_pair4 = 4;        // AES Pair 4 Selected

    /* Audio Analog B Bar Output */

    final static char[] OID_audAna_B_BarOutputAES = { 1, 13, 5, 111, 1, 1, 1, 0 };

    final static int audAna_B_BarOutputAES_none = 0;        // No Channel Pair Selected
    final static int audAna_B_BarOutputAES_pair1 = 1;        // AES Pair 1 Selected
    final static int audAna_B_BarOutputAES_pair2 = 2;        // AES Pair 2 Selected
    final static int audAna_B_BarOutputAES_pair3 = 3;        // AES Pair 3 Selected
    final static int audAna_B_BarOutputAES_pair4 = 4;        // AES Pair 4 Selected

    /* Audio Embedded A Bar Output */

    final static char[] OID_audEmbed_A_BarOutputAES = { 1, 13, 5, 112, 1, 1, 1, 0 };

    final static int audEmbed_A_BarOutputAES_none = 0;        // No Channel Pair Selected
    final static int audEmbed_A_BarOutputAES_pair1 = 1;        // AES Pair 1 Selected
    final static int audEmbed_A_BarOutputAES_pair2 = 2;        // AES Pair 2 Selected
    final static int audEmbed_A_BarOutputAES_pair3 = 3;        // AES Pair 3 Selected
    final static int audEmbed_A_BarOutputAES_pair4 = 4;        // AES Pair 4 Selected

    /* Audio Embed B Bar Output */

    final static char[] OID_audEmbed_B_BarOutputAES = { 1, 13, 5, 113, 1, 1, 1, 0 };

    final static int audEmbed_B_BarOutputAES_none = 0;        // No Channel Pair Selected
    final static int audEmbed_B_BarOutputAES_pair1 = 1;        // AES Pair 1 Selected
    final static int audEmbed_B_BarOutputAES_pair2 = 2;        // AES Pair 2 Selected
    final static int audEmbed_B_BarOutputAES_pair3 = 3;        // AES Pair 3 Selected
    final static int audEmbed_B_BarOutputAES_pair4 = 4;        // AES Pair 4 Selected

    /* Audio Dolby 1 Bar Output */

    final static char[] OID_audDolby_1_BarOutputAES = { 1, 13, 5, 114, 1, 1, 1, 0 };

    final static int audDolby_1_BarOutputAES_none = 0;        // No Channel Pair Selected
    final static int audDolby_1_BarOutputAES_pair1 = 1;        // AES Pair 1 Selected
    final static int audDolby_1_BarOutputAES_pair2 = 2;        // AES Pair 2 Selected
    final static int audDolby_1_BarOutputAES_pair3 = 3;        // AES Pair 3 Selected
    final static int audDolby_1_BarOutputAES_pair4 = 4;        // AES Pair 4 Selected
    final static int audDolby_1_BarOutputAES_pair5 = 5;        // AES Pair 5 Selected
    /**
     * -10 is the only negative value in this set, so a range check for 0 to 5 would reject the
     * undecoded choice.
     */
    final static int audDolby_1_BarOutputAES_undecoded = -10;       // Undecoded Audio

    /* Audio Dolby 2 Bar Output */

    final static char[] OID_audDolby_2_BarOutputAES = { 1, 13, 5, 115, 1, 1, 1, 0 };

    final static int audDolby_2_BarOutputAES_none = 0;        // No Channel Pair Selected
    final static int audDolby_2_BarOutputAES_pair1 = 1;        // AES Pair 1 Selected
    final static int audDolby_2_BarOutputAES_pair2 = 2;        // AES Pair 2 Selected
    final static int audDolby_2_BarOutputAES_pair3 = 3;        // AES Pair 3 Selected
    final static int audDolby_2_BarOutputAES_pair4 = 4;        // AES Pair 4 Selected
    final static int audDolby_2_BarOutputAES_pair5 = 5;        // AES Pair 5 Selected
    final static int audDolby_2_BarOutputAES_undecoded = -10;       // Undecoded Audio

    /* Audio Dolby 3 Bar Output */

    final static char[] OID_audDolby_3_BarOutputAES = { 1, 13, 5, 116, 1, 1, 1, 0 };

    final static int audDolby_3_BarOutputAES_none = 0;        // No Channel Pair Selected
    final static int audDolby_3_BarOutputAES_pair1 = 1;        // AES Pair 1 Selected
    final static int audDolby_3_BarOutputAES_pair2 = 2;        // AES Pair 2 Selected
    final static int audDolby_3_BarOutputAES_pair3 = 3;        // AES Pair 3 Selected
    final static int audDolby_3_BarOutputAES_pair4 = 4;        // AES Pair 4 Selected
    final static int audDolby_3_BarOutputAES_pair5 = 5;        // AES Pair 5 Selected
    final static int audDolby_3_BarOutputAES_undecoded = -10;       // Undecoded Audio

    /* Audio Dolby 4 Bar Output */

    final static char[] OID_audDolby_4_BarOutputAES = { 1, 13, 5, 117, 1, 1, 1, 0 };

    final static int audDolby_4_BarOutputAES_none = 0;        // No Channel Pair Selected
    final static int audDolby_4_BarOutputAES_pair1 = 1;        // AES Pair 1 Selected
    final static int audDolby_4_BarOutputAES_pair2 = 2;        // AES Pair 2 Selected
    final static int audDolby_4_BarOutputAES_pair3 = 3;        // AES Pair 3 Selected
    final static int audDolby_4_BarOutputAES_pair4 = 4;        // AES Pair 4 Selected
    final static int audDolby_4_BarOutputAES_pair5 = 5;        // AES Pair 5 Selected
    final static int audDolby_4_BarOutputAES_undecoded = -10;       // Undecoded Audio

    /* Audio Embedded DL Bar Output */

    final static char[] OID_audEmbed_DL_BarOutputAES = { 1, 13, 5, 118, 1, 1, 1, 0 };

    /**
     * Only three pairs are named for the dual-link output, against four for the AES and embedded A
     * and B outputs.
     */
    final static int audEmbed_DL_BarOutputAES_none = 0;        // No Channel Pair Selected
    final static int audEmbed_DL_BarOutputAES_pair1 = 1;        // AES Pair 1 Selected
    final static int audEmbed_DL_BarOutputAES_pair2 = 2;        // AES Pair 2 Selected
    final static int audEmbed_DL_BarOutputAES_pair3 = 3;        // AES Pair 3 Selected
    final static int audEmbed_DL_BarOutputAES_undecoded = -10;       // Undecoded Audio

    /* AES Bar Output */

    final static char[] OID_dualAudioBarOutputAES = { 1, 13, 5, 119, 1, 1, 1, 0 };

    /**
     * Pairs 1 to 3 and -10 for undecoded, the same shape as the dual-link AES output above.
     */
    final static int dualAudioBarOutputAES_none = 0;        // No Channel Pair Selected
    final static int dualAudioBarOutputAES_pair1 = 1;        // AES Pair 1 Selected
    final static int dualAudioBarOutputAES_pair2 = 2;        // AES Pair 2 Selected
    final static int dualAudioBarOutputAES_pair3 = 3;        // AES Pair 3 Selected

    final static int dualAudioBarOutputAES_undecoded = -10;       // Undecoded Audio

    /* Audio AES A Reference */

    final static char[] OID_audAES_A_Reference = { 1, 13, 5, 120, 1, 1, 1, 0 };

    /**
     * 0 off and pairs 1 to 4 as 1 to 4. The same pair, aesA1_2, is 11 in dolbySource and
     * audDolbySource, so a value must not be copied between a reference tag and a Dolby source
     * tag.
     */
    final static int audAES_A_Reference_off = 0;
    final static int audAES_A_Reference_aesA1_2 = 1;
    final static int audAES_A_Reference_aesA3_4 = 2;
    final static int audAES_A_Reference_aesA5_6 = 3;
    final static int audAES_A_Reference_aesA7_8 = 4;

    /* audAES B Reference */

    final static char[] OID_audAES_B_Reference = { 1, 13, 5, 121, 1, 1, 1, 0 };

    final static int audAES_B_Reference_off = 0;
    final static int audAES_B_Reference_aesB1_2 = 1;
    final static int audAES_B_Reference_aesB3_4 = 2;
    final static int audAES_B_Reference_aesB5_6 = 3;
    final static int audAES_B_Reference_aesB7_8 = 4;

    /* Dolby Input */

    final static char[] OID_dolbyInputs = { 1, 13, 5, 122, 1, 1, 1, 0 };

    /**
     * Zero-based: dolby n is n - 1. audInput and audVidMap name the same Dolby choices as 7 to 10.
     */
    final static int dolbyInputs_dolby1 = 0;
    final static int dolbyInputs_dolby2 = 1;
    final static int dolbyInputs_dolby3 = 2;
    final static int dolbyInputs_dolby4 = 3;

    /* Dolby Input Table */

    final static char[] OID_dolbyInputTable = { 1, 13, 6, 1, 1, 1, 1, 0 };


    /* Audio Dolby Source */

    final static char[] OID_audDolbySource = { 1, 13, 6, 2, 1, 1, 1, 0 };

    /**
     * The same numbers as dolbySource above: AES A pair n at 10 + n, AES B pair n at 20 + n,
     * embedded pair n at 100 + n. There is no notDolby 0 in this set.
     */
    final static int audDolbySource_aesA1_2 = 11;        // AES A Channel Pairs
    final static int audDolbySource_aesA3_4 = 12;        // AES A Channel Pairs
    final static int audDolbySource_aesA5_6 = 13;        // AES A Channel Pairs
    final static int audDolbySource_aesA7_8 = 14;        // AES A Channel Pairs

    final static int audDolbySource_aesB1_2 = 21;        // AES B Channel Pairs
    final static int audDolbySource_aesB3_4 = 22;        // AES B Channel Pairs
    final static int audDolbySource_aesB5_6 = 23;        // AES B Channel Pairs
    final static int audDolbySource_aesB7_8 = 24;        // AES B Channel Pairs

    final static int audDolbySource_emb1_2 = 101;       // Embedded Channel Pairs
    final static int audDolbySource_emb3_4 = 102;       // Embedded Channel Pairs
    final static int audDolbySource_emb5_6 = 103;       // Embedded Channel Pairs
    final static int audDolbySource_emb7_8 = 104;       // Embedded Channel Pairs
    final static int audDolbySource_emb9_10 = 105;       // Embedded Channel Pairs
    final static int audDolbySource_emb11_12 = 106;       // Embedded Channel Pairs
    final static int audDolbySource_emb13_14 = 107;       // Embedded Channel Pairs
    final static int audDolbySource_emb15_16 = 108;       // Embedded Channel Pairs

    /* Dolby Expected Format */

    final static char[] OID_dolbyExpectedFormat = { 1, 13, 6, 3, 1, 1, 1, 0 };

    final static int dolbyExpectedFormat_anyDolby = 0;        // Any Dolby Format
    final static int dolbyExpectedFormat_dolbyD = 1;        // Dolby D Only
    final static int dolbyExpectedFormat_dolbyE = 2;        // Dolby E Only
    final static int dolbyExpectedFormat_dolbyDPlus = 3;        // Dolby Digital Plus Audio

    /* Dolby E Program Mask */

    final static char[] OID_dolbyEPgmMask = { 1, 13, 6, 4, 1, 1, 1, 0 };

    /**
     * Zero-based program indices, prog n at n - 1, the same as dolbyProgram_ and unlike
     * dolbyEDownmixPgm below, which starts at 1.
     */
    final static int dolbyEPgmMask_prog1 = 0;
    final static int dolbyEPgmMask_prog2 = 1;
    final static int dolbyEPgmMask_prog3 = 2;
    final static int dolbyEPgmMask_prog4 = 3;
    final static int dolbyEPgmMask_prog5 = 4;
    final static int dolbyEPgmMask_prog6 = 5;
    final static int dolbyEPgmMask_prog7 = 6;
    final static int dolbyEPgmMask_prog8 = 7;

    /* Dolby Channel Mask */

    final static char[] OID_dolbyChanMask = { 1, 13, 6, 5, 1, 1, 1, 0 };

    /**
     * Sixteen channel positions, 0 to 15. dolbyLoudnessChans below shares l to rb at 0 to 7 but
     * drops lo, ro, lt and rt. So s is 12 here and 8 there, m 13 and 9, le 14 and 10, re 15 and
     * 11.
     */
    final static int dolbyChanMask_l = 0;
    final static int dolbyChanMask_r = 1;
    final static int dolbyChanMask_c = 2;
    final static int dolbyChanMask_lfe = 3;
    final static int dolbyChanMask_ls = 4;
    final static int dolbyChanMask_rs = 5;
    final static int dolbyChanMask_lb = 6;
    final static int dolbyChanMask_rb = 7;
    final static int dolbyChanMask_lo = 8;
    final static int dolbyChanMask_ro = 9;
    final static int dolbyChanMask_lt = 10;
    final static int dolbyChanMask_rt = 11;
    final static int dolbyChanMask_s = 12;
    final static int dolbyChanMask_m = 13;
    final static int dolbyChanMask_le = 14;
    final static int dolbyChanMask_re = 15;

    /* Dolby D AES Channel */

    final static char[] OID_dolbyDAesChannel = { 1, 13, 6, 6, 1, 1, 1, 0 };

    final static int dolbyDAesChannel_chan1 = 0;
    final static int dolbyDAesChannel_chan2 = 1;

    /* Dolby D AES Stream Select */

    final static char[] OID_dolbyDAesStream = { 1, 13, 6, 7, 1, 1, 1, 0 };

    /**
     * 0 auto and streams 1 to 7 as their own numbers.
     */
    final static int dolbyDAesStream_auto = 0;
    final static int dolbyDAesStream_stream1 = 1;
    final static int dolbyDAesStream_stream2 = 2;
    final static int dolbyDAesStream_stream3 = 3;
    final static int dolbyDAesStream_stream4 = 4;
    final static int dolbyDAesStream_stream5 = 5;
    final static int dolbyDAesStream_stream6 = 6;
    final static int dolbyDAesStream_stream7 = 7;

    /* Dolby E Downmix Program */

    final static char[] OID_dolbyEDownmixPgm = { 1, 13, 6, 9, 1, 1, 1, 0 };

    final static int dolbyEDownmixPgm_prog1 = 1;
    final static int dolbyEDownmixPgm_prog2 = 2;
    final static int dolbyEDownmixPgm_prog3 = 3;
    final static int dolbyEDownmixPgm_prog4 = 4;
    final static int dolbyEDownmixPgm_prog5 = 5;
    final static int dolbyEDownmixPgm_prog6 = 6;
    final static int dolbyEDownmixPgm_prog7 = 7;
    final static int dolbyEDownmixPgm_prog8 = 8;

    /* AES Reference Enable */

    final static char[] OID_aesRefEnable = { 1, 13, 6, 10, 1, 1, 1, 0 };

    final static int aesRefEnable_off = 0;
    final static int aesRefEnable_on = 1;

    /* Dolby D Listening Mode */

    final static char[] OID_dolbyDListeningMode = { 1, 13, 6, 11, 1, 1, 1, 0 };

    final static int dolbyDListeningMode_full = 0;
    final static int dolbyDListeningMode_ex = 1;
    final static int dolbyDListeningMode_stereo_3 = 2;
    final static int dolbyDListeningMode_phantom = 3;
    final static int dolbyDListeningMode_stereo = 4;
    final static int dolbyDListeningMode_mono = 5;
    final static int dolbyDListeningMode_proLogicFull = 6;
    final static int dolbyDListeningMode_proLogic3Stereo = 7;
    final static int dolbyDListeningMode_proLogicPhantom = 8;

    /* Dolby D Dialnorm/DRC */

    final static char[] OID_dolbyDDialnormDrc = { 1, 13, 6, 12, 1, 1, 1, 0 };

    final static int dolbyDDialnormDrc_off = 0;
    final static int dolbyDDialnormDrc_dialnormOnly = 1;
    final static int dolbyDDialnormDrc_lineModeDrc = 2;
    final static int dolbyDDialnormDrc_rfModeDrc = 3;

    /* Dolby D Downmix  Dynamic Range */

    final static char[] OID_dolbyDDownmixDynRng = { 1, 13, 6, 13, 1, 1, 1, 0 };

    final static int dolbyDDownmixDynRng_line = 0;
    final static int dolbyDDownmixDynRng_rf = 1;

    /* Dolby E Dialnorm */

    final static char[] OID_dolbyEDialnorm = { 1, 13, 6, 14, 1, 1, 1, 0 };

    final static int dolbyEDialnorm_off = 0;
    final static int dolbyEDialnorm_on = 1;

    /* Dolby E Pulldown Decoding */

    final static char[] OID_dolbyEPulldownDecoding = { 1, 13, 6, 15, 1, 1, 1, 0 };

    final static int dolbyEPulldownDecoding_off = 0;


    static final int dolbyEPulldownDecoding_on = 1;

    /**
     * static final and final static are the same modifiers in either order. As interface fields
     * these are public as well.
     */
    static final char[] OID_dolbyDownmixMode =  { 1, 13, 6, 16, 1, 1, 1, 0 };
    static final int dolbyDownmixMode_none =  0;
    static final int dolbyDownmixMode_lt_Rt =  1;
    static final int dolbyDownmixMode_lo_Ro =  2;
    static final int dolbyDownmixMode_mono =  3;

    static final char[] OID_audEmbedPhaseAlignA =  { 1, 13, 6, 17, 1, 1, 1, 0 };
    static final int audEmbedPhaseAlignA_off =  0;
    static final int audEmbedPhaseAlignA_on =  1 ;

    static final char[] OID_audEmbedPhaseAlignB =  { 1, 13, 6, 18, 1, 1, 1, 0 };
    static final int audEmbedPhaseAlignB_off =  0;
    static final int audEmbedPhaseAlignB_on =  1 ;

    static final char[] OID_dolbyLoudnessChans =  { 1, 13, 6, 19, 1, 1, 1, 0 };
    static final int dolbyLoudnessChans_l =  0;
    static final int dolbyLoudnessChans_r =  1;
    static final int dolbyLoudnessChans_c =  2;
    static final int dolbyLoudnessChans_lfe =  3;
    static final int dolbyLoudnessChans_ls =  4;
    static final int dolbyLoudnessChans_rs =  5;
    static final int dolbyLoudnessChans_lb =  6;
    static final int dolbyLoudnessChans_rb =  7;
    static final int dolbyLoudnessChans_s =  8;
    static final int dolbyLoudnessChans_m =  9;
    static final int dolbyLoudnessChans_le =  10;
    static final int dolbyLoudnessChans_re =  11;

    static final char[] OID_audEmbed_DL_Format =  { 1, 13, 6, 20, 1, 1, 1, 0 };
    static final int audEmbed_DL_Format_pairs =  0;
    static final int audEmbed_DL_Format_surround =  1 ;

    static final char[] OID_audEmbed_DL_PhaseAlign =  { 1, 13, 6, 21, 1, 1, 1, 0 };
    static final int audEmbed_DL_PhaseAlign_off =  0;
    static final int audEmbed_DL_PhaseAlign_on =  1 ;

    static final char[] OID_audEmbed_DL_ActvChannels =  { 1, 13, 6, 22, 1, 1, 1, 0 };

    static final char[] OID_dualAudioFormat =  { 1, 13, 6, 23, 1, 1, 1, 0 };
    static final int dualAudioFormat_pairs =  0;
    static final int dualAudioFormat_surround =  1 ;

    static final char[] OID_dualAudioAllocateBars =  { 1, 13, 6, 24, 1, 1, 1, 0 };
    /**
     * Each value splits eight bars between the two sources, the first count falling by two: 0 is
     * 8_0, 1 is 6_2, 2 is 4_4, 3 is 2_6, 4 is 0_8. The first source gets 8 - 2 × value bars and
     * the second gets 2 × value; for example, 3 gives 2 and 6.
     */
    static final int dualAudioAllocateBars_bars_8_0 =  0;
    static final int dualAudioAllocateBars_bars_6_2 =  1;
    static final int dualAudioAllocateBars_bars_4_4 =  2;
    static final int dualAudioAllocateBars_bars_2_6 =  3;
    static final int dualAudioAllocateBars_bars_0_8 =  4;

    static final char[] OID_dualAudioInput =  { 1, 13, 6, 25, 1, 1, 1, 0 };

    static final char[] OID_dualAudioActvChannels =  { 1, 13, 6, 26, 1, 1, 1, 0 };

    /**
     * Dolby E Guard Limits.
     */
    static final char[] OID_dolbyEGuardLimitModeSD =  { 1, 13, 6, 27, 1, 1, 1, 0 };
    /**
     * The SD and HD guard-limit modes share 0 disabled, 1 rdd6, 2 custom. The From and To tags
     * after each mode have no value constants.
     */
    static final int dolbyEGuardLimitModeSD_disabled =  0;
    static final int dolbyEGuardLimitModeSD_rdd6 =  1;
    static final int dolbyEGuardLimitModeSD_custom =  2;

    static final char[] OID_dolbyEGuardLimitsSDFrom =  { 1, 13, 6, 28, 1, 1, 1, 0 };
    static final char[] OID_dolbyEGuardLimitsSDTo =  { 1, 13, 6, 29, 1, 1, 1, 0 };

    static final char[] OID_dolbyEGuardLimitModeHD =  { 1, 13, 6, 30, 1, 1, 1, 0 };
    static final int dolbyEGuardLimitModeHD_disabled =  0;
    static final int dolbyEGuardLimitModeHD_rdd6 =  1;
    static final int dolbyEGuardLimitModeHD_custom =  2;

    static final char[] OID_dolbyEGuardLimitsHDFrom =  { 1, 13, 6, 31, 1, 1, 1, 0 };
    static final char[] OID_dolbyEGuardLimitsHDTo =  { 1, 13, 6, 32, 1, 1, 1, 0 };

    // output configuration
    static final char[] OID_audProgCfgAesA =  { 1, 13, 6, 33, 1, 1, 1, 0 };
    /**
     * AES B is 35 because 34 is skipped after AES A at 33. The program configuration tags take 33
     * and 35 to 44, in the order AES A, B, analog A, B, embedded A, B, dual, then mix A to D.
     */
    static final char[] OID_audProgCfgAesB =  { 1, 13, 6, 35, 1, 1, 1, 0 };
    static final char[] OID_audProgCfgAnaA =  { 1, 13, 6, 36, 1, 1, 1, 0 };
    static final char[] OID_audProgCfgAnaB =  { 1, 13, 6, 37, 1, 1, 1, 0 };
    static final char[] OID_audProgCfgEmbA =  { 1, 13, 6, 38, 1, 1, 1, 0 };
    static final char[] OID_audProgCfgEmbB =  { 1, 13, 6, 39, 1, 1, 1, 0 };
    static final char[] OID_audProgCfgEmbDual =  { 1, 13, 6, 40, 1, 1, 1, 0 };
    static final char[] OID_audProgCfgMixA =  { 1, 13, 6, 41, 1, 1, 1, 0 };
    static final char[] OID_audProgCfgMixB =  { 1, 13, 6, 42, 1, 1, 1, 0 };
    static final char[] OID_audProgCfgMixC =  { 1, 13, 6, 43, 1, 1, 1, 0 };
    static final char[] OID_audProgCfgMixD =  { 1, 13, 6, 44, 1, 1, 1, 0 };
    /**
     * These values carry no tag name in front and are the only audProgCfg values in the interface.
     * 0 is mono and 1 stereo, then 2 to 7 for lcrs, quad and the multichannel layouts.
     */
    static final int audProgCfgMono =  0;
    static final int audProgCfgStereo =  1;
    static final int audProgCfgLcrs =  2;
    static final int audProgCfgQuad =  3;
    static final int audProgCfg_3_1 =  4;
    static final int audProgCfg_5_1_2 =  5;
    static final int audProgCfg_5_1_2x1 =  6;
    static final int audProgCfg_7_1 =  7;

    // surround mapping
    static final char[] OID_audSurMapAesA =  { 1, 13, 6, 45, 1, 1, 1, 0 };
    static final char[] OID_audSurMapAesB =  { 1, 13, 6, 46, 1, 1, 1, 0 };
    static final char[] OID_audSurMapAnaA =  { 1, 13, 6, 47, 1, 1, 1, 0 };
    static final char[] OID_audSurMapAnaB =  { 1, 13, 6, 48, 1, 1, 1, 0 };
    static final char[] OID_audSurMapEmbA =  { 1, 13, 6, 49, 1, 1, 1, 0 };
    static final char[] OID_audSurMapEmbB =  { 1, 13, 6, 50, 1, 1, 1, 0 };
    static final char[] OID_audSurMapEmbDual =  { 1, 13, 6, 51, 1, 1, 1, 0 };
    static final char[] OID_audSurMapMixA =  { 1, 13, 6, 52, 1, 1, 1, 0 };
    static final char[] OID_audSurMapMixB =  { 1, 13, 6, 53, 1, 1, 1, 0 };
    static final char[] OID_audSurMapMixC =  { 1, 13, 6, 54, 1, 1, 1, 0 };
    static final char[] OID_audSurMapMixD =  { 1, 13, 6, 55, 1, 1, 1, 0 };
    /**
     * Two values, 0 and 1, for the audSurMap tags above. Those run 45 to 55 in the same source
     * order as the audProgCfg tags: AES A, B, analog A, B, embedded A, B, dual, mix A to D.
     */
    static final int audSurMap320 =  0;
    static final int audSurMapUK =  1;

    static final char[] OID_dualAudioAVSyncSrc = { 1, 13, 6, 56, 1, 1, 1, 0 };
    static final int dualAudioAVSyncLeftVideo = 0;
    static final int dualAudioAVSyncRightVideo = 1;

    /**
     * Entries 5 and 6 of the 1, 13, 26 mapping group, after SDI A 1, SDI B 2, composite A 3 and
     * composite B 4. No value constants are declared for C and D.
     */
    static final char[] OID_audVidMap_SDI_C =  { 1, 13, 26, 1, 1, 1, 5, 0 };
    static final char[] OID_audVidMap_SDI_D =  { 1, 13, 26, 1, 1, 1, 6, 0 };

  ////////////////////
  // Traps
  ////////////////////
  
   static final char[] OID_traps =  { 1, 13, 6, 57, 1, 1, 1, 0 };
   
    /**
     * The trap tags run from here through group 6 up to 122 (OID_eyeRiseFallDeltaTrap). They
     * continue in group 7 from 1 (OID_eyeRiseOverTrap) to OID_trapInfo at 45, skipping 8 and 34 in
     * each group.
     */
    static final char[] OID_trapPrefix =  { 1, 13, 6, 58, 1, 1, 1, 0 };
    static final char[] OID_sdiSigLossTrap =  { 1, 13, 6, 59, 1, 1, 1, 0 };
    static final char[] OID_sdiEdhTrap =  { 1, 13, 6, 60, 1, 1, 1, 0 };
    static final char[] OID_sdiFFCrcTrap =  { 1, 13, 6, 61, 1, 1, 1, 0 };
    static final char[] OID_sdiAPCrcTrap =  { 1, 13, 6, 62, 1, 1, 1, 0 };
    static final char[] OID_sdiAesChksumTrap =  { 1, 13, 6, 63, 1, 1, 1, 0 };
    static final char[] OID_sdiAesFullTrap =  { 1, 13, 6, 64, 1, 1, 1, 0 };
    static final char[] OID_sdiAesEmptyTrap =  { 1, 13, 6, 65, 1, 1, 1, 0 };
    static final char[] OID_sdiAudioMissTrap =  { 1, 13, 6, 66, 1, 1, 1, 0 };
    static final char[] OID_sdiAudioPrtyTrap =  { 1, 13, 6, 67, 1, 1, 1, 0 };
    static final char[] OID_cpstSigLossTrap =  { 1, 13, 6, 68, 1, 1, 1, 0 };
    static final char[] OID_refMissTrap =  { 1, 13, 6, 69, 1, 1, 1, 0 };
    static final char[] OID_audSigLockTrap =  { 1, 13, 6, 70, 1, 1, 1, 0 };
    static final char[] OID_audCrcTrap =  { 1, 13, 6, 71, 1, 1, 1, 0 };
    static final char[] OID_audValidTrap =  { 1, 13, 6, 72, 1, 1, 1, 0 };
    static final char[] OID_audParityTrap =  { 1, 13, 6, 73, 1, 1, 1, 0 };
    static final char[] OID_audSlipTrap =  { 1, 13, 6, 74, 1, 1, 1, 0 };
    static final char[] OID_audClipTrap =  { 1, 13, 6, 75, 1, 1, 1, 0 };
    static final char[] OID_audOverTrap =  { 1, 13, 6, 76, 1, 1, 1, 0 };
    static final char[] OID_audMuteTrap =  { 1, 13, 6, 77, 1, 1, 1, 0 };
    static final char[] OID_audSilenceTrap =  { 1, 13, 6, 78, 1, 1, 1, 0 };
    static final char[] OID_ltcMissingTrap =  { 1, 13, 6, 79, 1, 1, 1, 0 };
    static final char[] OID_vitcMissingTrap =  { 1, 13, 6, 80, 1, 1, 1, 0 };
    static final char[] OID_compUnlockedTrap =  { 1, 13, 6, 81, 1, 1, 1, 0 };
    static final char[] OID_refUnlockedTrap =  { 1, 13, 6, 82, 1, 1, 1, 0 };
    static final char[] OID_hwFaultTrap =  { 1, 13, 6, 83, 1, 1, 1, 0 };

    static final char[] OID_sdiUnlockedTrap =  { 1, 13, 6, 84, 1, 1, 1, 0 };
    static final char[] OID_ltcInvalidTrap =  { 1, 13, 6, 85, 1, 1, 1, 0 };
    static final char[] OID_vitcInvalidTrap =  { 1, 13, 6, 86, 1, 1, 1, 0 };
    static final char[] OID_gamutRgbTrap =  { 1, 13, 6, 87, 1, 1, 1, 0 };
    static final char[] OID_gamutCompositeTrap =  { 1, 13, 6, 88, 1, 1, 1, 0 };
    static final char[] OID_gamutLumaTrap =  { 1, 13, 6, 89, 1, 1, 1, 0 };
    static final char[] OID_refVideoTrap =  { 1, 13, 6, 90, 1, 1, 1, 0 };
    static final char[] OID_cableLengthTrap =  { 1, 13, 6, 91, 1, 1, 1, 0 };
    static final char[] OID_srcLevelTrap =  { 1, 13, 6, 92, 1, 1, 1, 0 };

    static final char[] OID_ccActvTransMissing =  { 1, 13, 6, 93, 1, 1, 1, 0 };
    static final char[] OID_ancPresenceTrap =  { 1, 13, 6, 94, 1, 1, 1, 0 };
    static final char[] OID_ancPlacementTrap =  { 1, 13, 6, 95, 1, 1, 1, 0 };
    static final char[] OID_ancParityTrap =  { 1, 13, 6, 96, 1, 1, 1, 0 };
    static final char[] OID_ancChecksumTrap =  { 1, 13, 6, 97, 1, 1, 1, 0 };
    static final char[] OID_sdiCodeTrap =  { 1, 13, 6, 98, 1, 1, 1, 0 };
    static final char[] OID_sdiDataTrap =  { 1, 13, 6, 99, 1, 1, 1, 0 };
    static final char[] OID_sdiFieldTrap =  { 1, 13, 6, 100, 1, 1, 1, 0 };
    static final char[] OID_sdiLineTrap =  { 1, 13, 6, 101, 1, 1, 1, 0 };
    static final char[] OID_sdiHdLineTrap =  { 1, 13, 6, 102, 1, 1, 1, 0 };
    static final char[] OID_sdiNoEavTrap =  { 1, 13, 6, 103, 1, 1, 1, 0 };
    static final char[] OID_sdiNoSavTrap =  { 1, 13, 6, 104, 1, 1, 1, 0 };
    static final char[] OID_sdiBadCrcTrap =  { 1, 13, 6, 105, 1, 1, 1, 0 };
    static final char[] OID_sdiBadCrcYTrap =  { 1, 13, 6, 106, 1, 1, 1, 0 };
    static final char[] OID_sdiBadCrcCTrap =  { 1, 13, 6, 107, 1, 1, 1, 0 };

    static final char[] OID_embAudioChecksumTrap =  { 1, 13, 6, 108, 1, 1, 1, 0 };
    static final char[] OID_aesAudioCodeTrap =  { 1, 13, 6, 109, 1, 1, 1, 0 };
    static final char[] OID_aesAudioAbsentTrap =  { 1, 13, 6, 110, 1, 1, 1, 0 };
    static final char[] OID_aesAudioFormatTrap =  { 1, 13, 6, 111, 1, 1, 1, 0 };
    static final char[] OID_aesAudioLowConfTrap =  { 1, 13, 6, 112, 1, 1, 1, 0 };
    static final char[] OID_inputSigNotHDTrap =  { 1, 13, 6, 113, 1, 1, 1, 0 };
    static final char[] OID_fmtChangeTrap =  { 1, 13, 6, 114, 1, 1, 1, 0 };
    static final char[] OID_videoFmtMismatchTrap =  { 1, 13, 6, 115, 1, 1, 1, 0 };
    static final char[] OID_refFmtMismatchTrap =  { 1, 13, 6, 116, 1, 1, 1, 0 };
    static final char[] OID_ancTCInvalidTrap =  { 1, 13, 6, 117, 1, 1, 1, 0 };
    static final char[] OID_ancTCMissingTrap =  { 1, 13, 6, 118, 1, 1, 1, 0 };
    static final char[] OID_eyeAmpTrap =  { 1, 13, 6, 119, 1, 1, 1, 0 };
    static final char[] OID_eyeRiseTrap =  { 1, 13, 6, 120, 1, 1, 1, 0 };
    static final char[] OID_eyeFallTrap =  { 1, 13, 6, 121, 1, 1, 1, 0 };
    static final char[] OID_eyeRiseFallDeltaTrap =  { 1, 13, 6, 122, 1, 1, 1, 0 };
    static final char[] OID_eyeRiseOverTrap =  { 1, 13, 7, 1, 1, 1, 1, 0 };
    static final char[] OID_eyeFallOverTrap =  { 1, 13, 7, 2, 1, 1, 1, 0 };
    static final char[] OID_jitLevelTrap =  { 1, 13, 7, 3, 1, 1, 1, 0 };
    static final char[] OID_ccChangedTrap =  { 1, 13, 7, 4, 1, 1, 1, 0 };
    static final char[] OID_ccParityCksmTrap =  { 1, 13, 7, 5, 1, 1, 1, 0 };
    static final char[] OID_ccProtocolTrap =  { 1, 13, 7, 6, 1, 1, 1, 0 };
    static final char[] OID_vChipMissingTrap =  { 1, 13, 7, 7, 1, 1, 1, 0 };
    static final char[] OID_vchipChangedTrap =  { 1, 13, 7, 9, 1, 1, 1, 0 };
    static final char[] OID_ccSvcMissingTrap =  { 1, 13, 7, 10, 1, 1, 1, 0 };
    static final char[] OID_ancB39PresTrap =  { 1, 13, 7, 11, 1, 1, 1, 0 };
    static final char[] OID_sdiBadCksmYAncTrap =  { 1, 13, 7, 12, 1, 1, 1, 0 };
    static final char[] OID_sdiBadCksmCAncTrap =  { 1, 13, 7, 13, 1, 1, 1, 0 };
    static final char[] OID_ccLine21TransMissingTrap =  { 1, 13, 7, 14, 1, 1, 1, 0 };
    static final char[] OID_ccAncTransMissingTrap =  { 1, 13, 7, 15, 1, 1, 1, 0 };
    static final char[] OID_ccErrorTrap =  { 1, 13, 7, 16, 1, 1, 1, 0 };
    static final char[] OID_vChipFormatTrap =  { 1, 13, 7, 17, 1, 1, 1, 0 };
    static final char[] OID_xdsErrorTrap =  { 1, 13, 7, 18, 1, 1, 1, 0 };
    static final char[] OID_cdpErrorTrap =  { 1, 13, 7, 19, 1, 1, 1, 0 };
    static final char[] OID_tsidMissingTrap =  { 1, 13, 7, 20, 1, 1, 1, 0 };
    static final char[] OID_tsidErrorTrap =  { 1, 13, 7, 21, 1, 1, 1, 0 };

    static final char[] OID_audioFrameSyncTrap =  { 1, 13, 7, 22, 1, 1, 1, 0 };
    static final char[] OID_audio_VideoSyncTrap =  { 1, 13, 7, 23, 1, 1, 1, 0 };

    static final char[] OID_dolbyFormatMismatchTrap =  { 1, 13, 7, 24, 1, 1, 1, 0 };
    static final char[] OID_dolbyVideoSyncTrap =  { 1, 13, 7, 25, 1, 1, 1, 0 };

    static final char[] OID_audEmbedGroupSamplePhaseTrap =  { 1, 13, 7, 26, 1, 1, 1, 0 };

    static final char[] OID_jitLevelTrap2 =  { 1, 13, 7, 27, 1, 1, 1, 0 };

    static final char[] OID_cableLossTrap =  { 1, 13, 7, 28, 1, 1, 1, 0 };
    static final char[] OID_eyeUnlockedTrap =  { 1, 13, 7, 29, 1, 1, 1, 0 };

    // loudness alerts
    static final char[] OID_audChanLoudTrap =  { 1, 13, 7, 30, 1, 1, 1, 0 };
    static final char[] OID_audPgmLoudTrap =  { 1, 13, 7, 31, 1, 1, 1, 0 };

    static final char[] OID_ancB37Trap =  { 1, 13, 7, 32, 1, 1, 1, 0 };
    static final char[] OID_ancB35Trap =  { 1, 13, 7, 33, 1, 1, 1, 0 };
    static final char[] OID_ancB23_1Trap =  { 1, 13, 7, 35, 1, 1, 1, 0 };
    static final char[] OID_ancB23_2Trap =  { 1, 13, 7, 36, 1, 1, 1, 0 };
    static final char[] OID_ancB22Trap =  { 1, 13, 7, 37, 1, 1, 1, 0 };
    static final char[] OID_ancITU1685 =  { 1, 13, 7, 38, 1, 1, 1, 0 };

        static final char[] OID_smpte352MissingTrap =  { 1, 13, 7, 39, 1, 1, 1, 0 };


    static final char[] OID_audCtrlTrap =  { 1, 13, 7, 40, 1, 1, 1, 0 };

    static final char[] OID_trapDestnNum =  { 1, 13, 7, 41, 1, 1, 1, 0 };
    static final char[] OID_trapReport =  { 1, 13, 7, 42, 1, 1, 1, 0 };
    static final int trapReport_off =  0;
    static final int trapReport_on =  1 ;
    static final char[] OID_trapDestnTable =  { 1, 13, 7, 43, 1, 1, 1, 0 };
    static final char[] OID_trapDestn =  { 1, 13, 7, 44, 1, 1, 1, 0 };
    static final char[] OID_trapInfo =  { 1, 13, 7, 45, 1, 1, 1, 0 };

    static final char[] OID_alarmType =  { 1, 13, 7, 46, 1, 1, 1, 0 };

  // alarmType values for this object are defined next

    static final int alarmType_alarm =  0;
    /**
     * 0 is the plain alarm form, and 1 and 2 are the start and end forms.
     */
    static final int alarmType_alarmStart =  1;
    static final int alarmType_alarmEnd =  2;

    static final char[] OID_alarm =  { 1, 13, 7, 47, 1, 1, 1, 0 };

    static final char[] OID_alarmMute =  { 1, 13, 7, 48, 1, 1, 1, 0 };
    static final int alarmMute_off =  0;
    static final int alarmMute_on =  1;

    /**
     * Alarm settings use group 1, 13, 22, 1, 1, 1, k, counting in the seventh element, and
     * alarmEnable is k = 2. The settings below take scattered k values, for example sdiSigLoss 25,
     * sdiBadEdh 29 and gamutRgb 3, so declaration order is not k order.
     */
    static final char[] OID_alarmEnable =  { 1, 13, 22, 1, 1, 1, 2, 0 };
    static final int alarmEnable_off =  0;
    static final int alarmEnable_on =  1; // disable/enable
    static final char[] OID_sdiSigLoss =  { 1, 13, 22, 1, 1, 1, 25, 0 };
    static final char[] OID_sdiBadEdh =  { 1, 13, 22, 1, 1, 1, 29, 0 };
    static final char[] OID_gamutRgb =  { 1, 13, 22, 1, 1, 1, 3, 0 };
    static final char[] OID_gamutComposite =  { 1, 13, 22, 1, 1, 1, 4, 0 };
    static final char[] OID_compSigLoss =  { 1, 13, 22, 1, 1, 1, 23, 0 };
    static final char[] OID_refMissing =  { 1, 13, 22, 1, 1, 1, 21, 0 };
    static final char[] OID_ltcMissing =  { 1, 13, 22, 1, 1, 1, 39, 0 };
    static final char[] OID_vitcMissing =  { 1, 13, 22, 1, 1, 1, 41, 0 };
    static final char[] OID_audioClip =  { 1, 13, 22, 1, 1, 1, 45, 0 };

    static final char[] OID_audioMute =  { 1, 13, 22, 1, 1, 1, 46, 0 };

/**
 * Alarm status string indices and the OID tags of the alarm settings and states.
 */
   public final static char[] OID_audioOver = { 1, 13, 22, 1, 1, 1, 47, 0 };
   public final static char[] OID_audioSilence = { 1, 13, 22, 1, 1, 1, 48, 0 };   
   public final static char[] OID_audSigLock = { 1, 13, 22, 1, 1, 1, 51, 0 };
   public final static char[] OID_audioCrc = { 1, 13, 22, 1, 1, 1, 52, 0 };
   public final static char[] OID_audValidBit = { 1, 13, 22, 1, 1, 1, 53, 0 };
   public final static char[] OID_audParity = { 1, 13, 22, 1, 1, 1, 54, 0 };
   public final static char[] OID_eAudStreamMissing = { 1, 13, 22, 1, 1, 1, 56, 0 };
   public final static char[] OID_eAudStreamChksum = { 1, 13, 22, 1, 1, 1, 57, 0 };
   public final static char[] OID_eAudStreamParity = { 1, 13, 22, 1, 1, 1, 58, 0 };
   public final static char[] OID_compUnlocked = { 1, 13, 22, 1, 1, 1, 24, 0 };
   public final static char[] OID_refUnlocked = { 1, 13, 22, 1, 1, 1, 22, 0 };
   public final static char[] OID_hwFault = { 1, 13, 22, 1, 1, 1, 44, 0 };
   public final static char[] OID_sdiUnlocked = { 1, 13, 22, 1, 1, 1, 26, 0 };
   public final static char[] OID_ltcInvalid = { 1, 13, 22, 1, 1, 1, 38, 0 };
   public final static char[] OID_vitcInvalid = { 1, 13, 22, 1, 1, 1, 40, 0 };
   /**
    * Not every alarm item is in the 22 group. eAudBufferFull, eAudBufferEmpty, alarmStatus,
    * refVideo and several others are scalar tags in group 7, numbered 49 to 75. A test on the 22
    * prefix alone would not find them.
    */
   public final static char[] OID_eAudBufferFull = { 1, 13, 7, 49, 1, 1, 1, 0 };
   public final static char[] OID_eAudBufferEmpty = { 1, 13, 7, 50, 1, 1, 1, 0 };
   public final static char[] OID_alarmStatus = { 1, 13, 7, 51, 1, 1, 1, 0 };
   public final static char[] OID_gamutLuma = { 1, 13, 22, 1, 1, 1, 5, 0 };
   public final static char[] OID_refVideo = { 1, 13, 7, 52, 1, 1, 1, 0 };
   public final static char[] OID_cableLength = { 1, 13, 22, 1, 1, 1, 93, 0 };
   public final static char[] OID_srcLevelAlarmConfig = { 1, 13, 22, 1, 1, 1, 95, 0 };
   public final static char[] OID_ccTransMissing = { 1, 13, 22, 1, 1, 1, 66, 0 };
   public final static char[] OID_ancPresence = { 1, 13, 7, 53, 1, 1, 1, 0 };
   public final static char[] OID_ancPlacement = { 1, 13, 7, 54, 1, 1, 1, 0 };
   public final static char[] OID_ancParity = { 1, 13, 7, 55, 1, 1, 1, 0 };
   public final static char[] OID_ancChecksum = { 1, 13, 7, 56, 1, 1, 1, 0 };
   public final static char[] OID_sdiCode = { 1, 13, 7, 57, 1, 1, 1, 0 };
   public final static char[] OID_sdiData = { 1, 13, 7, 58, 1, 1, 1, 0 };
   public final static char[] OID_sdiField = { 1, 13, 22, 1, 1, 1, 14, 0 };
   public final static char[] OID_sdiLine = { 1, 13, 22, 1, 1, 1, 13, 0 };
   public final static char[] OID_sdiHdLine = { 1, 13, 22, 1, 1, 1, 17, 0 };
   public final static char[] OID_sdiNoEav = { 1, 13, 22, 1, 1, 1, 15, 0 };
   public final static char[] OID_sdiNoSav = { 1, 13, 22, 1, 1, 1, 16, 0 };
   public final static char[] OID_sdiBadCrc = { 1, 13, 7, 59, 1, 1, 1, 0 };
   public final static char[] OID_sdiBadCrcY = { 1, 13, 22, 1, 1, 1, 30, 0 };
   public final static char[] OID_sdiBadCrcC = { 1, 13, 22, 1, 1, 1, 31, 0 };
   public final static char[] OID_embAudioChecksum = { 1, 13, 7, 60, 1, 1, 1, 0 };
   public final static char[] OID_aesAudioCode = { 1, 13, 7, 61, 1, 1, 1, 0 };
   public final static char[] OID_aesAudioAbsent = { 1, 13, 7, 62, 1, 1, 1, 0 };
   public final static char[] OID_aesAudioFormat = { 1, 13, 7, 63, 1, 1, 1, 0 };
   public final static char[] OID_aesAudioLowConf = { 1, 13, 7, 64, 1, 1, 1, 0 };
   public final static char[] OID_sdiBadCrcFF = { 1, 13, 22, 1, 1, 1, 28, 0 };
   public final static char[] OID_sdiBadCrcAP = { 1, 13, 22, 1, 1, 1, 27, 0 };
   public final static char[] OID_embAudioAsync = { 1, 13, 7, 65, 1, 1, 1, 0 };
   public final static char[] OID_inputSigNotHD = { 1, 13, 22, 1, 1, 1, 11, 0 };
   /**
    * Its values below are consecutive indices 0 to 122, with 0 reserved. No index between them is
    * unnamed, so an array of 123 entries indexed by these constants has no empty slot apart from
    * index 0.
    */
   public final static char[] OID_alarmStatusStr = { 1, 13, 7, 66, 1, 1, 1, 0 };
   public final static  int alarmStatusStr_reserved = 0;
   public final static  int alarmStatusStr_ancB39Presence = 1;
   public final static  int alarmStatusStr_vchipChanged = 2;
   public final static  int alarmStatusStr_vchipPresence = 3;
   public final static  int alarmStatusStr_ccProtocol = 4;
   public final static  int alarmStatusStr_ccParityChecksum = 5;
   public final static  int alarmStatusStr_ccSvcMissing = 6;
   public final static  int alarmStatusStr_ccChanged = 7;
   public final static  int alarmStatusStr_embAudioBufferEmpty = 8;
   public final static  int alarmStatusStr_embAudioBufferFull = 9;
   public final static  int alarmStatusStr_ancTcMissing = 10;
   public final static  int alarmStatusStr_ancTcInvalid = 11;
   public final static  int alarmStatusStr_srcLevelAlarm = 12;
   public final static  int alarmStatusStr_cableLengthAlarm = 13;
   public final static  int alarmStatusStr_audioPhaseError = 14;
   public final static  int alarmStatusStr_ccActvTransMissing = 15;
   public final static  int alarmStatusStr_jitterAlarm = 16;
   public final static  int alarmStatusStr_eyeUnlockedAlarm = 17;
   public final static  int alarmStatusStr_eyeFallOvershoot = 18;
   public final static  int alarmStatusStr_eyeRiseOvershoot = 19;
   public final static  int alarmStatusStr_eyeRiseFallDelta = 20;
   public final static  int alarmStatusStr_eyeFallTime = 21;
   public final static  int alarmStatusStr_eyeRiseTime = 22;
   public final static  int alarmStatusStr_eyeAmplitude = 23;
   public final static  int alarmStatusStr_aesCrcError = 24;
   public final static  int alarmStatusStr_aesValidBit = 25;
   public final static  int alarmStatusStr_audioLowConfidence = 26;
   public final static  int alarmStatusStr_aesFormat = 27;
   public final static  int alarmStatusStr_aesCodeError = 28;
   public final static  int alarmStatusStr_aesParity = 29;
   public final static  int alarmStatusStr_aesUnlocked = 30;
   public final static  int alarmStatusStr_aesMissing = 31;
   public final static  int alarmStatusStr_embAudioSlip = 32;
   public final static  int alarmStatusStr_embAudioParity = 33;
   public final static  int alarmStatusStr_embAudioCrc = 34;
   public final static  int alarmStatusStr_embAudioStreamMissing = 35;
   public final static  int alarmStatusStr_audioClip = 36;
   public final static  int alarmStatusStr_audioMute = 37;
   public final static  int alarmStatusStr_audioOver = 38;
   public final static  int alarmStatusStr_audioSilence = 39;
   public final static  int alarmStatusStr_ancDataChecksum = 40;
   public final static  int alarmStatusStr_ancDataParity = 41;
   public final static  int alarmStatusStr_ancDataPlacement = 42;
   public final static  int alarmStatusStr_ancDataPresence = 43;
   public final static  int alarmStatusStr_sdiHdCAncCksm = 44;
   public final static  int alarmStatusStr_gamutLuma = 45;
   public final static  int alarmStatusStr_gamutRgb = 46;
   public final static  int alarmStatusStr_gamutComposite = 47;
   public final static  int alarmStatusStr_sdiHdYAncCksm = 48;
   public final static  int alarmStatusStr_sdiHdLineNumber = 49;
   public final static  int alarmStatusStr_sdiAudioParity = 50;
   public final static  int alarmStatusStr_sdiAudioMissing = 51;
   public final static  int alarmStatusStr_sdiHdCCrc = 52;
   public final static  int alarmStatusStr_sdiHdYCrc = 53;
   public final static  int alarmStatusStr_sdiSdFfCrc = 54;
   public final static  int alarmStatusStr_sdiSdApCrc = 55;
   public final static  int alarmStatusStr_embAudioStreamChksum = 56;
   public final static  int alarmStatusStr_sdiNoSAV = 57;
   public final static  int alarmStatusStr_sdiNoEAV = 58;
   public final static  int alarmStatusStr_sdiFieldLength = 59;
   public final static  int alarmStatusStr_sdiLineLength = 60;
   public final static  int alarmStatusStr_sdiDataError = 61;
   public final static  int alarmStatusStr_sdiCodeWordViolation = 62;
   public final static  int alarmStatusStr_sdiBadEdh = 63;
   public final static  int alarmStatusStr_extRefFormatMismatch = 64;
   public final static  int alarmStatusStr_systemFault = 65;
   public final static  int alarmStatusStr_hwFault = 66;
   public final static  int alarmStatusStr_overTemperature = 67;
   public final static  int alarmStatusStr_vitcInvalid = 68;
   public final static  int alarmStatusStr_vitcMissing = 69;
   public final static  int alarmStatusStr_ltcInvalid = 70;
   public final static  int alarmStatusStr_ltcMissing = 71;
   public final static  int alarmStatusStr_videoRefFormatMismatch = 72;
   public final static  int alarmStatusStr_videoFormatMismatch = 73;
   public final static  int alarmStatusStr_videoNotHd = 74;
   public final static  int alarmStatusStr_videoFormatChange = 75;
   public final static  int alarmStatusStr_refUnlocked = 76;
   public final static  int alarmStatusStr_refMissing = 77;
   public final static  int alarmStatusStr_inputUnlocked = 78;
   public final static  int alarmStatusStr_videoSignalMissing = 79;
   public final static  int alarmStatusStr_ccEIA608Line21Missing = 80;
   public final static  int alarmStatusStr_ccEIA608AncMissing = 81;
   public final static  int alarmStatusStr_eia608CaptionError = 82;
   public final static  int alarmStatusStr_vchipFormatError = 83;
   public final static  int alarmStatusStr_xdsError = 84;
   public final static  int alarmStatusStr_cdpError = 85;
   public final static  int alarmStatusStr_tsidMissing = 86;
   public final static  int alarmStatusStr_tsidFormatError = 87;
   public final static  int alarmStatusStr_audioFrameSync = 88;
   public final static  int alarmStatusStr_audio_VideoSync = 89;
   public final static  int alarmStatusStr_dolbyFormatMismatch = 90;
   public final static  int alarmStatusStr_dolbyVideoSync = 91;
   public final static  int alarmStatusStr_audEmbedGroupSamplePhase = 92;
   public final static  int alarmStatusStr_jitter2Alarm = 93;
   public final static  int alarmStatusStr_cableLossAlarm = 94;
   public final static  int alarmStatusStr_loudnessChan = 95;
   public final static  int alarmStatusStr_loudnessPgm = 96;
   public final static  int alarmStatusStr_smpte352Missing = 97;
   public final static  int alarmStatusStr_ancB37Missing = 98;
   public final static  int alarmStatusStr_ancB35Missing = 99;
   public final static  int alarmStatusStr_ancB23_1Missing = 100;
   public final static  int alarmStatusStr_ancB23_2Missing = 101;
   public final static  int alarmStatusStr_ancB22Missing = 102;
   public final static  int alarmStatusStr_ancITU1685Missing = 103;
   public final static  int alarmStatusStr_audCtrlMissing = 104;
   public final static  int alarmStatusStr_dualLinkTimingError = 105;
   public final static  int alarmStatusStr_dualLinkFmtMismatch = 106;
   public final static  int alarmStatusStr_avDelay = 107;
   public final static  int alarmStatusStr_afdMissing = 108;
   public final static  int alarmStatusStr_wssMissing = 109;
   public final static  int alarmStatusStr_viMissing = 110;
   public final static  int alarmStatusStr_vbiWSTMissing = 111;
   public final static  int alarmStatusStr_op47AncTeletextMissing = 112;
   public final static  int alarmStatusStr_op47ProtocolError = 113;
   public final static  int alarmStatusStr_eia708ProtocolError = 114;
   public final static  int alarmStatusStr_wstProtocolError = 115;
   public final static  int alarmStatusStr_dolbyETiming = 116;
   public final static  int alarmStatusStr_dolbyPaAlign = 117;
   public final static  int alarmStatusStr_dolbyCrcError = 118;
   public final static  int alarmStatusStr_audioSessionLoud = 119;
   public final static  int alarmStatusStr_audioProgramQuiet = 120;
   public final static  int alarmStatusStr_audioSessionQuiet = 121;	
   public final static  int alarmStatusStr_dialnormMismatch = 122;	
   public final static char[] OID_videoFmtChange = { 1, 13, 22, 1, 1, 1, 9, 0 };
   public final static char[] OID_videoFmtMismatch = { 1, 13, 22, 1, 1, 1, 10, 0 };
   public final static char[] OID_videoRefFmtMismatch = { 1, 13, 22, 1, 1, 1, 20, 0 };
   public final static char[] OID_extRefFmtMismatch = { 1, 13, 22, 1, 1, 1, 19, 0 };
   public final static char[] OID_eyeAmp = { 1, 13, 22, 1, 1, 1, 97, 0 };
   public final static char[] OID_eyeRise = { 1, 13, 22, 1, 1, 1, 98, 0 };
   public final static char[] OID_eyeFall = { 1, 13, 22, 1, 1, 1, 99, 0 };
   public final static char[] OID_eyeRiseFallDeltaAlarm = { 1, 13, 22, 1, 1, 1, 102, 0 };
   public final static char[] OID_eyeRiseOversht = { 1, 13, 22, 1, 1, 1, 100, 0 };
   public final static char[] OID_eyeFallOversht = { 1, 13, 22, 1, 1, 1, 101, 0 };
   public final static char[] OID_jitLevel = { 1, 13, 22, 1, 1, 1, 91, 0 };
   public final static char[] OID_ccChanged = { 1, 13, 7, 67, 1, 1, 1, 0 };
   public final static char[] OID_ccParityCksm = { 1, 13, 7, 68, 1, 1, 1, 0 };
   public final static char[] OID_ccProtocol = { 1, 13, 7, 69, 1, 1, 1, 0 };
   public final static char[] OID_vchipPresence = { 1, 13, 22, 1, 1, 1, 77, 0 };
   public final static char[] OID_vchipRating = { 1, 13, 7, 70, 1, 1, 1, 0 };
   public final static char[] OID_ccSvcMissing = { 1, 13, 7, 71, 1, 1, 1, 0 };
   public final static char[] OID_ancB39Pres = { 1, 13, 22, 1, 1, 1, 85, 0 };
   public final static char[] OID_sdiBadCksmYAnc = { 1, 13, 22, 1, 1, 1, 32, 0 };
   public final static char[] OID_sdiBadCksmCAnc = { 1, 13, 22, 1, 1, 1, 33, 0 };
   public final static char[] OID_ancTCInvalid = { 1, 13, 22, 1, 1, 1, 42, 0 };
   public final static char[] OID_ancTCMissing = { 1, 13, 22, 1, 1, 1, 43, 0 };
   public final static char[] OID_ccEIA608Line21Missing = { 1, 13, 22, 1, 1, 1, 70, 0 };
   public final static char[] OID_ccEIA608AncMissing = { 1, 13, 22, 1, 1, 1, 72, 0 };
   public final static char[] OID_eia608CaptionError = { 1, 13, 22, 1, 1, 1, 67, 0 };
   public final static char[] OID_vChipFormatError = { 1, 13, 22, 1, 1, 1, 78, 0 };
   public final static char[] OID_xdsError = { 1, 13, 22, 1, 1, 1, 76, 0 };
   public final static char[] OID_cdpError = { 1, 13, 22, 1, 1, 1, 73, 0 };
   public final static char[] OID_tsidMissing = { 1, 13, 22, 1, 1, 1, 79, 0 };
   public final static char[] OID_tsidFormatError = { 1, 13, 22, 1, 1, 1, 80, 0 };
   public final static char[] OID_audioFrameSync = { 1, 13, 22, 1, 1, 1, 55, 0 };
   public final static char[] OID_audio_VideoSync = { 1, 13, 7, 72, 1, 1, 1, 0 };
   public final static char[] OID_dolbyFormatMismatch = { 1, 13, 22, 1, 1, 1, 61, 0 };
   public final static char[] OID_dolbyVideoSync = { 1, 13, 22, 1, 1, 1, 62, 0 };
   public final static char[] OID_audEmbedGroupSamplePhase = { 1, 13, 22, 1, 1, 1, 59, 0 };
   public final static char[] OID_jit2Level = { 1, 13, 22, 1, 1, 1, 92, 0 };
   public final static char[] OID_cableLossAlrmCfg = { 1, 13, 22, 1, 1, 1, 94, 0 };
   public final static char[] OID_eyeUnlckAlrmCfg = { 1, 13, 22, 1, 1, 1, 96, 0 };
   public final static char[] OID_audLoudnessChan = { 1, 13, 22, 1, 1, 1, 49, 0 };
   public final static char[] OID_audLoudnessPgm = { 1, 13, 22, 1, 1, 1, 50, 0 };
   public final static char[] OID_smpte352Missing = { 1, 13, 22, 1, 1, 1, 12, 0 };
   public final static char[] OID_audCtrlPktMissing = { 1, 13, 22, 1, 1, 1, 60, 0 };
   public final static char[] OID_ancB37Missing = { 1, 13, 22, 1, 1, 1, 86, 0 };
   public final static char[] OID_ancB35Missing = { 1, 13, 22, 1, 1, 1, 87, 0 };
   public final static char[] OID_ancB23_1Missing = { 1, 13, 22, 1, 1, 1, 88, 0 };
   public final static char[] OID_ancB23_2Missing = { 1, 13, 22, 1, 1, 1, 89, 0 };
   public final static char[] OID_ancB22Missing = { 1, 13, 22, 1, 1, 1, 90, 0 };
   public final static char[] OID_ancITU1685Missing = { 1, 13, 22, 1, 1, 1, 84, 0 };
   public final static char[] OID_dualLinkTimingError = { 1, 13, 22, 1, 1, 1, 37, 0 };
   public final static char[] OID_dualLinkFmtMismatch = { 1, 13, 22, 1, 1, 1, 18, 0 };
   public final static char[] OID_avDelay = { 1, 13, 7, 73, 1, 1, 1, 0 };
   public final static char[] OID_afdMissing = { 1, 13, 22, 1, 1, 1, 82, 0 };
   public final static char[] OID_wssMissing = { 1, 13, 22, 1, 1, 1, 81, 0 };
   public final static char[] OID_viMissing = { 1, 13, 22, 1, 1, 1, 83, 0 };
   public final static char[] OID_vbiWSTMissing = { 1, 13, 22, 1, 1, 1, 71, 0 };
   public final static char[] OID_op47AncTeletextMissing = { 1, 13, 22, 1, 1, 1, 74, 0 };
   public final static char[] OID_op47ProtocolError = { 1, 13, 22, 1, 1, 1, 75, 0 };
   public final static char[] OID_eia708ProtocolError = { 1, 13, 22, 1, 1, 1, 68, 0 };
   public final static char[] OID_wstProtocolError = { 1, 13, 22, 1, 1, 1, 69, 0 };
   public final static char[] OID_dolbyETiming = { 1, 13, 22, 1, 1, 1, 63, 0 };
   public final static char[] OID_dolbyPaAlign = { 1, 13, 22, 1, 1, 1, 64, 0 };
   public final static char[] OID_dolbyCrcError = { 1, 13, 22, 1, 1, 1, 65, 0 };
   public final static char[] OID_sdiBadParityYAnc = { 1, 13, 22, 1, 1, 1, 35, 0 };
   public final static char[] OID_sdiBadParityCAnc = { 1, 13, 22, 1, 1, 1, 36, 0 };
   public final static char[] OID_cmpstWssMissing = { 1, 13, 7, 74, 1, 1, 1, 0 };
   public final static char[] OID_alarmCfgBlackDetect = { 1, 13, 22, 1, 1, 1, 6, 0 };
   public final static char[] OID_alarmCfgFrozenFrame = { 1, 13, 22, 1, 1, 1, 7, 0 };
   public final static char[] OID_alarmsExtra = { 1, 13, 7, 75, 1, 1, 1, 0 };
   /**
    * The sixth element is the character literal '"', which as a char holds 34, where the rest of
    * the 22 group has 1. These tags form their own set, 1, 13, 22, 1, 1, 34, k, 0, with k counting
    * 1 to 13 and skipping 8.
    */
   public final static char[] OID_ancLtcInvalid = { 1, 13, 22, 1, 1, '"', 1, 0 };
   public final static char[] OID_ancLtcMissing = { 1, 13, 22, 1, 1, '"', 2, 0 };   

    /**
     * Declared out of k order: 7, 9, 10, 11, 12 and 13 come first, and 3 to 6 follow just below.
     */
    public static final char[] OID_cc608SvcMissing = { 1, 13, 22, 1, 1, '"', 7, 0 };
    public static final char[] OID_cc708SvcMissing = { 1, 13, 22, 1, 1, '"', 9, 0 };
    public static final char[] OID_ccWstPageMissing = { 1, 13, 22, 1, 1, '"', 10, 0 };
    public static final char[] OID_copyrightStatus = { 1, 13, 22, 1, 1, '"', 11, 0 };
    public static final char[] OID_copyrightStatusChange = { 1, 13, 22, 1, 1, '"', 12, 0 };
    public static final char[] OID_rp207Error = { 1, 13, 22, 1, 1, '"', 13, 0 };
    public static final char[] OID_audioSessionLoud = { 1, 13, 22, 1, 1, '"', 3, 0 };
    public static final char[] OID_audioProgramQuiet = { 1, 13, 22, 1, 1, '"', 4, 0 };
    public static final char[] OID_audioSessionQuiet = { 1, 13, 22, 1, 1, '"', 5, 0 };
    public static final char[] OID_dialnormMismatch = { 1, 13, 22, 1, 1, '"', 6, 0 };

    /**
     * The LTC display, timing and analog audio tags continue group 7 from 76 to 122, then move to
     * group 9, passing over group 8. OID_audAnaLvlMtrOffset is 1, 13, 7, 122 and
     * OID_audAnaGratStepSize is 1, 13, 9, 1.
     */
    public static final char[] OID_ltc = { 1, 13, 7, 76, 1, 1, 1, 0 };

    public static final char[] OID_ltcTable = { 1, 13, 7, 77, 1, 1, 1, 0 };

    public static final char[] OID_ltcHorPos = { 1, 13, 7, 78, 1, 1, 1, 0 };
    public static final char[] OID_ltcVertPos = { 1, 13, 7, 79, 1, 1, 1, 0 };
    public static final char[] OID_ltcGain = { 1, 13, 7, 80, 1, 1, 1, 0 };
    /**
     * Only two gains, x1 as 0 and x5 as 1, the same numbers they have in wfmGainMode. x10 and x2
     * have no LTC names.
     */
    public static final int ltcGain_gain_x1 = 0;
    public static final int ltcGain_gain_x5 = 1;

    public static final char[] OID_ltcVarGainEnable = { 1, 13, 7, 81, 1, 1, 1, 0 };
    public static final int ltcVarGainEnable_off = 0;
    public static final int ltcVarGainEnable_on = 1;
    public static final char[] OID_ltcVarGain = { 1, 13, 7, 82, 1, 1, 1, 0 };
    public static final char[] OID_ltcHMag = { 1, 13, 7, 83, 1, 1, 1, 0 };
    public static final int ltcHMag_off = 0;
    public static final int ltcHMag_on = 1;
    public static final char[] OID_ltcCenter = { 1, 13, 7, 84, 1, 1, 1, 0 };
    public static final int ltcCenter_off = 0;
    public static final int ltcCenter_on = 1;

    public static final char[] OID_timing = { 1, 13, 7, 85, 1, 1, 1, 0 };

    public static final char[] OID_timingH = { 1, 13, 7, 86, 1, 1, 1, 0 };
    public static final char[] OID_timingV = { 1, 13, 7, 87, 1, 1, 1, 0 };
    public static final char[] OID_relativeTo = { 1, 13, 7, 88, 1, 1, 1, 0 };
    public static final int relativeTo_rearPanel = 0;
    public static final int relativeTo_userOffset = 1;
    public static final char[] OID_saveOffset = { 1, 13, 7, 89, 1, 1, 1, 0 };

    public static final char[] OID_timingReference = { 1, 13, 7, 90, 1, 1, 1, 0 };
    public static final int timingReference_ext_reference = 0;
    public static final int timingReference_other_input = 1;

    public static final char[] OID_audioAnaDisp = { 1, 13, 7, 91, 1, 1, 1, 0 };

    public static final char[] OID_audAnaCurOutput = { 1, 13, 7, 92, 1, 1, 1, 0 };
    public static final char[] OID_audAnaBallistic = { 1, 13, 7, 93, 1, 1, 1, 0 };
    public static final int audAnaBallistic_truePeak = 0;
    public static final int audAnaBallistic_ppm1 = 1;
    public static final int audAnaBallistic_ppm2 = 2;
    public static final int audAnaBallistic_vu = 3;
    public static final int audAnaBallistic_loudness_F = 4;
    public static final int audAnaBallistic_loudness_S = 5;

    public static final char[] OID_audAnaPkHold = { 1, 13, 7, 94, 1, 1, 1, 0 };
    public static final char[] OID_audAnaErrorHoldTm = { 1, 13, 7, 95, 1, 1, 1, 0 };
    public static final char[] OID_audAnaOverLvl = { 1, 13, 7, 96, 1, 1, 1, 0 };
    public static final char[] OID_audAnaOverTm = { 1, 13, 7, 97, 1, 1, 1, 0 };
    public static final char[] OID_audAnaSilenceLvl = { 1, 13, 7, 98, 1, 1, 1, 0 };
    public static final char[] OID_audAnaSilenceTm = { 1, 13, 7, 99, 1, 1, 1, 0 };
    public static final char[] OID_audAnaProgLvl = { 1, 13, 7, 100, 1, 1, 1, 0 };
    public static final char[] OID_audAnaTestLvl = { 1, 13, 7, 101, 1, 1, 1, 0 };
    public static final char[] OID_audAnaCorrMtrSpd = { 1, 13, 7, 102, 1, 1, 1, 0 };
    public static final char[] OID_audAnaZeroDbMark = { 1, 13, 7, 103, 1, 1, 1, 0 };
    public static final int audAnaZeroDbMark_dBu = 0;
    public static final int audAnaZeroDbMark_peak_level = 1;
    public static final int audAnaZeroDbMark_test_level = 2;

    public static final char[] OID_audAnaMeterNum = { 1, 13, 7, 104, 1, 1, 1, 0 };

    public static final char[] OID_audAnaLvlTable = { 1, 13, 7, 105, 1, 1, 1, 0 };

    public static final char[] OID_audAnaLevel = { 1, 13, 7, 106, 1, 1, 1, 0 };
    public static final char[] OID_audAnaSilenceCount = { 1, 13, 7, 107, 1, 1, 1, 0 };
    public static final char[] OID_audAnaOverCount = { 1, 13, 7, 108, 1, 1, 1, 0 };
    public static final char[] OID_audAnaPeakLvl = { 1, 13, 7, 109, 1, 1, 1, 0 };
    public static final char[] OID_audAnaSessionPeak = { 1, 13, 7, 110, 1, 1, 1, 0 };
    public static final char[] OID_audAnaSessionHighLvl = { 1, 13, 7, 111, 1, 1, 1, 0 };
    public static final char[] OID_audAnaLeqAvg = { 1, 13, 7, 112, 1, 1, 1, 0 };
    public static final char[] OID_audAnaLeqSession = { 1, 13, 7, 113, 1, 1, 1, 0 };
    public static final char[] OID_audAnaCurLoudness = { 1, 13, 7, 114, 1, 1, 1, 0 };
    public static final char[] OID_audAnaLeqPairAvg = { 1, 13, 7, 115, 1, 1, 1, 0 };
    public static final char[] OID_audAnaLeqPairSession = { 1, 13, 7, 116, 1, 1, 1, 0 };
    public static final char[] OID_audAnaPairCurLoudness = { 1, 13, 7, 117, 1, 1, 1, 0 };
    public static final char[] OID_audAnaPkHoldSeg = { 1, 13, 7, 118, 1, 1, 1, 0 };
    public static final int audAnaPkHoldSeg_off = 0;
    public static final int audAnaPkHoldSeg_on = 1;
    public static final char[] OID_audAnaLvlMtrScale = { 1, 13, 7, 119, 1, 1, 1, 0 };
    public static final int audAnaLvlMtrScale_normal = 0;
    public static final int audAnaLvlMtrScale_custom = 1;

    public static final char[] OID_audAnaMeterType = { 1, 13, 7, 120, 1, 1, 1, 0 };
    public static final int audAnaMeterType_dbu = 0;
    public static final int audAnaMeterType_din = 1;
    public static final int audAnaMeterType_nordic = 2;
    public static final int audAnaMeterType_vu = 3;
    public static final int audAnaMeterType_ieee = 4;
    public static final int audAnaMeterType_bbc = 5;

    public static final char[] OID_audAnaLvlMtrHeight = { 1, 13, 7, 121, 1, 1, 1, 0 };
    public static final char[] OID_audAnaLvlMtrOffset = { 1, 13, 7, 122, 1, 1, 1, 0 };
    public static final char[] OID_audAnaGratStepSize = { 1, 13, 9, 1, 1, 1, 1, 0 };
    public static final char[] OID_audAnaLissAGC = { 1, 13, 9, 2, 1, 1, 1, 0 };
    public static final int audAnaLissAGC_off = 0;
    public static final int audAnaLissAGC_on = 1;

    public static final char[] OID_audAnaSessionCtrl = { 1, 13, 9, 3, 1, 1, 1, 0 };
    public static final int audAnaSessionCtrl_reset = 0;
    public static final int audAnaSessionCtrl_stop = 1;
    public static final int audAnaSessionCtrl_run = 2;

    public static final char[] OID_audAnaSessionRuntime = { 1, 13, 9, 4, 1, 1, 1, 0 };
    public static final char[] OID_audAnaChanLoudThreshold = { 1, 13, 9, 5, 1, 1, 1, 0 };
    public static final char[] OID_audAnaPgmLoudThreshold = { 1, 13, 9, 6, 1, 1, 1, 0 };

    public static final char[] OID_display = { 1, 13, 9, 7, 1, 1, 1, 0 };

    public static final char[] OID_currTile = { 1, 13, 9, 9, 1, 1, 1, 0 };
    /**
     * Zero-based: currTile_tile1 is 0, while fullScreen_tile_1 and tileIndex_tile1 are 1 for the
     * same tile. Tile n is n - 1 here and n in those sets.
     */
    public static final int currTile_tile1 = 0;
    public static final int currTile_tile2 = 1;
    public static final int currTile_tile3 = 2;
    public static final int currTile_tile4 = 3;

    /**
     * The display settings table is 1, 13, 21, 1, 1, 1, k. The k values are: wfmColor 1, gratColor
     * 2, rdOutColor 3, vgaOutput 4, freezeMode 5, pictRefreshMode 6, RGB brightup 7, composite
     * brightup 9, panelBacklight 10, luma brightup 11, intensities 12 to 14, pictBrightness 15,
     * backlight intensities 16 and 17, aspect ratios 18 and 19, displayThumbnail 20.
     */
    public static final char[] OID_gratIntensity = { 1, 13, 21, 1, 1, 1, 14, 0 };
    public static final char[] OID_rdOutIntensity = { 1, 13, 21, 1, 1, 1, 12, 0 };
    public static final char[] OID_gratColor = { 1, 13, 21, 1, 1, 1, 2, 0 };
    /**
     * Graticule and readout colours share 0 gold, 1 blue, 2 red. Waveform colour has its own set,
     * where 0 is green.
     */
    public static final int gratColor_gold = 0;
    public static final int gratColor_blue = 1;
    public static final int gratColor_red = 2;
    public static final char[] OID_rdOutColor = { 1, 13, 21, 1, 1, 1, 3, 0 };
    public static final int rdOutColor_gold = 0;
    public static final int rdOutColor_blue = 1;
    public static final int rdOutColor_red = 2;
    public static final char[] OID_wfmColor = { 1, 13, 21, 1, 1, 1, 1, 0 };
    public static final int wfmColor_green = 0;
    public static final int wfmColor_white = 1;
    public static final int wfmColor_pseudo = 2;
    public static final char[] OID_wfmIntensity = { 1, 13, 21, 1, 1, 1, 13, 0 };
    public static final char[] OID_fullScreen = { 1, 13, 9, 10, 1, 1, 1, 0 };
    public static final int fullScreen_tile_none = 0;
    public static final int fullScreen_tile_1 = 1;
    public static final int fullScreen_tile_2 = 2;
    public static final int fullScreen_tile_3 = 3;
    public static final int fullScreen_tile_4 = 4;
    public static final char[] OID_pictBrightness = { 1, 13, 21, 1, 1, 1, 15, 0 };
    public static final char[] OID_vgaOutput = { 1, 13, 21, 1, 1, 1, 4, 0 };
    public static final int vgaOutput_normal = 0;
    public static final int vgaOutput_dim = 1;
    public static final char[] OID_panelBacklight = { 1, 13, 21, 1, 1, 1, 10, 0 };
    public static final int panelBacklight_off = 0;
    public static final int panelBacklight_on = 1;
    public static final char[] OID_panelBklitIntensity = { 1, 13, 21, 1, 1, 1, 16, 0 };
    public static final char[] OID_lcdBklitIntensity = { 1, 13, 21, 1, 1, 1, 17, 0 };
    public static final char[] OID_pictBrtupRgbGamut = { 1, 13, 21, 1, 1, 1, 7, 0 };
    public static final int pictBrtupRgbGamut_off = 0;
    public static final int pictBrtupRgbGamut_on = 1;
    public static final char[] OID_pictBrtupCmpstGamut = { 1, 13, 21, 1, 1, 1, 9, 0 };
    public static final int pictBrtupCmpstGamut_off = 0;
    public static final int pictBrtupCmpstGamut_on = 1;
    public static final char[] OID_pictRefreshMode = { 1, 13, 21, 1, 1, 1, 6, 0 };
    public static final int pictRefreshMode_crt = 0;
    public static final int pictRefreshMode_lcd = 1;
    public static final int pictRefreshMode_interlace = 2;
    public static final char[] OID_pictBrtupLumaGamut = { 1, 13, 21, 1, 1, 1, 11, 0 };
    public static final int pictBrtupLumaGamut_off = 0;
    public static final int pictBrtupLumaGamut_on = 1;
    public static final char[] OID_freezeTable = { 1, 13, 9, 11, 1, 1, 1, 0 };
    public static final char[] OID_freeze = { 1, 13, 9, 12, 1, 1, 1, 0 };
    public static final int freeze_off = 0;
    public static final int freeze_on = 1;
    public static final char[] OID_freezeDelete = { 1, 13, 9, 13, 1, 1, 1, 0 };
    public static final int freezeDelete_off = 0;
    public static final int freezeDelete_on = 1;
    public static final char[] OID_freezeDisplayMode = { 1, 13, 9, 14, 1, 1, 1, 0 };
    public static final int freezeDisplayMode_live = 0;
    public static final int freezeDisplayMode_frozen = 1;
    public static final int freezeDisplayMode_both = 2;

    public static final char[] OID_freezeMode = { 1, 13, 21, 1, 1, 1, 5, 0 };
    public static final int freezeMode_global = 0;
    public static final int freezeMode_tile = 1;

    public static final char[] OID_vgaAspectRatio = { 1, 13, 21, 1, 1, 1, 18, 0 };
    public static final int vgaAspectRatio_normal = 0;
    public static final int vgaAspectRatio_ratio16x9 = 1;
    public static final char[] OID_displayThumbnail = { 1, 13, 21, 1, 1, 1, 20, 0 };
    public static final int displayThumbnail_off = 0;
    public static final int displayThumbnail_on = 1;
    public static final char[] OID_ccDisplayEnable = { 1, 13, 9, 15, 1, 1, 1, 0 };
    public static final int ccDisplayEnable_disable = 0;
    public static final int ccDisplayEnable_enable = 1;
    public static final char[] OID_ccEnableSafePictArea = { 1, 13, 9, 16, 1, 1, 1, 0 };
    public static final int ccEnableSafePictArea_disable = 0;
    public static final int ccEnableSafePictArea_enable = 1;
    public static final char[] OID_pixMonOpColSpaceSD = { 1, 13, 9, 17, 1, 1, 1, 0 };
    /**
     * The SD, HD and composite output colour spaces share 0 off, 1 YCbCr, 2 RGB.
     */
    public static final int pixMonOpColSpaceSD_off = 0;
    public static final int pixMonOpColSpaceSD_yCbCr = 1;
    public static final int pixMonOpColSpaceSD_rgb = 2;

    public static final char[] OID_pixMonOpColSpaceHD = { 1, 13, 9, 18, 1, 1, 1, 0 };
    public static final int pixMonOpColSpaceHD_off = 0;
    public static final int pixMonOpColSpaceHD_yCbCr = 1;
    public static final int pixMonOpColSpaceHD_rgb = 2;

    public static final char[] OID_pixMonOpColSpaceCpst = { 1, 13, 9, 19, 1, 1, 1, 0 };
    public static final int pixMonOpColSpaceCpst_off = 0;
    public static final int pixMonOpColSpaceCpst_yCbCr = 1;
    public static final int pixMonOpColSpaceCpst_rgb = 2;

    public static final char[] OID_vecIqAxis = { 1, 13, 9, 20, 1, 1, 1, 0 };
    /**
     * Extends sdiVecIqAxis's 0 off and 1 on with 2 (onIfSD), so only 0 and 1 carry across between
     * the two tags.
     */
    public static final int vecIqAxis_off = 0;
    public static final int vecIqAxis_on = 1;
    public static final int vecIqAxis_onIfSD = 2;

    public static final char[] OID_wfmGratUnits = { 1, 13, 9, 21, 1, 1, 1, 0 };
    /**
     * 0 auto, 1 mV, 2 IRE, 3 full-scale percent. sdiWfmGratUnits below has only 0 normal and 1
     * percent, so the percent choice is 3 here and 1 there.
     */
    public static final int wfmGratUnits_auto = 0;
    public static final int wfmGratUnits_mV = 1;
    public static final int wfmGratUnits_ire = 2;
    public static final int wfmGratUnits_fullScalePct = 3;
    public static final char[] OID_pictAspectRatio = { 1, 13, 21, 1, 1, 1, 19, 0 };
    public static final int pictAspectRatio_auto = 0;
    public static final int pictAspectRatio_ratio16x9 = 1;
    public static final char[] OID_pixMonOpCpst = { 1, 13, 9, 22, 1, 1, 1, 0 };
    public static final int pixMonOpCpst_off = 0;
    public static final int pixMonOpCpst_on = 1;
    public static final char[] OID_vecCompassRose = { 1, 13, 9, 23, 1, 1, 1, 0 };
    public static final int vecCompassRose_off = 0;
    public static final int vecCompassRose_on = 1;
    public static final char[] OID_wfmVertArea = { 1, 13, 9, 24, 1, 1, 1, 0 };
    public static final int wfmVertArea_normal = 0;
    public static final int wfmVertArea_maximum = 1;
    public static final char[] OID_sdiWfmGratUnits = { 1, 13, 9, 25, 1, 1, 1, 0 };
    public static final int sdiWfmGratUnits_normal = 0;
    public static final int sdiWfmGratUnits_percent = 1;
    public static final char[] OID_fieldSweepCursorLine = { 1, 13, 9, 26, 1, 1, 1, 0 };
    public static final int fieldSweepCursorLine_off = 0;
    public static final int fieldSweepCursorLine_on = 1;

    public static final char[] OID_comp = { 1, 13, 9, 27, 1, 1, 1, 0 };

    public static final char[] OID_compDcRestore = { 1, 13, 9, 28, 1, 1, 1, 0 };
    public static final int compDcRestore_off = 0;
    public static final int compDcRestore_slow = 1;
    public static final int compDcRestore_fast = 2;

    public static final char[] OID_compPalVector = { 1, 13, 9, 29, 1, 1, 1, 0 };
    public static final int compPalVector_normal = 0;
    public static final int compPalVector_plusV = 1;
    public static final char[] OID_compNtscSetup = { 1, 13, 9, 30, 1, 1, 1, 0 };
    public static final int compNtscSetup_off = 0;
    public static final int compNtscSetup_on = 1;
    public static final char[] OID_compSyncLockMode = { 1, 13, 9, 31, 1, 1, 1, 0 };
    public static final int compSyncLockMode_direct = 0;
    public static final int compSyncLockMode_afc = 1;
    public static final char[] OID_refSyncLockMode = { 1, 13, 9, 32, 1, 1, 1, 0 };
    public static final int refSyncLockMode_direct = 0;
    public static final int refSyncLockMode_afc = 1;
    public static final char[] OID_cableMeter = { 1, 13, 9, 33, 1, 1, 1, 0 };
    public static final char[] OID_cableType = { 1, 13, 9, 35, 1, 1, 1, 0 };
    /**
     * Values 0, 1, 2, 4, 5 and 6, with 3 unnamed. A table indexed by cable type needs a hole at 3,
     * and stepping through types by adding 1 from 2 lands on a value with no name.
     */
    public static final int cableType_belden_8281 = 0;
    public static final int cableType_belden_1694A = 1;
    public static final int cableType_belden_1505 = 2;
    public static final int cableType_belden_1855A = 4;
    public static final int cableType_canare_L_5CFB = 5;
    public static final int cableType_image_1000 = 6;

    public static final char[] OID_cableLoss = { 1, 13, 9, 36, 1, 1, 1, 0 };

    public static final char[] OID_approxCableLen = { 1, 13, 9, 37, 1, 1, 1, 0 };

    public static final char[] OID_sourceLevel = { 1, 13, 9, 38, 1, 1, 1, 0 };

    public static final char[] OID_srcLevelMaxLimit = { 1, 13, 9, 39, 1, 1, 1, 0 };
    public static final char[] OID_srcLevelMinLimit = { 1, 13, 9, 40, 1, 1, 1, 0 };

    public static final char[] OID_cableLossLimitSd = { 1, 13, 9, 41, 1, 1, 1, 0 };

    public static final char[] OID_cableLossLimitHd = { 1, 13, 9, 42, 1, 1, 1, 0 };

    public static final char[] OID_cableLossLimit3G = { 1, 13, 9, 43, 1, 1, 1, 0 };

    public static final char[] OID_cableLenLimit3G = { 1, 13, 9, 44, 1, 1, 1, 0 };

    public static final char[] OID_eyeFixedHMag = { 1, 13, 9, 45, 1, 1, 1, 0 };
    /**
     * Eye magnification has its own order, x1, x2, x5, x10, bestview at 0 to 4, unlike
     * jitFixedHMag just below, where 1 is x10.
     */
    public static final int eyeFixedHMag_gain_x1 = 0;
    public static final int eyeFixedHMag_gain_x2 = 1;
    public static final int eyeFixedHMag_gain_x5 = 2;
    public static final int eyeFixedHMag_gain_x10 = 3;
    public static final int eyeFixedHMag_gain_bestview = 4;
    public static final char[] OID_jitFixedHMag = { 1, 13, 9, 46, 1, 1, 1, 0 };
    public static final int jitFixedHMag_gain_x1 = 0;
    public static final int jitFixedHMag_gain_x10 = 1;
    public static final int jitFixedHMag_gain_x20 = 2;
    public static final int jitFixedHMag_gain_x50 = 3;
    public static final int jitFixedHMag_gain_bestview = 4;
    public static final int jitFixedHMag_gain_x25 = 5;

/* Web UI tag identifiers and their selectable values for the bowtie, datalist, PixMon, preset,
   capture, print, front panel, ancillary data, and loudness controls. */
	 public static final char[] OID_bowtie = { 1, 13, 9, 47, 1, 1, 1, 0 };
	/**
	 * The bowtie mode values use the prefix bowtieSweep_ rather than bowtieMode_. They are 0
	 * parade and 1 overlay, the same numbers as wfmMode.
	 */
	public static final char[] OID_bowtieMode = { 1, 13, 9, 48, 1, 1, 1, 0 };
	
	public static final int bowtieSweep_parade = 0;
	public static final int bowtieSweep_overlay = 1;
	
	
	
	public static final char[] OID_bowtieHGain = { 1, 13, 9, 49, 1, 1, 1, 0 };
	/**
	 * Values for OID_bowtieHGain under the prefix bowtie_hmag_, numbered like bowtieFixedHMag: x1
	 * 0 up to x50 3, bestview 4, x25 5.
	 */
	public static final int bowtie_hmag_x1 = 0;
	public static final int bowtie_hmag_x10 = 1;
	public static final int bowtie_hmag_x20 = 2;
	public static final int bowtie_hmag_x50 = 3;
	public static final int bowtie_hmag_bestview = 4;
	public static final int bowtie_hmag_x25 = 5;
	
	public static final char[] OID_bowtieVarGainEnable = { 1, 13, 9, 50, 1, 1, 1, 0 };
	public static final int bowtieVarGainEnable_off = 0;
	public static final int bowtieVarGainEnable_on = 1;
	
	public static final char[] OID_bowtieVGain = { 1, 13, 9, 51, 1, 1, 1, 0 };
	/**
	 * Values for OID_bowtieVGain, in the same order as wfmGainMode, with x2 last at 3.
	 */
	public static final int bowtie_Vgain_x1 = 0;
	public static final int bowtie_Vgain_x5 = 1;
	public static final int bowtie_Vgain_x10 = 2;
	public static final int bowtie_Vgain_x2 = 3;
	
	public static final char[] OID_bowtieVarGain = { 1, 13, 9, 52, 1, 1, 1, 0 };
	
	public static final char[] OID_bowtieSweepMode = { 1, 13, 9, 53, 1, 1, 1, 0 };
	public static final int bowtieSweepMode_h1 = 1;
	public static final int bowtieSweepMode_h2 = 2;
	public static final int bowtieSweepMode_f1 = 3;
	public static final int bowtieSweepMode_f2 = 4;
	
	public static final char[] OID_bowtieCursorMode = { 1, 13, 9, 54, 1, 1, 1, 0 };
	public static final int bowtieCursorMode_volt = 0;
	public static final int bowtieCursorMode_time = 1;
	public static final int bowtieCursorMode_voltAndTime = 2;
	
	public static final char[] OID_bowtieCursorActive = { 1, 13, 9, 55, 1, 1, 1, 0 };
	public static final int bowtieCursorActive_off = 0;
	public static final int bowtieCursorActive_on = 1;
	
	public static final char[] OID_bowtieCursorH1Pos = { 1, 13, 9, 56, 1, 1, 1, 0 };
	public static final char[] OID_bowtieCursorH2Pos = { 1, 13, 9, 57, 1, 1, 1, 0 };
	public static final char[] OID_bowtieCursorV1Pos = { 1, 13, 9, 58, 1, 1, 1, 0 };
	public static final char[] OID_bowtieCursorV2Pos = { 1, 13, 9, 59, 1, 1, 1, 0 };
	public static final char[] OID_bowtieCursorHDelta = { 1, 13, 9, 60, 1, 1, 1, 0 };
	public static final char[] OID_bowtieCursorVDelta = { 1, 13, 9, 61, 1, 1, 1, 0 };
	
	public static final char[] OID_bowtieHorPos = { 1, 13, 9, 62, 1, 1, 1, 0 };
	public static final char[] OID_bowtieVertPos = { 1, 13, 9, 63, 1, 1, 1, 0 };
	
	public static final char[] OID_bowtieCenter = { 1, 13, 9, 64, 1, 1, 1, 0 };
	public static final int bowtieCenter_off = 0;
	public static final int bowtieCenter_on = 1;
	
	
	public static final char[] OID_datalist = { 1, 13, 9, 65, 1, 1, 1, 0 };
	public static final char[] OID_datalistTable = { 1, 13, 9, 66, 1, 1, 1, 0 };
	public static final char[] OID_datalistMode = { 1, 13, 9, 67, 1, 1, 1, 0 };
	public static final int datalistMode_video = 0;
	public static final int datalistMode_data = 1;
	
	public static final char[] OID_datalistFormat = { 1, 13, 9, 68, 1, 1, 1, 0 };
	/**
	 * 0 binary, 1 decimal, 2 hex. chanStatusFmt uses 0 for text and 1 for hex, so hex is 2 here
	 * and 1 there.
	 */
	public static final int datalistFormat_bin = 0;
	public static final int datalistFormat_dec = 1;
	public static final int datalistFormat_hex = 2;
	
	
	public static final char[] OID_datalistTraces = { 1, 13, 9, 69, 1, 1, 1, 0 };
	public static final char[] OID_datalistLink = { 1, 13, 9, 70, 1, 1, 1, 0 };
	public static final int datalistLink_linkA = 0;
	public static final int datalistLink_linkB = 1;
	public static final int datalistLink_combined = 2;
	
	
	public static final char[] OID_pixMonSdiOut = { 1, 13, 9, 71, 1, 1, 1, 0 };
	public static final int pixMonSdiOut_pixmon = 0;
	public static final int pixMonSdiOut_loopA = 1;
	public static final int pixMonSdiOut_loopB = 2;
	public static final int pixMonSdiOut_recoveredClock = 3;
	public static final int pixMonSdiOut_TestSignal = 4;
	public static final int pixMonSdiOut_TestSignal_AutoFormat = 5;
	
	public static final char[] OID_pixMonLinkSelect = { 1, 13, 9, 72, 1, 1, 1, 0 };
	public static final int pixMonLinkSelect_LinksCombined =0;
	public static final int pixMonLinkSelect_LinkA =1;
	public static final int pixMonLinkSelect_LinkB =2;
	
	public static final char[] OID_pixMonChanSelect = { 1, 13, 9, 73, 1, 1, 1, 0 };
	public static final int pixMonChanSelect_Chan1 =0;
	public static final int pixMonChanSelect_Chan2 =1;
	
	
	public static final char[] OID_presetTable = { 1, 13, 9, 74, 1, 1, 1, 0 };
 
	public static final char[] OID_presetName = { 1, 13, 9, 75, 1, 1, 1, 0 };
	public static final char[] OID_presetValid = { 1, 13, 9, 76, 1, 1, 1, 0 };
	
	public static final char[] OID_presetGroupTable = { 1, 13, 9, 77, 1, 1, 1, 0 };
	
	public static final char[] OID_presetGroupName = { 1, 13, 9, 78, 1, 1, 1, 0 };
	
	public static final char[] OID_presetMaxSupported = { 1, 13, 9, 79, 1, 1, 1, 0 };
	
	public static final char[] OID_presetGroupMaxSupported = { 1, 13, 9, 80, 1, 1, 1, 0 };
					 
	
	public static final char[] OID_ifbStartCapture ={ 1, 13, 9, 81, 1, 1, 1, 0 };
	
	
	/**
	 * 0 now, 1 on trigger, 2 none. None is the highest value here, whereas most value sets in the
	 * interface put none or off at 0.
	 */
	public static final int ifbStartCapture_now = 0;
	public static final int ifbStartCapture_onTrigger = 1;
	public static final int ifbStartCapture_none = 2;
	
	
	
	public static final char[] OID_ifbTriggerMode ={ 1, 13, 9, 82, 1, 1, 1, 0 };
	public static final char[] OID_ifbCaptureType ={ 1, 13, 9, 83, 1, 1, 1, 0 };
	
	/**
	 * The capture type, trigger and delete values leave out the underscore between tag and choice
	 * (ifbCaptureTypeBuffer, not ifbCaptureType_buffer). A search on a tag name followed by _ does
	 * not find them.
	 */
	public static final int ifbCaptureTypeBuffer = 0;
	public static final int ifbCaptureTypeFreeze = 1;
	
	public static final char[] OID_ifbTrigger ={ 1, 13, 9, 84, 1, 1, 1, 0 };
	
	public static final int ifbTriggerRun = 0;
	public static final int ifbTriggerStop = 1;
	
	public static final char[] OID_ifbDeleteAndCapture ={ 1, 13, 9, 85, 1, 1, 1, 0 };
	
	public static final int ifbDeleteAndCaptureNone = 0;
	public static final int ifbDeleteAndCapture = 1;
	
	public static final char[] OID_pictqual = { 1, 13, 9, 86, 1, 1, 1, 0 };
	/**
	 * The black and frozen-frame detection settings, 87 to 99, have no value constants. Each
	 * detector's area tags run width, height, horizontal offset, vertical offset: black 91 to 94,
	 * frozen 95 to 98. This is the reverse of the custom safe-area group, which numbers height
	 * before width.
	 */
	public static final char[] OID_blackDuration = { 1, 13, 9, 87, 1, 1, 1, 0 };
	public static final char[] OID_frozenFrameDuration = { 1, 13, 9, 88, 1, 1, 1, 0 };
	public static final char[] OID_blackLevelThreshold = { 1, 13, 9, 89, 1, 1, 1, 0 };
	public static final char[] OID_frozenFrameLevelThreshold = { 1, 13, 9, 90, 1, 1, 1, 0 };
	public static final char[] OID_blackAreaWidth = { 1, 13, 9, 91, 1, 1, 1, 0 };
	public static final char[] OID_blackAreaHeight = { 1, 13, 9, 92, 1, 1, 1, 0 };
	public static final char[] OID_blackAreaHOffset = { 1, 13, 9, 93, 1, 1, 1, 0 };
	public static final char[] OID_blackAreaVOffset = { 1, 13, 9, 94, 1, 1, 1, 0 };
	public static final char[] OID_frozenFrameAreaWidth = { 1, 13, 9, 95, 1, 1, 1, 0 };
	public static final char[] OID_frozenFrameAreaHeight = { 1, 13, 9, 96, 1, 1, 1, 0 };
	public static final char[] OID_frozenFrameAreaHOffset = { 1, 13, 9, 97, 1, 1, 1, 0 };
	public static final char[] OID_frozenFrameAreaVOffset = { 1, 13, 9, 98, 1, 1, 1, 0 };
	public static final char[] OID_percentFrozenThreshold = { 1, 13, 9, 99, 1, 1, 1, 0 };

	
	public static final char[] OID_printPageLimit = { 1, 13, 9, 100, 1, 1, 1, 0 };
	/**
	 * Positions 0 to 5 for 10, 20, 50, 100, 200 and 500 pages. The page count is not the value, so
	 * a 50-page limit is sent as 2.
	 */
	public static final int printPageLimit_10p = 0;
	public static final int printPageLimit_20p = 1;
	public static final int printPageLimit_50p = 2;
	public static final int printPageLimit_100p = 3;
	public static final int printPageLimit_200p = 4;
	public static final int printPageLimit_500p = 5;
	
	public static final char[] OID_printerName = { 1, 13, 9, 101, 1, 1, 1, 0 };
	public static final char[] OID_printerModelname = { 1, 13, 9, 102, 1, 1, 1, 0 };
	public static final char[] OID_printerDeviceUri = { 1, 13, 9, 103, 1, 1, 1, 0 };
	
	/**
	 * The held-key values repeat fpKeyPress number for number, including the shared 20, 31 and 32
	 * and the out-of-order presets. A key code from one tag therefore names the same key in the
	 * other.
	 */
	public static final char[] OID_fpKeyHeld = { 1, 13, 9, 104, 1, 1, 1, 0 };
	
	public static final int fpKeyHeld_none = 0;       //! none (value 0)

	public static final int fpKeyHeld_tile1 = 1;  //=ui_tag_mif.H
	public static final int fpKeyHeld_tile2 = 2;  //=ui_tag_mif.H  + 1
	public static final int fpKeyHeld_tile3 = 3;  //=ui_tag_mif.H  + 2
	public static final int fpKeyHeld_tile4 = 4;  //=ui_tag_mif.H  + 3
	public static final int fpKeyHeld_toggleFS = 5;

	public static final int fpKeyHeld_waveform = 6;  //=ui_tag_mif.H  + 5

	public static final int fpKeyHeld_picture = 7;  //=ui_tag_mif.H  + 6

	public static final int fpKeyHeld_gamut = 8;  //=ui_tag_mif.H  + 7

    public static final int fpKeyHeld_vector = 9;  //=ui_tag_mif.H  + 8

    public static final int fpKeyHeld_audio = 10;  //=ui_tag_mif.H  + 9

    public static final int fpKeyHeld_status = 11;   

    public static final int fpKeyHeld_measure = 12;  //=ui_tag_mif.H  + 11

    public static final int fpKeyHeld_other = 13;  //=ui_tag_mif.H  + 12

  
    public static final int fpKeyHeld_eye = 14; //=ui_tag_mif.H  + 13 

    public static final int fpKeyHeld_gain = 52;

    public static final int fpKeyHeld_gainX5 = 18;  //ui_tag_mif.H+17

   public static final int fpKeyHeld_var = 19;  //ui_tag_mif.H +18

	public static final int fpKeyHeld_line = 20;  //ui_tag_mif.H +19

	public static final int fpKeyHeld_field = 21;  //=ui_tag_mif.H+20

   public static final int fpKeyHeld_mag = 20;  //=ui_tag_mif.H+19             
   
    public static final int fpKeyHeld_preset1 = 25;   //=ui_tag_mif.H+24 

    public static final int fpKeyHeld_preset2 = 28;   //=ui_tag_mif.H+27

    public static final int fpKeyHeld_preset3 = 26;   //=ui_tag_mif.H+25

    public static final int fpKeyHeld_preset4 = 29;   //=ui_tag_mif.H+28 

    public static final int fpKeyHeld_preset5 = 27;   //=ui_tag_mif.H+26 


    public static final int fpKeyHeld_preset6 = 30;   //=ui_tag_mif.H+29 

    public static final int fpKeyHeld_preset7 = 31;   //=ui_tag_mif.H+30 

    public static final int fpKeyHeld_preset8 = 32;   //=ui_tag_mif.H+31 

	public static final int fpKeyHeld_inAcav = 31;  //ui_tag_mif.H+30

 	public static final int fpKeyHeld_inBcav = 32;  //=ui_tag_mif.H+31

	public static final int fpKeyHeld_inA601 = 31;  //ui_tag_mif.H+30

	public static final int fpKeyHeld_inB601 = 32;  //=ui_tag_mif.H+31

	public static final int fpKeyHeld_inAcomposite = 33;  //=ui_tag_mif.H+32

	public static final int fpKeyHeld_inBcomposite = 34;  //=ui_tag_mif.H+33


  public static final int fpKeyHeld_freeze = 37;  //=ui_tag_mif.H+36
   
  public static final int fpKeyHeld_ref = 38;  //=ui_tag_mif.H+37

  public static final int fpKeyHeld_linesel = 39;  //ui_tag_mif.H+38

  public static final int fpKeyHeld_help = 41;  //ui_tag_mif.H+40

    public static final int fpKeyHeld_config = 42;  //=ui_tag_mif.H+41

    public static final int fpKeyHeld_cursor = 43;  //=ui_tag_mif.H+42

    public static final int fpKeyHeld_up = 44; //=ui_tag_mif.H+43

    public static final int fpKeyHeld_right = 45;  //=ui_tag_mif.H+44

    public static final int fpKeyHeld_left = 46;   //=ui_tag_mif.H+45

    public static final int fpKeyHeld_down = 47;   //=ui_tag_mif.H+46

    public static final int fpKeyHeld_select = 48;  //=ui_tag_mif.H+47


    public static final int fpKeyHeld_display = 49; //=ui_tag_mif.H+48
    public static final int fpKeyHeld_main = 50;    //=ui_tag_mif.H+49     
    public static final int fpKeyHeld_sweep = 51; //=ui_tag_mif.H+50

            
 
    public static final int fpKeyHeld_power = 53;         //=ui_tag_mif.H+52  

	public static final int fpKeyHeld_preset = 54;  //=ui_tag_mif.H+53

    public static final int fpKeyHeld_capture = 55;  //=ui_tag_mif.H+54

	public static final int fpKeyHeld_genknobcw = 56;

    public static final int fpKeyHeld_genknobccw = 57;

	public static final int fpKeyHeld_vertknobcw = 58;

    public static final int fpKeyHeld_vertknobccw = 59;

    public static final int fpKeyHeld_horknobcw = 60;

    public static final int fpKeyHeld_horknobccw = 61;
    
    
    /***** ancillary data setup *****/
    public static final char[] OID_anc = { 1, 13, 9, 105, 1, 1, 1, 0 };
    
    /**
     * These two values carry the prefix ancWatch_ and follow OID_anc. No tag is named plainly
     * ancWatch; the nearby tags are OID_ancWatchResetToDefault and OID_ancWatchConfig1 and 2.
     */
    public static final int ancWatch_off = 0;
    public static final int ancWatch_on = 1;
    
    
    public static final char[] OID_ancWatchResetToDefault = { 1, 13, 9, 106, 1, 1, 1, 0 };
    /**
     * Eight user types, each a name, DID and SDID tag in that order on consecutive numbers,
     * starting with type 1 at 9, 107. Type 6 straddles the move to group 10 (name at 9, 122, DID
     * at 10, 1). Type 8's SDID is 10, 9 because 8 is skipped.
     */
    public static final char[] OID_ancUserTypeName1 = { 1, 13, 9, 107, 1, 1, 1, 0 };
    public static final char[] OID_ancUserTypeDid1 = { 1, 13, 9, 108, 1, 1, 1, 0 };
    public static final char[] OID_ancUserTypeSdid1 = { 1, 13, 9, 109, 1, 1, 1, 0 };
    public static final char[] OID_ancUserTypeName2 = { 1, 13, 9, 110, 1, 1, 1, 0 };
    public static final char[] OID_ancUserTypeDid2 = { 1, 13, 9, 111, 1, 1, 1, 0 };
    public static final char[] OID_ancUserTypeSdid2 = { 1, 13, 9, 112, 1, 1, 1, 0 };
    public static final char[] OID_ancUserTypeName3 = { 1, 13, 9, 113, 1, 1, 1, 0 };
    public static final char[] OID_ancUserTypeDid3 = { 1, 13, 9, 114, 1, 1, 1, 0 };
    public static final char[] OID_ancUserTypeSdid3 = { 1, 13, 9, 115, 1, 1, 1, 0 };
    public static final char[] OID_ancUserTypeName4= { 1, 13, 9, 116, 1, 1, 1, 0 };
    public static final char[] OID_ancUserTypeDid4= { 1, 13, 9, 117, 1, 1, 1, 0 };
    public static final char[] OID_ancUserTypeSdid4 = { 1, 13, 9, 118, 1, 1, 1, 0 };
    public static final char[] OID_ancUserTypeName5 = { 1, 13, 9, 119, 1, 1, 1, 0 };
    public static final char[] OID_ancUserTypeDid5 = { 1, 13, 9, 120, 1, 1, 1, 0 };
    public static final char[] OID_ancUserTypeSdid5 = { 1, 13, 9, 121, 1, 1, 1, 0 };
    public static final char[] OID_ancUserTypeName6 = { 1, 13, 9, 122, 1, 1, 1, 0 };
    public static final char[] OID_ancUserTypeDid6 = { 1, 13, 10, 1, 1, 1, 1, 0 };
    public static final char[] OID_ancUserTypeSdid6 = { 1, 13, 10, 2, 1, 1, 1, 0 };
    public static final char[] OID_ancUserTypeName7 = { 1, 13, 10, 3, 1, 1, 1, 0 };
    public static final char[] OID_ancUserTypeDid7 = { 1, 13, 10, 4, 1, 1, 1, 0 };
    public static final char[] OID_ancUserTypeSdid7 = { 1, 13, 10, 5, 1, 1, 1, 0 };
    public static final char[] OID_ancUserTypeName8 = { 1, 13, 10, 6, 1, 1, 1, 0 };
    public static final char[] OID_ancUserTypeDid8 = { 1, 13, 10, 7, 1, 1, 1, 0 };
    public static final char[] OID_ancUserTypeSdid8 = { 1, 13, 10, 9, 1, 1, 1, 0 };
    
    public static final char[] OID_ancWatchConfig1= { 1, 13, 10, 10, 1, 1, 1, 0 };
    public static final char[] OID_ancWatchConfig2 = { 1, 13, 10, 11, 1, 1, 1, 0 };
    public static final char[] OID_ancViewMode = { 1, 13, 10, 12, 1, 1, 1, 0 };
   
    public static final int ancViewMode_watchlist = 0;
    public static final int ancViewMode_all = 1;
   
    public static final char[] OID_ancResetSession = { 1, 13, 10, 13, 1, 1, 1, 0 };
    
	public static final char[] OID_audLoudSession = { 1, 13, 10, 14, 1, 1, 1, 0 };
	public static final char[] OID_audLoudGraphScale = { 1, 13, 10, 15, 1, 1, 1, 0 };
	/**
	 * Ten spans numbered 0 to 9 in rising length. The value is a position in that list; for
	 * example, 15Min is 3 and 15Hr is 8.
	 */
	public static final int audLoudGraphScale_90Sec = 0;
	public static final int audLoudGraphScale_180Sec = 1;
	public static final int audLoudGraphScale_7p5Min = 2;
	public static final int audLoudGraphScale_15Min = 3;
	public static final int audLoudGraphScale_30Min = 4;
	public static final int audLoudGraphScale_90Min = 5;
	public static final int audLoudGraphScale_3Hr = 6;
	public static final int audLoudGraphScale_7p5Hr = 7;
	public static final int audLoudGraphScale_15Hr = 8;
	public static final int audLoudGraphScale_30Hr = 9;
	public static final char[] OID_audLoudGraphGain = { 1, 13, 10, 16, 1, 1, 1, 0 };
	public static final int audLoudGraphGain_0to60 = 0;
	public static final int audLoudGraphGain_8to40 = 1;
	public static final int audLoudGraphGain_12to36 = 2;
	public static final char[] OID_audLoudSaveHistoryToUSB = { 1, 13, 10, 17, 1, 1, 1, 0 };
	public static final char[] OID_audLoudHistoryReset = { 1, 13, 10, 18, 1, 1, 1, 0 };
	public static final char[] OID_audLoudAllSessionReset = { 1, 13, 10, 19, 1, 1, 1, 0 };
	
	
	public static final char[] OID_loudnessConfig = { 1, 13, 10, 20, 1, 1, 1, 0 };
		/**
		 * Values 0 to 3 for the four presets. This is the first of the loudness configuration
		 * tags, which take 21 to 39 in group 10 with 34 skipped. They are indented under
		 * OID_loudnessConfig at 20, though indentation has no meaning to the compiler.
		 */
		public static final char[] OID_loudnessPreset = { 1, 13, 10, 21, 1, 1, 1, 0 };
		public static final int loudnessPreset_ATSC_A85 = 0;
		public static final int loudnessPreset_EBU_R128 = 1;
		public static final int loudnessPreset_EBU_R128_WLR = 2;
		public static final int loudnessPreset_IEC_A = 3;
		public static final char[] OID_loudnessMomIntegTime = { 1, 13, 10, 22, 1, 1, 1, 0 };
		/**
		 * 0 is 125 ms and 1 is 400 ms. The number is a choice, not milliseconds.
		 */
		public static final int loudnessMomIntegTime_125ms = 0;
		public static final int loudnessMomIntegTime_400ms = 1;
		public static final char[] OID_loudnessAvgIntegTime = { 1, 13, 10, 23, 1, 1, 1, 0 };
		public static final char[] OID_loudnessBallistics = { 1, 13, 10, 24, 1, 1, 1, 0 };
		public static final int loudnessBallistics_shortAverage = 0;
		public static final int loudnessBallistics_longAverage = 1;
		public static final int loudnessBallistics_ungatedLong = 2;
		public static final int loudnessBallistics_IEC_F = 3;
		public static final int loudnessBallistics_IEC_S = 4;
		public static final int loudnessBallistics_EBU_M = 5;
		public static final char[] OID_loudnessChannelWeighting = { 1, 13, 10, 25, 1, 1, 1, 0 };
		/**
		 * Values for OID_loudnessChannelWeighting under the shorter prefix channelWeighting_.
		 * Custom is 0, so a zero-initialised setting selects custom weighting.
		 */
		public static final int channelWeighting_custom = 0;
		public static final int channelWeighting_flat = 1;
		public static final int channelWeighting_noLFE = 2;
		public static final int channelWeighting_LKFS = 3;
		public static final char[] OID_loudnessMeterHeight = { 1, 13, 10, 26, 1, 1, 1, 0 };
		public static final char[] OID_loudnessMeterOffset = { 1, 13, 10, 27, 1, 1, 1, 0 };
		public static final char[] OID_loudnessMeterStepSize = { 1, 13, 10, 28, 1, 1, 1, 0 };
		public static final char[] OID_loudnessPgmQuietLvl = { 1, 13, 10, 29, 1, 1, 1, 0 };
		public static final char[] OID_loudnesstgtDNDelta = { 1, 13, 10, 30, 1, 1, 1, 0 };
		public static final char[] OID_loudnessTarget = { 1, 13, 10, 31, 1, 1, 1, 0 };
		public static final char[] OID_loudnesstgtLevelHigh = { 1, 13, 10, 32, 1, 1, 1, 0 };
		public static final char[] OID_loudnesstgtLevelLow = { 1, 13, 10, 33, 1, 1, 1, 0 };
		public static final char[] OID_loudnessSet0Lumark = { 1, 13, 10, 35, 1, 1, 1, 0 };
		public static final int loudnessSet0Lumark_fullScale = 0;
		public static final int loudnessSet0Lumark_targetLoud = 1;
		public static final char[] OID_loudnessGatingType = { 1, 13, 10, 36, 1, 1, 1, 0 };
		public static final int loudnessGatingType_disabled = 0;
		public static final int loudnessGatingType_SafetyOnly = 1;
		public static final int loudnessGatingType_relative = 2;
		public static final char[] OID_loudnessSafetyGateLvl = { 1, 13, 10, 37, 1, 1, 1, 0 };
		public static final char[] OID_loudnessRelativeGateLvl = { 1, 13, 10, 38, 1, 1, 1, 0 };
		public static final char[] OID_loudnessAtoDConversion = { 1, 13, 10, 39, 1, 1, 1, 0 };
		
		public static final char[] OID_wfmMonMibVer = { 1, 13, 10, 40, 1, 1, 1, 0 };

		// HDMI audio A and B (AudioInputOutputHDMIAPanel, AudioInputOutputHDMIBPanel)
		public static final char[] OID_audHDMI_A_Format = { 1, 13, 10, 41, 1, 1, 1, 0 };
		/**
		 * The HDMI A and B tags come in pairs on consecutive numbers from 41 to 50: format, bar
		 * input, active channels, program configuration, surround map. No value constants are
		 * declared beside them. The only constants named for program configuration and surround
		 * mapping are the audProgCfg and audSurMap values above.
		 */
		public static final char[] OID_audHDMI_B_Format = { 1, 13, 10, 42, 1, 1, 1, 0 };
		public static final char[] OID_audhdmi_A_BarInput = { 1, 13, 10, 43, 1, 1, 1, 0 };
		public static final char[] OID_audhdmi_B_BarInput = { 1, 13, 10, 44, 1, 1, 1, 0 };
		public static final char[] OID_audHDMI_A_ActvChannels = { 1, 13, 10, 45, 1, 1, 1, 0 };
		public static final char[] OID_audHDMI_B_ActvChannels = { 1, 13, 10, 46, 1, 1, 1, 0 };
		public static final char[] OID_audProgCfgHDMIA = { 1, 13, 10, 47, 1, 1, 1, 0 };
		public static final char[] OID_audProgCfgHDMIB = { 1, 13, 10, 48, 1, 1, 1, 0 };
		public static final char[] OID_audSurMapHDMIA = { 1, 13, 10, 49, 1, 1, 1, 0 };
		public static final char[] OID_audSurMapHDMIB = { 1, 13, 10, 50, 1, 1, 1, 0 };

}
