/*
 * Lets a Request add headers and body bytes to an outgoing exchange.
 */
package unnamed;

public interface RequestWriter {
    void setHeader(String name, String value);

    boolean isHttps();

    void writeBytes(byte[] data);

    void writeText(String text);
}
