/**
 * Drawing target with smoothing toggles, global or per index, and integer rectangle, point and
 * line calls.
 */
public interface DrawSurface {
   void setSmooth(boolean smooth);

   void setSmoothAt(boolean smooth, int index);

   void fillRect(int x, int y, int width, int height);

   void drawPoint(int x, int y, int color);

   void drawLine(int x, int y, int length);
}
