import java.awt.Dimension;
import java.awt.Point;
import java.util.Vector;

/**
 * Node of a layout tree over ManagedObjects. Each Lego holds the candidate sizes its subtree can
 * take, and findInSizes expects them by growing width and falling height. propagateSizesDown later
 * fixes one size per node and assigns origins.
 */
public final class Lego {
  int allowTwins = BOTH; // by default allow two nodes in a row, if such is allowed by implementation

  public static final int BOTH = 1;
  public static final int COLUMN = 2;
  public static final int TWINS = 3;
  public static final int EXTREMES = 4;

  Object dad; // parent (Lego or ManagedObject)

  Point origin = new Point(); // absolute coordinates of origin
  Point offset = new Point(); // relative position of mo on the bus

  Vector kids; // list of children (Lego objects or ManagedObjects)
  Dimension[] sizes; // component sizes

  ManagedObject nextDown; // next ManagedObject on the branch down that has bus descendent

  Point nextOffset = new Point();
  boolean usedParent = false; // flag indicating that Lego node uses the dimensions of the parent
                              // MO. That may happen in many cases: - non-ManagedObject parent (a primitive); - the BUS
                              // node where the length equals to lengths of all the children BUS nodes; - the PCI class
                              // node with no PCI devs.
  boolean breakOnInvisible = true;

  /**
   * Builds the node for mo and, recursively, for its important children not yet placed. An object
   * gets stage 1 once a Lego owns it, and children with stage 1 are skipped, so each object is
   * laid out once. With usedParent the node takes no height of its own (PCI excepted), and sizes
   * stays null when no children are merged.
   */
  public Lego(ManagedObject mo, Point org, Point minShift, boolean usedParent,
      boolean breakOnInvisible, int allowTwins) {

    Dimension minSize = new Dimension();
    this.usedParent = usedParent;
    this.allowTwins = allowTwins;
    this.breakOnInvisible = breakOnInvisible;

    origin = new Point(org); // copy dimension since can change

    dad = mo;

    mo.setStage(1);

    if (mo.isVisible()) {
      minSize = mo.getMinimumSize();
      // A node sharing the parent's dimensions contributes only width; PCI nodes keep their
      // height.
      if (usedParent && !mo.isPci())
        minSize.height = 0;
    }

    offset = new Point(minShift);
    minSize.width += offset.x;
    minSize.height += offset.y;
    // Without usedParent, or for a PCI node, the node's own box is the only size so far.
    if (usedParent) {
      offset.y = 0;
      if (mo.isPci()) {
        sizes = new Dimension[1];
        sizes[0] = new Dimension(minSize);
      }
    }
    else {
      mo.setOrigin(offset);
      sizes = new Dimension[1];
      sizes[0] = new Dimension(minSize);
    }

    if (!mo.hasVisibleOffspring())
      return;

    Vector tc = mo.getImportantChildren();
    if (tc == null)
      return;

    int nn = 0;
    int n;

    // Count children not yet owned by another Lego; only they are laid out here.
    for (n = tc.size() - 1; n >= 0; n--)
      if (((ManagedObject) tc.elementAt(n)).getStage() != 1)
        nn++;

    if (nn == 0) {
      if (usedParent)
        sizes = null;
      return;
    }

    boolean wholeThing = false;

    ManagedObject[] c = new ManagedObject[nn];

    nn = tc.size();
    int k = 0;

    // Pack the unplaced children into c, stopping once it holds them all (placed children may
    // follow). wholeThing is set only when the first important child is unplaced.
    for (n = 0; n < nn && k < c.length; n++) {
      c[k] = (ManagedObject) tc.elementAt(n);
      if (c[k].getStage() != 1) {
        k++;
        if (n == 0)
          wholeThing = true;
      }
    }

    if (mo.isVisible())
      nextOffset = mo.getAnchorOut();

    // nextOffset is where the first child goes, relative to this node. It is the anchor-out point
    // of a visible mo (otherwise (0,0)) shifted by offset, with no vertical shift under
    // usedParent.
    nextOffset.x += offset.x;

    if (usedParent)
      nextOffset.y = 0;
    else
      nextOffset.y += offset.y;

    // A first child that must break ends the node here; mustBreak has recorded it in nextDown.
    if (mustBreak(c[0])) {
      if (usedParent)
        sizes = null;
      return;
    }

    ManagedClass[] mc = { null, null };

    kids = new Vector(c.length);

    int beg = 0;
    n = c.length;

    boolean sf, mub = false;

    int end = 0;

    // Split c into runs. A run grows while each child is final (no visible offspring, same class
    // as the previous one, affects layout) and need not break. A run of two or more becomes one
    // in-bus Lego; otherwise the first child gets its own Lego. A child that must break gets no
    // Lego and stops the loop.
    while (end < n) {

      mub = mustBreak(c[end]);
      // A child rejected for a class change is checked again on the next pass. mc then compares it
      // with its own class, so it can start a new run.
      sf = checkFinal(c[end], mc);

      if (end < n - 1 && sf && !mub) {
        end++;
        continue;
      }

      if (!mub && sf && end == n - 1)
        end++;

      // [beg, end) is the run. When the loop stopped on a non-final c[end], that child is left for
      // the next pass.
      if (end - beg > 1)
        kids.addElement(new Lego(this, c, beg, end, nextOffset, minShift, breakOnInvisible,
            allowTwins));
      else {

        if (mub && beg == end)
          break; // all remaining c[i] have been processed

        kids.addElement(new Lego(c[beg], nextOffset, minShift, false, breakOnInvisible, allowTwins));
        if (beg == end)
          end++;
      }
      beg = end;
      // Only the first kid is shifted down by the anchor; later kids keep only the horizontal
      // indent.
      nextOffset.y = 0;
    }

    int nk = kids.size();
    if (nk == 0) {
      kids = null;
      return;
    }

    kids.trimToSize();

    Dimension[][] s = new Dimension[nk][];

    Dimension[] xwrk = new Dimension[nk];

    // Each kid's origin is its shift inside this node, and mergeSizes adds it to that kid's sizes.
    for (beg = 0; beg < nk; beg++) {
      Lego kid = (Lego) kids.elementAt(beg);
      s[beg] = kid.getSizes();
      Point tpp = kid.getOrigin();
      xwrk[beg] = new Dimension(tpp.x, tpp.y);
    }

    // Kids are stacked (rows=true): heights add up, and the width is the widest kid, at least this
    // node's own width.
    sizes = mergeSizes(true, s, xwrk, minSize.width);

    // mub holds the result for the last child tested, so a loop ended by a breaking child leaves
    // wholeThing false.
    wholeThing &= !mub;

    // A visible PCI node that owns all its children. The first option not taller than the node's
    // own box gets exactly that height, and the wider options after it are dropped. Example:
    // heights {90,40,30} with minimum height 50 become {90,50}. If no option is that low, all are
    // kept.
    if (wholeThing && mo.isPci() && mo.isVisible()) {
      minSize = mo.getMinimumSize();
      minSize.height += offset.y;

      for (beg = 0; beg < sizes.length; beg++)
        if (sizes[beg].height <= minSize.height)
          break;

      if (beg < sizes.length)
        sizes[beg++].height = minSize.height;

      if (beg < sizes.length) { // remove rest of the vector
        Dimension[] wrk = sizes;
        sizes = new Dimension[beg];
        System.arraycopy(wrk, 0, sizes, 0, beg);
        wrk = null;
      }
    }

    xwrk = null;
    s = null;
  }

  /*
   * Private constructor for in-bus use. For use in request sizes and layout
   */
  private Lego(Lego father, ManagedObject[] c, int beg, int end, Point org, Point minShift,
      boolean breakOnInvisible, int allowTwins) {
    // In-bus group of final siblings c[beg..end-1] of one class. Its kids are the ManagedObjects
    // themselves, not Legos, which lets propagateSizesDown place them with placeTwins. offset is
    // still (0,0), so requestSizes starts at the group's corner.
    if (end <= beg)
      return;
    this.breakOnInvisible = breakOnInvisible;
    this.allowTwins = allowTwins;
    origin = new Point(org);
    dad = father;
    sizes = requestSizes(offset, c, beg, end, new Dimension(0, 0), minShift);
    kids = new Vector(end - beg);
    for (int i = beg; i < end; i++) {
      kids.addElement(c[i]);
      c[i].setStage(1);
    }
  }

  /*
   * Public constructor for the range of elements from beg to end of the vector v
   */
  public Lego(Object father, Vector v, int beg, int end, Point org, Point minShift,
      boolean breakOnInvisible, int allowTwins) {
    // Lays out v[beg..end-1] as one node sharing the parent's dimensions. Grouping is as in the
    // first constructor, but nothing breaks the sequence. Every kid sits at (0,0) relative to the
    // node, because nextOffset is never moved.
    if (beg == end || v == null || v.isEmpty())
      return;
    this.breakOnInvisible = breakOnInvisible;
    this.allowTwins = allowTwins;
    origin = new Point(org);
    dad = father;
    usedParent = true;
    int nn = end - beg;
    ManagedObject[] c = new ManagedObject[nn];
    int n;
    for (n = 0; n < nn; n++)
      c[n] = (ManagedObject) v.elementAt(n + beg);
    ManagedClass[] mc = { null, null };
    kids = new Vector(nn);

    int b = 0; // points at the first child in the group
    int e = 0; // runs through all children and points at one right of the last
    boolean sf; // single class flag;

    while (e < nn) {
      sf = checkFinal(c[e], mc);
      if (e < nn - 1 && sf) {
        e++;
        continue;
      }
      if (sf && e == nn - 1)
        e++;

      if (e - b > 1)
        kids.addElement(new Lego(this, c, b, e, nextOffset, minShift, breakOnInvisible, allowTwins));
      else {
        kids.addElement(new Lego(c[b], nextOffset, minShift, false, breakOnInvisible, allowTwins));
        if (b == e)
          e++;
      }
      b = e;
    }

    int nk = kids.size();
    if (nk == 0) {
      kids = null;
      return;
    }

    kids.trimToSize();

    Dimension[][] s = new Dimension[nk][];

    Dimension[] xwrk = new Dimension[nk];
    for (beg = 0; beg < nk; beg++) {
      Lego kid = (Lego) kids.elementAt(beg);
      s[beg] = kid.getSizes();
      Point tpp = kid.getOrigin();
      xwrk[beg] = new Dimension(tpp.x, tpp.y);
    }
    // minShift.x serves as the minimum width here.
    sizes = mergeSizes(true, s, xwrk, minShift.x);
  }

  /**
   * Figures out allowable array of sizes for the construct of nodes from <i>c[beg]</i> to <i>
   * c[end]</i>. The parent object may be one of the children, or it can be on the whole different
   * level.
   */
  protected Dimension[] requestSizes(Point start, ManagedObject[] c, int beg, int end,
      Dimension minSize, Point minShift) {
    // The first option is one column. Width is the widest node plus indent and minShift.x; height
    // sums each node's height plus minShift.y. Example: start (0,0), minShift (5,3), nodes 40x20
    // and 60x30 give (65,56).
    int tmpy = start.y;
    int tmpx = minSize.width;

    Dimension[] sizes;

    Dimension dc = null;

    if (allowTwins != TWINS) {
      for (int i = beg; i < end; i++) {
        Dimension tmd = c[i].getMinimumSize();
        tmpx = Math.max(tmpx, start.x + tmd.width + minShift.x);
        tmpy += tmd.height + minShift.y;
      }
      dc = new Dimension(tmpx, tmpy);
      // COLUMN and a single node need no alternative.
      if (allowTwins == COLUMN || beg + 1 == end) {
        sizes = new Dimension[] { dc };
        return sizes;
      }
    }

    // if yet here then allowTwins is not COLUMN and there is more than one node,
    // or allowTwins is TWINS

    tmpy = start.y;
    tmpx = minSize.width;

    // Two columns: nodes at even positions from beg go left, the others right. A right node is
    // raised by its anchor-in y, so its anchor sits minShift.y below the bottom of the left node
    // beside it.
    if (!c[beg].isPci()) {
      // at least c[beg] is not on the PCI node
      // then two columns are possible
      int x2 = 0; // x position of the second column

      int i;
      // find the width of the first column
      for (i = beg; i < end; i += 2)
        x2 = Math.max(x2, c[i].getMinimumSize().width);

      // The right node's left edge is x2 + minShift.x, the same point placeTwins computes.
      x2 += start.x + minShift.x;

      // find the first column width and the height of two columns
      for (i = beg; i < end; i += 2) {
        Dimension tmd = c[i].getMinimumSize(); // minimum size of the first column node

        tmpx = Math.max(tmpx, start.x + tmd.width + minShift.x);
        tmpy += tmd.height + minShift.y;

        if (i + 1 < end) {
          tmd = c[i + 1].getMinimumSize();
          tmpx = Math.max(tmpx, x2 + minShift.x + tmd.width);

          int ty = tmpy + minShift.y + tmd.height;
          Point anch = c[i + 1].getAnchorIn();

          ty -= anch.y;
          tmpy += minShift.y;
          // Only the last right node is counted toward the total height.
          if (i + 2 == end)
            tmpy = Math.max(tmpy, ty);
        }
      }
    }
    else {
      // make the row
      int x2 = start.x;
      // Row: nodes side by side, each minShift.x apart. The node at position i from beg sits
      // (i+1)*minShift.y down, so the height is the lowest bottom.
      for (int i = beg; i < end; i++) {
        Dimension tmd = c[i].getMinimumSize();
        x2 += tmd.width + minShift.x;
        if (x2 > tmpx)
          tmpx = x2;
        tmpy = Math.max(tmpy, start.y + tmd.height + minShift.y * (i - beg + 1));
      }
    }

    if (allowTwins == TWINS) {
      sizes = new Dimension[] { new Dimension(tmpx, tmpy) };
      return sizes;
    }
    sizes = new Dimension[] { dc, new Dimension(tmpx, tmpy) };

    // Keep one option when it is no larger in both directions. Otherwise put the narrower first,
    // so widths grow and heights fall.
    if (sizes[0].width <= sizes[1].width && sizes[0].height <= sizes[1].height) {
      Dimension ts = sizes[0];
      sizes = new Dimension[] { new Dimension(ts) };
    }
    else if (sizes[0].width >= sizes[1].width && sizes[0].height >= sizes[1].height) {
      Dimension ts = sizes[1];
      sizes = new Dimension[] { new Dimension(ts) };
    }
    else if (sizes[0].width > sizes[1].width && sizes[0].height < sizes[1].height) {
      Dimension ts = sizes[0];
      sizes[0] = sizes[1];
      sizes[1] = ts;
    }
    return sizes;
  }

  /**
   * Gives the definite set of sizes to this Lego and calls the same procedure for all offsprings.
   */
  void propagateSizesDown(Point minShift) {

    // sizes[0] is taken as this node's final size; for kids it is set just before the recursive
    // call.
    this.nextOffset.y = 0;
    this.nextOffset.x = 0;
    int i;

    if (dad instanceof ManagedObject) {
      ManagedObject mo = (ManagedObject) dad;
      if (!usedParent) {
        // mo's origin has not yet been specified
        // needs to do this here
        positionParent();
        if (mo.isVisible())
          mo.setBusLength(sizes[0].width - offset.x, sizes[0].height - offset.y);
      }

      if (!mo.hasVisibleOffspring())
        return;

      if (mo.isVisible()) {
        this.nextOffset = mo.getAnchorOut();
        if (usedParent)
          this.nextOffset.y = 0;
      }
    }

    this.nextOffset.x += offset.x;
    this.nextOffset.y += offset.y;

    if (kids == null)
      return;

    ManagedClass[] mc = { null, null };
    int nk = kids.size();

    // Kids are all ManagedObjects only in an in-bus group, because Lego kids fail checkFinal at
    // once.
    for (i = 0; i < nk; i++)
      if (!checkFinal(kids.elementAt(i), mc))
        break;

    if (i == nk) {
      ManagedObject[] c = new ManagedObject[nk];

      for (i = 0; i < nk; i++)
        c[i] = (ManagedObject) kids.elementAt(i);

      // COLUMN always gives one column; TWINS gives one column only for a single node.
      if (allowTwins == COLUMN || allowTwins == TWINS) {
        // twins flag precludes any choice

        this.nextOffset.x += origin.x;
        this.nextOffset.y += origin.y;
        placeTwins(this.nextOffset, allowTwins == COLUMN || nk == 1, c, 0, nk, minShift);
        return;
      }

      Dimension[] sz = requestSizes(this.nextOffset, c, 0, nk, new Dimension(), minShift);
      this.nextOffset.x += origin.x;
      this.nextOffset.y += origin.y;

      // One column when requestSizes offered a single option, or when its first option fits the
      // size chosen for this node.
      boolean twins = (sz.length == 1) || sz[0].height <= sizes[0].height
          && sz[0].width <= sizes[0].width;
      placeTwins(this.nextOffset, twins, c, 0, nk, minShift);
      return;
    }

    // Each kid gets the chosen width less the horizontal indent, takes its widest option within
    // that, and is stacked below the previous kid. Every kid must have an option no wider than
    // that budget.
    int tmpx = this.nextOffset.x;

    this.nextOffset.x += origin.x;
    this.nextOffset.y += origin.y;

    int beg = 0, end;

    for (beg = 0; beg < nk; beg++) {
      Lego kid = (Lego) kids.elementAt(beg);
      Dimension[] s = kid.getSizes();
      end = findInSizes(sizes[0].width - tmpx, s, true, true);
      // Reduce the kid to the chosen size, so its own pass reads it as sizes[0].
      kid.setSizes(new Dimension[] { new Dimension(s[end]) });
      kid.setOrigin(this.nextOffset);
      this.nextOffset.y += s[end].height;
      kid.propagateSizesDown(minShift);
    }
  }

  /**
   * Sets bus length and origin of c[beg..end-1], inset by minShift from start. mode true stacks
   * one column. Otherwise the layout matches requestSizes: two columns, or, for a PCI first node,
   * a staircase row. In that row c[end-1] is leftmost with the largest y, and c[beg] is rightmost
   * with the smallest.
   */
  protected void placeTwins(Point start, boolean mode, ManagedObject[] c, int beg, int end,
      Point minShift) {
    int tmpx = start.x + minShift.x;
    int tmpy = start.y + minShift.y;

    if (mode) {
      // one column
      int i = beg;
      for (; i < end; i++) {
        ManagedObject mo = c[i];
        Dimension tmd = mo.getSize();
        mo.setBusLength(tmd);
        mo.setOrigin(new Point(tmpx, tmpy));
        tmpy += tmd.height + minShift.y;
      }
      return;
    }

    if (!c[beg].isPci()) {
      int x2 = 0, i;
      for (i = beg; i < end; i += 2)
        x2 = Math.max(x2, c[i].getSize().width);
      x2 += tmpx + minShift.x;

      for (i = beg; i < end; i += 2) {
        ManagedObject mo = c[i];
        Dimension tmd = mo.getSize();
        mo.setBusLength(tmd);
        mo.setOrigin(new Point(tmpx, tmpy));
        tmpy += tmd.height + minShift.y;
        if (i + 1 < end) {
          mo = c[i + 1];
          int ty = tmpy - mo.getAnchorIn().y;
          mo.setBusLength(mo.getSize());
          mo.setOrigin(new Point(x2, ty));
          tmpy += minShift.y;
        }
      }
      return;
    }
    tmpy += (end - beg - 1) * minShift.y;
    for (int i = end - 1; i >= beg; i--) {
      ManagedObject mo = c[i];
      Dimension tmd = mo.getSize();
      mo.setBusLength(tmd);
      mo.setOrigin(new Point(tmpx, tmpy));
      tmpy -= minShift.y;
      tmpx += tmd.width + minShift.x;
    }
  }

  public Point getOffset() {
    return new Point(offset);
  }

  public void setOffset(Point set) {
    offset = new Point(set);
  }

  /**
   * Only the x part is returned.
   */
  public int getNextOffset() {
    if (nextOffset == null)
      return 0;
    return nextOffset.x;
  }

  public void setOrigin(Point set) {
    origin = new Point(set);
  }

  public Point getOrigin() {
    return new Point(origin);
  }

  public Dimension[] getSizes() {
    return sizes;
  }

  public void setSizes(Dimension[] s) {
    sizes = s;
  }

  public boolean hasChildren() {
    return kids != null && kids.size() > 0;
  }

  public final Object getParent() {
    return dad;
  }

  public final int getPriority() {
    if (dad == null || !(dad instanceof ManagedObject))
      return -1;
    return ((ManagedObject) dad).getObjectClass().getPriority();
  }

  public ManagedObject getNextDown() {
    return nextDown;
  }

  /**
   * Places dad at origin plus offset. Nodes sharing the parent's dimensions are skipped.
   */
  final void positionParent() {
    if (dad == null || usedParent)
      return;
    if (dad instanceof ManagedObject)
      ((ManagedObject) dad).setOrigin(new Point(origin.x + offset.x, origin.y + offset.y));
    else if (dad instanceof Lego)
      ((Lego) dad).setOrigin(new Point(origin.x + offset.x, origin.y + offset.y));
  }

  /*
   * tells which nodes the configuration can break around; hidden nodes are considered for break
   * when breakOnInvisible is true
   * 
   * @param c current node to check
   */
  protected boolean mustBreak(Object c) {
    // A host, or a node with bus descendants (only visible ones when breakOnInvisible is false),
    // must start a new branch. The last such node tested is kept in nextDown.
    ManagedObject mo = (ManagedObject) c;
    boolean rtn = mo.isHost() || breakOnInvisible && mo.hasBusDescendent()
        || !breakOnInvisible && mo.hasVisibleBusDescendent();
    if (rtn)
      nextDown = mo;
    return rtn;
  }

  public String toString() {
    String out = "\nLego \torigin=" + origin + " offset=" + offset + " Pack = " + allowTwins
        + " parent" + usedParent;
    if (sizes != null) {
      for (int i = 0; i < sizes.length; i++)
        out += "\ts[" + i + "]=" + sizes[i].width + "," + sizes[i].height;
      out += "\n";
    }
    if (dad != null) {
      if (dad instanceof ManagedObject)
        out += "dad=" + dad + "\n ";
      else
        out += "dad=" + dad.getClass().getName() + " \n";
    }
    if (kids != null)
      out += "kids=[" + kids.size() + "] ";
    if (nextDown != null)
      out += " \n nextDown=" + nextDown;
    out += "\n---------------------------------------------\n";
    return out;
  }

  //
  // ************ Private, auxiliary methods **************************
  //

  /**
   * Finds the set of unique key numbers for which there is a feasible set of sizes, or for ideal
   * packing, finds a combination of dimensions that allows for the most compact fit.
   * 
   * @param rows calculates values for rows when <i>true</i>, for columns otherwise
   * @param s array of size arrays.
   * @param shift shifts added to the sizes of the corresponding elements
   */
  private Dimension[] mergeSizes(boolean rows, Dimension[][] s, Dimension[] shift, int minWidth) {
    // rows true stacks the parts: heights plus shift heights add up, and the width is the largest,
    // at least minWidth. rows false lays them side by side.
    int nk = s.length;

    int min, w, h, beg, n, j;

    int hh, nn, mm;

    Dimension[] sz;

    int maxmin = minWidth;

    // TWINS and COLUMN use only each part's first option.
    if (allowTwins == TWINS || allowTwins == COLUMN) {
      h = 0;
      w = 0;
      if (rows) {
        w = minWidth;
        for (beg = 0; beg < nk; beg++) {
          w = Math.max(w, s[beg][0].width + shift[beg].width);
          h += s[beg][0].height + shift[beg].height;
        }
      }
      else
        for (beg = 0; beg < nk; beg++) {
          w += s[beg][0].width + shift[beg].width;
          h = Math.max(h, s[beg][0].height + shift[beg].height);
        }


      return new Dimension[] { new Dimension(w, h) };
    }

    sz = null;

    // EXTREMES combines all first options and all last options, then reduces the pair as
    // requestSizes does.
    if (allowTwins == EXTREMES) {
      sz = new Dimension[2];

      int idx;

      for (j = 0; j < 2; j++) {
        h = w = 0;

        if (rows) {
          w = minWidth;
          for (beg = 0; beg < nk; beg++) {
            idx = (j == 0) ? 0 : s[beg].length - 1;
            w = Math.max(w, s[beg][idx].width + shift[beg].width);
            h += s[beg][idx].height + shift[beg].height;
          }
        }
        else
          for (beg = 0; beg < nk; beg++) {
            idx = (j == 0) ? 0 : s[beg].length - 1;
            w += s[beg][idx].width + shift[beg].width;
            h = Math.max(h, s[beg][idx].height + shift[beg].height);
          }
        sz[j] = new Dimension(w, h);
      }

      if (sz[0].width <= sz[1].width && sz[0].height <= sz[1].height) {
        Dimension ts = sz[0];
        sz = new Dimension[] { new Dimension(ts) };
      }
      else if (sz[0].width >= sz[1].width && sz[0].height >= sz[1].height) {
        Dimension ts = sz[1];
        sz = new Dimension[] { new Dimension(ts) };
      }
      else if (sz[0].width > sz[1].width && sz[0].height < sz[1].height) {
        Dimension ts = sz[0];
        sz[0] = sz[1];
        sz[1] = ts;
      }

      return sz;
    }

    // now the all-possible setting
    int[] szset = new int[nk];
    int nsz = 0;

    // refine maxmin considering sizes of sub-elements

    n = 0;

    // All options. Candidate widths are the distinct part widths (with shift) not below maxmin.
    // maxmin is the widest first option, so every part has an option that fits each candidate. For
    // each width, each part takes its widest fitting option, and the heights are summed. Example:
    // shifts 0, minWidth 0, part A {(30,50),(60,20)}, part B {(40,30)}. Then maxmin is 40, the
    // widths are {40,60}, and the result is {(40,80),(60,50)}.
    if (rows) {

      for (beg = 0; beg < nk; beg++) {
        min = s[beg][0].width + shift[beg].width;
        if (maxmin < min)
          maxmin = min;
      }

      for (beg = 0; beg < nk; beg++) {
        for (int end = 0; end < s[beg].length; end++) {
          if (s[beg][end].width + shift[beg].width < maxmin)
            continue;
          nn = (shift[beg].width + s[beg][end].width);
          mm = 0;
          // Sorted insert. mm stops at the first value not below nn, and an equal value sets mm to
          // -1 so the duplicate is skipped. The array doubles when full.
          while (mm < nsz) {
            if (szset[mm] < nn) {
              mm++;
              continue;
            }
            if (szset[mm] == nn)
              mm = -1;
            break;
          }
          if (mm < 0)
            continue;

          nsz++;
          if (szset.length < nsz) {
            int[] tszset = szset;
            szset = new int[nsz << 1];
            System.arraycopy(tszset, 0, szset, 0, mm);
            szset[mm] = nn;
            System.arraycopy(tszset, mm, szset, mm + 1, nsz - mm - 1);
          }
          else {
            System.arraycopy(szset, mm, szset, mm + 1, nsz - mm - 1);
            szset[mm] = nn;
          }
        }
      }

      // This happens only when minWidth exceeds every part width; maxmin is then the only
      // candidate.
      if (nsz == 0)
        szset[nsz++] = maxmin;

      sz = new Dimension[nsz];

      for (nn = 0; nn < nsz; nn++) {
        w = szset[nn];
        // now find the height
        for (h = beg = 0; beg < nk; beg++) {
          hh = findInSizes(w - shift[beg].width, s[beg], true, false);
          h += hh + shift[beg].height;
        }
        sz[n++] = new Dimension(w, h);
      }
      return sz;
    }

    // Side by side: the same search over heights, starting from the tallest last option, with
    // widths summed.
    for (beg = 0; beg < nk; beg++) {
      min = s[beg][s[beg].length - 1].height + shift[beg].height;
      if (maxmin < min)
        maxmin = min;
    }

    for (beg = 0; beg < nk; beg++) {
      for (int end = 0; end < s[beg].length; end++) {
        if (s[beg][end].height + shift[beg].height < maxmin)
          continue;
        nn = (shift[beg].height + s[beg][end].height);

        mm = 0;
        while (mm < nsz) {
          if (szset[mm] < nn) {
            mm++;
            continue;
          }
          if (szset[mm] == nn)
            mm = -1;
          break;
        }
        if (mm < 0)
          continue;

        nsz++;
        if (szset.length < nsz) {
          int[] tszset = szset;
          szset = new int[nsz << 1];
          System.arraycopy(tszset, 0, szset, 0, mm);
          szset[mm] = nn;
          System.arraycopy(tszset, mm, szset, mm + 1, nsz - mm - 1);
        }
        else {
          System.arraycopy(szset, mm, szset, mm + 1, nsz - mm - 1);
          szset[mm] = nn;
        }
      }
    }

    if (nsz == 0)
      szset[nsz++] = maxmin;

    sz = new Dimension[nsz];

    for (nn = 0; nn < nsz; nn++) {
      h = szset[nn];
      // now find the width
      for (w = beg = 0; beg < nk; beg++) {
        hh = findInSizes(h - shift[beg].height, s[beg], false, false);
        w += hh + shift[beg].width;
      }
      n--;
      sz[n] = new Dimension(w, h);
    }
    return sz;
  }

  /**
   * Merges the whole set of size arrays in s into a single array, for which bus length supposed to
   * be determined.
   * 
   * @param s a three-dimensional array of Dimensions: for each of <i>rows</i> rows, and <i>ncol</i>
   *        columns, specifies the set of Dimensions allowed for the corresponding MO pixel view (if
   *        null, no such view exists).
   * @param align <i>ncol*[rows])</i> flags used to align a set of column elements vertically around
   *        the lowest top corner: <i> align[i][j] == true </i> means that element <i>i,j+1</i> is
   *        aligned with element <i>i,j</i>.
   * @param right <i>ncol*[rows])</i> flags for a set of column elements that determine nodes,
   *        exactly one per row, that must be positioned at the right-most position in the
   *        corresponding row. Right flags usually determine both, the height of the corresponding
   *        nodes, and the column width over which the nodes line up.
   */
  private static int[][] mergeSizes(Dimension[][][] s, boolean[][] align, boolean[][] right) {

    // Grid variant: s[row][col] holds one element's options, or null. Each row's distinct heights
    // at or above its minimum are tried, and the grid is packed. Per distinct width, the least
    // height is kept as {width, height, row, row height}, sorted by width.
    if (s == null || s[0] == null)
      return null;

    int rows = s.length;
    int ncol = s[0].length;

    int[][] szset = new int[ncol][4];
    int nsz = 0;

    int[] hset = new int[ncol];
    int nhs = 0;

    int w, h;
    int nn, mm, nnn;
    int k, i;

    int[] minw = new int[ncol];

    for (i = 0; i < ncol; i++) {
      for (k = 0; k < rows; k++) {
        if (s[k][i] == null)
          continue;
        minw[i] = Math.max(minw[i], s[k][i][0].width);
      }
    }

    int[] tminw = new int[ncol];

    int[][][] xy = new int[rows][ncol][4];

    for (int tRow = 0; tRow < rows; tRow++) {
      int minh = 0;

      for (i = 0; i < ncol; i++) {
        if (s[tRow][i] == null)
          continue;
        minh = Math.max(minh, s[tRow][i][s[tRow][i].length - 1].height);
      }

      // here we know the lowest possible height for the row

      // assembly the record for the single-element row
      for (i = 0; i < ncol; i++) {

        if (s[tRow][i] == null)
          continue;

        // run through all possible heights (nodeHeights) of the tRow row,
        // >= minh
        for (k = 0; k < s[tRow][i].length; k++) {

          nn = s[tRow][i][k].height;
          if (nn < minh)
            continue;
          mm = 0;
          // running through the height array of not covereded heights

          while (mm < nhs) {
            if (hset[mm] < nn) {
              mm++;
              continue;
            }
            if (hset[mm] == nn)
              mm = -1;
            break;
          }
          if (mm < 0)
            continue;

          nhs++;

          if (hset.length < nhs) {
            int[] thset = hset;
            hset = new int[nhs << 1];
            System.arraycopy(thset, 0, hset, 0, mm);
            hset[mm] = nn;
            System.arraycopy(thset, mm, hset, mm + 1, nhs - mm - 1);
          }
          else {
            System.arraycopy(hset, mm, hset, mm + 1, nhs - mm - 1);
            hset[mm] = nn;
          }
        }
      }

      // here I have the array hset list of height values to assign to the
      // single-element row tRow, convert this into a minimal-width matrix xy
      for (nnn = 0; nnn < nhs; nnn++) {

        h = hset[nnn];
        w = 0;

        System.arraycopy(minw, 0, tminw, 0, ncol);

        // here I have to position all elements
        for (i = 0; i < ncol; i++) {

          // An element after a right flag is sized with the element before it, using that
          // element's option index.
          if (!(i > 0 && right[tRow][i - 1])) {
            if (s[tRow][i] != null) {
              k = findInSizes(h, s[tRow][i], false, true);
              tminw[i] = Math.max(tminw[i], s[tRow][i][k].width);

              // A run of right flags must end with false before the last column, because the loop
              // reads right[.][j-1] until it is false.
              if (right[tRow][i])
                for (int j = i + 1; right[tRow][j - 1]; j++) {
                  if (s[tRow][j] == null)
                    continue;
                  tminw[j] = Math.max(tminw[j], s[tRow][j][k].width);
                }
            }
          }

          for (k = 0; k < rows; k++) {
            if (!(i > 0 && right[k][i - 1])) {
              if (s[k][i] != null) {
                int kk = findInSizes(tminw[i], s[k][i], true, true);

                xy[k][i][3] = s[k][i][kk].height;
                xy[k][i][2] = s[k][i][kk].width;

                if (right[k][i])
                  for (int j = i + 1; right[k][j - 1]; j++)
                    if (s[k][j] != null) {
                      xy[k][j][3] = s[k][j][kk].height;
                      xy[k][j][2] = s[k][j][kk].width;
                    }
                    else {
                      xy[k][j][3] = 0;
                      xy[k][j][2] = 0;
                    }
              }
              else {
                xy[k][i][3] = 0;
                xy[k][i][2] = 0;
              }
            }
          }
        }

        // here I have size-array xy of the row tRow. Need to figure out the row
        // width
        Dimension td = pack(rows, ncol, align, xy, tminw);

        w = td.width;
        int hh = td.height;

        // try to fit the setting into the existing set of {w,h} pairs
        mm = 0;
        while (mm < nsz) {

          if (szset[mm][0] < w) {
            mm++;
            continue;
          }
          if (szset[mm][0] == w) {
            if (szset[mm][1] > hh) {
              szset[mm][1] = hh;
              szset[mm][2] = tRow;
              szset[mm][3] = h;
            }
            mm = -1;
          }
          break;
        }
        if (mm < 0)
          continue;

        nsz++;

        if (szset.length < nsz) {
          int[][] tszset = szset;
          szset = new int[nsz << 1][4];
          System.arraycopy(tszset, 0, szset, 0, mm);
          szset[mm][0] = w;
          szset[mm][1] = hh;
          szset[mm][2] = tRow;
          szset[mm][3] = h;
          System.arraycopy(tszset, mm, szset, mm + 1, nsz - mm - 1);
        }
        else {
          System.arraycopy(szset, mm, szset, mm + 1, nsz - mm - 1);
          szset[mm][0] = w;
          szset[mm][1] = hh;
          szset[mm][2] = tRow;
          szset[mm][3] = h;
        }
      }
      // here I have ready szset

      nhs = 0;
    }

    // the setting has been complete; compact the szset[] array

    int[][] tszset = szset;
    szset = new int[nsz][];
    System.arraycopy(tszset, 0, szset, 0, nsz);
    return szset;
  }

  /**
   * Considers original pixel size sets and the choises made to define the bus length, and builds a
   * parameter set that determines actual pixel size and the position of objects on the bus base
   * line for every element, following the setup pixel sets for rows and columns that the array of
   * actual sizes for every element inherited from.
   */
  private static int[][][] positionNodes(int width, int height, int row, int rowh,
      Dimension[][][] s, boolean[][] align, boolean[][] right) {

    // Places the grid for one mergeSizes entry, where rowh is the height chosen for row row.
    // Returns xy as pack fills it.
    if (s == null || s[0] == null)
      return null;

    int rows = s.length;
    int ncol = s[0].length;

    int[] minw = new int[ncol];

    int i, j, k, kk;

    for (i = 0; i < ncol; i++) {
      for (j = 0; j < rows; j++) {
        if (s[j][i] == null)
          continue;
        minw[i] = Math.max(minw[i], s[j][i][0].width);
      }
    }

    int[][][] xy = new int[rows][ncol][4];

    // do length of elements of the row "row"
    // modify minw[i]
    for (i = 0; i < ncol; i++) {
      if (s[row][i] != null) {
        if (!(i > 0 && right[row][i - 1])) {
          k = findInSizes(rowh, s[row][i], false, true);
          minw[i] = Math.max(minw[i], s[row][i][k].width);
          if (right[row][i]) {
            for (j = i + 1; right[row][j - 1]; j++) {
              minw[j] = Math.max(minw[j], s[row][j][k].width);
            }
          }
        }
      }

      for (k = 0; k < rows; k++) {
        if (s[k][i] != null && !(i > 0 && right[k][i - 1])) {

          kk = findInSizes(minw[i], s[k][i], true, true);

          xy[k][i][2] = s[k][i][kk].width;
          xy[k][i][3] = s[k][i][kk].height;

          if (right[k][i])
            for (j = i + 1; right[k][j - 1]; j++) {
              xy[k][j][2] = s[k][j][kk].width;
              xy[k][j][3] = s[k][j][kk].height;
            }
        }
      }
    }

    pack(rows, ncol, align, xy, minw);
    return xy;
  }

  /**
   * xy[row][col] holds {x, y, width, height}. pack fills x and y from width and height and returns
   * the overall size. buf is overwritten with column bottoms. Runs of align flags must end before
   * the last column.
   */
  private static Dimension pack(int rows, int ncol, boolean[][] align, int[][][] xy, int[] buf) {

    int k, k0, k1;
    int i;

    // here I have height array for this array use "buf" alias
    // move all rigth[i]'s in
    // the height dimension
    for (k = 0; k < ncol; k++)
      buf[k] = 0;

    // Vertical pass: each element goes below the previous one in its column. An aligned run in a
    // row shares the lowest current bottom of its columns.
    for (k = 0; k < rows; k++) {
      for (k0 = 0; k0 < ncol;) {
        if (!align[k][k0]) {
          xy[k][k0][1] = buf[k0];
          buf[k0] += xy[k][k0][3];
          k0++;
          continue;
        }
        // here align [k][k0-1] is false, and align [k][k0] is true
        int t0 = buf[k0];
        for (k1 = k0 + 1; align[k][k1 - 1]; k1++) {
          // here buff[k1] points at the last flagged column
          if (t0 < buf[k1])
            t0 = buf[k1];
        }
        // here t0 is the hight for the row [t0, t0+xy[k][k0][3]]
        xy[k][k0][1] = t0;
        buf[k0] = t0 + xy[k][k0][3];
        for (k0++; align[k][k0 - 1]; k0++) {
          xy[k][k0][1] = t0;
          buf[k0] = t0 + xy[k][k0][3];
        }
      }
    }

    Dimension rtn = new Dimension(0, 0);

    for (k = 0; k < ncol; k++)
      if (rtn.height < buf[k])
        rtn.height = buf[k];

    for (k = 0; k < rows; k++)
      xy[k][0][0] = 0;

    // Horizontal pass: column 0 starts at x 0. In column k, rows from its first to last non-empty
    // element move together to the right edge of the farthest previous-column element overlapping
    // their span. Other rows follow their own previous element.
    for (k = 1; k < ncol; k++) {
      // we need to figure out dislocation
      // first, set origins as much to the left as possible

      for (k0 = 0; k0 < rows && xy[k0][k][2] <= 0; k0++)
        ;
      for (k1 = rows - 1; k1 >= 0 && xy[k1][k][2] <= 0; k1--)
        ;
      // and now try to see if xy[k0][k][0]-xy[k0][k-1][0]<xy[k0][k][2]

      int t0, t1;
      t0 = xy[k0][k][1];
      t1 = xy[k1][k][1] + xy[k1][k][3];

      int tt = 0;

      // want to find rows that are within (t0,t1), and find rightmost of
      // columns that are present
      for (i = 0; i < rows; i++) {
        if (xy[i][k - 1][1] < t1 && xy[i][k - 1][1] + xy[i][k - 1][3] > t0)
          tt = Math.max(tt, xy[i][k - 1][0] + xy[i][k - 1][2]);
      }

      // tt is the leftmost position that the assembly can confine itself to.
      // proceed
      for (i = 0; i < rows; i++) {

        if (i >= k0 && i <= k1) {
          xy[i][k][0] = tt;
          continue;
        }
        xy[i][k][0] = xy[i][k - 1][0] + xy[i][k - 1][2];
      }
    }

    k = ncol - 1;
    for (i = 0; i < rows; i++)
      rtn.width = Math.max(rtn.width, xy[i][k][0] + xy[i][k][2]);
    return rtn;
  }

  /**
   * Locates s in the array sz and returns either its index or the matching size along the other
   * axis.
   */
  static int findInSizes(int s, Dimension[] sz, boolean isX, boolean index) {

    // Binary search over one axis. With isX the entries must be sorted by non-decreasing width,
    // and the result is the widest entry no wider than s (an exact match stops early). Otherwise
    // heights must be non-increasing, and the result is the first entry no taller than s. A null
    // or empty array, or no qualifying entry, gives -1.
    if (sz == null || sz.length == 0)
      return -1;
    int jl = -1;
    int jm = -1;
    int ju = sz.length;

    if (isX) {
      // assuming non-decreasing order of sz along x
      jl = 0;
      // Example: widths {30,60} with s=40 give index 0. With s=20 the result is -1.
      if (sz[jl].width > s)
        return -1;

      while (ju - jl > 1) {
        jm = (ju + jl) >> 1;
        if (sz[jm].width == s) {
          jl = jm;
          break;
        }
        if (sz[jm].width > s)
          ju = jm;
        else
          jl = jm;
      }
      jm = jl;
    }
    else {
      // y-coordinates, assuming non-increasing order of sz along y
      ju--;
      // Example: heights {90,60,40} with s=50 give index 2. With s=60 they give index 1.
      if (sz[ju].height > s)
        return -1;
      while (ju - jl > 1) {
        jm = (ju + jl) >> 1;
        if (sz[jm].height == s) {
          ju = jm;
          break;
        }
        if (sz[jm].height < s)
          ju = jm;
        else
          jl = jm;
      }
      jm = ju;
    }

    if (jm < 0)
      return -1;
    if (index)
      return jm;
    if (isX)
      return sz[jm].height;
    return sz[jm].width;
  }

  /**
   * Auxiliary method that returns <i>true</i> for all common class-nodes that contain children of
   * the same class and such that all children of the next level are extreme nodes (childless). The
   * method does no checking for the class restrictions on the tree level.
   * 
   * @param first child of the class-node
   * @param mc array of two classes that need to be the the same for <i>checkFinal</i> to return
   *        true, and that are updated here
   * @return <i>true</i> for the classes of the next level to be compared to determine if the group
   *         can be merged into a single class (further down Lego hierarchy)
   */
  private final boolean checkFinal(Object first, ManagedClass[] mc) {

    // mc[0] is this node's class and mc[1] the previous node's class. A non-ManagedObject, or a
    // node not affecting layout, returns false and leaves mc as it is.
    if (!(first instanceof ManagedObject))
      return false;

    ManagedObject mot = (ManagedObject) first;

    if (!mot.affectsLayout())
      return false;

    mc[1] = mc[0];
    mc[0] = mot.getObjectClass();

    if (mc[1] != null && !mc[0].equals(mc[1]))
      return false;

    return !mot.hasVisibleOffspring();
  }

}
