/*
 * Builds a signed attestation token. It fills a TokenRequest with package details, times and, when
 * the flag is on, a signing-certificate fingerprint, then wraps the request bytes in a
 * SignedRequest through the RequestSigner and serializes that to a string. The constructor reads
 * the package id and flag from ClientSettings once, so later settings changes are not seen. Each
 * call runs inside a TrackedOperation that is begun first and finished on every exit, and a
 * failure is recorded on it before it propagates.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class AttestationTokenProvider {
    public final Context context;
    public final ClientFactory clientFactory;
    public final RequestSigner cache;
    public final String packageId;
    public final boolean flag;

    public AttestationTokenProvider(Context context, ClientFactory clientFactory, RequestSigner cache, ClientSettings settings) {
        this.context = context;
        this.clientFactory = clientFactory;
        this.cache = cache;
        this.packageId = settings.getPackageId();
        this.flag = settings.isFlagEnabled();
    }

    /**
     * startTime is compared against System.currentTimeMillis; the request carries the whole
     * seconds elapsed since it, truncated, so a start 2500 ms ago gives 2.
     */
    public final String buildAttestationToken(long startTime) {
        try {
            String str3 = "E";
            Context context2 = this.context;
            TrackedOperation operation = this.clientFactory.newOperation(55);
            String token;
            try {
                operation.begin();
                MessageBuilder newBuilder = TokenRequest.newBuilder();
                String str4 = this.packageId;
                // Every write first calls copyOnWriteIfNeeded and then re-reads
                // newBuilder.message, so keep that pairing for any field added here.
                newBuilder.copyOnWriteIfNeeded();
                ((TokenRequest) newBuilder.message).setPackageId(str4);
                newBuilder.copyOnWriteIfNeeded();
                ((TokenRequest) newBuilder.message).setVersion("0.904631200");
                String packageName = context2.getPackageName();
                newBuilder.copyOnWriteIfNeeded();
                ((TokenRequest) newBuilder.message).setPackageName(packageName);
                long currentTimeMillis = System.currentTimeMillis() / 1000L;
                newBuilder.copyOnWriteIfNeeded();
                ((TokenRequest) newBuilder.message).setTimestamp(currentTimeMillis);
                long currentTimeMillis2 = (System.currentTimeMillis() - startTime) / 1000L;
                newBuilder.copyOnWriteIfNeeded();
                ((TokenRequest) newBuilder.message).setElapsed(currentTimeMillis2);
                // With the flag off, the signature field is left unset. With it on, the field is
                // always written, and it holds the "E" fallback when no certificate can be read.
                if (this.flag) {
                    try {
                        // Flag 64 is PackageManager.GET_SIGNATURES; only the first signature is
                        // hashed.
                        Signature[] signatures = context2.getPackageManager().getPackageInfo(context2.getPackageName(), 64).signatures;
                        if (signatures != null && signatures.length > 0) {
                            byte[] digest = MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray());
                            StringBuilder sb2 = new StringBuilder();
                            // Masking with 0xFF maps negative bytes to 0-255, and single digits
                            // get a leading zero, so each byte becomes exactly two lowercase hex
                            // characters: byte -1 gives "ff" and byte 10 gives "0a".
                            for (byte b : digest) {
                                String hexString = Integer.toHexString(b & 0xFF);
                                if (hexString.length() == 1) {
                                    sb2.append('0');
                                }
                                sb2.append(hexString);
                            }
                            // The 40-character hex text is Base64-encoded, not the raw 20-byte
                            // digest. Flags 11 combine URL_SAFE, NO_WRAP and NO_PADDING, which
                            // gives 54 characters.
                            str3 = Base64.encodeToString(sb2.toString().getBytes(StandardCharsets.UTF_8), 11);
                        }
                    } catch (Exception e) {
                        // the placeholder signature is sent instead
                    }
                    newBuilder.copyOnWriteIfNeeded();
                    ((TokenRequest) newBuilder.message).setSignature(str3);
                }
                try {
                    // A missing package records version code -1 instead of failing the token.
                    long versionCode = context2.getPackageManager().getPackageInfo(context2.getPackageName(), 0).versionCode;
                    newBuilder.copyOnWriteIfNeeded();
                    ((TokenRequest) newBuilder.message).setVersionCode(versionCode);
                } catch (PackageManager.NameNotFoundException e2) {
                    newBuilder.copyOnWriteIfNeeded();
                    ((TokenRequest) newBuilder.message).setVersionCode(-1L);
                }
                // The signer's ready flag is read under its lock, and the signer is initialised
                // when the flag is false, before any signing.
                RequestSigner cVar = this.cache;
                boolean z;
                synchronized (cVar) {
                    z = cVar.ready;
                }
                if (!z) {
                    cVar.init();
                }
                MessageBuilder createSigned = cVar.createSigned(null, ((TokenRequest) newBuilder.build()).toBytes());
                createSigned.copyOnWriteIfNeeded();
                ((SignedRequest) createSigned.message).setRequestType(5);
                createSigned.copyOnWriteIfNeeded();
                ((SignedRequest) createSigned.message).setFormatVersion(2);
                byte[] bytes = ((SignedRequest) createSigned.build()).toBytes();
                // When the default serializer has a factory, a LazySerializer built on its schema
                // is used; otherwise DEFAULT serializes the signed bytes directly.
                Serializer serializer = Serializer.DEFAULT;
                if (serializer.factory != null) {
                    SerializerSchema schema = serializer.schema;
                    serializer = new LazySerializer(schema, null);
                }
                token = serializer.serialize(bytes.length, bytes);
            } catch (Throwable e) {
                try {
                    operation.recordFailure(e);
                    throw e;
                } finally {
                    operation.finish();
                }
            }
            operation.finish();
            return token;
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
