/*
 * Checks SvgPathToAndroidPath.doPath against paths built by hand with android.graphics.Path. The
 * cases cover each SVG path command in absolute and relative form, reflection of control points by
 * S and T, and how numbers are split. Malformed data must raise IllegalArgumentException.
 */
package com.lansarix.polyart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import android.graphics.Path;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SvgPathToAndroidPathTest {
    /**
     * approximate returns (fraction, x, y) triples along the path within 0.1 error, compared
     * element by element within 1e-3 with the data string as message; the array length follows the
     * segments, so the same outline drawn with other segment types fails.
     */
    private static void same(Path expected, String data) {
        assertArrayEquals(data, expected.approximate(0.1f), new SvgPathToAndroidPath().doPath(data).approximate(0.1f), 1e-3f);
    }

    @Test
    public void everyCommandAbsoluteAndRelative() {
        Path square = new Path();
        square.moveTo(10, 10);
        square.lineTo(150, 10);
        square.lineTo(150, 162);
        square.lineTo(10, 162);
        square.close();
        same(square, "M10,10 L150,10 L150,162 L10,162Z");
        // Relative trace: m10 10 starts at 10,10, l140 0 reaches 150,10, l0 152 reaches 150,162,
        // and l-140 0 reaches 10,162.
        same(square, "m10 10 l140 0 l0 152 l-140 0 z");
        same(square, "M10 10H150V162H10Z");
        same(square, "m10,10h140v152h-140z");
        same(square, "M10 10 150 10 150 162 10 162z");  // M's extra pairs are lines
        same(square, "m10 10 140 0 0 152-140 0z");

        Path cubic = new Path();
        cubic.moveTo(0, 0);
        cubic.cubicTo(10, 20, 30, 20, 40, 0);
        // The previous cubic's second control 30,20 reflected about its end 40,0 gives 50,-20.
        cubic.cubicTo(50, -20, 70, -20, 80, 0); // S reflects the last control point
        same(cubic, "M0 0C10 20 30 20 40 0S70 -20 80 0");
        // From 40,0, the relative s30-20 40 0 gives control 70,-20 and end 80,0; "30-20" shows a
        // minus sign ending one number and starting the next.
        same(cubic, "m0 0c10 20 30 20 40 0s30-20 40 0");

        Path quad = new Path();
        quad.moveTo(0, 0);
        quad.quadTo(20, 40, 40, 0);
        // 20,40 reflected about 40,0 gives 60,-40; the next T then reflects 60,-40 about 80,0,
        // giving 100,40.
        quad.quadTo(60, -40, 80, 0); // T reflects the last control point
        quad.quadTo(100, 40, 90, 10);
        same(quad, "M0 0Q20 40 40 0T80 0T90 10");
        // The final relative t10,10 starts from 80,0, so it ends at 90,10.
        same(quad, "m0,0q20,40,40,0t40,0t10,10");

        Path smoothAfterLine = new Path(); // with no curve before, S and T take the current point
        smoothAfterLine.moveTo(0, 0);
        smoothAfterLine.lineTo(10, 0);
        smoothAfterLine.cubicTo(10, 0, 30, 10, 40, 0);
        smoothAfterLine.lineTo(50, 0);
        smoothAfterLine.quadTo(50, 0, 60, 10);
        same(smoothAfterLine, "M0 0L10 0S30 10 40 0L50 0T60 10");

        Path afterClose = new Path();
        afterClose.moveTo(10, 10);
        afterClose.lineTo(20, 10);
        afterClose.lineTo(20, 20);
        afterClose.close();
        afterClose.lineTo(15, 10); // relative to the subpath's start again
        // After Z the current point is 10,10, so l5 0 ends at 15,10 rather than at 25,20 measured
        // from 20,20.
        same(afterClose, "M10 10L20 10L20 20Zl5 0");
    }

    @Test
    public void numbersSplitBySignsPointsAndExponents() {
        Path path = new Path();
        path.moveTo(10, -5.5f);
        path.lineTo(5, 20);
        path.lineTo(0.5f, 0.25f);
        // "10-5.5" splits at the minus, ".5e1" is 5 and "2E1" is 20, ".5.25" splits at its second
        // point into .5 and .25, and the pair with no letter repeats L.
        same(path, "M10-5.5L.5e1,2E1 .5.25");
    }

    @Test
    public void malformedDataIsRejected() {
        // Data must begin with a move command; an arc command and a pair that lacks its y are
        // rejected too.
        assertThrows(IllegalArgumentException.class, () -> new SvgPathToAndroidPath().doPath("10 10 L20 20"));
        assertThrows(IllegalArgumentException.class, () -> new SvgPathToAndroidPath().doPath("M0 0 A5 5 0 0 1 10 10"));
        assertThrows(IllegalArgumentException.class, () -> new SvgPathToAndroidPath().doPath("M0 0 L10"));
    }
}
