package graphics;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * <p>
 * The <code>RowLayout</code> class is a layout manager that places components
 * in the parent container in a single row next to each other. 
 * Components can either be packed together if they differ by size (default) 
 * or evely distributed throughout the container.
 *</p>
 */
public class RowLayout implements LayoutManager {

	public static int PACK = 0;
	public static int EVEN = 1;


/** 
 * Construct a RowLayout with the default vertical orientation of
 * CENTER and the default horizontal orientation of CENTER. 
 */	
	public RowLayout() {
		this(Orientation.CENTER, Orientation.CENTER, _defaultGap, _defaultSpacing);
	}

/** 
 * Construct a RowLayout with the default vertical orientation of
 * CENTER and the default horizontal orientation of CENTER. 
 * 
 * @param gap The distance between container and component and between components.
 */	
	public RowLayout(int gap) {
		this(Orientation.CENTER, Orientation.CENTER, gap, _defaultSpacing);
	}

/**
 * Construct a RowLayout.
 *
 * @param alignHorizontal the horizontal orientation for the row. Must be one of:
 *                        Orientation.LEFT, Orientation.RIGHT, Orientation.CENTER.
 * @param alignVertical the vertical orientation for the row. Must be one of:
 *                      Orientation.TOP, Orientation.BOTTOM, Orientation.CENTER
 */
	public RowLayout(Orientation alignHorizontal, Orientation alignVertical) {
		this(alignHorizontal, alignVertical, _defaultGap, _defaultSpacing);
	}

/**
 * Construct a RowLayout.
 *
 * @param alignHorizontal the horizontal orientation for the row. Must be one of:
 *                        Orientation.LEFT, Orientation.RIGHT or Orientation.CENTER.
 * @param alignVertical the vertical orientation for the row. Must be one of:
 *                      Orientation.TOP, Orientation.BOTTOM or Orientation.CENTER
 * @param gap The distance between container and component and between components.
 * @param spacing EVEN if components are spread throughout the container and
 *                PACK if components are placed next to each other. 
 */
	public RowLayout(Orientation alignHorizontal, Orientation alignVertical, int gap, int spacing) {

		// A negative gap falls back to the default of 5, and any orientation other than LEFT/RIGHT
		// or TOP/BOTTOM becomes CENTER. Spacing is stored unchecked.
		if (gap < 0) {
			gap = _defaultGap;
		}

		if (alignHorizontal != Orientation.LEFT && alignHorizontal != Orientation.RIGHT) {
			alignHorizontal = Orientation.CENTER;
		}
 
        if (alignVertical != Orientation.TOP && alignVertical != Orientation.BOTTOM) {
            alignVertical = Orientation.CENTER;
        }

		this.gap = gap;
		this.spacing = spacing;
		this.verticalOrientation = alignVertical;
		this.horizontalOrientation = alignHorizontal;
	}

/**
 *	@param name String
 *	@param component Component
 */
	public void addLayoutComponent(String name, Component component) {
	}

/**
 *	@param component Component
 */
	public void removeLayoutComponent(Component component) {
	}

/**
 *	@param container Container
 */
	public Dimension preferredLayoutSize(Container container) {
	    Insets insets = container.getInsets();
		Dimension dimension = new Dimension(0, 0);
		int components = container.getComponentCount();
		int real_components = components;

		// PACK width is the sum of the preferred widths plus gaps, with one more gap at each
		// end. Two visible components 40x20 and 60x30 with gap 5 and no insets give 40+60+5+5+5 =
		// 115 wide and 30+5 = 35 high.
		if (spacing == PACK) {
			for (int i = 0; i < components; i++) {
				Component component = container.getComponent(i);
				if (component.isVisible()) {
					Dimension ps = component.getPreferredSize();
					dimension.width += ps.width;
					dimension.height = Math.max(ps.height, dimension.height);
					if (i > components - real_components) { // a visible one came before
						dimension.width += gap;
					}
				} else {
					// Invisible components take no width and count neither for PACK nor for EVEN.
					real_components--;
				}
			}
			dimension.width += insets.left + insets.right + gap + gap;
			dimension.height += insets.top + insets.bottom + gap;
		} else {
			int width = 0;
			for (int i = 0; i < components; i++) {
				Component component = container.getComponent(i);
				if (component.isVisible()) {
					Dimension ps = component.getPreferredSize();
					width = Math.max(width, ps.width);
					dimension.height = Math.max(ps.height, dimension.height);
				} else {
					real_components--;
				}
			}
			// Every EVEN slot is as wide as the widest visible component. Widest 60, two visible,
			// gap 5, no insets: 5+5+120+5 = 135. With no visible component the last term is -gap,
			// so the width is just gap with no insets.
			dimension.width = insets.left + insets.right + gap + gap + width * real_components + (real_components - 1) * gap;
			dimension.height += insets.top + insets.bottom + gap;
		}

		return dimension;
	}

/**
 *	@param container Container
 */
	public Dimension minimumLayoutSize(Container container) {
		// The minimum equals the preferred size, so the container never reports a smaller minimum.
		return preferredLayoutSize(container);
	}

/**
 *	@param container Container
 */
	public void layoutContainer(Container container) {

		Insets insets = container.getInsets();
		int components = container.getComponentCount();
		int y = gap;
		int x = insets.left + gap;
		int width = 0;

		Dimension preferred = container.getPreferredSize();
		Dimension actual = container.getSize();

		if (horizontalOrientation == Orientation.CENTER) {
			// The centring shift is half the spare width. Actual 300 and preferred 110 shift x by
			// 150-55 = 95. It is negative when the container is narrower than preferred.
			x += actual.width / 2 - preferred.width / 2;
		}
		if (horizontalOrientation == Orientation.RIGHT) {
			x += actual.width - preferred.width;
		}

		// The EVEN slot width must be known before any component is placed, hence this separate
		// first pass.
		if (spacing == EVEN) {
			for (int i = 0; i < components; i++) {
				Component c = container.getComponent(i);
				if (c.isVisible()) {
					width = Math.max(width, c.getPreferredSize().width);
				}
			}
		}

		for (int i = 0; i < components; i++) {
			Component component = container.getComponent(i);
			if (component.isVisible()) {
				Dimension ps = component.getPreferredSize();

				// The constructor limits the vertical orientation to these three, so y is always
				// recomputed here and its start value of gap is never used.
				if (verticalOrientation == Orientation.CENTER) {
					y = actual.height / 2 - ps.height / 2;
				} else if (verticalOrientation == Orientation.TOP) {
					y = insets.top;
				} else if (verticalOrientation == Orientation.BOTTOM) {
					y = actual.height - ps.height - insets.bottom;
				}

				component.setBounds(x, y, ps.width, ps.height);
				if (spacing == PACK) {
					x += ps.width + gap;
				} else {
					x += width + gap;
				}

				// An EVEN component is placed at its preferred width and then stretched to the
				// slot width, keeping its preferred height.
				if (spacing == EVEN) {
					ps.width = width;
					component.setSize(ps);
				}
			}
		}

	}

	private int gap;
	private int spacing;
	private Orientation verticalOrientation;
	private Orientation horizontalOrientation;
	private static int _defaultGap = 5;
	private static int _defaultSpacing = PACK;

}
