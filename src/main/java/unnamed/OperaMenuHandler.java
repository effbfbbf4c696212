/*
 * Bus subscriber that refreshes the Opera menu on each StateChangedEvent, but only while the menu
 * is visible.
 */
package unnamed;

import com.squareup.otto.Subscribe;

import com.opera.android.OperaMenu;

public final class OperaMenuHandler {
  final OperaMenu menu;

  public OperaMenuHandler(OperaMenu menu) {
    this.menu = menu;
  }

  @Subscribe
  public final void onMenuRequest(StateChangedEvent e) {
    if (menu.isVisible()) {
      OperaMenu.refresh(menu);
    }
  }
}
