/*
 * A Canvas that hands all of its painting to another AWT component given at construction: paint,
 * update and their four same-signature aliases each call the wrapped component's matching method
 * with the same Graphics.
 */
import java.awt.Canvas;
import java.awt.Component;
import java.awt.Graphics;

public final class DelegatingCanvas extends Canvas {

    Component component;

    public final void delegatePaint(Graphics graphics) {
        this.component.paint(graphics);
    }

    public final void delegateUpdate(Graphics graphics) {
        this.component.update(graphics);
    }

    public final void paint(Graphics graphics) {
        this.component.paint(graphics);
    }

    /**
     * The component is stored without a check, so a null one makes every paint call throw
     * NullPointerException.
     */
    DelegatingCanvas(Component component) {
        this.component = component;
    }

    public final void forwardUpdate(Graphics graphics) {
        this.component.update(graphics);
    }

    public final void forwardPaint(Graphics graphics) {
        this.component.paint(graphics);
    }

    public final void update(Graphics graphics) {
        this.component.update(graphics);
    }
}
