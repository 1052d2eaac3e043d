/*
 * Reserves a block of count GL display lists and addresses each one as an offset from baseList.
 * The begin/start methods open list baseList+index for compiling, and the close/end/finish/stop
 * methods end it. The call/invoke/run methods replay list baseList plus a char's code, so each
 * char maps to its own list.
 */
import prinevio.OpenGL;

public class DisplayListSet {

    void closeDisplayList() {
	OpenGL.glEndList();
    }

    DisplayListSet(OpenGLToolkit renderer, int count) {
	baseList = OpenGL.glGenLists(count);
    }

    void finishDisplayList() {
	OpenGL.glEndList();
    }

    void invokeDisplayList(char c) {
	OpenGL.glCallList(baseList + c);
    }

    // 4864 = GL_COMPILE
    void startDisplayList(int index) {
	OpenGL.glNewList(baseList + index, 4864);
    }

    // 4864 = GL_COMPILE
    void beginDisplayList(int index) {
	OpenGL.glNewList(baseList + index, 4864);
    }

    void callDisplayList(char c) {
	OpenGL.glCallList(baseList + c);
    }

    void endDisplayList() {
	OpenGL.glEndList();
    }

    void stopDisplayList() {
	OpenGL.glEndList();
    }

    void runDisplayList(char c) {
	OpenGL.glCallList(baseList + c);
    }

    int baseList;
}
