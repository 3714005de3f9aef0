/*
 * Lays out the hardware objects of a view as a grid of Lego cells and derives the wires that
 * connect them. minimumLayoutSize and layoutContainer both run fancyPlace, which takes the gap
 * size from the window font, sorts and prepares the root objects, builds the cell mesh in
 * makeLegoMesh and then traces wires with pullWires. makeLegoMesh turns roots into columns and
 * queues their children into rows by class priority. It then compacts the rows and hands the
 * candidate cell sizes to optimize, which searches size choices scored by targetFunction and
 * positioned by pack. The wires vector is shared state: fancyPlace rebuilds it, the mesh cells and
 * pullWires fill it, and redrawConnections and printConnections draw it.
 */
import COM.objectspace.jgl.BinaryPredicate;
import COM.objectspace.jgl.Sorting;
import COM.objectspace.jgl.VectorArray;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * Members read minShift, wires and the mesh helpers without locks of their own; fancyPlace is
 * reached only from the synchronized minimumLayoutSize and layoutContainer.
 */
class HardwareLayout extends ViewLayout {

    /**
     * Gap between cells and offset for wire stubs; it starts at HORZ_DIST by VERT_DIST and is
     * replaced on each placement by half the font's maximum advance and a third of its height.
     */
    protected Point minShift = new Point( HORZ_DIST, VERT_DIST );

	/**
	 * Supplies the font for minShift, the root object list and the window bounds that set the
	 * target aspect ratio.
	 */
	private ViewWindow sourceWindow;

    /**
     * Only checked for null in fancyPlace and disposed right away; a panel that yields no graphics
     * gets no placement and keeps its old wires.
     */
    private Graphics graphics;
    /**
     * Line segments drawn between objects; replaced with a new vector each time placement runs,
     * then filled by the mesh cells and pullWires.
     */
    private Vector wires = new Vector();
    public static final int HORZ_DIST = 10;
    public static final int VERT_DIST = 10;
    /**
     * Weight of the unused-area term against the squared aspect mismatch in targetFunction; with
     * 2, a layout twice the component area costs 1.0, as much as the worst possible aspect
     * mismatch.
     */
    public static final float AREA_FACTOR = 2f;
    public static final float ASPECT_FACTOR = 1f;

    public HardwareLayout( ViewWindow sourceWindow ) {
        this.sourceWindow = sourceWindow;
    }

    boolean justDidIt = false;

    /**
     * Runs a full placement and then measures it: the size is the farthest right and bottom edge
     * over visible components, starting from minShift, plus one more minShift and the right and
     * bottom insets. For example, with minShift 10x10, no insets and one component at (20,30)
     * sized 100x50, the result is 130x90.
     */
    public synchronized Dimension minimumLayoutSize(Component target) {
        Dimension dim = new Dimension(0, 0);
        Object[] comp = ((BufferedGraphicsPanel)target).getComponents();
        int ncomponents = comp.length;
        // With no components nothing is placed and the size stays 0x0.
        if( ncomponents <= 0 ) return( dim );
        fancyPlace( sourceWindow, target );
        Point max = new Point( minShift );
        for ( int i = 0; i < ncomponents; i++ ) {
            if( !((ManagedObject)comp[i]).isVisible() ) continue;
            Dimension d = ((ManagedObject)comp[i]).getPreferredSize();
            Point p = ((ManagedObject)comp[i]).getLocation();
            max.x = Math.max(max.x, p.x + d.width );
            max.y = Math.max(max.y, p.y + d.height );
        }
        Insets insets = ((BufferedGraphicsPanel)target).getInsets();
        dim.width = max.x + minShift.x + insets.right;
        dim.height = max.y + minShift.y + insets.bottom;
        return dim;
    }

    /**
     * Re-places the objects, then gives each visible component its preferred size at the location
     * the placement assigned it; hidden components keep their bounds.
     */
    public synchronized void layoutContainer( Component target ) {
        Object[] comp = ((BufferedGraphicsPanel)target).getComponents();
        int ncomponents = comp.length;
        // An empty panel also drops the old wires so nothing stale is redrawn.
        if( ncomponents <= 0 ) {
            clearConnections();
            return;
        }
        if ( !justDidIt ) {
            fancyPlace( sourceWindow, target );
            justDidIt = false;
        }
        for ( int i = 0; i < ncomponents; i++ ) {
            if( !((ManagedObject)comp[i]).isVisible() ) continue;
            Dimension ps = ((ManagedObject)comp[i]).getPreferredSize();
            Point loc = ((ManagedObject)comp[i]).getLocation();
            ((ManagedObject)comp[i]).setBounds(loc.x, loc.y, ps.width,
                                          ps.height );
        }
    }

    /**
     * Debug dump to standard output of the visible subtree below object, each visible child
     * followed by its visible parents; a child reached from several parents is printed, with its
     * whole subtree, once under each. The object's own name is not printed.
     */
    public void printTree( ManagedObject object ) {
        if( !object.isVisible() ) return;
        System.out.println( "         Children");
        Vector children = object.getChildren();
        for( int chld = 0; chld < children.size(); chld++ ) {
            ManagedObject child = (ManagedObject)children.elementAt(chld);
            if( child.isVisible() ) {
                System.out.println( "           " + child.getName() );
                System.out.println( "             Parents: ");
                Vector parents = child.getParents();
                for( int prnt = 0; prnt < parents.size(); prnt++ ) {
                    ManagedObject parent = (ManagedObject)parents.elementAt(prnt);
                    if( parent.isVisible() ) {
                        System.out.println( "               " + parent.getName() );
                    }
                }
                printTree( child );
            }
        }
    }

    /**
     * Adds the wire segments from mo to its important children and recurses into each child. A
     * row, when there are at least two children and the first is a host, gets a trunk from mo down
     * to a horizontal bus just above the children and a vertical drop to each child; non-host
     * children outside a row form a column, with a vertical trunk down mo's x and a horizontal
     * stub to each child.
     */
    private void pullWires( ManagedObject mo ) {
        Vector kids = mo.getImportantChildren();
        if( kids == null ) return;
        int n = kids.size();
        if( n == 0 ) return;
        // A bus as the first child stops wiring for mo and its whole subtree, since the recursion
        // below is skipped too.
        if( ((ManagedObject)kids.firstElement()).isBus() ) return;
        boolean row = n > 1;
        if( row ) {
            ManagedObject cmo = (ManagedObject)kids.firstElement();
            row &= cmo.isHost();
        }
        Point cmopin, mopin;
        // A hidden object's origin is used as its pin.
        if( mo.isVisible() ) mopin = mo.getAbsoluteAnchorOut();
        else mopin = mo.getOrigin();
        // Deepest pin y among column children; it sets where the vertical trunk ends.
        int lowY = 0;
        Line wire;
        // Children are visited last to first, so the bus segment is built for the last child,
        // which is reached on the first pass.
        for( int i = n - 1; i >= 0; i-- ) {
            ManagedObject cmo = (ManagedObject)kids.elementAt(i);
            if( cmo.isVisible() ) {
                if( row || cmo.isHost() )
                    cmopin = cmo.getAbsoluteAnchorTop();
                else cmopin = cmo.getAbsoluteAnchorIn();
            } else {
                cmopin = cmo.getOrigin();
            }
            // The trunk-and-bus pair is added only on the first pass, only when mo is not PCI, and
            // only for row or host children; it moves mopin.y to 5 above that child's pin so later
            // row drops start from the bus. Example: mopin (50,20) and host children with top pins
            // (60,60) and (120,60) give trunk (50,55)-(50,20), bus (50,55)-(120,55), then drops
            // (120,55)-(120,60) and (60,55)-(60,60).
            if( ( mo.isPci() ) || ( i != n - 1 ) || ( !row && !cmo.isHost() ) )
            {
            } else {
                wire = new Line( mopin.x, cmopin.y - 5, mopin.x, mopin.y );
                if( cmo.getAccessState() == 5 )
                    wire.setStyle( 0 );
                wires.addElement( wire );
                mopin.y = cmopin.y - 5;
                if( cmo.isVisible() ) {
                    wire = new Line( mopin.x, mopin.y, cmopin.x, mopin.y );
                } else {
                    // A hidden child's bus end stops minShift.x short of its origin, matching the
                    // offset vertical drawn for hidden row children below.
                    wire = new Line( mopin.x, mopin.y, cmopin.x - minShift.x,
                                     mopin.y );
                }
                if( cmo.getAccessState() == 5 )
                    wire.setStyle( 0 );
                wires.addElement( wire );
            }
            // A visible PCI parent does not extend the trunk for its column children.
            if( !row && !cmo.isHost() && cmopin.y > lowY ) {
                if( !mo.isVisible() || !mo.isPci() ) lowY = cmopin.y;
            }
            // Column example: mopin (50,20) and non-host in-pins (80,40) and (80,70) give stubs
            // (50,70)-(80,70) and (50,40)-(80,40), and after the loop a trunk (50,20)-(50,70).
            if( !row && !cmo.isHost() ) {
                wire = new Line( mopin.x, cmopin.y, cmopin.x, cmopin.y );
            } else {
                // Hidden row children get two segments: a stub ending at the origin, and a
                // vertical minShift.x to its left running down from the bus.
                if( cmo.isVisible() ) {
                    wire = new Line( cmopin.x, mopin.y, cmopin.x, cmopin.y );
                } else {
                    wire = new Line( cmopin.x - minShift.x, cmopin.y,
                                     cmopin.x, cmopin.y );
                    wires.addElement( wire );
                    wire = new Line( cmopin.x - minShift.x, mopin.y,
                                     cmopin.x - minShift.x, cmopin.y );
                }
            }
            // Access state 5 switches every segment aimed at that child to style 0; the trunk and
            // bus take it from the last child.
            if( cmo.getAccessState() == 5 )
                wire.setStyle( 0 );
            wires.addElement( wire );
        }
        if( lowY > mopin.y ) {
            wire = new Line( mopin.x, mopin.y, mopin.x, lowY );
            wires.addElement( wire );
        }
        // Recursion follows the same last-to-first order, after all of mo's own segments are in
        // place.
        for( int i = n - 1; i >= 0; i-- ) {
            pullWires( (ManagedObject)kids.elementAt(i) );
        }
        kids = null;
    }

    /**
     * Shares the lock of minimumLayoutSize and layoutContainer, so it does not interleave with a
     * placement that is rebuilding the wires.
     */
    public synchronized void redrawConnections( Graphics gc ) {
        int n = wires.size();
        for( int i = 0; i < n; i++ ) ((Line)wires.elementAt( i )).draw( gc );
    }

    /**
     * Same segments as redrawConnections, with d handed to each Line's print.
     */
    public void printConnections( Graphics gc, float d ) {
        int n = wires.size();
        for( int i = 0; i < n; i++ ) ((Line)wires.elementAt( i )).print( gc, d );
    }

    /**
     * Runs one full placement. minShift is set before cells are built, roots are sorted and
     * prepared before the mesh reads their children, and wires are traced only after makeLegoMesh
     * has set origins and sizes, since pullWires reads the anchors.
     */
    private void fancyPlace(ViewWindow sourceWindow, Component target) {
        ManagedObject mo = null;
	
	if (sourceWindow != null)  {
	    Font ft = sourceWindow.getFont ();
	    if (ft != null)  {
		FontMetrics fm = sourceWindow.getFontMetrics(ft);
		if (fm != null)  {
		    // Example: maximum advance 14 and height 15 give a gap of 7 by 5.
		    minShift = new Point(fm.getMaxAdvance(), fm.getHeight());
		    minShift.x /= 2;
		    minShift.y /= 3;
		    fm = null;
		}
	    }
	    ft = null;
	}
        graphics = ((BufferedGraphicsPanel)target).getGraphics();
        if( graphics == null ) return;
        graphics.dispose();
        Vector rootNodes = sourceWindow.getRootList();
        // Without roots the old wires are dropped and positions are left as they were.
        if( ( rootNodes == null ) || ( rootNodes.size() == 0 ) ) {
            System.out.println( "Hardware LayOut : empty root list!" );
            clearConnections();
            return;
        }
        if( rootNodes.size() > 1 ) 
            System.out.println("Hardware LayOut : more than one root:");
        // A new vector each pass, sized at four segments per component, so wires from an earlier
        // placement never mix in.
        wires = new Vector( 4 * ((BufferedGraphicsPanel)target).getComponentCount() );

            // sort the root list by class priority, then by name
        if( rootNodes.size() > 1 ) {
            // JGL sorts through the VectorArray adapter, so rootNodes itself is reordered.
            CompareManagedChildren cmc = new CompareManagedChildren();
            Sorting.sort( new VectorArray( rootNodes), cmc );
        }

            // initialize all objects in the root list
        int nn = rootNodes.size();
        for( int mm = 0; mm < nn; mm++ ) {
            mo = (ManagedObject)rootNodes.elementAt(mm);
            mo.prepareForLayout();
            mo.deepSortChildren();
        }
        Rectangle winRect = sourceWindow.getBounds();
        // The window bounds give the aspect ratio the optimizer aims for.
        makeLegoMesh( rootNodes, target, winRect );
        for( int mm = 0; mm < nn; mm++ ) {
            pullWires( (ManagedObject)rootNodes.elementAt(mm) );
        }
    }

    /**
     * Collects the objects that become mesh columns. An object with no layout-affecting host child
     * is a column itself; otherwise it adds nothing and is replaced, recursively, by its
     * layout-affecting host children. Example: root R with children A (host), B (not host) and C
     * (host), where C has host child D, yields columns A and D, and B gets none. Null or empty
     * child lists make mo a column.
     */
    private void addTrueMembers( ManagedObject mo, Vector members ) {
        int mm = 0;
        int kidSize = 0;
        Vector kids = mo.getImportantChildren();
        if( kids != null ) {
            kidSize = kids.size();
            for( mm = 0; mm < kidSize; mm++ ) {
                ManagedObject tmo = (ManagedObject)kids.elementAt(mm);
                if( !tmo.affectsLayout() ) continue;
                // Stopping at the first host leaves mm below kidSize, the signal that a host
                // exists.
                if( tmo.isHost() ) break;
            }
        }
        if( mm < kidSize ) {
            for( mm = 0; mm < kidSize; mm++ ) {
                ManagedObject tmo = (ManagedObject)kids.elementAt(mm);
                if( !tmo.affectsLayout() ) continue;
                if( tmo.isHost() ) addTrueMembers( tmo, members );
            }
        } else members.addElement( mo );
    }

    private int bestSize( int[][] sz, Component target, Rectangle rct ) {
        if( sz == null || sz.length == 0 ) return -1;
        if( rct == null || rct.width == 0 || rct.height == 0 ) return -1;
        int j = 0;
        float a0 = (float)rct.width / rct.height; 
        float f, a, tf = 3f;
        float s0 = 0f;
        Object[] c = ((BufferedGraphicsPanel)target).getComponents();
        int ncomponents = c.length;
        for( int i = 0; i < ncomponents; i++ ) {
            if( !((ManagedObject)c[i]).isVisible() ) continue;
            Dimension d = ((ManagedObject)c[i]).getPreferredSize();
            s0 += (float)( d.width * d.height );
        }
        for( int i = 0; i < sz.length; i++ ) {
            a = ( a0 * sz[i][1] - sz[i][0] ) / ( a0 * sz[i][1] + sz[i][0] );
            f = AREA_FACTOR * ( 1f - s0 / ( sz[i][0] * sz[i][1] ) ) + a * a;
            if( f < tf ) { tf = f; j = i; }
        }
        return j;
    }

    /**
     * Builds the grid lego[row][column], one column per member. Row 0 holds header cells for roots
     * that were split into members, row mRow holds one member cell per column, and rows below take
     * the members' remaining children. After compaction and size optimization each cell's chosen
     * size and position are written back into its Lego or BusLego.
     */
    private void makeLegoMesh( Vector rootNodes, Component target,
                               Rectangle winRect ) {
        Point toff = null;
        if( rootNodes == null ) return;
        int nRt = rootNodes.size();
        if( nRt == 0 ) return;
        Vector members = new Vector( nRt );
        int i;
        for( i = 0; i < nRt; i++ )
            addTrueMembers( (ManagedObject)rootNodes.elementAt(i), members );
        int nCol = members.size();
        if( nCol == 0 ) return;
        // Starting row capacity; the row arrays double whenever a child lands past it.
        int maxRows = 32;
        int mRow = 0;
        // mRow becomes 1 when some root is not a member itself, which leaves row 0 for header
        // cells. Each root contributes at least one member, so any such root sits within the first
        // nCol roots.
        for( i = 0; i < nCol; i++ ) if( !members.contains( rootNodes.elementAt(i) ) )
            break;
        if( i < nCol ) mRow = 1;
        Object[][] lego = new Object[maxRows][];
        int[] row = new int[nCol];
        lego[0] = new Object[nCol];
        if( mRow > 0 ) lego[mRow] = new Object[nCol];
        int jj, j = 0;
        for( i = 0; i < nRt; i++ ) {
            ManagedObject mo = (ManagedObject)rootNodes.elementAt(i);
            if( !members.contains( mo ) ) {
                // A split root gets a header cell in row 0, in the column of the member it leads
                // down to; that member's cell is placed at the header's next offset, one gap
                // lower.
                Lego tlg = new Lego( mo, new Point( 0, 0 ), minShift,
                                     false, true, Lego.BOTH );
                mo = tlg.getNextDown();
                toff = new Point( tlg.getNextOffset() + tlg.getOrigin().x, 0 );
                jj = members.indexOf( mo );
                // Columns skipped since the previous root get a default member cell first.
                for( ; j < jj; j++ )
                    lego[mRow][j] =
                        new Lego( (ManagedObject)members.elementAt(j),
                                  new Point( 0, minShift.y ), minShift, false,
                                  true, Lego.BOTH );
                lego[0][jj] = tlg;
                toff.y += minShift.y;
                lego[mRow][jj] = new Lego( mo, toff, minShift, false, true, Lego.BOTH );
                j++;
            } else {
                // The member cell goes in mo's own column; the columns skipped before it, such as
                // a header's other members, get their default member cell first.
                for( jj = members.indexOf( mo ); j <= jj; j++ )
                    lego[mRow][j] =
                        new Lego( (ManagedObject)members.elementAt(j),
                                  new Point( 0, minShift.y ), minShift, false,
                                  true, Lego.BOTH );
            }
        }
        // Columns not yet filled, such as other members of the last split root, get default member
        // cells so every column has one in row mRow.
        for( ; j < nCol; j++)
            lego[mRow][j] =
                new Lego( (ManagedObject)members.elementAt(j),
                          new Point( 0, minShift.y ), minShift, false,
                          true, Lego.BOTH );
        // row[i] counts the rows used in column i; children start just below the member row.
        int lastRow = mRow + 1;
        for( i = 0; i < nCol; i++ ) row[i] = lastRow;
        Vector[] memKids = new Vector[nCol];
        int[] memOffs = new int[nCol];
        int[] legoOffs = new int[nCol];
        Vector kids;
        // For each column, memKids gets the member's important children from the cell's next-down
        // child onward, the ones still to place below it, and memOffs and legoOffs keep the cell's
        // x offsets for the child cells. A cell with no next-down child leaves the queue null, so
        // the column gets no child rows.
        for( i = 0; i < nCol; i++ ) {
            Lego tlg = (Lego)lego[row[i] - 1][i];
            memOffs[i] = tlg.getNextOffset() + tlg.getOrigin().x;
            legoOffs[i] = tlg.getOrigin().x;;
            ManagedObject mo = tlg.getNextDown();
            if( mo != null ) {
                kids =
                    ((ManagedObject)members.elementAt(i)).getImportantChildren();
                j = kids.indexOf( mo );
                memKids[i] = new Vector( kids.size() - j );
                for( ; j < kids.size(); j++ )
                    memKids[i].addElement( kids.elementAt(j) );
            }
        }
        int k;
        // repeatedly place the pending child with the lowest class priority
        while( true ) {
            j = -1;
            k = -1;
            for( i = 0; i < nCol; i++ ) {
                ManagedObject mo = null;
                // Children whose stage is not 0 are dropped from the front of the queue, and an
                // emptied queue becomes null so it is skipped later.
                while( ( memKids[i] != null ) && 
                       !memKids[i].isEmpty() ) {
                    ManagedObject tmo =
                        (ManagedObject)memKids[i].firstElement();
                    if( tmo.getStage() == 0 ) {
                        mo = tmo;
                        break;
                    }
                    memKids[i].removeElementAt(0);
                    if( memKids[i].isEmpty() ) memKids[i] = null;
                }
                if( mo == null ) continue;
                // Ties go to the leftmost column: heads with priorities 3, 1 and 1 pick column 1.
                if( ( j >= 0 ) &&
                    ( mo.getObjectClass().getPriority() >= k ) ) continue;
                j = i;
                k = mo.getObjectClass().getPriority();
            }
            // Each pass removes one queued child, so the loop ends once every queue is empty or
            // null.
            if( j < 0 ) break;
            ManagedObject mo = (ManagedObject)memKids[j].firstElement();
            memKids[j].removeElementAt(0);
            k = row[j];
            // Doubles the row capacity until row k fits; only the maxRows existing row references
            // are copied.
            while( k >= maxRows ) {
                Object[][] tlego = lego;
                lego = new Object[maxRows << 1][];
                System.arraycopy( tlego, 0, lego, 0, maxRows );
                maxRows <<= 1;
                tlego = null;
            }
            if( lego[k] == null ) lego[k] = new Object[nCol];
            // A child with a bus below it becomes a BusLego block, which may span several rows and
            // columns; otherwise a Lego is built for the column's member, not for the child, at
            // the member cell's x offset. A Lego with no sizes is dropped and the column's row
            // count stays, so the next child reuses that row.
            if( mo.hasBusDescendent() ) {
                lego[k][j] = new BusLego( mo, j, row, memOffs, members,
                                          minShift );
            } else {
                lego[k][j] =
                    new Lego( (ManagedObject)members.elementAt(j),
                              new Point( legoOffs[j], 0 ), minShift, true,
                              true, Lego.BOTH );
                if( ((Lego)lego[k][j]).getSizes() == null ) lego[k][j] = null;
                else row[j] = k + 1;
            }
        }
        // The arrays grow to lastRow + 1 rows when the longest column passed the capacity.
        for( i = 0; i < nCol; i++ ) lastRow = Math.max( lastRow, row[i] );
        if( lastRow > maxRows ) {
            Object[][] tlego = lego;
            lego = new Object[lastRow + 1][];
            System.arraycopy( tlego, 0, lego, 0, maxRows );
            maxRows = lastRow + 1;
            tlego = null;
        }
        // The size arrays are made for the uncompacted row count; compaction only moves cells up,
        // so they stay large enough.
        Dimension[][][] sz = new Dimension[lastRow][nCol][];
        boolean[][] right = new boolean[lastRow][nCol];
        boolean[][] align = new boolean[lastRow][nCol];
        lastRow = compactMesh( nCol, lastRow, mRow, row, lego );
        assembleMesh( nCol, lastRow, mRow, row, lego, sz, right, align );
        // sizes[r][c] holds x, y, width and height for each cell.
        int[][][] sizes = optimize( sz, align, right, target, winRect );
        sz = null;
        for( j = 0; j < lastRow; j++ ) {
            for( i = 0; i < nCol; i++ ) {
                if( ( j >= row[i] ) ||
                    ( lego[j] == null ) ||
                    ( lego[j][i] == null ) ) continue;
                // A Lego's size is the optimized box minus the origin offset that assembleMesh
                // added, and its origin moves by the box position. Example: origin (5,10) and a
                // box at (200,80) sized 105x50 give size 100x40 and origin (205,90).
                if( lego[j][i] instanceof Lego ) {
                    Lego tlg = (Lego)lego[j][i];
                    Point tp = tlg.getOrigin();
                    Dimension td = 
                        new Dimension( sizes[j][i][2] - tp.x,
                                       sizes[j][i][3] - tp.y );
                    tp.x += sizes[j][i][0];
                    tp.y += sizes[j][i][1];
                    tlg.setSizes( new Dimension[] { td } );
                    tlg.setOrigin( tp );
                    tlg.propagateSizesDown( minShift );
                } else {
                    // A BusLego is given all boxes and the shared wires vector to place its own
                    // block.
                    BusLego busl = (BusLego)lego[j][i];
                    busl.propagateSizesDown( sizes, wires );
                }
            }
        }
        lego = null;
        sizes = null;
    }

    /**
     * Returns the three values targetFunction uses: total preferred area of visible components,
     * the window's width-to-height ratio, and the best score so far, which starts huge so the
     * first admissible layout wins. Without usable bounds the area is 0 and the ratio 1.
     */
    private float[] setOptimizationParams( Component target, Rectangle rct ) {
        float[] params = { 0f, 1f, 1.e+30f };
        if( ( rct == null ) ||
            ( rct.width == 0 ) ||
            ( rct.height == 0 ) ) return params;
        params[1] = (float)rct.width / rct.height;
        Object[] c = ((BufferedGraphicsPanel)target).getComponents();
        int ncomponents = c.length;
        for( int i = 0; i < ncomponents; i++ ) {
            if( !((ManagedObject)c[i]).isVisible() ) continue;
            Dimension d = ((ManagedObject)c[i]).getPreferredSize();
            params[0] += (float)( d.width * d.height );
        }
        return params;
    }

    /**
     * Converts the mesh into optimizer input: sz[r][c] lists a cell's candidate sizes with its
     * origin offset added, so each is the full box it needs; right marks a cell whose size choice
     * is shared with the cell to its right, and align a cell whose top matches the cell to its
     * right.
     */
    void assembleMesh( int nCol, int lastRow, int mRow, int[] row,
                       Object[][] lego, Dimension[][][] sz, boolean[][] right,
                       boolean[][] align ) {
        int i, j, k;
        // Member cells in row mRow are chained so they all start at one y.
        for( i = 0; i < nCol - 1; i++ ) align[mRow][i] = true;
        for( j = 0; j < lastRow; j++ ) {
            for( i = 0; i < nCol; i++ ) {
                if( ( j >= row[i] ) ||
                    ( lego[j] == null ) ||
                    ( lego[j][i] == null ) ) continue;
                if( lego[j][i] instanceof Lego ) {
                    Dimension[] td = ((Lego)lego[j][i]).getSizes();
                    Point tp = ((Lego)lego[j][i]).getOrigin();
                    sz[j][i] = new Dimension[td.length];
                    for( k = 0; k < td.length; k++ ) {
                        sz[j][i][k] =
                            new Dimension( tp.x + td[k].width,
                                           tp.y + td[k].height );
                    }
                } else {
                    BusLego busl = (BusLego)lego[j][i];
                    Dimension[][][] sz0 = busl.getSizes();
                    boolean[][] rh0 = busl.getRight();
                    int startRow = busl.getStartRow();
                    int startCol = busl.getStartCol();
                    int endRow = busl.getEndRow();
                    int endCol = busl.getEndCol();
                    int ii, jj;
                    // A bus block copies its own candidate sizes and flags into every cell it
                    // covers; each covered cell is aligned exactly where it shares a size choice.
                    for( ii = startCol; ii <= endCol; ii++ )
                        for( jj = startRow; jj <= endRow; jj++ ) {
                            right[jj][ii] = align[jj][ii] =
                                rh0[jj - startRow][ii - startCol];
                            sz[jj][ii] = sz0[jj - startRow][ii - startCol];
                        }
                }
            }
        }
    }

    /**
     * Moves cells below the member row upward into free slots of their own column and returns the
     * new row count. Rows are handled top to bottom, and mesh records the priority of each slot's
     * final occupant, with -1 for free. A Lego may pass cells whose priority is at least its own
     * and lands in the highest free slot above the first lower-priority cell. Example: rows 1 and
     * 2 holding -1 and 5 and a cell at row 3 with priority 5: it passes row 2 and moves to row 1.
     */
    private int compactMesh( int nCol, int lastRow, int mRow, int[] row,
                             Object[][] lego ) {
        int[][] mesh = new int[lastRow][nCol];
        int i, j, k;
        for( j = 0; j < lastRow; j++ )
            for( i = 0; i < nCol; i++ ) mesh[j][i] = -1;
        for( j = mRow + 1; j < lastRow; j++ ) {
            for( i = 0; i < nCol; i++ ) {
                if( ( j >= row[i] ) ||
                    ( lego[j] == null ) ||
                    ( lego[j][i] == null ) ) continue;
                if( lego[j][i] instanceof Lego ) {
                    int p = ((Lego)lego[j][i]).getPriority();
                    int m = -1;
                    for( k = j - 1; k > mRow; k-- ) {
                        if( ( mesh[k][i] >= p ) &&
                            ( mesh[k][i] >= 0 ) ) continue;
                        if( mesh[k][i] < 0 ) m = k;
                      else break;
                    }
                    if( m > mRow ) {
                        mesh[m][i] = p;
                        if( lego[m] == null ) lego[m] = new Object[nCol];
                        lego[m][i] = lego[j][i];
                        lego[j][i] = null;
                        // A row left with no cells is set to null, which every later loop treats
                        // as empty.
                        for( k = 0; k < nCol; k++ )
                            if( lego[j][k] != null ) break;
                        if( k == nCol ) lego[j] = null;
                    } else mesh[j][i] = p;
                } else {
                    BusLego busl = (BusLego)lego[j][i];
                    int startRow = busl.getStartRow();
                    int startCol = busl.getStartCol();
                    int height = busl.getEndRow() - startRow + 1;
                    int width = busl.getEndCol() - startCol + 1;
                    int p = busl.getPriority();
                    int ii, jj, m = -1;
                    boolean b;
                    // move the bus block up to the highest free area it fits in
                    for( k = j - 1; ( k > mRow ) &&
                         ( ( mesh[k][i] >= p ) || ( mesh[k][i] < 0 ) ); k-- ) {
                        for( b = true, jj = k; jj < k + height; jj++ )
                            for( ii = i; ii < i + width; ii++ )
                                b &= ( mesh[jj][ii] < 0 );
                        if( b ) m = k;
                    }
                    if( m > mRow ) {
                        busl.shiftMeshRow( m );
                        if( lego[m] == null ) lego[m] = new Object[nCol];
                        lego[m][i] = lego[j][i];
                        lego[j][i] = null;
                        for( k = 0; k < nCol; k++ )
                            if( lego[j][k] != null ) break;
                        if( k == nCol ) lego[j] = null;
                    } else m = j;
                    // The block's area is marked taken where it ends up, moved or not.
                    for( jj = m; jj < m + height; jj++ )
                        for( ii = i; ii < i + width; ii++ )
                            mesh[jj][ii] = p;
                }
            }
        }
        mesh = null;
        k = 0;
        // Recomputes each column's row count as one past its lowest occupied row; the largest is
        // returned.
        for( i = 0; i < nCol; i++ ) {
            for( j = lastRow - 1; j >= 0; j-- )
                if( ( lego[j] != null ) && ( lego[j][i] != null ) ) break;
            j++;
            row[i] = j;
            if( k < j ) k = j;
        }
        return k;
    }

    /**
     * Scores a packed size, lower being better: twice the unused share of the area plus the square
     * of the aspect mismatch a, which lies between -1 and 1. Sizes smaller than the components'
     * total area are refused. Returns true and stores the score only when it beats params[2].
     * Example: ratio 1.6, area 40000 and a 300x200 layout give a = 20/620 and a score of about
     * 0.668.
     */
    private final boolean targetFunction( int width, int height,
                                          float[] params ) {
        float s = width*height, a, f;
        if( ( s < params[0] ) || ( s <= 0 ) ) return false;
        a = ( params[1] * height - width ) / ( params[1] * height + width );
        f = AREA_FACTOR * ( 1f - params[0] / s ) + a * a;
        boolean b = f < params[2];
        if( b ) params[2] = f;
        return b;
    }

    /**
     * Chooses one candidate size per cell and returns xy[row][col] as x, y, width, height. Empty
     * cells get 0x0 and single-size cells their only size; each chain of multi-size cells linked
     * by right is one free dimension, counted at its last cell. With none, one pack gives the
     * answer; otherwise heuristicSearch picks the sizes.
     */
    public int[][][] optimize( Dimension[][][] s, boolean[][] align,
                               boolean[][] right, Component target,
                               Rectangle rct ) {
        if( ( s == null ) || ( s[0] == null ) ) return null;
        int i, j, k, rows = s.length, ndim, ncol = s[0].length;
        // Buffer for pack: one height per column first, then the right-edge profile with two ints
        // per cell plus a closing pair, which rows times columns times 2 plus 2 covers.
        int[] tminw = new int[rows * ncol * 2 + 2];
        int[][] states;
        int[][][] xy = new int[rows][ncol][4];
        int confDim = 0;
        for( i = 0; i < ncol; i++ ) {
            for( k = 0; k < rows; k++ ) {
                if( s[k][i] == null ) {
                    xy[k][i][2] = 0;
                    xy[k][i][3] = 0;
                } else if( s[k][i].length == 1 ) {
                    xy[k][i][2] = s[k][i][0].width;
                    xy[k][i][3] = s[k][i][0].height;
                } else if( !right[k][i] ) confDim++;
            }
        }
        if( confDim == 0 ) {
            pack( rows, ncol, align, xy, tminw );
            return xy;
        }
        // Each state holds row, column, candidate count, current index and best index for the
        // first cell of a chain.
        states = new int[confDim][5];
        for( ndim = j = 0; j < rows; j++ ) {
            for( i = 0; i < ncol; ) {
                if( ( s[j][i] == null ) || ( s[j][i].length <= 1 ) ) {
                    i++; continue;
                }
                states[ndim][0] = j;
                states[ndim][1] = i;
                states[ndim][2] = s[j][i].length;
                states[ndim][3] = 0;
                states[ndim][4] = 0;
                ndim++;
                while( right[j][i] ) i++;
                i++;
            }
        }
        float[] params = setOptimizationParams( target, rct );
        heuristicSearch( states, params, rows, ncol, s, align, right, xy,
                         tminw );
        tminw = null;
        states = null;
        return xy;
    }

    /**
     * Searches the size indices without trying every combination. It first scores all-first,
     * all-last and all-middle choices, then, one dimension at a time, steps its index down and
     * then up from the best, stopping each direction at the first step that does not beat the best
     * score. targetFunction keeps the global best in params[2], so a step counts only if it
     * improves on every layout tried.
     */
    private void heuristicSearch( int[][] states, float[] params, int rows,
                                  int ncol, Dimension[][][] s,
                                  boolean[][] align, boolean[][] right,
                                  int[][][] xy, int[] tminw ) {
        int ndim = states.length;
        boolean b, tb;
        int i, j, k;
        // try all-smallest, all-largest and all-middle configurations first
        for( j = 0; j < 3; j++ ) {
            // The all-middle trial is skipped when every middle index is 0, since it would repeat
            // the all-first one; two candidates give middle 0, three give 1.
            b = ( j != 2 );
            for( i = 0; i < ndim; i++ ) {
                switch( j ) {
                    case 0: k = 0; break;
                    case 1: k = states[i][2] - 1; break;
                    case 2: k = states[i][2] - 1 >> 1; b |= ( k != 0 ); break;
                    default: k = 0; break;
                }
                states[i][3] = k;
            }
            if( b ) {
                updateConfiguration( -1, states, rows, ncol, s, right, xy );
                Dimension td =
                    pack( rows, ncol, align, xy, tminw );
                if( b = targetFunction( td.width, td.height, params ) )
                    for( i = 0; i < ndim; i++ )
                        states[i][4] = states[i][3];
            }
        }
        // Later steps start from the best indices found.
        for( i = 0; i < ndim; i++ ) states[i][3] = states[i][4];
        // then walk each dimension down and up while the target improves
        for( i = 0; i < ndim; i++ ) {
            tb = true;
            j = k = states[i][3];
            while( tb && ( k > 0 ) ) {
                states[i][3] = --k;
                updateConfiguration( i, states, rows, ncol, s, right, xy );
                Dimension td =
                    pack( rows, ncol, align, xy, tminw );
                if( tb = targetFunction( td.width, td.height, params ) )
                    states[i][4] = states[i][3];
            }
            tb = true;
            k = j + 1;
            while( tb && ( k < states[i][2] ) ) {
                states[i][3] = k++;
                updateConfiguration( i, states, rows, ncol, s, right, xy );
                Dimension td =
                    pack( rows, ncol, align, xy, tminw );
                if( tb = targetFunction( td.width, td.height, params ) )
                    states[i][4] = states[i][3];
            }
            // The dimension keeps its best index before the next one is varied.
            states[i][3] = states[i][4];
            updateConfiguration( i, states, rows, ncol, s, right, xy );
        }
        // The last trial pack may belong to a rejected choice, so packing again brings positions
        // in line with the final sizes.
        pack( rows, ncol, align, xy, tminw );
    }

    /**
     * Copies the selected candidate size into xy for one state, or for all when idx is -1, and for
     * each cell chained to its right; every chained cell uses the same index, so each needs at
     * least that many candidates.
     */
    private void updateConfiguration( int idx, int[][] states, int rows,
                                      int ncol, Dimension[][][] s,
                                      boolean[][] right, int[][][] xy ) {
        int beg = 0, end = states.length - 1;
        if( idx >= 0 ) {
            beg = end = idx;
        }
        for( int i = beg; i <= end; i++ ) {
            int r = states[i][0];
            int c = states[i][1];
            int k = states[i][3];
            xy[r][c][2] = s[r][c][k].width;
            xy[r][c][3] = s[r][c][k].height;
            while( right[r][c] ) {
                c++;
                xy[r][c][2] = s[r][c][k].width;
                xy[r][c][3] = s[r][c][k].height;
            }
        }
    }

    // Stacks the cells of each column vertically, then sweeps the columns
    // left to right to find x positions; returns the overall size.
    private static Dimension pack( int rows, int ncol, boolean[][] align,
                                   int[][][] xy, int[] buf ) {
        int i, k, k0, k1, t0, t1, swp0, swp1, nsweep, dswp, tt;
        Dimension rtn;
        // Vertical pass: buf[c] is the current bottom of column c.
        for( k = 0; k < ncol; k++ ) buf[k] = 0;
        for( k = 0; k < rows; k++ ) {
            for( k0 = 0; k0 < ncol; )
                if( !align[k][k0] ) {
                    xy[k][k0][1] = buf[k0];
                    buf[k0] += xy[k][k0][3];
                    k0++;
                } else {
                    for( t0 = buf[k0], k1 = k0 + 1; align[k][k1 - 1]; k1++ )
                        if( t0 < buf[k1] ) t0 = buf[k1];
                    xy[k][k0][1] = t0;
                    buf[k0] = t0 + xy[k][k0][3];
                    k0++;
                    while( align[k][k0 - 1] ) {
                        xy[k][k0][1] = t0;
                        buf[k0] = t0 + xy[k][k0][3];
                        k0++;
                    }
                }
        }
        rtn = new Dimension( 0, 0 );
        for( k = 0; k < ncol; k++ ) if( rtn.height < buf[k] ) rtn.height = buf[k];
        // Horizontal pass: buf now holds a profile of right edges as (x, top y) pairs from top to
        // bottom, each valid down to the next pair's y. Column 0 starts at x 0 and adds its rows
        // between the first and last with positive width, then a closing pair at x 0 for the space
        // below.
        for( nsweep = 0, k0 = 0; ( k0 < rows ) && ( xy[k0][0][2] <= 0 ); k0++ )
            ;
        for( k1 = rows - 1; ( k1 >= 0 ) && ( xy[k1][0][2] <= 0 ); k1-- )
            ;
        for( k = k0; k <= k1; k++ ) {
            xy[k][0][0] = 0;
            buf[nsweep++] = xy[k][0][2];
            buf[nsweep++] = xy[k][0][1];
        }
        buf[nsweep++] = 0;
        buf[nsweep++] = xy[rows - 1][0][1] + xy[rows - 1][0][3];
        // Each later column finds the profile pairs overlapping its vertical span, takes their
        // largest right edge as its x, and splices its own pairs in place of them, so a column
        // only moves past earlier cells that share rows with it.
        for( k = 1; k < ncol; k++ ) {
            for( k0 = 0; ( k0 < rows ) && ( xy[k0][k][2] <= 0 ); k0++ )
                ;
            for( k1 = rows - 1; ( k1 >= 0 ) && ( xy[k1][k][2] <= 0 );
                 k1-- )
                ;
            t0 = xy[k0][k][1];
            t1 = xy[k1][k][1] + xy[k1][k][3];
            for( swp0 = -2; swp0 < nsweep - 2; swp0 += 2 )
                if( buf[swp0 + 3] < t0 ) continue;
              else break;
            for( swp1 = nsweep; swp1 > 0; swp1 -= 2 )
                if( buf[swp1 - 1] < t1 ) break;
            for( tt = 0, i = Math.max( swp0, 0 ); i < swp1; i += 2 )
                tt = Math.max( tt, buf[i] );
            if( ( swp1 < nsweep ) && ( buf[swp1 + 1] == t1 ) ) swp1 += 2;
            dswp = ( k1 - k0 + 2 << 1 ) - ( swp1 - swp0 - 2 );
            if( swp1 > 0 ) swp1 -= 2;
            System.arraycopy( buf, swp1, buf, swp1 + dswp, nsweep - swp1 );
            swp0 += 2;
            for( i = k0; i <= k1; i++ ) {
                xy[i][k][0] = tt;
                buf[swp0++] = tt + xy[i][k][2];
                buf[swp0++] = xy[i][k][1];
            }
            buf[swp0 + 1] = t1;
            nsweep += dswp;
        }
        // The width is the largest right edge left in the profile.
        for( k = ncol - 1, i = 0; i < nsweep; i += 2 )
            rtn.width = Math.max( rtn.width, buf[i] );
        return rtn;
    }
    /**
     * Drops every wire; the next draw sees an empty set until placement runs again.
     */
    public void clearConnections() {
        wires = new Vector();
    }


    /**
     * Orders managed objects by class priority, lower first, then by name under SmsApplet's
     * collator; an object never precedes itself, as a strict ordering for JGL sorting requires.
     */
    final class CompareManagedChildren implements BinaryPredicate {
        public final boolean execute(Object first, Object second) {
            if( first == second ) return false;
            ManagedObject firstObject = (ManagedObject)first;
            ManagedObject secondObject = (ManagedObject)second;
            int ap = firstObject.getObjectClass().getPriority();
            int bp = secondObject.getObjectClass().getPriority();
            if( ap < bp ) return true;
            if( ap > bp ) return false;
            return SmsApplet.getCollator()
                .compare( firstObject.getName(), secondObject.getName() ) < 0;
        }
    }
}
