package com.tortarix.vbu.mpeg.impl.physical;

/**
 * Class to handle parameters where parameter modification requires a custom handler
 */
class CustomParameterHandler
{
  /**
   * The ID of the parameter to be managed
   */
  final String id;

  /**
   * The human readable name of the parameter
   */
  final String name;

  /**
   * static array of the known handlers Because this is a known list, it's less
   * work to store it here and do it manually
   */
  private static final CustomParameterHandler[] customHandlers = {
      new CustomParameterHandler("PMU", "Ping Control"),
      new CustomParameterHandler("PIP", "Ping IP"),
      new CustomParameterHandler("SMK", "Subnet Mask"),
      new CustomParameterHandler("GTW", "Gateway"),
      new CustomParameterHandler("ESR", "All Session Tests"),
      new CustomParameterHandler("IGB", "Insert/Join"),
      new CustomParameterHandler("IGC", "Delete"),
      new CustomParameterHandler("QMA", "Multicast Address"),
      new CustomParameterHandler("QME", "Multicast"),
      new CustomParameterHandler("QMS", "Source Address")
  };

  /**
   * Internal constructor
   * 
   * @param id
   *          the parameter ID to look for
   * @param name
   *          the human readable parameter Name
   */
  CustomParameterHandler(final String id, final String name)
  {
    this.id = id;
    this.name = name;
  }

  /**
   * Gets the custom handler with a given ID
   * 
   * @param id
   *          the ID of the required handler
   * @return the handler, or null if none was found.
   */
  public static CustomParameterHandler findCustomHandler(final String id)
  {
    // A linear scan that returns the first handler with an equal ID, or null when none matches. A
    // null id throws.
    for (CustomParameterHandler handler : customHandlers)
    {
      if (id.equals(handler.id))
      {
        return handler;
      }
    }
    return null;
  }
}
