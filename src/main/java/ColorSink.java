/**
 * Combines StatefulSource and StatefulTarget with separate int setters for red, green, blue and
 * alpha.
 */
public interface ColorSink extends StatefulSource, StatefulTarget {
   void setRed(int red);

   void setGreen(int green);

   void setBlue(int blue);

   void setAlpha(int alpha);
}
