package unnamed;

final class UrlPrefixer implements UrlFormatter {
    final ServiceFactory factory;

    UrlPrefixer(ServiceFactory factory) {
        this.factory = factory;
    }

    @Override
    public final String formatUrl(String typedPrefix) {
        if (-1 == typedPrefix.indexOf("://")) {
            return "http://" + typedPrefix;
        }
        return typedPrefix;
    }
}
