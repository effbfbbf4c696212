/*
 * Keeps one shared map of domain entries, sorted by host, that is loaded from JSON and searched by
 * host prefix. loadDomains reads the "domains" object, whose keys are hosts and values are counts,
 * and stores one entry per host. It also remembers the entry with the highest count. findByPrefix
 * relies on the TreeMap ordering to gather matches in one forward scan.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class DomainManager {
    private static String TAG = "DomainManager";
    private static DomainManager INSTANCE = new DomainManager();
    private final SortedMap domains;
    private DomainEntry topDomain;

    protected DomainManager() {
        domains = new TreeMap();
    }

    public static DomainManager getInstance() {
        return INSTANCE;
    }

    public final void loadDomains(String jsonData) {
        // Only topDomain is reset; the map keeps earlier entries, and a new load replaces them
        // host by host.
        topDomain = null;

        try {
            JSONObject jsonDomains = (new JSONObject(jsonData)).getJSONObject("domains");
            Iterator iterator = jsonDomains.keys();

            while (iterator.hasNext()) {
                String host = (String) iterator.next();
                int count = jsonDomains.getInt(host);
                DomainEntry domain = new DomainEntry(host, count);
                // Strict less-than keeps the first of several equal counts, in key iteration
                // order.
                if (topDomain == null || topDomain.count < domain.count) {
                    topDomain = domain;
                }

                domains.put(host, domain);
            }
        } catch (JSONException e) {
            // A parse error ends the load; hosts stored before it stay in the map.
            UiUtils.logError(TAG, "Failed to load domain data");
        }
    }

    public final List findByPrefix(String prefix) {
        List result = new ArrayList();
        Iterator iterator = domains.tailMap(prefix).entrySet().iterator();

        // Keys are sorted, so all matches follow the prefix in one run
        Map.Entry entry;
        while (iterator.hasNext()) {
            entry = (Map.Entry) iterator.next();
            if (((String) entry.getKey()).length() < prefix.length() || !((String) entry.getKey()).startsWith(prefix)) {
                break;
            }
            result.add(entry.getValue());
        }

        return result;
    }
}
