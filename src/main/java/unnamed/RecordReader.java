/*
 * Wraps a DataInputStream, adding length-prefixed UTF-8 strings and reliable skipping; readers use
 * input directly for fixed-width fields.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class RecordReader {
  public final DataInputStream input;

  public RecordReader(DataInputStream input) {
    this.input = input;
  }

  public final String readString() throws IOException {
    // The length is a 2-byte unsigned value, so a string holds at most 65535 bytes.
    int strLen = this.input.readUnsignedShort();
    byte[] buf = new byte[strLen];
    this.input.readFully(buf);
    return new String(buf, "UTF-8");
  }

  public final void skipBytes(int total) throws IOException {
    while (total > 0) {
      int skipped = this.input.skipBytes(total);
      // skipBytes can return 0 before the end of the stream. Reading one byte then either moves
      // forward or throws EOFException, so the loop cannot spin.
      if (skipped == 0) {
        this.input.readByte();
        --total;
      } else {
        total -= skipped;
      }
    }
  }

  public final void skipString() throws IOException {
    int len = this.input.readUnsignedShort();
    skipBytes(len);
  }
}
