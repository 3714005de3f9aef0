// Stand-in for a printer of the system, which these machines lack: without one, File > Print
// finds no print service. Listed in META-INF/services/javax.print.PrintServiceLookup, it offers
// one print service, "Stand-in printer", in the JDK print dialog. Its job draws each page of
// the document that PrinterJob hands it (a java.awt.print Pageable or Printable) on a white page
// image, one point to a pixel, and writes the page as a PNG file: to the file named with
// "Print to file" (the Destination attribute), else to page1.png, page2.png, ... in the working
// directory. Further pages of a printed file go to <file>-2.png, <file>-3.png, ...
package printer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.io.File;
import javax.imageio.ImageIO;
import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.MultiDocPrintService;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUIFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintJobAttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.Destination;
import javax.print.attribute.standard.PrinterName;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobListener;
import javax.print.event.PrintServiceAttributeListener;

public class StandInPrinter extends PrintServiceLookup implements PrintService {

    static final DocFlavor[] FLAVORS = {DocFlavor.SERVICE_FORMATTED.PAGEABLE,
					DocFlavor.SERVICE_FORMATTED.PRINTABLE};

    // the lookup: this one service

    public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
	return (flavor == null || isDocFlavorSupported(flavor)) ? getPrintServices()
	    : new PrintService[0];
    }

    public PrintService[] getPrintServices() {
	return new PrintService[] {this};
    }

    public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors,
							   AttributeSet attributes) {
	return new MultiDocPrintService[0];
    }

    public PrintService getDefaultPrintService() {
	return this;
    }

    // the service

    public String getName() {
	return "Stand-in printer";
    }

    public DocPrintJob createPrintJob() {
	return new Job();
    }

    public PrintServiceAttributeSet getAttributes() {
	PrintServiceAttributeSet set = new HashPrintServiceAttributeSet();
	set.add(new PrinterName(getName(), null));
	return set;
    }

    public <T extends PrintServiceAttribute> T getAttribute(Class<T> category) {
	return category.cast(getAttributes().get(category));
    }

    public DocFlavor[] getSupportedDocFlavors() {
	return FLAVORS.clone();
    }

    public boolean isDocFlavorSupported(DocFlavor flavor) {
	return flavor.equals(FLAVORS[0]) || flavor.equals(FLAVORS[1]);
    }

    // Print to file is the one choice it offers.
    public Class<?>[] getSupportedAttributeCategories() {
	return new Class<?>[] {Destination.class};
    }

    public boolean isAttributeCategorySupported(Class<? extends Attribute> category) {
	return category == Destination.class;
    }

    public Object getDefaultAttributeValue(Class<? extends Attribute> category) {
	return null;
    }

    public Object getSupportedAttributeValues(Class<? extends Attribute> category,
					      DocFlavor flavor, AttributeSet attributes) {
	return null;
    }

    public boolean isAttributeValueSupported(Attribute value, DocFlavor flavor,
					     AttributeSet attributes) {
	return isAttributeCategorySupported(value.getCategory());
    }

    public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes) {
	return null;
    }

    public ServiceUIFactory getServiceUIFactory() {
	return null;
    }

    public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener) {
    }

    public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener) {
    }

    // the job: each page drawn on a white image and written as a PNG

    class Job implements DocPrintJob {

	public PrintService getPrintService() {
	    return StandInPrinter.this;
	}

	public PrintJobAttributeSet getAttributes() {
	    return new HashPrintJobAttributeSet();
	}

	public void addPrintJobListener(PrintJobListener listener) {
	}

	public void removePrintJobListener(PrintJobListener listener) {
	}

	public void addPrintJobAttributeListener(PrintJobAttributeListener listener,
						 PrintJobAttributeSet attributes) {
	}

	public void removePrintJobAttributeListener(PrintJobAttributeListener listener) {
	}

	public void print(Doc doc, PrintRequestAttributeSet attributes) throws PrintException {
	    try {
		Object data = doc.getPrintData();
		Pageable pages;
		if (data instanceof Pageable)
		    pages = (Pageable) data;
		else {
		    pages = new Book();
		    ((Book) pages).append((Printable) data, new PageFormat());
		}
		Destination to = (attributes == null) ? null
		    : (Destination) attributes.get(Destination.class);
		int count = pages.getNumberOfPages();
		for (int i = 0; count == Pageable.UNKNOWN_NUMBER_OF_PAGES || i < count; i++) {
		    PageFormat format = pages.getPageFormat(i);
		    BufferedImage page = new BufferedImage((int) format.getWidth(),
							   (int) format.getHeight(),
							   BufferedImage.TYPE_INT_RGB);
		    Graphics2D g = page.createGraphics();
		    g.setColor(Color.white);
		    g.fillRect(0, 0, page.getWidth(), page.getHeight());
		    g.setColor(Color.black);
		    g.clipRect((int) format.getImageableX(), (int) format.getImageableY(),
			       (int) format.getImageableWidth(), (int) format.getImageableHeight());
		    int drawn = pages.getPrintable(i).print(g, format, i);
		    g.dispose();
		    if (drawn == Printable.NO_SUCH_PAGE)
			break;
		    File file = (to == null) ? new File("page" + (i + 1) + ".png")
			: new File(new File(to.getURI()) + (i == 0 ? "" : "-" + (i + 1) + ".png"));
		    ImageIO.write(page, "png", file);
		}
	    } catch (Exception e) {
		throw new PrintException(e);
	    }
	}
    }
}
