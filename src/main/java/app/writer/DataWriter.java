/*
 * Closeable writer with tagged writes for strings, longs, doubles and byte arrays, plus an
 * untagged int write and flush.
 */
package app.writer;

import java.io.Closeable;

public interface DataWriter extends Closeable {
    void writeString(int tag, String value);

    void writeLong(int tag, long value);

    void writeInt(int value);

    void writeDouble(int tag, double value);

    void writeBytes(int tag, byte[] bytes);

    void flush();

}
