/*
 * Writes strings and primitives through a DataOutputStream layered over a GZIP stream, so
 * everything written is compressed. SerDeUtil drives it field by field and calls close at the end.
 */
package com.telvevel.mllib.text.nlp.common.serde;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

public class Serializer {

    private DataOutputStream output;

    public Serializer(File f) throws IOException {
        this.output = new DataOutputStream(new GZIPOutputStream(new FileOutputStream(f)));
    }

    public Serializer(OutputStream os) throws IOException {
        this.output = new DataOutputStream(new GZIPOutputStream(os));
    }

    public void writeUTF(String s) throws IOException {
        output.writeUTF(s);
    }

    public void writeInt(int i) throws IOException {
        output.writeInt(i);
    }
    
    public void writeShort(short i) throws IOException {
        output.writeShort(i);
    }

    /**
     * Narrows the double to a float, so only float precision is stored.
     */
    public void writeFloat(double d) throws IOException {
        output.writeFloat((float)d);
    }

    /**
     * Flushing and closing finishes the GZIP trailer and closes the wrapped stream as well.
     */
    public void close() throws IOException {
        output.flush();
        output.close();
    }

    public void writeBoolean(boolean value) throws IOException {
        output.writeBoolean(value);
    }

    /**
     * Unboxes the argument, so a null value throws NullPointerException.
     */
    public void writeLong(Long value) throws IOException {
        output.writeLong(value);
    }

    public void writeDouble(Double value) throws IOException {
        output.writeDouble(value);
    }
}
