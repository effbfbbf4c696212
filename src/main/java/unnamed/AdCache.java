/*
 * Caches ads so they can be reused later: small ads are written as JSON files under an "ads"
 * folder in the app cache directory, and ads without JSON are kept in memoryAds. Each ad's image
 * is stored as a separate "image-" + id file. The constructor picks the cache directory and, only
 * when it exists, starts an AdCacheLoader with this cache. While cachedJsonFiles or
 * cachedImageFiles are null, storeAd keeps ads in memory and skips the image, and readImage
 * returns false.
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class AdCache {

    /**
     * Charset used when writing each ad's JSON file.
     */
    static final Charset UTF8;

    static {
        UTF8 = Charset.forName("UTF-8");
    }

    List cachedJsonFiles;
    /**
     * Ads keyed by native ad id that were not written to disk, because there was no disk cache or
     * the ad produced no cache JSON.
     */
    final Map memoryAds;
    List cachedImageFiles;
    final AdManager policy;
    List pendingAds;
    final File cacheDir;

    private static native boolean a(String key, String imageUrl, String path);

    AdCache(final AdManager policy, Context context) {
        super();
        this.memoryAds = new HashMap();
        this.pendingAds = new ArrayList();
        this.policy = policy;
        final File adsDir = new File(context.getCacheDir(), "ads");
        // mkdir returns false when the folder already exists, so isDirectory decides; a null
        // cacheDir turns off all disk caching.
        if (!adsDir.mkdir() && !adsDir.isDirectory()) {
            this.cacheDir = null;
        } else {
            this.cacheDir = adsDir;
            TaskRunner2.execute(new AdCacheLoader(this), new Void[0]);
        }
    }

    final void storeAd(String nativeAdId, CachedAd ad, String imageUrl) {
        // Only cacheable ads with a cache time of at least 300000 are stored; anything else is
        // dropped silently.
        if (ad.isCacheable() && ad.getCacheTime() >= 300000L) {
            JSONObject jsonData;
            if (this.cacheDir == null || this.cachedJsonFiles == null) {
                jsonData = null;
            } else {
                jsonData = ad.toCacheJson();
            }
            if (jsonData == null) {
                this.memoryAds.put(nativeAdId, ad);
            } else {
                final File adFile = new File(this.cacheDir, nativeAdId);
                // A failed write deletes the partial file and returns early, so the image step is
                // skipped too.
                if (!TextFileWriter.write(jsonData.toString(), adFile, AdCache.UTF8)) {
                    adFile.delete();
                    return;
                }
                this.cachedJsonFiles.add(nativeAdId);
            }
            // The image step also runs for ads kept in memory; the file name is recorded only when
            // the native call returns true.
            String cacheId = "image-" + nativeAdId;
            if (this.cacheDir != null && this.cachedImageFiles != null
                    && a("native:" + nativeAdId, imageUrl, new File(this.cacheDir, cacheId).getAbsolutePath())) {
                this.cachedImageFiles.add(cacheId);
            }
        }
    }

    /**
     * Takes a name relative to the cache directory, such as a native ad id or "image-" + id, and
     * returns whether File.delete succeeded.
     */
    final boolean deleteFile(String fileName) {
        return new File(this.cacheDir, fileName).delete();
    }

    /**
     * Returns true and passes the ad to the policy only when its cache time is strictly above
     * 300000 and the policy does not report it as a duplicate.
     */
    final boolean cacheIfFresh(String placementKey, CachedAd ad, ResponseCallback callback) {
        boolean isFresh;
        if (ad.getCacheTime() > 300000L && !this.policy.isDuplicate(ad)) {
            isFresh = true;
            this.policy.createNativeAd(placementKey, ad, ad.getCreative(), callback);
        } else {
            isFresh = false;
        }
        return isFresh;
    }

    // Hands the cached image bytes to the callback; the file is deleted afterwards either way
    final boolean readImage(String adId, final ResponseCallback callback) {
        InputStream inputStream;
        byte[] chunk;
        boolean success = false;
        // Returns false without a disk cache; a missing file raises FileNotFoundException, an
        // IOException, so the callback is not called.
        if (this.cacheDir != null && this.cachedImageFiles != null) {
            final File imageFile = new File(this.cacheDir, "image-" + adId);
            inputStream = null;
            try {
                success = true;
                inputStream = new FileInputStream(imageFile);
                int bytesRead;
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                // Reads in 4096-byte chunks and keeps the whole image in memory before handing it
                // on.
                chunk = new byte[4096];
                while ((bytesRead = inputStream.read(chunk)) != -1) {
                    outputStream.write(chunk, 0, bytesRead);
                }
                callback.onBytes(outputStream.toByteArray());
            } catch (IOException e) {
                success = false;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                    }
                }
                imageFile.delete();
            }
        }
        return success;
    }
}
