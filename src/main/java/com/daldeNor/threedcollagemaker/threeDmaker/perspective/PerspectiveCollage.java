/*
 * Fits photos into the tilted four-cornered slots of collage templates by warping each photo with
 * a 4 x 4 bitmap mesh. Each public entry point switches on a template resource id, scales that
 * slot's corner positions from a 1080-wide reference frame to the current screen, and passes the
 * photo and corners to one of two warps. warpWithOffset draws the photo straight onto the slot
 * inside a fixed-size cell, while perspectiveTransform keeps the photo's own size and borrows only
 * the slot's edge directions. Both first stretch the photo through scaleToSize and then spread 25
 * mesh vertices over the quad with buildMesh. The static fields quadCoords, photoBitmaps and
 * referenceHeight are rewritten on every public call.
 */
package com.daldeNor.threedcollagemaker.threeDmaker.perspective;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.Log;

import com.daldeNor.threedcollagemaker.R;
import com.daldeNor.threedcollagemaker.threeDmaker.MainActivity;

 /**
  * All members are static. Every public method reads screenWidth, screenHeight and aspectRatio
  * from MainActivity's static fields, and those values scale every template coordinate.
  */
 public class PerspectiveCollage {
    /**
     * Divisor for every template x value: a value v becomes screenWidth * v / referenceWidth, so
     * template x positions are read as pixels of a 1080-wide frame. No shown code reassigns it.
     */
    private static int referenceWidth = 1080; // Default width.
    /**
     * Divisor for template y values. Each public warp method overwrites it with referenceWidth /
     * aspectRatio, truncated to int, before building any quad. The 1920 here is therefore only
     * seen by code that reads it before the first such call.
     */
    private static int referenceHeight = 1920; // Default height.

    /**
     * Midpoint of two values. buildMesh uses it for the x half of every subdivision point.
     */
    private static float average(float a, float b) {
        return (a + b) / 2;
    }

    /**
     * Same arithmetic as average. buildMesh uses it for the y half of each midpoint.
     */
    private static float averageY(float a, float b) {
        return (a + b) / 2;
    }

    /**
     * Y of the point reached by walking length units from y0 in direction angle, in radians.
     * Screen y grows downward, so a positive angle moves the point down. Example: y0 0, length 100
     * and angle π/6 give 50.
     */
    private static float projectY(float y0, float length, double angle) {
        return (float) (y0 + length * Math.sin(angle));
    }

    /**
     * X counterpart of projectY. With x0 0, length 100 and angle π/3 the result is 50; with angle
     * 0 it is x0 + length.
     */
    private static float projectX(float x0, float length, double angle) {
        return (float) (x0 + length * Math.cos(angle));
    }

    /**
     * Direction from start to end in radians, taken from Math.atan2, so it lies between -π and π.
     * Because y points down, an edge that descends to the right gives a small positive angle and
     * one that rises gives a negative angle. A straight-down edge gives π/2, and identical start
     * and end points give 0.
     */
    private static float angleBetween(float startX, float startY, float endX, float endY) {
        return (float) Math.atan2(endY - startY, endX - startX);
    }

    /**
     * Corners of the slot being warped, as eight floats: x, y pairs for top-left, top-right,
     * bottom-left and bottom-right. Each case assigns a new array before calling a warp, so after
     * a call it holds the last slot processed.
     */
    private static float[] quadCoords;
    /**
     * Result array of the multi-photo methods. Each such call replaces it with a new array before
     * filling it, so arrays returned by earlier calls keep their contents.
     */
    private static Bitmap[] photoBitmaps;

    /**
     * Warps one photo into the single slot of the given template. With fitToCell true the quad
     * is drawn at its screen position inside a bitmapWidth x bitmapHeight output; with false the
     * output is photo-sized and shaped by the slot's edge directions.
     */
    public static Bitmap warpToTemplate(int drawable, Bitmap bitmap, int bitmapWidth, int bitmapHeight, boolean fitToCell) {
        // Stays null when the resource id matches none of the eleven cases, and the method then
        // returns null.
        Bitmap returnBitmap = null;
        // Template y values are read against a frame 1080 wide and 1080 / aspectRatio high. An
        // aspect ratio of 0.5625 gives 1920 and 0.75 gives 1440. The cast truncates, so 1080 / 0.7
        // = 1542.857... becomes 1542.
        referenceHeight = (int) (referenceWidth / MainActivity.aspectRatio);
        // Each case builds the eight-float quad for its one slot and warps bitmap with it. Only
        // the quad values differ between cases.
        switch (drawable) {
            case R.drawable.pf_1_1:
                // Each x is screenWidth times its share of 1080, and each y is screenHeight times
                // its share of referenceHeight. On a 720 x 1280 screen with aspectRatio 0.5625, so
                // referenceHeight 1920, the first corner becomes (279.33, 164.0). The pairs follow
                // the same corner order as the labelled cases below.
                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (419.0 / referenceWidth)), (float) (MainActivity.screenHeight * (246.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (923.0 / referenceWidth)), (float) (MainActivity.screenHeight * (407.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (114.0 / referenceWidth)), (float) (MainActivity.screenHeight * (557.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (705.0 / referenceWidth)), (float) (MainActivity.screenHeight * (795.0 / referenceHeight))};
                // For a positive screen size, scaling keeps the order of any two reference values,
                // so the corner comparisons in perspectiveTransform can be read off the template
                // numbers. This quad triggers the rightward shift (x1 419 > x3 114) and the height
                // growth (y4 795 > y3 557). It skips the downward shift (246 < 407) and leaves
                // width growth to the bottom-right overflow check.
                returnBitmap = fitToCell ? warpWithOffset(bitmap, quadCoords, bitmapWidth, bitmapHeight) : perspectiveTransform(bitmap, quadCoords);
                break;

            // In perspectiveTransform this slot takes the downward shift (y1 336 > y2 303) and the
            // width growth (x4 762 > x2 695). It takes neither the rightward shift (321 < 387) nor
            // the height growth (670 < 742).
            case R.drawable.pf_1_2:
                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (321.0 / referenceWidth)), (float) (MainActivity.screenHeight * (336.0 / referenceHeight)),  // top-left
                        (float) (MainActivity.screenWidth * (695.0 / referenceWidth)), (float) (MainActivity.screenHeight * (303.0 / referenceHeight)), // top-right
                        (float) (MainActivity.screenWidth * (387.0 / referenceWidth)), (float) (MainActivity.screenHeight * (742.0 / referenceHeight)), // bottom-left
                        (float) (MainActivity.screenWidth * (762.0 / referenceWidth)), (float) (MainActivity.screenHeight * (670.0 / referenceHeight))  // bottom-right
                };
                returnBitmap = fitToCell ? warpWithOffset(bitmap, quadCoords, bitmapWidth, bitmapHeight) : perspectiveTransform(bitmap, quadCoords);
                break;

            // Same branch pattern as pf_1_2. The top edge rises (328 to 306), so the quad is
            // shifted down, and the bottom-right lies right of the top-right (871 > 799), so the
            // width grows. The other two tests fail.
            case R.drawable.pf_1_3:
                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (365.0 / referenceWidth)), (float) (MainActivity.screenHeight * (328.0 / referenceHeight)),  // top-left
                        (float) (MainActivity.screenWidth * (799.0 / referenceWidth)), (float) (MainActivity.screenHeight * (306.0 / referenceHeight)), // top-right
                        (float) (MainActivity.screenWidth * (417.0 / referenceWidth)), (float) (MainActivity.screenHeight * (665.0 / referenceHeight)), // bottom-left
                        (float) (MainActivity.screenWidth * (871.0 / referenceWidth)), (float) (MainActivity.screenHeight * (602.0 / referenceHeight))  // bottom-right
                };
                returnBitmap = fitToCell ? warpWithOffset(bitmap, quadCoords, bitmapWidth, bitmapHeight) : perspectiveTransform(bitmap, quadCoords);
                break;

            // The top edge climbs steeply (415 to 139), so projectedTopRightY is strongly
            // negative. The height therefore grows by the photo width times the sine of that
            // climb. The width also grows (1048 > 595). No rightward shift occurs (46 < 465).
            case R.drawable.pf_1_4:
                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (46.0 / referenceWidth)), (float) (MainActivity.screenHeight * (415.0 / referenceHeight)),  // top-left
                        (float) (MainActivity.screenWidth * (595.0 / referenceWidth)), (float) (MainActivity.screenHeight * (139.0 / referenceHeight)), // top-right
                        (float) (MainActivity.screenWidth * (465.0 / referenceWidth)), (float) (MainActivity.screenHeight * (930.0 / referenceHeight)), // bottom-left
                        (float) (MainActivity.screenWidth * (1048.0 / referenceWidth)), (float) (MainActivity.screenHeight * (515.0 / referenceHeight))  // bottom-right
                };
                returnBitmap = fitToCell ? warpWithOffset(bitmap, quadCoords, bitmapWidth, bitmapHeight) : perspectiveTransform(bitmap, quadCoords);
                break;

            // Only the horizontal branches apply here. Bottom-left lies left of top-left (484 <
            // 491), so the quad is shifted right, and bottom-right lies right of top-right (942 >
            // 934). The top edge descends (67 to 174) and the bottom edge rises (1009 to 956), so
            // neither vertical branch fires.
            case R.drawable.pf_1_5:
                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (491.0 / referenceWidth)), (float) (MainActivity.screenHeight * (67.0 / referenceHeight)),  // top-left
                        (float) (MainActivity.screenWidth * (934.0 / referenceWidth)), (float) (MainActivity.screenHeight * (174.0 / referenceHeight)), // top-right
                        (float) (MainActivity.screenWidth * (484.0 / referenceWidth)), (float) (MainActivity.screenHeight * (1009.0 / referenceHeight)), // bottom-left
                        (float) (MainActivity.screenWidth * (942.0 / referenceWidth)), (float) (MainActivity.screenHeight * (956.0 / referenceHeight))  // bottom-right
                };
                returnBitmap = fitToCell ? warpWithOffset(bitmap, quadCoords, bitmapWidth, bitmapHeight) : perspectiveTransform(bitmap, quadCoords);
                break;

            // Three of the four tests pass: downward shift (288 > 270), rightward shift (532 >
            // 523) and height growth (888 > 861). The width test fails by one unit (978 < 979), so
            // only the bottom-right overflow check can widen this output.
            case R.drawable.pf_1_6:
                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (532.0 / referenceWidth)), (float) (MainActivity.screenHeight * (288.0 / referenceHeight)),  // top-left
                        (float) (MainActivity.screenWidth * (979.0 / referenceWidth)), (float) (MainActivity.screenHeight * (270.0 / referenceHeight)), // top-right
                        (float) (MainActivity.screenWidth * (523.0 / referenceWidth)), (float) (MainActivity.screenHeight * (861.0 / referenceHeight)), // bottom-left
                        (float) (MainActivity.screenWidth * (978.0 / referenceWidth)), (float) (MainActivity.screenHeight * (888.0 / referenceHeight))  // bottom-right
                };
                returnBitmap = fitToCell ? warpWithOffset(bitmap, quadCoords, bitmapWidth, bitmapHeight) : perspectiveTransform(bitmap, quadCoords);
                break;

            // Top and bottom edges are level (200/200 and 599/599), so topLineAngle and
            // bottomLineAngle are 0 and no vertical adjustment happens. Only x4 766 > x2 764 adds
            // width.
            case R.drawable.pf_1_7:
                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (475.0 / referenceWidth)), (float) (MainActivity.screenHeight * (200.0 / referenceHeight)),  // top-left
                        (float) (MainActivity.screenWidth * (764.0 / referenceWidth)), (float) (MainActivity.screenHeight * (200.0 / referenceHeight)), // top-right
                        (float) (MainActivity.screenWidth * (477.0 / referenceWidth)), (float) (MainActivity.screenHeight * (599.0 / referenceHeight)), // bottom-left
                        (float) (MainActivity.screenWidth * (766.0 / referenceWidth)), (float) (MainActivity.screenHeight * (599.0 / referenceHeight))  // bottom-right
                };
                returnBitmap = fitToCell ? warpWithOffset(bitmap, quadCoords, bitmapWidth, bitmapHeight) : perspectiveTransform(bitmap, quadCoords);
                break;

            // No shift happens, because 36 < 39 and 257 < 259. The bottom edge is level (598/598),
            // so the height stays. x4 656 > x2 650 adds the projected width difference.
            case R.drawable.pf_1_8:
                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (257.0 / referenceWidth)), (float) (MainActivity.screenHeight * (36.0 / referenceHeight)),  // top-left
                        (float) (MainActivity.screenWidth * (650.0 / referenceWidth)), (float) (MainActivity.screenHeight * (39.0 / referenceHeight)), // top-right
                        (float) (MainActivity.screenWidth * (259.0 / referenceWidth)), (float) (MainActivity.screenHeight * (598.0 / referenceHeight)), // bottom-left
                        (float) (MainActivity.screenWidth * (656.0 / referenceWidth)), (float) (MainActivity.screenHeight * (598.0 / referenceHeight))  // bottom-right
                };
                returnBitmap = fitToCell ? warpWithOffset(bitmap, quadCoords, bitmapWidth, bitmapHeight) : perspectiveTransform(bitmap, quadCoords);
                break;

            // No shift happens (198 < 285 and 84 < 129). The bottom edge descends to the right
            // (676 to 849), so the height grows, and the bottom-right lies far right of the
            // top-right (967 > 658), so the width grows.
            case R.drawable.pf_1_9:
                quadCoords = new float[]{
                        (float)(MainActivity.screenWidth*(84.0/referenceWidth)), (float)(MainActivity.screenHeight*(198.0/referenceHeight)),  // top-left
                        (float)(MainActivity.screenWidth*(658.0/referenceWidth)), (float)(MainActivity.screenHeight*(285.0/referenceHeight)), // top-right
                        (float)(MainActivity.screenWidth*(129.0/referenceWidth)), (float)(MainActivity.screenHeight*(676.0/referenceHeight)), // bottom-left
                        (float)(MainActivity.screenWidth*(967.0/referenceWidth)), (float)(MainActivity.screenHeight*(849.0/referenceHeight))  // bottom-right
                };
                returnBitmap = fitToCell ? warpWithOffset(bitmap, quadCoords, bitmapWidth, bitmapHeight) : perspectiveTransform(bitmap, quadCoords);
                break;

            // Only the width test passes (705 > 677). The top edge descends slightly, the left
            // edge leans right and the bottom edge rises, so no shift or height growth occurs.
            case R.drawable.pf_1_10:
                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (273.0 / referenceWidth)), (float) (MainActivity.screenHeight * (435.0 / referenceHeight)),  // top-left
                        (float) (MainActivity.screenWidth * (677.0 / referenceWidth)), (float) (MainActivity.screenHeight * (441.0 / referenceHeight)), // top-right
                        (float) (MainActivity.screenWidth * (295.0 / referenceWidth)), (float) (MainActivity.screenHeight * (1048.0 / referenceHeight)), // bottom-left
                        (float) (MainActivity.screenWidth * (705.0 / referenceWidth)), (float) (MainActivity.screenHeight * (1005.0 / referenceHeight))  // bottom-right
                };
                returnBitmap = fitToCell ? warpWithOffset(bitmap, quadCoords, bitmapWidth, bitmapHeight) : perspectiveTransform(bitmap, quadCoords);
                break;

            // An axis-aligned rectangle, so the edge angles are 0, π/2 and 0. In
            // perspectiveTransform the photo keeps its size and is drawn essentially unwarped.
            // With fitToCell it fills the scaled region between reference points (20, 20) and
            // (1060, 1015).
            case R.drawable.pf_1_11:
                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (20.0 / referenceWidth)), (float) (MainActivity.screenHeight * (20.0 / referenceHeight)),  // top-left
                        (float) (MainActivity.screenWidth * (1060.0 / referenceWidth)), (float) (MainActivity.screenHeight * (20.0 / referenceHeight)), // top-right
                        (float) (MainActivity.screenWidth * (20.0 / referenceWidth)), (float) (MainActivity.screenHeight * (1015.0 / referenceHeight)), // bottom-left
                        (float) (MainActivity.screenWidth * (1060.0 / referenceWidth)), (float) (MainActivity.screenHeight * (1015.0 / referenceHeight))  // bottom-right
                };
                returnBitmap = fitToCell ? warpWithOffset(bitmap, quadCoords, bitmapWidth, bitmapHeight) : perspectiveTransform(bitmap, quadCoords);
                break;
        }
        // Either a bitmap from the chosen warp or null for an unknown id.
        return returnBitmap;
    }

    /**
     * Stretches the source to exactly widthSize x heightSize, ignoring its aspect ratio: the null
     * source rect takes the whole bitmap and the RectF covers the whole new ARGB_8888 bitmap. The
     * stretched copy is passed through BitmapBlender.blend and that result is returned. Both sizes
     * must be positive, because Bitmap.createBitmap rejects zero or negative sizes. Example: a 400
     * x 300 photo scaled to 200 x 200 is halved horizontally and reduced by a third vertically.
     */
    public static Bitmap scaleToSize(Bitmap originalBitmap, int widthSize, int heightSize) {
        Bitmap bitmap = Bitmap.createBitmap(widthSize, heightSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(originalBitmap, null, new RectF(0, 0, widthSize, heightSize), null);
        return BitmapBlender.blend(bitmap);
    }

    /**
     * Lays the photo's width along the slot's top edge direction, its height along the left edge
     * direction and its width again along the bottom edge direction. Side lengths therefore come
     * from the photo and only angles come from the slot. Only angles and corner comparisons are
     * read, so subtracting one offset from every x, or from every y, of quadCoords leaves the
     * result unchanged. The quad is moved down or right when its top-right or bottom-left would
     * fall before the origin, the output is sized to hold it, and the photo is drawn through a
     * mesh over it.
     */
    private static Bitmap perspectiveTransform(Bitmap originalBitmap, float[] quadCoords) {
        Log.i("testing", "In perspective");
        int bitmapWidth = originalBitmap.getWidth();
        int bitmapHeight = originalBitmap.getHeight();
        // Same-size copy from scaleToSize, so the photo passes through BitmapBlender.blend before
        // warping. Its width and height equal bitmapWidth and bitmapHeight.
        Bitmap bitmap = scaleToSize(originalBitmap, bitmapWidth, bitmapHeight);

        // quadCoords needs at least eight entries, in the order top-left, top-right, bottom-left,
        // bottom-right.
        float x1 = quadCoords[0];
        float y1 = quadCoords[1];
        float x2 = quadCoords[2];
        float y2 = quadCoords[3];
        float x3 = quadCoords[4];
        float y3 = quadCoords[5];
        float x4 = quadCoords[6];
        float y4 = quadCoords[7];

        // With a level top edge topLineAngle is 0. With a vertical left edge leftLineAngle is π/2.
        float topLineAngle = angleBetween(x1, y1, x2, y2);
        float leftLineAngle = angleBetween(x1, y1, x3, y3);
        // The right edge is not measured; it follows from the projected top-right and
        // bottom-right corners.
        float bottomLineAngle = angleBetween(x3, y3, x4, y4);

        // These equal bitmapWidth and bitmapHeight, because scaleToSize was asked for the same
        // size. They are floats so the projections below stay in floating point.
        float bitmapOriginalWidth = bitmap.getWidth();
        float bitmapOriginalHeight = bitmap.getHeight();

        // Top-left is pinned at (0, 0) and a top edge as long as the photo width is laid along
        // topLineAngle. Example: width 400 and a level top edge give (400, 0).
        float projectedTopRightX = projectX(0, bitmapOriginalWidth, topLineAngle);
        float projectedTopRightY = projectY(0, bitmapOriginalWidth, topLineAngle);

        // The left edge, as long as the photo height, hangs from (0, 0) along leftLineAngle.
        // Height 300 on a vertical edge gives about (0, 300); the x differs from 0 only by the
        // rounding of cos(π/2).
        float projectedBottomLeftX = projectX(0, bitmapOriginalHeight, leftLineAngle);
        float projectedBottomLeftY = projectY(0, bitmapOriginalHeight, leftLineAngle);

        // Bottom-right is found by walking the photo width from bottom-left along the bottom edge
        // direction, not from top-right. With a level bottom edge and the values above it lands at
        // (400, 300), which gives an unwarped rectangle.
        float projectedBottomRightX = projectX(projectedBottomLeftX, bitmapOriginalWidth, bottomLineAngle);
        float projectedBottomRightY = projectY(projectedBottomLeftY, bitmapOriginalWidth, bottomLineAngle);

        // Defaults for the no-shift case: the output is as tall as the photo, top-left sits at y 0
        // and top-right keeps its projected y.
        int finalBitmapHeight = bitmapHeight;
        float finalTopLeftY = 0;
        float finalTopRightY = projectedTopRightY;

        // Shift everything down when the top edge rises to the right
        if (y1 > y2) {
            // y1 > y2 means topLineAngle is negative, so projectedTopRightY is below zero. Adding
            // difference = -projectedTopRightY to every y moves top-right to y 0 and grows the
            // height by the same amount. Example: width 400 and a top edge at -45 degrees give
            // projectedTopRightY ≈ -282.8. The height 300 becomes (int) 582.8 = 582, and top-left
            // moves down to y 282.8.
            finalBitmapHeight = (int) (bitmapHeight - projectedTopRightY);
            float difference = 0 - projectedTopRightY;
            finalTopLeftY = difference;
            finalTopRightY = projectedTopRightY + difference;
            projectedBottomLeftY = projectedBottomLeftY + difference;
            projectedBottomRightY = projectedBottomRightY + difference;
        }

        // Horizontal defaults, mirroring the vertical ones: the output is as wide as the photo and
        // top-left sits at x 0.
        int finalBitmapWidth = bitmapWidth;
        float finalTopLeftX = 0;
        float finalBottomLeftX = projectedBottomLeftX;
        // Shift everything right when the left edge leans to the left
        if (x1 > x3) {
            // x1 > x3 means cos(leftLineAngle) is negative, so projectedBottomLeftX is below zero.
            // Adding its negation to each x moves bottom-left to x 0, moves the other three
            // corners right by the same amount and widens the output to match. Example: height 300
            // on a left edge at 120 degrees gives projectedBottomLeftX = 300 · cos(120°) = -150,
            // so a 400-wide photo yields width 550.
            finalBitmapWidth = (int) (bitmapWidth - projectedBottomLeftX);
            float difference = 0 - projectedBottomLeftX;
            finalTopLeftX = difference;
            finalBottomLeftX = projectedBottomLeftX + difference;
            projectedTopRightX += difference;
            projectedBottomRightX += difference;
        }

        // When the bottom edge descends to the right, the height grows by how far bottom-right
        // drops below bottom-left. The += on an int truncates the float sum, so 300 + 40.7 stores
        // 340.
        if (y4 > y3)
            finalBitmapHeight += projectedBottomRightY - projectedBottomLeftY;
        // The test reads the template corners x4 and x2, while the amount added comes from the
        // projected corners. The shift block above moved both projected x values by the same
        // amount, so their difference is unchanged by it. A left edge leaning right can still push
        // bottom-right past the width, so the width then grows to reach it.
        if (x4 > x2)
            finalBitmapWidth += projectedBottomRightX - projectedTopRightX;
        else if (projectedBottomRightX > finalBitmapWidth)
            finalBitmapWidth = (int) Math.ceil(projectedBottomRightX);

        // Final corners in the order buildMesh expects. With no shift, top-left is (0, 0) and the
        // other three keep their projected positions.
        float[] meshCoords = new float[]{
                finalTopLeftX, finalTopLeftY,
                projectedTopRightX, finalTopRightY,
                finalBottomLeftX, projectedBottomLeftY,
                projectedBottomRightX, projectedBottomRightY
        };

        // Sized from finalBitmapWidth and finalBitmapHeight, which must both end up positive for
        // createBitmap. Any part of the mesh that falls outside this size is clipped by the
        // canvas.
        Bitmap outBitmap = Bitmap.createBitmap(finalBitmapWidth, finalBitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outBitmap);
        // A 4 x 4 mesh needs (4 + 1) x (4 + 1) = 25 vertices, the 50 floats buildMesh returns.
        // drawBitmapMesh splits the bitmap into an even 4 x 4 grid and stretches each grid cell
        // onto the matching mesh cell. The zero offsets and null colors and paint leave that
        // mapping unmodified.
        canvas.drawBitmapMesh(bitmap, 4, 4, buildMesh(meshCoords), 0, null, 0, null);
        Log.i("testing", "ffdddddddBitmap " + (outBitmap == null));
        return outBitmap;
    }

    /**
     * Stretches the photo to bitmapWidth x bitmapHeight, then draws that copy onto a new bitmap of
     * the same size, with its texture grid pinned to the quad through buildMesh. The whole photo
     * thus lands inside the quad at the quad's own position, and any quad parts beyond the output
     * edges are clipped. Apart from passing through BitmapBlender.blend, the first stretch only
     * changes how many source pixels feed the mesh, because drawBitmapMesh spreads the whole
     * source over the vertices whatever its size.
     */
    private static Bitmap warpWithOffset(Bitmap originalBitmap, float[] coordinates, int bitmapWidth, int bitmapHeight) {
        Bitmap bitmap = scaleToSize(originalBitmap, bitmapWidth, bitmapHeight);
        Bitmap outBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outBitmap);
        canvas.drawBitmapMesh(bitmap, 4, 4, buildMesh(coordinates), 0, null, 0, null);
        return outBitmap;
    }

    // Builds the 5x5 vertex grid for a 4x4 mesh by midpoint subdivision of the quad
    private static float[] buildMesh(float[] coordinates) {
        // coordinates needs at least eight floats, in the order top-left, top-right, bottom-left,
        // bottom-right. Repeated halving produces the quad's bilinear interpolation at fractions
        // 0, 1/4, 1/2, 3/4 and 1 along both directions.
        float x1 = coordinates[0];
        float y1 = coordinates[1];
        float x2 = coordinates[2];
        float y2 = coordinates[3];
        float x3 = coordinates[4];
        float y3 = coordinates[5];
        float x4 = coordinates[6];
        float y4 = coordinates[7];

        // Top edge from top-left to top-right: x5 at the middle, then x6 and x7 at one and three
        // quarters.
        float x5 = average(x1, x2);
        float y5 = averageY(y1, y2);

        float x6 = average(x1, x5);
        float y6 = averageY(y1, y5);

        float x7 = average(x5, x2);
        float y7 = averageY(y5, y2);

        // Left edge from top-left to bottom-left: x8 at the middle, x9 at one quarter and x10 at
        // three quarters.
        float x8 = average(x1, x3);
        float y8 = averageY(y1, y3);

        float x9 = average(x1, x8);
        float y9 = averageY(y1, y8);

        float x10 = average(x8, x3);
        float y10 = averageY(y8, y3);

        // Right edge from top-right to bottom-right, in the same pattern: x11 at the middle, x12
        // and x13 at the quarters.
        float x11 = average(x2, x4);
        float y11 = averageY(y2, y4);

        float x12 = average(x2, x11);
        float y12 = averageY(y2, y11);

        float x13 = average(x11, x4);
        float y13 = averageY(y11, y4);

        // Bottom edge from bottom-left to bottom-right: x14 at the middle, x15 and x16 at the
        // quarters.
        float x14 = average(x3, x4);
        float y14 = averageY(y3, y4);

        float x15 = average(x3, x14);
        float y15 = averageY(y3, y14);

        float x16 = average(x14, x4);
        float y16 = averageY(y14, y4);

        // x17 is the quad's centre, the midpoint between the left and right edge midpoints. x18
        // and x19 then split that middle row at its quarters.
        float x17 = average(x8, x11);
        float y17 = averageY(y8, y11);

        float x18 = average(x8, x17);
        float y18 = averageY(y8, y17);

        float x19 = average(x17, x11);
        float y19 = averageY(y17, y11);

        // Rows one and three are found by taking the midpoint between a top-edge point and the
        // middle-row point below it (x20, x22, x24), or between a middle-row point and the
        // bottom-edge point below it (x21, x23, x25). Example with corners (0,0), (8,0), (0,8),
        // (12,8): x6 = 2 and x18 = 2.5, so x20 = 2.25 at y 2. Bilinear interpolation at one
        // quarter in each direction gives the same point.
        float x20 = average(x6, x18);
        float y20 = averageY(y6, y18);

        float x21 = average(x18, x15);
        float y21 = averageY(y18, y15);

        float x22 = average(x5, x17);
        float y22 = averageY(y5, y17);

        float x23 = average(x17, x14);
        float y23 = averageY(y17, y14);

        float x24 = average(x7, x19);
        float y24 = averageY(y7, y19);

        float x25 = average(x19, x16);
        float y25 = averageY(y19, y16);

        // Rows run top to bottom and each row runs left to right, the vertex order drawBitmapMesh
        // expects. Row 0 is the top edge, row 2 the middle row and row 4 the bottom edge.
        return new float[]{
                x1, y1, x6, y6, x5, y5, x7, y7, x2, y2,
                x9, y9, x20, y20, x22, y22, x24, y24, x12, y12,
                x8, y8, x18, y18, x17, y17, x19, y19, x11, y11,
                x10, y10, x21, y21, x23, y23, x25, y25, x13, y13,
                x3, y3, x15, y15, x14, y14, x16, y16, x4, y4
        };
    }

    /**
     * Warps three photos into the slots of a three-slot template and returns them in slot order.
     * In fitToCell mode, each later slot's screen corners are moved into its own cell's
     * coordinates by subtracting the size of cells placed before it, and each output gets that
     * cell's width and height. In the other mode these offsets have no effect, because
     * perspectiveTransform reads only edge angles and corner order. bitmap needs at least three
     * entries.
     */
    public static Bitmap[] warpThreePhotos(int template, Bitmap[] bitmap, int bmpWidth, int bmpHeight, int bmpWidthLeft, int bmpWidthMiddle, int bmpWidthRight, int bmpHeightLeft, int bmpHeightMiddle, int bmpHeightRight, boolean fitToCell) {
        // Same reference-height refresh as in warpToTemplate. It has to run before the quads below
        // divide by referenceHeight.
        referenceHeight = (int) (referenceWidth / MainActivity.aspectRatio);
        // A new array on each call, so a template id that matches no case returns three nulls.
        photoBitmaps = new Bitmap[3];
        switch (template) {
            // Three cells side by side. The middle slot's x values drop bmpWidthLeft and the right
            // slot's drop bmpWidthLeft + bmpWidthMiddle, while y stays in screen terms and every
            // cell is bmpHeight tall. Example on a 1080-wide screen with bmpWidthLeft 300: the
            // middle slot's top-left x 426 becomes 126.
            case R.drawable.pf_3_1:
                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (136.0 / referenceWidth)), (float) (MainActivity.screenHeight * (347.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (310.0 / referenceWidth)), (float) (MainActivity.screenHeight * (400.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (115.0 / referenceWidth)), (float) (MainActivity.screenHeight * (639.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (301.0 / referenceWidth)), (float) (MainActivity.screenHeight * (654.0 / referenceHeight))
                };
                if (fitToCell)
                    photoBitmaps[0] = warpWithOffset(bitmap[0], quadCoords, bmpWidthLeft, bmpHeight);
                else
                    photoBitmaps[0] = perspectiveTransform(bitmap[0], quadCoords);

                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth *( 426.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (404.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (650.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (416.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (422.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (655.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (656.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (661.0 / referenceHeight))
                };
                if (fitToCell)
                    photoBitmaps[1] = warpWithOffset(bitmap[1], quadCoords, bmpWidthMiddle, bmpHeight);
                else
                    photoBitmaps[1] = perspectiveTransform(bitmap[1], quadCoords);

                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (764.0 / referenceWidth)) - (bmpWidthLeft + bmpWidthMiddle), (float) (MainActivity.screenHeight * (403.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (964.0 / referenceWidth)) - (bmpWidthLeft + bmpWidthMiddle), (float) (MainActivity.screenHeight * (355.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (773.0 / referenceWidth)) - (bmpWidthLeft + bmpWidthMiddle), (float) (MainActivity.screenHeight * (655.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (988.0 / referenceWidth)) - (bmpWidthLeft + bmpWidthMiddle), (float) (MainActivity.screenHeight * (639.0 / referenceHeight))
                };
                if (fitToCell)
                    photoBitmaps[2] = warpWithOffset(bitmap[2], quadCoords, bmpWidthRight, bmpHeight);
                else
                    photoBitmaps[2] = perspectiveTransform(bitmap[2], quadCoords);
                break;

            // Same side-by-side layout as pf_3_1. The left slot's top edge rises (501 to 325)
            // while its left edge leans right (48 to 226), so perspectiveTransform shifts that
            // quad down but not right.
            case R.drawable.pf_3_10:
                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (48.0 / referenceWidth)), (float) (MainActivity.screenHeight * (501.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (233.0 / referenceWidth)), (float) (MainActivity.screenHeight * (325.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (226.0 / referenceWidth)), (float) (MainActivity.screenHeight * (688.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (410.0 / referenceWidth)), (float) (MainActivity.screenHeight * (507.0 / referenceHeight))
                };
                if (fitToCell)
                    photoBitmaps[0] = warpWithOffset(bitmap[0], quadCoords, bmpWidthLeft, bmpHeight);
                else
                    photoBitmaps[0] = perspectiveTransform(bitmap[0], quadCoords);

                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (413.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (509.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (576.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (345.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (578.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (669.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (735.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (507.0 / referenceHeight))
                };
                if (fitToCell)
                    photoBitmaps[1] = warpWithOffset(bitmap[1], quadCoords, bmpWidthMiddle, bmpHeight);
                else
                    photoBitmaps[1] = perspectiveTransform(bitmap[1], quadCoords);

                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (729.0 / referenceWidth)) - (bmpWidthLeft + bmpWidthMiddle), (float) (MainActivity.screenHeight * (509.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (867.0 / referenceWidth)) - (bmpWidthLeft + bmpWidthMiddle), (float) (MainActivity.screenHeight * (375.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (859.0 / referenceWidth)) - (bmpWidthLeft + bmpWidthMiddle), (float) (MainActivity.screenHeight * (641.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (1000.0 / referenceWidth)) - (bmpWidthLeft + bmpWidthMiddle), (float) (MainActivity.screenHeight * (508.0 / referenceHeight))
                };
                if (fitToCell)
                    photoBitmaps[2] = warpWithOffset(bitmap[2], quadCoords, bmpWidthRight, bmpHeight);
                else
                    photoBitmaps[2] = perspectiveTransform(bitmap[2], quadCoords);
                break;

            // Cells stacked vertically. The second slot's y values drop bmpHeightLeft and the
            // third's drop bmpHeightLeft + bmpHeightMiddle, x stays in screen terms, and each cell
            // uses its own width and height. Example with screenHeight 1920, aspectRatio 0.5625
            // and bmpHeightLeft 200: the second slot's top y 227 becomes 27.
            case R.drawable.pf_3_2:
                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (370.0 / referenceWidth)), (float) (MainActivity.screenHeight * (9.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (531.0 / referenceWidth)), (float) (MainActivity.screenHeight * (93.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (370.0 / referenceWidth)), (float) (MainActivity.screenHeight * (160.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (527.0 / referenceWidth)), (float) (MainActivity.screenHeight * (226.0 / referenceHeight))
                };
                if (fitToCell)
                    photoBitmaps[0] = warpWithOffset(bitmap[0], quadCoords, bmpWidthLeft, bmpHeightLeft);
                else
                    photoBitmaps[0] = perspectiveTransform(bitmap[0], quadCoords);

                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (497.0 / referenceWidth)), (float) (MainActivity.screenHeight * (227.0 / referenceHeight) - bmpHeightLeft),
                        (float) (MainActivity.screenWidth * (756.0 / referenceWidth)), (float) (MainActivity.screenHeight * (339.0 / referenceHeight) - bmpHeightLeft),
                        (float) (MainActivity.screenWidth * (499.0 / referenceWidth)), (float) (MainActivity.screenHeight * (515.0 / referenceHeight) - bmpHeightLeft),
                        (float) (MainActivity.screenWidth * (766.0 / referenceWidth)), (float) (MainActivity.screenHeight * (592.0 / referenceHeight) - bmpHeightLeft)
                };
                if (fitToCell)
                    photoBitmaps[1] = warpWithOffset(bitmap[1], quadCoords, bmpWidthMiddle, bmpHeightMiddle);
                else
                    photoBitmaps[1] = perspectiveTransform(bitmap[1], quadCoords);

                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (699.0 / referenceWidth)), (float) (MainActivity.screenHeight * (581.0 / referenceHeight) - (bmpHeightLeft + bmpHeightMiddle)),
                        (float) (MainActivity.screenWidth * (847.0 / referenceWidth)), (float) (MainActivity.screenHeight * (622.0 / referenceHeight) - (bmpHeightLeft + bmpHeightMiddle)),
                        (float) (MainActivity.screenWidth * (710.0 / referenceWidth)), (float) (MainActivity.screenHeight * (765.0 / referenceHeight) - (bmpHeightLeft + bmpHeightMiddle)),
                        (float) (MainActivity.screenWidth * (858.0 / referenceWidth)), (float) (MainActivity.screenHeight * (788.0 / referenceHeight) - (bmpHeightLeft + bmpHeightMiddle))
                };
                if (fitToCell)
                    photoBitmaps[2] = warpWithOffset(bitmap[2], quadCoords, bmpWidthRight, bmpHeightRight);
                else
                    photoBitmaps[2] = perspectiveTransform(bitmap[2], quadCoords);
                break;

            // The first cell sits at the origin and is bmpHeight tall. The second is offset by
            // bmpWidthLeft in x only. The third is offset by bmpWidthLeft in x and bmpHeightMiddle
            // in y, so its corners are read relative to (bmpWidthLeft, bmpHeightMiddle).
            case R.drawable.pf_3_3:
                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (128.0 / referenceWidth)), (float) (MainActivity.screenHeight * (28.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (429.0 / referenceWidth)), (float) (MainActivity.screenHeight * (27.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (127.0 / referenceWidth)), (float) (MainActivity.screenHeight * (325.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (426.0 / referenceWidth)), (float) (MainActivity.screenHeight * (323.0 / referenceHeight))
                };
                if (fitToCell)
                    photoBitmaps[0] = warpWithOffset(bitmap[0], quadCoords, bmpWidthLeft, bmpHeight);
                else
                    photoBitmaps[0] = perspectiveTransform(bitmap[0], quadCoords);

                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (455.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (147.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (969.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (145.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (456.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (662.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (971.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (660.0 / referenceHeight))
                };
                if (fitToCell)
                    photoBitmaps[1] = warpWithOffset(bitmap[1], quadCoords, bmpWidthMiddle, bmpHeightMiddle);
                else
                    photoBitmaps[1] = perspectiveTransform(bitmap[1], quadCoords);

                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (482.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (715.0 / referenceHeight) - bmpHeightMiddle),
                        (float) (MainActivity.screenWidth * (777.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (719.0 / referenceHeight) - bmpHeightMiddle),
                        (float) (MainActivity.screenWidth * (481.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (1014.0 / referenceHeight) - bmpHeightMiddle),
                        (float) (MainActivity.screenWidth * (775.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (1014.0 / referenceHeight) - bmpHeightMiddle)
                };
                if (fitToCell)
                    photoBitmaps[2] = warpWithOffset(bitmap[2], quadCoords, bmpWidthRight, bmpHeightRight);
                else
                    photoBitmaps[2] = perspectiveTransform(bitmap[2], quadCoords);
                break;

            // Side-by-side layout like pf_3_1, with all three cells bmpHeight tall. The right
            // slot's top-left and bottom-left x are both 419, so its leftLineAngle is exactly π/2
            // on any screen and perspectiveTransform makes no rightward shift for it.
            case R.drawable.pf_3_4:
                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (84.0 / referenceWidth)), (float) (MainActivity.screenHeight * (24.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (227.0 / referenceWidth)), (float) (MainActivity.screenHeight * (53.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (90.0 / referenceWidth)), (float) (MainActivity.screenHeight * (529.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (231.0 / referenceWidth)), (float) (MainActivity.screenHeight * (533.0 / referenceHeight))
                };
                if (fitToCell)
                    photoBitmaps[0] = warpWithOffset(bitmap[0], quadCoords, bmpWidthLeft, bmpHeight);
                else
                    photoBitmaps[0] = perspectiveTransform(bitmap[0], quadCoords);

                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (263.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (62.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (391.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (87.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (265.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (535.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (391.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (535.0 / referenceHeight))
                };
                if (fitToCell)
                    photoBitmaps[1] = warpWithOffset(bitmap[1], quadCoords, bmpWidthMiddle, bmpHeight);
                else
                    photoBitmaps[1] = perspectiveTransform(bitmap[1], quadCoords);

                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (419.0 / referenceWidth)) - (bmpWidthLeft + bmpWidthMiddle), (float) (MainActivity.screenHeight * (98.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (528.0 / referenceWidth)) - (bmpWidthLeft + bmpWidthMiddle), (float) (MainActivity.screenHeight * (121.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (419.0 / referenceWidth)) - (bmpWidthLeft + bmpWidthMiddle), (float) (MainActivity.screenHeight * (539.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (530.0 / referenceWidth)) - (bmpWidthLeft + bmpWidthMiddle), (float) (MainActivity.screenHeight * (541.0 / referenceHeight))
                };
                if (fitToCell)
                    photoBitmaps[2] = warpWithOffset(bitmap[2], quadCoords, bmpWidthRight, bmpHeight);
                else
                    photoBitmaps[2] = perspectiveTransform(bitmap[2], quadCoords);
                break;

            // The second cell is offset by bmpWidthLeft in x only. The third keeps screen x and is
            // offset by bmpHeightLeft in y, so its cell starts at (0, bmpHeightLeft). In the third
            // quad bottom-left lies left of top-left (774 < 807), so perspectiveTransform shifts
            // it right.
            case R.drawable.pf_3_5:
                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (435.0 / referenceWidth)), (float) (MainActivity.screenHeight * (322.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (579.0 / referenceWidth)), (float) (MainActivity.screenHeight * (289.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (432.0 / referenceWidth)), (float) (MainActivity.screenHeight * (606.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (576.0 / referenceWidth)), (float) (MainActivity.screenHeight * (612.0 / referenceHeight))
                };
                if (fitToCell)
                    photoBitmaps[0] = warpWithOffset(bitmap[0], quadCoords, bmpWidthLeft, bmpHeightLeft);
                else
                    photoBitmaps[0] = perspectiveTransform(bitmap[0], quadCoords);

                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (595.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (283.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (792.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (240.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (599.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (616.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (788.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (621.0 / referenceHeight))
                };
                if (fitToCell)
                    photoBitmaps[1] = warpWithOffset(bitmap[1], quadCoords, bmpWidthMiddle, bmpHeightMiddle);
                else
                    photoBitmaps[1] = perspectiveTransform(bitmap[1], quadCoords);

                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (807.0 / referenceWidth)), (float) (MainActivity.screenHeight * (612.0 / referenceHeight) - bmpHeightLeft),
                        (float) (MainActivity.screenWidth * (1063.0 / referenceWidth)), (float) (MainActivity.screenHeight * (622.0 / referenceHeight) - bmpHeightLeft),
                        (float) (MainActivity.screenWidth * (774.0 / referenceWidth)), (float) (MainActivity.screenHeight * (989.0 / referenceHeight) - bmpHeightLeft),
                        (float) (MainActivity.screenWidth * (1037.0 / referenceWidth)), (float) (MainActivity.screenHeight * (1070.0 / referenceHeight) - bmpHeightLeft)
                };
                if (fitToCell)
                    photoBitmaps[2] = warpWithOffset(bitmap[2], quadCoords, bmpWidthRight, bmpHeightRight);
                else
                    photoBitmaps[2] = perspectiveTransform(bitmap[2], quadCoords);
                break;

            // The first cell sits at the origin, the second at (0, bmpHeightLeft) and the third at
            // (bmpWidthMiddle, bmpHeightLeft). The first quad has level top and bottom edges
            // (134/134 and 368/368), but its bottom-left x 536 lies left of 539, so
            // perspectiveTransform still shifts it right.
            case R.drawable.pf_3_6:
                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (539.0 / referenceWidth)), (float) (MainActivity.screenHeight * (134.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (786.0 / referenceWidth)), (float) (MainActivity.screenHeight * (134.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (536.0 / referenceWidth)), (float) (MainActivity.screenHeight * (368.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (786.0 / referenceWidth)), (float) (MainActivity.screenHeight * (368.0 / referenceHeight))
                };
                if (fitToCell)
                    photoBitmaps[0] = warpWithOffset(bitmap[0], quadCoords, bmpWidthLeft, bmpHeightLeft);
                else
                    photoBitmaps[0] = perspectiveTransform(bitmap[0], quadCoords);

                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (194.0 / referenceWidth)), (float) (MainActivity.screenHeight * (376.0 / referenceHeight) - bmpHeightLeft),
                        (float) (MainActivity.screenWidth * (420.0 / referenceWidth)), (float) (MainActivity.screenHeight * (375.0 / referenceHeight) - bmpHeightLeft),
                        (float) (MainActivity.screenWidth * (190.0 / referenceWidth)), (float) (MainActivity.screenHeight * (605.0 / referenceHeight) - bmpHeightLeft),
                        (float) (MainActivity.screenWidth * (422.0 / referenceWidth)), (float) (MainActivity.screenHeight * (605.0 / referenceHeight) - bmpHeightLeft)
                };
                if (fitToCell)
                    photoBitmaps[1] = warpWithOffset(bitmap[1], quadCoords, bmpWidthMiddle, bmpHeightMiddle);
                else
                    photoBitmaps[1] = perspectiveTransform(bitmap[1], quadCoords);

                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (426.0 / referenceWidth) - bmpWidthMiddle), (float) (MainActivity.screenHeight * (373.0 / referenceHeight) - bmpHeightLeft),
                        (float) (MainActivity.screenWidth * (805.0 / referenceWidth) - bmpWidthMiddle), (float) (MainActivity.screenHeight * (377.0 / referenceHeight) - bmpHeightLeft),
                        (float) (MainActivity.screenWidth * (424.0 / referenceWidth) - bmpWidthMiddle), (float) (MainActivity.screenHeight * (752.0 / referenceHeight) - bmpHeightLeft),
                        (float) (MainActivity.screenWidth * (798.0 / referenceWidth) - bmpWidthMiddle), (float) (MainActivity.screenHeight * (750.0 / referenceHeight) - bmpHeightLeft)
                };
                if (fitToCell)
                    photoBitmaps[2] = warpWithOffset(bitmap[2], quadCoords, bmpWidthRight, bmpHeightRight);
                else
                    photoBitmaps[2] = perspectiveTransform(bitmap[2], quadCoords);
                break;

            // A vertical stack like pf_3_2: the second slot's y values drop bmpHeightLeft and the
            // third's drop bmpHeightLeft + bmpHeightMiddle. In the third quad the bottom edge
            // rises (776 to 766), so perspectiveTransform adds no height for it.
            case R.drawable.pf_3_7:
                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (309.0 / referenceWidth)), (float) (MainActivity.screenHeight * (24.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (489.0 / referenceWidth)), (float) (MainActivity.screenHeight * (57.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (308.0 / referenceWidth)), (float) (MainActivity.screenHeight * (223.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (489.0 / referenceWidth)), (float) (MainActivity.screenHeight * (241.0 / referenceHeight))
                };
                if (fitToCell)
                    photoBitmaps[0] = warpWithOffset(bitmap[0], quadCoords, bmpWidthLeft, bmpHeightLeft);
                else
                    photoBitmaps[0] = perspectiveTransform(bitmap[0], quadCoords);

                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (372.0 / referenceWidth)), (float) (MainActivity.screenHeight * (272.0 / referenceHeight) - bmpHeightLeft),
                        (float) (MainActivity.screenWidth * (609.0 / referenceWidth)), (float) (MainActivity.screenHeight * (298.0 / referenceHeight) - bmpHeightLeft),
                        (float) (MainActivity.screenWidth * (371.0 / referenceWidth)), (float) (MainActivity.screenHeight * (543.0 / referenceHeight) - bmpHeightLeft),
                        (float) (MainActivity.screenWidth * (610.0 / referenceWidth)), (float) (MainActivity.screenHeight * (548.0 / referenceHeight) - bmpHeightLeft)
                };
                if (fitToCell)
                    photoBitmaps[1] = warpWithOffset(bitmap[1], quadCoords, bmpWidthMiddle, bmpHeightMiddle);
                else
                    photoBitmaps[1] = perspectiveTransform(bitmap[1], quadCoords);

                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (280.0 / referenceWidth)), (float) (MainActivity.screenHeight * (578.0 / referenceHeight) - (bmpHeightLeft + bmpHeightMiddle)),
                        (float) (MainActivity.screenWidth * (466.0 / referenceWidth)), (float) (MainActivity.screenHeight * (577.0 / referenceHeight) - (bmpHeightLeft + bmpHeightMiddle)),
                        (float) (MainActivity.screenWidth * (282.0 / referenceWidth)), (float) (MainActivity.screenHeight * (776.0 / referenceHeight) - (bmpHeightLeft + bmpHeightMiddle)),
                        (float) (MainActivity.screenWidth * (468.0 / referenceWidth)), (float) (MainActivity.screenHeight * (766.0 / referenceHeight) - (bmpHeightLeft + bmpHeightMiddle))
                };
                if (fitToCell)
                    photoBitmaps[2] = warpWithOffset(bitmap[2], quadCoords, bmpWidthRight, bmpHeightRight);
                else
                    photoBitmaps[2] = perspectiveTransform(bitmap[2], quadCoords);
                break;

            // The second cell is offset by bmpWidthLeft in x and the third by bmpHeightLeft in y.
            // The third slot's bottom-left x 366 lies far left of its top-left x 555, so
            // perspectiveTransform shifts that quad right by the whole horizontal lean of its left
            // edge and widens the output by it.
            case R.drawable.pf_3_8:
                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (91.0 / referenceWidth)), (float) (MainActivity.screenHeight * (312.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (234.0 / referenceWidth)), (float) (MainActivity.screenHeight * (326.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (117.0 / referenceWidth)), (float) (MainActivity.screenHeight * (563.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (257.0 / referenceWidth)), (float) (MainActivity.screenHeight * (552.0 / referenceHeight))
                };
                if (fitToCell)
                    photoBitmaps[0] = warpWithOffset(bitmap[0], quadCoords, bmpWidthLeft, bmpHeightLeft);
                else
                    photoBitmaps[0] = perspectiveTransform(bitmap[0], quadCoords);

                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (546.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (294.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (862.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (277.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (549.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (752.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (857.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (777.0 / referenceHeight))
                };
                if (fitToCell)
                    photoBitmaps[1] = warpWithOffset(bitmap[1], quadCoords, bmpWidthMiddle, bmpHeightMiddle);
                else
                    photoBitmaps[1] = perspectiveTransform(bitmap[1], quadCoords);

                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (555.0 / referenceWidth)), (float) (MainActivity.screenHeight * (909.0 / referenceHeight) - bmpHeightLeft),
                        (float) (MainActivity.screenWidth * (786.0 / referenceWidth)), (float) (MainActivity.screenHeight * (945.0 / referenceHeight) - bmpHeightLeft),
                        (float) (MainActivity.screenWidth * (366.0 / referenceWidth)), (float) (MainActivity.screenHeight * (1011.0 / referenceHeight) - bmpHeightLeft),
                        (float) (MainActivity.screenWidth * (618.0 / referenceWidth)), (float) (MainActivity.screenHeight * (1058.0 / referenceHeight) - bmpHeightLeft)
                };
                if (fitToCell)
                    photoBitmaps[2] = warpWithOffset(bitmap[2], quadCoords, bmpWidthRight, bmpHeightRight);
                else
                    photoBitmaps[2] = perspectiveTransform(bitmap[2], quadCoords);
                break;

            // The second cell is offset by bmpHeightLeft in y and the third by bmpWidthLeft in x.
            // All three quads have a top edge rising to the right (239 to 62, 770 to 519, 476 to
            // 245), so in perspectiveTransform each one takes the downward shift.
            case R.drawable.pf_3_9:
                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (246.0 / referenceWidth)), (float) (MainActivity.screenHeight * (239.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (458.0 / referenceWidth)), (float) (MainActivity.screenHeight * (62.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (458.0 / referenceWidth)), (float) (MainActivity.screenHeight * 526.0 / referenceHeight),
                        (float) (MainActivity.screenWidth * (619.0 / referenceWidth)), (float) (MainActivity.screenHeight * (330.0 / referenceHeight))
                };
                if (fitToCell)
                    photoBitmaps[0] = warpWithOffset(bitmap[0], quadCoords, bmpWidthLeft, bmpHeightLeft);
                else
                    photoBitmaps[0] = perspectiveTransform(bitmap[0], quadCoords);

                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (239.0 / referenceWidth)), (float) (MainActivity.screenHeight * (770.0 / referenceHeight) - bmpHeightLeft),
                        (float) (MainActivity.screenWidth * (458.0 / referenceWidth)), (float) (MainActivity.screenHeight * (519.0 / referenceHeight) - bmpHeightLeft),
                        (float) (MainActivity.screenWidth * (458.0 / referenceWidth)), (float) (MainActivity.screenHeight * (1012.0 / referenceHeight) - bmpHeightLeft),
                        (float) (MainActivity.screenWidth * (625.0 / referenceWidth)), (float) (MainActivity.screenHeight * (748.0 / referenceHeight) - bmpHeightLeft)
                };
                if (fitToCell)
                    photoBitmaps[1] = warpWithOffset(bitmap[1], quadCoords, bmpWidthMiddle, bmpHeightMiddle);
                else
                    photoBitmaps[1] = perspectiveTransform(bitmap[1], quadCoords);

                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (729.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (476.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (887.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (245.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (909.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * ( 773.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (1027.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (522.0 / referenceHeight))
                };
                if (fitToCell)
                    photoBitmaps[2] = warpWithOffset(bitmap[2], quadCoords, bmpWidthRight, bmpHeight);
                else
                    photoBitmaps[2] = perspectiveTransform(bitmap[2], quadCoords);
                break;
        }
        // This same array also stays in photoBitmaps until the next multi-photo call replaces it.
        return photoBitmaps;
    }

    /**
     * Two-slot counterpart of warpThreePhotos. Element 0 is warped in a bmpWidthLeft x bmpHeight
     * cell at the origin, and element 1 in a bmpWidthRight x bmpHeight cell whose x values are
     * reduced by bmpWidthLeft. Every case uses this side-by-side layout. bitmap needs at least two
     * entries, and an unmatched id gives an array of two nulls.
     */
    public static Bitmap[] warpTwoPhotos(int template, Bitmap[] bitmap, int bmpWidth, int bmpHeight, int bmpWidthLeft, int bmpWidthRight, boolean fitToCell) {
        // Refreshes referenceHeight as the other entry points do, before any quad is scaled.
        referenceHeight = (int) (referenceWidth / MainActivity.aspectRatio);
        photoBitmaps = new Bitmap[2];
        switch (template) {
            // The left slot's top edge rises (232 to 180), so perspectiveTransform shifts it down.
            // The right slot passes only the width test (741 > 737).
            case R.drawable.pf_2_1:
                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (98.0 / referenceWidth)), (float) (MainActivity.screenHeight * (232.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (411.0 / referenceWidth)), (float) (MainActivity.screenHeight * (180.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (100.0 / referenceWidth)), (float) (MainActivity.screenHeight * (826.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (410.0 / referenceWidth)), (float) (MainActivity.screenHeight * (856.0 / referenceHeight))
                };
                if (fitToCell)
                    photoBitmaps[0] = warpWithOffset(bitmap[0], quadCoords, bmpWidthLeft, bmpHeight);
                else
                    photoBitmaps[0] = perspectiveTransform(bitmap[0], quadCoords);

                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (599.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (339.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (737.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (365.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (603.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (776.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (741.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (758.0 / referenceHeight))
                };
                if (fitToCell)
                    photoBitmaps[1] = warpWithOffset(bitmap[1], quadCoords, bmpWidthRight, bmpHeight);
                else
                    photoBitmaps[1] = perspectiveTransform(bitmap[1], quadCoords);
                break;

            // The left slot's bottom-left x 61 lies just left of its top-left x 65, which is
            // enough to trigger the rightward shift in perspectiveTransform. Its top edge
            // descends, so no downward shift occurs.
            case R.drawable.pf_2_10:
                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (65.0 / referenceWidth)), (float) (MainActivity.screenHeight * (139.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (358.0 / referenceWidth)), (float) (MainActivity.screenHeight * (209.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (61.0 / referenceWidth)), (float) (MainActivity.screenHeight * (855.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (355.0 / referenceWidth)), (float) (MainActivity.screenHeight * (790.0 / referenceHeight))
                };
                if (fitToCell)
                    photoBitmaps[0] = warpWithOffset(bitmap[0], quadCoords, bmpWidthLeft, bmpHeight);
                else
                    photoBitmaps[0] = perspectiveTransform(bitmap[0], quadCoords);

                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (493.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (235.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (663.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (279.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (496.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (764.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (660.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (728.0 / referenceHeight))
                };
                if (fitToCell)
                    photoBitmaps[1] = warpWithOffset(bitmap[1], quadCoords, bmpWidthRight, bmpHeight);
                else
                    photoBitmaps[1] = perspectiveTransform(bitmap[1], quadCoords);
                break;

            // Example on a 1080 x 1920 screen with aspectRatio 0.5625 and bmpWidthLeft 540: the
            // right slot's top-left becomes (219, 257) inside its own cell.
            case R.drawable.pf_2_2:
                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (560.0 / referenceWidth)), (float) (MainActivity.screenHeight * (296.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (717.0 / referenceWidth)), (float) (MainActivity.screenHeight * (267.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (565.0 / referenceWidth)), (float) (MainActivity.screenHeight * (515.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (715.0 / referenceWidth)), (float) (MainActivity.screenHeight * (514.0 / referenceHeight))
                };
                if (fitToCell)
                    photoBitmaps[0] = warpWithOffset(bitmap[0], quadCoords, bmpWidthLeft, bmpHeight);
                else
                    photoBitmaps[0] = perspectiveTransform(bitmap[0], quadCoords);

                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (759.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (257.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (987.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (199.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (762.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (516.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (989.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (511.0 / referenceHeight))
                };
                if (fitToCell)
                    photoBitmaps[1] = warpWithOffset(bitmap[1], quadCoords, bmpWidthRight, bmpHeight);
                else
                    photoBitmaps[1] = perspectiveTransform(bitmap[1], quadCoords);
                break;

            // In the right slot bottom-left lies left of top-left (728 < 766) and the bottom edge
            // descends (988 to 1078). perspectiveTransform therefore shifts that quad right and
            // also grows its height.
            case R.drawable.pf_2_3:
                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (458.0 / referenceWidth)), (float) (MainActivity.screenHeight * (116.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (715.0 / referenceWidth)), (float) (MainActivity.screenHeight * (44.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (456.0 / referenceWidth)), (float) (MainActivity.screenHeight * (584.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (720.0 / referenceWidth)), (float) (MainActivity.screenHeight * (602.0 / referenceHeight))
                };
                if (fitToCell)
                    photoBitmaps[0] = warpWithOffset(bitmap[0], quadCoords, bmpWidthLeft, bmpHeight);
                else
                    photoBitmaps[0] = perspectiveTransform(bitmap[0], quadCoords);

                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (766.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (553.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (1059.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (556.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (728.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (988.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (1027.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (1078.0 / referenceHeight))
                };

                if (fitToCell)
                    photoBitmaps[1] = warpWithOffset(bitmap[1], quadCoords, bmpWidthRight, bmpHeight);
                else
                    photoBitmaps[1] = perspectiveTransform(bitmap[1], quadCoords);
                break;

            // The left slot's top-right and bottom-right x are both 569, so the x4 > x2 test
            // fails. Only the bottom-right overflow check can widen its perspectiveTransform
            // output.
            case R.drawable.pf_2_4:
                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (199.0 / referenceWidth)), (float) (MainActivity.screenHeight * (27.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (569.0 / referenceWidth)), (float) (MainActivity.screenHeight * (99.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (200.0 / referenceWidth)), (float) (MainActivity.screenHeight * (718.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (569.0 / referenceWidth)), (float) (MainActivity.screenHeight * (712.0 / referenceHeight))
                };
                if (fitToCell)
                    photoBitmaps[0] = warpWithOffset(bitmap[0], quadCoords, bmpWidthLeft, bmpHeight);
                else
                    photoBitmaps[0] = perspectiveTransform(bitmap[0], quadCoords);

                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (620.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (109.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (908.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (165.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (621.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (712.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (906.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (707.0 / referenceHeight))
                };
                if (fitToCell)
                    photoBitmaps[1] = warpWithOffset(bitmap[1], quadCoords, bmpWidthRight, bmpHeight);
                else
                    photoBitmaps[1] = perspectiveTransform(bitmap[1], quadCoords);
                break;

            // The right slot's left edge leans right (445 to 631) and its bottom-right x exceeds
            // its top-right x (1028 > 856). perspectiveTransform therefore widens that output by
            // the projected bottom-right x minus the projected top-right x.
            case R.drawable.pf_2_5:
                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (65.0 / referenceWidth)), (float) (MainActivity.screenHeight * (365.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (365.0 / referenceWidth)), (float) (MainActivity.screenHeight * (322.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (53.0 / referenceWidth)), (float) (MainActivity.screenHeight * (677.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (381.0 / referenceWidth)), (float) (MainActivity.screenHeight * (640.0 / referenceHeight))
                };
                if (fitToCell)
                    photoBitmaps[0] = warpWithOffset(bitmap[0], quadCoords, bmpWidthLeft, bmpHeight);
                else
                    photoBitmaps[0] = perspectiveTransform(bitmap[0], quadCoords);

                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (445.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (157.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (856.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (107.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (631.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (657.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (1028.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (519.0 / referenceHeight))
                };
                if (fitToCell)
                    photoBitmaps[1] = warpWithOffset(bitmap[1], quadCoords, bmpWidthRight, bmpHeight);
                else
                    photoBitmaps[1] = perspectiveTransform(bitmap[1], quadCoords);
                break;

            // The left slot's top y values differ by one reference unit (520 and 519). That is
            // enough for the downward shift in perspectiveTransform, which then moves the quad by
            // only that small projected rise.
            case R.drawable.pf_2_6:
                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (274.0 / referenceWidth)), (float) (MainActivity.screenHeight * (520.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (521.0 / referenceWidth)), (float) (MainActivity.screenHeight * (519.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (267.0 / referenceWidth)), (float) (MainActivity.screenHeight * (868.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (519.0 / referenceWidth)), (float) (MainActivity.screenHeight * (864.0 / referenceHeight))
                };
                if (fitToCell)
                    photoBitmaps[0] = warpWithOffset(bitmap[0], quadCoords, bmpWidthLeft, bmpHeight);
                else
                    photoBitmaps[0] = perspectiveTransform(bitmap[0], quadCoords);

                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (681.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (394.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (1009.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (392.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (686.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (862.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (1027.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (859.0 / referenceHeight))
                };
                if (fitToCell)
                    photoBitmaps[1] = warpWithOffset(bitmap[1], quadCoords, bmpWidthRight, bmpHeight);
                else
                    photoBitmaps[1] = perspectiveTransform(bitmap[1], quadCoords);
                break;

            // The left slot's bottom edge rises sharply (782 to 588) and its bottom-left lies left
            // of top-left (170 < 201). perspectiveTransform shifts it right and adds no height.
            case R.drawable.pf_2_7:
                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (201.0 / referenceWidth)), (float) (MainActivity.screenHeight * (149.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (499.0 / referenceWidth)), (float) (MainActivity.screenHeight * (126.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (170.0 / referenceWidth)), (float) (MainActivity.screenHeight * (782.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (413.0 / referenceWidth)), (float) (MainActivity.screenHeight * (588.0 / referenceHeight))
                };
                if (fitToCell)
                    photoBitmaps[0] = warpWithOffset(bitmap[0], quadCoords, bmpWidthLeft, bmpHeight);
                else
                    photoBitmaps[0] = perspectiveTransform(bitmap[0], quadCoords);

                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (541.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (110.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (848.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (78.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (509.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (592.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (809.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (603.0 / referenceHeight))
                };
                if (fitToCell)
                    photoBitmaps[1] = warpWithOffset(bitmap[1], quadCoords, bmpWidthRight, bmpHeight);
                else
                    photoBitmaps[1] = perspectiveTransform(bitmap[1], quadCoords);
                break;

            // The right slot passes the downward shift (387 > 347), the height growth (909 > 866)
            // and the width growth (963 > 958) tests in perspectiveTransform.
            case R.drawable.pf_2_8:
                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (109.0 / referenceWidth)), (float) (MainActivity.screenHeight * (349.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (458.0 / referenceWidth)), (float) (MainActivity.screenHeight * (386.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (106.0 / referenceWidth)), (float)  (MainActivity.screenHeight * 910 / referenceHeight),
                        (float) (MainActivity.screenWidth * (457.0 / referenceWidth)), (float) (MainActivity.screenHeight * (868.0 / referenceHeight))
                };
                if (fitToCell)
                    photoBitmaps[0] = warpWithOffset(bitmap[0], quadCoords, bmpWidthLeft, bmpHeight);
                else
                    photoBitmaps[0] = perspectiveTransform(bitmap[0], quadCoords);

                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (609.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (387.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (958.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (347.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (608.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (866.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (963.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (909.0 / referenceHeight))
                };
                if (fitToCell)
                    photoBitmaps[1] = warpWithOffset(bitmap[1], quadCoords, bmpWidthRight, bmpHeight);
                else
                    photoBitmaps[1] = perspectiveTransform(bitmap[1], quadCoords);
                break;

            // Both slots have top edges rising to the right (148 to 81 and 76 to 2), so in
            // perspectiveTransform each quad is shifted down and its output grows taller.
            case R.drawable.pf_2_9:
                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (482.0 / referenceWidth)), (float) (MainActivity.screenHeight * (148.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (690.0 / referenceWidth)), (float) (MainActivity.screenHeight * (81.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (482.0 / referenceWidth)), (float) (MainActivity.screenHeight * (657.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (689.0 / referenceWidth)), (float) (MainActivity.screenHeight * (653.0 / referenceHeight))
                };
                if (fitToCell)
                    photoBitmaps[0] = warpWithOffset(bitmap[0], quadCoords, bmpWidthLeft, bmpHeight);
                else
                    photoBitmaps[0] = perspectiveTransform(bitmap[0], quadCoords);

                quadCoords = new float[]{
                        (float) (MainActivity.screenWidth * (701.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (76.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (960.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (2.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (702.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (653.0 / referenceHeight)),
                        (float) (MainActivity.screenWidth * (965.0 / referenceWidth)) - bmpWidthLeft, (float) (MainActivity.screenHeight * (644.0 / referenceHeight))
                };
                if (fitToCell)
                    photoBitmaps[1] = warpWithOffset(bitmap[1], quadCoords, bmpWidthRight, bmpHeight);
                else
                    photoBitmaps[1] = perspectiveTransform(bitmap[1], quadCoords);
                break;
        }
        // The same array stays in photoBitmaps until the next multi-photo call.
        return photoBitmaps;
    }
}
