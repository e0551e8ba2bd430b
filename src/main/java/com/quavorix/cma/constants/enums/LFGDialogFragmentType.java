/*
 * Gives each dialog kind a fixed string name, read through getName, for example "LoaderAlert" for
 * DIALOG_LOADER.
 */
package com.quavorix.cma.constants.enums;

public enum LFGDialogFragmentType {
    DIALOG_PERMISSION("PermissionAlert"),
    DIALOG_ERROR("ErrorAlert"),
    DIALOG_LOADER("LoaderAlert"),
    DIALOG_LOGOUT("Logout"),
    DIALOG_POOR_NETWORK("PoorNetworkAlert");

    private final String name;

    private LFGDialogFragmentType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
