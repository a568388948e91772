/*
 * Compares the project's QrCodeWriter with ZXing's QRCodeWriter. The same text, size and hints
 * must give equal BitMatrix results, and a requested size of zero must grow to the code's own
 * size. A non-QR format or empty text must throw IllegalArgumentException.
 */
package qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Map;

import org.junit.Test;

public class QrCodeWriterTest {

    @Test
    public void encodesTheSameMatrixAsTheLibraryWriter() throws Exception {
        // A margin of 2 replaces the default quiet zone of 4, and the character-set hint sets how
        // the ä is encoded.
        Map<EncodeHintType, Object> hints = Map.of(EncodeHintType.MARGIN, 2, EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix ours = new QrCodeWriter().encode("https://example.org/ä", BarcodeFormat.QR_CODE, 120, 90, hints);
        BitMatrix library = new QRCodeWriter().encode("https://example.org/ä", BarcodeFormat.QR_CODE, 120, 90, hints);
        assertEquals(library, ours);
        // The requested 120 by 90 is kept even though it is not square.
        assertEquals(120, ours.getWidth());
        assertEquals(90, ours.getHeight());
    }

    @Test
    public void neverSmallerThanTheCodeWithItsQuietZone() throws Exception {
        BitMatrix matrix = new QrCodeWriter().encode("x", BarcodeFormat.QR_CODE, 0, 0);
        // Version 1 is 21 modules, plus the default quiet zone of 4 on each side.
        assertEquals(29, matrix.getWidth());
        assertEquals(new QRCodeWriter().encode("x", BarcodeFormat.QR_CODE, 0, 0), matrix);
    }

    @Test
    public void refusesOtherFormatsAndEmptyText() {
        assertThrows(IllegalArgumentException.class,
                () -> new QrCodeWriter().encode("x", BarcodeFormat.EAN_13, 10, 10));
        assertThrows(IllegalArgumentException.class,
                () -> new QrCodeWriter().encode("", BarcodeFormat.QR_CODE, 10, 10));
    }
}
