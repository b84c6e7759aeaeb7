/*
 * Contract for reading from a DataSource3 into a settable OutputSink, with reset.
 */
package unnamed;

import java.io.IOException;

interface ChunkReader {
    boolean tryRead(DataSource3 input) throws IOException;
    void setOutput(OutputSink output);
    void reset();
}
