// Stand-in for the ObjectSpace JGL collection library (COM.objectspace.jgl): sorts a sequence in
// place, ascending under a less-than predicate.
package COM.objectspace.jgl;

import java.util.Vector;

public final class Sorting {
    private Sorting() {
    }

    /** Insertion sort: stable, and it asks the predicate nothing but "less than". */
    public static void sort(VectorArray seq, BinaryPredicate less) {
        Vector v = seq.vector;
        for (int i = 1; i < v.size(); i++) {
            Object x = v.elementAt(i);
            int j = i - 1;
            while (j >= 0 && less.execute(x, v.elementAt(j))) {
                v.setElementAt(v.elementAt(j), j + 1);
                j--;
            }
            v.setElementAt(x, j + 1);
        }
    }
}
