package tr.gov.dalrolix.itsmobil.util;

public class StringUtils {

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * True when every character is an ASCII letter or digit; an empty text counts as alphanumeric.
     */
    public static boolean isAlphaNumeric(String text) {
        return text.matches("[A-Za-z0-9]*");
    }
}
