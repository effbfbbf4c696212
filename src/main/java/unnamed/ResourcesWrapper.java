package unnamed;

import android.content.res.Resources;

/**
 * The app's Resources: a string that StringResources loaded at run time replaces the packaged one.
 */
public final class ResourcesWrapper extends Resources {
    public ResourcesWrapper(Resources base) {
        super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
    }

    @Override
    public final CharSequence getText(int id) throws NotFoundException {
        String loaded = StringResources.getCachedString(id);
        return loaded != null ? loaded : super.getText(id);
    }
}
