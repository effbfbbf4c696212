/*
 * Serves "native:" requests for native ads: asking for an ad, reporting feedback, fetching its
 * image and releasing it back to the AdCache. An ad request is answered from ads held in memory,
 * then from ad files in the cache directory, and only then from the AdMarvel SDK, whose results
 * come back through onNativeAdLoaded and onNativeAdFailed. Handed-out ads live in activeAds until
 * released, and image fetches for one URL share an ImageWaitList so that a single download serves
 * them all. A 24-hour session kept in the DISCOVER_ADS preferences, and ad expiry, are driven by
 * handler messages 1 and 2.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;

import com.admarvel.android.nativeads.AdMarvelNativeAd;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdManager implements NativeAdListener
{
    /**
     * Replaced by each constructor call and linked to a manager later by SessionStarter; until
     * then it stores incoming channel config in preferences.
     */
    public static ChannelConfigReceiver channelReceiver;
    /**
     * Extra parameters passed with every SDK ad request; holds APP_VERSION.
     */
    private final Map requestParams;
    /**
     * Message 1 runs checkSessionExpiry and message 2 runs expireAds, through
     * ExpiryMessageCallback.
     */
    final Handler sessionHandler;
    final AdCache adCache;
    private final TextFetcher adSettings;
    /**
     * Ad id to ad for each ad handed out and not yet released; feedback, asset and release
     * requests look ads up here.
     */
    final Map activeAds;
    /**
     * SDK ad object to its request, from the moment the request is sent until onNativeAdLoaded or
     * onNativeAdFailed takes it out.
     */
    private final Map pendingRequests;
    /**
     * Image URL to the waiters for it; an entry is removed when its download finishes or its last
     * waiter is released.
     */
    final Map imageWaitLists;
    /**
     * Ad ids counted in the current session; its size is the second count passed to reportSession,
     * and it is cleared when a session starts.
     */
    final Set sessionAdIds;
    /**
     * Lowercased ad ids already handed out, used by isDuplicate, which also adds to it.
     */
    private final Set seenAdKeys;
    final LifecycleListener lifecycleListener;
    Context context;
    /**
     * Set by LifecycleListener on pause; while true, reportSession sends nothing.
     */
    boolean paused;

    private int adCounter;

    AdManager(Activity activity)
    {
        this.requestParams = new HashMap();
        this.activeAds = new HashMap();
        this.pendingRequests = new HashMap();
        this.imageWaitLists = new HashMap();
        this.sessionAdIds = new HashSet();
        this.seenAdKeys = new HashSet();
        this.lifecycleListener = new LifecycleListener(this, (byte) 0);

        // The application context is kept rather than the activity, and is used for the SDK
        // request and for resources.
        this.context = activity.getApplicationContext();
        this.adCache = new AdCache(this, this.context);
        this.adSettings = new SyncTextFetcher();
        this.requestParams.put("APP_VERSION", AndroidEnv.getCurrentPackageInfo(activity).versionName);

        // Settings handed to the ad SDK
        Map adMarvelSettings = new HashMap();
        String trueStr = String.valueOf(true);
        adMarvelSettings.put("AP_TOOL_DISABLE_EXTERNAL_BROWSER_ICON", trueStr);
        adMarvelSettings.put("FACEBOOK_NO_VIEW_REGISTERED", trueStr);
        ImpressionRecorder.setOptions(adMarvelSettings);
        ImpressionRecorder.setActivity(activity);
        // The channel config receiver listens from now on and keeps config that arrives before
        // SessionStarter links it to this manager; DiscoverManager.detach drops it.
        channelReceiver = new ChannelConfigReceiver((byte) 0);
        AppContext.instance.services.setContentListener(channelReceiver, 0);
        Scheduler.schedule(new SessionStarter(this), 128);
        // Created before the session checks below, because startSession and the existing-session
        // branch both post message 1 on it.
        this.sessionHandler = new Handler(new ExpiryMessageCallback(this));
        // elapsedRealtime counts from boot, so after a reboot it can be below the stored start;
        // for example a stored 9000000 with now at 4000 takes the clock-is-behind branch.
        long now = SystemClock.elapsedRealtime();

        SharedPreferences settings = AppServices.getPreferences(PrefFile.DISCOVER_ADS);
        long sessionStart = settings.getLong("session.start", -1);

        // "If" chain to figure out if we have a new session or not
        if (sessionStart < 0)
        {
            // No session started
            startSession(settings, now);
        }
        else if (now < sessionStart)
        {
            // The clock is behind the stored session start - create a
            // new session
            startSession(settings, now);
        }
        else
        {
            // Example: a session started 3600000 ms ago gives one hour elapsed, so the session is
            // kept and message 1 fires in the remaining 23 hours.
            long elapsed = now - sessionStart;
            
            // 24 hours or more since last session start?
            if (elapsed >= DateUtils.DAY_IN_MILLIS) 
            {
                // New session time
                startSession(settings, now);
            }
            else
            {
                // Report the session with the existing count
                reportSession(settings.getInt("session.count", 0),
                        this.sessionAdIds.size());
                // Start the session expiration handler
                this.sessionHandler.sendEmptyMessageDelayed(1,
                        DateUtils.DAY_IN_MILLIS - elapsed);
            }
        }
        // Registers for PauseEvent, after which session counts are no longer reported.
        EventBus.register(this.lifecycleListener);
    }

    /**
     * Returns segment 0 of a "native:" request when it starts with "ad", otherwise null, also for
     * a request without ':'. For segments [ad7_x_0, release] it gives "ad7_x_0"; for [request, ad,
     * ...] it gives null because "request" does not start with "ad".
     */
    static String extractAdId(String pAdId)
    {
        String rv = null;
        UrlParts parts = AdManager.parseRequest(pAdId);
        if (parts != null)
        {
            if ("native".equals(parts.getBase()))
            {
                List<String> pathSegments = parts.getPathSegments();
                if (pathSegments.isEmpty())
                {
                    rv = null;
                }
                else
                {
                    String start = (String) pathSegments.get(0);

                    if (start.startsWith("ad"))
                    {
                        rv = (String) pathSegments.get(0);
                    }
                    else
                    {
                        rv = null;
                    }
                }
            }
        }
        return rv;
    }

    /**
     * Every path that begins a new session goes through here, so the stored count, the counted ids
     * and the reported numbers all return to zero together before message 1 is armed for a day.
     */
    private void startSession(SharedPreferences pSessionStore, long pNow)
    {
        // Edit session count and start
        pSessionStore.edit().putInt("session.count", 0).putLong("session.start", pNow).apply();
        // Clear the set of ad IDs counted in this session
        this.sessionAdIds.clear();

        reportSession(0, 0);
        
        // Start the session expiration clock
        this.sessionHandler.sendEmptyMessageDelayed(1, DateUtils.DAY_IN_MILLIS);
    }

    /**
     * Ends an ad's life in this manager: drops it from activeAds and from any image wait list,
     * answers pCallback with an empty success, updates session or dedupe state, and hands the ad
     * to AdCache.storeAd with the optional cache key pContext. An unknown id only fails the
     * callback.
     */
    private void releaseAd(String pAdId, ResponseCallback pCallback, String pContext)
    {
        CachedAd ad = (CachedAd) this.activeAds.remove(pAdId);

        if (ad == null)
        {
            pCallback.onFailure(false, "Unknown ad for release");
        }
        else
        {
            ImageInfo creative = ad.getCreative();
            if (creative != null)
            {
                String url = creative.url;
                ImageWaitList imageWaitList = (ImageWaitList) this.imageWaitLists.get(url);
                
                if (imageWaitList != null)
                {
                    int index = 0;
                    // index advances only when nothing was removed, so adjacent matches are not
                    // skipped; waiters [A, A, B] released for A leave [B].
                    while (index < imageWaitList.waiters.size())
                    {
                        AssetWaiter assetEvent = (AssetWaiter) imageWaitList.waiters.get(index);
                        if (pAdId.equals(assetEvent.adId))
                        {
                            imageWaitList.waiters.remove(index);
                        }
                        else
                        {
                            index++;
                        }
                    }
                    
                    // Nobody else waits for this image
                    if (imageWaitList.waiters.isEmpty())
                    {
                        // With the list gone, a later asset request for this URL starts a new
                        // list; the old loader's runPending is called next.
                        this.imageWaitLists.remove(url);
                        imageWaitList.loader.runPending();
                    }
                }
            }

            // Remove the native ad request
            this.pendingRequests.remove(ad);
            pCallback.onBytes((byte[]) null);
            
            // An id counted in the session lowers the unique count while its key stays in
            // seenAdKeys, so the same ad is still refused as a duplicate; an uncounted ad frees
            // its key so it can be served again.
            if (this.sessionAdIds.remove(pAdId))
            {
                // Adjust the count for the current session with the ad view
                reportSession(AppServices.getPreferences(PrefFile.DISCOVER_ADS).getInt("session.count",
                        0), this.sessionAdIds.size());
            }
            else
            {
                // Remove key for deduping
                this.seenAdKeys.remove(adKey(ad));
            }
            
            // Sends the ad to cache for storage
            this.adCache.storeAd(pAdId, ad, pContext);
        }
    }

    /**
     * Ids that differ only in letter case give one key, so "Promo" and "promo" count as the same
     * ad.
     */
    private static String adKey(CachedAd pAd)
    {
        return pAd.getId().toLowerCase();
    }

    /**
     * Opens the URL through the event bus as a LoadRequest with the AD_CLICK animation.
     */
    static void openUrl(String pUrl)
    {
        EventBus.post(new LoadRequest(pUrl, AnimationType.AD_CLICK));
    }

    // Split a request at its first ':'
    private static UrlParts parseRequest(String pIncomingUrl)
    {
        // A request with no ':' gives null, which request turns into "Unknown request" and
        // extractAdId into a null id.
        int offset = pIncomingUrl.indexOf(':');
        if (offset == -1)
        {
            return null;
        }
        return new UrlParts(pIncomingUrl, offset);
    }

    /**
     * Runs on message 1. Example: a session started 25 hours ago is replaced by a new one, while
     * one started 20 hours ago re-arms message 1 for the remaining 4 hours.
     */
    final void checkSessionExpiry()
    {
        long now = SystemClock.elapsedRealtime();
        // Get preferences
        SharedPreferences sessionStore = AppServices.getPreferences(PrefFile.DISCOVER_ADS);
        // Get the elapsed time
        long elapsed = now - sessionStore.getLong("session.start", 0);
        
        // It's been more than a day since we started a session; start a new one
        if (elapsed >= DateUtils.DAY_IN_MILLIS)
        {
            startSession(sessionStore, now);
        }
        else
        {
            // Set the session to expire in 1 day - elapsed (time passed since session started)
            this.sessionHandler.sendEmptyMessageDelayed(1, DateUtils.DAY_IN_MILLIS - elapsed);
        }
    }

    /**
     * Every count sent to DiscoverManager.updateSessionCounts passes through here, so nothing is
     * sent once paused is set.
     */
    final void reportSession(int pCount, int pUnique)
    {
        if (!this.paused)
        {
            DiscoverManager.updateSessionCounts(pCount, pUnique);
        }
    }

    /**
     * Only ads still in pendingRequests reach a callback, so a failure for an unknown ad, or a
     * second report for the same ad, is ignored.
     */
    @Override
    public final void onNativeAdFailed(int pErrorCode, AdMarvelNativeAd pAd)
    {
        NativeAdRequest nativeAdRequest = (NativeAdRequest) this.pendingRequests.remove(pAd);
        if (nativeAdRequest != null)
        {
            nativeAdRequest.callback.onFailure(false,
                    "Error getting native Ad: " + pErrorCode);
        }
    }

    /**
     * Turns a loaded SDK ad into a served one: ads whose creative is missing or has a zero side
     * are rejected first, then duplicates, and the rest go to createNativeAd under a fresh id.
     */
    @Override
    public final void onNativeAdLoaded(AdMarvelNativeAd pAd)
    {
        NativeAdRequest nativeAdRequest = (NativeAdRequest) this.pendingRequests.remove(pAd);
        if (nativeAdRequest != null)
        {
            AdMarvelNativeAd nativeAd = nativeAdRequest.nativeAd;
            ResponseCallback callback = nativeAdRequest.callback;
            NativeAdWrapper wrapper = new NativeAdWrapper(this, nativeAd);
            ImageInfo creative = wrapper.getCreative();

            if (creative == null || creative.width == 0 || creative.height == 0)
            {
                callback.onFailure(false, "Zero sized image");
            }
            else if (isDuplicate(wrapper))
            {
                callback.onFailure(false, "Duplicate");
            }
            else
            {
                // The "ad" prefix is what request and extractAdId look for; the counter
                // makes each ID unique within this manager.
                createNativeAd("ad" + nativeAd.u + "_" + nativeAd.hashCode() + "_" + (this.adCounter++),
                        wrapper, creative, callback);
            }
        }
    }

    /**
     * Publishes an ad under pAdId: it goes into activeAds before DiscoverManager.a is called with
     * its id, title, description and the native ad label. A null handle undoes the activeAds entry
     * and fails the callback. Otherwise the ad's UTF-8 JSON bytes and the creative's URL and size
     * are passed with handle.resourceId, the callback gets the handle, and the expiry timer is
     * reset so the new ad's lifetime is counted.
     */
    final void createNativeAd(String pAdId, CachedAd pAd, ImageInfo pCreative,
            ResponseCallback pCallback)
    {
        // Add it to the ad directory
        this.activeAds.put(pAdId, pAd);
        // Create the entry for the ad
        ExpiringHandle expiringHandle = DiscoverManager.a(pAdId, pAd.getId(), 
                pAd.getTitle(), pAd.getDescription(), this.context.getResources()
                            .getString(ResourceIds.native_ad_label));
        if (expiringHandle == null)
        {
            this.activeAds.remove(pAdId);
            pCallback.onFailure(false, "Error creating native AD");
        }
        else
        {
            try
            {
                // A JSON or encoding failure removes the ad through DiscoverManager.removeAd and
                // fails the callback.
                JSONObject json = pAd.toJson();
                byte[] nativeAdBytes = json.toString().getBytes("UTF-8");
                DiscoverManager.a(expiringHandle.resourceId, "nativead",
                        nativeAdBytes);
                DiscoverManager.a(expiringHandle.resourceId,
                        "image", pCreative.url, pCreative.width, pCreative.height);
                pCallback.onResponse(expiringHandle);
                rescheduleExpiry();
            }
            catch (UnsupportedEncodingException e)
            {
                UiUtils.logError("AdManager", "Unable to create article data", e);
                DiscoverManager.removeAd(pAdId);
                pCallback.onFailure(false, "Error creating native AD");
            }
            catch (JSONException e)
            {
                UiUtils.logError("AdManager", "Unable to create article data", e);
                DiscoverManager.removeAd(pAdId);
                pCallback.onFailure(false, "Error creating native AD");
            }
            finally
            {
                // Once a handle was obtained it is released in every outcome.
                expiringHandle.release();
            }
        }
    }

    /**
     * Dispatches a "native:" request by its segments: [request, ad, partnerId, P, siteId, S] asks
     * for an ad, [id, feedback, F] reports feedback, at least four segments starting [id, assets]
     * fetch the ad's image, and [id, release] with an optional third key releases it. The id must
     * start with "ad"; extra trailing segments are accepted, and every other shape fails with
     * "Unknown request".
     */
    final void request(String pRequest, ResponseCallback pCallback)
    {
        UrlParts parts = parseRequest(pRequest);
        if (parts == null)
        {
            pCallback.onFailure(false, "Unknown request");
            return;
        }

        if (!"native".equals(parts.getBase()))
        {
            pCallback.onFailure(false, "Unknown request");
        }
        else
        {
            List<String> pathSegments = parts.getPathSegments();
            int pathLen = pathSegments.size();

            // Example: [request, ad, partnerId, 42, siteId, 7] calls requestAd with "42" and "7";
            // an empty partner or site id fails instead.
            if (pathLen >= 6 && "request".equals(pathSegments.get(0))
                    && "ad".equals(pathSegments.get(1))
                    && "partnerId".equals(pathSegments.get(2))
                    && "siteId".equals(pathSegments.get(4)))
            {
                String partnerId = (String) pathSegments.get(3);
                String siteId = (String) pathSegments.get(5);
                if (TextUtils.isEmpty(partnerId) || TextUtils.isEmpty(siteId))
                {
                    pCallback
                            .onFailure(false, "Unknown request");
                }
                else
                {
                    requestAd(partnerId, siteId, pCallback);
                }
            }

            else if (pathLen > 0 && ((String) pathSegments.get(0)).startsWith("ad"))
            {
                if (pathLen >= 3 && "feedback".equals(pathSegments.get(1)))
                {
                    if (TextUtils.isEmpty((CharSequence) pathSegments.get(2)))
                    {
                        pCallback.onFailure(false, "Unknown request");
                        return;
                    }
                    
                    String adId = (String) pathSegments.get(0);
                    String feedback = (String) pathSegments.get(2);
                    CachedAd cachedAd = (CachedAd) this.activeAds.get(adId);
                    
                    if (cachedAd == null)
                    {
                        pCallback.onFailure(false, "Unknown ad for feedback");
                        return;
                    }
                    
                    // A "clicked" report calls the ad's onShown, which for CachedAd2 fires the
                    // click trackers and opens the click URL; "shown" only answers success, and
                    // any other word fails.
                    if ("clicked".equals(feedback))
                    {
                        cachedAd.onShown();
                    }
                    else if (!"shown".equals(feedback))
                    {
                        pCallback.onFailure(false, "Unknown feedback: " + feedback);
                        return;
                    }

                    pCallback.onBytes((byte[]) null);
                }

                else if (pathLen >= 4 && "assets".equals(pathSegments.get(1)))
                {
                    String adId = (String) pathSegments.get(0);
                    CachedAd cachedAd = (CachedAd) this.activeAds.get(adId);
                    
                    if (cachedAd == null)
                    {
                        pCallback.onFailure(false, "Unknown ad for asset");
                    }
                    else if (this.adCache.readImage(adId, pCallback) == false)
                    {
                        // When readImage returns false, the ad waits for a download of its
                        // creative URL.
                        String url = cachedAd.getCreative().url;
                        AssetWaiter assetWaiter = new AssetWaiter(adId, pCallback);
                        ImageWaitList newWaitList = new ImageWaitList((byte) 0);
                        // The new list replaces any existing one for the URL but copies its
                        // waiters and loader; ImageAssetLoader looks the list up by URL when it
                        // finishes, so it finds the replacement. Two ads sharing one creative URL
                        // thus cause one download that answers both callbacks.
                        ImageWaitList oldWaitList = (ImageWaitList) this.imageWaitLists.put(url, newWaitList);
                        
                        if (oldWaitList != null)
                        {
                            newWaitList.loader = oldWaitList.loader;
                            newWaitList.waiters.addAll(oldWaitList.waiters);
                            newWaitList.waiters.add(assetWaiter);
                        }
                        else
                        {
                            newWaitList.waiters.add(assetWaiter);
                            newWaitList.loader = new ImageAssetLoader(this, url);
                            // Only the first waiter for a URL enqueues a loader.
                            AppServices.getRequestQueue().enqueue(newWaitList.loader);
                        }
                    }
                }

                else if (pathLen >= 2 && "release".equals(pathSegments.get(1)))
                {
                    String adId;
                    
                    // Optional cache key
                    String cacheKey = null;
                    
                    // The optional third segment is the cache key passed on to AdCache.storeAd;
                    // without it the key is null.
                    if (pathSegments.size() >= 3)
                    {
                        cacheKey = (String) pathSegments.get(2);
                    }
                    
                    adId = (String) pathSegments.get(0);
                    
                    releaseAd(adId, pCallback, cacheKey);
                }

                else
                    pCallback.onFailure(false, "Unknown request");
            }
            else
                pCallback.onFailure(false, "Unknown request");
        }
    }

    // Request an ad from the ad SDK, but try the cached ads first
    final void requestAd(String pPartnerId, String pSiteId, ResponseCallback pCallback)
    {
        // Three sources are tried in order, each only while success is still false: ads in cache
        // memory, ad files listed from the cache directory, then a fresh SDK request. success also
        // becomes true when the request is queued until the directory listing finishes.
        AdCache cache = this.adCache;
        boolean success = false;

        // Try the ads held in memory, one after another
        while (!success && cache.memoryAds.isEmpty() == false)
        {
            // Pull any ad and remove it
            String adId = (String) cache.memoryAds.keySet().iterator().next();
            // The ad is removed from memory before cacheIfFresh sees it, so each memory ad is
            // tried at most once, whatever the result.
            success = cache.cacheIfFresh(adId, (CachedAd) cache.memoryAds.remove(adId), pCallback);
        }

        if (!success)
        {
            // Is the cache initialized and ready?
            if (cache.cacheDir == null)
            {
                // Without a cache directory the disk step is skipped and the SDK is asked.
                success = false;
            }
            else
            {
                // Have the dir files been read yet?
                if (cache.cachedJsonFiles == null)
                {
                    // Add the request to the list of pending requests
                    cache.pendingAds.add(new PendingRequest(pPartnerId, pSiteId, pCallback));
                    // Counted as handled, because AdCacheLoader replays the request through
                    // requestAd once the listing is known.
                    success = true;
                }
                else
                {
                    while (cache.cachedJsonFiles.size() > 0)
                    {
                        // Each file is read, then deleted and dropped from the list before use, so
                        // a disk ad is consumed once whether it is served, stale or unreadable.
                        String adId = (String) cache.cachedJsonFiles.get(0);
                        File f = new File(cache.cacheDir, adId);
                        CachedAd2 ad = new CachedAd2(cache, f);

                        // Delete the old ad
                        f.delete();
                        cache.cachedJsonFiles.remove(0);

                        // Is it a valid ad? If so, store it in an object
                        if (ad.json != null)
                        {
                            success = cache.cacheIfFresh(adId, ad, pCallback);
                            // On success the loop stops before the image step, so the served ad's
                            // "image-" file stays on disk.
                            if (success)
                                break;
                        }

                        // A rejected or unreadable ad also loses its image file; for ad file x
                        // that is image-x.
                        String imgPath = "image-" + adId;
                        if (cache.deleteFile(imgPath))
                        {
                            cache.cachedImageFiles.remove(imgPath);
                        }
                    }
                }
            }
        }

        if (!success)
        {
            // One SDK ad object is made per request, and this manager, a NativeAdListener, is
            // stored as the listener of its AdErrorReporter.
            NativeAdRequest request = new NativeAdRequest(new AdMarvelNativeAd(), pCallback);
            request.nativeAd.E.listener = this;
            
            try
            {
                AdRequestBuilder requestBuilder = new AdRequestBuilder();
                requestBuilder.context = this.context;
                requestBuilder.partnerId = pPartnerId;
                requestBuilder.siteId = pSiteId;
                requestBuilder.params = this.requestParams;
                AdRequestInfo info = requestBuilder.build();
                
                request.nativeAd.B = this.adSettings;
                // The entry is stored before sending so that onNativeAdLoaded or onNativeAdFailed
                // can find it; the outer catch removes it again and fails the callback.
                this.pendingRequests.put(request.nativeAd, request);
                AdMarvelNativeAd nativeAd = request.nativeAd;

                UiUtils.trace();
                nativeAd.C = new WeakReference(info.context);
                nativeAd.K = info.requestUrl.trim();
                nativeAd.N = info.requestData.trim();

                nativeAd.F = (Context) nativeAd.C.get();
                nativeAd.l = info.metadata;

                if (nativeAd.F != null)
                {
                    nativeAd.L = ImpressionRecorder.readDeviceInfo(nativeAd.F);
                    nativeAd.M = ImpressionRecorder.readNetworkInfo(nativeAd.F);
                    
                    try
                    {
                        if (nativeAd.a())
                        {
                            if (nativeAd.E != null)
                            {
                                AdErrorReporter reporter = nativeAd.E;
                                reporter.reportError(nativeAd,
                                        ErrorCode.AD_REQUEST_XML_PARSING_EXCEPTION.code);
                            }
                        }
                        else if (System.currentTimeMillis() - nativeAd.b.getAndSet(System.currentTimeMillis()) > 2000L)
                        {
                            AdErrorReporter reporter = nativeAd.E;
                            if (reporter.listener != null)
                            {
                                UiUtils.trace();
                                
                                NativeAdListener listener = reporter.listener;
                            }
                            
                            // Reached only when more than 2000 ms lie between the time getAndSet
                            // replaced and now; otherwise AD_REQUEST_IN_PROCESS_EXCEPTION is
                            // reported below.
                            AdRequestExecutor.execute(new AdRequestTask(), info, nativeAd, 0, "");
                        }
                        else
                        {
                            UiUtils.trace();
                            AdErrorReporter reporter = nativeAd.E;
                            reporter.reportError(nativeAd,
                                    ErrorCode.AD_REQUEST_IN_PROCESS_EXCEPTION.code);
                        }
                    }
                    catch (Exception e)
                    {
                        // Exceptions while sending are reported as AD_REQUEST_IN_PROCESS_EXCEPTION
                        // through the reporter, if there is one, instead of reaching the outer
                        // catch.
                        Log.getStackTraceString(e);
                        UiUtils.trace();
                        AdErrorReporter reporter2 = nativeAd.E;
                        
                        if (reporter2 != null)
                        {
                            reporter2.reportError(nativeAd,
                                    ErrorCode.AD_REQUEST_IN_PROCESS_EXCEPTION.code);
                        }
                    }
                }
            }
            catch (Exception e)
            {
                this.pendingRequests.remove(request.nativeAd);
                pCallback.onFailure(false, "Failed to request AD");
            }
        }
    }

    /**
     * Set.add returns false for a key already present, so the first sighting of an id returns
     * false and marks it seen; later ones, in any letter case, return true until releaseAd removes
     * the key.
     */
    final boolean isDuplicate(CachedAd pAd)
    {
        String key = adKey(pAd);
        boolean unseen = this.seenAdKeys.add(key);
        return !unseen;
    }

    // Reset the ad expiry timer
    final void rescheduleExpiry()
    {
        // If whatever was scheduled needs to be rescheduled, it will be now anyway
        this.sessionHandler.removeMessages(2);
        // Run a check for expired ads
        expireAds();
    }

    // Fire a tracking request for the given URL
    final void trackEvent(String pRequestUrl)
    {
        // Each tracker URL becomes its own queued request; this method does not wait for its
        // result.
        AppServices.getRequestQueue().enqueue(new SuccessCheckingRequest(this, pRequestUrl));
    }

    /**
     * Removes each active ad whose remaining time is used up and posts message 2 for the soonest
     * remaining expiry, so the check runs again when the next ad is due.
     */
    final void expireAds()
    {
        long timeToNextExpire = -1;
        List<String> adsToRemove = null;
        Iterator iter = this.activeAds.entrySet().iterator();
        
        while (iter.hasNext())
        {
            Entry<String, CachedAd> entry = (Entry) iter.next();
            CachedAd ad = entry.getValue();
            long timeRemaining = ad.getCacheTime();

            if (ad.isCacheable())
            {
                // Cacheable ads expire five minutes earlier
                timeRemaining -= 300000L;
            }

            // Example: a cacheable ad with 200000 ms left drops to -100000, clamps to 0 and is
            // removed; a non-cacheable one with 200000 ms left sets the next check 200000 ms ahead
            // unless another ad is due sooner.
            timeRemaining = Math.max(0, timeRemaining);
            
            if (timeRemaining == 0)
            {
                if (adsToRemove == null)
                {
                    adsToRemove = new ArrayList();
                }
                adsToRemove.add(entry.getKey());
            }
            else if (timeToNextExpire < 0 || timeRemaining < timeToNextExpire)
            {
                timeToNextExpire = timeRemaining;
            }
        }

        // Removal waits until the scan is done, so DiscoverManager.removeAd runs only after the
        // iteration over activeAds has finished.
        if (adsToRemove != null)
        {
            Iterator adIter = adsToRemove.iterator();
            while (adIter.hasNext())
            {
                DiscoverManager.removeAd((String) adIter.next());
            }
        }

        // With no remaining ads nothing is posted, and the timer stays off until rescheduleExpiry
        // runs again.
        if (timeToNextExpire > 0L)
        {
            this.sessionHandler.sendEmptyMessageDelayed(2, timeToNextExpire);
        }
    }
}
