// Stand-in for kobjects' Base64 (not on Maven Central): standard Base64 with padding, on one line.
package org.kobjects.base64;

public class Base64 {
    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
