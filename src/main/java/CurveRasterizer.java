/*
 * Draws cubic Bezier curves as chains of straight segments, and sends client error reports to a
 * server. Each curve method evaluates the curve polynomial at 32 evenly spaced fixed-point
 * parameter values and joins consecutive points. Each segment goes either to
 * ObjectDefinition3.drawLine or to LineRasterizer.drawClippedLine. drawClippedQuad chooses between
 * those two families by testing every control point against the view bounds inherited through
 * LineRasterizer. reportError is separate: it formats a message and a throwable, logs the result,
 * and, when an applet is set, sends it as a query to a URL under the applet's code base.
 */
import java.io.DataInputStream;
import java.net.URL;

public class CurveRasterizer extends LineRasterizer {

    // Cubic Bezier curve evaluated in 12-bit fixed point and drawn as 32 line segments.
    static void drawCubicCurve(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4, int color) {
	// When P2 equals P1 and P4 equals P3, the curve lies on the straight line from P1 to P4, so
	// one segment replaces the 32-step loop.
	if (x2 == x1 && y2 == y1 && x4 == x3 && y4 == y3)
	    ObjectDefinition3.drawLine(x1, y1, x4, y4, color, 1380106972);
	else {
	    // trueX1/trueY1 hold the previous point; each iteration draws from it to the new point and
	    // then moves it forward, so the segments join end to end.
	    int trueX1 = x1;
	    int trueY1 = y1;
	    // a to f are three times the first three control points, the building blocks of the
	    // power-basis coefficients below.
	    int a = 3 * x1;
	    int b = 3 * y1;
	    int c = 3 * x2;
	    int d = 3 * y2;
	    int e = 3 * x3;
	    int f = 3 * y3;
	    // g and h are the t cubed coefficient P4 - 3P3 + 3P2 - P1 for x and y; i and j are the t
	    // squared coefficient 3P1 - 6P2 + 3P3; k and l are the t coefficient 3P2 - 3P1.
	    int g = c + (x4 - e) - x1;
	    int h = d + (y4 - f) - y1;
	    int i = e - c - c + a;
	    int j = f - d - d + b;
	    int k = -a + c;
	    int l = -b + d;
	    // m is t scaled by 4096 and rises by 128, giving 32 samples; t = 0 is skipped because that
	    // point is already held. At m = 4096, p and q are also 4096, so the offset is exactly g +
	    // i + k = x4 - x1 and the last segment ends on P4.
	    for (int m = 128; m <= 4096; m += 128) {
		// p is t squared and q is t cubed, each brought back to 12-bit scale; for m = 2048 (t =
		// 0.5), p = 1024 and q = 512.
		int p = (m * m) >> 12;
		int q = (p * m) >> 12;
		// Each product is a coefficient times a value up to 4096, so coordinates must be small
		// enough that this product fits in an int.
		int r = g * q;
		int s = h * q;
		int t = i * p;
		int u = j * p;
		int v = k * m;
		int w = l * m;
		// The three terms are summed before a single shift by 12, which converts back to pixels
		// (rounding toward negative infinity) and gives B(t) = P1 + k*t + i*t^2 + g*t^3.
		int trueX2 = x1 + ((r + t + v) >> 12);
		int trueY2 = y1 + ((s + u + w) >> 12);
		ObjectDefinition3.drawLine(trueX1, trueY1, trueX2, trueY2, color, -702276917);
		trueX1 = trueX2;
		trueY1 = trueY2;
	    }
	}
    }

    /**
     * Same degenerate check and curve computation as drawCubicCurve; only the int passed as the
     * last drawLine argument differs.
     */
    static void drawCubicCurveAlt(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4, int color) {
	if (x2 == x1 && y2 == y1 && x4 == x3 && y4 == y3)
	    ObjectDefinition3.drawLine(x1, y1, x4, y4, color, 2037155514);
	else {
	    int trueX1 = x1;
	    int trueY1 = y1;
	    int a = 3 * x1;
	    int b = 3 * y1;
	    int c = 3 * x2;
	    int d = 3 * y2;
	    int e = 3 * x3;
	    int f = 3 * y3;
	    int g = c + (x4 - e) - x1;
	    int h = d + (y4 - f) - y1;
	    int i = e - c - c + a;
	    int j = f - d - d + b;
	    int k = -a + c;
	    int l = -b + d;
	    for (int m = 128; m <= 4096; m += 128) {
		int p = (m * m) >> 12;
		int q = (p * m) >> 12;
		int r = g * q;
		int s = h * q;
		int t = i * p;
		int u = j * p;
		int v = k * m;
		int w = l * m;
		int trueX2 = x1 + ((r + t + v) >> 12);
		int trueY2 = y1 + ((s + u + w) >> 12);
		ObjectDefinition3.drawLine(trueX1, trueY1, trueX2, trueY2, color, 1876424365);
		trueX1 = trueX2;
		trueY1 = trueY2;
	    }
	}
    }

    /**
     * Same sampling as drawCubicCurve, but every segment, including the straight degenerate case,
     * goes through LineRasterizer.drawClippedLine, which clips against the view bounds before
     * drawing.
     */
    static void drawCubicCurveWide(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4, int color) {
	if (x1 == x2 && y1 == y2 && x3 == x4 && y3 == y4)
	    LineRasterizer.drawClippedLine(x1, y1, x4, y4, color);
	else {
	    int trueX1 = x1;
	    int trueY1 = y1;
	    int a = 3 * x1;
	    int b = 3 * y1;
	    int c = 3 * x2;
	    int d = 3 * y2;
	    int e = 3 * x3;
	    int f = 3 * y3;
	    int g = c + (x4 - e) - x1;
	    int h = d + (y4 - f) - y1;
	    int i = e - c - c + a;
	    int j = f - d - d + b;
	    int k = -a + c;
	    int l = -b + d;
	    for (int m = 128; m <= 4096; m += 128) {
		int p = (m * m) >> 12;
		int q = (p * m) >> 12;
		int r = g * q;
		int s = h * q;
		int t = i * p;
		int u = j * p;
		int v = k * m;
		int w = l * m;
		int trueX2 = x1 + ((r + t + v) >> 12);
		int trueY2 = y1 + ((s + u + w) >> 12);
		LineRasterizer.drawClippedLine(trueX1, trueY1, trueX2, trueY2, color);
		trueX1 = trueX2;
		trueY1 = trueY2;
	    }
	}
    }

    /**
     * Identical to drawCubicCurveWide; the degenerate test compares the same point pairs with the
     * operands written the other way round.
     */
    static void drawCubicCurveWideAlt(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4, int color) {
	if (x1 == x2 && y1 == y2 && x3 == x4 && y3 == y4)
	    LineRasterizer.drawClippedLine(x1, y1, x4, y4, color);
	else {
	    int trueX1 = x1;
	    int trueY1 = y1;
	    int a = 3 * x1;
	    int b = 3 * y1;
	    int c = 3 * x2;
	    int d = 3 * y2;
	    int e = 3 * x3;
	    int f = 3 * y3;
	    int g = c + (x4 - e) - x1;
	    int h = d + (y4 - f) - y1;
	    int i = e - c - c + a;
	    int j = f - d - d + b;
	    int k = -a + c;
	    int l = -b + d;
	    for (int m = 128; m <= 4096; m += 128) {
		int p = (m * m) >> 12;
		int q = (p * m) >> 12;
		int r = g * q;
		int s = h * q;
		int t = i * p;
		int u = j * p;
		int v = k * m;
		int w = l * m;
		int trueX2 = x1 + ((r + t + v) >> 12);
		int trueY2 = y1 + ((s + u + w) >> 12);
		LineRasterizer.drawClippedLine(trueX1, trueY1, trueX2, trueY2, color);
		trueX1 = trueX2;
		trueY1 = trueY2;
	    }
	}
    }

    /**
     * Another copy of the drawCubicCurve computation drawing through ObjectDefinition3.drawLine;
     * only the trailing int arguments differ.
     */
    static void drawCubicCurveSecond(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4, int color) {
	if (x2 == x1 && y2 == y1 && x4 == x3 && y4 == y3)
	    ObjectDefinition3.drawLine(x1, y1, x4, y4, color, -787534104);
	else {
	    int trueX1 = x1;
	    int trueY1 = y1;
	    int a = 3 * x1;
	    int b = 3 * y1;
	    int c = 3 * x2;
	    int d = 3 * y2;
	    int e = 3 * x3;
	    int f = 3 * y3;
	    int g = c + (x4 - e) - x1;
	    int h = d + (y4 - f) - y1;
	    int i = e - c - c + a;
	    int j = f - d - d + b;
	    int k = -a + c;
	    int l = -b + d;
	    for (int m = 128; m <= 4096; m += 128) {
		int p = (m * m) >> 12;
		int q = (p * m) >> 12;
		int r = g * q;
		int s = h * q;
		int t = i * p;
		int u = j * p;
		int v = k * m;
		int w = l * m;
		int trueX2 = x1 + ((r + t + v) >> 12);
		int trueY2 = y1 + ((s + u + w) >> 12);
		ObjectDefinition3.drawLine(trueX1, trueY1, trueX2, trueY2, color, 1773583645);
		trueX1 = trueX2;
		trueY1 = trueY2;
	    }
	}
    }

    /**
     * Construction always throws an Error, so the class is used only through its static methods.
     */
    CurveRasterizer() throws Throwable {
	throw new Error();
    }

    /**
     * Every exception raised while formatting, logging or sending is caught and printed, so the
     * caller never receives one.
     */
    public static void reportError(String message, Throwable throwable, int dummy) {
	try {
	    String error = "";
	    if (throwable != null)
		error = ThrowableFormatter.format(throwable, -1928229192);
	    // With both present the text is the formatted throwable, then " | ", then the message;
	    // with only one, just that part; with neither, an empty string is still logged and sent.
	    if (message != null) {
		if (throwable != null)
		    error += " | ";
		error += message;
	    }
	    ErrorLog.logError(error, (byte) 116);
	    // The error is URL-encoded before it goes into the query, so its text stays within the e
	    // parameter.
	    error = ScreenMode.urlEncode(error, -1549369933);
	    if (ClientRuntimeException.applet != null) {
		// The defaults stay in place if reading a property throws; a failure on the version read
		// keeps the vendor that was already read.
		String vendor = "Unknown";
		String version = "1.1";
		try {
		    vendor = System.getProperty("java.vendor");
		    version = System.getProperty("java.version");
		} catch (Exception exception) {
		}
		// The c and cs parameters come from fields of ClientRuntimeException and ClientConfig. u
		// is the encoded username or, when that is null, a number derived from userId. v1 and v2
		// are the encoded vendor and version, and e is the encoded error.
		URL url = new URL(ClientRuntimeException.applet.getCodeBase(),
				  (new StringBuilder())
				      .append("clienterror.ws?c=")
				      .append(ClientRuntimeException.clientVersion * -1593836993)
				      .append("&cs=")
				      .append(-854872559 * ClientConfig.clientFlags)
				      .append("&u=")
				      .append(ClientRuntimeException.username != null
					      ? ScreenMode.urlEncode(ClientRuntimeException.username,
								     1429459963)
					      : new StringBuilder().append("")
						    .append(4260146723541777893L * ClientRuntimeException.userId)
						    .toString())
				      .append(("&v1=")).append(ScreenMode.urlEncode(vendor, -1771273407))
				      .append(("&v2=")).append(ScreenMode.urlEncode(version, 13539635))
				      .append(("&e=")).append(error).toString());
		// Opening the stream issues the request; only one byte is read before closing, so the
		// response content is not used.
		DataInputStream in = new DataInputStream(url.openStream());
		in.read();
		in.close();
	    }
	} catch (Exception exception) {
	    exception.printStackTrace();
	}
    }

    /**
     * If any of the eight coordinates lies outside the bounds computed from viewX, viewWidth,
     * viewY and viewHeight, the curve takes the clipping segment path; only when all four points
     * are inside does it use drawCubicCurve. A Bezier curve stays within the convex hull of its
     * control points, so inside points keep the curve inside the rectangle.
     */
    public static void drawClippedQuad(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4,
				       int color) {
	if (x1 < viewX * -1248708897 || x1 > viewWidth * 1149829487
	    || x2 < -1248708897 * viewX || x2 > viewWidth * 1149829487
	    || x3 < viewX * -1248708897 || x3 > viewWidth * 1149829487
	    || x4 < viewX * -1248708897 || x4 > 1149829487 * viewWidth
	    || y1 < -1333276025 * viewY || y1 > 467742559 * viewHeight
	    || y2 < viewY * -1333276025 || y2 > viewHeight * 467742559
	    || y3 < viewY * -1333276025 || y3 > viewHeight * 467742559
	    || y4 < -1333276025 * viewY || y4 > 467742559 * viewHeight)
	    CurveRasterizer.drawCubicCurveWide(x1, y1, x2, y2, x3, y3, x4, y4,
						color);
	else
	    CurveRasterizer.drawCubicCurve(x1, y1, x2, y2, x3, y3, x4, y4,
				    color);
    }

    /**
     * Same bounds test and dispatch as drawClippedQuad.
     */
    public static void drawClippedQuadAlt(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4,
					  int color) {
	if (x1 < viewX * -1248708897 || x1 > viewWidth * 1149829487
	    || x2 < -1248708897 * viewX || x2 > viewWidth * 1149829487
	    || x3 < viewX * -1248708897 || x3 > viewWidth * 1149829487
	    || x4 < viewX * -1248708897 || x4 > 1149829487 * viewWidth
	    || y1 < -1333276025 * viewY || y1 > 467742559 * viewHeight
	    || y2 < viewY * -1333276025 || y2 > viewHeight * 467742559
	    || y3 < viewY * -1333276025 || y3 > viewHeight * 467742559
	    || y4 < -1333276025 * viewY || y4 > 467742559 * viewHeight)
	    CurveRasterizer.drawCubicCurveWide(x1, y1, x2, y2, x3, y3, x4, y4,
						color);
	else
	    CurveRasterizer.drawCubicCurve(x1, y1, x2, y2, x3, y3, x4, y4,
				    color);
    }
}
