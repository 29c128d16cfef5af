// Stand-in for PDFium, the PDF viewer's native renderer (Android-only native code, not rebuilt here):
// a Robolectric shadow of PdfiumCore whose native methods hand on to Apache PDFBox.
package com.shockwave.pdfium;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

@Implements(PdfiumCore.class)
public class ShadowPdfiumCore {

    private record Page(PDDocument document, int index) {
    }

    private static final Map<Long, Object> pointers = new ConcurrentHashMap<>();
    private static final AtomicLong lastPointer = new AtomicLong();

    private static long point(Object object) {
        long pointer = lastPointer.incrementAndGet();
        pointers.put(pointer, object);
        return pointer;
    }

    @Implementation
    protected static int getNumFd(ParcelFileDescriptor fd) {
        return fd.getFd();
    }

    @Implementation
    protected long nativeOpenDocument(int fd, String password) throws IOException {
        return point(PDDocument.load(new File("/proc/self/fd/" + fd), password));
    }

    @Implementation
    protected void nativeCloseDocument(long docPtr) throws IOException {
        ((PDDocument) pointers.remove(docPtr)).close();
    }

    @Implementation
    protected int nativeGetPageCount(long docPtr) {
        return ((PDDocument) pointers.get(docPtr)).getNumberOfPages();
    }

    @Implementation
    protected Size nativeGetPageSizeByIndex(long docPtr, int pageIndex, int dpi) {
        PDRectangle box = ((PDDocument) pointers.get(docPtr)).getPage(pageIndex).getCropBox();
        return new Size((int) (box.getWidth() * dpi / 72), (int) (box.getHeight() * dpi / 72));
    }

    @Implementation
    protected long nativeLoadPage(long docPtr, int pageIndex) {
        return point(new Page((PDDocument) pointers.get(docPtr), pageIndex));
    }

    @Implementation
    protected void nativeClosePage(long pagePtr) {
        pointers.remove(pagePtr);
    }

    @Implementation
    protected long[] nativeGetPageLinks(long pagePtr) {
        // Reports no links, where PDFium returns the page's link pointers.
        return new long[0];
    }

    /** Draws the page on white, scaled to drawSizeHor x drawSizeVer and moved by startX, startY. */
    @Implementation
    protected void nativeRenderPageBitmap(long pagePtr, Bitmap bitmap, int dpi, int startX, int startY,
                                          int drawSizeHor, int drawSizeVer, boolean renderAnnot) throws IOException {
        // Ignores renderAnnot, which in PDFium decides whether annotations are drawn.
        Page page = (Page) pointers.get(pagePtr);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setBackground(Color.WHITE);
        graphics.translate(startX, startY);
        PDRectangle box = page.document().getPage(page.index()).getCropBox();
        new PDFRenderer(page.document()).renderPageToGraphics(page.index(), graphics,
                drawSizeHor / box.getWidth(), drawSizeVer / box.getHeight());
        bitmap.setPixels(image.getRGB(0, 0, width, height, null, 0, width), 0, width, 0, 0, width, height);
    }
}
