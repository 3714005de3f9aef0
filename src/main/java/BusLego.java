/*
 * Builds a grid layout for a seed object and every object linked to it through shared buses, then
 * places those objects and draws the wires between them. The constructor runs the first phase.
 * minimallyInvasiveOrdering gathers the connected wrappers into pile and tbusv and orders them by
 * hash keys. The layout filters and trimInvisible drop hidden parts, legolize packs bus-free runs
 * into Lego blocks, and rowUpward and rowDownward assign rows. setPreliminaryPositions and
 * sampleDisks then fill the sizes and right tables. A caller reads those tables through the
 * getters, may move the block with shiftMeshRow, and then calls propagateSizesDown with per-cell
 * increments to set final origins, bus lengths and wire Lines; the stage flag of each
 * ManagedObject is shared scratch state that marks membership during the ordering.
 */
import java.awt.Dimension;
import java.awt.Point;
import java.util.Vector;

/**
 * The <code>BusLego</code> class represents the result
 * of a minimally invasive ordering algorithm that places
 * "bus" parents of host adapters among the host adapter's
 * children.  
 * 
 */
public final class BusLego { 

    /**
     * Pairs a Lego block, built for a run of objects with no visible bus below them, with the grid
     * column and row it occupies; the constructor leaves both at 0 and callers assign them
     * afterwards.
     */
    class LegoWrap { 
        public Lego l;
        public int col;
        public int row;
        
        public LegoWrap(Lego l) {
            col = -1;
            row = -1;
            this.l = l;
            row = 0;
            col = 0;
        }
        
        public String toString() {
            String out = getClass().getName() +" col="+col+" row="+row;
            out += "\n"+l;
            out += "\n";
            return out;
        }
    }

    // This wrapper class just serves as a handle
    // to adapt the object to the partial order structure
    // used for hierarchical composition
 
    class AdpWrap { 

        /**
         * Wrapped object; equals compares this reference, so two wrappers of the same object count
         * as equal.
         */
        public ManagedObject m;
        /**
         * Grid column, the index of the owning host in members; a BusWrap uses it for the leftmost
         * column it spans.
         */
        public int col;
        /**
         * Grid row; -1 means not yet assigned, which rowUpward treats as unset.
         */
        public int row;
        /**
         * Children: raw ManagedObjects at first, replaced slot by slot with AdpWrap, BusWrap or
         * LegoWrap entries as collectRelatives and legolize run.
         */
        public Vector c;
        /**
         * Sort key read by sortVector, qckSort and the insertion helpers; it starts as the
         * object's index among its parent's children and is renumbered by hashDown and by rank
         * folding.
         */
        public int hash;
        /**
         * Scratch rank of the first bus reached below this object; it is folded into hash as hash
         * += counter * tmp and then cleared, and 0 means no rank.
         */
        public int tmp;
        /**
         * Wrapper of the parent within the same column tree; null for column roots, which ends
         * every upward walk.
         */
        public AdpWrap dad;
        /**
         * Visibility captured at construction; position and wire code add anchor and size terms
         * only when it is set.
         */
        public boolean vb;
      
        /**
         * Wraps an object and moves it to (x, y); an empty child list is stored as null so later
         * code only tests for null.
         */
        public AdpWrap(ManagedObject mo, int par, Vector kids, int x, int y) {
            col = -1;
            row = -1;
            m = mo;
            col = par;
            if (kids.size() > 0) 
                c = kids;
            else c = null;
            m.setX(x);
            m.setY(y);
            vb = m.isVisible();
        }   
        
        /**
         * Keeps kids exactly as given, so c may be null or an empty Vector after this constructor.
         */
        public AdpWrap(ManagedObject mo, int par, Vector kids) {
            col = -1;
            row = -1;
            m = mo;
            col = par;
            c = kids;
            vb = m.isVisible();
        }
        
        public AdpWrap(ManagedObject mo) {
            this(mo, 0, null);
        }

        public Object getFirstChild() {
            if (c == null) return null;
            return c.firstElement();
        }
            
        /**
         * Casts every child to ManagedObject, so this check applies only while c still holds raw
         * objects, before collectRelatives swaps in wrappers.
         */
        public boolean isPciParent() {
        
            if (c == null) return false;
            int n = c.size();
        
            for (int i = 0; i < n; i++) {
                if (((ManagedObject)(c.elementAt(i))).isPci())
                    return true;
            }
        
            return false;
        }
        
        /**
         * Equality is identity of the wrapped object, which lets a fresh BusWrap(mo) serve as a
         * lookup probe in tbusv.indexOf; a null argument matches only a wrapper with no object.
         */
        public boolean equals(Object ob) {
            if (ob == null)
                return m == null;
            return (ob instanceof AdpWrap) && m == ((AdpWrap)ob).m;
        }
        
        /**
         * Returns the mutable sort key, so the value changes while the ordering runs.
         */
        public int hashCode() {
            return hash;
        }
        
        /**
         * Orders by column, then by object name through the applet's collator; sortVector does not
         * call this, it compares hash directly.
         */
        public int compareTo(Object ob) {
            AdpWrap a = (AdpWrap)ob;
            if (col < a.col) return -1;
            if (col > a.col) return 1;
            return SmsApplet.getCollator().compare(m.getName(), a.m.getName());
        }

        /**
         * Debug dump; children are printed in full only when __print_all__ is set, otherwise as
         * label/name.
         */
        public String toString() {
            String out = getClass().getName() +"\ncol="+col+" row="+row+" tmp="+tmp+" hash="+hash+" m="+m+"\n";
            if (dad != null) 
                out += "\ndad = " + dad.m.getLabel() + "/" + dad.m.getName() +"\n";
    
            if (c != null) {
        
                for (int i = 0; i < c.size(); i++) {
                    Object ob = c.elementAt(i);
                    out += "\nc[" + i + "]=(" + ob.getClass().getName()+")" + " {";
                    if (__print_all__) out += ob;
                    else {
                        if (ob instanceof ManagedObject) 
                            out += ((ManagedObject)ob).getLabel() + "/" + ((ManagedObject)ob).getName();
                        else if ((ob instanceof AdpWrap) || (ob instanceof BusWrap))
                            out += ((AdpWrap)ob).m.getLabel() + "/" + ((AdpWrap)ob).m.getName();
                        else out += ob.toString();
                    }
                    out += "}\n";
                }
            }
            return out;
        }
        
        /**
         * Sorts the children by hash ascending; c must then hold only AdpWrap entries, since the
         * sort casts each one.
         */
        public final void sortChildren() {
            sortVector(c);
        }
    }



    // This wrapper class just serves as a handle
    // to adapt busses to the partial order structure
    // used for hierarchical composition

    final class BusWrap extends AdpWrap { 

        /**
         * Parents sharing this bus: raw ManagedObjects until a parent's own tree reaches the bus,
         * then that parent's AdpWrap; null when none were given.
         */
        public Vector p;
        /**
         * Rightmost column the bus spans, set in the constructor; col holds the leftmost.
         */
        public int last;
  
        /**
         * The bus keeps col 0 from the superclass until collectRelatives sets it from the columns
         * of the parents that reach it.
         */
        public BusWrap(ManagedObject mo, Vector par, Vector kids) {
            super(mo, 0, kids);
            if (par != null && par.size() != 0) 
                p = par;
            else p = null;
        }

        public BusWrap(ManagedObject mo) {
            this(mo, null, null);
        }
        
        /**
         * Called in the constructor before the parent columns are scanned, so the loops that stop
         * at the first parent outside col see the parents in hash order.
         */
        public final void sortParents() {
            sortVector(p);
        }

        public String toString() {
            String out = super.toString() + "\nlast= " + last+"\n";
            if (p != null) {
                for (int i = 0; i < p.size(); i ++) {
                    Object ob = p.elementAt(i);
                    out += "\np["+i+"] = (" + ob.getClass().getName()+") { ";
                    if (ob instanceof ManagedObject) 
                        out += ((ManagedObject)ob).getLabel() + "/" + ((ManagedObject)ob).getName();
                    else
                        out += ((AdpWrap)ob).m.getLabel() + "/" + ((AdpWrap)ob).m.getName();
                    out += "}\n";
                }
            }
            return out;
        }
    }

    /**
     * Top-level entries of each column, indexed by absolute column and null where a column holds
     * nothing; rebuilt by the constructor after rows are assigned and read by every later pass.
     */
    Vector[] levelOne;
    /**
     * Every BusWrap found while collecting relatives, looked up by wrapped object; the kept ones
     * are copied into buses and the vector is then dropped.
     */
    Vector tbusv = new Vector(1); // Scratch area
    int startRow;         // Top row
    int endRow;           // Bottom row (before compacted)
    int startCol;         // Leftmost column used
    int endCol;           // Rightmost column used
    /**
     * Starts at memOffs plus minShift.x and grows to the widest row measured in the column.
     */
    int[] minw;           // Minimum width desired for each column
    /**
     * Work list of column roots: it grows while relatives are collected, is reordered, then holds
     * AdpWrap and LegoWrap entries until the constructor drops it.
     */
    Vector pile = new Vector(1);
    /**
     * Indexed by column; the host at an index supplies, through its child list, the starting key
     * of each root in that column.
     */
    Vector members;        // Pointer to Vector of group members
    /**
     * Spacing unit: x for indents, stair steps and padding, y for vertical gaps between stacked
     * objects.
     */
    Point minShift;
    private boolean __print_all__ = false;
    /**
     * Running counter for hashDown numbering, also used as the multiplier when ranks are folded
     * into keys.
     */
    private int hash;
    /**
     * Buses kept after the layout filters, in tbusv order; null when none remain.
     */
    BusWrap[] buses;
    int ncol;             // width of entire span
    /**
     * Per column, the x reached by bus adapters plus one minShift.x per child; disks under a bus
     * start at this value plus minShift.x.
     */
    int[] offx;

    /**
     * Indexed [row - startRow][col - startCol][arrangement]; a cell under a bus with disks holds
     * one Dimension per disk arrangement, every other cell holds one.
     */
    Dimension[][][] sizes; // Dimensions find recursively (up column)
    /**
     * Per cell, true when a bus continues from that column into the next one to the right.
     */
    boolean[][] right;


    // Compute partial order with respect to a given seed
    // Do not compute children here -- we rely on
    // exhaustive recursion over the partial order
    // in the calling context.
 
    private void cascadeOrdering(ManagedObject seed, int column) {

        // Objects that do not affect layout have their children deep-sorted before child indexes
        // are taken as keys.
        if (!seed.affectsLayout()) seed.deepSortChildren();
 
        AdpWrap adp;
        if (seed instanceof ManagedObjectGroup) 
            adp = new AdpWrap(seed, column, ((ManagedObjectGroup)seed).getMembers());
        else adp = new AdpWrap(seed, column, seed.getChildren());
     
        // The host owning the seed's column; the seed's index among that host's children is its
        // starting key.
        ManagedObject mo = (ManagedObject)(members.elementAt(column));
        adp.hash = mo.getChildren().indexOf(seed);
        pile.addElement(adp);
        hash = adp.hash;
        int n;

        // Follow links of partial order downward 
        // and collect also links to parents
        // and the parents' children
  
        for (int i = 0; i < pile.size(); i++) {
            // collectRelatives returns at once for stage 1, so the flag is cleared first; new
            // column roots it appends to pile are reached too, because the loop rereads
            // pile.size().
            adp = (AdpWrap)(pile.elementAt(i));
            adp.m.setStage(0); // Use "stage" flag to test membership in pile
            collectRelatives(adp);
        }
         
        // Determine order of elements within columns
        // according to attachment point
         
        int nn = pile.size();
        // Bucket pile by column, then write the buckets back column by column, each sorted by
        // hash, so pile runs from left to right.
        levelOne = new Vector[ncol];
        for (int i = 0; i < nn; i++) {
            adp = (AdpWrap)(pile.elementAt(i));         
            int j = adp.col;

            if (levelOne[j] == null) 
                levelOne[j] = new Vector(nn);
            levelOne[j].addElement(adp);
        }
 
        n = 0;
        int k = 0;
        for (int i = 0; i < ncol; i++) { 
            if (levelOne[i] != null) {
                k = levelOne[i].size();
                if (k > 1) sortVector(levelOne[i]);
                for (int j = 0; j < k; j++)
                    pile.setElementAt(levelOne[i].elementAt(j), n++);
            }
        }
  
        // Assign hash codes

        hash = 1;
        // Renumber every tree in preorder from 1; a bus keeps the number at which it is first met.
        for (int i = 0; i < nn; i++) {
            adp = (AdpWrap)(pile.elementAt(i));
            hashDown(adp);
        }
  
        // Integrate bus parents within ordering
  
        nn = tbusv.size();
        // For each bus, k is the smallest key among its parents; that value is pushed up each
        // parent's dad chain into tmp, replacing any unset or not smaller value, so an ancestor
        // ends up holding the smallest bus key below it.
        for (int i = 0; i < nn; i++) {
            BusWrap buspc = (BusWrap)(tbusv.elementAt(i));
            k = hash;
            n = buspc.p.size();
            int j;
            for (j = 0; j < n; j++) 
                k = Math.min(k, ((AdpWrap)(buspc.p.elementAt(j))).hash);  
            for (j = 0; j < n; j++) {
                adp = (AdpWrap)(buspc.p.elementAt(j));
                while (adp.tmp <= 0 || adp.tmp >= k) {
                    adp.tmp = k;
                    adp = adp.dad;
                    if (adp == null) break;
                }
            }
        }
  
        nn = pile.size();
        hash ++;
        // Fold ranks into keys: with the counter at 9, a root of key 3 and tmp 2 gets 3 + 9 * 2 =
        // 21, so tmp dominates and the old key only breaks ties; hashSort does the same for
        // descendants that lead to a bus.
        for (int i = 0; i < nn; i++) {
            adp = (AdpWrap)(pile.elementAt(i));
            adp.hash += hash * adp.tmp;
            adp.tmp = 0;
            hashSort(adp);
        }
  
        // Re-sort the whole pile by the new keys and renumber it again from 1.
        sortVector(pile);
        hash = 1;
        for (int i = 0; i < nn; i++) 
            hashDown((AdpWrap)(pile.elementAt(i)));
 
        nn = tbusv.size();
        // Each bus takes the smallest parent.hash * hash + its index in that parent's children, so
        // buses order by first parent and then by attachment slot within it.
        for (int i = 0; i < nn; i ++) {
            BusWrap buspc = (BusWrap)(tbusv.elementAt(i));
            n = buspc.p.size();
            for (int j = 0 ; j < n; j++) {
                adp = (AdpWrap)(buspc.p.elementAt(j));
                int mm = adp.hash * hash + adp.c.indexOf(buspc);
                if (j == 0 || mm < k) k = mm;
            }
            buspc.hash = k;
        }
  
        sortVector(tbusv);
    }


    /**
     * Builds the layout for the seed in its column. row holds, per column, the next free grid row
     * and is advanced past every row this block uses; memOffs gives each column's left x and
     * members each column's host. Afterwards levelOne, buses, sizes and right describe the block.
     */
    public BusLego(ManagedObject seed, int column, int[] row, int[] memOffs, Vector members, Point minShift) {

        int k = 0;
        Point horizon = new Point();
        startRow = row[column];
        endRow = startRow;
        startCol = column;
        endCol = column;
        this.minShift = minShift;
        this.members = members;
        ncol = row.length;
        // Collects every object and bus connected to the seed and leaves pile holding column roots
        // sorted column by column.
        minimallyInvasiveOrdering(seed, column);
        int nn = pile.size();
        Vector tempv = new Vector(nn);

        // Keep only roots that affect layout; each kept tree is then cut down to the important
        // children of its objects.
        for (int mm = 0;  mm < nn; mm++) {
            AdpWrap adp = (AdpWrap)(pile.elementAt(mm));
            if (adp.m.affectsLayout()) tempv.addElement(adp);
        }

        pile = tempv;
        nn = pile.size();
        for (int mm = 0; mm < nn; mm++)  {
            AdpWrap adp = (AdpWrap)(pile.elementAt(mm));
            trimInvisible(adp);
        }

        nn = tbusv.size();
        tempv = new Vector(nn);
        // Buses that do not affect layout are dropped; each kept bus keeps only wrapped parents
        // that affect layout and show descendants, so p holds only AdpWrap from here on.
        for (int mm = 0; mm < nn; mm++) {
            BusWrap buspc = (BusWrap)(tbusv.elementAt(mm));
            if (buspc.m.affectsLayout()) tempv.addElement(buspc);
        }

        tbusv = tempv;
        nn = tbusv.size();
        if (nn > 0) {
            buses = new BusWrap[nn];
            for (int mm = 0; mm < nn; mm++) {
                BusWrap buspc = (BusWrap)(tbusv.elementAt(mm));
                int n = buspc.p.size();
                Vector tv = new Vector(n);
                for (int i = 0; i < n; i++) {
                    if (buspc.p.elementAt(i) instanceof AdpWrap) {
                        AdpWrap adp = (AdpWrap)(buspc.p.elementAt(i));
                        if (adp.m.affectsLayout() && adp.m.showDescendent()) 
                            tv.addElement(adp);
                    }
                }
                tv.trimToSize();
                buspc.p = tv;
                buses[mm] = buspc;
            }
        }

        tbusv = null;

        // Determine default rows and turn vertical 
        // strings into skeletal Lego wrappers 
        // or reuse exist Legos

        nn = pile.size();
        // The block spans every column of its roots and starts at the largest next-free row among
        // them, so it clears whatever already occupies any of those columns.
        for (int mm = 0; mm < nn; mm++) {
            AdpWrap adp = (AdpWrap)(pile.elementAt(mm));
            endCol = Math.max(endCol, adp.col);
            startCol = Math.min(startCol, adp.col);
            startRow = Math.max(startRow, row[adp.col]);
        }

        endRow = startRow;
        // A root with no visible bus below becomes one whole Lego; other roots keep their wrapper,
        // are marked with stage 1, and have their bus-free child runs packed into Legos by
        // legolize.
        for (int mm = 0; mm < nn; mm++) {
            AdpWrap adp = (AdpWrap)(pile.elementAt(mm));
            if (!adp.m.hasVisibleBusDescendent()) {
                LegoWrap tlw = new LegoWrap(new Lego(adp.m, new Point(), minShift, false, false, Lego.TWINS));
                tlw.col = adp.col;
                tlw.row = adp.row;
                pile.setElementAt(tlw, mm);
            } else {
                legolize(adp);
                adp.m.setStage(1);
            }
        }

        // Position all busses (disks are dummies for now)
        // in first shot.  Track min and max cols and rows.
        // We set the origin to the col. and row with the
        // longest bus and set length to zero.
        // Disks are positioned to horizon or 1 row below
        // whatever is encountered first 

        if (buses != null) {
            // Each bus sits at the largest free row over the columns from its leftmost to
            // rightmost parent, never above startRow, and those columns' free rows move just below
            // it. With free rows 3, 5 and 4 over columns 2 to 4, the bus takes row 5 and all three
            // columns advance to 6.
            for (int mm = 0; mm < buses.length; mm++) {
                int minc = ncol;
                int maxc = 0;
                BusWrap buspc = buses[mm];

                buspc.sortParents();
                int n = buspc.p.size();            
                for (int j = 0; j < n; j++) {
                    AdpWrap adp = (AdpWrap)(buspc.p.elementAt(j));
                    k = adp.col;
                    if (k < minc) minc = k;
                    if (k > maxc) maxc = k;
                }

                int maxr = startRow;
                int c;
                for (c = minc; c <= maxc; c++)
                    if (maxr < row[c])
                        maxr = row[c];

                if (endRow < maxr)
                    endRow = maxr;
            
                if (endCol < maxc)
                    endCol = maxc;
            
                buspc.col = minc;
                buspc.last = maxc;
                buspc.row = maxr;
                maxr ++;
                for (c = minc; c <= maxc; c++) 
                    row[c] = maxr;

                // Parents, and up their dad chains the ancestors, take the bus row unless they
                // already hold a smaller one, so no bus sits above an object that leads to it.
                rowUpward(buspc);
            }

        } else { // No busses
            // Without buses the whole block lies in its single start row.
            nn = pile.size();
            for (int mm = 0; mm < nn; mm++) 
                ((LegoWrap)(pile.elementAt(mm))).row = startRow;
        }

        // Re-order among the busses and strings
        // Follow specified row and trickle instance count
        // to upper rows on the top elements
        // and lower rows on the bottom elements. 
        // BusWraps aren't adjusted.

        levelOne = new Vector[ncol];
        // Rebucket the final entries by column; within a column they keep pile order.
        nn = pile.size();
        for (int mm = 0; mm < nn; mm++) {
            Object kid = pile.elementAt(mm);
            if (kid instanceof AdpWrap) 
                k = ((AdpWrap)kid).col;
            else k = ((LegoWrap)kid).col;

            if (levelOne[k] == null) {
                levelOne[k] = new Vector(1);
                levelOne[k].addElement(kid);
            } else levelOne[k].addElement(kid);
        }

        // spread holds the smallest and largest row seen, started inverted so the first real row
        // found sets both.
        int[] spread = {endRow, startRow};

        if (buses == null) {
            for (int mm = 0; mm < nn; mm++) {
                Object kid = pile.elementAt(mm);
                if (kid instanceof AdpWrap && !(kid instanceof BusWrap))
                    rowDownward((AdpWrap)kid, spread);
            }
        } else { // Handle bus inclusion in the ordering
            // For each column, walk its entries bottom-up: a bus resets the smallest row to its
            // own, and other wrappers settle their subtree rows through rowDownward. A second
            // bottom-up walk then gives each Lego entry the row of the nearest wrapper after it,
            // or the largest row seen when none follows.
            for (k = 0; k < ncol; k++) {
                if (levelOne[k] != null) {
                    nn = levelOne[k].size();
                    for (int mm = nn - 1; mm >= 0; mm--) {
                        Object kid = levelOne[k].elementAt(mm);
                        if (kid instanceof AdpWrap) {
                            AdpWrap adp = (AdpWrap)kid;
                            // Allow busses to float up
                            if (kid instanceof BusWrap)
                                spread[0] = adp.row;
                            else rowDownward(adp, spread);
                        }
                    }
                    spread[0] = spread[1];
                    for (int mm = nn - 1; mm >= 0; mm--) {
                        Object kid = levelOne[k].elementAt(mm);

                        if (kid instanceof AdpWrap) {
                            AdpWrap adp = (AdpWrap)kid;
                            spread[0] = adp.row;
                        } else {
                            LegoWrap tlw = (LegoWrap)kid;
                            tlw.row = spread[0];
                        }
                    }
                    // Reset to the inverted pair before the next column.
                    spread[0] = endRow;
                    spread[1] = startRow;
                }
            }
        }

        nn = pile.size();
        // Advance the caller's free row of each column past every entry placed in it.
        for (int mm = 0; mm < nn; mm++) {
            Object kid = pile.elementAt(mm);
            int i, j;
            if (kid instanceof LegoWrap) {
                i = ((LegoWrap)kid).row;
                j = ((LegoWrap)kid).col;
            } else {
                i = ((AdpWrap)kid).row;
                j = ((AdpWrap)kid).col;
            }

            row[j] = Math.max(row[j], i + 1);
        }
 
        pile = null;
        // Computes column widths, x and y offsets and the per-cell sizes table; it runs after row
        // assignment because its tables are indexed by row.
        setPreliminaryPositions(memOffs);

        // Most of the preceding structures are vectors
        // and vector elements but at this time we create
        // fixed arrays in which to store dimensions and 
        // sizes.  Disks of the discontiguous ordering world
        // are just x, and y displacements.  Left and right
        // string ends are one entry; left, right, and bottom disks
        // are 4 or more entries.

        if (buses != null) 
            sampleDisks(memOffs);
    }
    

    

    /**
     * Compute partial order with respect to a given seed.
     * Do not compute children here -- we rely on
     * exhaustive recursion over the partial order
     * in the calling context.
     * 
     */
 
    private void minimallyInvasiveOrdering(ManagedObject seed, int column) {

        if (!seed.affectsLayout()) seed.deepSortChildren();

        AdpWrap adp;
        if (seed instanceof ManagedObjectGroup) 
            adp = new AdpWrap(seed, column, ((ManagedObjectGroup)seed).getMembers());
        else adp = new AdpWrap(seed, column, seed.getChildren());
     
        ManagedObject mo = (ManagedObject)(members.elementAt(column));
        adp.hash = mo.getChildren().indexOf(seed);
        pile.addElement(adp);
        hash = adp.hash;
        int n;

        // Collect immediate relatives

        for (int i = 0; i < pile.size(); i++) {
            // The same collection walk as in cascadeOrdering: clear the stage so collectRelatives
            // does not skip the root, and reread pile.size() to reach appended roots.
            adp = (AdpWrap)(pile.elementAt(i));
            adp.m.setStage(0); // Use "stage" flag to test membership in pile
            collectRelatives(adp);
        }
        
        // Determine order of elements within columns
        // according to attachment point
        
        int nn = pile.size();
        // Group roots by column; unlike cascadeOrdering, each column is then ordered on its own.
        levelOne = new Vector[ncol];
        for (int i = 0; i < nn; i++) { 
            adp = (AdpWrap)(pile.elementAt(i));
            int j = adp.col;

            if (levelOne[j] == null) 
                levelOne[j] = new Vector(nn);
            levelOne[j].addElement(adp);
        }
 
        // Order columns according to levelOne
  
        pile = new Vector(nn);
        // tmpHash keeps, by position in tbusv, the rank each bus got in the previous column, so
        // ranks carry from left to right.
        nn = tbusv.size();
        int[] tmpHash = new int[nn];
        for (int i = 0; i < ncol; i++) {
            if (levelOne[i] != null) {           
                // Hash just bus parents to isolate their partial order 

                for (int j = 0; j < nn; j++) {
                    // Each column starts with all bus keys cleared and tmp restored from tmpHash.
                    BusWrap buspc = (BusWrap)(tbusv.elementAt(j));
                    buspc.hash = 0;
                    buspc.tmp = tmpHash[j];
                }

                int k = levelOne[i].size();
                if (k > 1) sortVector(levelOne[i]);

                // Preorder numbering of this column's trees; a bus reached here gets a nonzero
                // key, and a bus not reached stays 0.
                hash = 1;
                for (int j = 0; j < k; j++)
                    hashDown((AdpWrap)(levelOne[i].elementAt(j)));

                sortVector(tbusv);
                // The multiplier is at least the bus count, so a carried rank times it outweighs
                // any key numbered in this column.
                if (hash < nn) hash = nn;
                // Walking buses from the highest key down, one with a carried rank adds rank *
                // hash and passes that amount to the reached, unranked buses before it; reached
                // buses after the last ranked one add hash * nn + 1. With hash 5, nn 3 and keys A
                // 2, B 4 (rank 1), C 6, the results are A 7, B 9, C 22.
                int mm = hash * nn + 1;
                for (int j = nn - 1; j >= 0; j--) {
                    BusWrap buspc = (BusWrap)(tbusv.elementAt(j));
                    if (buspc.tmp > 0) mm = buspc.tmp * hash;
                    if (buspc.tmp > 0 || buspc.hash > 0)
                        buspc.hash += mm;
                }

                // Ranks 1, 2 and on go to reached buses in the new order; each rank is stored for
                // the next column and pushed up the dad chains of this column's parents, stopping
                // at another column or at a smaller rank already set.
                sortVector(tbusv);
                n = 0;
                for (int j = 0; j < nn; j++) {
                    BusWrap buspc = (BusWrap)(tbusv.elementAt(j));
                    if (buspc.hash != 0) {
                        tmpHash[j] = ++n;
                        buspc.tmp = n;
                        buspc.hash = 0;            
                        int m = buspc.p.size();
                        for (k = 0; k < m; k++) {
                            if (buspc.p.elementAt(k) instanceof AdpWrap) {
                                adp = (AdpWrap)(buspc.p.elementAt(k));
                                do {
                                    if (adp.col != i || adp.tmp > 0 && adp.tmp < n) 
                                        break;
                                    adp.tmp = n;
                                    adp = adp.dad;
                                } while (adp != null);
                            }
                        }
                    } else {
                        // A bus with key 0 was neither reached here nor ranked before, so it stays
                        // unranked for the next column.
                        tmpHash[j] = 0;
                    }
                }

                k = levelOne[i].size();
                // Fold the ranks into the roots' keys as cascadeOrdering does; a root with tmp 0
                // keeps a key below the multiplier and so sorts before every root that leads to a
                // ranked bus.
                hash ++;
                for (int j = 0; j < k; j++) {
                    adp = (AdpWrap)(levelOne[i].elementAt(j));
                    adp.hash += hash * adp.tmp;
                    adp.tmp = 0;
                    hashSort(adp);
                }
                if (k > 1) sortVector(levelOne[i]);
                // Append the ordered column to the rebuilt pile.
                for (int j = 0; j < k; j++) 
                    pile.addElement((levelOne[i]).elementAt(j));
            }
        }
    }


    /* Derive maximum column widths for all columns
       and positions of elements within those columns.
       Do this by rowwise examination of maximum horizontal
       difference for objects beginning in that row within
       the column, then align the busses vertically and
       shift the objects of the affected rows accordingly.
    */

    private void setPreliminaryPositions(int[] memOffs) {
 
        minw = new int[ncol];
        offx = new int[ncol];
        int i;
        for (i = 0; i < ncol; i++) 
            minw[i] = offx[i] = memOffs[i] + minShift.x;
        
        // rowx[r] is the rightmost x reached in row r of the column being measured; its size of
        // endRow + 2 makes index endRow + 1, the starting row marker, valid.
        int[] rowx = new int[endRow + 2]; 

        for (i = startCol; i <= endCol; i++) {          
            if (levelOne[i] != null) {                    
                int j;
                // Entries are handled from last to first, each placed at the column's left offset;
                // setXOffsets starts its row marker at endRow + 1 and lowers it to the bus rows it
                // meets.
                for (j = startRow; j <= endRow + 1; j++) rowx[j] = memOffs[i];
                int nn = levelOne[i].size() - 1;
                for (j = nn; j >= 0; j--) {
                    Object kid = levelOne[i].elementAt(j);
                    if (kid instanceof AdpWrap)
                        ((AdpWrap)kid).m.setOrigin(new Point(memOffs[i] + minShift.x, minShift.y));
                    else ((LegoWrap)kid).l.setOrigin(new Point(memOffs[i], 0));
                    setXOffsets(kid, rowx, offx, new int[] {endRow + 1});
                }
                // The column's minimum width is the widest of its rows.
                for (j = startRow; j <= endRow + 1; j++)
                    minw[i] = Math.max(minw[i], rowx[j]);
            }
        }
        
        rowx = null;
        // Tables indexed [row - startRow][col - startCol]: bustop is the y at which a bus begins
        // in a cell, bottom the y reached by stacked content, and shift the drop applied to align
        // buses.
        int bustop[][] = new int[endRow-startRow+1][endCol-startCol+1];
        int bottom[][] = new int[endRow-startRow+1][endCol-startCol+1];
        int shift[][] = new int[endRow-startRow+1][endCol-startCol+1];
        
        // Add Y-offsets to minimum desired dimensions

        for (i = startCol; i <= endCol; i ++) {
            if (levelOne[i] != null) {
                int nn = levelOne[i].size();
                // curRow is {row, current y, column}; row -1 makes the first entry start from its
                // cell's bottom value.
                int[] curRow = new int[]{-1, 0, i};
                for (int j = 0; j < nn; j++) {
                    Object kid = levelOne[i].elementAt(j);
                    setYOffsets(kid, bustop, bottom, curRow);
                }
            }
        }
        
        if (buses != null) {
            // A bus spanning several columns takes the lowest bus top among them so its line stays
            // straight, and tmp keeps the tallest content measured from bus top to cell bottom.
            // For bus tops 40 and 55 over two columns, the bus goes to 55 and the first column's
            // cell gets a shift of 15.
            for (i = 0; i < buses.length; i++) {
                BusWrap buspc = buses[i];
                int y = 0;  
                int dy = 0;
                int j;  
                for (j = buspc.col; j <= buspc.last; j++) {
                    y = Math.max(y, bustop[buspc.row-startRow][j-startCol]);
                    dy = Math.max(dy, bottom[buspc.row-startRow][j-startCol] - bustop[buspc.row-startRow][j-startCol]);
                }
                buspc.tmp = dy;
                buspc.m.setY(y + minShift.y);
                     
                for (j = buspc.col; j <= buspc.last; j++) 
                    shift[buspc.row-startRow][j-startCol] = y - bustop[buspc.row-startRow][j-startCol];
                     
                int k;
                // Find the last parent in the bus's first column: the loop stops at the first
                // parent in another column, or past the end, and steps back one.
                for (k = 1; k < buspc.p.size(); k++)
                    if (buspc.col != ((AdpWrap)(buspc.p.elementAt(k))).col) break;
                k --;
                AdpWrap adp = (AdpWrap)(buspc.p.elementAt(k));
                int x = adp.m.getX(); // Use only m or only adp for all methods with side effects
                if (adp.vb) x += adp.m.getAnchorOut().x;
                // The bus x sits right of that parent's out anchor by one minShift.x per child
                // slot from the bus to the end of the list, giving each bus of a parent its own
                // step; the last of 3 children is 1 step out, the first 3 steps.
                x += minShift.x * (adp.c.size() - adp.c.indexOf(buspc));
                buspc.m.setX(x);
            }

            // Move every object in the affected cells by the bus alignment.
            for (i = startCol; i <= endCol; i++) {
                if (levelOne[i] != null) {
                    int nn = levelOne[i].size();
                    for (int j = 0; j < nn; j++) 
                        shiftY(i, levelOne[i].elementAt(j), bustop, bottom, shift); 
                }
            }
        }

        // 2-D array of dimensions indexed by row and column.
        // Each row dimension is represented as an array
        // of dimensions, one per possible number arrangement
        // of the bus disks.
        // Each entry is the maximum height-width
        // dimension and the vertical position.
        // We assume no more than 3 rows for now (no need
        // to consider arbitrary number of rows),
        // but allow bus-dependent disk row alignment and
        // multiple disk rows to cut back the maximum width
        // of bus disks.

        int myrows = endRow - startRow + 1;
        int mycols = endCol - startCol + 1;
        // Every cell starts with a single size: its column width and stacked bottom; sampleDisks
        // replaces the cells under buses.
        sizes = new Dimension[myrows][mycols][];
        right = new boolean[myrows][mycols];
            
        for (i = 0; i < myrows; i ++) {
            for (int j = 0; j < mycols; j ++) {
                sizes[i][j] = new Dimension[] {
                    new Dimension(minw[j+startCol], bottom[i][j])
                        };
            }
        }

        bottom = null;
        bustop = null;
        shift = null;
    }


    /**
     * Mark the columns spanned by each bus and compute,
     * for each bus, the sizes of the possible arrangements
     * of its disks.
     */ 

    private void sampleDisks(int[] memOffs) {
        // right is set for each spanned column except the last, marking cells whose bus runs on
        // into the next column.
        for (int mm = 0; mm < buses.length; mm++) {
            BusWrap buspc = buses[mm];
            for (int j = buspc.col; j < buspc.last; j ++) right[buspc.row - startRow][j - startCol] = true;
        }
        
        for (int mm = 0; mm < buses.length; mm ++) {
            BusWrap buspc = buses[mm];
            // Disks start below the bus line, or at it when the bus is hidden.
            int y = buspc.m.getY();
            if (buspc.vb) y += buspc.m.getMinimumSize().height;
            if (buspc.c != null && buspc.c.size() != 0) {
                // j is the number of disks per spanned column with one sub-column each, rounded
                // up; 10 disks over 2 columns gives j = 5.
                int ndsk = buspc.c.size();
                int bcol = buspc.last - buspc.col + 1;
                int j = (ndsk + bcol - 1) / bcol;
                int k;
                // k becomes the number of arrangements: with s the smallest integer whose square
                // is at least j, k = 2s - 1 when s * s == j, otherwise 2s - 2. For j = 5, s = 3
                // and k = 4; for j = 4, s = 2 and k = 3; for j = 1, k = 1.
                for (k = 1; k * k < j; k ++);
                if (k * k == j) k = 2*k-1;
                else k = 2*k-2;

                for (j = buspc.col; j <= buspc.last; j ++)
                    sizes[buspc.row - startRow][j - startCol] = new Dimension[k];
               
                for (j = 0; j < k; j ++) {
                    // Arrangement j uses j + 1 sub-columns per spanned column while 2(j + 1) <= k;
                    // after that tcol is chosen so each sub-column holds at most k - j disks. With
                    // 10 disks, 2 columns and k = 4, the arrangements use 1, 2, 3 and 5
                    // sub-columns.
                    int l = (j + 1) << 1;
                    int tcol = j + 1;
                    if (l > k) 
                        tcol = (ndsk + (k - j) * bcol - 1) / ((k - j) * bcol);
                    int y1 = y;

                    for (int jj = buspc.col; jj <= buspc.last; jj++) {
                        Dimension td = new Dimension(offx[jj] + minShift.x, y);
                        for (int k0 = 0; k0 < tcol; k0 ++) {
                            int y0 = y;
                            int x0 = 0;
                            // Disks are dealt round-robin over all tcol * bcol sub-columns:
                            // sub-column k0 of spanned column jj takes disk k0 + tcol * (jj - col)
                            // and every tcol * bcol-th after it. With tcol 1 over 2 columns, the
                            // first column takes disks 0, 2, 4 and the second 1, 3, 5.
                            for (int k1 = k0 + tcol * (jj - buspc.col); k1 < ndsk; k1 += tcol * bcol) {
                                ManagedObject mo = (ManagedObject)(buspc.c).elementAt(k1);
                                Dimension td0 = mo.getMinimumSize();
                                x0 = Math.max(x0, td0.width);
                                y0 += td0.height + minShift.y;
                            }
                            // Non-empty sub-columns add padding: one minShift.x for the first and
                            // the last, two for those between.
                            if (x0 > 0) {
                                if (k0 >0 && k0 < tcol - 1) 
                                    x0 += minShift.x<<1;
                                else x0 += minShift.x;
                            }
                            td.width += x0;
                            td.height = Math.max(td.height, y0);
                        }
                        // A cell never narrows below its column's measured minimum width.
                        td.width = Math.max(td.width, minw[jj]);
                        sizes[buspc.row - startRow][jj - startCol][j] = td;
                        y1 = Math.max(y1, td.height);
                    }
                  
                    // All spanned cells of one arrangement share the tallest height found, plus
                    // the below-bus content height kept in the bus's tmp.
                    for (int jj = buspc.col; jj <= buspc.last; jj++) 
                        (sizes[buspc.row - startRow][jj - startCol][j]).height = y1 + buspc.tmp;
                }
            } else {
                // A bus with no disks keeps one size per cell, reaching from the disk start y down
                // by that content height.
                for (int j = buspc.col; j <= buspc.last; j++) 
                    sizes[buspc.row - startRow][j - startCol] = new Dimension[] {
                        new Dimension(minw[j], y + buspc.tmp)
                            };
            }
        }
    } 


    /**
     * Coordinate with a row- and column- indexed
     * matrix of increments.
     */

    public void propagateSizesDown(int[][][] sz, Vector wires) {
        // sz is read as [row][col][...] with absolute indexes: element 0 is added to x and element
        // 1 to y, and element 3 is added for objects with negative y and used to pick a disk
        // arrangement. Roots are moved first through setXY, then each bus.
        for (int i = startCol; i <= endCol; i++) {
            if (levelOne[i] == null) continue;
            int nn = levelOne[i].size();
            for (int j = 0; j < nn; j++) 
                setXY(levelOne[i].elementAt(j), i, sz);
        }
      
        // Attach busses to their parents and apply
        // as well the row, column matrix of size increments
      
        if (buses == null) return;
        for (int mm = 0; mm < buses.length; mm ++) {
            BusWrap buspc = buses[mm];
            boolean visible = buspc.vb;     
            // The bus moves by the increments of its own row and leftmost column.
            int k = buspc.row;
            int j = buspc.col;
            Point tp = buspc.m.getOrigin();
            tp.x += sz[k][j][0];
            tp.y += sz[k][j][1];
            buspc.m.setOrigin(tp);
            // y becomes the disk start under a visible bus; wy and twy, 7 and 3 below the bus top
            // when it is visible, are the levels of the disk wires and of the elbow wire to the
            // first parent.
            int y = tp.y;
            int wy = y;
            int twy = y;
        
            if (visible) {
                y += buspc.m.getSize().height;
                wy += 7;
                twy += 3;
            }
        
            // ladp is the last parent in the bus's leftmost column; it alone gets an elbow wire to
            // the bus start, while the other parents drop straight onto the bus line.
            int ll = buspc.p.size();    
            AdpWrap ladp = null;
            int kk;
            for (kk = 0; kk < ll; kk++)
                if (((AdpWrap)(buspc.p.elementAt(kk))).col != j) break;  
            if (kk > 0) kk--;  
            ladp = (AdpWrap)(buspc.p.elementAt(kk));
            int wid = 0;
            if (visible) wid = buspc.m.getMinimumSize().width;       

            for (kk = 0; kk < ll; kk++) {
                AdpWrap wadp = (AdpWrap)(buspc.p.elementAt(kk));
                Point twp;
                if (wadp.vb) 
                    twp = (wadp.m).getAbsoluteAnchorOut();
                else twp = wadp.m.getOrigin();
                // idx counts the parent's children after this bus; the wire point moves right one
                // minShift.x per such child.
                int idx = wadp.c.size() - wadp.c.indexOf(buspc) - 1;
                twp.x += minShift.x * idx;
                // The bus grows long enough to reach every parent's wire point.
                wid = Math.max(wid, twp.x - tp.x);

                // When this bus is the parent's first child of several, and the parent is hidden
                // or narrower right of its anchor than the offset, a short horizontal wire runs
                // from the offset point back to the anchor.
                if (idx == wadp.c.size() - 1 && idx > 0) {
                    if (!(wadp.vb) || 
                        wadp.m.getMinimumSize().width - wadp.m.getAnchorOut().x < minShift.x * idx) {
                        Line tmpWire = new Line(twp.x, twp.y, twp.x - minShift.x * idx, twp.y);
                        // Access state 5 switches the wire to style 0; the same test recurs for
                        // the parent and disk wires that follow.
                        if (wadp.m.getAccessState() == 5)
                            tmpWire.setStyle(0);
                        wires.addElement(tmpWire);
                    }
                }
          
                if (wadp == ladp) {
                    Line tmpWire = new Line(twp.x, twy, tp.x, twy);
                    if (wadp.m.getAccessState() == 5)
                        tmpWire.setStyle(0);
                    wires.addElement(tmpWire);
                   
                    tmpWire = new Line(twp.x, twy, twp.x, twp.y);
                    if (wadp.m.getAccessState() == 5)
                        tmpWire.setStyle(0);
                    wires.addElement(tmpWire);
                } else {
                    Line tmpWire = new Line(twp.x, tp.y, twp.x, twp.y);
                    if (wadp.m.getAccessState() == 5)
                        tmpWire.setStyle(0);
                    wires.addElement(tmpWire);
                }
            }

            // Place disks

            if (buspc.c != null) {
                Point dpin;
                // Lego.findInSizes picks an arrangement index from increment element 3 and this
                // cell's sizes; the sub-column count is then rebuilt by the same rule sampleDisks
                // used for that index.
                j = Lego.findInSizes(sz[buspc.row][buspc.col][3], sizes[buspc.row - startRow][buspc.col - startCol], false, true);
                int ndsk = buspc.c.size();
                int bcol = buspc.last - buspc.col + 1;
                int x1, x0; // Move from bottom to top of disks
                int tcol = j+1; 

                if (tcol << 1 > sizes[buspc.row-startRow][buspc.col-startCol].length)
                    tcol = (ndsk + (sizes[buspc.row-startRow][buspc.col-startCol].length-j) * bcol - 1) / 
                        ((sizes[buspc.row-startRow][buspc.col-startCol].length-j) * bcol);

                dpin = buspc.m.getOrigin();
                x1 = dpin.x; 
                x0 = 0;

                for (int jj = buspc.col; jj <= buspc.last; jj++) {
                    // Each spanned column starts its disks at its offset, moved by its x
                    // increment, plus one minShift.x.
                    x1 = sz[buspc.row][jj][0] + offx[jj] + minShift.x; 
                    for (int k0 = 0; k0 < tcol; k0 ++) {
                        int y0 = y;
                        x0 = 0;
                        // Disks are dealt with the same formula as in sampleDisks, so each lands
                        // in the sub-column that was measured for it.
                        for (int k1 = k0 + tcol * (jj - buspc.col); k1 < ndsk; k1 += tcol * bcol) {
                            y0 += minShift.y;
                            ManagedObject mo = (ManagedObject)(buspc.c).elementAt(k1);
                            mo.setOrigin(new Point(x1, y0));
                            Dimension td0 =  mo.getSize();
                            x0 = Math.max(x0, td0.width + (minShift.x << 1));
                            y0 += td0.height;
                            dpin = mo.getAbsoluteAnchorIn();

                            // Each disk gets a wire from its in anchor left to the sub-column's
                            // wire line, one minShift.x left of the disks.
                            Line tmpWire = new Line(dpin.x, dpin.y, x1 - minShift.x, dpin.y);
                            if (mo.getAccessState() == 5)
                                tmpWire.setStyle(0);
                            wires.addElement(tmpWire);
                        }
                        // The vertical wire runs from the wy level down to the in anchor of the
                        // lowest disk in that sub-column.
                        if (x0 > 0) {
                            // Connect column greater than left margin to bus only if disks extend to right
                            Line tmpWire = new Line(x1 - minShift.x, wy, x1 - minShift.x, dpin.y);
                            wires.addElement(tmpWire);
                        }

                        // The next sub-column starts after the widest disk and its two-step
                        // padding.
                        x1 += x0; 
                    }
                }
                
                // Cap with one last wire
        
                if (visible) {
                    // A visible bus is stretched to the right end of the disks, less the padding;
                    // a hidden bus gets a drawn line at wy instead.
                    wid = Math.max(wid, x1 - (minShift.x << 1) - tp.x);
                    buspc.m.setBusLength(wid, 0);
                } else {
                    int x2 = buspc.m.getX();
                    wid = Math.max(wid, x1 - (x0 + minShift.x + x2));
                    Line tmpWire = new Line(x2, wy, wid + x2, wy);
                    wires.addElement(tmpWire);
                }
            } else {
                // Without disks the bus is only as long as its parents require.
                buspc.m.setBusLength(wid, 0);
            }
        }
    }


    /**
     * Debug text: span, each column's entries and offset, the buses, and every sizes cell with its
     * right flag.
     */
    public String toString() {
        String out = getClass().getName()+" ncol= " + ncol + " rows: " + startRow + " <=> " + endRow +
            " cols: " + startCol + " <=> " +endCol +"\n";
        if (levelOne != null) {
            for (int i = 0; i < ncol; i ++) {           
                if (levelOne[i] != null) {
                    out += "\nIn column "+i+"\n";
                    out += levelOne[i];
                    if (offx != null)
                        out += "offx="+offx[i]+"\n";
                }
            }
        } 

        if (buses != null) {
            for (int i = 0; i < buses.length; i++)
                out += "Bus[ " + i + " ]="+buses[i] + "\n";
        }
 
        if (sizes != null) {
            for (int i = 0; i < sizes.length; i ++) {
                if (sizes[i] != null) {
                    for (int j = 0; j < sizes[i].length; j ++) {
                        if (sizes[i][j] != null) {
                            out += "sizes["+i+"]["+j+"]";
                            for (int k = 0; k < sizes[i][j].length; k ++) {
                                if (sizes[i][j][k] != null)
                                    out += "["+k+"]=("+ sizes[i][j][k].width+","+sizes[i][j][k].height+") ";
                                else out += "null";
                            }
                            if (right != null && right[i] != null)
                                out += " r=" + right[i][j];
                            out += "\t";
                        }
                    }
                }
            }
        }
        
        out += "\n+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++\n";
        return out;
    }
 
    final boolean[][] getRight() {
        return right;
    }

    /**
     * Returns the table itself, so a caller reading it sees this block's own arrays.
     */
    final Dimension[][][] getSizes() {
        return sizes;
    }

    final int getStartRow() {
        return startRow;
    }

    final int getStartCol() {
        return startCol;
    }
  
    final int getEndRow() {
        return endRow;
    }

    final int getEndCol() {
        return endCol;
    }

    // Allow lightly loaded objects to try to 
    // stay above of greater load

    final int getPriority() {

        // Smallest non-negative priority among the top-level entries, Legos asking their Lego and
        // wrappers their object class; 10000 when none is found.
        int minPriority = 10000;
    
        for (int i = startCol; i <= endCol; i++) {
            if (levelOne[i] != null) {
                int lsize = levelOne[i].size();
                for (int j = 0; j < lsize; j++) {
                    int tmpPriority = 10000;
                    Object kid = levelOne[i].elementAt(j);
                    if (kid instanceof LegoWrap) {
                        tmpPriority = ((LegoWrap)kid).l.getPriority();
                    } else {
                        tmpPriority = ((AdpWrap)kid).m.getObjectClass().getPriority();
                    }
                  
                    if (tmpPriority >= 0 && tmpPriority < minPriority)
                        minPriority = tmpPriority;
                }
            } 
        }
    
        return minPriority;
    }

    /**
     * Moves the block so that it starts at newRow: top-level entries of levelOne and every bus
     * shift by the same amount, and the row span moves with them; BusWraps are shifted only
     * through the buses array.
     */
    void shiftMeshRow(int newRow) {

        int drow = newRow - startRow;
        if (drow == 0) return;

        for (int i = startCol; i <= endCol; i++) {
            if (levelOne[i] != null) {
                int lsize = levelOne[i].size();
                for (int j = 0; j < lsize; j++) {
                    Object kid = levelOne[i].elementAt(j);
                    if (kid instanceof LegoWrap) {
                        ((LegoWrap)kid).row += drow;
                    } else if (!(kid instanceof BusWrap)) {
                        ((AdpWrap)kid).row += drow;
                    } 
                }
            }  
        }

        if (buses != null) {
            for (int mm = 0; mm < buses.length; mm++) 
                buses[mm].row += drow;
        }

        startRow = newRow;
        endRow += drow;
    }


    /**
     * Adds the increments of the object's row, in column c, to its origin and recurses through
     * non-bus children. It returns the object's bottom y, or for a Lego the bottom of its first
     * size; buses are skipped and placed by propagateSizesDown.
     */
    private final int setXY(Object kid, int c, int[][][] sz) {

        int y = 0;
        if (kid instanceof LegoWrap) {
            LegoWrap tlw = (LegoWrap)kid;
            Point tp = tlw.l.getOrigin();
            int k = tlw.row;
            tp.x += sz[k][c][0];
            // Objects with negative y also take increment element 3.
            if (tp.y >= 0)
                tp.y += sz[k][c][1];
            else tp.y += sz[k][c][1] + sz[k][c][3];
            tlw.l.setOrigin(tp);
            y = tp.y + tlw.l.getSizes()[0].height;
            tlw.l.propagateSizesDown(minShift);
        } else {
            if (!(kid instanceof BusWrap)) {
                AdpWrap adp = (AdpWrap)kid;
                Point tp = adp.m.getOrigin();
                int k = adp.row;
                tp.x += sz[k][c][0];
                if (tp.y >= 0)
                    tp.y += sz[k][c][1];
                else tp.y += sz[k][c][1] + sz[k][c][3];
                adp.m.setOrigin(tp);
              
                if (adp.c != null) { 
                    int n = adp.c.size();
                    for (int i = 0; i < n; i++) {
                        Object child = adp.c.elementAt(i);
                        if (!(child instanceof BusWrap))
                            y = setXY(child, c, sz);
                    }
                    // A PCI object stretches its bus downward by the distance from its own y to
                    // the bottom returned for its last non-bus child, when that distance is
                    // positive.
                    if (adp.m.isPci()) {
                        y -= adp.m.getY();
                        if (y > 0) 
                            adp.m.setBusLength(0, y);
                        else y = 0;
                    }
                }

                y = tp.y;
                if (adp.vb) {
                    y += adp.m.getSize().height;
                }
            }
        }
    
        return y;
    }


    /**
     * Applies the bus alignment to an object and, for wrappers, to its whole subtree: anything
     * above its cell's bus top (at or above, for wrappers) moves down by that cell's shift, and
     * anything lower has the cell's bottom value subtracted; buses are skipped.
     */
    private final void shiftY(int col, Object kid, int[][] bustop, int[][] bottom, int[][] shift) {

        if (kid instanceof LegoWrap) {
            LegoWrap tlw = (LegoWrap)kid;
            Point tp = tlw.l.getOrigin();
            int y = tp.y;
            int btop = bustop[tlw.row-startRow][col-startCol];
            if (y < btop)
                y += shift[tlw.row-startRow][col-startCol];
            else y -= bottom[tlw.row-startRow][col-startCol];
            tp.y = y;
            tlw.l.setOrigin(tp);
            // In tlw.l.propagateSizesDown, only intra-string wires are set.
        } else if (!(kid instanceof BusWrap)) {
            AdpWrap adp = (AdpWrap)kid;
            int y = adp.m.getY();

            if (y <= bustop[adp.row-startRow][col-startCol]) {
                y += shift[adp.row-startRow][col-startCol];
            } else {
                y -= bottom[adp.row-startRow][col-startCol];
            }
       
            adp.m.setY(y);

            if (adp.c != null) {
                int n = adp.c.size();
                for (int i = 0; i < n; i++)
                    shiftY(col, adp.c.elementAt(i), bustop, bottom, shift);
            }
        }
    }


    /**
     * Stacks the objects of one column downward and records, per cell, the y where buses begin and
     * the y reached so far. curRow {row, y, column} is shared by the whole walk of a column; when
     * an object lies in a different row than the last one, y restarts from that cell's recorded
     * bottom, so rows fill independently.
     */
    private final void setYOffsets(Object kid, int[][] bustop, int[][] bottom, int[] curRow) {

        int col = curRow[2] - startCol;
        int row = curRow[0] - startRow;
        if (kid instanceof LegoWrap) {
            LegoWrap tlw = (LegoWrap)kid;
            // tlw.row may have been altered by straightening algorithm
            if (curRow[0] != tlw.row) {
                curRow[0] = tlw.row;
                row = curRow[0] - startRow;
                curRow[1] = bottom[row][col];
            }

            Point tp = tlw.l.getOrigin();
            tp.y = curRow[1];
            tlw.l.setOrigin(tp);
            curRow[1] += tlw.l.getSizes()[0].height;
            bottom[row][col] = curRow[1];
        } else {
            if (kid instanceof BusWrap) {
                BusWrap bpc = (BusWrap)kid;
                if (curRow[0] != bpc.row) {
                    curRow[0] = bpc.row;
                    row = curRow[0] - startRow;
                    curRow[1] = bottom[row][col];
                }      
                // A bus records the current y as its cell's bus top and adds no height itself.
                bustop[row][col] = curRow[1];
            } else {
                if (kid instanceof AdpWrap) { 
                    AdpWrap adp = (AdpWrap)kid;
          
                    if (curRow[0] == adp.row) {
                        // Each wrapper is preceded by a gap of minShift.y.
                        curRow[1] += minShift.y;
                    } else {
                        curRow[0] = adp.row;
                        row = curRow[0] - startRow;
                        curRow[1] = bottom[row][col] + minShift.y;
                    }
          
                    adp.m.setY(curRow[1]);
          
                    // Visible non-PCI objects add their height before their children; a PCI
                    // object's height is accounted for after them.
                    if (adp.vb && !adp.m.isPci())
                        curRow[1] += adp.m.getMinimumSize().height;
                    bottom[row][col] = curRow[1];
                    if (adp.c != null) { 
                        int n = adp.c.size();
                        for (int i = 0 ; i < n; i++)
                            setYOffsets(adp.c.elementAt(i), bustop, bottom, curRow);
                    }
        
                    // A visible PCI object's box may reach past its children: y is its bottom
                    // minus the bottoms of the rows from its own to its last child's, and a
                    // positive excess is added to the last of those rows. A bottom of 120 against
                    // a single row bottom of 100 adds 20.
                    if (adp.vb && adp.m.isPci()) {
                        int y = adp.m.getY() + adp.m.getMinimumSize().height;
                        row = adp.row;
                        if (adp.c != null) {
                            Object tmp = adp.c.lastElement();
                            if (tmp instanceof AdpWrap)
                                row = Math.max(((AdpWrap)tmp).row, row);
                            else row = Math.max(((LegoWrap)tmp).row, row);
                        }
                        for (int i = adp.row; i <= row; i++) 
                            y -= bottom[i-startRow][col];
                        row = row - startRow;
                        if (y > 0) {
                            bottom[row][col] += y;
                            curRow[1] += y;              
                        }
                    }
                }     
            }
        }
    }


    /**
     * Sets x for an object's subtree and records in rowx the right edge reached in each row,
     * handling children from last to first; curRow[0] is the smallest bus row seen so far. A child
     * wrapper is indented minShift.x right of the parent's out anchor, or of its x if hidden, and
     * a child Lego starts at that anchor x.
     */
    private final void setXOffsets(Object kid, int[] rowx, int[] offx, int[] curRow) {

        if (kid instanceof LegoWrap) {
            LegoWrap tlw = (LegoWrap)kid;
            Dimension[] td = tlw.l.getSizes();
            int dx = td[0].width + tlw.l.getOrigin().x;
            rowx[curRow[0]] = Math.max(dx, rowx[curRow[0]]);
        } else { 
            if (!(kid instanceof BusWrap)) {
                AdpWrap adp = (AdpWrap)kid;
                int dx = adp.m.getX();
                if (adp.vb) dx += adp.m.getAnchorOut().x;
                int x = minShift.x + dx;
                int lastRow = -1;
                int n = adp.c.size();
                boolean isBa = adp.m.isBusadapter();
                int i;
                for (i = n - 1; i >= 0; i--) {
                    Object child = adp.c.elementAt(i);
                    // Bus children of a bus adapter are not positioned here; their rows only widen
                    // the row range the adapter must clear.
                    if (isBa && child instanceof BusWrap) {
                        // Bus (pci) or linear (ide) disks or strings
                        int row = ((BusWrap)child).row;
                        if (row < curRow[0])
                            curRow[0] = row;
                        if (lastRow < 0) 
                            lastRow = row;
                    } else {
                        if (child instanceof AdpWrap) {
                            ((AdpWrap)child).m.setX(x);
                        } else {
                            Point tp = ((LegoWrap)child).l.getOrigin();
                            tp.x = dx;
                            ((LegoWrap)child).l.setOrigin(tp); 
                        }
                        setXOffsets(child, rowx, offx, curRow);
                    }
                }

                x = 0;
                // A bus adapter moves right until it clears everything already placed in the rows
                // its buses span, plus minShift.x, and the column's bus offset then adds one
                // minShift.x per child. For rowx 80 and 95, minShift.x 5 and anchor x 70, the
                // adapter shifts right by 30.
                if (isBa && lastRow >= 0) {
                    for (i = curRow[0]; i <= lastRow; i++) 
                        x = Math.max(x, rowx[i]);
                    x += minShift.x;
                    if (dx < x) {
                        adp.m.setX(adp.m.getX() + x - dx);
                    } else x = dx;

                
                    x += adp.c.size() * minShift.x;
                    offx[adp.col] = Math.max(x, offx[adp.col]);
                    dx = adp.c.size() * minShift.x;
                } else {
                    dx = 0;
                    lastRow = adp.row;
                }

                // The right edge recorded over rows curRow[0] to lastRow is the object's x plus
                // the larger of its width and its bus step width.
                if (adp.vb) 
                    dx = Math.max(dx, adp.m.getMinimumSize().width);
                dx = adp.m.getX() + dx;
                for (i = curRow[0]; i <= lastRow; i++) 
                    rowx[i] = Math.max(dx, rowx[i]);
            }
        } 
    }


    /**
     * Assigns rows in a subtree so that, in child order, rows never decrease, and widens spread
     * {smallest, largest} with the rows found. Children go last to first: a wrapper takes the
     * smaller of its row and the smallest row seen after it, and the parent ends with a row no
     * greater than any child's. Lego children then take the row of the nearest wrapper after them,
     * or the largest row seen.
     */
    private final void rowDownward(AdpWrap adp, int[] spread) {

        if (adp.c == null) return;

        if (adp instanceof BusWrap) {
            spread[0] = Math.min(spread[0], adp.row);
            spread[1] = Math.max(spread[1], adp.row);
            return;
        }

        int n = adp.c.size();
        int row = -1;
        int[] myspread = {spread[0], startRow};
        for (int i = n - 1; i >= 0; i--) {
            Object kid = adp.c.elementAt(i);
            if (!(kid instanceof LegoWrap)) {
                AdpWrap tadp = (AdpWrap)kid;
                if (!(tadp instanceof BusWrap)) {
                    rowDownward(tadp, myspread);
                    tadp.row = myspread[0] = Math.min(myspread[0], tadp.row);
                } else {
                    myspread[0] = Math.min(myspread[0], tadp.row);
                }
                myspread[1] = Math.max(myspread[1], tadp.row);
            }
        }
        spread[0] = Math.min(myspread[0], spread[0]);
        spread[1] = Math.max(myspread[1], spread[1]);

        adp.row = spread[0] = Math.min(spread[0], adp.row);
        myspread[0] = myspread[1];
        for (int i = n - 1; i >= 0; i--) {
            Object kid = adp.c.elementAt(i);

            if (kid instanceof LegoWrap) {
                ((LegoWrap)kid).row = myspread[0];
            } else {
                AdpWrap tadp = (AdpWrap)kid;
                myspread[0] = tadp.row;
            }
        }
    }


    /**
     * Replaces runs of children with no visible bus descendant by single LegoWraps in the parent's
     * cell, keeping the others as wrappers marked with stage 1 and recursing into them. Children
     * [A, B, C, D] where only B leads to a visible bus become [Lego(A), B, Lego(C, D)].
     */
    private final void legolize(AdpWrap adp) {
        if (adp.c == null || adp instanceof BusWrap) return;
        int b = 0;
        int n = adp.c.size();
        AdpWrap ar = null;
        Vector ic = new Vector(n);
        // bc is a copy of the child list holding the raw objects, which the Lego constructor reads
        // by the index range b to e.
        Vector bc = (Vector)adp.c.clone();
        for (b = 0; b < n; b++) {
            ar = (AdpWrap)(bc.elementAt(b));
            bc.setElementAt(ar.m, b);
        }

        b = 0;
        // The extra pass with e == n flushes a trailing run into its own Lego.
        for (int e = 0; e <= n; e++) {
            if (e < n) {
                ar = (AdpWrap)(adp.c.elementAt(e));
                if (!ar.m.hasVisibleBusDescendent()) 
                    continue;
            } else ar = null;

            if (b < e) {
                LegoWrap tlw = new LegoWrap(
                                            new Lego(adp, bc, b, e, new Point(), minShift, false, Lego.TWINS));
                tlw.col = adp.col;
                tlw.row = adp.row;
                ic.addElement(tlw);        
            }
            b = e + 1;

            if (ar != null) {
                ar.m.setStage(1);
                ic.addElement(ar);
                if (!(ar instanceof BusWrap)) legolize(ar);
            }
        }
        ic.trimToSize();
        adp.c = ic;          
    }


    /**
     * Raises ancestors to a bus row: from a bus, each parent whose row is unset or larger gets the
     * bus row; from a wrapper its dad does likewise, with row 0 also counted as unset. The climb
     * stops at any row already no greater.
     */
    private final void rowUpward(AdpWrap adp) {

        if (adp instanceof BusWrap) {
            BusWrap br = (BusWrap)adp;
            int n = br.p.size();
            for (int i = 0; i < n; i++) {
                AdpWrap ar = (AdpWrap)(br.p.elementAt(i));
                if (ar.row < 0 || ar.row > br.row) {
                    ar.row = br.row;
                    rowUpward(ar);
                }

            }
            return;
        }
  
        if (adp instanceof AdpWrap) {
            if (adp.dad == null) return;
            if (adp.dad.row <= 0 || adp.dad.row > adp.row) {
                adp.dad.row = adp.row;
                rowUpward(adp.dad);
            }
        }
    }
 


    /**
     * Cuts a tree down to the children its object reports as important, recursively; a dropped bus
     * also loses this wrapper from its parent list, and a null important list removes all
     * children.
     */
    private final void trimInvisible(AdpWrap adp) {

        if (adp.c == null || adp instanceof BusWrap) return;
        Vector ic = adp.m.getImportantChildren();
        if (ic == null) {
            adp.c = null;
            return;
        }


        int n = adp.c.size();
        int csize = ic.size();
        Vector newChildren = new Vector(csize);
        int i;
        for (i = 0; i < n; i++) {
            AdpWrap ar = (AdpWrap)(adp.c.elementAt(i));
            if (ic.contains(ar.m)) {
                newChildren.addElement(ar);
            } else {
                if (ar instanceof BusWrap)
                    ((BusWrap)ar).p.removeElement(adp);
            }
        }

        adp.c = newChildren;
        for (i = 0; i < csize; i++) {
            Object kid = adp.c.elementAt(i);  
            if (kid instanceof BusWrap) continue;
            trimInvisible((AdpWrap)kid);
        }
  
    }


    /**
     * Folds tmp into hash for each child that leads to a bus and recurses into it, then sorts just
     * those children among themselves, leaving other children in their slots. With Y and W leading
     * to buses and keys 20 and 11, [X, Y, Z, W] becomes [X, W, Z, Y].
     */
    private final void hashSort(AdpWrap adp) {
        if (adp.c == null || adp instanceof BusWrap) return;
        int n = adp.c.size();
        int m = 0;
        AdpWrap ar;
        int i;
        for (i = 0; i < n; i++) {
            ar = (AdpWrap)(adp.c.elementAt(i));
            if (ar.m.hasBusDescendent()) {
                ar.hash += ar.tmp * hash;
                ar.tmp = 0;
                hashSort(ar);
            }
            if (ar.m.hasBusDescendent()) m++;
        }

        // Zero or one such child needs no reordering.
        if (m <= 1) return;
        Vector withBus = new Vector(m);

        for (i = 0; i < n; i++) {
            ar = (AdpWrap)(adp.c.elementAt(i));
            if (ar.m.hasBusDescendent())
                withBus.addElement(ar);
        }

        sortVector(withBus);
        m = 0;
        for (i = 0; i < n; i++) {
            ar = (AdpWrap)(adp.c.elementAt(i));
            if (ar.m.hasBusDescendent())
                adp.c.setElementAt(withBus.elementAt(m++), i);
        }
    }

    /**
     * Spreads the smallest rank upward: from a bus to each parent with an unset or larger tmp, and
     * from a wrapper to its dad, recursing while values change.
     */
    private final void hashUpward(AdpWrap adp) {
        if (adp instanceof BusWrap) {
            BusWrap br = (BusWrap)adp;
            int n = br.p.size();
            for (int i = 0; i < n; i++) {
                AdpWrap ar = (AdpWrap)(br.p.elementAt(i));
                if (ar.tmp <= 0 || ar.tmp > br.tmp) {
                    ar.tmp = br.tmp;
                    hashUpward(ar);
                }
            }     
            return;
        }
        if (adp instanceof AdpWrap) {
            if (adp.dad == null) 
                return;
            if (adp.dad.tmp <= 0 || adp.dad.tmp > adp.tmp) {
                adp.dad.tmp = adp.tmp;
                hashUpward(adp.dad);
            }
        }
    }

    /**
     * Numbers a tree in preorder from the counter hash and clears stage on every node reached. A
     * bus takes the next number only when it is unnumbered or holds a number above the counter, so
     * within one pass it keeps the number of the first tree that reached it.
     */
    private final void hashDown(AdpWrap adp) {
        adp.m.setStage(0);
        adp.hash = hash++;
        if (adp.c == null) return;
        int n = adp.c.size();
        for (int i = 0; i < n; i++) {
            AdpWrap ar = (AdpWrap)(adp.c.elementAt(i));
            if (!(ar instanceof BusWrap)) 
                hashDown(ar);
            else {
                ar.m.setStage(0);
                if (ar.hash == 0 || ar.hash > hash) {
                    ar.hash = hash++;
                }   
            }
        }
    }


    /**
     * The disks of a bus: its important children, each expanded group followed by its members,
     * so that they are placed and wired on the bus as the bus's own children are.
     */
    private static Vector busChildren(ManagedObject bus) {
        Vector v = bus.getImportantChildren();
        for (int i = 0; v != null && i < v.size(); i++) {
            Vector m = ((ManagedObject)v.elementAt(i)).getImportantChildren();
            if (v.elementAt(i) instanceof ManagedObjectGroup && m != null) {
                // Members are inserted right after their group and skipped by the index jump, so
                // they are not expanded again.
                v.addAll(i + 1, m);
                i += m.size();
            }
        }
        return v;
    }


    /**
     * Turns an object's raw child list into wrappers, depth first, and through shared buses
     * reaches other column roots; stage 1 marks an object already handled, and each bus is kept
     * once in tbusv. For a bus, each raw parent is walked up its first-parent chain to the object
     * directly under a host, which becomes a new root in that host's column, appended to pile for
     * the caller's loop to expand.
     */
    private final void collectRelatives(AdpWrap adp) {
        if (adp.m.getStage() == 1) return;
        adp.m.setStage(1);  // Recycle fixed-row stage flag to indicate membership
        // in partial ordering
        Vector pars = null;
        if (adp instanceof BusWrap) {
            BusWrap br = (BusWrap)adp;
            int n;
            int j;
            // Rescan the parents from the start whenever one is removed
            do {
                n = br.p.size();
                scan:
                for (j = 0; j < n; j++) {
                    Object kid = br.p.elementAt(j);
                    if (kid instanceof AdpWrap) continue;
                    ManagedObject tmo = (ManagedObject)kid;
                    for (;;) {  
                        // Group parents and group members are removed; the labelled break leaves j
                        // below n, which repeats the do loop from the start.
                        if (tmo instanceof ManagedObjectGroup || tmo.isGroupMember()) {
                            br.p.removeElementAt(j);
                            break scan;
                        }
                        // Reaching a handled object means its tree already belongs to the
                        // ordering.
                        if (tmo.getStage() == 1) break;
                        pars = tmo.getParents();
                        if (pars != null && pars.size() != 0) {
                            ManagedObject mo = (ManagedObject)(pars.firstElement());
                            if (mo.isHost()) {
                                if (!tmo.affectsLayout()) tmo.deepSortChildren();  
                                tmo.setStage(1);
                                int k = members.indexOf(mo);
                                AdpWrap ar;
                                if (tmo instanceof ManagedObjectGroup) 
                                    ar = new AdpWrap(tmo, k, ((ManagedObjectGroup)tmo).getMembers());
                                else ar = new AdpWrap(tmo, k, tmo.getChildren());
                                ar.dad = null;
                                // The raw parent stays in p until the new root's own descent meets
                                // this bus and swaps in its wrapper.
                                ar.hash = mo.getChildren().indexOf(tmo);
                                if (hash < adp.hash) hash = adp.hash;
                                pile.addElement(ar);
                                break;
                            } else tmo = mo;
                        } else break;
                    }
                }
            } while (j < n);
            return;
        }

        if (adp.c != null) {
            int n = adp.c.size();
            for (int i = 0; i < n; i++) {
                Object kid = adp.c.elementAt(i);
                ManagedObject mo = (ManagedObject)kid;
                if (mo.isBus()) {
                    boolean bl = mo.getStage() == 1;
                    BusWrap br;
                    if (bl) {
                        // An already handled bus is found through a probe wrapper, since equals
                        // compares wrapped objects.
                        int k = tbusv.indexOf(new BusWrap(mo));
                        br = (BusWrap)(tbusv.elementAt(k));
                    } else {
                        br = new BusWrap(mo, mo.getParents(), busChildren(mo));
                        tbusv.addElement(br);
                    }       
                    // A bus's col ends as the leftmost column among the parents that reached it.
                    if (br.col < 0 || br.col > adp.col) {
                        br.col = adp.col;
                    }
                    // The raw parent entry in the bus's list and the raw child entry here are both
                    // replaced by wrappers, linking parent and bus both ways.
                    int k = br.p.indexOf(adp.m);
                    br.p.setElementAt(adp, k);
                    adp.c.setElementAt(br, i);
                    if (!bl) collectRelatives(br);
                } else {
                    if (!mo.affectsLayout()) mo.deepSortChildren();
                    // Non-bus children stay in the parent's column, start with their child index
                    // as key and point back through dad.
                    AdpWrap ar = new AdpWrap(mo, adp.col, mo.getChildren());
                    ar.hash = i;
                    ar.dad = adp;
                    adp.c.setElementAt(ar, i);
                    collectRelatives(ar);
                }
            }
        }
    }


    // "Broken Quicksort": an improved 2-way Quicksort algorithm  
    // This Quicksort algorithm terminates when the current segment
    // is smaller than the constant, _nt_, say 16, and completes
    // the sort by selection and insertion sort.

    public static final void sortVector(Vector cc) {

        // Sorts AdpWraps by hash ascending; null or empty vectors are left alone.
        if (cc == null || cc.size() < 1) return;
        final int nt = 16;
        int ncc = cc.size();
        if (ncc > nt) {
            // qckSort leaves segments of at most nt elements, each with keys no larger than those
            // of later segments, so once the first nt positions are insertion sorted the smallest
            // key sits at index 0 and stops bubbleDown's unguarded backward scan.
            qckSort(0, ncc, cc);
            for (int i = 1; i < nt; i++) 
                bubbleSort(0, i, cc);
            for (int i = nt; i < ncc; i++) 
                bubbleDown(i, (AdpWrap)(cc.elementAt(i)), cc);
        } else {
            for (int i = 1; i < ncc; i++) 
                bubbleSort(0, i, cc);
        }
    }


    /**
     * Inserts the element at end into the sorted range beg to end - 1; if it is smaller than the
     * first it goes straight to beg, otherwise the first element bounds bubbleDown's scan.
     */
    private static final void bubbleSort(int beg, int end, Vector cc) {
        AdpWrap tadp = (AdpWrap)(cc.elementAt(end));
        if (tadp.hash < ((AdpWrap)(cc.elementAt(beg))).hash) {
            for (int i = end; i > beg; i--)
                cc.setElementAt(cc.elementAt(i - 1), i);
            cc.setElementAt(tadp, beg);
        } else 
            bubbleDown(end, tadp, cc);
    }


    /**
     * Shifts larger keys up one slot and places tadp after the first key not above it; there is no
     * lower bound, so some earlier element must hold a key not above tadp's.
     */
    private static final void bubbleDown(int i, AdpWrap tadp, Vector cc) {
        int j;
        for (j = i- 1; tadp.hash < ((AdpWrap)(cc.elementAt(j))).hash; j--) {
            cc.setElementAt(cc.elementAt(j), j + 1);
        }
        cc.setElementAt(tadp, j + 1);
    }

    /**
     * Partitions around a median-of-three pivot until every segment is at most 16 long, leaving
     * the final ordering to the insertion passes in sortVector.
     */
    private final static void qckSort(int beg, int end, Vector cc) {
  
        // Continuations.  
        // These variables are not local to minimize stack push and pop.
  
        AdpWrap a;
        AdpWrap b;
        AdpWrap ccc;
        AdpWrap middle;
        AdpWrap tmp;
        int btwx;
        int endx;

        while (end - beg > 16) {

            // Find "middle" of a, b, and c

            a = (AdpWrap)(cc.elementAt(beg));
            b = (AdpWrap)(cc.elementAt(beg + ((end - beg) / 2)));
            ccc = (AdpWrap)(cc.elementAt(end - 1));                           
            if (a.hash < b.hash) {
                if (b.hash < ccc.hash) {
                    middle = b;
                } else {
                    if (a.hash < ccc.hash) {
                        middle = ccc;
                    } else {
                        middle = a;
                    }
                }
            } else { 
                if (a.hash < ccc.hash) {
                    middle = a;
                } else {
                    if (b.hash < ccc.hash) {
                        middle = ccc;
                    } else {
                        middle = b;
                    }
                }
            }
       
            // middle is the middle valued pivot
            
            // Exchange for smaller, larger than <middle>
        
            for (btwx = beg, endx = end; ; ) {
                while (middle.hash > ((AdpWrap)(cc.elementAt(btwx))).hash) btwx++;

                while (middle.hash < ((AdpWrap)(cc.elementAt(--endx))).hash) ;

                if (btwx < endx) {
                    tmp = (AdpWrap)(cc.elementAt(btwx));
                    cc.setElementAt(cc.elementAt(endx), btwx++);
                    cc.setElementAt(tmp, endx);
                } else {     
                    // Immediate unlooping of the larger side leaves 
                    // the larger side to the end.  This minimizes the 
                    // total number of calls to qckSort at the cost of 
                    // unlooping the smaller side with recursion.
                    // Another loop structure splits off the smaller one
                    // first and unloops the larger segment with recursion,
                    // but this is a less efficient continuation loop.

                    if (btwx - beg >= end - btwx) {
                        qckSort(btwx, end, cc);
                        end = btwx;
                    } else {
                        qckSort(beg, btwx, cc);
                        beg = btwx;
                    }
                    break;
                }
            }
        }                
    }
}
