/*
 * Plain holder for display measurements filled in by DeviceInfo.getDisplayInfo; no value is
 * computed here.
 */
package unnamed;

public class ScreenInfo {

    /**
     * Display scale factor copied from DisplayMetrics.density.
     */
    private float density;
    /**
     * Pixel size of the display as reported by the Display.
     */
    private int width;
    private int height;

    /**
     * Physical pixels per inch along each axis. The inch fields are the pixel sizes divided by
     * these.
     */
    private float xdpi;
    private float ydpi;

    /**
     * Physical size in inches, so 1080 px at 400 dpi gives 2.7.
     */
    private double widthInches;
    private double heightInches;
    /**
     * Square root of the sum of the squared width and height in inches.
     */
    private double diagonalInches;

    /**
     * The same combination applied to xdpi and ydpi.
     */
    private double diagonalDpi;

    public int getWidth() {
        return width;
    }

    public void setDiagonalDpi(double diagonalDpi) {
        this.diagonalDpi = diagonalDpi;
    }

    public void setDensity(float density) {
        this.density = density;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidthInches(double widthInches) {
        this.widthInches = widthInches;
    }

    public void setXdpi(float xdpi) {
        this.xdpi = xdpi;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getDensity() {
        return density;
    }

    public void setHeightInches(double heightInches) {
        this.heightInches = heightInches;
    }

    public void setYdpi(float ydpi) {
        this.ydpi = ydpi;
    }

    public float getXdpi() {
        return xdpi;
    }

    public void setDiagonalInches(double diagonalInches) {
        this.diagonalInches = diagonalInches;
    }

    public float getYdpi() {
        return ydpi;
    }

    public double getDiagonalDpi() {
        return diagonalDpi;
    }

    public double getWidthInches() {
        return widthInches;
    }

    public double getHeightInches() {
        return heightInches;
    }

    public double getDiagonalInches() {
        return diagonalInches;
    }
}
