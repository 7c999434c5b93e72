/*
 * Computes the MD5 of a file's contents and returns it as lowercase hex, optionally hashing salt
 * bytes after the contents. A missing path, a directory or any read or digest error gives an empty
 * string instead of an exception.
 */
package app.media;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class Md5Utils {
    public static String md5(File file) {
        return md5WithSalt(file, null);
    }

    public static String md5WithSalt(File file, String salt) {
        if (file.isFile()) {
            byte[] buffer = new byte[1024];
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(file))) {
                    while (true) {
                        int len = in.read(buffer, 0, 1024);
                        if (len == -1) {
                            break;
                        }
                        digest.update(buffer, 0, len);
                    }
                    // Salt is hashed after the file bytes, so md5(f) and md5WithSalt(f, "") give
                    // the same digest; getBytes uses the platform default charset.
                    if (!TextUtils.isEmpty(salt)) {
                        digest.update(salt.getBytes());
                    }
                    in.close();
                    return toHex(digest.digest());
                }
            } catch (Exception e) {
                return "";
            }
        } else {
            return "";
        }
    }

    private static String toHex(byte[] bytes) {
        if (bytes == null || bytes.length <= 0) {
            return "";
        }
        final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        char[] result = new char[(bytes.length * 2)];
        int pos = 0;
        for (byte b : bytes) {
            int pos2 = pos + 1;
            // The mask removes the sign bits that promotion of a negative byte adds: byte 0xA3
            // gives 'a' then '3'. Each byte becomes two chars, so a 16-byte MD5 becomes 32 chars.
            result[pos] = hexDigits[(b >>> 4) & 15];
            pos = pos2 + 1;
            result[pos2] = hexDigits[b & 15];
        }
        return new String(result);
    }
}
