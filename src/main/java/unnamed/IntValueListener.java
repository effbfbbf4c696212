/*
 * Base callback that receives an animator and an int; it does nothing unless overridden.
 */
package unnamed;

import android.animation.Animator;

public abstract class IntValueListener {
    public void onValue(Animator animator, int value) {
    }
}
