/*
 * ContentException carrying a message and a cause; the message is passed to Checks.checkParameter
 * after the super call.
 */
package channel.decode;

import errors.ContentException;

import support.Checks;

public final class CharsetDecodeException extends ContentException {
    public CharsetDecodeException(String message, Throwable cause) {
        super(message, cause);
        Checks.checkParameter("message", message);
    }
}
