/*
 * Wraps an Android Context by passing it to ContextBase and adds no behaviour of its own.
 */
package unnamed;

import android.content.Context;

public final class DefaultContext extends ContextBase {

  public DefaultContext(Context base) {
    super(base);
  }

}
