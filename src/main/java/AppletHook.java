/*
 * Declares the callbacks through which the hosting applet or frame drives the client: it hands
 * over the applet, then starts, paints, pauses, resumes, stops and destroys it. The interface
 * fixes no order for these calls.
 */
import java.applet.Applet;
import java.awt.Graphics;

/**
 * What the applet that hosts the client (or the client's own frame) calls on it: hand over the
 * applet, start, stop, pause, paint and destroy.
 */
public interface AppletHook {
	void resetStopTime();

	void supplyApplet(Applet applet);

	void onLoad();

	void start();

	void stop();

	void destroy();

	void update(Graphics graphics);

	void attachApplet(Applet applet);

	void init();

	void paintCheck(Graphics graphics);

	void bindApplet(Applet applet);

	void registerApplet(Applet applet);

	void pauseGame();

	void resumeGame();

	void destroyGame();

	void paintB(Graphics graphics);

	void paintC(Graphics graphics);

	void paint(Graphics graphics);
}
