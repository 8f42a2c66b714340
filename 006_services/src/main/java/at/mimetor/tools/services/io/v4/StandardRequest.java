/*
 * A request bean whose only content is its StandardRequestHeader, which stays null until setHeader
 * is called.
 */
package at.mimetor.tools.services.io.v4;

/**
 * Anfrage eines Services mit dem Standard-Header.
 */
public class StandardRequest {

    private StandardRequestHeader header;

    public StandardRequestHeader getHeader() {
        return header;
    }

    public void setHeader(final StandardRequestHeader header) {
        this.header = header;
    }
}
