// Stand-in for ksoap2's SoapObject (not on Maven Central): a SOAP method call, its namespace and
// its properties in the order they were added.
package org.ksoap2.serialization;

import java.util.LinkedHashMap;
import java.util.Map;

public class SoapObject {
    public final String namespace;
    public final String name;
    public final Map<String, Object> properties = new LinkedHashMap<String, Object>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    /**
     * A repeated name overwrites here; ksoap2 keeps each.
     */
    public SoapObject addProperty(String name, Object value) {
        properties.put(name, value);
        return this;
    }
}
