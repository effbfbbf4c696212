package unnamed;

/**
 * Moves the top toolbar of the browser with the scrolling of the OBML page shown.
 */
final class PageToolbarSettings extends ToolbarVisibilityController {
}
