public class Point3D {
    int y;
    int x;
    int z;
    
    //Construct based on another Point3D object
    Point3D(Point3D o) {
        // Copies the coordinates, so later changes to o leave this point unchanged.
        x = o.x;
        y = o.y;
        z = o.z;
    }
    
    /**
     * All coordinates start at 0.
     */
    Point3D() {
    }
}
