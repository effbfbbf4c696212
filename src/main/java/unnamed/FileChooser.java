package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * One file upload request of a page: the accepted types, whether capturing is allowed and where a
 * capture is written. It takes the result of the picker or camera and gives it to the page.
 */
public final class FileChooser implements IntentCallback {
    private final FileChooserCallback callback;
    public List acceptTypes = new ArrayList();
    public boolean captureAllowed;
    public Uri outputUri;

    public FileChooser(FileChooserCallback callback) {
        this.callback = callback;
    }

    /** True when any of the types is accepted, or nothing is named (all types). */
    public final boolean accepts(String... types) {
        if (isAcceptAll()) {
            return true;
        }
        for (String type : types) {
            for (Object accepted : acceptTypes) {
                String acceptedType = ((String) accepted).trim();
                if (acceptedType.equals(type) || (type.endsWith("/") && acceptedType.startsWith(type))) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean isAcceptAll() {
        for (Object accepted : acceptTypes) {
            String type = ((String) accepted).trim();
            if (!type.isEmpty() && !type.equals("*/*")) {
                return false;
            }
        }
        return true;
    }

    public final void cancel() {
        callback.onFileChosen(null);
    }

    /**
     * A capture comes back without data and is read from outputUri; a pick names the file in the
     * data.
     */
    @Override
    public final void onResult(IntentLauncher launcher, int resultCode, ContentResolver resolver, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            cancel();
        } else if (data != null && data.getData() != null) {
            callback.onFileChosen(data.getData());
        } else {
            callback.onFileChosen(outputUri);
        }
    }
}
