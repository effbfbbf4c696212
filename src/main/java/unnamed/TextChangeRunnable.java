/*
 * Puts the new text into the welcome text view and fades it in with no delay, as the second half
 * of WelcomeFragment.showText.
 */
package unnamed;

final class TextChangeRunnable implements Runnable {

    final WelcomeFragment welcome;
    final String text;
    final int duration;

    TextChangeRunnable(WelcomeFragment welcome, String text, int duration) {
        this.welcome = welcome;
        this.text = text;
        this.duration = duration;
    }

    @Override
    public final void run() {
        welcome.welcomeText.setText(text);
        WelcomeFragment.fadeIn(welcome.welcomeText, duration, 0);
    }

}
