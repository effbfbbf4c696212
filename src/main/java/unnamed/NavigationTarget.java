/*
 * Names a navigation target by a name and a resolved name. Targets built through create with the
 * name "top" take DiscoverManager.headerTitle as their resolved name, whatever value was passed.
 * Equality needs both strings to match, and equals and hashCode throw NullPointerException when
 * this target's name or resolved name is null, which for "top" depends on headerTitle.
 */
package unnamed;

public class NavigationTarget {
    public final String name;
    public final String resolvedName;

    private NavigationTarget(final String name, final String resolvedName) {
        this.name = name;
        this.resolvedName = resolvedName;
    }

    @ClassRetained
    static NavigationTarget create(final String name, final String resolvedName) {
        String newResolvedName;
        if (name.equals("top")) {
            newResolvedName = DiscoverManager.headerTitle;
        } else {
            newResolvedName = resolvedName;
        }
        return new NavigationTarget(name, newResolvedName);
    }

    public final boolean isTop() {
        return this.name.equals("top");
    }

    @Override
    public boolean equals(final Object o) {
        boolean result;
        if (o == this) {
            result = true;
        } else if (!(o instanceof NavigationTarget)) {
            result = false;
        } else {
            final NavigationTarget navigationTarget = NavigationTarget.class.cast(o);
            result = (this.name.equals(navigationTarget.name) && this.resolvedName.equals(navigationTarget.resolvedName));
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Summing the two string hashes keeps equal targets at equal hashes, since equality
        // requires both strings to match.
        return this.name.hashCode() + this.resolvedName.hashCode();
    }
}
