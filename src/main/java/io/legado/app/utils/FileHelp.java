/*
 * Reads an asset or any stream fully into a UTF-8 string. The asset path opens and closes its own
 * stream, while readString leaves closing to its caller.
 */
package io.legado.app.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class FileHelp {

    /** The asset's text (UTF-8), or null when it cannot be read. */
    public static String getAssetsFileToString(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return readString(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** The rest of the stream as UTF-8 text. */
    public static String readString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        // Decoding happens once on the whole buffer, so a multibyte character split across two
        // reads still decodes intact.
        return out.toString(StandardCharsets.UTF_8.name());
    }
}
