// Stands in for the analysis core (a native engine that can't be had here): its pages for the
// users' passwords and for restarting the core. Until the program uploads passwords, the host
// answers its factory ones, which are plain values: both passwords empty.
package standin.core;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

class UserPages implements Pages {
    private final Core core;

    UserPages(Core core) {
        this.core = core;
    }

    @Override
    public String[] paths() {
        return new String[] {"wmsm/users/passwords", "cgi-bin/uploadpasswords", "cgi-bin/reset"};
    }

    @Override
    public String answer(String path, Map<String, String> q) throws IOException {
        switch (path) {
            case "wmsm/users/passwords": {
                // the digests as uploaded, kept by the core manager for all its cores
                String kept = core.kept().passwords();
                return kept != null ? kept : "<UserPasswords><Administrator>" + digest("Administrator")
                        + "</Administrator><User>" + digest("User") + "</User></UserPasswords>";
            }
            case "cgi-bin/uploadpasswords": {
                String body = q.getOrDefault(Pages.BODY, "");
                int start = body.indexOf("<UserPasswords");
                int end = body.indexOf("</UserPasswords>");
                if (start < 0 || end < start) return "<Failed/>";
                core.kept().passwords(body.substring(start, end + "</UserPasswords>".length()));
                return "<Ok/>";
            }
            case "cgi-bin/reset":
                core.reset();
                return "<Ok/>";
            default:
                return null;
        }
    }

    /** The MD5 digest of the text in upper-case hex, as the program writes a password's. */
    private static String digest(String text) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02X", x & 0xff));
            }
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
