/*
 * Declares a public class that has no fields or methods at all.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs;

public class GeneralPreferencesGroup
{
}
