/*
 * Builds the parser and serializer entries for KMS AEAD keys and their parameters once, at class
 * load. Also maps prefix variants to output prefix types.
 */
package unnamed;

import java.security.GeneralSecurityException;

public abstract class KmsAeadProtoSerialization {
    public static final KeyParserEntry KMS_AEAD_KEY_PARSER;
    public static final KeySerializerEntry KMS_AEAD_KEY_SERIALIZER;
    public static final FormatParserEntry KMS_AEAD_KEY_FORMAT_PARSER;
    public static final FormatSerializerEntry KMS_AEAD_KEY_FORMAT_SERIALIZER;

    static {
        // The same type-URL byte form is shared by both serializer entries.
        TypeUrlBytes typeUrl = TypeUrls.toBytes("type.googleapis.com/google.crypto.tink.KmsAeadKey");
        KMS_AEAD_KEY_PARSER = new KeyParserEntry(KmsKey.class, Parsers.KEY_PARSER);
        KMS_AEAD_KEY_SERIALIZER = new KeySerializerEntry(typeUrl, Converters.KEY_SERIALIZER);
        KMS_AEAD_KEY_FORMAT_PARSER = new FormatParserEntry(KmsParameters.class, Parsers.FORMAT_PARSER);
        KMS_AEAD_KEY_FORMAT_SERIALIZER = new FormatSerializerEntry(typeUrl, Converters.FORMAT_SERIALIZER);
    }

    public static OutputPrefix toOutputPrefixType(PrefixVariant variant) throws GeneralSecurityException {
        // TINK maps to TINK and NO_PREFIX maps to RAW; any other variant throws, with its name in
        // the message.
        if (variant != PrefixVariant.TINK) {
            if (variant != PrefixVariant.NO_PREFIX) {
                throw new GeneralSecurityException("Unable to serialize variant: ".concat(variant.name));
            }
            return OutputPrefix.RAW;
        }
        return OutputPrefix.TINK;
    }
}
