package MelnoVio;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Lays a line of text out on cells of a fixed size, so it takes the same room whatever the
 * phone's font.
 */
final class TextRenderer {

    /**
     * Draws text centred on x, one character a cell of charWidth x charHeight whose top is at y:
     * each character centred in its cell, standing on the cell's bottom edge.
     */
    final void drawText(Graphics g, String text, int x, int y, int charWidth, int charHeight) {
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        int left = x - text.length() * charWidth / 2;
        for (int i = 0; i < text.length(); i++) {
            g.drawChar(text.charAt(i), left + i * charWidth + charWidth / 2, y + charHeight, Graphics.BASELINE | Graphics.HCENTER);
        }
    }
}
