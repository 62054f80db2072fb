/*
 * Hashes a string's UTF-8 bytes with the MessageDigest from getMessageDigest and keeps only the
 * leading bitLength bits, rounded up to whole bytes and right-aligned when bitLength is not a
 * multiple of 8.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Resumen cuya salida se trunca a la longitud en bits indicada.
 */
public final class TruncatedDigest extends DigestAlgorithm {

    public final int bitLength;
    public final int byteLength;

    public MessageDigest digest;

    public TruncatedDigest(int bitLength) {
        super(5);
        // Rounds up to whole bytes: 12 bits gives 1 + 1 = 2 bytes, 16 gives exactly 2.
        var byteLength = bitLength >> 3;
        if ((bitLength & 7) > 0) {
            byteLength += 1;
        }
        this.byteLength = byteLength;
        this.bitLength = bitLength;
    }

    public final byte[] hashTruncated(String clave) {
        // The lock covers the whole reset, update and digest sequence on the shared digest field.
        synchronized (lock) {
            if ((digest = getMessageDigest()) != null) {
                var cachedByteLength = byteLength;
                digest.reset();
                digest.update(clave.getBytes(StandardCharsets.UTF_8));
                byte[] a = digest.digest();
                final int rc = a.length > cachedByteLength ? cachedByteLength : a.length;
                final byte[] result = new byte[rc];
                System.arraycopy(a, 0, result, 0, rc);
                final int bitOver = bitLength & 7;
                // Si la longitud no es múltiplo de 8, desplazamos el valor para quedarnos con los bits pedidos
                if (bitOver > 0) {
                    long val = 0;
                    for (int i = 0; i < rc; i++) {
                        if (i > 0) val <<= 8;
                        val += (long) ((int) result[i] & 0xFF);
                    }
                    // With 12 bits and leading digest bytes 0xAB 0xCD, val is 0xABCD, the shift by
                    // 4 gives 0x0ABC, and the loop stores it as 0x0A 0xBC.
                    val >>>= (8 - bitOver);
                    for (int i = cachedByteLength - 1; i >= 0; i--) {
                        result[i] = (byte) (val & 0xFF);
                        val >>>= 8;
                    }
                }
                return result;
            }
            // An empty array, not null, when no digest instance is available.
            return new byte[0];
        }
    }

}
