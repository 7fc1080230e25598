/*
 * Builds lowercase hex SHA-1 digests of strings, and a check value made by hashing, slicing and
 * hashing again.
 */
package tr.gov.dalrolix.itsmobil.util;

import java.security.MessageDigest;

public class EncryptionUtil {

    /**
     * Writes two lowercase hex characters per byte, high half first, because the loop body runs
     * twice; for example, byte 0x3F gives "3f".
     */
    private static String convertToHex(byte[] data) {
        StringBuilder buf = new StringBuilder();
        for (byte aData : data) {
            int halfBytePos = (aData >>> 4) & 0x0F;
            int twoHalfPos = 0;
            do {
                buf.append((char) (0 <= halfBytePos && halfBytePos <= 9 ? '0' + halfBytePos : 'a' + (halfBytePos - 10)));
                halfBytePos = (aData & 0x0F);
            } while (twoHalfPos++ < 1);
        }
        return buf.toString();
    }

    public static String sha1(String text) {
        String sha1 = null;
        try {
            MessageDigest msdDigest = MessageDigest.getInstance("SHA-1");
            sha1 = convertToHex(msdDigest.digest(text.getBytes()));
        } catch (Exception e) {

        }
        return sha1;
    }

    /**
     * Joins characters 5 to 20 and 3 to 11 of the 40-character hex digest of first plus second
     * into 25 characters and hashes them. On failure it returns whatever output last held.
     */
    public static String createCheck(String first, String second, String ticket) {
        String merge = first + second;
        String output = merge;
        try {
            output = sha1(merge);
            String part1 = output.substring(5, 21);
            String part2 = output.substring(3, 12);
            String lastMerge = part1 + part2;
            output = sha1(lastMerge);
        } catch (Exception e) {
        }
        return output;
    }
}
