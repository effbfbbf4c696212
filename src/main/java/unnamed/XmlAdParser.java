/*
 * Parses an XML ad document during construction and, when run, reports the result to
 * DiscoverManager.reportXmlAd. The root must be "ad" with a type attribute of "image", "text" or
 * "error", and image and text ads also need a clickurl and may list pixel URLs. Content problems
 * go into errorMessage, while an I/O error during reading sets the inherited failed flag and
 * message, so the two kinds reach reportXmlAd separately. The second constructor carries only a
 * transport failure.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

final class XmlAdParser extends BaseEvent {
    private String[] pixelUrls;
    private String errorMessage;
    private String imageUrl;
    private String clickUrl;
    private String text;
    private int width;
    private int height;

    /**
     * Looks only at direct children and returns the first element with the given tag name, or null
     * if there is none. Node type 1 is an element node.
     */
    private static Element findChild(final Element parent, final String name) {
        final NodeList childNodes = parent.getChildNodes();
        Element element;
        Element result;
        for (int i = 0; i < childNodes.getLength(); ++i) {
            final Node node = childNodes.item(i);
            if (node.getNodeType() == 1 && node.getNodeName().equals(name)) {
                element = (Element) node;
                final Element child = element;
                result = child;
                return result;
            }
        }
        result = null;
        return result;
    }

    /**
     * Null messages from exceptions become "Unknown error".
     */
    private void setError(final String error) {
        if (error == null) {
            errorMessage = "Unknown error";
        } else {
            errorMessage = error;
        }
    }

    XmlAdParser(final long sessionId, final long requestId,
                final InputStream input) {
        super(sessionId, requestId);
        try {
            // The whole input is parsed here, so the stream may be closed as soon as the
            // constructor returns.
            final Element parent = DiscoverManager.xmlFactory.newDocumentBuilder().parse(input).getDocumentElement();
            if (!parent.getTagName().equals("ad")) {
                errorMessage = "Root element not ad";
            } else {
                final String type = parent.getAttribute("type");
                if (type.equals("image")) {
                    final Element child = findChild(parent, "image");
                    if (child == null) {
                        errorMessage = "ad > image doesn't exist";
                        return;
                    }
                    Element child2 = findChild(child, "url");
                    if (child2 == null) {
                        errorMessage = "ad > image > url doesn't exist";
                        return;
                    }
                    imageUrl = ((Node) child2).getTextContent();
                    child2 = findChild(child, "alt");
                    if (child2 != null) {
                        text = ((Node) child2).getTextContent();
                    } else {
                        // A missing alt element leaves text empty rather than null.
                        text = "";
                    }
                    final Element child3 = findChild(child, "width");
                    final Element child4 = findChild(child, "height");
                    // Both sizes are parsed only when both elements exist; otherwise they stay 0.
                    if (child3 != null && child4 != null) {
                        try {
                            width = Integer.parseInt(((Node) child3).getTextContent());
                            height = Integer.parseInt(((Node) child4).getTextContent());
                        } catch (NumberFormatException ex) {
                            // If either number is malformed, both end up 0: a bad width leaves
                            // both unset, and a bad height resets the width that was already
                            // parsed.
                            width = 0;
                        }
                    }
                } else if (type.equals("text")) {
                    final Element child5 = findChild(parent, "text");
                    if (child5 == null) {
                        errorMessage = "ad > text doesn't exist";
                        return;
                    }
                    text = ((Node) child5).getTextContent();
                } else {
                    // Error ads report their reason, or "Unknown error" when errorReason is
                    // missing, and skip the clickurl check.
                    if (type.equals("error")) {
                        final Element child6 = findChild(parent, "errorReason");
                        if (child6 == null) {
                            errorMessage = "Unknown error";
                        } else {
                            errorMessage = ((Node) child6).getTextContent();
                        }
                        return;
                    }
                    // Any other type is rejected, including a missing type attribute, which DOM
                    // getAttribute returns as an empty string.
                    errorMessage = "Unknown ad type: " + type;
                    return;
                }
                // Reached only for image and text ads.
                final Element child7 = findChild(parent, "clickurl");
                if (child7 == null) {
                    errorMessage = "ad > clickurl doesn't exist";
                } else {
                    clickUrl = ((Node) child7).getTextContent();
                    final Element child8 = findChild(parent, "pixels");
                    if (child8 != null) {
                        final List<String> list = (List<String>) new ArrayList();
                        final NodeList childNodes = child8.getChildNodes();
                        for (int i = 0; i < childNodes.getLength(); ++i) {
                            final Node item = childNodes.item(i);
                            if (item.getNodeType() == Node.ELEMENT_NODE && item.getNodeName().equals("pixel")) {
                                list.add(item.getTextContent());
                            }
                        }
                        // An empty or absent pixels element leaves pixelUrls null instead of an
                        // empty array.
                        if (!list.isEmpty()) {
                            pixelUrls = list.toArray(new String[list.size()]);
                        }
                    }
                }
            }
        } catch (DOMException ex2) {
            setError(ex2.getMessage());
        } catch (IOException ex3) {
            // Read errors are flagged as failures, unlike parse errors, which only set
            // errorMessage.
            failed = true;
            message = ex3.getMessage();
            if (message == null) {
                message = "Unknown error";
            }
        } catch (ParserConfigurationException ex4) {
            setError(ex4.getMessage());
        } catch (SAXException ex5) {
            setError(ex5.getMessage());
        }
    }

    XmlAdParser(final long sessionId, final long requestId,
                final boolean failure, final String errorMessage) {
        // This constructor leaves every ad field and errorMessage null, so run reports only the
        // failure flag and message.
        super(sessionId, requestId, failure, errorMessage);
    }

    @Override
    public final void run() {
        final String message = this.message;
        DiscoverManager.reportXmlAd(sessionId, requestId, imageUrl, text,
                width, height, clickUrl, pixelUrls, failed, errorMessage,
                this.message);
    }
}
