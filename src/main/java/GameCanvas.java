/*
 * A canvas that draws nothing itself and forwards AWT paint and update calls to the container it
 * was built with.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;

/**
 * The canvas the game draws on. It is added to the shell's frame or applet, and hands paint and
 * update on to that parent, which redraws the whole frame.
 */
public class GameCanvas extends java.awt.Canvas {
   Component parent;

   public GameCanvas(Container parent) {
      this.parent = parent;
   }

   /**
    * With this constructor parent stays null, so paint and update do nothing at all.
    */
   public GameCanvas() {
   }

   public final void paint(Graphics graphics) {
      if (this.parent != null) {
         this.parent.paint(graphics);
      }
   }

   public final void update(Graphics graphics) {
      if (this.parent != null) {
         this.parent.update(graphics);
      }
   }
}
