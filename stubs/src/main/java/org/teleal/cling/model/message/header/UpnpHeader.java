// Stand-in for Cling 1.x (org.teleal.cling, not served): a typed UPnP HTTP header and its string form.
package org.teleal.cling.model.message.header;

public abstract class UpnpHeader<T> {
    private T value;

    public enum Type {
        AUTHENTICATION("AUTHENTICATION");

        private final String httpName;

        Type(String httpName) {
            this.httpName = httpName;
        }

        public String getHttpName() {
            return httpName;
        }
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public abstract void setString(String s) throws InvalidHeaderException;

    public abstract String getString();
}
