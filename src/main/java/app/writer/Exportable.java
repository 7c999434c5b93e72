/*
 * Contract for objects that report a code and a label and serialize themselves through a
 * DataWriter.
 */
package app.writer;

public interface Exportable {
    int getCode();

    void writeTo(DataWriter writer);

    String getLabel();
}
