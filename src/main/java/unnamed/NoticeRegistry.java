package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The notices (licence texts and the like) the app shows in its notices dialog, read from the
 * string array "notices".
 */
public final class NoticeRegistry {
    public static NoticeRegistry instance;
    public final List notices = new ArrayList();

    private NoticeRegistry() {
    }

    public static void load() {
        if (instance == null) {
            instance = new NoticeRegistry();
            instance.notices.addAll(Arrays.asList(AppServices.getContext().getResources().getStringArray(StringIds.noticesArray)));
        }
    }
}
