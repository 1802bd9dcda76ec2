package com.tortarix.vbu.mpeg.api.system;

import java.util.Set;

/**
 * This listener will alert Player to any changes that come in from other users.
 *
 */
public interface UserPermissionsListener {

    /**
     * Notifies Player of new permissions.
     * @param permissions The permissions this player is allowed to access.
     */
    public void userPermissionsChange(Set<UserPermission> permissions);
}
