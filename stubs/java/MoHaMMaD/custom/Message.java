// Stand-in for MoHaMMaD.custom.Message, outside code added to the app by a modder and served by
// no package registry. The app calls only RunToast, which shows a short toast.
package MoHaMMaD.custom;

import android.content.Context;
import android.widget.Toast;

public final class Message {
    private Message() {
    }

    public static void RunToast(Context context) {
        Toast.makeText(context, "Browser started", Toast.LENGTH_SHORT).show();
    }
}
