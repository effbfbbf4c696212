// Stand-in for a class of the AdMarvel native ads SDK (an ad service no registry serves), under
// the name the app uses; it delivers no ad.
package unnamed;

/**
 * Error codes of ad requests.
 */
public enum ErrorCode {
    NO_AD_FOUND(204),
    AD_REQUEST_XML_PARSING_EXCEPTION(303),
    AD_REQUEST_IN_PROCESS_EXCEPTION(304);

    public final int code;

    ErrorCode(int code) {
        this.code = code;
    }
}
