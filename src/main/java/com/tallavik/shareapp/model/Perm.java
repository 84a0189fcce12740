/*
 * Pairs a permission name with the message to show for it; both are plain strings, set and read as
 * they are.
 */
package com.tallavik.shareapp.model;

public class Perm {
    private String permName;
    private String permMessage;

    public String getPermName() {
        return permName;
    }

    public void setPermName(String permName) {
        this.permName = permName;
    }

    public String getPermMessage() {
        return permMessage;
    }

    public void setPermMessage(String permMessage) {
        this.permMessage = permMessage;
    }
}
