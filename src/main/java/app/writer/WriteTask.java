/*
 * A DataWriter that also exposes a title, priority, start and end times, and an execute step.
 */
package app.writer;

public interface WriteTask extends DataWriter {
    String getTitle();
    int getPriority();
    long getStartTime();
    long getEndTime();
    void execute();
}
