/*
 * Draws a flickering electric effect while a finger is down: lightning bolts run from eight
 * screen-edge points to the touch point, with optional bolts along the borders, plus looping sound
 * and vibration. The touch listener records the position and starts or stops sound and vibration.
 * A self-reposting handler invalidates the view every 30 ms, and each onDraw rebuilds every bolt
 * with fresh random geometry. updateSettings loads preferences and recolours the glow. Each
 * Lightning samples sorted random points along the line between its ends, pushes them sideways by
 * a bounded random walk and strokes the result three times.
 */
package com.selmenix.crack.screen.prank.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.selmenix.crack.screen.prank.Activities.Electric_screen;
import com.selmenix.crack.screen.prank.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class DrawView extends View {

    private boolean LOG = true;
    /**
     * Drops the first 32 characters of the fully qualified class name to make a short log tag.
     */
    private String TAG = getClass().getName().substring(32);

    /**
     * These flags and color keep their Java defaults (false, null) until updateSettings runs.
     */
    public boolean vibration, sound, bordersEffect;
    /**
     * Id of the looping sound started on ACTION_DOWN, kept so ACTION_UP or ACTION_CANCEL can stop
     * that exact stream.
     */
    private int streamId;
    public String color;

    private Electric_screen context;

    /**
     * Two white core strokes: index 0 keeps the default hairline width and index 1 is 3 px. Each
     * draw picks one at random, so the core thickness flickers.
     */
    private Paint[] paint = new Paint[2];
    private Paint redPaint = new Paint();
    private Paint dotPaint = new Paint();

    private Paint glowPaint = new Paint();
    private Paint glowPaint1 = new Paint();

    /**
     * onDraw draws nothing while this is false, so the invalidate after ACTION_UP clears the
     * bolts.
     */
    private boolean touching;

    /**
     * One shared Point, mutated in place on each touch event; onDraw passes this same object to
     * every corner bolt as its end.
     */
    private Point touchPoint = new Point();

    /**
     * Indices 0-3 are the screen corners. Indices 4-7 start as copies and are moved to random edge
     * positions by every Lightning.refresh.
     */
    private Point[] corners = new Point[8];
    private Lightning[] lightnings = new Lightning[corners.length];
    private Lightning[] borderLightnings = new Lightning[4];

    private final int SCREEN_REFRESH_TIME = 30;

    private Vibrator vibrator;

    /**
     * Shared by all Lightning objects. Each refresh resets it to 20 and then shrinks it to the
     * count of distinct samples, and draw reads it right after, so it only holds for the bolt
     * being drawn.
     */
    private int nodeCount = 40;

    /**
     * The Context must be an Electric_screen, because the cast throws otherwise; it supplies
     * soundPool, touchSound and statusBarHeight. Config.screenWidth and screenHeight must already
     * be set. Corners are built before lightnings because the bolts keep references to those Point
     * objects.
     */
    public DrawView(Context context) {
        super(context);
        this.context = (Electric_screen) context;
        initCorners();
        initPaints();
        initLightnings();
        // Legacy pattern: wait 0 ms, vibrate 10 ms, pause 100 ms. Repeat index 1 loops the 10/100
        // part until cancel.
        final long[] pattern = { 0, 10, 100 };
        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (LOG) Log.e(TAG, "onTouch - " + event.getAction());

                // getAction is compared without masking, so secondary-pointer events, such as a
                // second finger going down, reach the default branch and are ignored.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touching = true;

                        touchPoint.x = (int) event.getX();
                        touchPoint.y = (int) event.getY();

                        if (vibration) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // A 50 000 ms one-shot lasts for the whole touch. ACTION_UP
                                // or ACTION_CANCEL cancels it.
                                vibrator.vibrate(VibrationEffect.createOneShot(50 * 1000, VibrationEffect.DEFAULT_AMPLITUDE));
                            } else {
                                vibrator.vibrate(pattern, 1);
                            }

                        }

                        if (sound) {
                            // Loop count -1 repeats the sound until stop(streamId) on ACTION_UP
                            // or ACTION_CANCEL, so the stream id must be kept.
                            streamId = DrawView.this.context.soundPool.play(DrawView.this.context.touchSound, 1, 1, 0, -1, 1);
                            if (LOG) Log.e(TAG, "play, streamId - " + streamId);
                        }

                        invalidate();

                        break;

                    case MotionEvent.ACTION_MOVE:
                        touchPoint.x = (int) event.getX();
                        touchPoint.y = (int) event.getY();

                        invalidate();
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        touching = false;
                        if (vibration) {
                            vibrator.cancel();
                        }
                        if (sound) {
                            if (LOG) Log.e(TAG, "stop, streamId - " + streamId);
                            DrawView.this.context.soundPool.stop(streamId);
                        }
                        invalidate();
                        break;

                    default:
                            break;
                }
                // Returning true consumes ACTION_DOWN, which is what lets the view receive the
                // following MOVE and UP events.
                return true;
            }
        });

        // The Handler takes the looper of the thread it is made on, so it is built on the UI
        // thread. The runnable reposts itself every 30 ms until the activity is destroyed.
        DrawView.this.context.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                final Handler h = new Handler();

                // Redraw the view periodically so the lightning keeps flickering
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                         invalidate();
                        if (!DrawView.this.context.isDestroyed()) {
                            h.postDelayed(this, SCREEN_REFRESH_TIME);
                        }
                    }
                }, SCREEN_REFRESH_TIME);
            }

        });
    }

    /**
     * Cancels only the vibration; the touching flag and sound are left as they are. vibrator is
     * assigned in initPaints, which the constructor calls.
     */
    public void stopVibrate()
    {
        vibrator.cancel();
    }
    @Override
    public void onDraw(Canvas canvas) {

        if (touching) {
            for (int i = 0; i < corners.length; i++) {
                // setEdges must come before draw. draw's refresh then moves corners 4-7 in place,
                // and because lightnings 4-7 hold those same Point objects, their start points
                // jump every frame.
                lightnings[i].setEdges(corners[i], touchPoint);
                lightnings[i].draw(canvas);
            }
            if (bordersEffect) {
                for (Lightning borderLightning : borderLightnings) {
                    borderLightning.draw(canvas);
                }
            }
        }
    }

    /**
     * The loop writes the same four corners into slots 0-3 and 4-7. Corner 0 is (-1,-1) and corner
     * 2 has x screenWidth+1, so the right border (corners 1 to 2) and the left border (3 to 0)
     * differ by 1 in x and take the Y-sampling branch of refresh.
     */
    private void initCorners() {
        if (LOG) Log.e(TAG, "initCorners");

        for (int i = 0; i < 2; i++) {
            corners[4 * i] = new Point(-1, -1);
            corners[4 * i + 1] = new Point(Config.screenWidth, 0);
            corners[4 *i + 2] = new Point(Config.screenWidth + 1, Config.screenHeight - context.statusBarHeight);
            corners[4 * i + 3] = new Point(0, Config.screenHeight - context.statusBarHeight);
        }
    }

    private void initPaints() {
        if (LOG) Log.e(TAG, "initPaints");

        for (int i = 0; i < 2; i++) {
            paint[i] = new Paint();
            paint[i].setColor(Color.WHITE);
            paint[i].setStyle(Paint.Style.STROKE);
        }
        paint[1].setStrokeWidth(3);

        // The vibrator is fetched here with the paints, so stopVibrate and the touch listener
        // depend on initPaints having run.
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        redPaint.setColor(Color.RED);

        dotPaint.setStrokeWidth(10);
        dotPaint.setColor(Color.RED);

        // Two glow layers share one colour: a 30 px stroke blurred by 30 and a 10 px stroke
        // blurred by 10. CornerPathEffect rounds the sharp bends of the bolt.
        glowPaint.setColor(0x77A6E3FF);
        glowPaint.setStrokeWidth(30);
        glowPaint.setDither(true);
        glowPaint.setStyle(Paint.Style.STROKE);
        glowPaint.setStrokeJoin(Paint.Join.ROUND);
        glowPaint.setStrokeCap(Paint.Cap.ROUND);
        glowPaint.setPathEffect(new CornerPathEffect(25));
        glowPaint.setMaskFilter(new BlurMaskFilter(30, BlurMaskFilter.Blur.NORMAL));

        glowPaint1.setColor(0x77A6E3FF);
        glowPaint1.setStrokeWidth(10);
        glowPaint1.setDither(true);
        glowPaint1.setStyle(Paint.Style.STROKE);
        glowPaint1.setStrokeJoin(Paint.Join.ROUND);
        glowPaint1.setStrokeCap(Paint.Cap.ROUND);
        glowPaint1.setPathEffect(new CornerPathEffect(25));
        glowPaint1.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL));
    }

    /**
     * Missing keys fall back to blue, with vibration, borders and sound all on. color stays null
     * until this runs, and updatePaints reads it.
     */
    public void updateSettings() {
        Log.e(TAG, "updateSettings");
        SharedPreferences settings = context.getSharedPreferences(context.getString(R.string.app_pref_name), Context.MODE_PRIVATE);

        color = settings.getString(context.getString(R.string.preference_color), "blue");
        vibration = settings.getBoolean(context.getString(R.string.preference_vibration), true);
        bordersEffect = settings.getBoolean(context.getString(R.string.preference_borders_effect), true);
        sound = settings.getBoolean(context.getString(R.string.preference_sound), true);

        updatePaints();
    }

    public void updatePaints() {
        if (LOG) Log.e(TAG, "updatePaints");

        // Any name other than the four listed keeps this starting value, which equals the blue
        // one.
        int glowColor = 0x77A6E3FF;

        Log.e(TAG, "color - " + color);

        if (color.equals("red")) {
            glowColor = 0x77FF6F6F;

        } else if (color.equals("green")) {
            glowColor = 0x77ACFFA6;

        } else if (color.equals("blue")) {
            glowColor = 0x77A6E3FF;

        } else if (color.equals("orange")) {
            glowColor = 0x77FF9025;

        }

        // Only the glow layers take the chosen colour; the core strokes are reset to white each
        // time.
        paint[0].setColor(Color.WHITE);
        paint[1].setColor(Color.WHITE);
        glowPaint.setColor(glowColor);
        glowPaint1.setColor(glowColor);
    }

    /**
     * One bolt between two points, rebuilt on every draw. Its ends are held by reference, so
     * moving a shared Point moves the bolt.
     */
    private class Lightning {

        private final int INITIAL_NODE_COUNT = 20;
        private final int INITIAL_SHIFT_MAX_EDGES = 20;
        private final int INITIAL_SHIFT_MAX_CENTER = 300;
        private final int BORDER_SHIFT_MAX_EDGES = 20;
        private final int BORDER_SHIFT_MAX_CENTER = 100;
        private final int SHIFT_MIN = 0;
        private final double ANGLE = Math.PI / 4;
        private final double DIST_FROM_EDGES_COEF = 0;

        /**
         * Sized from the shared nodeCount at construction. The first Lightning sees 40 and later
         * ones see 20, because the constructor resets nodeCount. refresh never raises nodeCount
         * above 20, so both sizes suffice.
         */
        Point[] nodes = new Point[nodeCount];
        Point[] shiftedNodes = new Point[nodeCount];
        Point[] lightningEdges = new Point[2];
        Path path = new Path();

        int shiftMaxCenter, shiftMaxEdges;
        /**
         * When false, the sideways offset is applied with the opposite sign. initLightnings clears
         * it for the bottom and left borders.
         */
        boolean bendingSide = true;
        boolean isBorder = true;

        private Lightning(Point a, Point b) {
            if (LOG) Log.e(TAG, "Lightning");
            if (a.x == b.x) {
                if (LOG) Log.e(TAG, "Points should not has equal x");
            }
            lightningEdges[0] = a;
            lightningEdges[1] = b;

            // Writes the outer shared field, so every Lightning built after the first gets node
            // arrays of 20.
            nodeCount = INITIAL_NODE_COUNT;

            if (isBorder) {
                shiftMaxCenter = BORDER_SHIFT_MAX_CENTER;
                shiftMaxEdges = BORDER_SHIFT_MAX_EDGES;
            } else {
                shiftMaxCenter = INITIAL_SHIFT_MAX_CENTER;
                shiftMaxEdges = INITIAL_SHIFT_MAX_EDGES;
            }
        }

        /**
         * refresh must run first, because it sets nodeCount and fills shiftedNodes for this bolt.
         */
        public void draw(Canvas canvas) {
            refresh();
            path.moveTo(shiftedNodes[0].x, shiftedNodes[0].y);

            for (int i = 0; i < nodeCount; i++) {
                path.lineTo(shiftedNodes[i].x, shiftedNodes[i].y);
            }

            // Layers are drawn widest first, so the blurred glow sits beneath the sharp white
            // core.
            canvas.drawPath(path, glowPaint);
            canvas.drawPath(path, glowPaint1);
            canvas.drawPath(path, paint[(int) (Math.random() * 2)]);

            // rewind empties the path but keeps its storage, since the same Path is reused every
            // frame.
            path.rewind();
        }

        public void setEdges(Point a, Point b) {
            lightningEdges[0] = a;
            lightningEdges[1] = b;

        }

        private void refresh() {
            // The reset is needed because the previous bolt's refresh left nodeCount at its own
            // count of distinct samples.
            nodeCount = INITIAL_NODE_COUNT;

            // Every bolt's refresh, border bolts included, moves corners 4-7, so they move several
            // times per frame.
            refreshCorners();

            // Nearly vertical lines are sampled along Y to avoid dividing by a tiny x difference,
            // unless the y difference is zero
            if (Math.abs(lightningEdges[0].x - lightningEdges[1].x) < 5 && lightningEdges[0].y != lightningEdges[1].y) {
                ArrayList<Integer> randomNodeY = createRandomYs(lightningEdges[0], lightningEdges[1]);
                setNodesCoordinatesFromY(randomNodeY, lightningEdges[0], lightningEdges[1]);
                setShiftedNodesCoordinates(lightningEdges[0], lightningEdges[1]);
            } else {
                ArrayList<Integer> randomNodeX = createRandomXs(lightningEdges[0], lightningEdges[1]);
                setNodesCoordinatesFromX(randomNodeX, lightningEdges[0], lightningEdges[1]);
                setShiftedNodesCoordinates(lightningEdges[0], lightningEdges[1]);
            }
        }

        /**
         * The HashSet drops repeats and loses order. Callers sort afterwards, so only the set of
         * distinct values matters.
         */
        private ArrayList<Integer> removeDuplicates(ArrayList<Integer> inputArray) {
            ArrayList<Integer> newList = new ArrayList<>();
            Set<Integer> hs = new HashSet<>();
            hs.clear();
            hs.addAll(inputArray);
            newList.addAll(hs);

            return newList;
        }

        /**
         * Returns sorted distinct x values: the two end x values plus nodeCount-2 random ones in
         * [min, max). With DIST_FROM_EDGES_COEF at 0 the extra terms vanish. Example: ends at x 0
         * and 3 allow only 0, 1, 2 and 3, so nodeCount drops to at most 4.
         */
        private ArrayList<Integer> createRandomXs(Point lightningStart, Point lightningEnd) {

            int xDiff = Math.abs(lightningStart.x - lightningEnd.x);

            ArrayList<Integer> randomNodeX = new ArrayList<>();
            randomNodeX.add(Math.min(lightningStart.x, lightningEnd.x));

            for (int i = 1; i < (nodeCount - 1); i++) {
                randomNodeX.add((int) (randomNodeX.get(0) +
                        (DIST_FROM_EDGES_COEF) * xDiff + (Math.random() * xDiff * (1.0 - DIST_FROM_EDGES_COEF * 2))));
            }

            randomNodeX.add(Math.max(lightningStart.x, lightningEnd.x));

            ArrayList<Integer> nonDupNodeX = removeDuplicates(randomNodeX);

            Collections.sort(nonDupNodeX);

            // Shrinking nodeCount tells the later loops how many entries of nodes and shiftedNodes
            // are valid.
            nodeCount = nonDupNodeX.size();
            return nonDupNodeX;
        }

        /**
         * Mirror of createRandomXs over y, used for nearly vertical bolts.
         */
        private ArrayList<Integer> createRandomYs(Point lightningStart, Point lightningEnd) {

            int yDiff = Math.abs(lightningStart.y - lightningEnd.y);

            ArrayList<Integer> randomNodeY = new ArrayList<>();
            randomNodeY.add(Math.min(lightningStart.y, lightningEnd.y));

            for (int i = 1; i < ( nodeCount - 1); i++) {
                randomNodeY.add((int) (randomNodeY.get(0) +
                        (DIST_FROM_EDGES_COEF) * yDiff + (Math.random() * yDiff * (1.0 - DIST_FROM_EDGES_COEF * 2))));
            }
            randomNodeY.add(Math.max(lightningStart.y, lightningEnd.y));


            ArrayList<Integer> nonDupNodeY = removeDuplicates(randomNodeY);

            Collections.sort(nonDupNodeY);
            nodeCount = nonDupNodeY.size();
            return nonDupNodeY;
        }

        /**
         * Puts each node on the straight line through the ends using integer arithmetic, so y is
         * truncated. Example: start (0,0), end (100,50), x 30 gives y 30*50/100 = 15. Nodes follow
         * ascending x whichever end is the start.
         */
        private void setNodesCoordinatesFromX(ArrayList<Integer> randomPointX, Point lightningStart, Point lightningEnd) {
            for (int i = 0; i < nodeCount; i++) {
                nodes[i] = new Point();
                nodes[i].x = randomPointX.get(i);
                nodes[i].y = lightningStart.y +
                        (nodes[i].x - lightningStart.x) * (lightningEnd.y - lightningStart.y) / (lightningEnd.x - lightningStart.x);
            }
        }

        /**
         * Same as above with x and y swapped. refresh only calls this when the x difference is
         * under 5 and the y difference is not zero, so the divisor is the y difference instead.
         */
        private void setNodesCoordinatesFromY(ArrayList<Integer> randomPointY, Point lightningStart, Point lightningEnd) {
            for (int i = 0; i < nodeCount; i++) {
                nodes[i] = new Point();
                nodes[i].y = randomPointY.get(i);
                nodes[i].x = lightningStart.x +
                        (nodes[i].y - lightningStart.y) * (lightningEnd.x - lightningStart.x) / (lightningEnd.y - lightningStart.y);

                Log.e(TAG, "nodes - [" + nodes[i].x + ", " + nodes[i].y + "]");
            }
        }

        /**
         * Since nodes are sorted, i-1 is the previous node along the line, and the distance to it
         * bounds how far the shift may change.
         */
        private void setShiftedNodesCoordinates(Point lightningStart, Point lightningEnd) {
            double shiftedCurrent = 0;

            // A horizontal line gives k = 0, so nodeAngle is exactly PI/2 and the first branch
            // below shifts along y only. A vertical line gives 0 or PI, and the second branch
            // shifts along x only.
            final double k = (lightningEnd.y - lightningStart.y) / (double) (lightningEnd.x - lightningStart.x);
            // Nodes are shifted perpendicular to the line between the edges
            double nodeAngle = Math.atan(k) + Math.PI / 2;

            for (int i = 0; i < nodeCount; i++) {
                // The first and last nodes get zero shift, so the bolt meets its true ends. With
                // 20 nodes, indices 6 to 14 are centre (i > 5 and i < 15) and may reach
                // shiftMaxCenter; indices 1-5 and 15-18 are capped by shiftMaxEdges.
                if ((i == 0) || (i == (nodeCount - 1))) {
                    shiftedCurrent = 0;
                } else if ((i > (nodeCount / 4)) && ( i < (3 * nodeCount / 4))) {
                    shiftedCurrent = shiftCurrent(shiftedCurrent, dist(nodes[i], nodes[i - 1]), true);
                } else {
                    shiftedCurrent = shiftCurrent(shiftedCurrent, dist(nodes[i], nodes[i - 1]), false);
                }
                shiftedNodes[i] = new Point();
                if (nodeAngle == Math.PI / 2) {
                    shiftedNodes[i].x = nodes[i].x;
                    shiftedNodes[i].y = (int) (nodes[i].y + shiftedCurrent * (bendingSide ? 1 : -1));
                } else if ((nodeAngle % Math.PI) == 0){
                    shiftedNodes[i].x = (int) (nodes[i].x + shiftedCurrent);
                    shiftedNodes[i].y = nodes[i].y;
                } else {

                    // Moves the node along the unit vector (cos, sin) of the perpendicular angle,
                    // scaled by the shift. Each product is truncated to int before it is added.
                    shiftedNodes[i].x = nodes[i].x + (bendingSide ? 1 : -1) * (int) (shiftedCurrent * Math.cos(nodeAngle));
                    shiftedNodes[i].y = nodes[i].y + (bendingSide ? 1 : -1) * (int) (Math.sin(nodeAngle) * shiftedCurrent);
                }
            }
        }

        /**
         * tan(PI/4) is 1, so the new shift stays within interval of the previous one, a slope of
         * at most 45 degrees. It is clipped to [0, limit] and drawn uniformly. Example: previous
         * 10, interval 8, centre gives 2 to 18. If previous exceeds the limit, for example 90
         * entering the edge zone with limit 20 and interval 10, min 80 lies above max 20, so the
         * result falls between them and the shift steps down gradually.
         */
        private double shiftCurrent(double previousShift, double interval, boolean isCenter) {

            double minShift;
            double maxShift;
            Log.e(TAG, "shiftCurrent - " + previousShift + ", " + interval);

            if (isCenter) {
                minShift = Math.max(previousShift - Math.tan(ANGLE) * interval, 0);
                maxShift = Math.min(previousShift + interval * Math.tan(ANGLE), shiftMaxCenter);
            } else {
                minShift = Math.max(previousShift - Math.tan(ANGLE) * interval, 0);
                maxShift = Math.min(previousShift + interval * Math.tan(ANGLE), shiftMaxEdges);
            }
            Log.e(TAG, "edges - " + minShift + ", " + maxShift);

            return minShift + Math.random() * (maxShift - minShift);
        }

        /**
         * Euclidean distance; used as the step that bounds each change of shift.
         */
        private double dist(Point a, Point b) {
            return Math.sqrt(Math.pow(a.x - b.x, 2) + Math.pow(a.y - b.y, 2));
        }


        private int randomSign() {

            return Math.random() > 0.5f ? -1 : 1;
        }

        // Moves the extra corners 4..7 to random positions on the screen edges
        private void refreshCorners(){
            // Corners 4 and 6 get a y unequal to touchPoint.y. When the finger is within 5 px of
            // that edge's x, the Y branch of refresh therefore still has a non-zero y difference.
            // Corners 5 and 7 get an x unequal to touchPoint.x.
            corners[4].x = 0;
            corners[4].y = randomYPosition();
            corners[5].x = randomXPosition();
            corners[5].y = 0;
            corners[6].x = Config.screenWidth;
            corners[6].y = randomYPosition();
            corners[7].x = randomXPosition();
            corners[7].y = Config.screenHeight;
        }

        /**
         * Rejection sampling: draws from [0, screenWidth) until the value differs from the touch
         * x. Only one value is excluded, so this usually returns on the first try.
         */
        private int randomXPosition(){
            int trialX;
            while (true) {
                trialX = (int) (Math.random() * Config.screenWidth);
                if (touchPoint.x != trialX) {
                    return trialX;
                }
            }
        }

        private int randomYPosition(){
            int trialY;
            while (true) {
                trialY = (int) (Math.random() * Config.screenHeight);
                if (touchPoint.y != trialY) {
                    return trialY;
                }
            }
        }
    }

    /**
     * Corner bolts get a placeholder end (100,100), which onDraw replaces with touchPoint before
     * every draw. Border bolts share the corner Point objects, so they stay on corners 0-3.
     */
    private void initLightnings() {
        if (LOG) Log.e(TAG, "initLightnings");

        for (int i = 0; i < corners.length; i++) {
            lightnings[i] = new Lightning(corners[i], new Point(100, 100));
        }

        borderLightnings[0] = new Lightning(corners[0], corners[1]);
        borderLightnings[1] = new Lightning(corners[1], corners[2]);

        borderLightnings[2] = new Lightning(corners[2], corners[3]);
        borderLightnings[2].bendingSide = false;

        borderLightnings[3] = new Lightning(corners[3], corners[0]);
        borderLightnings[3].bendingSide = false;

        for (int i = 0; i < borderLightnings.length; i++){
            borderLightnings[i].isBorder = true;
        }
    }
}
