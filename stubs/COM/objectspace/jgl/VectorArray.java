// Stand-in for the ObjectSpace JGL collection library (COM.objectspace.jgl): a sequence that is a
// view of a java.util.Vector, so changes made through it land in that Vector.
package COM.objectspace.jgl;

import java.util.Vector;

public class VectorArray {
    Vector vector;

    public VectorArray(Vector vector) {
        this.vector = vector;
    }
}
