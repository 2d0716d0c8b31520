/*
 * Declares a concrete subclass that takes everything from AdViewBase unchanged.
 */
package ad.bridge;

public class AdFrameView extends AdViewBase {}
