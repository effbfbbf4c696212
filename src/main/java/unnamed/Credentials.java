/*
 * Mutable username and password pair with value equality, so two instances holding the same
 * strings compare equal and hash alike.
 */
package unnamed;

import android.text.TextUtils;

public final class Credentials {
    public String username;
    public String password;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        final Credentials other = (Credentials) obj;

        // TextUtils.equals treats two nulls as equal, which matches hashCode mapping a null field
        // to 0.
        return TextUtils.equals(username, other.username)
            && TextUtils.equals(password, other.password);
    }

    @Override
    public final int hashCode() {
        // Example: with both fields null the result is 31 * (31 * 17 + 0) + 0 = 16337.
        int result = 17;

        result = 31 * result + (username == null ? 0 : username.hashCode());
        result = 31 * result + (password == null ? 0 : password.hashCode());

        return result;
    }
}
