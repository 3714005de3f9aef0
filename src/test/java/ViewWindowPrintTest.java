/*
 * Prints the Hardware view to a temporary PostScript file through a stream print service, so no
 * printer is needed, then reads the file back. The printable answers only page 0, clips the
 * graphics to the page's imageable area and draws the window into it; the file must start with the
 * PostScript header and be far longer than a blank page.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import javax.print.StreamPrintServiceFactory;
import org.junit.jupiter.api.Test;

/** Job 10: the view is printed, here to a PostScript file: the machine has no printer, so the
 *  print dialog has nothing to offer. */
class ViewWindowPrintTest extends ViewWindowFixture {

    @Test
    void printsTheViewToAFile() throws Exception {
	ViewWindow w = open("Hardware");
	File file = File.createTempFile("view", ".ps");
	file.deleteOnExit();
	try (FileOutputStream out = new FileOutputStream(file)) {
	    PrinterJob job = PrinterJob.getPrinterJob();
	    // The null first argument accepts any input flavour; the service writes its PostScript
	    // into out.
	    job.setPrintService(StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
		null, "application/postscript")[0].getPrintService(out));
	    job.setPrintable((g, pf, page) -> {
		    if (page > 0)
			return Printable.NO_SUCH_PAGE;
		    g.setClip((int) pf.getImageableX(), (int) pf.getImageableY(),
			      (int) pf.getImageableWidth(), (int) pf.getImageableHeight());
		    w.print(g);
		    return Printable.PAGE_EXISTS;
		});
	    job.print();
	}
	// ISO-8859-1 maps each byte to one char, so the string's length equals the file's byte count.
	String ps = new String(Files.readAllBytes(file.toPath()), "ISO-8859-1");
	assertTrue(ps.startsWith("%!PS"));
	assertTrue(ps.length() > 10000, "the page has the view on it (a blank page is about 2000)");
    }
}
