/*
 * Draws a disclaimer wrapped to the screen width and shifted by the owning MainCanvas's
 * scrollOffset, then two yellow divider strips and the back button. The owning canvas calls
 * drawInfo while painting and forwards keys and taps here. Leaving this screen means setting
 * canvas.currentScreen back to canvas.mainScreen, and both banner areas open topUrl.
 */
package MelnoVio;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class InfoScreen
{
    private MainCanvas canvas;
    int screenHeight = Constants.height;
    private int screenWidth = Constants.width;
    private int lineIndex;
    private int textY;
    private String disclaimerText = "This app is for fun and entertainment based on Eggs and Buckets. The results are for entertainment purposes only, and as such, they come with no guarantee of accuracy.";
    private String[] wrappedLines;
    private Font textFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);

    public InfoScreen(MainCanvas canvas) {
        this.canvas = canvas;
    }

    final void drawInfo(Graphics g) {
        g.setColor(0, 0, 0);
        // The text is wrapped again on every draw.
        this.wrappedLines = InfoScreen.wrapText(this.disclaimerText, this.textFont, this.screenWidth);
        // The first line sits 5 px below the top banner and moves up as scrollOffset grows.
        this.textY = MainCanvas.topImage.getHeight() + 5 - this.canvas.scrollOffset;
        this.lineIndex = 0;
        g.setFont(this.textFont);
        while (this.lineIndex < this.wrappedLines.length) {
            g.drawString(this.wrappedLines[this.lineIndex], 2, this.textY, 0);
            this.textY += this.textFont.getHeight();
            ++this.lineIndex;
        }
        try {
            if (MainCanvas.topImage != null) {
                g.setColor(0xf6ea2e);
                // The top strip moves up and the bottom strip moves down as scrollOffset grows.
                g.fillRect(0, MainCanvas.topImage.getHeight() - this.canvas.scrollOffset, this.screenWidth, 2);
            }
            if (MainCanvas.bottomImage != null) {
                g.setColor(0xf6ea2e);
                g.fillRect(0, this.screenHeight - MainCanvas.topImage.getHeight() - 2 + this.canvas.scrollOffset, this.screenWidth, 2);
            }
        }
        catch (Exception e) {
        }
        g.drawImage(SplashScreen.backImage, this.screenWidth - SplashScreen.backImage.getWidth(), this.screenHeight - SplashScreen.backImage.getHeight(), Graphics.TOP | Graphics.LEFT);
    }

    protected final void handleKeyPressed(int keyCode) {
        switch (keyCode) {
            case -7: {
                this.canvas.currentScreen = this.canvas.mainScreen;
                return;
            }
            case -6: {
                return;
            }
            // After the request this case falls into the -2 case and returns.
            case -5: {
                try {
                    this.canvas.midlet.platformRequest(MainCanvas.topUrl);
                }
                catch (Exception e) {
                    System.out.println("Add");
                }
            }
            case -2: {
                return;
            }
            case -1: {
                return;
            }
        }
    }

    protected final void handlePointerPressed(int x, int y) {
        // A tap in the bottom strip outside the back-button corner, or anywhere in the top strip,
        // acts like key -5. A tap in the corner goes back to the main screen.
        if (x > 0 && x < this.screenWidth && y > this.screenHeight - MainCanvas.topImage.getHeight() && y < this.screenHeight - SplashScreen.backImage.getHeight() || x > 0 && x < this.screenWidth - SplashScreen.backImage.getWidth() && y > this.screenHeight - MainCanvas.topImage.getHeight() && y < this.screenHeight) {
            this.handleKeyPressed(-5);
        } else if (x > 0 && x < this.screenWidth && y > 0 && y < MainCanvas.topImage.getHeight()) {
            this.handleKeyPressed(-5);
        } else if (x > this.screenWidth - SplashScreen.backImage.getWidth() && y > this.screenHeight - SplashScreen.backImage.getHeight()) {
            this.canvas.currentScreen = this.canvas.mainScreen;
        }
    }

    /**
     * Splits text into lines no wider than lineWidth; a word followed by "!" ends its line.
     */
    public static String[] wrapText(String text, Font font, int lineWidth) {
        int pos1;
        String nextWord = "";
        String splitChar = "!";
        Vector<String> lineList = new Vector<String>();
        StringBuffer currentLine = new StringBuffer();
        int pos0 = 0;
        // 32 is the space character. Text without a space is taken as a single word.
        if ((pos1 = text.indexOf(32)) == -1) {
            pos1 = text.length();
        }
        int lineLen = 0;
        int spaceLen = font.stringWidth(" ");
        while (pos1 != -1) {
            String word = text.substring(pos0, pos1);
            nextWord = "";
            if (pos1 < text.length() - 3) {
                // nextWord is only the one character after the space, read only when that space
                // is more than 3 characters from the end.
                nextWord = text.substring(pos1 + 1, pos1 + 2);
            }
            nextWord.trim();
            int wordLen = font.stringWidth(word);
            lineLen += wordLen;
            if (currentLine.length() > 0) {
                lineLen += spaceLen;
            }
            // A word on an empty line is never wrapped, even when it is wider than lineWidth.
            if (currentLine.length() > 0 && lineLen > lineWidth || splitChar.equalsIgnoreCase(nextWord)) {
                if (splitChar.equalsIgnoreCase(nextWord)) {
                    currentLine.append(word);
                }
                lineList.addElement(currentLine.toString());
                currentLine.setLength(0);
                if (!splitChar.equalsIgnoreCase(nextWord)) {
                    currentLine.append(word);
                }
                // A line closed by "!" holds the word, so the next line starts empty.
                lineLen = splitChar.equalsIgnoreCase(nextWord) ? 0 : wordLen;
            } else {
                if (currentLine.length() > 0) {
                    currentLine.append(' ');
                }
                currentLine.append(word);
            }
            // The word that ends at the text's end is the last one.
            if (pos1 == text.length()) break;
            if (splitChar.equalsIgnoreCase(nextWord)) {
                // Skips the space and also the "!" after it.
                pos0 = pos1 + 2;
            } else {
                pos0 = pos1 + 1;
            }
            // With no further space, the last word runs to the end of the text.
            if ((pos1 = text.indexOf(32, pos0)) != -1) continue;
            pos1 = text.length();
        }
        // Empty text yields one empty word, adds nothing, and returns an empty array.
        if (currentLine.length() > 0) {
            lineList.addElement(currentLine.toString());
        }
        String[] wrappedTexts = new String[lineList.size()];
        lineList.copyInto(wrappedTexts);
        return wrappedTexts;
    }
}
