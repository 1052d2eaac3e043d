/**
 * Plain holder of four int fields, each starting at zero.
 */
public class IntQuad {

    IntQuad() {
    }

    int first;
    int second;
    int third;
    int fourth;
}
