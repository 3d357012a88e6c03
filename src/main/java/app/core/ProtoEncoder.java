/*
 * Turns objects into protobuf bytes with one shared encoder, built once at class load from
 * ProtoEncoderConfig.CONFIG.
 */
package app.core;

import com.google.firebase.encoders.proto.ProtobufEncoder;

public abstract class ProtoEncoder {

    private static final ProtobufEncoder ENCODER =
            ProtobufEncoder.builder().configureWith(ProtoEncoderConfig.CONFIG).build();

    public static byte[] encode(Object o) {
        return ENCODER.encode(o);
    }
}
