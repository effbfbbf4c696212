/*
 * Static helpers for the Android environment. init stores a TelephonyHelper and converts the
 * device memory class to bytes; getMemoryClassBytes returns 0 until then. The three WebP flags are
 * computed once at class load by header-only decodes: webpSupported needs API 14, and the alpha
 * and lossless flags need isAndroid42Compatible. The other methods answer one-off questions about
 * packages and native libraries, or copy a content URI to a file.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

public final class AndroidEnv {
    private static long memoryClassBytes;

    private static final AtomicReference<TelephonyHelper> holder = new AtomicReference();

    // Each flag probes the platform decoder with a tiny sample image of that WebP flavour.
    public static final boolean webpSupported = (Build.VERSION.SDK_INT >= 14)
            && isWebpDecodable("data:;base64,UklGRiQAAABXRUJQVlA4IBgAAAAwAQCdASoBAAEAAwA0JaQAA3AA/vv9UAA=");
    public static final boolean webpAlphaSupported = isAndroid42Compatible()
            && isWebpDecodable("data:;base64,UklGRkoAAABXRUJQVlA4WAoAAAAQAAAAAAAAAAAAQUxQSAwAAAABBxAR/Q9ERP8DAABWUDggGAAAADABAJ0BKgEAAQADADQlpAADcAD++/1QAA==");
    public static final boolean webpLosslessSupported = isAndroid42Compatible()
            && isWebpDecodable("data:;base64,UklGRhoAAABXRUJQVlA4TA0AAAAvAAAAEAcQERGIiP4HAA==");

    public static long getMemoryClassBytes()
    {
        return memoryClassBytes;
    }

    public static PackageInfo getPackageInfo2(Context context, String packageName)
    {
        try
        {
            // Flags 0 requests only the basic fields. An unknown package yields null instead of an
            // exception.
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info;
        }
        catch (PackageManager.NameNotFoundException e) {}
        return null;
    }

    public static void init(Context context) {
        holder.set(new TelephonyHelper(context));
        // getMemoryClass reports megabytes, so a memory class of 64 becomes 67108864 bytes.
        memoryClassBytes = 1048576L * ((ActivityManager)context.getSystemService("activity")).getMemoryClass();
    }


    /**
     * Overwrites file with the content behind uri, creating its parent directories first.
     */
    public static void copyUriToFile(Context context, Uri uri, File file) throws IOException
    {
        FileInputStream input = null;
        // The descriptor is opened before the try, so if opening fails the exception propagates
        // with nothing else to close.
        ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(uri, "r");
        FileOutputStream output = null;
        try
        {
            file.getParentFile().mkdirs();
            input = new FileInputStream(descriptor.getFileDescriptor());
            output = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            while (true)
            {
                int read = input.read(buffer);
                if (read < 0) {
                    break;
                }
                output.write(buffer, 0, read);
            }

            output.flush();
        }
        catch (Throwable e)
        {
            if (input != null) {
                input.close();
            }
            if (output != null) {
                output.close();
            }
            descriptor.close();
            throw e;
        }
        input.close();
        output.close();
        descriptor.close();
    }

    private static boolean isWebpDecodable(String dataUrl)
    {
        byte[] bytes = UrlUtils.decodeDataUrl(dataUrl);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is parsed, so no pixel memory is allocated. If the decoder rejects the
        // format or throws, the dimensions stay non-positive and the result is false.
        options.inJustDecodeBounds = true;
        try
        {
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        }
        catch (Exception e) {}
        return (options.outWidth > 0) && (options.outHeight > 0);
    }

    public static String getDiskCacheDir()
    {
        holder.get();
        return TelephonyHelper.getMobileCountryCode();
    }

    public static String getNativeLibraryDir(Context context)
    {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // 0x1 is ApplicationInfo.FLAG_SYSTEM and 0x80 is FLAG_UPDATED_SYSTEM_APP. A system app
        // that has not been updated since install gets /system/lib; every other app gets its own
        // nativeLibraryDir.
        if (((applicationInfo.flags & 0x80) == 0) && ((0x1 & applicationInfo.flags) != 0)) {
            return "/system/lib";
        }
        return applicationInfo.nativeLibraryDir;
    }

    public static PackageInfo getCurrentPackageInfo(Context context)
    {
        return getPackageInfo2(context, context.getPackageName());
    }

    public static String getExternalCacheDir() {
        holder.get();
        return TelephonyHelper.getMobileNetworkCode();
    }

    /**
     * Returns true from API 18 on. On API 17 it returns true only when the release contains "4.2."
     * followed by a digit from 2 to 9, so "4.2.2" passes while "4.2.1" and "4.2" fail.
     */
    private static boolean isAndroid42Compatible()
    {
        if (Build.VERSION.SDK_INT >= 18) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= 17)
        {
            String release = Build.VERSION.RELEASE;
            int index = release.indexOf("4.2.");
            if ((index >= 0) && (4 + index < release.length()))
            {
                char c = release.charAt(index + 4);
                return (c > '1') && (c <= '9');
            }
        }
        return false;
    }
}
