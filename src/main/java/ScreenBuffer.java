/*
 * Keeps that image in one static field shared by all drawing code, null until created.
 */
import java.awt.Image;

/**
 * The off-screen image, the size of the canvas, that the loading bars are drawn into before they
 * are copied to the screen.
 */
public class ScreenBuffer {
	public static Image image;
}
