package unnamed;

/**
 * Posted when the hidden settings (the install referrer values) are revealed.
 */
public final class HiddenSettingsUnlockedEvent {
}
