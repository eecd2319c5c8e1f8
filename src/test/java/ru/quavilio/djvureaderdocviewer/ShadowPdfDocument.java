/*
 * Collects pages as white bitmaps and serializes them as a PDF when writeTo is called. startPage
 * gives the app a Page whose canvas draws straight into a new bitmap, so finishPage has nothing
 * left to do. writeTo numbers objects in the order object() is called: the catalog is 1 and the
 * page tree is 2. Page i then gets 3+3i for the page, 4+3i for its content stream and 5+3i for its
 * image, and an xref table of byte offsets and the trailer follow.
 */
package ru.quavilio.djvureaderdocviewer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DeflaterOutputStream;

/**
 * PdfDocument has no working native side under Robolectric: this shadow (registered for all tests
 * in robolectric.properties, so that they share one sandbox) draws each page into a bitmap and
 * writes a real PDF, one RGB image a page, the page size being the page's MediaBox.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    private final List<Bitmap> pages = new ArrayList<>();

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
        Bitmap page = Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        pages.add(page);
        // The Page constructor is not public, so it is called by reflection with a canvas over the
        // page's bitmap.
        return ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, new Canvas(page)), ClassParameter.from(PdfDocument.PageInfo.class, info));
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        write(pdf, "%PDF-1.4\n");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) {
            // Kids must name the numbers that object() hands out below: two pages give "3 0 R 6 0
            // R ".
            kids.append(3 + 3 * i).append(" 0 R ");
        }
        object(pdf, offsets, "<< /Type /Catalog /Pages 2 0 R >>", null);
        object(pdf, offsets, "<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>", null);
        for (int i = 0; i < pages.size(); i++) {
            Bitmap page = pages.get(i);
            int w = page.getWidth();
            int h = page.getHeight();
            int[] argb = new int[w * h];
            page.getPixels(argb, 0, w, 0, 0, w, h);
            ByteArrayOutputStream rgb = new ByteArrayOutputStream();
            // Closing the deflater finishes the zlib stream, and rgb is read only after that.
            try (DeflaterOutputStream deflater = new DeflaterOutputStream(rgb)) {
                for (int pixel : argb) {
                    // Keeps the red, green and blue bytes of each ARGB pixel and drops alpha:
                    // 0xFF336699 gives 0x33, 0x66, 0x99.
                    deflater.write(new byte[]{(byte) (pixel >> 16), (byte) (pixel >> 8), (byte) pixel});
                }
            }
            int id = 3 + 3 * i;
            object(pdf, offsets, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + w + " " + h + "] /Resources << /XObject << /Im0 "
                    + (id + 2) + " 0 R >> >> /Contents " + (id + 1) + " 0 R >>", null);
            // The cm matrix scales the image's unit square to w by h, so the image fills the
            // MediaBox.
            object(pdf, offsets, "", ("q " + w + " 0 0 " + h + " 0 0 cm /Im0 Do Q").getBytes(StandardCharsets.US_ASCII));
            object(pdf, offsets, "/Type /XObject /Subtype /Image /Width " + w + " /Height " + h
                    + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /FlateDecode", rgb.toByteArray());
        }
        int xref = pdf.size();
        StringBuilder table = new StringBuilder("xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            // Each xref entry must be 20 bytes: a ten-digit offset, the generation, n, then a
            // space and a newline.
            table.append(String.format("%010d 00000 n \n", offset));
        }
        write(pdf, table + "trailer\n<< /Size " + (offsets.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
        pdf.writeTo(out);
    }

    /** Object number offsets.size()+1: dict, or a stream of data with the entries of dict. */
    private static void object(ByteArrayOutputStream pdf, List<Integer> offsets, String dict, byte[] data) throws IOException {
        // The offset is taken before the header is written, so xref points at "N 0 obj", where N
        // is the list size after adding.
        offsets.add(pdf.size());
        write(pdf, offsets.size() + " 0 obj\n");
        if (data == null) {
            write(pdf, dict + "\nendobj\n");
            return;
        }
        write(pdf, "<< " + dict + " /Length " + data.length + " >>\nstream\n");
        pdf.write(data);
        write(pdf, "\nendstream\nendobj\n");
    }

    private static void write(ByteArrayOutputStream pdf, String text) throws IOException {
        // ISO-8859-1 writes one byte for each char, so pdf.size() gives true byte offsets.
        pdf.write(text.getBytes(StandardCharsets.ISO_8859_1));
    }
}
