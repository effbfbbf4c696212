package unnamed;

/**
 * Posted when the user clears the permissions given to sites.
 */
public final class ClearPermissionsEvent {
}
