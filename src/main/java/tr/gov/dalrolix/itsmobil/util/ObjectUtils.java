/*
 * Compares two objects for equality, treating two nulls as equal and a single null as unequal.
 */
package tr.gov.dalrolix.itsmobil.util;

public class ObjectUtils {

    public static boolean equals(Object object1, Object object2) {
        if (object1 == null && object2 == null) return true;
        //noinspection SimplifiableIfStatement
        if (object1 == null || object2 == null) return false;
        return object1.equals(object2);
    }
}
