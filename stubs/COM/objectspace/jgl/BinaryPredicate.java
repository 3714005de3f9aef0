// Stand-in for the ObjectSpace JGL collection library (COM.objectspace.jgl): the predicate type
// that Sorting.sort orders by.
package COM.objectspace.jgl;

public interface BinaryPredicate {
    /** True when first is to be placed before second. */
    boolean execute(Object first, Object second);
}
