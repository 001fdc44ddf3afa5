/*
 * Holds a device unique ID and a pairing code as a mutable pair of strings. The pair compares by
 * value and renders as the '&'-joined key=value text that AuthenticationHeader parses.
 */
package org.teleal.cling.model.types;

public class AuthenticationDataType {

    private String deviceUniqueID;

    private String pairingCode;

    public AuthenticationDataType() {
    }

    /**
     * Either argument may be null, since no checks are made.
     */
    public AuthenticationDataType(String deviceUniqueID, String pairingCode) {
        this.deviceUniqueID = deviceUniqueID;
        this.pairingCode = pairingCode;
    }

    public String getDeviceUniqueID() {
        return deviceUniqueID;
    }

    public void setDeviceUniqueID(String deviceUniqueID) {
        this.deviceUniqueID = deviceUniqueID;
    }

    public String getPairingCode() {
        return pairingCode;
    }

    public void setPairingCode(String pairingCode) {
        this.pairingCode = pairingCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        AuthenticationDataType that = (AuthenticationDataType) o;

        // equals and hashCode use the same two fields, so equal objects hash alike. Either field
        // may be null.
        if (this.deviceUniqueID != null ? !this.deviceUniqueID.equals(that.deviceUniqueID) : that.deviceUniqueID != null)
            return false;

        if (this.pairingCode != null ? !this.pairingCode.equals(that.pairingCode) : that.pairingCode != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        int multiplier = 31;
        // Computes 31 * h(id) + h(code), where a null field counts as 0; e.g. both fields null
        // gives 0.
        int result = deviceUniqueID != null ? deviceUniqueID.hashCode() : 0;
        result = multiplier * result + (pairingCode != null ? pairingCode.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Gives e.g. "deviceUniqueID=abc&pairingCode=123". AuthenticationHeader.setString reads
        // this back into equal fields as long as neither value contains '&' or '='. A null field
        // prints as null, which would read back as that four-letter string.
        return "deviceUniqueID=" + deviceUniqueID + "&pairingCode=" + pairingCode;
    }
}
