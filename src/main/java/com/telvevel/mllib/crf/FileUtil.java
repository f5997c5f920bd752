/*
 * Helpers that open files and classpath resources and move arrays to and from binary streams.
 * Every writeArray stores the element count as an int, then count/1024+1 strings written with
 * writeUTF, each holding up to 1024 elements as text, one per line. Each matching reader reads the
 * count and the same number of strings, and puts line j of block k at index k*1024+j. The stream
 * records no element type, so reader and writer must agree on it. The opening helpers return null
 * instead of throwing when the target cannot be opened.
 */
package com.telvevel.mllib.crf;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {

    /**
     * Elements per text block. writeUTF limits each string to 65535 encoded bytes, so elements
     * average at most about 64 bytes each, newline included.
     */
    private static final int _BLOCK_SIZE = 1024;

    /**
     * Returns null when the file is not found; bytes are decoded with the platform default
     * charset.
     */
    public static BufferedReader getBufferedReader(final String file) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
        } catch (FileNotFoundException e) {
        }

        return reader;
    }

    /**
     * Accepts null and swallows any IOException from close.
     */
    public static void closeSilently(final Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Returns an unwrapped FileInputStream, or null when the file is not found.
     */
    public static InputStream getDataInputStream(final String file) {
        InputStream inputStream = null;

        try {
            inputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
        }

        return inputStream;
    }

    public static void writeArray(final int[] arr, final DataOutputStream fout) throws IOException {
        fout.writeInt(arr.length);
        // values are written in blocks of _BLOCK_SIZE lines
        int blockSize = arr.length / _BLOCK_SIZE + 1;
        // The block count is always count/1024+1, so an exact multiple of 1024 ends with an empty
        // block: 2048 values give blocks of 1024, 1024 and 0.
        for (int k = 0; k < blockSize; k++) {
            StringBuilder sb = new StringBuilder();
            for (int i = k * _BLOCK_SIZE; i < arr.length && i < (k + 1) * _BLOCK_SIZE; i++) {
                // Every element ends with a newline, so readLine later yields exactly one line per
                // element.
                sb.append(arr[i]).append("\n");
            }
            // this block is not always _BLOCK_SIZE
            fout.writeUTF(sb.toString());
        }
    }

    /**
     * Elements must contain no line break, since the readers split blocks into lines.
     */
    public static void writeArray(final String[] arr, final DataOutputStream fout) throws IOException {
        fout.writeInt(arr.length);
        // values are written in blocks of _BLOCK_SIZE lines
        int blockSize = arr.length / _BLOCK_SIZE + 1;
        for (int k = 0; k < blockSize; k++) {
            StringBuilder sb = new StringBuilder();
            for (int i = k * _BLOCK_SIZE; i < arr.length && i < (k + 1) * _BLOCK_SIZE; i++) {
                sb.append(arr[i]).append("\n");
            }
            // this block is not always _BLOCK_SIZE
            fout.writeUTF(sb.toString());
        }
    }

    /**
     * Fills arr from the front and throws before reading any block if arr is shorter than the
     * stored count; slots past the count keep their old values.
     */
    public static void readArray(final int[] arr, final DataInput in) throws IOException {
        int size = in.readInt();
        if (arr.length < size) {
            throw new IOException("the buffer can not hold the data.");
        }
        // This must match the writer's count/1024+1 so the trailing, possibly empty, block is
        // consumed and the stream ends at the next field.
        int blockSize = size / _BLOCK_SIZE + 1;
        for (int k = 0; k < blockSize; k++) {
            // we just read a big block as utf and split it
            String text = in.readUTF();
            BufferedReader reader = new BufferedReader(new StringReader(text));
            List<Integer> list = new ArrayList<>();
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    // A line that is not an integer throws NumberFormatException, which is not
                    // caught here.
                    list.add(Integer.parseInt(line));
                }
            } catch (IOException e) {
                // just ignore
            }

            closeSilently(reader);
            for (int i = 0; i < list.size(); i++) {
                // Block k starts at index k*1024, so the fifth line of block 2 goes to index 2052.
                arr[k * _BLOCK_SIZE + i] = list.get(i);
            }
        }

    }

    /**
     * Same bounded fill for strings, with each line stored as read.
     */
    public static void readArray(final String[] arr, final DataInput in) throws IOException {
        int size = in.readInt();
        if (arr.length < size) {
            throw new IOException("the buffer can not hold the data.");
        }
        int blockSize = size / _BLOCK_SIZE + 1;
        for (int k = 0; k < blockSize; k++) {
            // we just read a big block as utf and split it
            String text = in.readUTF();
            BufferedReader reader = new BufferedReader(new StringReader(text));
            List<String> list = new ArrayList<>();
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    list.add(line);
                }
            } catch (IOException e) {
                // just ignore
            }

            closeSilently(reader);
            for (int i = 0; i < list.size(); i++) {
                arr[k * _BLOCK_SIZE + i] = list.get(i);
            }
        }

    }

    /**
     * Sizes the array from the stored count instead of filling a caller's buffer.
     */
    public static String[] readArray(final DataInput in) throws IOException {
        int size = in.readInt();
        String[] arr = new String[size];
        int blockSize = size / _BLOCK_SIZE + 1;
        for (int k = 0; k < blockSize; k++) {
            // we just read a big block as utf and split it
            String text = in.readUTF();
            BufferedReader reader = new BufferedReader(new StringReader(text));
            List<String> list = new ArrayList<>();
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    list.add(line);
                }
            } catch (IOException e) {
                // just ignore
            }

            closeSilently(reader);
            for (int i = 0; i < list.size(); i++) {
                arr[k * _BLOCK_SIZE + i] = list.get(i);
            }
        }

        return arr;
    }

    /**
     * int counterpart of the allocating reader, with the same block layout.
     */
    public static int[] readIntArray(final DataInput in) throws IOException {
        int size = in.readInt();
        int[] arr = new int[size];
        int blockSize = size / _BLOCK_SIZE + 1;
        for (int k = 0; k < blockSize; k++) {
            // we just read a big block as utf and split it
            String str = in.readUTF();
            BufferedReader reader = new BufferedReader(new StringReader(str));
            List<Integer> list = new ArrayList<>();
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    list.add(Integer.parseInt(line));
                }
            } catch (IOException e) {
                // just ignore
            }

            closeSilently(reader);
            for (int i = 0; i < list.size(); i++) {
                arr[k * _BLOCK_SIZE + i] = list.get(i);
            }
        }

        return arr;
    }

    /**
     * Values are written with Double.toString, which Double.parseDouble reads back to the same
     * double.
     */
    public static void writeArray(final double[] arr, final DataOutputStream fout) throws IOException {
        fout.writeInt(arr.length);
        // values are written in blocks of _BLOCK_SIZE lines
        int blockSize = arr.length / _BLOCK_SIZE + 1;
        for (int k = 0; k < blockSize; k++) {
            StringBuilder sb = new StringBuilder();
            for (int i = k * _BLOCK_SIZE; i < arr.length && i < (k + 1) * _BLOCK_SIZE; i++) {
                sb.append(arr[i]).append("\n");
            }
            // this block is not always _BLOCK_SIZE
            fout.writeUTF(sb.toString());
        }
    }

    public static void readArray(final double[] arr, final DataInput in) throws IOException {
        int size = in.readInt();
        if (arr.length < size) {
            throw new IOException("the buffer can not hold the data.");
        }
        int blockSize = size / _BLOCK_SIZE + 1;
        for (int k = 0; k < blockSize; k++) {
            // we just read a big block as utf and split it
            String text = in.readUTF();
            BufferedReader reader = new BufferedReader(new StringReader(text));
            List<Double> list = new ArrayList<>();
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    list.add(Double.parseDouble(line));
                }
            } catch (IOException e) {
                // just ignore
            }

            closeSilently(reader);
            for (int i = 0; i < list.size(); i++) {
                arr[k * _BLOCK_SIZE + i] = list.get(i);
            }
        }

    }

    /**
     * Each element is written as one line of its toText() output.
     */
    public static void writeArray(final Persistable<?>[] arr, final DataOutputStream fout) throws IOException {
        fout.writeInt(arr.length);
        // values are written in blocks of _BLOCK_SIZE lines
        int blockSize = arr.length / _BLOCK_SIZE + 1;
        for (int k = 0; k < blockSize; k++) {
            StringBuilder sb = new StringBuilder();
            for (int i = k * _BLOCK_SIZE; i < arr.length && i < (k + 1) * _BLOCK_SIZE; i++) {
                sb.append(arr[i].toText()).append("\n");
            }
            // this block is not always _BLOCK_SIZE
            fout.writeUTF(sb.toString());
        }
    }

    /**
     * Every line is parsed into a new DataT whatever arr's declared element type is, so arr must
     * accept DataT objects, as the slot array of DoubleArrayTrie does.
     */
    public static void readArray(final Persistable<?>[] arr, final DataInput in) throws IOException {
        int size = in.readInt();
        if (arr.length < size) {
            throw new IOException("the buffer can not hold the data.");
        }
        int blockSize = size / _BLOCK_SIZE + 1;
        for (int k = 0; k < blockSize; k++) {
            // we just read a big block as utf and split it
            String text = in.readUTF();
            BufferedReader reader = new BufferedReader(new StringReader(text));
            List<String> list = new ArrayList<>();
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    list.add(line);
                }
            } catch (IOException e) {
                // just ignore
            }

            closeSilently(reader);
            for (int i = 0; i < list.size(); i++) {
                DataT d = new DataT();
                d.parseText(list.get(i));
                arr[k * _BLOCK_SIZE + i] = d;
            }
        }
    }

    /**
     * Returns null when the resource is missing or opening throws IOException.
     */
    public static DataInputStream getDataInputStreamFromClassPath(ClassLoader classLoader, String fileName) {
        DataInputStream inputStream = null;
        try {
            URL url = classLoader.getResource(fileName);
            if (url != null) {
                inputStream = new DataInputStream(url.openStream());
            }
        } catch (IOException e) {
        }

        return inputStream;
    }

}
