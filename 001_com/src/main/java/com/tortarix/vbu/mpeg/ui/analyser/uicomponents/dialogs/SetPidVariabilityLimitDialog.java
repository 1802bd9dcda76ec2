/*
 * Declares an empty class with no fields, methods or explicit constructors.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs;

public class SetPidVariabilityLimitDialog
{
}
