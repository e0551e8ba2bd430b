/*
 * Stand-in for WebAuthnKit's ByteArrayUtil (not served by any registry here): URL-safe Base64
 * without padding or line wraps.
 */
package webauthnkit.core.util;

import android.util.Base64;

public final class ByteArrayUtil {
    public static final ByteArrayUtil INSTANCE = new ByteArrayUtil();

    private ByteArrayUtil() {
    }

    public String encodeBase64URL(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
