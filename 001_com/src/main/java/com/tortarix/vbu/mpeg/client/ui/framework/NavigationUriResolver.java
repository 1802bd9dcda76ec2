package com.tortarix.vbu.mpeg.client.ui.framework;

import java.net.URI;

/**
 * A component that is capable of resolving URI to a navigation command.
 */
public interface NavigationUriResolver
{
    /**
     * Returns null when the URI cannot be resolved.
     */
    NavigationCommand resolveURI(URI uri);
}
