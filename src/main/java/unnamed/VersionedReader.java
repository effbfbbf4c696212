/*
 * Template for versioned records. readFrom reads a short version and rejects any value outside 1
 * to getVersion() with an IOException, then reads a 4-byte field and hands the version to the
 * subclass's readBody.
 */
package unnamed;

import java.io.IOException;

public abstract class VersionedReader {

  private VersionedReader() {}

  // The byte parameter only selects this constructor.
  VersionedReader(byte b) {
    this();
  }

  /**
   * The default highest accepted version is 1; both readers shown here raise it to 3.
   */
  protected int getVersion() {
    return 1;
  }

  protected abstract void readBody(RecordReader stream, int version) throws IOException;

  public final void readFrom(RecordReader stream) throws IOException {
    short version = stream.input.readShort();
    boolean validVersion = version > 0 && version <= this.getVersion();
    if (!validVersion) {
      throw new IOException("");
    }

    if (version == 0) {
      stream.input.readShort();
    } else {
      // The 4-byte field is read and discarded before the body.
      stream.input.readInt();
    }

    this.readBody(stream, version);
  }
}
