package demo;

/**
 * The splash screen's dialog type; MainActivity keeps a field of it and creates none.
 */
public class SplashDialog {
}
