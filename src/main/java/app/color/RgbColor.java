/*
 * Packs three 8-bit channels into one int: red in the low byte, green in bits 8–15 and blue in
 * bits 16–23; the *Of methods only delegate.
 */
package app.color;

public abstract class RgbColor {

  public static final int packRgb(int r, int g, int b) {
    return pack(r, g, b);
  }

  public static final int redOf(int rgb) {
    return red(rgb);
  }

  public static final int greenOf(int rgb) {
    return green(rgb);
  }

  public static final int blueOf(int rgb) {
    return blue(rgb);
  }

  public static final int pack(int r, int g, int b) {
    // For example, pack(0x12, 0x34, 0x56) is 0x563412, and blue() shifts it right 16 and masks to
    // get 0x56 back.
    return r | g << 8 | b << 16;
  }

  public static final int red(int rgb) {
    return rgb & 0xFF;
  }

  public static final int green(int rgb) {
    return (rgb >> 8) & 0xFF;
  }

  public static final int blue(int rgb) {
    return (rgb >> 16) & 0xFF;
  }

}
