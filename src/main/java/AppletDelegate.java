/*
 * Declares the callbacks a component hosted in an applet receives: applet lifecycle (init, start,
 * stop, destroy, pause), painting onto a Graphics in several passes, focus changes, and binding to
 * or detaching from an Applet.
 */
import java.applet.Applet;
import java.awt.Graphics;

public interface AppletDelegate {

	void update(Graphics graphics);

	void init();

	void start();

	void renderBackground(Graphics graphics);

	void supplyApplet(Applet applet);

	void onReady();

	void paint(Graphics graphics);

	void attach(Applet applet);

	void detach(Applet applet);

	void bindApplet(Applet applet);

	void resetState();

	void stop();

	void onFocusGained();

	void onFocusLost();

	void renderOverlay(Graphics graphics);

	void renderFrame(Graphics graphics);

	void destroy();

	void pause();
}
