package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree.customsearch;

/**
 * Used to validate the names of elements being added to or renamed within the
 * query tree.
 */
public interface NameValidator
{
    /**
     * Only Valid overrides isValid to return true. Any added constant is treated as invalid unless
     * it overrides isValid too.
     */
    public static enum Result
    {
        Valid
        {
            @Override
            public boolean isValid()
            {
                return true;
            }
        },
        Duplicate,
        InvalidCharacters;

        public boolean isValid()
        {
            return false;   // The sub-class that can actually be valid overrides this
        }
    }

    /**
     * Validates the given name and returns a response telling whether it is
     * acceptable. Valid will be returned if the name is a valid name. Duplicate
     * will be returned if this name already exists within the child elements of
     * this list item. InvalidCharacters will be returned if the chosen
     * identifier is not valid.
     *
     * @param name
     *            The name to be validated.
     * @return Result object indicating whether the requested name is valid.
     */
    Result validate(String name);

    /**
     * @return A valid name that can be used as the default when creating a new
     *         element.
     */
    String generateValidName();
}
