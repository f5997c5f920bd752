/*
 * Decompresses a gzip stream and reads typed big-endian values from it, strings as modified UTF-8
 * with a two-byte length; calls must follow the order and types of the writes, as the stream holds
 * no field markers.
 */
package com.telvevel.mllib.text.nlp.common.serde;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/**
 * Reads what {@link Serializer} writes.
 */
public class Deserializer {

    private DataInputStream input;

    public Deserializer(InputStream is) throws IOException {
        // The gzip header is read here, so input that is not gzip fails at construction.
        this.input = new DataInputStream(new GZIPInputStream(is));
    }

    public String readUTF() throws IOException {
        return input.readUTF();
    }

    public int readInt() throws IOException {
        return input.readInt();
    }

    public short readShort() throws IOException {
        return input.readShort();
    }

    public float readFloat() throws IOException {
        return input.readFloat();
    }

    public boolean readBoolean() throws IOException {
        return input.readBoolean();
    }

    public long readLong() throws IOException {
        return input.readLong();
    }

    public double readDouble() throws IOException {
        return input.readDouble();
    }

    public void close() throws IOException {
        input.close();
    }
}
