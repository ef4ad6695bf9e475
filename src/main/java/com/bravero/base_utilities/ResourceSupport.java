package com.bravero.base_utilities;

/**
 * The host's resource helper handed to plug-ins (the wallet) at their start; one instance.
 */
public class ResourceSupport {

    private static final ResourceSupport instance = new ResourceSupport();

    public static ResourceSupport getInstance() {
        return instance;
    }
}
