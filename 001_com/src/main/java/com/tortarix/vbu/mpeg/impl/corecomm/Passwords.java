/*
 * Hashes passwords as uppercase hex MD5 of a role tag followed by the password, checks login
 * attempts against stored digests, and uploads new digests as a small XML document over a
 * connection that CoreComm builds. validatePassword and writePasswords both go through GetDigest,
 * so stored and uploaded values match only if the tags prepended here stay the same.
 * uploadPasswords opens the connection, lets writePasswords send the body, and then reads the
 * response.
 */
package com.tortarix.vbu.mpeg.impl.corecomm;

import com.tortarix.vbu.mpeg.api.system.UserType;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class Passwords {
    final public static String TAG = "UserPasswords";
    final public static String ADMINISTRATOR_TAG = "Administrator";
    final public static String USER_TAG = "User";

    private final String adminPassword;
    private final String userPassword;

    Passwords(String adminPassword, String userPassword) {
        this.adminPassword = adminPassword;
        this.userPassword = userPassword;
    }

    boolean validatePassword(String providedPassword, UserType userType) {

        if (userType == UserType.Administrator) {
            // Comparison ignores case because the stored digest may be in lower-case hex while
            // GetDigest produces upper case; any userType other than Administrator is checked
            // against the user digest.
            return this.GetDigest(Passwords.ADMINISTRATOR_TAG + providedPassword).equalsIgnoreCase(this.adminPassword);
        }

        return this.GetDigest(Passwords.USER_TAG + providedPassword).equalsIgnoreCase(this.userPassword);
    }

    /**
     * Each digest byte is masked to 0..255 and printed as two uppercase hex digits, so a byte of
     * -1 becomes "FF" and the 16-byte MD5 gives 32 characters; the input bytes come from the
     * platform default charset.
     */
    private static String GetDigest(String password) {
        String out = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(password.getBytes());

            for (int i = 0; i < digest.length; i++) {
                out += String.format("%02X", digest[i] & 0xFF);
            }

        } catch (NoSuchAlgorithmException e) {
            // do nothing
        }

        return out;
    }

    static boolean uploadPasswords(final CoreComm target, String adminPassword, String userPassword) throws IOException, InterruptedException {
        // Create the URL object
        URL url = target.constructHttpQuery(HttpCommand.UploadPasswords);
        BufferedReader in = null;
        OutputStream out = null;
        try {
            // Connect
            URLConnection conn = url.openConnection();
            conn.setDoOutput(true);
            out = conn.getOutputStream();
            boolean success = writePasswords(out, adminPassword, userPassword);
            out.close();
            // Cleared so the finally block does not close the stream a second time.
            out = null;

            // Read the response
            InputStream is = conn.getInputStream();
            in = new BufferedReader(new InputStreamReader(is));
            // Response lines are read and thrown away; the returned flag comes from
            // writePasswords, not from anything the device sends back.
            String line = in.readLine();
            while (line != null) {
                line = in.readLine();
            }
            return success;
        }
        finally {
            if (out != null) {
                out.close();
            }
            if (in != null) {
                in.close();
            }
        }
    }

    /**
     * Writes an UserPasswords element with one Administrator and one User child, each holding a
     * tagged digest, one element per line; closing the BufferedWriter also closes the given
     * stream, and failures show up as IOException rather than false.
     */
    private static boolean writePasswords(OutputStream out, String adminPassword, String userPassword) throws IOException {
        BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(out));
        final String adminData = Passwords.GetDigest(Passwords.ADMINISTRATOR_TAG + adminPassword);
        final String userData = Passwords.GetDigest(Passwords.USER_TAG + userPassword);

        bw.write("<" + Passwords.TAG + ">");
        bw.newLine();
        bw.write("\t<" + Passwords.ADMINISTRATOR_TAG + ">" + adminData + "</" + Passwords.ADMINISTRATOR_TAG + ">");
        bw.newLine();
        bw.write("\t<" + Passwords.USER_TAG + ">" + userData + "</" + Passwords.USER_TAG + ">");
        bw.newLine();
        bw.write("</" + Passwords.TAG + ">");
        bw.newLine();
        bw.close();
        return true;
    }
}
