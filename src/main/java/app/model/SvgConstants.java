/*
 * Holds fixed HTML and SVG text fragments that make up an animated stroke-order page. The page is
 * head and style, a 109 by 109 view box with dashed centre guides, then a group of stroke paths,
 * and the closing tags. Each stroke is written as OO, its path data, PP, a start delay in seconds,
 * and QQ. The style gives every path a dash length of 200 that animates to zero over 0.8 s.
 */
package app.model;

/**
 * The shared pieces of a stroke-order page. A Sheet9 WKS page holds only its strokes between
 * two-letter tokens, and StrokePracticeActivity puts these fragments in their place, e.g.
 * AABBCCDDEEFFOOM15 54 L94 54PP0.0QQIIGGMMNN. No fragment holds a token, '$' or '\'.
 */
public class SvgConstants {
    public static final String AA = "<!doctype html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">";
    public static final String BB = "<style>body{margin:0}svg{width:100%;height:100%}.g{stroke:#ddd;stroke-width:0.5;stroke-dasharray:2,2}"
            + ".s path{fill:none;stroke:#333;stroke-width:5;stroke-linecap:round;stroke-linejoin:round;stroke-dasharray:200;stroke-dashoffset:200;"
            + "animation:draw 0.8s linear forwards}@keyframes draw{to{stroke-dashoffset:0}}</style>";
    public static final String CC = "</head><body>";
    public static final String DD = "<svg viewBox=\"0 0 109 109\">";
    // The dashed guide lines through the middle of the box.
    public static final String EE = "<line class=\"g\" x1=\"54.5\" y1=\"0\" x2=\"54.5\" y2=\"109\"/><line class=\"g\" x1=\"0\" y1=\"54.5\" x2=\"109\" y2=\"54.5\"/>";
    /**
     * Opens the group whose paths the .s rules style and animate; II must close it before GG
     * closes the svg.
     */
    public static final String FF = "<g class=\"s\">";
    public static final String II = "</g>";
    public static final String GG = "</svg>";
    public static final String MM = "</body>";
    public static final String NN = "</html>";
    // One stroke: OO, its path data, PP, the second its drawing starts at, QQ.
    public static final String OO = "<path d=\"";
    public static final String PP = "\" style=\"animation-delay:";
    public static final String QQ = "s\"/>";
}
