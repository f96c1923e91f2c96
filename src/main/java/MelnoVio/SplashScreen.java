/*
 * Shows the startup splash. The constructor switches to full screen, publishes the measured size
 * in Constants, loads the logo and the shared back-button image, and starts a timer running
 * RepaintTask2 every 500 ms. Each valid paint advances frameCount: paints 0 to 5 grow a progress
 * bar, paints 6 to 10 show the main image, and paint 11 cancels the timer and opens the main
 * screen. scaleImage is a static helper that GameCanvas also uses to fit its images.
 */
package MelnoVio;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen
        extends Canvas {

    private TextRenderer textRenderer;
    private Timer timer;

    private Image logoImage;
    private static Image mainImage;

    private int screenHeight = Constants.height;
    private int screenWidth = Constants.width;
    /**
     * The bar starts 50 px left of centre, and its outline is 100 px wide, so it is centred.
     */
    private int progressOffset = 50;
    private int progress = 0;
    private int frameCount = 0;
    private int progressBottomMargin = 80;
    /**
     * progress rises by 4 per paint and stops at 20, where the fill width progress*5 equals the
     * 100 px outline. This takes paints 0 to 4.
     */
    private int progressStep = 4;
    private int linkMargin = 70;
    private ApplicationMidlet midlet;
    public static Image backImage;
    private boolean screenSizeOk;

    /**
     * Only an exact match with the size recorded in Constants counts as valid; any other size
     * switches paint to the orientation notice.
     */
    protected final void sizeChanged(int w, int h) {
        if (w == Constants.width && h == Constants.height) {
            this.screenSizeOk = true;
        } else {
            this.screenSizeOk = false;
        }
    }

    public SplashScreen(ApplicationMidlet midlet) {
        this.screenSizeOk = true;
        // Full-screen mode is set before measuring, so the width and height read next and
        // published to Constants are the full-screen ones that other screens build on.
        this.setFullScreenMode(true);
        this.screenHeight = this.getHeight();
        this.screenWidth = this.getWidth();
        Constants.width = this.screenWidth;
        Constants.height = this.screenHeight;
        this.textRenderer = new TextRenderer();
        this.midlet = midlet;

        try {
            System.out.println("before loading");
            // The logo is about 0.556 of the width and 0.071875 of the height, e.g. 200x46 on
            // 360x640. On the same screen the back image is 100x50.
            logoImage = scaleImage(Image.createImage("/res/logo.png"), (int) (screenWidth * 0.5555555555555556), (int) (screenHeight * 0.071875));
            System.out.println("before loading2");
            mainImage = Image.createImage("/res/main.png");
            backImage = scaleImage(Image.createImage("/res/back.png"), (int) (screenWidth * 0.2777777777777778), (int) (screenHeight * 0.078125));

        } catch (Exception e) {
        }

        // The timer starts after 10 ms and fires every 500 ms.
        if (this.timer == null) {
            this.timer = new Timer();
            this.timer.schedule(new RepaintTask2(this), 10, 500);
        }

    }

    /**
     * Bilinear resize of an image; coordinates are kept in 1/16 pixel fixed point.
     */
    public static Image scaleImage(Image src, int w, int h) {
        int[] srcPixels = new int[ src.getHeight() * src.getWidth()];
        src.getRGB(srcPixels, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
        int[] destPixels = new int[w * h];
        int w2 = src.getWidth();
        int[] xdm = new int[w];
        // Each target column maps to the centre of its source span, minus half a pixel, in 1/16
        // units, clamped to 0..(w2-1)*16. Example: w2=4 and w=2 give 8 and 40, that is 0.5 px and
        // 2.5 px.
        int cv = (w2 - 1) << 4;
        for (int xd = 0; xd < w; ++xd) {
            xdm[xd] = (((xd << 1) + 1) * w2 << 3) / w - 8;
            if (xdm[xd] < 0) {
                xdm[xd] = 0;
                continue;
            }
            if (xdm[xd] <= cv) {
                continue;
            }
            xdm[xd] = cv;
        }
        int h2 = src.getHeight();
        int[] ydm = new int[h];
        cv = (h2 - 1) << 4;
        for (int yd = 0; yd < h; ++yd) {
            ydm[yd] = (((yd << 1) + 1) * h2 << 3) / h - 8;
            if (ydm[yd] < 0) {
                ydm[yd] = 0;
                continue;
            }
            if (ydm[yd] <= cv) {
                continue;
            }
            ydm[yd] = cv;
        }
        int[] xs = new int[2];
        int[] ys = new int[2];
        int[] xsf = new int[2];
        int[] ysf = new int[2];
        for (int yd = 0; yd < h; ++yd) {
            // The high bits give the top row and the low 4 bits the weight of the row below. A
            // zero fraction reuses the same row, so the last row is never passed.
            ys[0] = ydm[yd] >>> 4;
            ysf[1] = ydm[yd] & 15;
            ysf[0] = 16 - ysf[1];
            ys[1] = ysf[1] == 0 ? ys[0] : ys[0] + 1;
            for (int dx = 0; dx < w; ++dx) {
                xs[0] = xdm[dx] >>> 4;
                xsf[1] = xdm[dx] & 15;
                xsf[0] = 16 - xsf[1];
                xs[1] = xsf[1] == 0 ? xs[0] : xs[0] + 1;
                int den = 0;
                int num = 0;
                int alpha = 0;
                int newR = 0;
                int newG = 0;
                int newB = 0;
                for (int k = 0; k < 2; ++k) {
                    for (int l = 0; l < 2; ++l) {
                        if (ysf[k] == 0 || xsf[l] == 0) continue;
                        // Every weighted neighbour adds to den, but colour is weighted by alpha
                        // times weight. Example: two equal neighbours with alpha 255 and 0 give
                        // alpha 127 and the opaque neighbour's colour.
                        int den1 = xsf[l] * ysf[k];
                        den += den1;
                        int color = srcPixels[xs[l] + ys[k] * src.getWidth()];
                        int numr = color >>> 24;
                        if (numr == 0) continue;
                        int d = numr * den1;
                        num += d;
                        int newR2 = color >>> 16 & 255;
                        int newG2 = color >>> 8 & 255;
                        int newB2 = color & 255;
                        newR += d * newR2;
                        newG += d * newG2;
                        newB += d * newB2;
                    }
                }
                // When every neighbour is fully transparent, the pixel stays transparent black.
                if (num > 0) {
                    alpha = num / den;
                    newR = newR / num;
                    newG = newG / num;
                    newB = newB / num;
                }
                destPixels[dx + yd * w] = alpha << 24 | newR << 16 | newG << 8 | newB;
            }
        }
        return Image.createRGBImage(destPixels, w, h, true);
    }

    public final void paint(Graphics g) {
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, this.screenWidth, this.screenHeight);
        if (this.screenSizeOk) {
            
            // The logo's top sits two logo heights above the vertical centre.
            g.drawImage(this.logoImage, this.screenWidth / 2, this.screenHeight / 2 - 2 * this.logoImage.getHeight(), Graphics.TOP | Graphics.HCENTER);
            g.setColor(255, 0, 0);
            g.fillRect(this.screenWidth / 2 - this.progressOffset, this.screenHeight - this.progressBottomMargin, this.progress * 5, 5);
            g.setColor(0, 0, 0);
            g.drawRect(this.screenWidth / 2 - this.progressOffset, this.screenHeight - this.progressBottomMargin, 100, 5);

            g.setColor(255, 0, 0);
            this.textRenderer.drawText(g, "www.gamestudio.example", this.screenWidth / 2, this.screenHeight - this.linkMargin, 5, 6);

            // frameCount advances only on paints that pass the size check.
            if (this.frameCount < 6) {
                if (this.progress < 20) {
                    this.progress += this.progressStep;
                }
            } else if (this.frameCount > 5 && this.frameCount <= 10) {
                // Rescaled on every paint in this range and centred on the screen.
                g.drawImage(scaleImage(this.mainImage, this.screenWidth, this.screenHeight), this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            } else if (this.frameCount == 11 && this.frameCount > 6) {
                if (this.timer != null) {
                    this.timer.cancel();
                    this.timer = null;
                }
                this.midlet.showMainScreen();
            }
            ++this.frameCount;
            return;
        }
        // A size mismatch shows the notice without advancing frameCount, so the splash sequence
        // waits.
        int w = this.getWidth();
        int h = this.getHeight();
        g.setColor(25, 25, 25);
        g.fillRect(0, 0, w, h);
        g.setColor(255, 255, 255);
        g.drawString("screen orientation change", w / 2, 55, Graphics.TOP | Graphics.HCENTER);
        g.drawString("is not supported", w / 2, 75, Graphics.TOP | Graphics.HCENTER);
        g.drawString("Please switch back to", w / 2, 95, Graphics.TOP | Graphics.HCENTER);
        g.drawString("previous screen orientation", w / 2, 115, Graphics.TOP | Graphics.HCENTER);
    }

    protected final void pointerPressed(int x, int y) {
        // Exits only when both width and height differ from Constants; a change in one dimension
        // alone is ignored.
        if (this.screenWidth != Constants.width && this.screenHeight != Constants.height) {
            this.midlet.notifyDestroyed();
        }
    }

    protected final void keyPressed(int keyCode) {
        // Uses the same both-dimensions test as pointerPressed.
        if (this.screenWidth != Constants.width && this.screenHeight != Constants.height) {
            this.midlet.notifyDestroyed();
        }
    }
}
