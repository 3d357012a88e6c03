package mivaren.com.hdfc.models.server_requests;

import java.util.HashMap;

/**
 * Plain HashMap: it is not synchronized and accepts null keys and values, so a null return cannot
 * tell a missing property from a null one.
 */
public class DataObject extends HashMap<String, Object> {

    /**
     * Removes the property for the given name.
     *
     * @param name
     *            the property name
     * @return the old value or null
     */
    public Object removeProperty(String name) {
        return remove(name);
    }

    /**
     * Equivalent to calling <code>put(name, value)</code>.
     *
     * @param name
     *            the property name
     * @param value
     *            the property value
     * @return the old value of the property or null
     */
    public Object setProperty(String name, Object value) {
        return put(name, value);
    }

}
