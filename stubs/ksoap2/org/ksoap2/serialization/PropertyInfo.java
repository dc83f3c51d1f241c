// Stand-in for the ksoap2 PropertyInfo, written from the app's calls only (setName, setValue,
// setType, STRING_CLASS): one named parameter of a SOAP request. Not the library's code.
package org.ksoap2.serialization;

public class PropertyInfo {

    public static final Class<?> STRING_CLASS = String.class;

    private String name;
    private Object value;
    /** Kept as given; the request is written from the value's own class. */
    private Object type;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public void setType(Object type) {
        this.type = type;
    }

    String getName() {
        return name;
    }

    Object getValue() {
        return value;
    }
}
