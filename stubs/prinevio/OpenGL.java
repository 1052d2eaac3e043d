/*
 * Declares the native OpenGL calls the client makes in two groups: instance methods that tie a
 * context and surface to an AWT Canvas, and static wrappers of GL functions and ARB/EXT
 * extensions, many taking an array plus an offset into it.
 */
package prinevio;

import java.awt.Canvas;

/**
 * Stand-in for the native OpenGL binding (prinevio.OpenGL), with the calls the client makes. No
 * native library is present here: the native methods are not linked, so the first call fails
 * with UnsatisfiedLinkError, as the binding does when its library is missing.
 */
public class OpenGL {
	/**
	 * The constructor is empty and does not throw, unlike the Ogg and Theora stubs, so creating an
	 * OpenGL object succeeds here; the UnsatisfiedLinkError comes only when one of its native
	 * methods is called.
	 */
	public OpenGL() {
	}

	public native long init(Canvas canvas, int red, int green, int blue, int depth, int stencil, int samples);
	public native long prepareSurface(Canvas canvas);
	public native boolean setSurface(long surface);
	public native void releaseSurface(Canvas canvas, long surface);
	public native void surfaceResized(long surface);
	public native void swapBuffers(long surface);

	public static native void glActiveTexture(int p0);
	public static native void glAttachShader(int p0, int p1);
	public static native void glBegin(int p0);
	public static native void glBindBufferARB(int p0, int p1);
	public static native void glBindRenderbufferEXT(int p0, int p1);
	public static native void glBindTexture(int p0, int p1);
	public static native void glBlendFunc(int p0, int p1);
	public static native void glBufferDataARBa(int p0, int p1, long p2, int p3);
	public static native void glBufferDataARBub(int p0, int p1, byte[] p2, int p3, int p4);
	public static native void glBufferSubDataARBa(int p0, int p1, int p2, long p3);
	public static native void glBufferSubDataARBub(int p0, int p1, int p2, byte[] p3, int p4);
	public static native void glCallList(int p0);
	public static native void glColor3f(float p0, float p1, float p2);
	public static native void glColor4ub(byte p0, byte p1, byte p2, byte p3);
	public static native void glDeleteObjectARB(int p0);
	public static native void glDepthMask(boolean p0);
	public static native void glCompileShader(int p0);
	public static native void glCopyTexImage2D(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7);
	public static native void glCopyTexSubImage2D(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7);
	public static native void glCopyTexSubImage3D(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8);
	public static native int glCreateProgram();
	public static native int glCreateShader(int p0);
	public static native void glDeleteBuffersARB(int p0, int[] p1, int p2);
	public static native void glDeleteProgram(int p0);
	public static native void glDeleteRenderbuffersEXT(int p0, int[] p1, int p2);
	public static native void glDeleteShader(int p0);
	public static native void glDeleteTextures(int p0, int[] p1, int p2);
	public static native void glDetachShader(int p0, int p1);
	public static native void glDisable(int p0);
	public static native void glDrawArrays(int p0, int p1, int p2);
	public static native void glDrawElements(int p0, int p1, int p2, long p3);
	public static native void glDrawRangeElements(int p0, int p1, int p2, int p3, int p4, long p5);
	public static native void glEnable(int p0);
	public static native void glEnd();
	public static native void glEndList();
	public static native void glFlush();
	public static native void glFramebufferRenderbufferEXT(int p0, int p1, int p2, int p3);
	public static native void glFramebufferTexture2DEXT(int p0, int p1, int p2, int p3, int p4);
	public static native void glGenBuffersARB(int p0, int[] p1, int p2);
	public static native int glGenLists(int p0);
	public static native void glGenRenderbuffersEXT(int p0, int[] p1, int p2);
	public static native void glGenTextures(int p0, int[] p1, int p2);
	public static native void glGetFloatv(int p0, float[] p1, int p2);
	public static native void glGetProgramInfoLog(int p0, int p1, int[] p2, int p3, byte[] p4, int p5);
	public static native void glGetProgramiv(int p0, int p1, int[] p2, int p3);
	public static native void glGetShaderInfoLog(int p0, int p1, int[] p2, int p3, byte[] p4, int p5);
	public static native void glGetShaderiv(int p0, int p1, int[] p2, int p3);
	public static native void glGetTexImagei(int p0, int p1, int p2, int p3, int[] p4, int p5);
	public static native void glGetTexLevelParameteriv(int p0, int p1, int p2, int[] p3, int p4);
	public static native int glGetUniformLocation(int p0, String p1);
	public static native void glLightModelfv(int p0, float[] p1, int p2);
	public static native void glLinkProgram(int p0);
	public static native void glLoadIdentity();
	public static native void glLoadMatrixf(float[] p0, int p1);
	public static native long glMapBufferARB(int p0, int p1);
	public static native void glMatrixMode(int p0);
	public static native void glMultiTexCoord2f(int p0, float p1, float p2);
	public static native void glNewList(int p0, int p1);
	public static native void glNormal3f(float p0, float p1, float p2);
	public static native void glOrtho(double p0, double p1, double p2, double p3, double p4, double p5);
	public static native void glPixelStorei(int p0, int p1);
	public static native void glPixelTransferf(int p0, float p1);
	public static native void glPopMatrix();
	public static native void glPushMatrix();
	public static native void glReadPixelsi(int p0, int p1, int p2, int p3, int p4, int p5, int[] p6, int p7);
	public static native void glRenderbufferStorageEXT(int p0, int p1, int p2, int p3);
	public static native void glRenderbufferStorageMultisampleEXT(int p0, int p1, int p2, int p3, int p4);
	public static native void glScalef(float p0, float p1, float p2);
	public static native void glShaderSource(int p0, String p1);
	public static native void glTexCoord2f(float p0, float p1);
	public static native void glTexEnvf(int p0, int p1, float p2);
	public static native void glTexEnvfv(int p0, int p1, float[] p2, int p3);
	public static native void glTexEnvi(int p0, int p1, int p2);
	public static native void glTexGenfv(int p0, int p1, float[] p2, int p3);
	public static native void glTexGeni(int p0, int p1, int p2);
	public static native void glTexImage1Dub(int p0, int p1, int p2, int p3, int p4, int p5, int p6, byte[] p7, int p8);
	public static native void glTexImage2Df(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7, float[] p8, int p9);
	public static native void glTexImage2Di(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7, int[] p8, int p9);
	public static native void glTexImage2Dub(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7, byte[] p8, int p9);
	public static native void glTexImage3Dub(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8, byte[] p9, int p10);
	public static native void glTexParameteri(int p0, int p1, int p2);
	public static native void glTexSubImage2Di(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7, int[] p8, int p9);
	public static native void glTexSubImage2Dub(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7, byte[] p8, int p9);
	public static native void glTranslatef(float p0, float p1, float p2);
	public static native void glUniform1f(int p0, float p1);
	public static native void glUniform1i(int p0, int p1);
	public static native void glUniform2f(int p0, float p1, float p2);
	public static native void glUniform2fv(int p0, int p1, float[] p2, int p3);
	public static native void glUniform3f(int p0, float p1, float p2, float p3);
	public static native void glUniform3fv(int p0, int p1, float[] p2, int p3);
	public static native void glUniform4f(int p0, float p1, float p2, float p3, float p4);
	public static native void glUniform4fv(int p0, int p1, float[] p2, int p3);
	public static native boolean glUnmapBufferARB(int p0);
	public static native void glUseProgram(int p0);
	public static native void glVertex2f(float p0, float p1);
	public static native void glVertex2i(int p0, int p1);
	public static native void glViewport(int p0, int p1, int p2, int p3);
	public static native String glGetString(int p0);
	public static native void glGetIntegerv(int p0, int[] p1, int p2);
	public static native void glClear(int p0);
	public static native void glClearColor(float p0, float p1, float p2, float p3);
	public static native void glScissor(int p0, int p1, int p2, int p3);
	public static native void glFinish();
	public static native void glFogf(int p0, float p1);
	public static native void glFogi(int p0, int p1);
	public static native void glFogfv(int p0, float[] p1, int p2);
	public static native void glLightf(int p0, int p1, float p2);
	public static native void glLightfv(int p0, int p1, float[] p2, int p3);
	public static native void glPolygonMode(int p0, int p1);
	public static native void glVertex3f(float p0, float p1, float p2);
	public static native void glEnableClientState(int p0);
	public static native void glDisableClientState(int p0);
	public static native void glVertexPointer(int p0, int p1, int p2, long p3);
	public static native void glNormalPointer(int p0, int p1, long p2);
	public static native void glColorPointer(int p0, int p1, int p2, long p3);
	public static native void glTexCoordPointer(int p0, int p1, int p2, long p3);
}
