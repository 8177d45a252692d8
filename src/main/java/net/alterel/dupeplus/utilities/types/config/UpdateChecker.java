/*
 * Update check settings: an on/off flag, which UpdateAPIType to query, whether to notify players
 * and the console, and the console notification message. The four flags and the API type have
 * setters declared ahead of the constructor, while the message is final and set only at
 * construction. Equality, hashing and toString include all five values, with the API type printed
 * through UpdateAPIType.toString as its display name.
 */
package net.alterel.dupeplus.utilities.types.config;

import java.util.Objects;

import net.alterel.dupeplus.utilities.types.UpdateAPIType;

public final class UpdateChecker {
    private boolean                enabled;
    /**
     * Holds null if constructed or set with null; equals and hashCode accept that.
     */
    private UpdateAPIType apiType;
    private boolean playerNotify;
    private boolean consoleNotify;
    /**
     * Final with no setter, so a different message needs a new instance.
     */
    private final String consoleNotifyMessage;

    /**
     * The order of these setters carries no meaning, and each one changes the results of equals
     * and hashCode.
     */
    public void consoleNotify(boolean consoleNotify) {
        this.consoleNotify = consoleNotify;
    }

    public void playerNotify(boolean playerNotify) {
        this.playerNotify = playerNotify;
    }

    public void apiType(UpdateAPIType apiType) {
        this.apiType = apiType;
    }

    public void enabled(boolean enabled) {
        this.enabled = enabled;
    }

    public UpdateChecker(boolean enabled, UpdateAPIType apiType, boolean playerNotify, boolean consoleNotify, String consoleNotifyMessage) {
        this.enabled = enabled;
        this.apiType = apiType;
        this.playerNotify = playerNotify;
        this.consoleNotify = consoleNotify;
        this.consoleNotifyMessage = consoleNotifyMessage;
    }

    public boolean enabled() {return enabled;}

    public UpdateAPIType apiType() {return apiType;}

    public boolean playerNotify() {return playerNotify;}

    public boolean consoleNotify() {return consoleNotify;}

    public String consoleNotifyMessage() {return consoleNotifyMessage;}

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (obj == null || obj.getClass() != this.getClass()) return false;
        var that = (UpdateChecker) obj;
        return this.enabled == that.enabled &&
                Objects.equals(this.apiType, that.apiType) &&
                this.playerNotify == that.playerNotify &&
                this.consoleNotify == that.consoleNotify &&
                Objects.equals(this.consoleNotifyMessage, that.consoleNotifyMessage);
    }

    @Override
    public int hashCode() {
        return Objects.hash(enabled, apiType, playerNotify, consoleNotify, consoleNotifyMessage);
    }

    @Override
    public String toString() {
        return "UpdateChecker[" +
                "enabled=" + enabled + ", " +
                "apiType=" + apiType + ", " +
                "playerNotify=" + playerNotify + ", " +
                "consoleNotify=" + consoleNotify + ", " +
                "consoleNotifyMessage=" + consoleNotifyMessage + ']';
    }

}
