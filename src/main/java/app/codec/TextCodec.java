package app.codec;

import org.java_websocket.exceptions.InvalidDataException;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

public class TextCodec {
    // Defines the behavior of decoders on malformed or unmappable characters.
    public static CodingErrorAction decoderAction = CodingErrorAction.REPORT;

    /**
     * @param string
     *            the string which will be transformed
     * @return the resulting byte array
     */
    public static byte[] toAsciiBytes(String string) {
        try {
            return string.getBytes("ASCII");
        } catch (UnsupportedEncodingException e) {
            // ASCII is a charset every Java platform must support, so this path is not expected to
            // run.
            throw new RuntimeException(e);
        }
    }

    /**
     * @param bytes
     *            the byte array which will be transformed
     * @return the resulting string
     */
    public static String fromAsciiBytes(byte[] bytes, int offset, int length) {
        try {
            // offset and length must lie inside the array, or the String constructor throws
            // IndexOutOfBoundsException.
            return new String(bytes, offset, length, "ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Decodes a byte buffer to a String
     * @param b the byte buffer
     * @return the UTF8 String
     * @throws InvalidDataException if the data is not valid UTF8
     */
    public static String decodeUtf8(ByteBuffer b) throws InvalidDataException {
        // A new decoder per call picks up the current static decoderAction, so changing it affects
        // only later decodes.
        CharsetDecoder decode = Charset.forName("UTF8").newDecoder();
        decode.onMalformedInput(decoderAction);
        decode.onUnmappableCharacter(decoderAction);
        try {
            // decode consumes the buffer up to its limit; mark and reset put the position back so
            // the caller can read it again.
            b.mark(); // Restore the buffer position after decoding
            String str = decode.decode(b).toString();
            b.reset();
            return str;
        } catch (CharacterCodingException e) {
            // 1007: close code for data that is not valid UTF8
            throw new InvalidDataException(1007, e);
        }
    }

    /**
     * Encodes a String into a byte array
     * @param s the String
     * @return the UTF8 byte array
     */
    public static byte[] toUtf8Bytes(String s) {
        try {
            return s.getBytes("UTF8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

}
